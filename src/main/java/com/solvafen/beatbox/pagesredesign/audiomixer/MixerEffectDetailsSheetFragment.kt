/*
 * Sheet panel that edits the audio effect settings of one mixer track sample, showing the
 * sub-panel for the chosen effect: bass, reverb, delay, echo, chorus, tremolo, vibrato, flanger or
 * phaser. open picks the effect and calls initEffectPanel, whose per-effect init methods copy the
 * sample's stored values into seek bars, text fields and radio groups, then install listeners that
 * flag user edits through setHasChanges. Applying goes through sequenceApplyEffects, which reads
 * the visible controls back into the sample and hands it to the view model; it is triggered by the
 * apply button, by the close dialog, or by toggling an effect switch. Programmatic updates are
 * marked with view tags or detached listeners so they are not counted as user edits.
 * selectedSample must be set through updateSample before open.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ChorusItemBinding
import com.solvafen.beatbox.databinding.EchoItemBinding
import com.solvafen.beatbox.databinding.MixerEffectDetailsBarBinding
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

/**
 * Holds the per-open state: which effect is shown, the sample being edited, and whether the
 * visible controls differ from what was last applied. Item bindings for echo and chorus are kept
 * in the same order as their views in the items container.
 */
class MixerEffectDetailsSheetFragment : OpeningSheetFragment() {

    /**
     * True while the controls hold edits that have not been applied; close asks before dropping
     * them, and the apply button only applies when it is set. It is written only through
     * setHasChanges, apart from the reset in onViewCreated.
     */
    var hasEffectChanges = false
    /**
     * Obtained from the hosting activity in onViewCreated; it runs the actual effect processing in
     * sequenceApplyEffects.
     */
    lateinit var mixerViewModel: AudioMixerViewModel
    /**
     * Inflated in onCreateView; every init and apply method reads the effect sub-panels from it,
     * so none of them may run before the view is created.
     */
    lateinit var binding: MixerEffectDetailsBarBinding
    /**
     * Chooses both which sub-panel initEffectPanel builds and which block of sequenceApplyEffects
     * copies control values into the sample; set by open.
     */
    var effectTool: Constants.EFFECT = Constants.EFFECT.BASS

    /**
     * Called with every value passed to setHasChanges, including false after an apply; the default
     * does nothing.
     */
    var hasChangesListener: (hasChanges: Boolean) -> Unit = {
    }
    /**
     * Sample whose effect values are shown and edited. Most methods dereference it with !!, so
     * updateSample has to run before open, setHasChanges or any apply.
     */
    var selectedSample: MixerTrackSample? = null

    /**
     * One binding per echo item view, in the same order as the views in the echo items container.
     * The remove handler deletes entries by the view's container index, and sequenceApplyEffects
     * writes values to the sample in this order.
     */
    private val echoBindings = arrayListOf<EchoItemBinding>()
    /**
     * Same ordering rule as echoBindings, applied to chorus items.
     */
    private val chorusBindings = arrayListOf<ChorusItemBinding>()
    /**
     * The current watcher on the bass frequency field, kept so that a later initBassPanelForSample
     * can remove it before adding a new one.
     */
    private var bassFrequencyWatcher: TextWatcher? = null
    /**
     * The current watcher on the bass width field, kept for the same remove-then-add step as
     * bassFrequencyWatcher.
     */
    private var bassWidthWatcher: TextWatcher? = null


    companion object {
        const val TAG = "MixerEffectDetailsBottomSheetFragment"
    }

