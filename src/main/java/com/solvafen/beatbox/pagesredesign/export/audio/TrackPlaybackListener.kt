/*
 * Keeps the export preview UI in step with the multitrack player. Progress updates scroll the
 * preview and the music track layout, while end of playback and stop both reset the play state,
 * button and scroll position.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import com.solvafen.beatbox.thread.MultiTrackPlayer
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants

class TrackPlaybackListener(private val fragment: ExportAudioFragment) : MultiTrackPlayer.Listener {
    /**
     * Clears every playing flag so the fragment, binding and view model agree the preview is idle.
     */
    override fun endPlaying() {
        fragment.isPreviewPlaying = false
        fragment.binding?.playStopBtnImage?.isActivated = false
        fragment.binding?.trackPreviewScroll?.scrollTo(0, 0)
        fragment.binding?.isPlaying = false
        fragment.exportAudioViewModel.trackWrapper?.isPlaying = false
        fragment.updatePlaybackPreviewValue(0)
    }

    override fun updatePlayback(
        previousPlayedMillis: Float, currentPlayedMillis: Float, forceSet: Boolean
    ) {
        val playedMillis = currentPlayedMillis.toInt()
        fragment.updatePlaybackPreviewValue(playedMillis)
        // Both times are truncated before subtracting, so 1000.7 and 1050.2 give a 50 ms step,
        // which is then converted to pixels.
        val distance: Int =
            TimeLineConstants.milliSecsToPixels(playedMillis - previousPlayedMillis.toInt())
        SimpleExecutor.instance.lunchOnUI {
            fragment.binding?.trackPreviewScroll?.scrollBy(
                distance, 0
            )
            // Passes the scroll offset read after scrollBy, so the layout follows the position
            // just applied.
            fragment.musicTrackLayout?.setParentScrollX(
                fragment.binding?.trackPreviewScroll?.scrollX ?: 0)
            fragment.musicTrackLayout?.setPlayedMillis(currentPlayedMillis.toInt())
        }
    }

    override fun onSeekTo(currentPlayedMillis: Float) {}
    override fun stop() {
        fragment.updatePlaybackPreviewValue(0)
        fragment.isPreviewPlaying = false
        fragment.binding?.isPlaying = false
        fragment.exportAudioViewModel.trackWrapper?.isPlaying = false
        fragment.binding?.playStopBtnImage?.isActivated = false
        fragment.binding?.trackPreviewScroll?.scrollTo(0, 0)
    }

}
