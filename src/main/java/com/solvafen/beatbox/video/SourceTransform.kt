package com.solvafen.beatbox.video

/**
 * Placement of a source on the canvas: centre x/y as a fraction of the canvas (0.5 = centre),
 * scale (1 = fitted to the canvas), rotation in radians, opacity 0-1, flips, crop fractions cut
 * from each edge of the source, the crop's rotation and an optional mask.
 */
data class SourceTransform(
    val x: Float = 0.5f,
    val y: Float = 0.5f,
    val scale: Float = 1f,
    val rotation: Float = 0f,
    val opacity: Float = 1f,
    val flipH: Boolean = false,
    val flipV: Boolean = false,
    val cropLeft: Float = 0f,
    val cropTop: Float = 0f,
    val cropRight: Float = 0f,
    val cropBottom: Float = 0f,
    val cropRotation: Float = 0f,
    val mask: MaskParams? = null,
) {
    companion object {
        /** Missing or wrongly typed fields fall back to the defaults; a null map gives the default transform. */
        fun fromMap(map: Map<*, *>?): SourceTransform {
            if (map == null) return SourceTransform()
            return SourceTransform(
                x = (map["x"] as? Number)?.toFloat() ?: 0.5f,
                y = (map["y"] as? Number)?.toFloat() ?: 0.5f,
                scale = (map["scale"] as? Number)?.toFloat() ?: 1f,
                rotation = (map["rotation"] as? Number)?.toFloat() ?: 0f,
                opacity = (map["opacity"] as? Number)?.toFloat() ?: 1f,
                flipH = map["flipH"] as? Boolean ?: false,
                flipV = map["flipV"] as? Boolean ?: false,
                cropLeft = (map["cropLeft"] as? Number)?.toFloat() ?: 0f,
                cropTop = (map["cropTop"] as? Number)?.toFloat() ?: 0f,
                cropRight = (map["cropRight"] as? Number)?.toFloat() ?: 0f,
                cropBottom = (map["cropBottom"] as? Number)?.toFloat() ?: 0f,
                cropRotation = (map["cropRotation"] as? Number)?.toFloat() ?: 0f,
                mask = MaskParams.fromMap(map["mask"] as? Map<*, *>),
            )
        }
    }
}
