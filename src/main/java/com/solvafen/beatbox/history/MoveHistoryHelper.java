/*
 * Tracks move (drag) edits. It keeps each changed track's starting samples keyed by track id, plus
 * a 200-entry undo/redo stack of MoveHistoryStateSnapshot. setInitialAction records the baseline
 * and pushes it as the first stack entry. Later addAction calls push more snapshots, and undo and
 * redo return the snapshot to apply.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.musictrack.TrackSample;

import java.util.HashMap;
import java.util.List;

public class MoveHistoryHelper {

    /**
     * Keyed by track id; if two tracks share an id, the later one overwrites the earlier.
     */
    private HashMap<String, List<TrackSample>> initialSampleList = new HashMap<>();
    private HistoryStack<MoveHistoryStateSnapshot> historyStack = new HistoryStack<>(200);


    public void addAction(List<MusicTrack> trackList) {
        MoveHistoryStateSnapshot snapshot = MoveHistoryStateSnapshot.create(trackList);
        historyStack.push(snapshot);
    }

    public boolean canRedo() {
        return historyStack.canRedo();
    }

    public boolean canUndo() {
        return historyStack.canUndo();
    }

    public MoveHistoryStateSnapshot getHeadSnapshot() {
        return historyStack.head();
    }

    public HashMap<String,List<TrackSample>> getInitialSamples() {
        return initialSampleList;
    }

    /**
     * A single entry is only the baseline pushed by setInitialAction.
     */
    public boolean isEmpty() {
        return historyStack.size() <= 1;
    }

    public MoveHistoryStateSnapshot redo() {
        return historyStack.redo();
    }

    public void setInitialAction(List<MusicTrack> changedTrackList) {
        for (MusicTrack track : changedTrackList) {
            initialSampleList.put(track.getId(),track.getSampleListCopy());
        }
        historyStack.push(MoveHistoryStateSnapshot.create(changedTrackList));
    }

    public MoveHistoryStateSnapshot undo() {
        return historyStack.undo();
    }

}
