package com.solvafen.beatbox.video

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin

/**
 * Resolves the active keyframe state at a position and applies it to a clip's
 * transform/effect state. Stateless.
 *
 * - `resolveAtTime`   — find the bracketing keyframes and lerp the params between them.
 * - `apply`           — write a resolved keyframe back onto the clip's transform + effects.
 * - `applyCurve`      — the easing-curve catalog (raw values 1..27).
 * - `lerp` / mask lerp — linear blend between two keyframes' values.
 */
object KeyframeInterpolator {

    /** Find bracketing keyframes and lerp. Returns a fully-populated [NativeKeyframe] for the
     * given [localMS], or null when [keyframes] is empty. The returned keyframe carries
     * [localMS] as its timeOffsetMS plus interpolated param values + the earlier bracketing
     * keyframe's interpolation curve. */
    fun resolveAtTime(keyframes: List<NativeKeyframe>, localMS: Int): NativeKeyframe? {
        // With no keyframes there is nothing to animate, and callers receive null.
        if (keyframes.isEmpty()) return null

        // Before or at first keyframe → use first keyframe's values exactly.
        if (localMS <= keyframes.first().timeOffsetMS) return keyframes.first()

        // At or past last keyframe → use last keyframe's values exactly.
        if (localMS >= keyframes.last().timeOffsetMS) return keyframes.last()

        // Find bracketing pair.
        for (i in 0..(keyframes.size - 2)) {
            val a = keyframes[i]
            val b = keyframes[i + 1]
            // The range is inclusive. Two keyframes sharing a timestamp match only at that exact
            // time and return a, so a zero-duration pair never reaches interpolate.
            if (localMS in a.timeOffsetMS..b.timeOffsetMS) {
                // Exact hits return the stored keyframe object itself, not a new instance built
                // from localMS.
                if (localMS == a.timeOffsetMS) return a
                if (localMS == b.timeOffsetMS) return b

                return interpolate(a, b, localMS)
            }
        }

        // Reached only when no adjacent pair brackets localMS. With keyframes in ascending
        // timeOffsetMS order, the loop always returns first, so this needs unsorted input.
        return keyframes.last()
    }

    /** Apply a resolved [NativeKeyframe]'s animated values onto a clip's transform + effect
     * params. Returns the updated pair. Animated values overwrite unconditionally; the mask
     * is replaced only when the keyframe carries a non-null value. */
    fun apply(
        resolved: NativeKeyframe,
        transform: SourceTransform,
        effects: EffectParams,
    ): Pair<SourceTransform, EffectParams> {
        // A null keyframe mask keeps the clip's current mask, so a keyframe can never remove a
        // mask.
        val newTransform = transform.copy(
            x = resolved.x,
            y = resolved.y,
            scale = resolved.scale,
            rotation = resolved.rotation,
            opacity = resolved.opacity,
            cropLeft = resolved.cropLeft,
            cropTop = resolved.cropTop,
            cropRight = resolved.cropRight,
            cropBottom = resolved.cropBottom,
            cropRotation = resolved.cropRotation,
            mask = resolved.mask ?: transform.mask,
        )

        // The arrays are copied so later edits to the returned effects do not write through into
        // the keyframe.
        val newEffects = effects.copy(
            exposure = resolved.exposure,
            brightness = resolved.brightness,
            contrast = resolved.contrast,
            saturation = resolved.saturation,
            warmth = resolved.warmth,
            tint = resolved.tint,
            sharpness = resolved.sharpness,
            vignette = resolved.vignette,
            highlights = resolved.highlights,
            shadows = resolved.shadows,
            fade = resolved.fade,
            vibrance = resolved.vibrance,
            whites = resolved.whites,
            blacks = resolved.blacks,
            dehaze = resolved.dehaze,
            filterIntensity = resolved.filterIntensity,
            hsl = resolved.hsl.copyOf(),
            hslRange = resolved.hslRange.copyOf(),
            grain = resolved.grain,
            splitShadowHue = resolved.splitShadowHue,
            splitShadowAmount = resolved.splitShadowAmount,
            splitHighlightHue = resolved.splitHighlightHue,
            splitHighlightAmount = resolved.splitHighlightAmount,
            splitBalance = resolved.splitBalance,
        )

        return newTransform to newEffects
    }

    // MARK: - Internal

