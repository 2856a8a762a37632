/*
 * Holds one keyframe's transform and colour-grading values and builds one from a loosely typed
 * map. fromMap reads every field under its own name with safe casts. A missing key, a null or a
 * wrong type therefore takes a default instead of throwing. Boxed numbers of any kind are accepted
 * and narrowed to Float or Int. The hsl and hslRange arrays always come out with exactly 24 and 8
 * entries.
 */
package com.solvafen.beatbox.video

/**
 * One keyframe of a source: at [timeOffsetMS] from the clip's start, the transform and effect
 * values the clip takes. [interpolation] is the easing curve (see KeyframeInterpolator.applyCurve)
 * used from this keyframe to the next one. A null [mask] keeps the clip's mask.
 */
data class NativeKeyframe(
    val timeOffsetMS: Int = 0,
    val interpolation: Int = 0,
    // Transform
    val x: Float = 0.5f,
    val y: Float = 0.5f,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val opacity: Float = 1f,
    val cropLeft: Float = 0f,
    val cropTop: Float = 0f,
    val cropRight: Float = 0f,
    val cropBottom: Float = 0f,
    val cropRotation: Float = 0f,
    // Effects
    val exposure: Float = 0f,
    val brightness: Float = 0f,
    val contrast: Float = 0f,
    val saturation: Float = 0f,
    val warmth: Float = 0f,
    val tint: Float = 0f,
    val sharpness: Float = 0f,
    val vignette: Float = 0f,
    val highlights: Float = 0f,
    val shadows: Float = 0f,
    val fade: Float = 0f,
    val vibrance: Float = 0f,
    val whites: Float = 0f,
    val blacks: Float = 0f,
    val dehaze: Float = 0f,
    val filterIntensity: Float = 1f,
    val hsl: FloatArray = FloatArray(24),
    val hslRange: FloatArray = FloatArray(8),
    val grain: Float = 0f,
    val splitShadowHue: Float = 0f,
    val splitShadowAmount: Float = 0f,
    val splitHighlightHue: Float = 0f,
    val splitHighlightAmount: Float = 0f,
    val splitBalance: Float = 0f,
    val mask: MaskParams? = null,
) {
    companion object {
        /**
         * Keys are the field names. Missing or wrongly typed values fall back to the defaults; a
         * short hsl/hslRange list is padded with 0.
         */
        fun fromMap(map: Map<String, Any?>): NativeKeyframe {
            // For example, map["scale"] = 2 (an Int) gives 2f, while map["scale"] = "2" (a String)
            // fails the Number cast and gives the passed default, 1f.
            fun f(key: String, default: Float = 0f) = (map[key] as? Number)?.toFloat() ?: default
            // The defaults here repeat the constructor's (x and y 0.5; scale, opacity and
            // filterIntensity 1; all else 0), so a changed constructor default must also be
            // changed here. toInt truncates, so a timeOffsetMS of 1500.7 becomes 1500. For hsl, a
            // three-number list gives those three values followed by 21 zeros, a longer list is
            // cut at 24, and a non-number entry becomes 0.
            return NativeKeyframe(
                timeOffsetMS = (map["timeOffsetMS"] as? Number)?.toInt() ?: 0,
                interpolation = (map["interpolation"] as? Number)?.toInt() ?: 0,
                x = f("x", 0.5f),
                y = f("y", 0.5f),
                scale = f("scale", 1f),
                rotation = f("rotation"),
                opacity = f("opacity", 1f),
                cropLeft = f("cropLeft"),
                cropTop = f("cropTop"),
                cropRight = f("cropRight"),
                cropBottom = f("cropBottom"),
                cropRotation = f("cropRotation"),
                exposure = f("exposure"),
                brightness = f("brightness"),
                contrast = f("contrast"),
                saturation = f("saturation"),
                warmth = f("warmth"),
                tint = f("tint"),
                sharpness = f("sharpness"),
                vignette = f("vignette"),
                highlights = f("highlights"),
                shadows = f("shadows"),
                fade = f("fade"),
                vibrance = f("vibrance"),
                whites = f("whites"),
                blacks = f("blacks"),
                dehaze = f("dehaze"),
                filterIntensity = f("filterIntensity", 1f),
                hsl = FloatArray(24) { i -> ((map["hsl"] as? List<*>)?.getOrNull(i) as? Number)?.toFloat() ?: 0f },
                hslRange = FloatArray(8) { i -> ((map["hslRange"] as? List<*>)?.getOrNull(i) as? Number)?.toFloat() ?: 0f },
                grain = f("grain"),
                splitShadowHue = f("splitShadowHue"),
                splitShadowAmount = f("splitShadowAmount"),
                splitHighlightHue = f("splitHighlightHue"),
                splitHighlightAmount = f("splitHighlightAmount"),
                splitBalance = f("splitBalance"),
                mask = MaskParams.fromMap(map["mask"] as? Map<*, *>),
            )
        }
    }
}
