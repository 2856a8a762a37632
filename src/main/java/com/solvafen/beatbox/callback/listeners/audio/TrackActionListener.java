/*
 * Receives actions on a music track; eight of the ten methods take the MusicTrack acted on, while
 * onContextualClicked and onMoreOptionsClicked take no argument at all.
 */
package com.solvafen.beatbox.callback.listeners.audio;

import com.solvafen.beatbox.model.local.musictrack.MusicTrack;

public interface TrackActionListener {
    void onContextualClicked();
    void onMergeClicked(MusicTrack musicTrack);
    void onLoopClicked(MusicTrack musicTrack);
    void onDuplicateClicked(MusicTrack musicTrack);
    void onMoveUpClicked(MusicTrack musicTrack);
    void onMoveDownClicked(MusicTrack musicTrack);
    void onMoveClicked(MusicTrack musicTrack);
    void onMoreOptionsClicked();
    void onMuteClicked(MusicTrack musicTrack);
    void onSoloClicked(MusicTrack musicTrack);
}