    private fun interpolate(a: NativeKeyframe, b: NativeKeyframe, localMS: Int): NativeKeyframe {
        val duration = b.timeOffsetMS - a.timeOffsetMS
        // Clamping keeps rawT in 0..1; for example, a at 1000, b at 3000 and localMS 1500 gives
        // 500 / 2000 = 0.25. The duration guard avoids dividing by zero.
        val rawT = if (duration > 0) {
            (localMS - a.timeOffsetMS).toFloat().coerceIn(0f, duration.toFloat()) /
                duration.toFloat()
        } else 1f

        // The earlier keyframe's curve shapes the whole segment into b. Back and elastic curves
        // return values outside 0..1, so params overshoot past either endpoint; curve 18 at t =
        // 0.25 gives about -0.064, dipping slightly below a's value.
        val t = applyCurve(rawT, a.interpolation)

        // The hsl and hslRange sizes are fixed at 24 and 8, so both keyframes' arrays need at
        // least that many entries or indexing throws.
        return NativeKeyframe(
            timeOffsetMS = localMS,
            interpolation = a.interpolation,
            x = lerp(a.x, b.x, t),
            y = lerp(a.y, b.y, t),
            scale = lerp(a.scale, b.scale, t),
            rotation = lerp(a.rotation, b.rotation, t),
            opacity = lerp(a.opacity, b.opacity, t),
            cropLeft = lerp(a.cropLeft, b.cropLeft, t),
            cropTop = lerp(a.cropTop, b.cropTop, t),
            cropRight = lerp(a.cropRight, b.cropRight, t),
            cropBottom = lerp(a.cropBottom, b.cropBottom, t),
            cropRotation = lerp(a.cropRotation, b.cropRotation, t),
            exposure = lerp(a.exposure, b.exposure, t),
            brightness = lerp(a.brightness, b.brightness, t),
            contrast = lerp(a.contrast, b.contrast, t),
            saturation = lerp(a.saturation, b.saturation, t),
            warmth = lerp(a.warmth, b.warmth, t),
            tint = lerp(a.tint, b.tint, t),
            sharpness = lerp(a.sharpness, b.sharpness, t),
            vignette = lerp(a.vignette, b.vignette, t),
            highlights = lerp(a.highlights, b.highlights, t),
            shadows = lerp(a.shadows, b.shadows, t),
            fade = lerp(a.fade, b.fade, t),
            vibrance = lerp(a.vibrance, b.vibrance, t),
            whites = lerp(a.whites, b.whites, t),
            blacks = lerp(a.blacks, b.blacks, t),
            dehaze = lerp(a.dehaze, b.dehaze, t),
            filterIntensity = lerp(a.filterIntensity, b.filterIntensity, t),
            hsl = FloatArray(24) { lerp(a.hsl[it], b.hsl[it], t) },
            hslRange = FloatArray(8) { lerp(a.hslRange[it], b.hslRange[it], t) },
            grain = lerp(a.grain, b.grain, t),
            splitShadowHue = lerp(a.splitShadowHue, b.splitShadowHue, t),
            splitShadowAmount = lerp(a.splitShadowAmount, b.splitShadowAmount, t),
            splitHighlightHue = lerp(a.splitHighlightHue, b.splitHighlightHue, t),
            splitHighlightAmount = lerp(a.splitHighlightAmount, b.splitHighlightAmount, t),
            splitBalance = lerp(a.splitBalance, b.splitBalance, t),
            mask = lerpMask(a.mask, b.mask, t),
        )
    }

    /** Mask-param interpolation. No mask on A gives no mask; a missing or differently-typed
     * mask on B freezes the mask at A. */
    private fun lerpMask(a: MaskParams?, b: MaskParams?, t: Float): MaskParams? {
        // With no mask on A the result is null even when B has one, so the mask appears only once
        // the b keyframe is reached.
        val ma = a ?: return null
        val mb = b ?: return ma.copy()
        // If types differ, can't interpolate shape — keep shape A, copy params from A.
        if (ma.type != mb.type) return ma.copy()

        // Per-field short-circuit: equal endpoints keep A's value unchanged.
        return MaskParams(
            type = ma.type,
            cx = if (ma.cx == mb.cx) ma.cx else lerp(ma.cx, mb.cx, t),
            cy = if (ma.cy == mb.cy) ma.cy else lerp(ma.cy, mb.cy, t),
            w = if (ma.w == mb.w) ma.w else lerp(ma.w, mb.w, t),
            h = if (ma.h == mb.h) ma.h else lerp(ma.h, mb.h, t),
            cornerRadius = if (ma.cornerRadius == mb.cornerRadius) ma.cornerRadius
                else lerp(ma.cornerRadius, mb.cornerRadius, t),
            feather = if (ma.feather == mb.feather) ma.feather else lerp(ma.feather, mb.feather, t),
            rotation = if (ma.rotation == mb.rotation) ma.rotation else lerp(ma.rotation, mb.rotation, t),
        )
    }

