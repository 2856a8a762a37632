/*
 * Saves, for every track in order, a sample list copy and the end-silence duration. The repeat
 * history can then put each track back by position.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.musictrack.TrackSample;

import java.util.ArrayList;
import java.util.List;

public class RepeatHistoryStateSnapshot {


    private List<List<TrackSample>> sampleList = new ArrayList<>();
    private List<Integer> endEmptyPartMSList = new ArrayList<>();

    private RepeatHistoryStateSnapshot(List<MusicTrack> list) {
        for (int i = 0; i < list.size(); i++) {
            sampleList.add(i, list.get(i).getSampleListCopy());
            endEmptyPartMSList.add(list.get(i).getEndEmptyPartDurationMS());
        }
    }

    public static RepeatHistoryStateSnapshot create(List<MusicTrack> list) {
        return new RepeatHistoryStateSnapshot(list);
    }

    /**
     * Returns the internal list itself, so changes made by a caller alter the snapshot.
     */
    public List<Integer> getEndEmptyPartMSList() {
        return endEmptyPartMSList;
    }

    /**
     * Builds new outer and inner lists but adds the same TrackSample objects. Reordering the
     * result is harmless, but changing a sample changes the snapshot.
     */
    public List<List<TrackSample>> getSampleList() {
        List<List<TrackSample>> resultList = new ArrayList<>();
        List<TrackSample> tmpSampleList;
        for (int i = 0; i < sampleList.size(); i++) {
            tmpSampleList = sampleList.get(i);
            resultList.add(i, new ArrayList<>(tmpSampleList.size()));
            for (TrackSample sample : tmpSampleList) {
                resultList.get(i).add(sample);
            }
        }
        return resultList;
    }
}
