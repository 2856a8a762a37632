package com.solvafen.beatbox.pagesredesign.tools.reverse

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import kh.EffectsDrawerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import m1.WaveformListener
import nf.AnimationEndAction
import ug.EffectsPanelBinder
import vg.TimeFormatter
import we.ActivityAudioReverseBinding
import wg.WaveformMath

/**
 * Audio Reverse Activity
 * Allows reversing audio samples with visual waveform feedback
 */
class AudioReverseActivity : ToolsActivity() {
    
    lateinit var binding: ActivityAudioReverseBinding
    
    var reverseRunning = false
    
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflate layout
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_reverse)
        binding.handler = this

        // Setup UI
        setupToolbar(binding.toolbar)
        setupBottomBar(binding.bottomBar)
        panelBinder = EffectsPanelBinder(binding.drawer)
        // The binding, panel binder and drawer margin are assigned before super.onCreate runs, so
        // they are already set by the time it executes.
        drawerMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        binding.waveformView.setListener(EffectsDrawerCallback(this, 13))
        binding.effectsDrawerView.setGesturesListener(WaveformListener(this, 12))
    }

    override fun onResume() {
        super.onResume()
        skipResume = false
        binding.effectsDrawerView.refresh()
    }

    override fun onPlaybackPaused() {
        binding.effectsDrawerView.refresh()
    }

    override fun onPlaybackStopped() {
        binding.effectsDrawerView
    }

    override fun onPlaybackProgress(state: Float) {
        binding.effectsDrawerView.setPosition(state)
        binding.durationTxt.text =
            TimeFormatter.format(viewModel().durationMS, showCents = false, showDecimals = true)
        updateTimeText()
        updateControls()
    }

    override fun onLoopChanged(loop: Boolean) {
        binding.loop = loop
        binding.effectsDrawerView.invalidate()
        viewModel().loop = loop
    }

    override fun onAudioLoaded() {
        viewModel().delayedHideProgress()
        updateDrawerState()
        binding.durationTxt.text =
            TimeFormatter.format(viewModel().durationMS, showCents = false, showDecimals = true)
        updateControls()

        val drawerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        WaveformMath.precision
        WaveformMath.calculate(duration = viewModel().durationMS, width = drawerWidth)

        // On a null audio the screen shows an error and closes before the drawer is set up or the
        // sample fields are filled.
        if (viewModel().audio == null) {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.effectsDrawerView.setup(viewModel())
        updateLayoutWidth()
        updateTimeText()

        viewModel().sample?.let { sample ->
            binding.setReverseEnabled(sample.reversed)
            binding.setReversing(false)
            binding.reverseSection.sampleTitle.text = sample.title
            binding.reverseSection.sampleDuration.text = TimeFormatter.format(sample.durationMs, showCents = false, showDecimals = true)
        }
    }

    override fun onAudioReady() {
        binding.effectsDrawerView.setup(viewModel())
        binding.effectsDrawerView.setPosition(viewModel().position)
        updateDrawerState()
        updateLayoutWidth()
        refreshLayout()
    }

    override fun updateLayoutWidth() {
        // The drawer width is the screen width minus the margin on each side. For example, 1080 px
        // minus 2 × 24 px gives 1032 px.
        val drawerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.waveformView.setMeasureWidth(drawerWidth)
        binding.waveformView.requestLayout()
        binding.effectsDrawerView.setDrawerWidth(drawerWidth)
        refreshLayout()
    }

    override fun seekToPlaybackPosition() {
        // A position at or past the playing duration seeks to 0, so playback starts over instead
        // of staying at the end.
        viewModel().seekTo(if (viewModel().position >= viewModel().playingDurationMS) 0 else viewModel().position)
    }
    
    fun updateTimeText() {
        binding.timeTxt.text = TimeFormatter.format(viewModel().position, showCents = false, showDecimals = true)
    }

    override fun onClick(view: View?) {
        when {
            view?.id == R.id.overlay_play_stop_btn -> {
                togglePlayback()
            }
            view?.id == R.id.close_btn -> {
                finishEditing(cancel = false, delay = true)
            }
            view?.id == R.id.export_btn -> {
                exportAudio(checkPermission = true)
            }
            // While reverseRunning is true, taps on the card match no branch and are ignored.
            view?.id == R.id.reverse_card && !reverseRunning -> {
                val sample = viewModel().sample ?: return
                // Each accepted tap toggles the reversed flag and marks the sample modified.
                val reverse = !sample.reversed
                sample.reversed = reverse
                sample.modified = true
                binding.setReverseEnabled(reverse)
                // The flag is raised before the background work starts, so a second tap cannot
                // queue another reverse.
                reverseRunning = true
                binding.setReversing(true)
                // Apply reverse animation scale
                binding.reverseSection.reverseCard.animate()
                    .scaleX(0.95f).scaleY(0.95f)
                    .setDuration(100)
                    .withEndAction(AnimationEndAction(this, 1))
                    .start()
                viewModel().showProgress(getString(R.string.big_file_change), false)
                // The change is applied on the IO dispatcher, inside the view model's scope.
                viewModel().viewModelScope.launch(Dispatchers.IO) {
                    applySampleChanges(sample)
                }
            }
        }
    }
}
