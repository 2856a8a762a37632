/*
 * Forwards seeks to the fragment's player after the base handling, and skips them while that
 * player is null.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import com.solvafen.beatbox.callback.listeners.audio.SimplePlayerListener

class PreviewSeekListener(private val fragment: ExportAudioFragment) : SimplePlayerListener() {
    override fun seekTo(millis: Int) {
        super.seekTo(millis)
        fragment.player?.seekTo(millis, true)
    }
}
