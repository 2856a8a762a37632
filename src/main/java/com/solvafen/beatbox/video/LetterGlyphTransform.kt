package com.solvafen.beatbox.video

/**
 * Per-frame value object describing a single glyph's visual transform for
 * one frame of a letter-animation timeline: translation (`dx`, `dy`),
 * `scale`, `rotation` (radians), `opacity` and per-edge reveal clips.
 *
 * A glyph with `rotation = 0` and `scale = 1` keeps its laid-out geometry.
 */
data class LetterGlyphTransform(
  val dx: Float = 0f,
  val dy: Float = 0f,
  val scale: Float = 1f,
  val rotation: Float = 0f,
  val opacity: Float = 1f,
  /** Optional reveal-clip: the part of the glyph cut away from the
   * left/top/right/bottom edge. Used by the clip-based reveal animations. */
  val clipL: Float = 0f,
  val clipT: Float = 0f,
  val clipR: Float = 0f,
  val clipB: Float = 0f,
) {
  /** Combine with [other]: offsets and rotations add, scale and opacity multiply, clips take the larger value. */
  fun compose(other: LetterGlyphTransform): LetterGlyphTransform =
    LetterGlyphTransform(
      dx = other.dx + this.dx,
      dy = other.dy + this.dy,
      scale = other.scale * this.scale,
      rotation = other.rotation + this.rotation,
      opacity = other.opacity * this.opacity,
      clipL = if (this.clipL > other.clipL) this.clipL else other.clipL,
      clipT = if (this.clipT > other.clipT) this.clipT else other.clipT,
      clipR = if (this.clipR > other.clipR) this.clipR else other.clipR,
      clipB = if (this.clipB > other.clipB) this.clipB else other.clipB,
    )

  companion object {
    // Neutral for compose: it adds zero offsets and multiplies by one. It leaves clips unchanged
    // as long as they are non-negative, since clips combine by max.
    val IDENTITY = LetterGlyphTransform()
  }
}
