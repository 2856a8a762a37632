/*
 * Listener for cut events: playback end, a change of MusicWaveView.CutMaskType, and selection
 * updates.
 */
package com.solvafen.beatbox.callback.listeners.audio;

import com.solvafen.beatbox.view.audio.MusicWaveView;

public interface CutActionListener {
    void endPlay();
    void onCutMaskTypeChanged(MusicWaveView.CutMaskType selectedCutMaskType);
    void onSelectionUpdate();
}
