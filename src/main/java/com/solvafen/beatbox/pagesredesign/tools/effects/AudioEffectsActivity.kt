/*
 * Screen that lists audio effects for a loaded sample, applies the chosen one and keeps the
 * waveform, playhead and time labels in step with playback. onCreate binds the layout and sets the
 * panel binder and drawer margin before the base onCreate runs. onSampleLoaded builds the 3-column
 * effects grid, sets up the effect handlers once and wires the toggle and click listeners.
 * Applying an effect syncs the handlers with the sample, shows progress and runs ApplyEffectTask
 * on the IO dispatcher, with the isApplying flag blocking overlapping runs. The seek and layout
 * callbacks pass the playhead and width through the binding.
 */
package com.solvafen.beatbox.pagesredesign.tools.effects

import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import a2.DrawerHolder
import androidx.lifecycle.viewModelScope
import bg.ClickAction
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import jd.Align
import jd.Shape
import jd.Tooltip
import jd.TooltipBuilder
import kh.EffectsDrawerCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lf.EffectsAdapter
import lg.ApplyEffectTask
import lg.EffectCheckedListener
import lg.EffectControlFactory
import lg.EffectSelectionListener
import ug.EffectsPanelBinder
import vg.TimeFormatter
import we.AudioEffectsBinding
import wg.EffectType
import wg.EffectsRepository
import wg.WaveformMath
import androidx.core.content.ContextCompat
import nf.EffectHandler
import kotlin.NoWhenBranchMatchedException

class AudioEffectsActivity : ToolsActivity() {

    private val effectControlOne by lazy(EffectControlFactory(this, 0))
    private val effectControlTwo by lazy(EffectControlFactory(this, 1))
    private val effectControlThree by lazy(EffectControlFactory(this, 2))
    private val effectControlFour by lazy(EffectControlFactory(this, 3))
    private val effectControlFive by lazy(EffectControlFactory(this, 4))
    private val effectControlSix by lazy(EffectControlFactory(this, 5))
    private val effectControlSeven by lazy(EffectControlFactory(this, 6))
    private val effectControlEight by lazy(EffectControlFactory(this, 7))
    private val effectControlNine by lazy(EffectControlFactory(this, 8))
    /**
     * Cast to a Map whose values are used as EffectHandler instances. They are set up once in
     * onSampleLoaded and given the sample again before each apply.
     */
    private val effectControlsMap by lazy(EffectControlFactory(this, 9))

    private var selectedEffect: EffectType? = null
    /**
     * Set to true when an apply starts and back to false on the UI thread when the job completes,
     * so taps during a run are ignored.
     */
    private var isApplying = false
    /**
     * Keeps handler setup to the first successful sample load, even if onSampleLoaded runs again.
     */
    private var effectsInitialized = false