    /** Only edits typed into [editText] (no "notFromUser" tag) count as changes. */
    private fun watchTypedEdits(editText: EditText) {
        // afterTextChanged runs inside setText before setText returns, so the tag placed by
        // setEditTextValueNotFromUser is still present when a programmatic write reaches this
        // check.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (editText.tag == null) {
                    setHasChanges(true)
                }
            }
        })
    }

    /**
     * Writes the value while the field's tag is non-null, so every watcher that checks for a null
     * tag skips this change. The tag is cleared afterwards so later typing counts again. For
     * example, filling a field with the sample's stored frequency does not mark the panel as
     * changed.
     */
    fun setEditTextValueNotFromUser(editText: EditText, value: String) {
        editText.tag = "notFromUser"
        editText.setText(value)
        editText.tag = null
    }

    /**
     * Inflates a chorus item detached from the container, wires its seek bars to flag user drags,
     * zeroes its fields and registers it in chorusBindings. Only then does it attach the item,
     * numbering it by its container position. The delay field gets no text watcher here; callers
     * add one with watchTypedEdits.
     */
    private fun addChorusPanel() {
        val itemsContainer = binding.mixerEffectsChorusBar.itemsContainer
        // This local name shadows the fragment's binding for the rest of the method, so binding
        // below means the new chorus item.
        val binding = DataBindingUtil.inflate<ChorusItemBinding>(
            LayoutInflater.from(activity),
            R.layout.chorus_item,
            itemsContainer,
            false
        )
        // One listener is shared by all three seek bars; only moves reported with isFromUser set
        // flag a change.
        val seekBarChangeListener =
            BiDirectionalSeekBar.OnProgressChangeListener { _, _, isFromUser ->
                if (isFromUser) {
                    setHasChanges(true)
                }
            }
        binding.decayFactorSeekBar.setOnProgressChangeListener(seekBarChangeListener)
        binding.speedFactorSeekBar.setOnProgressChangeListener(seekBarChangeListener)
        binding.depthFactorSeekBar.setOnProgressChangeListener(seekBarChangeListener)

        setEditTextValueNotFromUser(binding.chorusDelayValue, "0")
        binding.decayFactorSeekBar.setProgress(0)
        binding.speedFactorSeekBar.setProgress(0)
        binding.depthFactorSeekBar.setProgress(0)

        // Appended before initEffectItemsBaseActions so the renumbering loop there already
        // includes the new item, and title panels appear once there are two or more items.
        chorusBindings.add(binding)
        initEffectItemsBaseActions(binding, chorusBindings, itemsContainer)

        if (chorusBindings.isNotEmpty()) {
            // The new item is now last in the list, so its divider is the one hidden.
            chorusBindings.last().itemDivider.visibility = View.GONE
        }

        itemsContainer.addView(binding.root)

        // Numbering is 1-based from the view's position in the container; for example, the third
        // item gets 3.
        val index = itemsContainer.indexOfChild(binding.root)
        binding.index.text = (index + 1).toString()

        // Each tap builds a fresh tooltip and shows it below the label.
        binding.delayLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.chorus_delay_hint))
            tooltip.showAlignBottom(binding.delayLabel, 0)
        }
    }

    /**
     * Echo counterpart of addChorusPanel. It inflates a detached echo item with a single decay
     * seek bar, zeroes it, registers it in echoBindings, attaches it and numbers it by container
     * position. The delay field's watcher is left to the caller.
     */
    private fun addEchoPanel() {
        val itemsContainer = binding.mixerEffectsEchoBar.itemsContainer
        val binding = DataBindingUtil.inflate<EchoItemBinding>(
            LayoutInflater.from(activity),
            R.layout.echo_item,
            itemsContainer,
            false
        )
        setEditTextValueNotFromUser(binding.echoDelayValue, "0")
        binding.decayFactorSeekBar.setProgress(0)

        // Only user drags of the decay bar flag a change.
        binding.decayFactorSeekBar.setOnProgressChangeListener { _, _, isFromUser ->
            if (isFromUser) {
                setHasChanges(true)
            }
        }
        setEditTextValueNotFromUser(binding.echoDelayValue, "0")
        binding.decayFactorSeekBar.setProgress(0)

        echoBindings.add(binding)
        initEffectItemsBaseActions(binding, echoBindings, itemsContainer)

        if (echoBindings.isNotEmpty()) {
            echoBindings.last().itemDivider.visibility = View.GONE
        }

        itemsContainer.addView(binding.root)

        val index = itemsContainer.indexOfChild(binding.root)
        binding.index.text = (index + 1).toString()

        binding.delayLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.echo_delay_hint))
            tooltip.showAlignBottom(binding.delayLabel, 0)
        }
    }

    /**
     * Builds a wrap-sized Balloon tooltip whose arrow aligns with the anchor it is later shown
     * against. A null text is replaced by an empty string.
     */
    private fun getTooltip(text: String?): Balloon {
        return Balloon.Builder(requireActivity())
            .setHeight(BalloonSizeSpec.WRAP)
            .setWidth(BalloonSizeSpec.WRAP)
            .setText(text ?: "")
            .setTextColorResource(android.R.color.white)
            .setTextSize(13f)
            .setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
            .setPadding(4)
            .setCornerRadius(8f)
            .setBackgroundColorResource(R.color.tooltip_bg_color)
            .setBalloonAnimation(BalloonAnimation.CIRCULAR)
            .build()
    }

    /**
     * Loads the sample's bass gain, frequency and width into the bass panel and wires its
     * listeners. The switch toggles bass on the sample and applies at once, while slider and field
     * edits only flag a pending change.
     */
    private fun initBassPanelForSample(sample: MixerTrackSample) {
        val bassBinding = binding.mixerEffectsBassBar
        // The on/off switch is shown only when the sample already has bass applied; setHasChanges
        // refreshes this after each change.
        bassBinding.appliedSwitchContainer.isVisible = sample.hasBassApplied()
        // The tag is non-null while isChecked is set, so a switch listener left by an earlier call
        // ignores this programmatic change.
        bassBinding.appliedSwitch.tag = "tag"
        bassBinding.appliedSwitch.isChecked = sample.bassEnabled
        bassBinding.appliedSwitch.tag = null
        bassBinding.setIsEnabled(sample.bassEnabled)

        // A user toggle stores the new state on the sample, updates the panel's enabled look and
        // runs the full apply. That apply also writes any pending slider and field edits and
        // clears the change flag.
        bassBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (bassBinding.appliedSwitch.tag == null) {
                sample.bassEnabled = isChecked
                bassBinding.setIsEnabled(sample.bassEnabled)
                sequenceApplyEffects(sample)
            }
        }

        bassBinding.bassSeekBar.setProgress(sample.bass)
        setEditTextValueNotFromUser(bassBinding.bassFrequencyValue, sample.bassFrequency.toString())
        setEditTextValueNotFromUser(bassBinding.bassWidthValue, sample.bassWidth.toString())

        bassBinding.bassSeekBar.setOnProgressChangeListener { _, _, isFromUser ->
            if (isFromUser) {
                setHasChanges(true)
            }
        }

        // Only edits typed by the user (no "notFromUser" tag) count as changes
        bassFrequencyWatcher?.let { bassBinding.bassFrequencyValue.removeTextChangedListener(it) }
        // The previous watcher was removed just above and this one is kept in the field, so
        // re-initialising for another sample does not stack watchers on the frequency field.
        bassFrequencyWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (bassBinding.bassFrequencyValue.tag == null) {
                    setHasChanges(true)
                }
            }
        }
        bassBinding.bassFrequencyValue.addTextChangedListener(bassFrequencyWatcher)
        bassWidthWatcher?.let { bassBinding.bassWidthValue.removeTextChangedListener(it) }
        bassWidthWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (bassBinding.bassWidthValue.tag == null) {
                    setHasChanges(true)
                }
            }
        }
        bassBinding.bassWidthValue.addTextChangedListener(bassWidthWatcher)

        // The shared reset button's handler is replaced by whichever effect panel was initialised
        // last. For bass it zeroes gain, frequency and width without applying them.
        binding.resetBassBtn.setOnClickListener {
            // This is evaluated before zeroing, so a reset flags a change only when something was
            // non-zero. Progress 0, frequency "0" and width "120" gives true; all zeros gives
            // false and leaves the flag as it was.
            val hasChanges =
                bassBinding.bassSeekBar.progress != 0 || bassBinding.bassFrequencyValue.text.toString() != "0" || bassBinding.bassWidthValue.text.toString() != "0"

            bassBinding.bassSeekBar.setProgress(0)
            // These field writes go through the tag guard so the watchers do not flag them; the
            // flag is set once below instead.
            setEditTextValueNotFromUser(bassBinding.bassFrequencyValue, "0")
            setEditTextValueNotFromUser(bassBinding.bassWidthValue, "0")

            if (hasChanges) {
                setHasChanges(true)
            }
        }

        // The frequency hint opens above its label and the width hint opens below its own.
        bassBinding.freqLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.bass_freq_hint))
            tooltip.showAlignTop(bassBinding.freqLabel, 0)
        }
        bassBinding.widthLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.bass_width_hint))
            tooltip.showAlignBottom(bassBinding.widthLabel, 0)
        }
    }

    /**
     * Rebuilds the chorus list from scratch for the sample, with one item per stored chorus delay.
     * Each item is filled from the parallel delay, decay, speed and depth lists, which must be at
     * least as long as chorusDelays.
     */
    private fun initChorusPanelForSample(sample: MixerTrackSample) {
        val chorusBinding = binding.mixerEffectsChorusBar
        chorusBinding.appliedSwitchContainer.visibility =
            if (sample.hasChorusApplied()) View.VISIBLE else View.GONE
        chorusBinding.appliedSwitch.tag = "tag"
        chorusBinding.appliedSwitch.isChecked = sample.chorusEnabled
        chorusBinding.appliedSwitch.tag = null
        chorusBinding.setIsEnabled(sample.chorusEnabled)

        // Same immediate-apply behaviour as the bass switch, for the chorus flag.
        chorusBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (chorusBinding.appliedSwitch.tag == null) {
                sample.chorusEnabled = isChecked
                chorusBinding.setIsEnabled(sample.chorusEnabled)
                sequenceApplyEffects(sample)
            }
        }

        // Views and bindings are cleared together so list positions and container positions start
        // aligned again.
        chorusBinding.itemsContainer.removeAllViews()
        chorusBindings.clear()

        if (chorusBindings.isEmpty()) {
            for (i in sample.chorusDelays.indices) {
                addChorusPanel()
            }
        }

        // Indexes chorusBindings with the same i, relying on the loop above having created one
        // item per delay.
        for (i in sample.chorusDelays.indices) {
            val chorusItemBinding = chorusBindings[i]
            setEditTextValueNotFromUser(
                chorusItemBinding.chorusDelayValue,
                sample.chorusDelays[i].toString()
            )
            // Converts the decay fraction to percent progress, with truncation: 0.357 shows as 35
            // and is written back by sequenceApplyEffects as 0.35.
            chorusItemBinding.decayFactorSeekBar.setProgress((sample.chorusDecays[i] * 100).toInt())
            chorusItemBinding.speedFactorSeekBar.setProgress(sample.chorusSpeeds[i])
            chorusItemBinding.depthFactorSeekBar.setProgress(sample.chorusDepths[i])

            // Item titles are shown only when the sample holds more than one chorus.
            chorusItemBinding.titlePanel.visibility =
                if (sample.getChorusCount() > 1) View.VISIBLE else View.GONE
            // Only the last item hides its divider.
            chorusItemBinding.itemDivider.visibility =
                if (i == chorusBindings.size - 1) View.GONE else View.VISIBLE
        }

        // Watchers are attached after the fields are filled, so the initial values never reach
        // them.
        chorusBindings.forEach { watchTypedEdits(it.chorusDelayValue) }

        // A chorus reset drops every item and leaves one zeroed item, flagged as a change without
        // applying.
        binding.resetBassBtn.setOnClickListener {
            chorusBinding.itemsContainer.removeAllViews()
            chorusBindings.clear()
            addChorusPanel()
            setHasChanges(true)
        }
        chorusBinding.addMoreBtn.setOnClickListener {
            addChorusPanel()
            // The new item's delay field gets its watcher here, because addChorusPanel does not
            // add one.
            watchTypedEdits(chorusBindings.last().chorusDelayValue)
            setHasChanges(true)
        }
    }

    /**
     * Loads the left and right channel delays into two text fields; this effect hides the shared
     * reset button and has no slider.
     */
    private fun initDelayPanelForSample(sample: MixerTrackSample) {
        // initEffectPanel makes the reset button visible before dispatching, so hiding it here
        // keeps it off only while this panel is shown.
        binding.resetBassBtn.visibility = View.GONE

        val delayBinding = binding.mixerEffectsDelayBar
        delayBinding.appliedSwitchContainer.visibility =
            if (sample.hasDelayApplied()) View.VISIBLE else View.GONE
        delayBinding.appliedSwitch.tag = "tag"
        delayBinding.appliedSwitch.isChecked = sample.delayEnabled
        delayBinding.appliedSwitch.tag = null
        delayBinding.setIsEnabled(sample.delayEnabled)

        delayBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (delayBinding.appliedSwitch.tag == null) {
                sample.delayEnabled = isChecked
                delayBinding.setIsEnabled(sample.delayEnabled)
                sequenceApplyEffects(sample)
            }
        }

        setEditTextValueNotFromUser(delayBinding.leftDelayValue, sample.leftDelay.toString())
        setEditTextValueNotFromUser(delayBinding.rightDelayValue, sample.rightDelay.toString())

        // Each user edit of either field flags a change; the values are parsed only when applying.
        delayBinding.leftDelayValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (delayBinding.leftDelayValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })
        delayBinding.rightDelayValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (delayBinding.rightDelayValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })

        delayBinding.useHeadPhonesLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.delay_hint))
            tooltip.showAlignTop(delayBinding.useHeadPhonesLabel, 0)
        }
    }

    /**
     * Echo counterpart of initChorusPanelForSample. It rebuilds one item per stored echo delay and
     * fills each item's delay text and decay bar from the parallel echoDelays and echoDecays
     * lists.
     */
    private fun initEchoPanelForSample(sample: MixerTrackSample) {
        val echoBinding = binding.mixerEffectsEchoBar
        echoBinding.appliedSwitchContainer.visibility =
            if (sample.hasEchoApplied()) View.VISIBLE else View.GONE
        echoBinding.appliedSwitch.tag = "tag"
        echoBinding.appliedSwitch.isChecked = sample.echoEnabled
        echoBinding.appliedSwitch.tag = null
        echoBinding.setIsEnabled(sample.echoEnabled)

        echoBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (echoBinding.appliedSwitch.tag == null) {
                sample.echoEnabled = isChecked
                echoBinding.setIsEnabled(sample.echoEnabled)
                sequenceApplyEffects(sample)
            }
        }

        echoBinding.itemsContainer.removeAllViews()
        echoBindings.clear()

        if (echoBindings.isEmpty()) {
            for (i in sample.echoDelays.indices) {
                addEchoPanel()
            }
        }

        // Relies on echoDecays having an entry for every index of echoDelays.
        for (i in sample.echoDelays.indices) {
            val echoItemBinding = echoBindings[i]
            setEditTextValueNotFromUser(echoItemBinding.echoDelayValue, sample.echoDelays[i].toString())
            // Same percent conversion as the chorus decay: 0.5 shows as progress 50.
            echoItemBinding.decayFactorSeekBar.setProgress((sample.echoDecays[i] * 100).toInt())

            echoItemBinding.titlePanel.visibility =
                if (sample.getEchoCount() > 1) View.VISIBLE else View.GONE
            echoItemBinding.itemDivider.visibility =
                if (i == echoBindings.size - 1) View.GONE else View.VISIBLE
        }

        echoBindings.forEach { watchTypedEdits(it.echoDelayValue) }

        // An echo reset leaves a single zeroed item and flags a change.
        binding.resetBassBtn.setOnClickListener {
            echoBinding.itemsContainer.removeAllViews()
            echoBindings.clear()
            addEchoPanel()
            setHasChanges(true)
        }
        echoBinding.addMoreBtn.setOnClickListener {
            addEchoPanel()
            watchTypedEdits(echoBindings.last().echoDelayValue)
            setHasChanges(true)
        }
    }

    /**
     * Wires an item's remove button and renumbers every item. It works for both echo and chorus
     * lists because it looks views up only by the ids remove_btn, index, title_panel and
     * item_divider, which both item layouts must provide.
     */
    private fun <T : ViewDataBinding> initEffectItemsBaseActions(
        currentBinding: T,
        bindings: MutableList<T>,
        container: LinearLayout
    ) {
        currentBinding.root.findViewById<View>(R.id.remove_btn).setOnClickListener {
            // Removal uses the view's current index in the container to delete the binding, so
            // bindings must stay in container order. The index is looked up at click time, which
            // keeps it correct after earlier removals.
            bindings.removeAt(container.indexOfChild(currentBinding.root))
            container.removeView(currentBinding.root)

            // Removing an item flags a change, but nothing is applied until the user applies.
            setHasChanges(true)

            // Items are renumbered from 1 after a removal. With one item left its title is hidden;
            // otherwise titles and dividers are shown, and the last divider is hidden again below.
            // Example: removing item 2 of 3 renumbers the old third item to 2.
            bindings.indices.forEach { i ->
                bindings[i].root.findViewById<TextView>(R.id.index).text = (i + 1).toString()
                val titlePanel = bindings[i].root.findViewById<View>(R.id.title_panel)
                if (bindings.size == 1) {
                    titlePanel.isVisible = false
                } else {
                    titlePanel.isVisible = true
                    bindings[i].root.findViewById<View>(R.id.item_divider).isVisible = true
                }
            }
            bindings.last().root.findViewById<View>(R.id.item_divider).isVisible = false
        }

        // Runs when an item is added, so every existing item is renumbered and shows its title
        // once the list reaches two entries; the caller then hides the last divider.
        bindings.indices.forEach { i ->
            val index = bindings[i].root.findViewById<TextView>(R.id.index)
            index.text = (i + 1).toString()

            val titlePanel = bindings[i].root.findViewById<View>(R.id.title_panel)
            if (bindings.size == 1) {
                titlePanel.isVisible = false
            } else {
                titlePanel.isVisible = true
                bindings[i].root.findViewById<View>(R.id.item_divider).isVisible = true
            }
        }
    }

    /**
     * Loads the flanger's delay, speed, depth, phase, width, regen, wave shape and interpolation
     * into the flanger panel, and flags user edits of any of them.
     */
    private fun initFlangerPanelForSample(sample: MixerTrackSample) {
        val flangerBinding = binding.mixerEffectsFlangerBar
        flangerBinding.appliedSwitchContainer.visibility =
            if (sample.hasFlangerApplied()) View.VISIBLE else View.GONE
        flangerBinding.appliedSwitch.tag = "tag"
        flangerBinding.appliedSwitch.isChecked = sample.flangerEnabled
        flangerBinding.appliedSwitch.tag = null
        flangerBinding.setIsEnabled(sample.flangerEnabled)

        flangerBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (flangerBinding.appliedSwitch.tag == null) {
                sample.flangerEnabled = isChecked
                flangerBinding.setIsEnabled(sample.flangerEnabled)
                sequenceApplyEffects(sample)
            }
        }

        // This watcher is added before the stored delay is written, so the tag guard in
        // setEditTextValueNotFromUser is what keeps that write from counting as a change.
        flangerBinding.flangerDelayValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (flangerBinding.flangerDelayValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })
        setEditTextValueNotFromUser(flangerBinding.flangerDelayValue, sample.flangerDelay.toString())

        // Speed sits on the bar in tenths, with the same factor of 10 given to the label
        // normalizer. A speed of 2.5 sets progress 25, and sequenceApplyEffects divides by 10
        // again.
        flangerBinding.flangerSpeedSeekBar.setLabelNormalizer(10f)
        flangerBinding.flangerSpeedSeekBar.setProgress((sample.flangerSpeed * 10).toInt())
        flangerBinding.flangerDepthSeekBar.setProgress(sample.flangerDepth)
        flangerBinding.flangerPhaseSeekBar.setProgress(sample.flangerPhase)
        flangerBinding.flangerWidthSeekBar.setProgress(sample.flangerWidth)
        flangerBinding.flangerRegenSeekBar.setProgress(sample.flangerRegen)

        // The radio listeners are removed before check, so selecting the stored shape and
        // interpolation does not run the handlers installed below or by an earlier call.
        flangerBinding.shapeRadioGroup.setOnCheckedChangeListener(null)
        flangerBinding.interpolationRadioGroup.setOnCheckedChangeListener(null)
        // Any stored shape other than "triangle" selects sinusoidal, and any interpolation other
        // than "linear" selects quadratic.
        flangerBinding.shapeRadioGroup.check(
            if (sample.flangerShape == "triangle") R.id.shape_triangle else R.id.shape_sinusoidal
        )
        flangerBinding.interpolationRadioGroup.check(
            if (sample.flangerInterp == "linear") R.id.interpolation_linear else R.id.interpolation_quadratic
        )

        val seekBarChangeListener =
            BiDirectionalSeekBar.OnProgressChangeListener { _, _, isFromUser: Boolean ->
                if (isFromUser) {
                    setHasChanges(true)
                }
            }

        // A selection counts as a change only when the chosen button's tag differs from the
        // sample's stored string. The radio buttons' tags must therefore hold the same words the
        // sample uses.
        flangerBinding.shapeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (flangerBinding.shapeRadioGroup.findViewById<View>(checkedId).tag != sample.flangerShape) {
                setHasChanges(true)
            }
        }
        flangerBinding.interpolationRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (flangerBinding.interpolationRadioGroup.findViewById<View>(checkedId).tag != sample.flangerInterp) {
                setHasChanges(true)
            }
        }

        flangerBinding.flangerSpeedSeekBar.setOnProgressChangeListener(seekBarChangeListener)
        flangerBinding.flangerDepthSeekBar.setOnProgressChangeListener(seekBarChangeListener)
        flangerBinding.flangerPhaseSeekBar.setOnProgressChangeListener(seekBarChangeListener)
        flangerBinding.flangerWidthSeekBar.setOnProgressChangeListener(seekBarChangeListener)
        flangerBinding.flangerRegenSeekBar.setOnProgressChangeListener(seekBarChangeListener)

        // A flanger reset zeroes the delay and all five bars and flags a change; shape and
        // interpolation keep their current selection.
        binding.resetBassBtn.setOnClickListener {
            setEditTextValueNotFromUser(flangerBinding.flangerDelayValue, "0")
            flangerBinding.flangerSpeedSeekBar.setProgress(0)
            flangerBinding.flangerDepthSeekBar.setProgress(0)
            flangerBinding.flangerPhaseSeekBar.setProgress(0)
            flangerBinding.flangerWidthSeekBar.setProgress(0)
            flangerBinding.flangerRegenSeekBar.setProgress(0)
            setHasChanges(true)
        }
    }

    /**
     * Loads the phaser's delay, decay and speed, each stored as a fraction and shown in hundredths
     * on its bar, plus the wave type, stored as "t" or "s".
     */
    private fun initPhaserPanelForSample(sample: MixerTrackSample) {
        binding.resetBassBtn.visibility = View.GONE

        val phaserBinding = binding.mixerEffectsPhaserBar
        phaserBinding.appliedSwitchContainer.visibility =
            if (sample.hasPhaserApplied()) View.VISIBLE else View.GONE
        phaserBinding.appliedSwitch.tag = "tag"
        phaserBinding.appliedSwitch.isChecked = sample.phaserEnabled
        phaserBinding.appliedSwitch.tag = null

        // Speed and delay labels use the same factor of 100 as their progress; for example, a
        // delay of 0.4 is progress 40.
        phaserBinding.phaserSpeedSeekBar.setLabelNormalizer(100f)
        phaserBinding.phaserDelaySeekBar.setLabelNormalizer(100f)
        phaserBinding.setIsEnabled(sample.phaserEnabled)

        phaserBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (phaserBinding.appliedSwitch.tag == null) {
                sample.phaserEnabled = isChecked
                phaserBinding.setIsEnabled(sample.phaserEnabled)
                sequenceApplyEffects(sample)
            }
        }

        phaserBinding.phaserDelaySeekBar.setProgress((sample.phaserDelay * 100).toInt())
        phaserBinding.phaserDecaySeekBar.setProgress((sample.phaserDecay * 100).toInt())
        phaserBinding.phaserSpeedSeekBar.setProgress((sample.phaserSpeed * 100).toInt())

        // The listener is cleared before check so the programmatic selection is not compared as a
        // user choice.
        phaserBinding.typeRadioGroup.setOnCheckedChangeListener(null)
        // Any stored type other than "t" selects sinusoidal.
        phaserBinding.typeRadioGroup.check(
            if (sample.phaserType == "t") R.id.type_triangle else R.id.type_sinusoidal
        )

        val seekBarChangeListener =
            BiDirectionalSeekBar.OnProgressChangeListener { _, _, isFromUser: Boolean ->
                if (isFromUser) {
                    setHasChanges(true)
                }
            }

        // Counts as a change when the selected button's tag differs from the stored type letter.
        phaserBinding.typeRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (phaserBinding.typeRadioGroup.findViewById<View>(checkedId).tag != sample.phaserType) {
                setHasChanges(true)
            }
        }

        phaserBinding.phaserDelaySeekBar.setOnProgressChangeListener(seekBarChangeListener)
        phaserBinding.phaserDecaySeekBar.setOnProgressChangeListener(seekBarChangeListener)
        phaserBinding.phaserSpeedSeekBar.setOnProgressChangeListener(seekBarChangeListener)

        binding.resetBassBtn.setOnClickListener {
            phaserBinding.phaserDelaySeekBar.setProgress(0)
            phaserBinding.phaserDecaySeekBar.setProgress(0)
            phaserBinding.phaserSpeedSeekBar.setProgress(0)
            setHasChanges(true)
        }
    }

    /**
     * Loads reverberance, stored as a fraction and shown as percent, into the reverb panel; only
     * its seek bar and switch are wired.
     */
    private fun initReverbPanelForSample(sample: MixerTrackSample) {
        binding.resetBassBtn.visibility = View.GONE

        val reverbBinding = binding.mixerEffectsReverbBar
        reverbBinding.appliedSwitchContainer.visibility =
            if (sample.hasReverbApplied()) View.VISIBLE else View.GONE
        reverbBinding.appliedSwitch.tag = "tag"
        reverbBinding.appliedSwitch.isChecked = sample.reverbEnabled
        reverbBinding.appliedSwitch.tag = null
        reverbBinding.setIsEnabled(sample.reverbEnabled)

        reverbBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (reverbBinding.appliedSwitch.tag == null) {
                sample.reverbEnabled = isChecked
                reverbBinding.setIsEnabled(sample.reverbEnabled)
                sequenceApplyEffects(sample)
            }
        }

        // A reverberance of 0.75 sets progress 75.
        reverbBinding.reverberanceSeekBar.setProgress((sample.reverberance * 100).toInt())

        reverbBinding.reverberanceSeekBar.setOnProgressChangeListener { _, _, isFromUser ->
            if (isFromUser) {
                setHasChanges(true)
            }
        }
    }

    /**
     * Loads the tremolo frequency as text and the depth as percent progress; typing in the
     * frequency field and dragging the depth bar both flag a change.
     */
    private fun initTremoloPanelForSample(sample: MixerTrackSample) {
        binding.resetBassBtn.visibility = View.GONE

        val tremoloBinding = binding.mixerEffectsTremoloBar
        tremoloBinding.appliedSwitchContainer.visibility =
            if (sample.hasTremoloApplied()) View.VISIBLE else View.GONE
        tremoloBinding.appliedSwitch.tag = "tag"
        tremoloBinding.appliedSwitch.isChecked = sample.tremoloEnabled
        tremoloBinding.appliedSwitch.tag = null
        tremoloBinding.setIsEnabled(sample.tremoloEnabled)

        tremoloBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (tremoloBinding.appliedSwitch.tag == null) {
                sample.tremoloEnabled = isChecked
                tremoloBinding.setIsEnabled(sample.tremoloEnabled)
                sequenceApplyEffects(sample)
            }
        }

        setEditTextValueNotFromUser(tremoloBinding.tremoloFreqValue, sample.tremoloFreq.toString())
        tremoloBinding.tremoloDepthSeekBar.setProgress((sample.tremoloDepth * 100).toInt())

        tremoloBinding.tremoloDepthSeekBar.setOnProgressChangeListener { _, _, isFromUser ->
            if (isFromUser) {
                setHasChanges(true)
            }
        }

        // Added after the stored frequency is written, so this watcher never sees the initial
        // fill.
        tremoloBinding.tremoloFreqValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (tremoloBinding.tremoloFreqValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })

        tremoloBinding.freqLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.tremolo_freq_hint))
            tooltip.showAlignBottom(tremoloBinding.freqLabel, 0)
        }
    }

    /**
     * Vibrato counterpart of initTremoloPanelForSample, using the vibtratoFreqValue field and
     * vibratoDepth scaled by 100.
     */
    private fun initVibratoPanelForSample(sample: MixerTrackSample) {
        binding.resetBassBtn.visibility = View.GONE

        val vibratoBinding = binding.mixerEffectsVibratoBar
        vibratoBinding.appliedSwitchContainer.visibility =
            if (sample.hasVibratoApplied()) View.VISIBLE else View.GONE
        vibratoBinding.appliedSwitch.tag = "tag"
        vibratoBinding.appliedSwitch.isChecked = sample.vibratoEnabled
        vibratoBinding.appliedSwitch.tag = null
        vibratoBinding.setIsEnabled(sample.vibratoEnabled)

        vibratoBinding.appliedSwitch.setOnCheckedChangedListener { isChecked ->
            if (vibratoBinding.appliedSwitch.tag == null) {
                sample.vibratoEnabled = isChecked
                vibratoBinding.setIsEnabled(sample.vibratoEnabled)
                sequenceApplyEffects(sample)
            }
        }

        setEditTextValueNotFromUser(vibratoBinding.vibtratoFreqValue, sample.vibratoFreq.toString())
        vibratoBinding.vibratoDepthSeekBar.setProgress((sample.vibratoDepth * 100).toInt())

        vibratoBinding.vibratoDepthSeekBar.setOnProgressChangeListener { _, _, isFromUser ->
            if (isFromUser) {
                setHasChanges(true)
            }
        }

        vibratoBinding.vibtratoFreqValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (vibratoBinding.vibtratoFreqValue.tag == null) {
                    setHasChanges(true)
                }
            }
        })

        vibratoBinding.freqLabel.setOnClickListener {
            val tooltip = getTooltip(getString(R.string.vibrato_freq_hint))
            tooltip.showAlignBottom(vibratoBinding.freqLabel, 0)
        }
    }

    /**
     * Copies the controls of the panel for the current effectTool back into the sample, then asks
     * the view model to apply the sample's effects and reports the outcome. Only the active
     * effect's values are overwritten; other effects keep what the sample already held.
     */
    private fun sequenceApplyEffects(sample: MixerTrackSample) {
        val applyRunnable = Runnable {
            if (effectTool == Constants.EFFECT.ECHO) {
                // Echo values are rebuilt from the item views in container order, so a removed
                // item disappears from the sample and an added one is appended. Two items with
                // decay bars at 40 and 0 give echoDecays [0.4, 0.0].
                sample.resetEffectEcho()
                for (i in echoBindings.indices) {
                    val echoItemBinding = echoBindings[i]
                    val delay =
                        StringUtils.removeLeadingZeros(echoItemBinding.echoDelayValue.text.toString())
                    // A field that is empty after its leading zeros are stripped is stored as 0.
                    sample.echoDelays.add(if (delay.isNotEmpty()) delay.toInt() else 0)

                    val decay = echoItemBinding.decayFactorSeekBar.progress.toDouble() / 100
                    sample.echoDecays.add(decay)
                }
            }

            if (effectTool == Constants.EFFECT.CHORUS) {
                sample.resetEffectChorus()
                for (i in chorusBindings.indices) {
                    val chorusItemBinding = chorusBindings[i]
                    val delay =
                        StringUtils.removeLeadingZeros(chorusItemBinding.chorusDelayValue.text.toString())
                    sample.chorusDelays.add(if (delay.isNotEmpty()) delay.toInt() else 0)
                    // Chorus speed and depth are stored as raw progress; decay is stored as
                    // progress divided by 100.
                    sample.chorusDecays.add(chorusItemBinding.decayFactorSeekBar.progress.toDouble() / 100)
                    sample.chorusSpeeds.add(chorusItemBinding.speedFactorSeekBar.progress)
                    sample.chorusDepths.add(chorusItemBinding.depthFactorSeekBar.progress)
                }
            }

            if (effectTool == Constants.EFFECT.DELAY) {
                val delayBinding = binding.mixerEffectsDelayBar

                val left =
                    StringUtils.removeLeadingZeros(delayBinding.leftDelayValue.text.toString())
                sample.leftDelay = if (left.isNotEmpty()) left.toInt() else 0

                val right =
                    StringUtils.removeLeadingZeros(delayBinding.rightDelayValue.text.toString())
                sample.rightDelay = if (right.isNotEmpty()) right.toInt() else 0
            }

            if (effectTool == Constants.EFFECT.BASS) {
                val bassBinding = binding.mixerEffectsBassBar

                val freq =
                    StringUtils.removeLeadingZeros(bassBinding.bassFrequencyValue.text.toString())
                sample.bassFrequency = if (freq.isNotEmpty()) freq.toInt() else 0

                val width = StringUtils.removeLeadingZeros(bassBinding.bassWidthValue.text.toString())
                sample.bassWidth = if (width.isNotEmpty()) width.toInt() else 0

                // Bass gain is kept as raw progress, with no scaling.
                sample.bass = bassBinding.bassSeekBar.progress
            }

            if (effectTool == Constants.EFFECT.TREMOLO) {
                val tremoloBinding = binding.mixerEffectsTremoloBar

                val freq = StringUtils.removeLeadingZeros(tremoloBinding.tremoloFreqValue.text.toString())
                sample.tremoloFreq = if (freq.isNotEmpty()) freq.toInt() else 0

                // A depth of 65 on the bar is stored as 0.65.
                sample.tremoloDepth = tremoloBinding.tremoloDepthSeekBar.progress.toDouble() / 100
            }

            if (effectTool == Constants.EFFECT.VIBRATO) {
                val vibratoBinding = binding.mixerEffectsVibratoBar

                val freq = StringUtils.removeLeadingZeros(vibratoBinding.vibtratoFreqValue.text.toString())
                sample.vibratoFreq = if (freq.isNotEmpty()) freq.toInt() else 0

                sample.vibratoDepth = vibratoBinding.vibratoDepthSeekBar.progress.toDouble() / 100
            }

            if (effectTool == Constants.EFFECT.FLANGER) {
                val flangerBinding = binding.mixerEffectsFlangerBar

                val delay =
                    StringUtils.removeLeadingZeros(flangerBinding.flangerDelayValue.text.toString())
                sample.flangerDelay = if (delay.isNotEmpty()) delay.toInt() else 0

                sample.flangerDepth = flangerBinding.flangerDepthSeekBar.progress
                sample.flangerRegen = flangerBinding.flangerRegenSeekBar.progress
                sample.flangerWidth = flangerBinding.flangerWidthSeekBar.progress
                // Dividing by 10 undoes the scaling in initFlangerPanelForSample: progress 25
                // becomes 2.5.
                sample.flangerSpeed = flangerBinding.flangerSpeedSeekBar.progress.toDouble() / 10
                sample.flangerPhase = flangerBinding.flangerPhaseSeekBar.progress

                // Shape and interpolation are written back as the same strings that
                // initFlangerPanelForSample tests for.
                sample.flangerShape =
                    if (flangerBinding.shapeRadioGroup.checkedRadioButtonId == R.id.shape_triangle) "triangle" else "sinusoidal"
                sample.flangerInterp =
                    if (flangerBinding.interpolationRadioGroup.checkedRadioButtonId == R.id.interpolation_linear) "linear" else "quadratic"
            }

            if (effectTool == Constants.EFFECT.PHASER) {
                val phaserBinding = binding.mixerEffectsPhaserBar

                sample.phaserDelay = phaserBinding.phaserDelaySeekBar.progress.toDouble() / 100
                sample.phaserDecay = phaserBinding.phaserDecaySeekBar.progress.toDouble() / 100
                sample.phaserSpeed = phaserBinding.phaserSpeedSeekBar.progress.toDouble() / 100
                // The type letter matches the check in initPhaserPanelForSample.
                sample.phaserType = if (phaserBinding.typeRadioGroup.checkedRadioButtonId == R.id.type_triangle) "t" else "s"
            }

            if (effectTool == Constants.EFFECT.REVERB) {
                val reverbBinding = binding.mixerEffectsReverbBar

                sample.reverberance = reverbBinding.reverberanceSeekBar.progress.toDouble() / 100
            }

            // The callback returns early once the fragment has no activity. Otherwise it sends an
            // analytics event and treats a non-empty string as an error message, recording it on
            // the view model and showing it in a dialog.
            mixerViewModel.sequenceApplyEffects(sample) {
                if (activity == null) {
                    return@sequenceApplyEffects
                }
                AnalyticsHelper.getInstance(requireActivity()).sendApplyEffectEvent(sample)

                if (it.isNotEmpty()) {
                    mixerViewModel.addErrorMessage("$it \nerror apply effect")
                    AlertDialog.Builder(requireActivity()).setTitle("Error").setMessage(it)
                        .setPositiveButton("Ok", null).show()
                }
            }
            // Clears the change flag once the view model call returns, whether or not the callback
            // reports an error.
            setHasChanges(false)
        }

        applyRunnable.run()
    }

    /**
     * Hides all nine effect sub-panels so that open can reveal just the chosen one.
     */
    private fun setAllGone() {
        binding.apply {
            mixerEffectsBassBar.root.visibility = View.GONE
            mixerEffectsReverbBar.root.visibility = View.GONE
            mixerEffectsDelayBar.root.visibility = View.GONE
            mixerEffectsEchoBar.root.visibility = View.GONE
            mixerEffectsChorusBar.root.visibility = View.GONE
            mixerEffectsTremoloBar.root.visibility = View.GONE
            mixerEffectsVibratoBar.root.visibility = View.GONE
            mixerEffectsFlangerBar.root.visibility = View.GONE
            mixerEffectsPhaserBar.root.visibility = View.GONE
        }
    }

    /**
     * Stores the flag and notifies hasChangesListener. It then re-evaluates, for all nine effects,
     * whether their on/off switch should show based on the sample's current state, and sets the
     * apply button's look from the flag. Requires selectedSample to be set.
     */
    fun setHasChanges(hasChanges: Boolean) {
        hasEffectChanges = hasChanges
        hasChangesListener(hasChanges)

        val selectedSample = selectedSample!!
        binding.apply {
            mixerEffectsBassBar.appliedSwitchContainer.isVisible =
                selectedSample.hasBassApplied()
            mixerEffectsTremoloBar.appliedSwitchContainer.isVisible =
                selectedSample.hasTremoloApplied()
            mixerEffectsVibratoBar.appliedSwitchContainer.isVisible =
                selectedSample.hasVibratoApplied()
            mixerEffectsChorusBar.appliedSwitchContainer.isVisible =
                selectedSample.hasChorusApplied()
            mixerEffectsDelayBar.appliedSwitchContainer.isVisible =
                selectedSample.hasDelayApplied()
            mixerEffectsReverbBar.appliedSwitchContainer.isVisible =
                selectedSample.hasReverbApplied()
            mixerEffectsEchoBar.appliedSwitchContainer.isVisible =
                selectedSample.hasEchoApplied()
            mixerEffectsPhaserBar.appliedSwitchContainer.isVisible =
                selectedSample.hasPhaserApplied()
            mixerEffectsFlangerBar.appliedSwitchContainer.isVisible =
                selectedSample.hasFlangerApplied()
        }

        AnimationUtil.setViewEnabledSemiAlpha(binding.applyBtn, hasChanges)
    }

    /**
     * Inflates the whole effect layout once; the base class receives the play/stop button and the
     * root view through its inherited fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mixer_effect_details_bar,
            container,
            false
        )
        playingButton = binding.toolPlayStopBtn
        root = binding.root
        return binding.root
    }

    /**
     * Places the root just past the right edge in landscape or the bottom edge in portrait, so it
     * starts off-screen until open animates it in.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        hasEffectChanges = false

        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        mixerViewModel = AudioMixerActivity.obtainViewModel(activity)

        if (CommonUtils.isLandscape(resources)) {
            binding.root.x = screenWidth.toFloat()
        } else {
            binding.root.y = screenHeight.toFloat()
        }
    }

    /**
     * Shows the panel for effectTool and resets the change flag after the panel is built, so
     * initialisation never leaves it set. Ads are hidden for premium users, and for other users
     * without an internet connection. Opening waits for a layout pass so the panel's measured size
     * is known before the ad view is created and the open animation starts.
     */
    fun open(effectTool: Constants.EFFECT, openSide: MixerToolSheetFragment.OpenSide) {
        this.effectTool = effectTool
        this.openSide = openSide
        binding.root.visibility = View.VISIBLE

        setAllGone()
        initEffectPanel()
        setHasChanges(false)

        binding.root.visibility = View.VISIBLE

        if (!SubscriptionConstants.isPremiumUser) {
            if (!CommonUtils.checkInternetConnection(requireActivity())) {
                binding.adViewContainer.visibility = View.GONE
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs once per open.
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    panelHeight = binding.root.height
                    panelWidth = binding.root.width
                    createAdView(binding.adViewContainer)
                    animateOpen()
                }
            })
    }

    /**
     * With pending edits, this asks whether to apply them. Both answers close the panel, but only
     * the apply choice writes the controls into the sample first. Without edits it closes
     * immediately.
     */
    fun close() {
        if (hasEffectChanges) {
            DialogUtils.showPopupWithAd(
                requireActivity(),
                getString(R.string.apply_changes),
                getString(R.string.apply_changes_message),
                getString(R.string.apply),
                getString(R.string.not_apply),
                null,
                {
                    val selectedSample = selectedSample!!
                    sequenceApplyEffects(selectedSample)
                    animateClose()
                },
                {
                    animateClose()
                },
                null
            )
        } else {
            animateClose()
        }
    }

    /**
     * Switching to another sample rebuilds the currently chosen effect panel from that sample's
     * values; it does not reset the change flag.
     */
    fun updateSample(sample: MixerTrackSample) {
        selectedSample = sample
        initEffectPanel()
    }

    /**
     * Re-shows the reset button, then builds the panel for effectTool; the delay, phaser, reverb,
     * tremolo and vibrato panels hide it again. The done and apply handlers are reinstalled on
     * every call.
     */
    fun initEffectPanel() {
        binding.resetBassBtn.visibility = View.VISIBLE

        when (effectTool) {
            Constants.EFFECT.BASS -> {
                val selectedSample = selectedSample!!
                initBassPanelForSample(selectedSample)

                binding.mixerEffectsBassBar.root.visibility = View.VISIBLE
            }

            Constants.EFFECT.REVERB -> {
                val selectedSample = selectedSample!!
                initReverbPanelForSample(selectedSample)

                binding.mixerEffectsReverbBar.root.visibility = View.VISIBLE
            }

            Constants.EFFECT.DELAY -> {
                val selectedSample = selectedSample!!
                initDelayPanelForSample(selectedSample)

                binding.mixerEffectsDelayBar.root.visibility = View.VISIBLE
            }

            Constants.EFFECT.ECHO -> {
                val selectedSample = selectedSample!!
                initEchoPanelForSample(selectedSample)

                binding.mixerEffectsEchoBar.root.visibility = View.VISIBLE
            }

            Constants.EFFECT.CHORUS -> {
                val selectedSample = selectedSample!!
                initChorusPanelForSample(selectedSample)

                binding.mixerEffectsChorusBar.root.visibility = View.VISIBLE
            }

            Constants.EFFECT.TREMOLO -> {
                binding.mixerEffectsTremoloBar.root.visibility = View.VISIBLE

                val selectedSample = selectedSample!!
                initTremoloPanelForSample(selectedSample)
            }

            Constants.EFFECT.VIBRATO -> {
                binding.mixerEffectsVibratoBar.root.visibility = View.VISIBLE

                val selectedSample = selectedSample!!
                initVibratoPanelForSample(selectedSample)
            }

            Constants.EFFECT.FLANGER -> {
                binding.mixerEffectsFlangerBar.root.visibility = View.VISIBLE

                val selectedSample = selectedSample!!
                initFlangerPanelForSample(selectedSample)
            }

            Constants.EFFECT.PHASER -> {
                binding.mixerEffectsPhaserBar.root.visibility = View.VISIBLE

                val selectedSample = selectedSample!!
                initPhaserPanelForSample(selectedSample)
            }
        }

        binding.donePanelBtn.setOnClickListener {
            close()
        }
        // Applies only when there are pending edits; otherwise it shows a toast.
        binding.applyBtn.setOnClickListener {
            if (hasEffectChanges) {
                val selectedSample = selectedSample!!
                sequenceApplyEffects(selectedSample)
            } else {
                Toast.makeText(activity, R.string.no_changes, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
