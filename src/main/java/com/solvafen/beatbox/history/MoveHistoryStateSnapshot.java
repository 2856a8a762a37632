/*
 * Saves sample list copies for a set of tracks, keyed by track id, so a move can be restored per
 * track. Each read hands out fresh TrackSample objects instead of the stored ones.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.musictrack.TrackSample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MoveHistoryStateSnapshot {

    private HashMap<String,List<TrackSample>> sampleList = new HashMap<>();

    private MoveHistoryStateSnapshot(List<MusicTrack> changedTrackList) {
        for (MusicTrack track : changedTrackList) {
            sampleList.put(track.getId(),track.getSampleListCopy());
        }
    }

    public static MoveHistoryStateSnapshot create(List<MusicTrack> changedTrackList) {
        return new MoveHistoryStateSnapshot(changedTrackList);
    }

    /**
     * Returns null for an id that was not captured, so callers can skip tracks this snapshot does
     * not cover. Otherwise each stored sample is passed through the TrackSample copy constructor,
     * so the stored entry is not handed out.
     */
    public List<TrackSample>getSampleListByTrackId(String id) {
        List<TrackSample> resultList = new ArrayList<>();
        if(!sampleList.containsKey(id)) {
            return null;
        }
        for (TrackSample sample : sampleList.get(id)) {
            resultList.add(new TrackSample(sample));
        }
        return resultList;
    }
}
