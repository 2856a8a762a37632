/*
 * Tracks repeat (loop) edits across several tracks. It keeps the samples and end-silence durations
 * captured when editing began, plus a capped undo/redo stack of snapshots. setInitialAction must
 * run first: it saves the baseline lists and pushes the baseline snapshot. After that, each
 * addAction pushes another snapshot.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.musictrack.TrackSample;

import java.util.ArrayList;
import java.util.List;

public class LoopHistoryHelper {

    /**
     * This list and the one below are parallel and indexed by track position in the list given to
     * setInitialAction.
     */
    private List<List<TrackSample>> initialRepeatSamples = new ArrayList<>();
    private List<Integer> initialEndEmptyPartMSList = new ArrayList<>();
    /**
     * Holds up to 200 snapshots; beyond that the oldest, including the baseline, is evicted.
     */
    private HistoryStack<RepeatHistoryStateSnapshot> historyStack = new HistoryStack<>(200);

    public void addAction(List<MusicTrack> trackList) {
        RepeatHistoryStateSnapshot snapshot = RepeatHistoryStateSnapshot.create(trackList);
        historyStack.push(snapshot);
    }

    public boolean canRedo() {
        return historyStack.canRedo();
    }

    public boolean canUndo() {
        return historyStack.canUndo();
    }

    public RepeatHistoryStateSnapshot getHeadSnapshot() {
        return historyStack.head();
    }

    public List<Integer> getInitialEndEmptyPartMSList() {
        return initialEndEmptyPartMSList;
    }

    public List<List<TrackSample>> getInitialRepeatSamples() {
        return initialRepeatSamples;
    }

    /**
     * One entry is only the baseline pushed by setInitialAction, so no edit has been recorded yet.
     */
    public boolean isEmpty() {
        return historyStack.size() <= 1;
    }

    public RepeatHistoryStateSnapshot redo() {
        return historyStack.redo();
    }

    /**
     * Appends rather than replaces, so a second call would add the tracks again and push a second
     * baseline.
     */
    public void setInitialAction(List<MusicTrack> trackList) {
        for (MusicTrack track : trackList) {
            initialRepeatSamples.add(track.getSampleListCopy());
            initialEndEmptyPartMSList.add(track.getEndEmptyPartDurationMS());
        }
        historyStack.push(RepeatHistoryStateSnapshot.create(trackList));
    }

    public RepeatHistoryStateSnapshot undo() {
        return historyStack.undo();
    }

}
