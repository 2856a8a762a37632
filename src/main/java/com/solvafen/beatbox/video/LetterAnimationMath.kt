package com.solvafen.beatbox.video

import kotlin.math.sin

/**
 * Per-glyph transform math for letter animations: each glyph animates in
 * turn, offset by a stagger, and the result is a [LetterGlyphTransform].
 */
object LetterAnimationMath {

  /**
   * Compute the IN-phase transform for glyph [glyphIdx] of [glyphCount] at
   * [progress] in `[0, 1]`. [stagger] (clamped to `[0, 1]`) delays the start
   * of each following glyph. Unknown animation ids give
   * [LetterGlyphTransform.IDENTITY].
   *
   * [progress] is the raw linear 0..1 entry progress; we use it for
   * stagger calculation so different animation kinds share the same
   * per-glyph delay shape on the timeline.
   */
  fun applyIn(
    animation: Int,
    glyphIdx: Int,
    glyphCount: Int,
    progress: Float,
    stagger: Float,
  ): LetterGlyphTransform {
    // Return before any per-glyph math; the typewriter branch divides by glyphCount.
    if (glyphCount <= 0) return LetterGlyphTransform.IDENTITY
    val p = progress.clamp01()
    val st = stagger.clamp01()
    val local = glyphProgress(p, glyphIdx, glyphCount, st)
    // Every branch except the typewriter reads the staggered local progress, so all glyphs start
    // at u = 0 and end at u = 1.
    val u = local
    return when (animation) {
      // Opacity reaches 1 once local progress passes 0.08, which reads as a near-instant pop per
      // glyph.
      0 -> LetterGlyphTransform(opacity = smoothstep(0f, 0.08f, u))
      1 -> {
        val ease = easeOutCubic(u)
        LetterGlyphTransform(scale = ease, opacity = ease)
      }
      2 -> LetterGlyphTransform(opacity = easeOutCubic(u))
      3 -> {
        val o = easeOutCubic(u)
        LetterGlyphTransform(dy = (1f - o) * 0.10f, opacity = o)
      }
      4 -> {
        // Bounce — slight overshoot.
        val ease = easeOutBack(u, c1 = 2.7f)
        LetterGlyphTransform(scale = ease, opacity = (u * 2.5f).clamp01())
      }
      5 -> {
        // Wave — sinus wobble settling.
        val settle = 1f - u
        val dy = settle * 0.06f * sin(glyphIdx * 0.7f + settle * 3f)
        LetterGlyphTransform(dy = dy, opacity = easeOutCubic(u))
      }
      7 -> { // SLIDE_UP
        val o = easeOutCubic(u)
        LetterGlyphTransform(dy = -(1f - o) * 0.10f, opacity = o)
      }
      8 -> { // SLIDE_LEFT (start slightly to the right)
        val o = easeOutCubic(u)
        LetterGlyphTransform(dx = (1f - o) * 0.15f, opacity = o)
      }
      9 -> { // SLIDE_RIGHT
        val o = easeOutCubic(u)
        LetterGlyphTransform(dx = -(1f - o) * 0.15f, opacity = o)
      }
      10 -> { // ROTATE_IN
        val o = easeOutCubic(u)
        val rem = 1f - o
        LetterGlyphTransform(dy = -rem * 0.12f, rotation = rem * 1f, opacity = o)
      }
      11 -> { // POP — grows from 0.3 scale while rising into place
        val ease = easeOutCubic(u)
        LetterGlyphTransform(scale = ease * 0.7f + 0.3f, opacity = ease, dy = (1f - ease) * 0.12f)
      }
      12 -> { // WOBBLE — dense horizontal shake settling
        val settle = 1f - u
        val dx = settle * 0.04f * sin(u * 18f + glyphIdx * 1.7f)
        LetterGlyphTransform(dx = dx, opacity = easeOutCubic(u))
      }
      13 -> { // GLITCH — opacity flicker early, settle later
        val flicker = (1f - u) * 0.6f * (kotlin.math.sin(u * 24f + glyphIdx * 2.3f) * 0.5f + 0.5f)
        LetterGlyphTransform(opacity = (easeOutCubic(u) - flicker).clamp01())
      }
      14 -> { // SPIN — grows in while turning through about half a rotation
        val o = easeOutCubic(u)
        LetterGlyphTransform(scale = 0.7f * o + 0.3f, opacity = o, rotation = (1f - o) * 3.14159f)
      }
      15 -> { // Reveal — right-edge clip shrinking away
        // Opacity is full by u = 0.25, while the clip keeps shrinking until u = 1.
        val o = (u * 4f).clamp01()
        LetterGlyphTransform(opacity = o, clipR = 1f - u)
      }
      16 -> { // Reveal — left-edge clip shrinking away
        val o = (u * 4f).clamp01()
        LetterGlyphTransform(opacity = o, clipL = 1f - u)
      }
      17 -> { // Reveal — top-edge clip shrinking away
        val o = (u * 4f).clamp01()
        LetterGlyphTransform(opacity = o, clipT = 1f - u)
      }
      18 -> { // Reveal — bottom-edge clip shrinking away
        val o = (u * 4f).clamp01()
        LetterGlyphTransform(opacity = o, clipB = 1f - u)
      }
      19 -> { // TYPEWRITER — glyphs appear in order, the current one wiped in via the right-edge clip
        val start = glyphIdx.toFloat() / glyphCount
        val end = (glyphIdx.toFloat() + 1f) / glyphCount
        // Uses the raw progress p, not the staggered u, so stagger has no effect here. Example:
        // with 4 glyphs, glyph 1 spans p 0.25..0.5, and at p = 0.375 inv = 0.5, giving clipR =
        // 0.5.
        val inv = (p - start) / (end - start)
        if (p >= end) LetterGlyphTransform(opacity = 1f)
        else if (p <= start) LetterGlyphTransform(opacity = 0f)
        else LetterGlyphTransform(opacity = 1f, clipR = 1f - inv)
      }
      20 -> { // CHAR_FADE — quick fade with a short horizontal slide
        val o = (u * 6f).clamp01()
        // The slide ends at u = 0.85, and opacity is full from u ≈ 0.17.
        LetterGlyphTransform(dx = (1f - (if (u < 0.85f) u / 0.85f else 1f)) * 0.18f, opacity = o)
      }
      else -> LetterGlyphTransform.IDENTITY
    }
  }