    /**
     * Easing-curve catalog — raw 0 (and any unknown value) = LINEAR. 1-6 quadratic;
     * 7-9 cubic; 10 quartic ease-out; 11 quintic ease-out; 12-14 sine; 15-17 exponential;
     * 18-20 back; 21-23 elastic; 24-26 bounce; 27 step.
     */
    fun applyCurve(t: Float, curve: Int): Float = when (curve) {
        0 -> t                                               // linear
        1 -> t * t                                           // quadratic ease-in
        2 -> 1f - (1f - t) * (1f - t)                        // quadratic ease-out
        3 -> if (t < 0.5f) 2f * t * t else -1f + (4f - 2f * t) * t
        4 -> t * t                                           // quadratic ease-in (dup)
        5 -> 1f - (1f - t) * (1f - t)                        // quadratic ease-out (dup)
        6 -> if (t < 0.5f) 2f * t * t
            else -1f + (4f - 2f * t) * t                     // quadratic ease-in-out (dup)
        7 -> t * t * t                                       // cubic ease-in
        8 -> 1f - (1f - t) * (1f - t) * (1f - t)             // cubic ease-out
        9 -> if (t < 0.5f) 4f * t * t * t else 1f - (-2f * t + 2f).pow(3f) / 2f
        10 -> 1f - (1f - t) * (1f - t) * (1f - t) * (1f - t) // quartic ease-out
        11 -> 1f - (1f - t) * (1f - t) * (1f - t) * (1f - t) * (1f - t)
        12 -> 1f - cos(t * PI.toFloat() / 2f)                 // sine ease-in
        13 -> sin(t * PI.toFloat() / 2f)                      // sine ease-out
        14 -> -(cos(PI.toFloat() * t) - 1f) / 2f              // sine ease-in-out
        // Guard needed because 2^(-10) is about 0.000977, not 0, so the formula alone would not
        // land exactly on the start value.
        15 -> if (t == 0f) 0f else 2f.pow(10f * t - 10f)      // exponential ease-in
        // Same reason at the far end: 1 - 2^(-10) is about 0.999, not 1.
        16 -> if (t == 1f) 1f else 1f - 2f.pow(-10f * t)      // exponential ease-out
        17 -> when {                                             // exponential ease-in-out
            t == 0f -> 0f
            t == 1f -> 1f
            t < 0.5f -> 2f.pow(20f * t - 10f) / 2f
            else -> (2f - 2f.pow(-20f * t + 10f)) / 2f
        }
        18 -> {                                                 // back ease-in
            val c1 = 1.70158f; val c3 = c1 + 1f
            c3 * t * t * t - c1 * t * t
        }
        // At t = 1 every (t - 1) term is zero, giving exactly 1; near the end the curve rises
        // above 1 before settling.
        19 -> {                                                 // back ease-out
            val c1 = 1.70158f; val c3 = c1 + 1f
            1f + c3 * (t - 1f) * (t - 1f) * (t - 1f) + c1 * (t - 1f) * (t - 1f)
        }
        20 -> {                                                 // back ease-in-out
            // Here 2.5949094 equals 1.70158 × 1.525, and 7.189819 is twice that plus 1. At t = 0.5
            // both branches give 0.5.
            if (t < 0.5f) (2f * t).pow(2f) * (7.189819f * t - 2.5949094f) / 2f
            else {
                val f = 2f * t - 2f
                (f.pow(2f) * (3.5949094f * f + 2.5949094f) + 2f) / 2f
            }
        }
        // The guards pin the endpoints, since the exponential factor never reaches exactly 0.
        21 -> {                                                  // elastic ease-in
            val c4 = (2f * PI.toFloat()) / 3f
            when {
                t == 0f -> 0f
                t == 1f -> 1f
                else -> -(2f.pow(10f * t - 10f)) * sin((10f * t - 10.75f) * c4)
            }
        }
        22 -> {                                                  // elastic ease-out
            val c4 = (2f * PI.toFloat()) / 3f
            when {
                t == 0f -> 0f
                t == 1f -> 1f
                else -> 2f.pow(-10f * t) * sin((10f * t - 0.75f) * c4) + 1f
            }
        }
        23 -> {                                                  // elastic ease-in-out
            val c5 = (2f * PI.toFloat()) / 4.5f
            when {
                t == 0f -> 0f
                t == 1f -> 1f
                t < 0.5f -> -(2f.pow(20f * t - 10f) * sin((20f * t - 11.125f) * c5)) / 2f
                else -> (2f.pow(-20f * t + 10f) * sin((20f * t - 11.125f) * c5)) / 2f + 1f
            }
        }
        // Mirrors bounceOut, so the bounces happen near the start.
        24 -> 1f - bounceOut(1f - t)                          // bounce ease-in
        25 -> bounceOut(t)                                    // bounce ease-out
        26 -> {                                                 // bounce ease-in-out
            // Each half runs bounceOut over a doubled t and halves the result, meeting at 0.5 when
            // t = 0.5.
            if (t < 0.5f) (1f - bounceOut(1f - 2f * t)) / 2f
            else (1f + bounceOut(2f * t - 1f)) / 2f
        }
        // Inside a segment rawT is strictly below 1, and an exact hit on b returns b directly. So
        // this holds a's values for the whole segment and switches at b.
        27 -> if (t < 1f) 0f else 1f                          // step / hold
        else -> t                                               // linear fallback
    }

    /** Bounce ease-out shape. */
    private fun bounceOut(rawT: Float): Float {
        val n1 = 7.5625f
        val d1 = 2.75f
        return when {
            rawT < 1f / d1 -> n1 * rawT * rawT
            rawT < 2f / d1 -> { val t2 = rawT - 1.5f / d1; n1 * t2 * t2 + 0.75f }
            rawT < 2.5f / d1 -> { val t2 = rawT - 2.25f / d1; n1 * t2 * t2 + 0.9375f }
            else -> { val t2 = rawT - 2.625f / d1; n1 * t2 * t2 + 0.984375f }
        }
    }

    private fun lerp(a: Float, b: Float, t: Float): Float = a + (b - a) * t
}
