/*
 * Stores a track's samples, duration, tempo percent and pitch value as read by setInitialAction.
 * Before that call the samples list is empty and the numbers are zero.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.musictrack.TrackSample;

import java.util.ArrayList;
import java.util.List;

public class TempoHistoryHelper {

    private List<TrackSample> initialTempoSample = new ArrayList<>();
    private int initialDurationMS;
    private float initialTempo,initialPitch;

    public int getInitialDurationMS() {
        return initialDurationMS;
    }

    public float getInitialPitch() {
        return initialPitch;
    }

    public float getInitialTempo() {
        return initialTempo;
    }

    public List<TrackSample> getInitialTempoSamples() {
        return initialTempoSample;
    }

    /**
     * Each call replaces all four values, so only the latest call counts.
     */
    public void setInitialAction(MusicTrack track) {
        initialTempoSample = track.getSampleListCopy();
        initialDurationMS = track.getDurationMS();
        initialTempo = track.getTempoPercent();
        initialPitch = track.getPitchRealValue();
    }

}
