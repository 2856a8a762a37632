/*
 * Static bridge to the native "MultiTrackNativePlayer" library. Its samples are addressed by
 * integer ids, which the load, set, swap and remove calls share, and its tracks are started and
 * stopped by id.
 */
package com.solvafen.beatbox.nativeclasses;

public class MultiTrackAudioPlayer {

    static {
        // Loaded once when the class initializes, before any native method can run. A missing
        // library raises UnsatisfiedLinkError.
        System.loadLibrary("MultiTrackNativePlayer");
    }

    public static native void init();

    public static native void setupAudioStreamsNative();

    public static native void teardownAudioStreamsNative();

    public static native void loadSampleNative(byte[] sampleBuffer, int sampleSize, int sampleId);

    public static native void setSampleNative(int sampleId, byte[] sampleBuffer, int sampleSize, int channelCount);

    public static native void swapSamplesNative(int firstSampleId, int secondSampleId);

    public static native void removeSampleNative(int sampleId);

    public static native void release();

    public static native void playFromStart(int startingIndex, boolean fadeInForTwoTracks);

    public static native void playNative(int trackId, int charCount, boolean loop);

    public static native void stopNative(int trackId);

    public static native void stopAll();

}
