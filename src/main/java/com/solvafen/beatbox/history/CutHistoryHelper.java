/*
 * Keeps one track's sample list copy and its duration as they were when setInitialAction ran, so
 * they can be read back later. Until that call, the samples are an empty list and the duration is
 * zero.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.musictrack.TrackSample;

import java.util.ArrayList;
import java.util.List;

public class CutHistoryHelper {

    private List<TrackSample> initialSampleList = new ArrayList<>();
    private int initialDurationMS;

    public int getInitialDurationMS() {
        return initialDurationMS;
    }

    public List<TrackSample> getInitialSamples() {
        return initialSampleList;
    }

    public void setInitialAction(MusicTrack track) {
        initialSampleList = track.getSampleListCopy();
        initialDurationMS = track.getDurationMS();
    }

}
