/*
 * Wraps a list of MusicTrack objects as one history entry, storing the list reference as given.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;

import java.util.List;

public class StateSnapshot {

    private List<MusicTrack> trackList;

    private StateSnapshot(List<MusicTrack> list) {
        trackList = list;
    }

    public static StateSnapshot create(List<MusicTrack> list) {
        return new StateSnapshot(list);
    }

    public List<MusicTrack> getTrackList() {
        return trackList;
    }
}
