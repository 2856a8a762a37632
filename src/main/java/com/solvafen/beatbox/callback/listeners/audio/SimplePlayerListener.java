/*
 * Implements every PlayerListener method with an empty body, so a subclass can override only the
 * events it needs and silently ignore the rest.
 */
package com.solvafen.beatbox.callback.listeners.audio;

public class SimplePlayerListener implements PlayerListener {
    @Override
    public void endPlay() {

    }

    @Override
    public void onPlay() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void seekTo(int pos) {

    }

    @Override
    public void onPlaybackPosProgress(int playerPosPX) {

    }

    @Override
    public void onPlaybackTimeUpdate(float currentSample) {

    }
}
