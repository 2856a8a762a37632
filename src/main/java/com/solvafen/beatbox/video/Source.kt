package com.solvafen.beatbox.video

/**
 * A single source in the multi-source timeline.
 * Controls what is visible, when it appears, and how it is displayed.
 */
data class Source(
    val id: String,
    val sourceType: SourceType,
    val filePath: String?,                    // null for text sources
    val timelineStartMS: Int,                 // position on composite timeline
    val timelineEndMS: Int,                   // position on composite timeline
    val sourceOffsetMS: Int = 0,              // where to start reading source media
    val sourceDurationMS: Int = 0,            // total source media duration
    val speed: Double = 1.0,                  // playback speed multiplier
    val transform: SourceTransform = SourceTransform(),
    val effects: EffectParams = EffectParams.NONE,
    val zOrder: Int = 0,                      // compositing order
    val blendMode: Int = 0,                   // blend mode index
    val trackIndex: Int = 0,                  // timeline track row
    val sourceWidth: Int = 0,                  // original source media width
    val sourceHeight: Int = 0,                 // original source media height
    val transition: TransitionConfig? = null,   // clip transition config
    val animationIn: AnimationConfig? = null,   // entrance animation
    val animationOut: AnimationConfig? = null,  // exit animation
    val textImagePath: String? = null,          // rendered image for text sources
    val backgroundColor: Int? = null,           // background color behind the source
    val backgroundImagePath: String? = null,     // background image file path
    val backgroundFit: String? = null,          // fit mode for the background image
    val backgroundImageRotation: Int? = null,    // background image rotation in degrees
    val backgroundImageFlipH: Boolean? = null,   // horizontal flip
    val backgroundImageFlipV: Boolean? = null,   // vertical flip
    val backgroundBlur: Int = 0,                 // background blur intensity
    val backgroundBlurApplyEffects: Boolean = false, // whether background blur applies effects
    val backgroundImageBlur: Int = 0,                // blur on background image
    val backgroundImageBlurApplyEffects: Boolean = false, // whether image blur applies effects
    val animationLoopDurationMS: Int = 0,       // duration of one animation loop
    val animationLoop: Boolean = true,          // whether the animation loops
    val keyframes: List<NativeKeyframe> = emptyList(),  // timed property animations
    val packedAlpha: Boolean = false                     // whether the frame carries a packed alpha mask
) {
    // Half-open interval: a clip ending at 2000 and the next starting at 2000 are never both
    // visible at 2000. With end <= start (e.g. both defaulted to 0) it is never visible.
    fun isVisibleAt(posMS: Long): Boolean {
        return posMS >= timelineStartMS && posMS < timelineEndMS
    }

    // Maps a composite-timeline position to a position in the source media, in microseconds.
    // Example: start 1000, offset 500, speed 2.0, global 1500 gives 500 * 2.0 + 500 = 1500 ms,
    // i.e. 1,500,000 us.
    fun getLocalTimeUS(globalPosMS: Long): Long {
        // The speed multiplier scales only the elapsed part, not the offset.
        val elapsedMS = (globalPosMS - timelineStartMS) * speed
        // toLong truncates the fractional millisecond toward zero.
        val sourcePosMS = sourceOffsetMS + elapsedMS.toLong()
        // With a known duration the position is held at the last millisecond. For example,
        // duration 1200 caps the result at 1199 ms (1,199,000 us). A duration of 0 means unknown
        // and leaves it unclamped.
        val clampedPosMS = if (sourceDurationMS > 0) {
            minOf(sourcePosMS, sourceDurationMS - 1L)
        } else {
            sourcePosMS
        }
        return clampedPosMS * 1000L
    }

    companion object {
        /**
         * The generic casts below check only Map or List, not key or element types, so they
         * compile with a warning that is suppressed here.
         */
        @Suppress("UNCHECKED_CAST")
        fun fromMap(map: Map<String, Any?>): Source {
            // A missing or unrecognised type string falls back to VIDEO rather than failing.
            val typeStr = map["sourceType"] as? String ?: "video"
            val sourceType = when (typeStr) {
                "video" -> SourceType.VIDEO
                "animatedImage" -> SourceType.ANIMATED_IMAGE
                "text" -> SourceType.TEXT
                "bitmap" -> SourceType.BITMAP
                else -> SourceType.VIDEO
            }
            // Any non-map value becomes null and is passed on to the nested fromMap calls.
            val transformMap = map["transform"] as? Map<String, Any?>
            val effectsMap = map["effects"] as? Map<String, Any?>
            val transitionMap = map["transition"] as? Map<String, Any?>
            val animInMap = map["animationIn"] as? Map<String, Any?>
            val animOutMap = map["animationOut"] as? Map<String, Any?>

            // Elements are not checked here. A non-map element throws ClassCastException when
            // passed to NativeKeyframe.fromMap.
            val keyframesRaw = (map["keyframes"] as? List<Map<String, Any?>>) ?: emptyList()
            // Numbers are read through Number, so Int, Long or Double all work; fractions are
            // truncated. Background fields stay null when absent, while blur and flag fields
            // default.
            return Source(
                id = map["id"] as? String ?: "",
                sourceType = sourceType,
                filePath = map["filePath"] as? String,
                timelineStartMS = (map["timelineStartMS"] as? Number)?.toInt() ?: 0,
                timelineEndMS = (map["timelineEndMS"] as? Number)?.toInt() ?: 0,
                sourceOffsetMS = (map["sourceOffsetMS"] as? Number)?.toInt() ?: 0,
                sourceDurationMS = (map["sourceDurationMS"] as? Number)?.toInt() ?: 0,
                speed = (map["speed"] as? Number)?.toDouble() ?: 1.0,
                transform = SourceTransform.fromMap(transformMap),
                effects = EffectParams.fromMap(effectsMap),
                zOrder = (map["zOrder"] as? Number)?.toInt() ?: 0,
                blendMode = (map["blendMode"] as? Number)?.toInt() ?: 0,
                trackIndex = (map["trackIndex"] as? Number)?.toInt() ?: 0,
                sourceWidth = (map["sourceWidth"] as? Number)?.toInt() ?: 0,
                sourceHeight = (map["sourceHeight"] as? Number)?.toInt() ?: 0,
                transition = TransitionConfig.fromMap(transitionMap),
                animationIn = AnimationConfig.fromMap(animInMap),
                animationOut = AnimationConfig.fromMap(animOutMap),
                textImagePath = map["textImagePath"] as? String,
                backgroundColor = (map["backgroundColor"] as? Number)?.toInt(),
                backgroundImagePath = map["backgroundImagePath"] as? String,
                backgroundFit = map["backgroundFit"] as? String,
                backgroundImageRotation = (map["backgroundImageRotation"] as? Number)?.toInt(),
                backgroundImageFlipH = map["backgroundImageFlipH"] as? Boolean,
                backgroundImageFlipV = map["backgroundImageFlipV"] as? Boolean,
                backgroundBlur = (map["backgroundBlur"] as? Number)?.toInt() ?: 0,
                backgroundBlurApplyEffects = (map["backgroundBlurApplyEffects"] as? Boolean) ?: false,
                backgroundImageBlur = (map["backgroundImageBlur"] as? Number)?.toInt() ?: 0,
                backgroundImageBlurApplyEffects = (map["backgroundImageBlurApplyEffects"] as? Boolean) ?: false,
                animationLoopDurationMS = (map["animationLoopDurationMS"] as? Number)?.toInt() ?: 0,
                animationLoop = (map["animationLoop"] as? Boolean) ?: true,
                keyframes = keyframesRaw.map { NativeKeyframe.fromMap(it) },
                packedAlpha = (map["packedAlpha"] as? Boolean) ?: false,
            )
        }
    }
}
