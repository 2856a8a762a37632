/*
 * Holds every video-effect setting as one immutable value and builds it from a loosely typed map,
 * such as decoded channel or JSON data. fromMap reads each key on its own and falls back to that
 * field's constructor default whenever the entry is missing or not numeric. hasEffect then reports
 * whether any setting moves the result away from neutral.
 */
package com.solvafen.beatbox.video

/**
 * Immutable parameters for all video effects.
 */
data class EffectParams(
    // Filter
    val filterType: Int = 0,
    val filterIntensity: Float = 1.0f,
    // Adjustments
    val exposure: Float = 0f,
    val brightness: Float = 0f,
    val contrast: Float = 0f,
    val saturation: Float = 0f,
    val warmth: Float = 0f,
    val tint: Float = 0f,
    val sharpness: Float = 0f,
    val vignette: Float = 0f,
    // Extended adjustments
    val highlights: Float = 0f,
    val shadows: Float = 0f,
    val fade: Float = 0f,
    val vibrance: Float = 0f,
    val whites: Float = 0f,
    val blacks: Float = 0f,
    val dehaze: Float = 0f,
    // HSL per-color (24 floats)
    val hsl: FloatArray = FloatArray(24),
    // HSL range adjustments (8 floats)
    val hslRange: FloatArray = FloatArray(8),
    // Grain
    val grain: Float = 0f,
    // Split toning
    val splitShadowHue: Float = 0f,
    val splitShadowAmount: Float = 0f,
    val splitHighlightHue: Float = 0f,
    val splitHighlightAmount: Float = 0f,
    val splitBalance: Float = 0f,
    val splitMidHue: Float = 0f,
    val splitMidAmount: Float = 0f,
    // Vignette
    val vignetteFeather: Float = 0.5f,
    val vignetteRoundness: Float = 0f,
    val vignetteMidpoint: Float = 0.5f,
) {
    /**
     * True when filterType is positive or any amount-style setting is non-zero. filterIntensity,
     * the hues, splitBalance and the vignette shape fields are not checked, because they only
     * shape effects whose amount is non-zero. So EffectParams(vignetteFeather = 0.8f) gives false,
     * while EffectParams(vignette = 0.1f) gives true. A negative filterType also counts as no
     * filter.
     */
    val hasEffect: Boolean
        get() {
            // The conditions short-circuit from left to right, so the two array scans run only
            // when every scalar before them is zero.
            return filterType > 0 ||
                exposure != 0f || brightness != 0f || contrast != 0f ||
                saturation != 0f || warmth != 0f || tint != 0f ||
                sharpness != 0f || vignette != 0f ||
                highlights != 0f || shadows != 0f || fade != 0f ||
                vibrance != 0f || whites != 0f || blacks != 0f || dehaze != 0f ||
                hsl.any { it != 0f } || hslRange.any { it != 0f } ||
                grain != 0f ||
                splitShadowAmount != 0f || splitHighlightAmount != 0f ||
                splitMidAmount != 0f
        }

    companion object {
        /**
         * Shared default instance; fromMap returns this same object for a null map.
         */
        val NONE = EffectParams()

        /**
         * Each value is read with `as? Number`, so Int, Long, Double or Float entries are all
         * accepted. An absent key, a null or a string yields the default instead of throwing.
         * filterType goes through toInt, which truncates: 2.9 becomes 2. The fallbacks repeat the
         * constructor defaults, so filterIntensity falls back to 1 and vignetteFeather and
         * vignetteMidpoint to 0.5.
         */
        fun fromMap(map: Map<*, *>?): EffectParams {
            if (map == null) return NONE
            // hsl and hslRange always come out at exactly 24 and 8 entries. A shorter list is
            // padded with 0, extra elements are ignored, and non-numeric items become 0. For
            // example, an hsl list of [0.2, "x"] gives 0.2 followed by twenty-three zeros.
            return EffectParams(
                filterType = (map["filterType"] as? Number)?.toInt() ?: 0,
                filterIntensity = (map["filterIntensity"] as? Number)?.toFloat() ?: 1f,
                exposure = (map["exposure"] as? Number)?.toFloat() ?: 0f,
                brightness = (map["brightness"] as? Number)?.toFloat() ?: 0f,
                contrast = (map["contrast"] as? Number)?.toFloat() ?: 0f,
                saturation = (map["saturation"] as? Number)?.toFloat() ?: 0f,
                warmth = (map["warmth"] as? Number)?.toFloat() ?: 0f,
                tint = (map["tint"] as? Number)?.toFloat() ?: 0f,
                sharpness = (map["sharpness"] as? Number)?.toFloat() ?: 0f,
                vignette = (map["vignette"] as? Number)?.toFloat() ?: 0f,
                highlights = (map["highlights"] as? Number)?.toFloat() ?: 0f,
                shadows = (map["shadows"] as? Number)?.toFloat() ?: 0f,
                fade = (map["fade"] as? Number)?.toFloat() ?: 0f,
                vibrance = (map["vibrance"] as? Number)?.toFloat() ?: 0f,
                whites = (map["whites"] as? Number)?.toFloat() ?: 0f,
                blacks = (map["blacks"] as? Number)?.toFloat() ?: 0f,
                dehaze = (map["dehaze"] as? Number)?.toFloat() ?: 0f,
                hsl = FloatArray(24) { i ->
                    (map["hsl"] as? List<*>)?.getOrNull(i)?.let { (it as? Number)?.toFloat() } ?: 0f
                },
                hslRange = FloatArray(8) { i ->
                    (map["hslRange"] as? List<*>)?.getOrNull(i)?.let { (it as? Number)?.toFloat() } ?: 0f
                },
                grain = (map["grain"] as? Number)?.toFloat() ?: 0f,
                splitShadowHue = (map["splitShadowHue"] as? Number)?.toFloat() ?: 0f,
                splitShadowAmount = (map["splitShadowAmount"] as? Number)?.toFloat() ?: 0f,
                splitHighlightHue = (map["splitHighlightHue"] as? Number)?.toFloat() ?: 0f,
                splitHighlightAmount = (map["splitHighlightAmount"] as? Number)?.toFloat() ?: 0f,
                splitBalance = (map["splitBalance"] as? Number)?.toFloat() ?: 0f,
                splitMidHue = (map["splitMidHue"] as? Number)?.toFloat() ?: 0f,
                splitMidAmount = (map["splitMidAmount"] as? Number)?.toFloat() ?: 0f,
                vignetteFeather = (map["vignetteFeather"] as? Number)?.toFloat() ?: 0.5f,
                vignetteRoundness = (map["vignetteRoundness"] as? Number)?.toFloat() ?: 0f,
                vignetteMidpoint = (map["vignetteMidpoint"] as? Number)?.toFloat() ?: 0.5f,
            )
        }
    }
}