  // Per-glyph progress with stagger. Each glyph's entry spans `perGlyph`
  // of the global progress; glyph i starts at `i * stagger * perGlyph`,
  // so the last glyph finishes exactly at p = 1.
  private fun glyphProgress(p: Float, idx: Int, count: Int, stagger: Float): Float {
    // A single glyph or zero stagger means every glyph follows the global progress together.
    if (count <= 1 || stagger <= 0f) return p
    // Example: with 5 glyphs and stagger 0.5, perGlyph = 1/3. Glyph 4 starts at 4 · 0.5 / 3 = 2/3
    // and ends at p = 1.
    val perGlyph = 1f / ((count - 1) * stagger + 1f)
    val start = idx * stagger * perGlyph
    val raw = (p - start) / perGlyph
    // Before its start a glyph stays at 0, and after its span it holds at 1.
    return raw.clamp01()
  }

  private fun easeOutCubic(t: Float): Float {
    val u = 1f - t
    return 1f - u * u * u
  }

  private fun easeOutBack(t: Float, c1: Float): Float {
    val u = t - 1f
    return 1f + (c1 + 1f) * u * u * u + c1 * u * u
  }

  private fun smoothstep(edge0: Float, edge1: Float, x: Float): Float {
    // Degenerate edges turn this into a hard step at edge0.
    if (edge1 <= edge0) return if (x < edge0) 0f else 1f
    val t = ((x - edge0) / (edge1 - edge0)).clamp01()
    return t * t * (3f - 2f * t)
  }

  private fun Float.clamp01(): Float = when {
    this <= 0f -> 0f
    this >= 1f -> 1f
    else -> this
  }
}
