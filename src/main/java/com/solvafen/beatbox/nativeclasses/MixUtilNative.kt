/*
 * Exposes functions of the beatbox_native library through a Kotlin object whose @JvmStatic members
 * can also be called as static methods from Java. The library is loaded in the object's
 * initializer, so loading happens once, on first access to the object, before any of these
 * functions can run. The functions hand a byte array and its size to native code, together with
 * byte offsets, durations in milliseconds and a volume factor. The one overload with a Kotlin body
 * fills in 0 for both fade curves and forwards everything else to the native version.
 */
package com.solvafen.beatbox.nativeclasses

object MixUtilNative {

    init {
        // A missing native library is ignored here; calls into it will fail later.
        try {
            // loadLibrary adds the platform's file naming, so on Android and Linux this looks for
            // libbeatbox_native.so.
            System.loadLibrary("beatbox_native")
        } catch (e: UnsatisfiedLinkError) {
        }
    }

    @JvmStatic
    external fun setCanceled(canceled: Boolean)

    @JvmStatic
    external fun adjustVolume(
        array: ByteArray,
        size: Int,
        volume: Float,
    )

    @JvmStatic
    external fun fadeOutVolume(
        array: ByteArray,
        size: Int,
        fadeOutStartByte: Int,
        fadeOutDurationStartOffsetMS: Int,
        fadeOutDurationMS: Int,
        volume: Float,
    )

    @JvmStatic
    external fun fadeInOutVolume(
        array: ByteArray,
        size: Int,
        startOffset: Int,
        fadeInStartByte: Int,
        fadeInDurationStartOffsetMS: Int,
        fadeInDurationMS: Int,
        fadeOutStartByte: Int,
        fadeOutDurationStartOffsetMS: Int,
        fadeOutDurationMS: Int,
        volume: Float,
    )

    @JvmStatic
    external fun fadeInOutMixerVolume(
        array: ByteArray,
        arraySize: Int,
        countBytes: Int,
        startOffsetMS: Int,
        endOffsetMs: Int,
        originalSamplePlayingDurationMS: Int,
        originalSampleRealDurationMS: Int,
        offsetBytes: Long,
        fadeInDurationMS: Int,
        fadeOutDurationMS: Int,
        fadeInCurve: Int,
        fadeOutCurve: Int,
        volume: Float,
        decreaseByHalf: Boolean,
    )

    /**
     * The form without fade curves: both fades are linear (curve 0).
     */
    @JvmStatic
    fun fadeInOutMixerVolume(
        array: ByteArray,
        arraySize: Int,
        countBytes: Int,
        startOffsetMS: Int,
        endOffsetMs: Int,
        originalSamplePlayingDurationMS: Int,
        originalSampleRealDurationMS: Int,
        offsetBytes: Long,
        fadeInDurationMS: Int,
        fadeOutDurationMS: Int,
        volume: Float,
        decreaseByHalf: Boolean,
    ) = fadeInOutMixerVolume(
        array, arraySize, countBytes, startOffsetMS, endOffsetMs, originalSamplePlayingDurationMS,
        originalSampleRealDurationMS, offsetBytes, fadeInDurationMS, fadeOutDurationMS, 0, 0, volume,
        decreaseByHalf
    )

    /**
     * This is the only native function here that returns a value, a Boolean. Its offset is a Long,
     * while both sizes are Int.
     */
    @JvmStatic
    external fun mixArrays(
        offset: Long,
        dstArray: ByteArray,
        dstSize: Int,
        srcArray: ByteArray,
        srcSize: Int,
    ): Boolean
}
