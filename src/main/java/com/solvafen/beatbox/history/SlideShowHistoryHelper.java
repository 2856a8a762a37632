/*
 * Undo/redo history for one live slideshow images track. Each addAction copies the track with the
 * SlideShowImagesTrack copy constructor and pushes the copy onto a 100-entry stack. Redo entries
 * cut off or evicted by a push are simply dropped.
 */
package com.solvafen.beatbox.history;

import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImagesTrack;

import java.util.List;

public class SlideShowHistoryHelper {

    private SlideShowImagesTrack slideShowImagesTrack;
    private HistoryStack<SlideShowStateSnapshot> historyStack = new HistoryStack<>(100);

    public SlideShowHistoryHelper(SlideShowImagesTrack slideShowImagesTrack) {
        this.slideShowImagesTrack = slideShowImagesTrack;
    }

    /**
     * The action type is not stored; every call snapshots the whole track.
     */
    public void addAction(int historyActionType) {
        SlideShowStateSnapshot snapshot = SlideShowStateSnapshot.create(new SlideShowImagesTrack(slideShowImagesTrack));
        historyStack.push(snapshot);
    }

    public boolean canRedo() {
        return historyStack.canRedo();
    }


    public boolean canUndo() {
        return historyStack.canUndo();
    }

    public SlideShowStateSnapshot getHeadSnapshot() {
        return historyStack.head();
    }

    public List<SlideShowStateSnapshot> getHistoryList() {
        return historyStack.entryList();
    }

    public boolean isEmpty() {
        // True only before the first addAction, since undo never moves the head below the first
        // entry.
        return historyStack.isEmpty();
    }

    public SlideShowStateSnapshot redo() {
        return historyStack.redo();
    }

    public SlideShowStateSnapshot undo() {
        return historyStack.undo();
    }
}
