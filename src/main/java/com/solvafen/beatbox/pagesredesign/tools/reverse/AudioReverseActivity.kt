/*
 * Toggles whether one sample of a track plays reversed, on top of ToolsActivity. onCreate hands
 * the binding's views to the base class. Once data is ready, setup sizes the timeline and closes
 * the screen if the track is missing; otherwise it shows the sample's name, duration and reversed
 * state. Tapping the reverse card flips the sample's isReverse flag, animates the card and runs
 * applySampleChanges on the IO dispatcher. reverseRunning blocks further taps until that call's
 * completion callback clears it, and playback callbacks keep the drawer, the time labels and the
 * indicator in step.
 */
package com.solvafen.beatbox.pagesredesign.tools.reverse

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioReverseBinding
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.pagesredesign.tools.applySampleChanges
import com.solvafen.beatbox.pagesredesign.tools.drawerGesturesListener
import com.solvafen.beatbox.pagesredesign.tools.timeLineListener
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Audio Reverse Activity
 * Allows reversing audio samples with visual waveform feedback
 */
class AudioReverseActivity : ToolsActivity() {
    
    lateinit var binding: ActivityAudioReverseBinding
    
    /**
     * Set when a reverse change starts and cleared in the callback passed to applySampleChanges;
     * while it is true, taps on the reverse card match no branch in onClick.
     */
    var reverseRunning = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflate layout
        binding = ActivityAudioReverseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.handler = this

        // Setup UI
        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        // The binding, progress helper and indicator padding are assigned before super.onCreate
        // runs, so they are already set by the time it executes.
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        binding.waveformView.setListener(timeLineListener())
        binding.effectsDrawerView.gesturesListener = drawerGesturesListener()
    }

    override fun onResume() {
        super.onResume()
        // cancelExport is cleared on every resume, so a cancelled export does not carry over into
        // the next one.
        cancelExport = false
        binding.effectsDrawerView.onZoomChange()
    }

    override fun onZoomChange() {
        binding.effectsDrawerView.onZoomChange()
    }

    override fun setIsClosing() {
        binding.effectsDrawerView.setIsClosing()
    }

    /**
     * For a new playback position, this moves the drawer cursor, refreshes both time labels and
     * repositions the indicator.
     */
    override fun setPlaybackMS(playbackMS: Float) {
        binding.effectsDrawerView.setPlaybackMS(playbackMS, true)
        binding.durationTxt.text =
            StringUtils.getDurationStringFromMillis(toolViewModel.durationMS, false)
        updateTimeText()
        setIndicatorViewPosition()
    }

    override fun setPlaying(playing: Boolean) {
        // The layout's loop flag, the drawer and toolViewModel.isPlaying all take the same playing
        // value.
        binding.loop = playing
        binding.effectsDrawerView.setPlaying(playing, true)
        toolViewModel.isPlaying = playing
    }

    override fun setup() {
        toolViewModel.delayedHideProgress()
        initGlobalPlayer()
        binding.durationTxt.text =
            StringUtils.getDurationStringFromMillis(toolViewModel.durationMS, false)
        setIndicatorViewPosition()

        // For example, 1440 px minus a 32 px margin on each side gives a 1376 px drawer; that
        // width and the duration set the timeline zoom.
        val drawerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, drawerWidth)

        // On a null track the screen shows an error and closes before the drawer is set up or the
        // sample fields are filled.
        if (toolViewModel.track == null) {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.effectsDrawerView.setup(toolViewModel)
        fitContent()
        updateTimeText()

        toolViewModel.sample?.let { sample ->
            binding.setReverseEnabled(sample.isReverse)
            binding.setReversing(false)
            binding.reverseSection.sampleTitle.text = sample.sourceName
            binding.reverseSection.sampleDuration.text = StringUtils.getDurationStringFromMillis(sample.getAllSamplePlayingDuration(), false)
        }
    }

    /**
     * Rebuilds the drawer from the view model and puts its cursor back at the current playback
     * position, then reinitialises the player and refits the widths.
     */
    override fun updateTracks() {
        binding.effectsDrawerView.setup(toolViewModel)
        binding.effectsDrawerView.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }

    override fun fitContent() {
        // Uses the same width formula as setup, so the waveform and the drawer match the width the
        // zoom was computed for.
        val drawerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.waveformView.setMeasureWidth(drawerWidth)
        binding.waveformView.requestLayout()
        binding.effectsDrawerView.drawerWidth = drawerWidth
        updateIndicatorHeight()
    }

    override fun movePlayerPosToStart() {
        // Seeks to 0 once playback has reached or passed the playing duration, and otherwise stays
        // put; with a duration of 8000 ms, a position of 8000 seeks to 0 and 3000 seeks to 3000.
        toolViewModel.player?.seekTo(if (toolViewModel.playbackMS >= toolViewModel.playingDurationMS) 0 else toolViewModel.playbackMS, true)
    }
    
    fun updateTimeText() {
        binding.timeTxt.text = StringUtils.getDurationStringFromMillis(toolViewModel.playbackMS, false)
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so the click is ignored.
        when {
            view?.id == R.id.overlay_play_stop_btn -> {
                playStop()
            }
            view?.id == R.id.close_btn -> {
                close(false, true)
            }
            view?.id == R.id.export_btn -> {
                done(true)
            }
            view?.id == R.id.reverse_card && !reverseRunning -> {
                // Returning on a null sample leaves reverseRunning false, so later taps are still
                // accepted.
                val sample = toolViewModel.sample ?: return
                // Each accepted tap toggles the reversed flag.
                val reverse = !sample.isReverse
                // The new flag is written to the sample and shown in the binding before any
                // processing starts, and reverseRunning plus setReversing(true) then mark the
                // change as in progress.
                sample.isReverse = reverse
                binding.setReverseEnabled(reverse)
                reverseRunning = true
                binding.setReversing(true)
                // Apply reverse animation scale
                binding.reverseSection.reverseCard.animate()
                    .scaleX(0.95f).scaleY(0.95f)
                    .setDuration(100)
                    .withEndAction { binding.reverseSection.reverseCard.animate().scaleX(1f).scaleY(1f).setDuration(100).start() }
                    .start()
                // The progress is shown while the card animates: it shrinks to 95% over 100 ms,
                // then grows back to full size over another 100 ms.
                toolViewModel.showProgress(getString(R.string.big_file_change), false)
                // The change is applied on the IO dispatcher, inside the view model's scope; the
                // card takes taps again once it is done.
                toolViewModel.viewModelScope.launch(Dispatchers.IO) {
                    applySampleChanges(sample) {
                        reverseRunning = false
                        binding.setReversing(false)
                    }
                }
            }
        }
    }
}
