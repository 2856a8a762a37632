package com.solvafen.beatbox.pagesredesign.tools

import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedTrackDrawerView
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.view.drawing.TimeLineView

/*
 * The timeline and waveform-drawer listeners of the single-sample AI tools (reverse, equalizer,
 * effects, voice FX, stem separation): a drag or a tap on either moves playback, as in
 * AudioSpeedActivity.
 */

fun ToolsActivity.timeLineListener() = object : TimeLineView.Listener {
    override fun onMove(dx: Float) {
        val d = TimeLineConstants.pixelsToMilliSecs(dx)
        toolViewModel.player?.listener?.updatePlaybackMS(toolViewModel.playbackMS.toFloat() + d)
    }

    override fun onTaped(tapX: Float) {
        toolViewModel.player?.listener?.updatePlaybackMS(TimeLineConstants.pixelsToMilliSecs(tapX).toFloat())
    }
}

fun ToolsActivity.drawerGesturesListener() = object : AudioSpeedTrackDrawerView.GesturesListener {
    override fun fitContent() {
        this@drawerGesturesListener.fitContent()
    }

    override fun onMove(dx: Float) {
        var moveMS = TimeLineConstants.pixelsToMilliSecs(toolViewModel.playbackPX + dx)
        // Clamped to the sample, from 0 to its real duration.
        toolViewModel.sample?.let {
            moveMS = moveMS.coerceIn(0, it.originalSampleRealDurationMS)
        }
        toolViewModel.playbackMS = moveMS
        setPlaybackMS(moveMS.toFloat())
    }

    override fun onStartMove(touchX: Float) {
        toolViewModel.playbackMS = TimeLineConstants.pixelsToMilliSecs(touchX)
        setPlaybackMS(toolViewModel.playbackMS.toFloat())
        // Starting a drag stops playback.
        if (toolViewModel.isPlaying) {
            toolViewModel.player!!.stopPlayer(false)
            setPlaying(false)
        }
    }

    override fun onTap(millis: Int) {
        toolViewModel.player?.seekTo(millis, true)
        if (!toolViewModel.isPlaying) {
            toolViewModel.playbackMS = millis
            setPlaybackMS(millis.toFloat())
        }
    }
}

/**
 * Applies the sample's changed effect settings (reverse, equalizer, effects, voice) to its playing
 * file as AudioSpeedActivity does, then rebuilds the player and the view; onDone runs on the main
 * thread afterwards, also after an error.
 */
suspend fun ToolsActivity.applySampleChanges(sample: MixerTrackSample, onDone: () -> Unit = {}) {
    toolViewModel.sequenceApplyEffects(sample) { error ->
        if (error.isNotEmpty()) {
            toolViewModel.addErrorMessage("$error \nerror apply effect")
        }
        toolViewModel.updatePlayer()
        toolViewModel.forceHideProgress()
        fitContent()
        onZoomChange()
        onDone()
    }
}
