/*
 * Applies an equalizer to one sample of a track, on top of ToolsActivity. onCreate hands the
 * binding's views to the base class before calling its onCreate. Once the view model has data,
 * setup sizes the timeline and closes the screen if the track is missing; otherwise it fills the
 * band sliders and the template grid from the sample's stored bands. The two adapters drive each
 * other: picking a template rewrites the sliders, and moving a slider selects CUSTOM. Playback
 * callbacks keep the drawer, the time labels and the indicator in step, and Apply writes the bands
 * into the sample before running applySampleChanges on the IO dispatcher.
 */
package com.solvafen.beatbox.pagesredesign.tools.equalizer

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioEqualizerBinding
import com.solvafen.beatbox.pagesredesign.adapter.EqualizerBandHZItemAdapter
import com.solvafen.beatbox.pagesredesign.adapter.EqualizerBandTemplatesAdapter
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.pagesredesign.tools.applySampleChanges
import com.solvafen.beatbox.pagesredesign.tools.drawerGesturesListener
import com.solvafen.beatbox.pagesredesign.tools.timeLineListener
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioEqualizerActivity : ToolsActivity() {
    
    lateinit var binding: ActivityAudioEqualizerBinding
    /**
     * Both adapters are created only in setup, and only when the view model holds a sample; until
     * then, reading either one throws.
     */
    lateinit var templatesAdapter: EqualizerBandTemplatesAdapter
    lateinit var seekBarsAdapter: EqualizerBandHZItemAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityAudioEqualizerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.handler = this

        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        // The base onCreate runs only after the indicator, ad container, progress helper and
        // padding fields are assigned, so they are already set whenever it executes.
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

        // The drawer spans the screen minus the margin on both sides, so 1080 px with a 24 px
        // margin gives 1032 px; the timeline zoom is then computed from that width and the
        // duration.
        val drawerWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, drawerWidth)

        // This check runs after the progress is hidden and the duration shown. On a null track the
        // screen closes before the drawer or the equalizer lists are set up.
        if (toolViewModel.track == null) {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        binding.effectsDrawerView.setup(toolViewModel)
        fitContent()
        updateTimeText()
        
        toolViewModel.sample?.let { sample ->
            binding.equalizerSection.sampleTitle.text = sample.sourceName
            binding.equalizerSection.sampleDuration.text = StringUtils.getDurationStringFromMillis(sample.getAllSamplePlayingDuration(), false)
            
            // Initialize equalizer view
            templatesAdapter = EqualizerBandTemplatesAdapter(Constants.EQUALIZER_TEMPLATES)
            seekBarsAdapter = EqualizerBandHZItemAdapter()
            // A sample with no stored bands starts from the FLAT template's values.
            seekBarsAdapter.items = sample.equalizerBandMap ?: Constants.EQUALIZER.FLAT.map
            // Moving a band slider switches the template to CUSTOM, as in the mixer's equalizer.
            seekBarsAdapter.stopProgressChanged = { _, _ ->
                if (templatesAdapter.selectedItem !== Constants.EQUALIZER.CUSTOM) {
                    templatesAdapter.selectedItem = Constants.EQUALIZER.CUSTOM
                    seekBarsAdapter.notifyItemRangeChanged(0, seekBarsAdapter.itemCount)
                }
            }
            binding.equalizerSection.equalizerRecyclerview.layoutManager = WrapContentLinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            binding.equalizerSection.equalizerRecyclerview.adapter = seekBarsAdapter
            binding.equalizerSection.equalizerRecyclerview.setAllowScroll(false)
            // The highlighted template is whatever findByMap matches to the stored bands; with no
            // stored bands, or a null match, it falls back to FLAT.
            templatesAdapter.selectedItem = sample.equalizerBandMap?.let { Constants.EQUALIZER.findByMap(it) } ?: Constants.EQUALIZER.FLAT
            // A template sets the sliders: CUSTOM keeps the current values, NONE clears them.
            templatesAdapter.bandTemplateSelected = { template ->
                seekBarsAdapter.items = when (template) {
                    Constants.EQUALIZER.CUSTOM -> seekBarsAdapter.values ?: Constants.EQUALIZER.CUSTOM.map
                    Constants.EQUALIZER.NONE -> null
                    else -> template.map
                }
            }
            // Templates are laid out in two rows that scroll horizontally.
            binding.equalizerSection.templatesRecyclerview.layoutManager = StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.HORIZONTAL)
            binding.equalizerSection.templatesRecyclerview.adapter = templatesAdapter
            
            setEqualizerEnabled(false)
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
    
    fun setEqualizerEnabled(enabled: Boolean) {
        binding.equalizerSection.equalizerEnabled = enabled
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
            view?.id == R.id.apply_btn -> {
                // Returning on a null sample also keeps the adapters untouched, since setup
                // creates them only when a sample exists.
                val sample = toolViewModel.sample ?: return
                // Choosing NONE stores null bands; any other template stores the sliders' current
                // items.
                val eq = if (templatesAdapter.selectedItem == Constants.EQUALIZER.NONE) null else seekBarsAdapter.items
                sample.equalizerBandMap = eq
                // equalizerEnabled always mirrors whether bands are set, so NONE clears it.
                sample.equalizerEnabled = sample.equalizerBandMap != null
                // The progress is shown before the change is launched in the view model's scope,
                // so it stays visible while applySampleChanges works on the IO dispatcher.
                toolViewModel.showProgress(getString(R.string.big_file_change), false)
                toolViewModel.viewModelScope.launch(Dispatchers.IO) {
                    applySampleChanges(sample)
                }
            }
        }
    }
}
