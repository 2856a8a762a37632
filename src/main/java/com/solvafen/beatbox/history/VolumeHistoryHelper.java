/*
 * Holds a volume and fade-in/fade-out durations fixed at construction; there are no setters, so
 * the values never change afterwards.
 */
package com.solvafen.beatbox.history;

public class VolumeHistoryHelper {

    private int initialVolume,initialFadeInDuration,initialFadeOutDuration;

    public VolumeHistoryHelper(int initialVolume, int initialFadeInDuration, int initialFadeOutDuration) {
        this.initialVolume = initialVolume;
        this.initialFadeInDuration = initialFadeInDuration;
        this.initialFadeOutDuration = initialFadeOutDuration;
    }

    public int getInitialFadeInDuration() {
        return initialFadeInDuration;
    }

    public int getInitialFadeOutDuration() {
        return initialFadeOutDuration;
    }

    public int getInitialVolume() {
        return initialVolume;
    }
}
