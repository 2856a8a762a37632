package com.solvafen.beatbox.video

/** Per-glyph source rectangle, horizontal advance and baseline. */
data class GlyphRect(
    val srcL: Float, val srcT: Float, val srcR: Float, val srcB: Float,
    val advanceX: Float, val baselineY: Float,
)