    private lateinit var binding: AudioEffectsBinding
    private lateinit var effectsAdapter: EffectsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_effects)
        binding.activity = this
        setupToolbar(binding.u)
        setupAppBar(binding.p)
        panelBinder = EffectsPanelBinder(binding.y)

        // panelBinder and drawerMargin are assigned before super.onCreate, so they are already set
        // when the base class onCreate runs.
        drawerMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        super.onCreate(savedInstanceState)

        binding.z.setListener(EffectsDrawerCallback(this, 3))

        binding.A.gesturesListener = DrawerHolder(this, 27)
    }

    override fun onResume() {
        super.onResume()
        pendingRefresh = false
        binding.A.releaseDrawer()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay_play_stop_btn -> {
                togglePlay()
            }
            R.id.close_btn -> {
                closeTool(false, true)
            }
            R.id.export_btn -> {
                exportAudio(true)
            }
            R.id.back_btn -> {
                cancelEffect()
            }
            R.id.apply_effect_btn -> {
                applySelectedEffect()
            }
        }
    }

    override fun onBackPressed() {
        // When binding.s.I is true, back clears the effect selection instead of leaving the
        // activity.
        if (binding.s.I) {
            cancelEffect()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPlaybackRefresh() {
        binding.A.releaseDrawer()
    }

    override fun onScrubStart() {
        binding.A.drawerHolder
    }

    override fun onSeek(value: Float) {
        binding.A.setPlayhead(value)
        binding.r.setText(TimeFormatter.format(viewModel.durationMS, false, true))
        updateDurationText()
        updateTimeline()
    }

    override fun onLayoutChanged() {
        // Content width minus the drawer margin on both sides. For example, 1080 - 2 * 24 = 1032
        // px.
        val measureWidth = contentWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2

        binding.z.setMeasureWidth(measureWidth)
        binding.z.requestLayout()
        binding.A.drawerWidth = measureWidth

        updateDrawer()
    }

    override fun onPlayingChanged(isPlaying: Boolean) {
        binding.isPlaying = isPlaying
        binding.A.invalidate()
        viewModel.isPlaying = isPlaying
    }

    /**
     * If playback is at or past the playing duration, it restarts from 0. Otherwise it seeks to
     * the current position again. With a position of 5000 and a duration of 5000, it seeks to 0.
     */
    override fun onSeekToStart() {
        viewModel.seekTo(
            if (viewModel.currentPosition >= viewModel.playingDurationMS) 0 else viewModel.currentPosition
        )
    }

    override fun onSampleLoaded() {
        viewModel.delayedHideProgress()

        updateControls()

        binding.r.setText(TimeFormatter.format(viewModel.durationMS, false, true))

        updateTimeline()

        val containerWidth = contentWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        // Runs before the setup and layout pass below, with the same width that onLayoutChanged
        // works out.
        WaveformMath.calculate(viewModel.durationMS, containerWidth)

        // Without a track, the user sees an error toast and the activity finishes.
        if (viewModel.track != null) {
            binding.A.setup(viewModel)

            onLayoutChanged()
            updateDurationText()

            // With no sample, setup has already run but the effects grid and its listeners are not
            // built.
            val sample = viewModel.sample ?: return
            effectsAdapter = EffectsAdapter(EffectsRepository.effectTypes, EffectSelectionListener(this, 20))
            effectsAdapter.sample = sample
            effectsAdapter.notifyDataSetChanged()

            binding.s.v.layoutManager = GridLayoutManager(this, 3)
            binding.s.v.setAdapter(effectsAdapter)
            binding.s.s(false)

            // If the flag is missing, a second sample load would set up every handler again.
            if (!effectsInitialized) {
                (effectControlsMap as Map<*, *>).values.forEach { (it as EffectHandler).initialize(sample) }
                effectsInitialized = true
            }

            binding.s.F.setOnCheckedChangeListener(EffectCheckedListener(this, 0))
            binding.s.G.setOnClickListener(ClickAction(this, 11))
        } else {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun onReady() {
        binding.A.setup(viewModel)
        binding.A.setPlayhead(viewModel.currentPosition.toFloat())
        updateControls()
        onLayoutChanged()
        updateDrawer()
    }

    private fun applySelectedEffect() {
        if (isApplying) return

        val sample = viewModel.sample ?: return

        (effectControlsMap as Map<*, *>).values.forEach { (it as EffectHandler).setSample(sample) }

        // The tag is present only while setChecked runs and is cleared right after.
        selectedEffect?.let { effect ->
            binding.s.F.setTag("tag")
            binding.s.F.setChecked(isEffectActive(effect))
            binding.s.F.setTag(null)
        }

        isApplying = true
        viewModel.showProgress(getString(R.string.big_file_change), false)

        // invokeOnCompletion fires on success, failure or cancellation, on whatever thread ends
        // the job, so the reset of isApplying is posted to the UI thread.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = ApplyEffectTask(this, sample, null, 0))
            .invokeOnCompletion { runOnUiThread { isApplying = false } }
    }

    /**
     * Clears the selection, resets the panel and redraws the grid so no cell still shows as
     * chosen.
     */
    private fun cancelEffect() {
        selectedEffect = null
        binding.s.s(false)
        effectsAdapter.notifyDataSetChanged()
    }

    /**
     * A null message becomes empty text. The 8 dp arrow size is converted with the system display
     * metrics, not this activity's.
     */
    fun createTooltip(message: String?): Tooltip {
        val builder = TooltipBuilder(this).apply {
            initialize()
            prepare()
            text = message ?: ""
            textColor = ContextCompat.getColor(this@AudioEffectsActivity, android.R.color.white)
            textSize = 13f
            align = Align.ALIGN_ANCHOR
            applyDefaults()
            arrowSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8f,
                Resources.getSystem().displayMetrics
            )
            backgroundColor = ContextCompat.getColor(
                this@AudioEffectsActivity,
                R.color.tooltip_bg_color
            )
            shape = Shape.CIRCULAR
            isCancelable = false
        }
        return Tooltip(this, builder)
    }

    private fun isEffectActive(effect: EffectType): Boolean {
        val sample = viewModel.sample ?: return false
        // Ordinals 0 to 8 each read their own enabled flag on the sample, and any other ordinal
        // throws. With no sample, the result is false.
        return when (effect.ordinal) {
            0 -> sample.effect0Enabled
            1 -> sample.effect1Enabled
            2 -> sample.effect2Enabled
            3 -> sample.effect3Enabled
            4 -> sample.effect4Enabled
            5 -> sample.effect5Enabled
            6 -> sample.effect6Enabled
            7 -> sample.effect7Enabled
            8 -> sample.effect8Enabled
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun updateEmptyState() {
        // Needs effectsAdapter, which is only assigned in onSampleLoaded. Calling this earlier
        // throws because the lateinit property is not yet set.
        val anyAvailable = effectsAdapter.items.any { effectsAdapter.isAvailable(it) }
        binding.s.G.visibility = if (anyAvailable) View.VISIBLE else View.GONE
    }

    private fun updateDurationText() {
        // Shows the current playback position, while binding.r shows the total duration.
        binding.x.setText(TimeFormatter.format(viewModel.currentPosition, false, true))
    }
}
