/*
 * Shows a track's waveform timeline with a playback drawer and lets the user pick a voice effect
 * for the loaded sample. The views the base ToolsActivity needs are assigned before
 * super.onCreate, and the overridden hooks keep the drawer, waveform, time labels and indicator in
 * step with toolViewModel. setup shows a toast and finishes when no track is loaded. Choosing a
 * voice writes its alias into the sample, shows progress, and re-applies the sample's changes on
 * the IO dispatcher.
 */
package com.solvafen.beatbox.pagesredesign.tools.voicefx

import adapters.VoiceEffectsAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.AudioVoiceFxBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerToolSheetFragment.VoiceChangeTypes
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.pagesredesign.tools.applySampleChanges
import com.solvafen.beatbox.pagesredesign.tools.drawerGesturesListener
import com.solvafen.beatbox.pagesredesign.tools.timeLineListener
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioVoiceFXActivity : ToolsActivity() {
    private var active = false

    private lateinit var binding: AudioVoiceFxBinding

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Formats the view model's current playback position as duration text for the current-time
     * label.
     */
    fun updateCurrentTimeLabel() {
        binding.currentTimeText.text = StringUtils.getDurationStringFromMillis(toolViewModel.playbackMS, false)
    }

    override fun fitContent() {
        // The margin is taken off both sides, e.g. a 1080 px screen with a 32 px margin gives 1016
        // px, and the waveform and drawer get the same width so they line up.
        val width = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.waveformView.setMeasureWidth(width)
        binding.waveformView.requestLayout()
        binding.drawerView.drawerWidth = width
        updateIndicatorHeight()
    }

    override fun movePlayerPosToStart() {
        // Once playback has reached or passed the playing duration it rewinds to 0, otherwise it
        // stays put; e.g. playbackMS 5000 with a 5000 ms duration seeks to 0.
        toolViewModel.player?.seekTo(if (toolViewModel.playbackMS >= toolViewModel.playingDurationMS) 0 else toolViewModel.playbackMS, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay_play_stop_btn -> playStop()
            R.id.close_btn -> {
                close(false, true)
            }
            R.id.export_btn -> {
                done(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = AudioVoiceFxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activity = this
        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        // The binding, indicator, banner container, progress helper and padding are all set
        // before this call, so they are already assigned when the base class's onCreate runs.
        super.onCreate(savedInstanceState)

        // These listeners are attached after super.onCreate, unlike the fields above.
        binding.waveformView.setListener(timeLineListener())

        binding.drawerView.gesturesListener = drawerGesturesListener()
    }

    override fun onResume() {
        super.onResume()
        // The export-cancel flag is cleared on every resume, so a cancel from before the pause
        // does not carry into the next export.
        cancelExport = false
        binding.drawerView.onZoomChange()
    }

    override fun onZoomChange() {
        binding.drawerView.onZoomChange()
    }

    override fun setIsClosing() {
        binding.drawerView.setIsClosing()
    }

    override fun setPlaybackMS(playbackMS: Float) {
        // The drawer is moved first, then both labels and the indicator; the duration label is
        // rewritten from durationMS on every position update.
        binding.drawerView.setPlaybackMS(playbackMS, true)
        binding.durationText.text = StringUtils.getDurationStringFromMillis(toolViewModel.durationMS, false)
        updateCurrentTimeLabel()
        setIndicatorViewPosition()
    }

    override fun setPlaying(playing: Boolean) {
        // The binding's loopEnabled variable, the drawer and the view model all get the same
        // playing state.
        binding.loopEnabled = playing
        binding.drawerView.setPlaying(playing, true)
        toolViewModel.isPlaying = playing
    }

    override fun setup() {
        // Progress is hidden, the player started, the duration shown and the zoom computed before
        // the track is checked, so these run even when setup then bails out.
        toolViewModel.delayedHideProgress()

        initGlobalPlayer()
        binding.durationText.text = StringUtils.getDurationStringFromMillis(toolViewModel.durationMS, false)
        setIndicatorViewPosition()

        val width = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2

        // The zoom is computed from the same margin-reduced width that fitContent later gives the
        // drawer.
        TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, width)

        // show error if some errors happened
        if (toolViewModel.track == null) {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT)
                .show()
            // finish plus return keeps the drawer and sample views from being set up without a
            // track.
            finish()
            return
        }

        binding.drawerView.setup(toolViewModel)

        fitContent()
        updateCurrentTimeLabel()

        val sample = toolViewModel.sample
        if (sample != null) {
            binding.sampleInfo.sampleName.text = sample.sourceName
            binding.sampleInfo.sampleDuration.text = StringUtils.getDurationStringFromMillis(sample.getAllSamplePlayingDuration(), false)

            // The stored type must match an enum constant name once uppercased; Kotlin's valueOf
            // throws IllegalArgumentException otherwise.
            val voice = VoiceChangeTypes.valueOf(sample.voiceChangeType.uppercase())

            // voiceAdapter is assigned only when a sample is present. With no sample it stays
            // uninitialized, and reading it throws.
            // A chosen voice is applied to the sample as the mixer's voice change applies it.
            voiceAdapter = VoiceEffectsAdapter { chosen ->
                sample.voiceChangeType = chosen.alias
                toolViewModel.showProgress(getString(R.string.big_file_change), false)
                // The work runs on the IO dispatcher in the view model's scope, so it is tied to
                // the view model's lifetime rather than this activity's.
                toolViewModel.viewModelScope.launch(Dispatchers.IO) {
                    applySampleChanges(sample)
                }
            }
            // Voice effects are laid out three per row.
            binding.sampleInfo.voicesList.layoutManager = GridLayoutManager(this, 3)
            binding.sampleInfo.voicesList.adapter = voiceAdapter
            // Called after the adapter is attached, so the sample's current voice shows as
            // selected.
            voiceAdapter.setSelected(voice)
        }
    }

    override fun updateTracks() {
        // Rebuilds the drawer from the view model, then restores its playback position before the
        // player and layout are refreshed.
        binding.drawerView.setup(toolViewModel)
        binding.drawerView.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }

    lateinit var voiceAdapter: VoiceEffectsAdapter
}
