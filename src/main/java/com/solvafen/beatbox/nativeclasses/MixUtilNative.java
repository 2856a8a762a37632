/*
 * Static entry points into the native "Mixer" library for fading, volume and mixing work on raw
 * byte buffers. The methods are implemented natively and only declared here. mixArrays reports its
 * outcome as a boolean.
 */
package com.solvafen.beatbox.nativeclasses;

public class MixUtilNative {

    static {
        // Runs once when the class is first used, so the library is loaded before any native
        // method can be called. If the library cannot be found, loading throws
        // UnsatisfiedLinkError and the class is unusable.
        System.loadLibrary("Mixer");
    }

    public static native void setCanceled(boolean mCanceled);

    public static native void fadeOutVolume(byte[] buf, int position, int length, int samplesPerFade, int bytesPerFadeSample, float rate);

    public static native void fadeInOutMixerVolume(byte[] buf, int position, int length, int fadeInSamplesStart, int fadeInSamplesEnd, int fadeOutSamplesStart, int fadeOutSamplesEnd, long frameNumber, int channels, int bytesPerFadeSample, float rate, boolean isFadeAllTracks);

    public static native void fadeInOutVolume(byte[] buf, int position, int length, int fadeInSamplesStart, int fadeInSamplesEnd, int fadeOutSamplesStart, int fadeOutSamplesEnd, int channels, int bytesPerFadeSample, float rate);

    public static native boolean mixArrays(long destinationArrayLength, byte[] destinationArray, long sourceArrayLength, byte[] sourceArray, long destinationStartPointPosition);

    public static native void adjustVolume(byte[] buf, int length, float rate);

}
