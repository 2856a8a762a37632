package com.solvafen.beatbox.pagesredesign.tools.equalizer

import ag.StemsCallback
import ag.ProductsCallback
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import kh.EffectsDrawerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lf.RecordingsAdapter
import lf.EffectsAdapter
import m1.WaveformListener
import mg.SpacingDecoration
import ug.EffectsPanelBinder
import vg.TimeFormatter
import we.ActivityAudioEqualizerBinding
import wg.EffectsRepository
import wg.EqualizerPreset
import wg.WaveformMath

class AudioEqualizerActivity : ToolsActivity() {
    
    lateinit var binding: ActivityAudioEqualizerBinding
    lateinit var templatesAdapter: EffectsAdapter
    lateinit var seekBarsAdapter: RecordingsAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_equalizer)
        binding.handler = this

        setupToolbar(binding.toolbar)
        setupBottomBar(binding.bottomBar)
        panelBinder = EffectsPanelBinder(binding.drawer)
        drawerMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        // These are assigned before super.onCreate runs, so they are already set by the time it
        // executes.
        super.onCreate(savedInstanceState)

        binding.waveformView.setListener(WaveformListener(this, 6))
        binding.effectsDrawerView.setGesturesListener(EffectsDrawerCallback(this, 8))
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

        // This check runs after the progress is hidden and the duration shown. On a null audio the
        // screen closes before the drawer or the equalizer lists are set up.
        if (viewModel().audio == null) {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.effectsDrawerView.setup(viewModel())
        updateLayoutWidth()
        updateTimeText()
        
        // Both adapters are created only here, and only when a sample exists. The apply branch in
        // onClick returns on a null sample before it touches them.
        viewModel().sample?.let { sample ->
            binding.equalizerSection.sampleTitle.text = sample.title
            binding.equalizerSection.sampleDuration.text = TimeFormatter.format(sample.durationMs, showCents = false, showDecimals = true)
            
            // Initialize equalizer view
            templatesAdapter = EffectsAdapter(EffectsRepository.presets)
            seekBarsAdapter = RecordingsAdapter()
            // The sliders start from the sample's saved bands, or from the flat preset when none
            // are stored.
            seekBarsAdapter.addData(sample.equalizerBands ?: EqualizerPreset.FLAT.bands)
            seekBarsAdapter.listener = ProductsCallback(this, 8)
            binding.equalizerSection.equalizerRecyclerview.layoutManager = WrapContentLinearLayoutManager(RecyclerView.HORIZONTAL)
            binding.equalizerSection.equalizerRecyclerview.adapter = seekBarsAdapter
            binding.equalizerSection.equalizerRecyclerview.setAllowScroll(false)
            // The highlighted template is derived from the saved bands, and falls back to FLAT
            // when the sample has none.
            templatesAdapter.select(sample.equalizerBands?.let { EqualizerPreset.fromMap(it) } ?: EqualizerPreset.FLAT)
            templatesAdapter.listener = StemsCallback(this, 9)
            // The templates are laid out as two rows that scroll sideways.
            binding.equalizerSection.templatesRecyclerview.layoutManager = StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.HORIZONTAL)
            binding.equalizerSection.templatesRecyclerview.addItemDecoration(SpacingDecoration(this, 0))
            binding.equalizerSection.templatesRecyclerview.adapter = templatesAdapter
            
            // The equalizer section starts disabled after loading.
            setEqualizerEnabled(false)
        }
    }
    
    override fun onAudioReady() {
        binding.effectsDrawerView.setup(viewModel())
        binding.effectsDrawerView.setPosition(viewModel().position)
        updateDrawerState()
        updateLayoutWidth()
        refreshLayout()
    }
    
    fun setEqualizerEnabled(enabled: Boolean) {
        binding.equalizerSection.equalizerEnabled = enabled
    }
    
    override fun updateLayoutWidth() {
        // The drawer spans the screen minus the margin on both sides. For example, a 1080 px
        // screen with a 24 px margin gives 1032 px.
        val drawerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.waveformView.setMeasureWidth(drawerWidth)
        binding.waveformView.requestLayout()
        binding.effectsDrawerView.setDrawerWidth(drawerWidth)
        refreshLayout()
    }
    
    override fun seekToPlaybackPosition() {
        // Playback restarts at 0 once the position reaches or passes the playing duration. With
        // both at 5000 ms, the seek goes to 0.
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
            view?.id == R.id.apply_btn -> {
                val sample = viewModel().sample ?: return
                // Choosing the NONE template stores null bands instead of the slider values.
                val eq = if (templatesAdapter.selectedTemplate == EqualizerPreset.NONE) null else seekBarsAdapter.rawData
                sample.equalizerBands = eq
                // hasEqualizer always mirrors whether bands are set, so NONE clears it.
                sample.hasEqualizer = sample.equalizerBands != null
                viewModel().showProgress(getString(R.string.big_file_change), false)
                // Sample changes are applied on the IO dispatcher, inside the view model's scope
                // rather than the activity's.
                viewModel().viewModelScope.launch(Dispatchers.IO) {
                    applySampleChanges(sample)
                }
            }
        }
    }
}
