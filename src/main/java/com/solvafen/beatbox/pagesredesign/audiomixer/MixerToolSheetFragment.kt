/*
 * Shows one editing panel at a time for a single mixer sample and writes the user's edits back
 * into that sample. `open` takes a tool and a side, and `updateSample` takes a sample; both
 * rebuild the panel through `initTool`. `initTool` hides every panel, then calls the matching
 * `init…` method, which fills the views from the sample and wires their listeners. Cut, repeat,
 * volume and vocal edits change the sample at once, then refresh the player, the view model's
 * metadata or history, and the `invalidateDrawer` callback. Equalizer, speed, noise-removal and
 * voice-change edits only set `hasEffectChanges` until Apply (or the close dialog) copies the
 * values into the sample and runs `sequenceApplyEffects`.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.listeners.common.RepeatListener
import com.solvafen.beatbox.callback.listeners.common.SimpleSeekBarChangeListener
import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcher
import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcherDecimal
import com.solvafen.beatbox.databinding.MixerToolBottomSheetBinding
import com.solvafen.beatbox.history.HistoryConstants
import com.solvafen.beatbox.pagesredesign.adapter.EqualizerBandHZItemAdapter
import com.solvafen.beatbox.pagesredesign.adapter.EqualizerBandTemplatesAdapter
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

/**
 * A sliding tool sheet built on OpeningSheetFragment; it sets the base class's `playingButton`,
 * `root`, screen size, `openSide` and panel size, and calls its `createAdView`, `animateOpen` and
 * `animateClose`.
 */
