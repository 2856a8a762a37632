package com.solvafen.beatbox.video

/**
 * Rendering state for one composited layer: the texture holding the clip's frame,
 * its opacity and its blend mode.
 */
data class LayerDescriptor(
    val textureId: Int,
    val opacity: Float = 1f,
    val blendMode: BlendMode = BlendMode.NORMAL,
)
