package com.solvafen.beatbox.pagesredesign.tools.voicefx

import adapters.EffectsAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import bindings.AudioVoiceFxBinding
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import formatting.TimeFormatter
import gestures.EffectsDrawerCallback
import listeners.WaveformListener
import panels.EffectsPanelBinder
import samples.VoiceEffect
import selection.VoiceSelectionCallback
import timeline.WaveformMath

class AudioVoiceFXActivity : ToolsActivity() {
    private var active = false

    private lateinit var binding: AudioVoiceFxBinding

    companion object {
        const val DEFAULT_POSITION = 0
    }

    fun updateCurrentTimeLabel() {
        binding.currentTimeText.text = TimeFormatter.format(player().positionMs, false, true)
    }

    override fun updateWaveformWidth() {
        // The drawer margin is taken off both sides. For example, a 1080 px screen with a 24 px
        // margin gives 1056 px, and the waveform and drawer share that width.
        val width = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.waveformView.setMeasureWidth(width)
        binding.waveformView.requestLayout()
        binding.drawerView.setDrawerWidth(width)
        refreshTimeline()
    }

    override fun seekToPosition() {
        // Restarts from 0 once the position has reached or passed the playing duration; otherwise
        // playback resumes where it is.
        player().seekTo(if (player().positionMs >= player().playingDurationMS) 0 else player().positionMs)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay_play_stop_btn -> togglePlayback()
            R.id.close_btn -> {
                closeTool(false, true)
            }
            R.id.export_btn -> {
                exportAudio(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_voice_fx)
        binding.activity = this
        attachLoadingOverlay(binding.loadingOverlay)
        attachPlaybackControls(binding.playbackControls)
        panelBinder = EffectsPanelBinder(binding.drawerControls)
        drawerMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        // The binding, overlays, playback controls, panel binder and drawer margin are all set
        // before this call, so they are already assigned when the base class's onCreate runs.
        super.onCreate(savedInstanceState)

        binding.waveformView.setListener(WaveformListener(this, 27))

        binding.drawerView.setGesturesListener(EffectsDrawerCallback(this, 29))
    }

    override fun onResume() {
        super.onResume()
        paused = false
        binding.drawerView.redraw()
    }

    override fun refreshWaveform() {
        binding.drawerView.redraw()
    }

    override fun onPlaybackIdle() {
        binding.drawerView.drawTrackPosition()
    }

    override fun onZoomChanged(zoom: Float) {
        binding.drawerView.updatePosition(zoom)
        binding.durationText.text = TimeFormatter.format(player().durationMS, false, true)
        updateCurrentTimeLabel()
        refreshProgress()
    }

    override fun setLoopEnabled(enabled: Boolean) {
        binding.loopEnabled = enabled
        binding.drawerView.invalidate()
        player().loopEnabled = enabled
    }

    override fun bindSample() {
        player().delayedHideProgress()

        refreshControls()
        binding.durationText.text = TimeFormatter.format(player().durationMS, false, true)
        refreshProgress()

        val width = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2

        WaveformMath.compute(player().durationMS, width)

        // show error if some errors happened
        if (player().audioData == null) {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT)
                .show()
            // Without audio data the screen closes here, before the drawer is bound to the player,
            // so nothing below runs.
            finish()
            return
        }

        binding.drawerView.setup(player())

        updateWaveformWidth()
        updateCurrentTimeLabel()

        val sample = player().sample
        if (sample != null) {
            binding.sampleInfo.sampleName.text = sample.name
            binding.sampleInfo.sampleDuration.text = TimeFormatter.format(sample.durationMs, false, true)

            val voice = VoiceEffect.fromKey(sample.voiceKey)

            // voiceAdapter is assigned only when a sample is present. With no sample it stays
            // uninitialized, and reading it throws.
            voiceAdapter = EffectsAdapter(
                VoiceSelectionCallback(this, sample, 0)
            )
            binding.sampleInfo.voicesList.layoutManager = GridLayoutManager(this, 3)
            binding.sampleInfo.voicesList.adapter = voiceAdapter
            // Marks the sample's stored voice as selected once the adapter is attached.
            voiceAdapter.setSelected(voice)
        }
    }

    override fun setupEditor() {
        binding.drawerView.setup(player())
        binding.drawerView.updatePosition(player().positionMs.toFloat())
        refreshControls()
        updateWaveformWidth()
        refreshTimeline()
    }

    lateinit var voiceAdapter: EffectsAdapter
}