class MixerToolSheetFragment : OpeningSheetFragment() {
    lateinit var mixerViewModel: AudioMixerViewModel
    lateinit var binding: MixerToolBottomSheetBinding
    /**
     * The sample being edited. Nearly every method reads it with `!!`, so it must be set, for
     * example by `updateSample`, before `open` or `initTool` runs any tool other than SPLIT_VOICE.
     */
    var selectedSample: MixerTrackSample? = null
    /**
     * The active tool; `initTool`, the Apply and Reset handlers and `close` all branch on it, and
     * it starts as CUT until `open` replaces it.
     */
    private var tool: Tool = Tool.CUT
    // for equalizer
    // band templates list
    lateinit var templatesAdapter: EqualizerBandTemplatesAdapter
    // seek bars of the bands of the selected template
    lateinit var seekBarsAdapter: EqualizerBandHZItemAdapter
    /**
     * Set only through `setHasChanges` (and cleared in `onViewCreated`); `close` reads it to
     * decide whether to ask about unapplied edits.
     */
    var hasEffectChanges = false
    /**
     * Called after every edit that changes how the sample is drawn; it does nothing until the host
     * assigns a callback.
     */
    var invalidateDrawer: () -> Unit = {}
    /**
     * Fills the cut panel from the sample's offsets and durations and wires both start and end
     * controls. Each control calls the sample's `changeStartOffset`/`changeEndOffset` with a
     * delta, and refreshes the views only when that call returns true.
     */
    private fun initCutPanelForSample(selectedSample: MixerTrackSample) {
        binding.applyBtn.visibility = View.GONE
        binding.mixerCutBar.root.visibility = View.VISIBLE
        binding.mixerCutBar.setSampleDurationMs(selectedSample.getAllSamplePlayingDuration())
        binding.mixerCutBar.setStartOffsetMs(selectedSample.startOffsetMS)
        binding.mixerCutBar.setEndOffsetMs(selectedSample.endOffsetMS)
        // Caps how far the offset bar can go, measured against the untrimmed length. For example,
        // a 5000 ms original with a 500 ms minimum gives a max of 4500.
        binding.mixerCutBar.cutFromStartSeekBar.max =
            selectedSample.originalSampleRealDurationMS - TimeLineConstants.sampleMinDurationMS
        binding.mixerCutBar.cutFromStartSeekBar.setProgress(selectedSample.startOffsetMS)
        binding.mixerCutBar.cutFromEndSeekBar.max =
            selectedSample.originalSampleRealDurationMS - TimeLineConstants.sampleMinDurationMS
        binding.mixerCutBar.cutFromEndSeekBar.setProgress(selectedSample.endOffsetMS)



        // Held step buttons: each button's tag is the signed step in ms, and a missing tag counts
        // as 0. Every accepted step calls `updateData(null)`, which refreshes metadata and layout
        // but adds no history entry.
        binding.mixerCutBar.setStartOffsetButtonsRepeatListener(RepeatListener(400, 50, View.OnClickListener {
             val offsetMS =
                Integer.valueOf((it.tag as String? ?: "0"))
            if (selectedSample.changeStartOffset(offsetMS)) {
                binding.mixerCutBar.cutFromStartSeekBar.setProgress(selectedSample.startOffsetMS)
                binding.mixerCutBar.setSampleDurationMs( selectedSample.getAllSamplePlayingDuration())
                binding.mixerCutBar.setStartOffsetMs(selectedSample.startOffsetMS)
                mixerViewModel.updatePlayer()
                updateData(null)
                invalidateDrawer.invoke()
            }
        }))
        // Drag handling for the start offset; `changed` carries the result of the last drag step
        // over to the touch release.
        binding.mixerCutBar.cutFromStartSeekBar.setOnSeekBarChangeListener( object : SimpleSeekBarChangeListener() {
            // Starts true, so a touch that is released without any progress change still records a
            // CUT history entry.
            var changed = true
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (seekBar != null) {
                    if (fromUser) {
                        // Turns the bar's absolute position into a delta from the current offset.
                        // For example, an offset of 200 dragged to 350 passes 150.
                        val offsetMS = seekBar.progress - selectedSample.startOffsetMS
                        changed = selectedSample.changeStartOffset(offsetMS)
                        if (changed) {
                            // Writes the sample's resulting offset back into the bar, so the bar
                            // shows the value the sample holds rather than the raw drag position.
                            binding.mixerCutBar.cutFromStartSeekBar.setProgress(selectedSample.startOffsetMS)
                            binding.mixerCutBar.setSampleDurationMs( selectedSample.getAllSamplePlayingDuration())
                            binding.mixerCutBar.setStartOffsetMs(selectedSample.startOffsetMS)
                            mixerViewModel.updatePlayer()
                            invalidateDrawer.invoke()
                        }
                    }
                }
            }
            // Adds one CUT history entry per drag, and only if the last step was accepted;
            // individual drag steps add none.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStartTrackingTouch(seekBar)
                if (changed) {
                    updateData(HistoryConstants.MIXER_ACTION_CUT)
                }
            }
        })
        // Mirror of the start-offset buttons for the end offset, with the same tag-as-step rule
        // and no history entry per step.
        binding.mixerCutBar.setEndOffsetButtonsRepeatListener(RepeatListener(400, 50, View.OnClickListener {
            val offsetMS =
                Integer.valueOf((it.tag as String? ?: "0"))
            if (selectedSample.changeEndOffset(offsetMS)) {
                binding.mixerCutBar.cutFromEndSeekBar.setProgress(selectedSample.endOffsetMS)
                binding.mixerCutBar.setSampleDurationMs( selectedSample.getAllSamplePlayingDuration())
                binding.mixerCutBar.setEndOffsetMs(selectedSample.endOffsetMS)
                mixerViewModel.updatePlayer()
                updateData(null)
                invalidateDrawer.invoke()
            }
        }))

        // Mirror of the start-offset drag listener for the end offset.
        binding.mixerCutBar.cutFromEndSeekBar.setOnSeekBarChangeListener( object : SimpleSeekBarChangeListener() {
            var changed = true
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (seekBar != null) {
                    if (fromUser) {
                        // Same delta scheme as the start bar: the new position minus the current
                        // end offset.
                        val offsetMS = seekBar.progress - selectedSample.endOffsetMS
                        changed = selectedSample.changeEndOffset(offsetMS)
                        if (changed) {
                            binding.mixerCutBar.cutFromEndSeekBar.setProgress(selectedSample.endOffsetMS)
                            binding.mixerCutBar.setSampleDurationMs( selectedSample.getAllSamplePlayingDuration())
                            binding.mixerCutBar.setEndOffsetMs(selectedSample.endOffsetMS)
                            mixerViewModel.updatePlayer()
                            invalidateDrawer.invoke()
                        }
                    }
                }
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                super.onStartTrackingTouch(seekBar)
                if (changed) {
                    updateData(HistoryConstants.MIXER_ACTION_CUT)
                }
            }
        })
    }

    /**
     * Builds the equalizer panel: a strip of band bars fed from the sample's band map, and a row
     * of templates. Edits stay in the adapters until Apply copies them into the sample.
     */
    private fun initEqualizerPanelForSample(selectedSample: MixerTrackSample) {
        binding.applyBtn.visibility = View.VISIBLE

        binding.mixerEqualizerBar.root.visibility = View.VISIBLE
        binding.mixerEqualizerBar.appliedSwitchContainer.visibility = if (selectedSample.hasEqualizerApplied()) View.VISIBLE else View.GONE
        // The switch's listener ignores changes made while the tag is non-null, so loading the
        // saved state here does not trigger a new effect run.
        binding.mixerEqualizerBar.appliedSwitch.tag = "tag"
        binding.mixerEqualizerBar.appliedSwitch.setChecked(selectedSample.equalizerEnabled)
        binding.mixerEqualizerBar.appliedSwitch.tag = null
        binding.mixerEqualizerBar.appliedSwitch.setOnCheckedChangedListener {
            // Only a toggle made by the user reaches this point; it flips `equalizerEnabled` and
            // re-runs the effect chain immediately, without waiting for Apply.
            if (binding.mixerEqualizerBar.appliedSwitch.tag == null) {
                selectedSample.equalizerEnabled = it
                sequenceApplyEffects()
            }
        }

        templatesAdapter = EqualizerBandTemplatesAdapter(Constants.EQUALIZER_TEMPLATES)
        seekBarsAdapter = EqualizerBandHZItemAdapter()
        // A sample with no band map shows the FLAT template's bands.
        seekBarsAdapter.items = selectedSample.equalizerBandMap ?: Constants.EQUALIZER.FLAT.map
        seekBarsAdapter.startProgressChanged = { _, _ ->

        }
        // When the user finishes moving a band, the template selection switches to CUSTOM so it no
        // longer claims a preset. The other band rows are then refreshed.
        seekBarsAdapter.stopProgressChanged = { _ , _->
            if (templatesAdapter.selectedItem !== Constants.EQUALIZER.CUSTOM) {
                templatesAdapter.selectedItem = Constants.EQUALIZER.CUSTOM;
                // Rebinds every band row after the template changes.
                seekBarsAdapter.notifyItemRangeChanged(0, seekBarsAdapter.getItemCount());
            }
            setHasChanges(true)
        }
        binding.mixerEqualizerBar.seekBarsRecyclerView.layoutManager =
            (WrapContentLinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            ))
        binding.mixerEqualizerBar.seekBarsRecyclerView.adapter = seekBarsAdapter
        binding.mixerEqualizerBar.seekBarsRecyclerView.setAllowScroll( false)
        // Highlights FLAT when the sample has no map; otherwise `findByMap` picks the template
        // matching the saved map.
        templatesAdapter.selectedItem = (
            if ( selectedSample.equalizerBandMap == null) Constants.EQUALIZER.FLAT
            else
                Constants.EQUALIZER.findByMap(selectedSample.equalizerBandMap))

        // Choosing a template replaces the band bars and always marks the panel as changed, even
        // if the same template is picked again.
        templatesAdapter.bandTemplateSelected = { list: Constants.EQUALIZER ->
            when (list) {
                // CUSTOM shows the adapter's `values`, or the CUSTOM template's map when those are
                // null.
                Constants.EQUALIZER.CUSTOM -> seekBarsAdapter.items = (
                    seekBarsAdapter.values ?: Constants.EQUALIZER.CUSTOM.map
                )

                // NONE clears the bars; Apply then stores a null band map for this template.
                Constants.EQUALIZER.NONE -> seekBarsAdapter.items = null

                else -> seekBarsAdapter.items = list.map
            }
            setHasChanges(true)
        }
        // A staggered grid with a single span lays the templates out in one horizontal row.
        binding.mixerEqualizerBar.bandTemplatesRecyclerVew.layoutManager =
            (
                    StaggeredGridLayoutManager(
                        1,
                        StaggeredGridLayoutManager.HORIZONTAL
                    ))
        binding.mixerEqualizerBar.bandTemplatesRecyclerVew.adapter = templatesAdapter

    }

    /**
     * Builds the noise-removal panel with four numeric fields, a noise-type radio group and level
     * buttons. Each input change only marks the panel as changed; Apply parses the fields into the
     * sample.
     */
    private fun initNoiseRemove(selectedSample: MixerTrackSample) {
        binding.resetBtn.visibility = View.VISIBLE
        binding.applyBtn.visibility = View.VISIBLE
        binding.mixerNoiseRemoveBar.root.visibility = View.VISIBLE

        // Loads the saved values under a tag, so the watchers' tag check ignores these writes.
        setEditTextValueNotFromUser(binding.mixerNoiseRemoveBar.lowpassValue,selectedSample.lowpass.toString())
        setEditTextValueNotFromUser(binding.mixerNoiseRemoveBar.highpassValue,selectedSample.highpass.toString())
        setEditTextValueNotFromUser(binding.mixerNoiseRemoveBar.noiseReductionValue,selectedSample.noiseReduction.toString())
        setEditTextValueNotFromUser(binding.mixerNoiseRemoveBar.noiseFloorValue,selectedSample.noiseFloor.toString())

        // The two numbers passed to each watcher are its bounds: 0–99999 here and for the highpass
        // field, 0.01–97.0 for noise reduction, and −80 to −20 for the noise floor.
        binding.mixerNoiseRemoveBar.lowpassValue.addTextChangedListener(object :  SimpleTextWatcher(binding.mixerNoiseRemoveBar.lowpassValue,0,99999){
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.mixerNoiseRemoveBar.lowpassValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })
        binding.mixerNoiseRemoveBar.highpassValue.addTextChangedListener(object :  SimpleTextWatcher(binding.mixerNoiseRemoveBar.highpassValue,0,99999){
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.mixerNoiseRemoveBar.highpassValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })
        binding.mixerNoiseRemoveBar.noiseReductionValue.addTextChangedListener(object :  SimpleTextWatcherDecimal(binding.mixerNoiseRemoveBar.noiseReductionValue,0.01,97.0){
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.mixerNoiseRemoveBar.noiseReductionValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })
        binding.mixerNoiseRemoveBar.noiseFloorValue.addTextChangedListener(object :  SimpleTextWatcher(binding.mixerNoiseRemoveBar.noiseFloorValue,-80,-20){
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (binding.mixerNoiseRemoveBar.noiseFloorValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })
        // Restores the saved level before the level buttons are wired.
        binding.mixerNoiseRemoveBar.setLevel(selectedSample.noiseRemoveLevel)

        // Maps the stored type code to a radio button; "s" and "v" select shellac and vinyl, and
        // any other value falls back to white.
        when(selectedSample.noiseType) {
            "s" -> binding.mixerNoiseRemoveBar.noiseTypeRadioGroup.check(com.solvafen.beatbox.R.id.noise_type_shellac)
            "v" -> binding.mixerNoiseRemoveBar.noiseTypeRadioGroup.check(com.solvafen.beatbox.R.id.noise_type_vinyl)
            else -> binding.mixerNoiseRemoveBar.noiseTypeRadioGroup.check(com.solvafen.beatbox.R.id.noise_type_white)
        }

        binding.mixerNoiseRemoveBar.noiseTypeRadioGroup.setOnCheckedChangeListener{ _, _ ->
            setHasChanges(true)
        }
        // Shared by the four level buttons; each button's tag holds its level as text, and it must
        // parse as an Int.
        var listener =  View.OnClickListener {
            setHasChanges(true)
            binding.mixerNoiseRemoveBar.setLevel( it.tag.toString().toInt())
        }

        binding.mixerNoiseRemoveBar.noiseRemoveLevelNoneBtn.setOnClickListener(listener)
        binding.mixerNoiseRemoveBar.noiseRemoveLevel1.setOnClickListener(listener)
        binding.mixerNoiseRemoveBar.noiseRemoveLevel2.setOnClickListener(listener)
        binding.mixerNoiseRemoveBar.noiseRemoveLevel3.setOnClickListener(listener)
        binding.mixerNoiseRemoveBar.noiseRemoveLevel1DetailsBtn.setOnClickListener { binding.mixerNoiseRemoveBar.noiseRemoveLevel1Details.toggle() }
        binding.mixerNoiseRemoveBar.noiseRemoveLevel2DetailsBtn.setOnClickListener { binding.mixerNoiseRemoveBar.noiseRemoveLevel2Details.toggle() }
        binding.mixerNoiseRemoveBar.noiseRemoveLevel3DetailsBtn.setOnClickListener { binding.mixerNoiseRemoveBar.noiseRemoveLevel3Details.toggle() }
    }

    /**
     * Builds the repeat panel; count and interval changes apply to the sample at once and update
     * the shown total playing duration.
     */
    private fun initRepeatPanelForSample(selectedSample: MixerTrackSample) {
        binding.applyBtn.visibility = View.GONE
        binding.mixerRepeatBar.root.visibility = View.VISIBLE
        binding.mixerRepeatBar.repeatCountValue.setText(selectedSample.repeatCount.toString())
        binding.mixerRepeatBar.repeatIntervalValue.setText(
            activity?.getString(R.string.millis_value, selectedSample.repeatIntervalMS)
        )
        binding.mixerRepeatBar.setSampleDurationMs(selectedSample.getAllSamplePlayingDuration())
        // Held button for the loop count: only the sign of the tag matters. A negative tag removes
        // exactly one repeat, and a zero, positive or missing tag adds one.
        val listener =
            RepeatListener(400, 50, object : RepeatListener.TouchListener {
                override fun onClick(view: View?): Boolean {
                    val offsetMS = view?.tag as String?
                    val i = if (offsetMS != null) {
                        offsetMS.toInt()
                    } else 0
                    // A failed decrement is silent, but `invalidateDrawer` still runs and the
                    // method still returns true.
                    if (i < 0) {
                        val value = -1
                        if (selectedSample.changeRepeatCount( value)) {
                            binding.mixerRepeatBar.repeatCountValue.setText(selectedSample.repeatCount.toString())
                            binding.mixerRepeatBar.setSampleDurationMs(selectedSample.getAllSamplePlayingDuration())
                            binding.mixerRepeatBar.repeatIntervalValue.setText(
                                activity?.getString(R.string.millis_value, selectedSample.repeatIntervalMS)
                            )
                        }
                    } else {
                        // A refused increment shows a toast and returns false before the drawer is
                        // redrawn.
                        if (!selectedSample.changeRepeatCount(1)) {
                            Toast.makeText(activity, R.string.can_not_repeat_more, Toast.LENGTH_LONG)
                                .show()
                            return false
                        }
                        binding.mixerRepeatBar.setSampleDurationMs(selectedSample.getAllSamplePlayingDuration())
                        binding.mixerRepeatBar.repeatCountValue.setText(selectedSample.repeatCount.toString())
                    }

                    invalidateDrawer.invoke()
                    return true
                }

                // On release, records one REPEAT history entry for the whole hold, whether or not
                // any step succeeded.
                override fun onUp() {
                    updateData(HistoryConstants.MIXER_ACTION_REPEAT)
                }
            })


        binding.mixerRepeatBar.setLoopButtonRepeatListener(listener)

        // The interval buttons' tags give the ms step. Unlike the count buttons, each accepted
        // step adds its own REPEAT history entry.
        binding.mixerRepeatBar.setIntervalButtonRepeatListener(RepeatListener(400, 50, View.OnClickListener {
            val offsetMS =
                Integer.valueOf((it.tag as String? ?: "0"))
            val changeResult = selectedSample.changeRepeatInterval(offsetMS)
            if (!changeResult) {
                Toast.makeText(activity, R.string.can_not_add_more_interval, Toast.LENGTH_LONG).show()
                return@OnClickListener
            }
            binding.mixerRepeatBar.setSampleDurationMs(selectedSample.getAllSamplePlayingDuration())
            binding.mixerRepeatBar.repeatIntervalValue.setText(
                activity?.getString(R.string.millis_value, selectedSample.repeatIntervalMS)
            )
            updateData(HistoryConstants.MIXER_ACTION_REPEAT)
            invalidateDrawer.invoke()
        }))


    }


    /**
     * Builds the speed panel. Reverse and the applied switch take effect at once, while tempo and
     * pitch changes wait for Apply.
     */
    private fun initSpeedPanelForSample(selectedSample: MixerTrackSample) {
        binding.applyBtn.visibility = View.VISIBLE
        binding.mixerSpeedBar.root.visibility = View.VISIBLE
        binding.mixerSpeedBar.reverseSampleContainer.setOnClickListener { toggleReverseSample() }
        binding.mixerSpeedBar.appliedSwitchContainer.visibility =
            if (selectedSample.hasSpeedApplied()) View.VISIBLE else View.GONE
        // Same tag guard as the equalizer switch, so setting the saved state does not re-run the
        // effects.
        binding.mixerSpeedBar.appliedSwitch.tag = "tag"
        binding.mixerSpeedBar.appliedSwitch.setChecked(selectedSample.speedEnabled)
        binding.mixerSpeedBar.appliedSwitch.tag = null
        binding.mixerSpeedBar.appliedSwitch.setOnCheckedChangedListener {
            if (binding.mixerSpeedBar.appliedSwitch.tag == null) {
                selectedSample.speedEnabled = it
                sequenceApplyEffects()
            }
        }
        binding.mixerSpeedBar.tempoSeekBar.setLabelNormalizer(10F)
        binding.mixerSpeedBar.reverseCheckBox.setChecked(selectedSample.isReverse)
        // The tempo bar works in tenths: a tempo of 1.5 sets progress 15, and Apply divides by 10
        // to get 1.5 back.
        binding.mixerSpeedBar.tempoSeekBar.setProgress((selectedSample.tempo * 10).toInt())
        // Pitch is stored as a Float but shown as an Int progress, so a fraction is dropped; 2.7
        // shows as 2.
        binding.mixerSpeedBar.pitchSeekBar.setProgress(selectedSample.pitch.toInt())
        binding.mixerSpeedBar.tempoSeekBar.setOnProgressChangeListener { _, _, _ ->
            setHasChanges(true)
        }
        binding.mixerSpeedBar.pitchSeekBar.setOnProgressChangeListener{_, _, _ ->
            setHasChanges(true)
        }
    }

    /**
     * Builds the vocal-removal panel, which has no Apply or Reset; toggling the switch writes the
     * flag and runs the effect chain immediately.
     */
    private fun initVocalRemove(selectedSample: MixerTrackSample) {
        binding.resetBtn.visibility = View.GONE
        binding.applyBtn.visibility = View.GONE
        binding.mixerRemoveVocalBar.root.visibility = View.VISIBLE
        binding.mixerRemoveVocalBar.removeVocalSwitcher.isChecked = selectedSample.removeVocal
        binding.mixerRemoveVocalBar.removeVocalSwitcher.setOnCheckedChangeListener { _, b ->
            selectedSample.removeVocal = b
            sequenceApplyEffects()
            // Re-reads the flag after the effect call, so the switch shows whatever value the
            // sample holds at that point.
            binding.mixerRemoveVocalBar.removeVocalSwitcher.isChecked = selectedSample.removeVocal
        }
    }

    /**
     * Builds the voice-change panel; a new selection only marks the panel as changed, and Apply
     * stores the checked button's tag as the type.
     */
    private fun initVoiceChange(selectedSample: MixerTrackSample) {
        binding.resetBtn.visibility = View.GONE
        binding.applyBtn.visibility = View.VISIBLE
        binding.mixerVoiceChangeBar.root.visibility = View.VISIBLE
        // Detaches the listener first, so the programmatic `check` calls below do not mark the
        // panel as changed.
        binding.mixerVoiceChangeBar.voiceChangeRadioGroup.setOnCheckedChangeListener(null)
        when (VoiceChangeTypes.valueOf(selectedSample.voiceChangeType.uppercase())) {
            VoiceChangeTypes.NONE -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.ALIEN -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.CHIPMUNK -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.DEEP -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.DISTORTED -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.HARMONIZER -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.REVERSE -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.ROBOTO -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.STUTTERING -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.TELEPHONE -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
            VoiceChangeTypes.WHISPERS -> binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(com.solvafen.beatbox.R.id.none_voice)
        }
        // Selects the radio button whose tag equals the stored type string; if no button has that
        // tag, the selection made by the `when` above stays.
        binding.mixerVoiceChangeBar.voiceChangeRadioGroup.findViewWithTag<RadioButton>(selectedSample.voiceChangeType)?.let {
            binding.mixerVoiceChangeBar.voiceChangeRadioGroup.check(it.id)
        }
        // Reattached only after the saved state is shown, so from here on only user choices call
        // `setHasChanges`.
        binding.mixerVoiceChangeBar.voiceChangeRadioGroup.setOnCheckedChangeListener { _, _ ->
            setHasChanges(true)
        }
    }


    /**
     * Builds the volume panel; volume and fades are written to the sample at once, and a history
     * entry is added only when a bar is released.
     */
    private fun initVolumePanelForSample(selectedSample: MixerTrackSample) {
        binding.applyBtn.visibility = View.GONE
        binding.mixerVolumeBar.root.visibility = View.VISIBLE
        binding.mixerVolumeBar.setFadeInMs(selectedSample.fadeInDurationMS)
        binding.mixerVolumeBar.setFadeOutMs(selectedSample.fadeOutDurationMS)
        binding.mixerVolumeBar.setVolume(selectedSample.volume)
        // Integer arithmetic: a 10000 ms sample gets 10000/2 − 10000/10 = 4000 as each fade bar's
        // max.
        binding.mixerVolumeBar.fadeInSeekBar.max =
            selectedSample.originalSamplePlayingDurationMS / 2 - selectedSample.originalSamplePlayingDurationMS / 10
        binding.mixerVolumeBar.fadeOutSeekBar.max =
            selectedSample.originalSamplePlayingDurationMS / 2 - selectedSample.originalSamplePlayingDurationMS / 10
        binding.mixerVolumeBar.fadeInSeekBar.setProgress(selectedSample.fadeInDurationMS)
        binding.mixerVolumeBar.fadeOutSeekBar.setProgress(selectedSample.fadeOutDurationMS)
        binding.mixerVolumeBar.volumeSeekBar.setProgress(selectedSample.volume)

        binding.mixerVolumeBar.setVolumeButtonRepeatListener(RepeatListener(400, 50, View.OnClickListener {
            val offsetMS =
                Integer.valueOf((it.tag as String? ?: "0"))
            // Clamps the stepped volume to 0..1000; for example, 990 plus a step of 50 becomes
            // 1000.
            val newValue = maxOf( selectedSample.volume + offsetMS, 0)
            val updatedValue = if (newValue> 1000) 1000 else newValue
            binding.mixerVolumeBar.volumeSeekBar.setProgress(updatedValue)
            selectedSample.normalizeVolume(updatedValue)
            binding.mixerVolumeBar.setVolume(updatedValue)
            invalidateDrawer.invoke()
        }))
        binding.mixerVolumeBar.setFadeInButtonRepeatListener(RepeatListener(400, 50, View.OnClickListener {
            val offsetMS =
                Integer.valueOf((it.tag as String? ?: "0"))
            var newValue = maxOf( selectedSample.fadeInDurationMS + offsetMS, 0)
            // A fade-in can never overlap the fade-out. With 10000 ms and a 3000 ms fade-out, a
            // fade-in of 6950 stepped by 100 is cut to 7000.
            if (newValue> (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeOutDurationMS)) {
                newValue = (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeOutDurationMS)
            }
            binding.mixerVolumeBar.fadeInSeekBar.setProgress(newValue)
            selectedSample.fadeInDurationMS = newValue
            binding.mixerVolumeBar.setFadeInMs(selectedSample.fadeInDurationMS)
            invalidateDrawer.invoke()
        }))
        binding.mixerVolumeBar.setFadeOutButtonRepeatListener(RepeatListener(400, 50, View.OnClickListener {
            val offsetMS =
                Integer.valueOf((it.tag as String? ?: "0"))
            var newValue = maxOf( selectedSample.fadeOutDurationMS + offsetMS, 0)
            if (newValue> (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeInDurationMS)) {
                newValue = (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeInDurationMS)
            }
            binding.mixerVolumeBar.fadeOutSeekBar.setProgress(newValue)
            selectedSample.fadeOutDurationMS = newValue
            binding.mixerVolumeBar.setFadeOutMs(selectedSample.fadeOutDurationMS)
            invalidateDrawer.invoke()
        }))
        // One listener serves all three bars and tells them apart by view id; it ignores progress
        // changes that do not come from the user.
        val listener = object : SimpleSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onProgressChanged(seekBar, progress, fromUser)
                if (fromUser) {
                    var newValue = progress
                    // Both fade branches apply the same overlap limit as the buttons and push any
                    // clamped value back into the bar.
                    when (seekBar.id) {
                        R.id.fade_in_seek_bar -> if (fromUser) {
                            if (newValue > (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeOutDurationMS)) {
                                newValue = (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeOutDurationMS)
                                binding.mixerVolumeBar.fadeInSeekBar.setProgress(newValue)
                            }
                            selectedSample.fadeInDurationMS = newValue
                            binding.mixerVolumeBar.setFadeInMs(selectedSample.fadeInDurationMS)
                        }
                        R.id.fade_out_seek_bar -> if (fromUser) {
                            if (newValue > (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeInDurationMS)) {
                                newValue = (selectedSample.originalSamplePlayingDurationMS - selectedSample.fadeInDurationMS)
                                binding.mixerVolumeBar.fadeOutSeekBar.setProgress(newValue)
                            }
                            selectedSample.fadeOutDurationMS = newValue
                            binding.mixerVolumeBar.setFadeOutMs(selectedSample.fadeOutDurationMS)
                        }
                        R.id.volume_seek_bar -> if (fromUser) {
                            selectedSample.normalizeVolume(newValue)
                            binding.mixerVolumeBar.setVolume(newValue)
                        }
                    }
                    invalidateDrawer.invoke()
                }
            }

            // Releasing any of the three bars adds a VOLUME history entry and refreshes metadata;
            // the held buttons above do neither.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                super.onStopTrackingTouch(seekBar)
                mixerViewModel.addHistoryAction(HistoryConstants.MIXER_ACTION_VOLUME)
                mixerViewModel.updateMeta()
            }
        }
        binding.mixerVolumeBar.fadeInSeekBar.setOnSeekBarChangeListener(listener)
        binding.mixerVolumeBar.fadeOutSeekBar.setOnSeekBarChangeListener(listener)
        binding.mixerVolumeBar.volumeSeekBar.setOnSeekBarChangeListener(listener)
    }

    /**
     * Asks the view model to apply the sample's effect settings and handles its callback. A
     * non-empty message is logged to the view model and shown in a dialog; otherwise the changes
     * flag is cleared and both applied switches are refreshed.
     */
    private fun sequenceApplyEffects() {
        mixerViewModel.sequenceApplyEffects(selectedSample!!) { errMessage ->
            AnalyticsHelper.getInstance( activity ).sendApplyEffectEvent(selectedSample!!)
            // An analytics event is sent before this check, so it goes out whether the apply
            // failed or succeeded.
            if (errMessage.isNotEmpty()) {
                mixerViewModel.addErrorMessage("$errMessage \nerror apply effect")
                AlertDialog.Builder(activity)
                    .setTitle("Error").setMessage(errMessage.toString())
                    .setPositiveButton("Ok", null).show()
            } else {
                // After a success the sample already holds the applied values, so the Apply button
                // goes back to its no-changes state.
                setHasChanges(false)
                binding.mixerSpeedBar.appliedSwitchContainer.visibility =
                    if (selectedSample!!.hasSpeedApplied()) View.VISIBLE else View.GONE
                binding.mixerSpeedBar.appliedSwitch.setChecked(selectedSample!!.speedEnabled)
                binding.mixerEqualizerBar.appliedSwitchContainer.visibility =
                    if (selectedSample!!.hasEqualizerApplied()) View.VISIBLE else View.GONE
                binding.mixerEqualizerBar.appliedSwitch.setChecked(selectedSample!!.equalizerEnabled)
            }
        }
    }

    /**
     * Hides every tool panel, so that the following `init…` call leaves exactly one panel visible.
     */
    private fun setAllGone() {
        binding.mixerCutBar.root.visibility = View.GONE
        binding.mixerRepeatBar.root.visibility = View.GONE
        binding.mixerSpeedBar.root.visibility = View.GONE
        binding.mixerEqualizerBar.root.visibility = View.GONE
        binding.mixerVolumeBar.root.visibility = View.GONE
        binding.mixerVoiceChangeBar.root.visibility = View.GONE
        binding.mixerRemoveVocalBar.root.visibility = View.GONE
        binding.mixerNoiseRemoveBar.root.visibility = View.GONE
    }

    private fun setRadioButtonValueNotFromUser(radioButton: RadioButton, value: Boolean){
        radioButton.tag = "notFromUser"
        radioButton.isChecked = value
        radioButton.tag = null
    }
    /**
     * Writes text under a temporary tag; the noise-removal watchers skip any change made while the
     * tag is set, so loading values does not count as a user edit.
     */
    private fun setEditTextValueNotFromUser(editText: EditText, value: String){
        editText.tag = "notFromUser"
        editText.setText(value)
        editText.tag = null
    }
    /**
     * Stores the flag, updates the Apply button's enabled look and re-evaluates the speed switch
     * container; requires `selectedSample` to be non-null.
     */
    fun setHasChanges(has: Boolean) {
        hasEffectChanges = has
        AnimationUtil.setViewEnabledSemiAlpha(binding.applyBtn, has)
        binding.mixerSpeedBar.appliedSwitchContainer.visibility =
            if (selectedSample!!.hasSpeedApplied()) View.VISIBLE else View.GONE
    }

    /**
     * Flips the reverse flag, mirrors it in the checkbox and applies it immediately without
     * waiting for Apply.
     */
    private fun toggleReverseSample() {

        AnalyticsHelper.getInstance(activity).sendMixerEvent("event_mixer_toggle_reverse")

        selectedSample!!.isReverse = !selectedSample!!.isReverse
        binding.mixerSpeedBar.reverseCheckBox.isChecked = selectedSample!!.isReverse
        sequenceApplyEffects()
        invalidateDrawer.invoke()
    }

    /**
     * Adds a history entry only for a non-null action, then always refreshes metadata and fits the
     * content; passing null is used for repeated step updates.
     */
    fun updateData(historyAction: Int?) {
        if (historyAction !=null) {
            mixerViewModel.addHistoryAction(
                historyAction
            )
        }
        mixerViewModel.updateMeta()
        mixerViewModel.fitContent()
    }

    /**
     * Only the four tools that have an Apply step can leave edits unapplied; for those, unsaved
     * changes bring up a dialog. Its positive action applies and closes, and its negative action
     * closes and drops the edits.
     */
    fun close() {
        if (hasEffectChanges && (tool == Tool.EQUALIZER ||
                    tool == Tool.SPEED ||
                    tool == Tool.REMOVE_NOISE || tool == Tool.VOICE_CHANGE)) {
            DialogUtils.showPopupWithAd(
                requireActivity(),
                getString(R.string.apply_changes),
                getString(R.string.apply_changes_message),
                getString(R.string.apply),
                getString(R.string.not_apply),
                null, {
                    sequenceApplyEffects()
                    animateClose()
                }, {
                    animateClose()
                }, null)
        } else {
            animateClose()
        }
    }

    /**
     * Inflates the sheet's layout through data binding and hands the play button and root view to
     * the base class.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mixer_tool_bottom_sheet,
            container,
            false
        )
        playingButton = binding.toolPlayStopBtn
        root = binding.root
        return binding.root
    }



    /**
     * Resets the changes flag, caches the screen size and gets the shared mixer view model from
     * the host activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hasEffectChanges = false
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        mixerViewModel = AudioMixerActivity.obtainViewModel(activity)
        // the sheet starts off screen until it is opened
        if (CommonUtils.isLandscape(resources)) {
            // Landscape places the sheet past the right edge and portrait places it below the
            // bottom edge, so the open animation can slide it in from that side.
            binding.root.x = screenWidth.toFloat()
        } else {
            binding.root.y = screenHeight.toFloat()
        }
    }
    /**
     * Rebuilds the panel for the current tool and sample, and rebinds the Done, Reset and Apply
     * handlers; it runs on every `open` and `updateSample`.
     */
    fun initTool(){
        setAllGone()
        when (tool) {
            Tool.CUT -> {
                initCutPanelForSample(selectedSample!!)
            }
            Tool.EQUALIZER -> {
                initEqualizerPanelForSample(selectedSample!!)
            }
            Tool.SPEED -> {
                initSpeedPanelForSample(selectedSample!!)
            }
            Tool.VOLUME -> {
                initVolumePanelForSample(selectedSample!!)
            }
            Tool.REPEAT -> {
                initRepeatPanelForSample(selectedSample!!)
            }
            // SPLIT_VOICE has no panel of its own, so the sheet shows with every tool panel
            // hidden.
            Tool.SPLIT_VOICE -> {
            }
            Tool.REMOVE_VOCAL -> {
                initVocalRemove(selectedSample!!)
            }
            Tool.VOICE_CHANGE -> {
                initVoiceChange(selectedSample!!)
            }
            Tool.REMOVE_NOISE -> {
                initNoiseRemove(selectedSample!!)
            }
        }
        binding.donePanelBtn.setOnClickListener {
            close()
        }
        // Reset only acts for noise removal; for every other tool the click does nothing.
        binding.resetBtn.setOnClickListener {
            val toolType: Tool =
                 tool
            if (toolType == Tool.REMOVE_NOISE) {
                val binding =   binding.mixerNoiseRemoveBar
                setHasChanges(true)
                binding.setLevel(0)
                // These `setText` calls carry no tag, so the watchers also mark the panel as
                // changed.
                binding.highpassValue.setText("200")
                binding.lowpassValue.setText("3000")
                binding.noiseReductionValue.setText("80.0")
                binding.noiseFloorValue.setText("-20")
                binding.noiseTypeRadioGroup.check(R.id.noise_type_white)
            }

        }
        // Apply copies the pending panel values into the sample and runs the effect chain; tools
        // whose Apply button is hidden have no branch here.
        binding.applyBtn.setOnClickListener {

            val toolType: Tool =
                tool
            if (toolType == Tool.SPEED) {
                val infoViewHolder = binding.mixerSpeedBar
                // Converts the tempo bar's tenths back into a tempo, so progress 15 becomes 1.5.
                selectedSample!!.tempo =
                    infoViewHolder.tempoSeekBar.progress / 10.0f
                selectedSample!!.pitch =
                    infoViewHolder.pitchSeekBar.progress.toFloat()
                sequenceApplyEffects()
                return@setOnClickListener
            } else if (toolType == Tool.EQUALIZER) {

                // The NONE template stores a null band map; any other template stores the bars as
                // they are shown, and the equalizer is switched on either way.
                selectedSample!!.equalizerBandMap = if (templatesAdapter.selectedItem ===Constants.EQUALIZER.NONE)
                    null
                else
                    seekBarsAdapter.items
                selectedSample!!.equalizerEnabled = true
                sequenceApplyEffects()
                return@setOnClickListener
            } else if (toolType == Tool.REMOVE_NOISE) {
                val binding =   binding.mixerNoiseRemoveBar

                selectedSample!!.noiseRemoveLevel = binding.getLevel()
                selectedSample!!.highpass = binding.highpassValue.text.toString().toInt()
                selectedSample!!.lowpass = binding.lowpassValue.text.toString().toInt()
                selectedSample!!.noiseReduction = binding.noiseReductionValue.text.toString().toDouble()
                selectedSample!!.noiseFloor = binding.noiseFloorValue.text.toString().toInt()
                // The noise type saved is the checked radio button's tag, the same code that
                // `initNoiseRemove` maps back to a button.
                selectedSample!!.noiseType = binding.noiseTypeRadioGroup.findViewById<RadioButton>(binding.noiseTypeRadioGroup.checkedRadioButtonId).tag.toString()
                sequenceApplyEffects()
                return@setOnClickListener
            } else if (toolType == Tool.VOICE_CHANGE) {
                val binding =   binding.mixerVoiceChangeBar

                // Stores the checked button's tag; `initVoiceChange` later matches this string
                // against button tags and against `VoiceChangeTypes` names.
                selectedSample!!.voiceChangeType = binding.voiceChangeRadioGroup.findViewById<RadioButton>(binding.voiceChangeRadioGroup.checkedRadioButtonId).tag.toString()
                sequenceApplyEffects()
                return@setOnClickListener
            }

        }
    }

    /**
     * The editing tools the sheet can show; `initTool` maps each one to a panel.
     */
    enum class Tool {
        CUT,
        VOLUME,
        SPEED,
        REPEAT,
        EQUALIZER,
        REMOVE_NOISE,
        REMOVE_VOCAL,
        VOICE_CHANGE,
        SPLIT_VOICE,
    }

    /**
     * Voice effects, each with a lowercase alias and a filter command string; every command except
     * NONE's starts with a comma.
     */
    enum class VoiceChangeTypes(var alias: String, var command: String) {
        NONE("none", ""),
        ROBOTO(
            "roboto",
            ",rubberband=tempo=1.5:rate=44100:bypass=0,asetrate=44100*1.5"
        ),
        DEEP(
            "deep",
            ",lowpass=3000,lowpass=3000"
        ),
        CHIPMUNK(
            "chipmunk",
            ",asetrate=44100*1.5,atempo=1.5"
        ),
        TELEPHONE(
            "telephone",
            ",asetrate=8000,aresample=44100,atempo=2,atempo=0.5"
        ),
        REVERSE("reverse", ",areverse"),
        DISTORTED(
            "distorted",
            ",acompressor=threshold=-12dB:ratio=20:attack=0.1:release=0.1,asetrate=8000"
        ),
        STUTTERING(
            "stuttering",
            ",apad,afade=t=in:ss=0:d=0.5,arepeat=2,atempo=0.5"
        ),
        WHISPERS(
            "whispers",
            ",volume=0.5,compand=0.3|0.3:1|1:-90/-90|-70/-30|-30/0|-15/-15:6:0:-90:0.2"
        ),
        ALIEN("alien", ",rubberband=pitch=2"),
        HARMONIZER(
            "harmonizer",
            ",chorus=1:0.5:20:0.5:0.2:2"
        );

        companion object {
            /**
             * Uppercases the name before lookup, so "roboto" resolves to ROBOTO; a name that
             * matches no constant makes `valueOf` throw.
             */
            fun getCommandByName(name: String):String{
                return valueOf(name.uppercase()).command
            }
        }
    }

    /**
     * Stores the tool and side, builds the panel, hides the ad area for premium users or when
     * there is no connection, then waits for layout before animating in.
     */
    fun open( tool: Tool, openSide: OpenSide) {
        this.tool = tool
        this.openSide = openSide
        binding.root.visibility = View.VISIBLE
        initTool()
        if (!SubscriptionConstants.isPremiumUser) {
            if (!CommonUtils.checkInternetConnection(requireActivity())) {
                binding.adViewContainer.visibility = View.GONE
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }
        // The panel's size is only known after layout, so measuring, creating the ad and animating
        // wait for the next global layout pass.
        binding.root.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed first so the listener runs once per `open`, even though later layout
                // passes happen.
                binding.root.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                panelHeight = binding.root.getHeight()
                panelWidth = binding.root.getWidth()
                createAdView(binding.adViewContainer)
                animateOpen()
            }
        })

    }
    /**
     * Swaps in a new sample and rebuilds the current tool's panel from its values.
     */
    fun updateSample(selectedSample: MixerTrackSample) {
        this.selectedSample = selectedSample
        initTool()
    }
    /**
     * The side that `open` passes on to the base class.
     */
    enum class OpenSide {
        BOTTOM,
        RIGHT
    }

    companion object {
        const val TAG = "MixerToolBottomSheetFragment"
    }
}
