/*
 * Single-method callback that hands a CheapSoundFile back to its caller.
 */
package com.solvafen.beatbox.callback.listeners.audio;

import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile;

public interface LoadSoundFileCallback {
    void result(CheapSoundFile cheapSoundFile);
}
