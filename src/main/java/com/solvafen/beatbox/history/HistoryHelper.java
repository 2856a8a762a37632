/*
 * Records undo/redo snapshots of a shared, live list of MusicTrack objects and removes audio files
 * that no snapshot refers to any more. addAction builds a new list from the current tracks and
 * pushes it onto a HistoryStack. The stack hands back the entries it dropped, and files used only
 * by those entries are deleted. The other methods pass straight through to the stack, whose head
 * is the snapshot the editor should show.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;
import com.solvafen.beatbox.model.local.project.EditorProject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryHelper {

    private List<MusicTrack> trackList;
    /**
     * The stack keeps at most 100 snapshots; pushing the 101st evicts the oldest one.
     */
    private HistoryStack<StateSnapshot> historyStack = new HistoryStack<>(100);
    private EditorProject editorProject;

    public HistoryHelper(List<MusicTrack> list, EditorProject editorProject) {
        trackList = list;
        this.editorProject = editorProject;
    }

    /**
     * historyActionType is accepted but not read here; every call records a full snapshot of every
     * track.
     */
    public void addAction(int historyActionType) {
        List<MusicTrack> tracks = new ArrayList<>();
        for (MusicTrack track : trackList) {
            // A new list is filled from MusicTrack.create for each live track, so adding or
            // removing tracks in trackList later does not change this snapshot's list.
            tracks.add(MusicTrack.create(track));
        }
        StateSnapshot snapshot = StateSnapshot.create(tracks);
        // push returns the redo entries cut off above the head, or the single oldest entry evicted
        // when the stack overflows. Only those snapshots can have files that are no longer needed.
        List<StateSnapshot> stateSnapshots = historyStack.push(snapshot);

        List<File> fileList = new ArrayList<>();
        //get all files from deleted entries
        for (StateSnapshot stateSnapshot : stateSnapshots) {
            for (MusicTrack track : stateSnapshot.getTrackList()) {
                // Each removed track adds two files, its edited wav and its source wav, possibly
                // with duplicates across snapshots.
                fileList.add(track.getEditedMusicWav());
                fileList.add(track.getSourceMusicWav());
            }
        }
        //invalidate all that are contained in remaining entries
        for (StateSnapshot entry : historyStack.entryList()) {
            for (MusicTrack track : entry.getTrackList()) {
                // removeAll with a singleton deletes every equal occurrence, so duplicate entries
                // for a file still in use are all dropped. The comparison uses File.equals, which
                // compares paths.
                fileList.removeAll(Collections.singleton(track.getEditedMusicWav()));
                fileList.removeAll(Collections.singleton(track.getSourceMusicWav()));
            }
        }
        //delete all that remained
        for (File file : fileList) {
            // Only files that no remaining snapshot refers to reach this point.
            file.delete();
        }
    }

    public boolean canRedo() {
        return historyStack.canRedo();
    }


    public boolean canUndo() {
        return historyStack.canUndo();
    }

    public StateSnapshot getHeadSnapshot() {
        return historyStack.head();
    }

    public List<StateSnapshot> getHistoryList() {
        return historyStack.entryList();
    }

    public boolean isEmpty() {
        return historyStack.isEmpty();
    }

    public StateSnapshot redo() {
        return historyStack.redo();
    }

    /**
     * Returns the previous snapshot and moves the head back; returns null when the head is already
     * at the first entry.
     */
    public StateSnapshot undo() {
        return historyStack.undo();
    }
}
