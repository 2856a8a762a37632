/*
 * Player event listener: play, stop and end notifications, seeks, and position updates in pixels
 * and samples.
 */
package com.solvafen.beatbox.callback.listeners.audio;

public interface PlayerListener {
    void endPlay();
    void onPlay();
    void onStop();
    void seekTo(int pos);
    void onPlaybackPosProgress(int playerPosPX);
    void onPlaybackTimeUpdate(float currentSample);
}
