/*
 * Runs the mixer's effects panel as a sliding sheet whose effect list shows and edits the selected
 * sample. onCreateView inflates the binding, and onViewCreated builds the adapter and parks the
 * root just off screen. open then wires the adapter callbacks, picks a layout and waits for the
 * first layout pass to measure the panel before animating it in. updateSample must run before any
 * row is bound, because the adapter's hasApplied and isEnabled lambdas dereference selectedSample
 * with no null check.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.MixerEffectsBarBinding
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

class MixerEffectsToolSheetFragment : OpeningSheetFragment(), View.OnClickListener {

    companion object {
        const val TAG = "MixerToolBottomSheetFragment"
    }

    lateinit var binding: MixerEffectsBarBinding
    private var mixerViewModel: AudioMixerViewModel? = null
    var selectedSample: MixerTrackSample? = null
    var hasEffectChanges = false
    lateinit var effectsAdapter: EffectsAdapter
    var effectClicked: (Constants.EFFECT) -> Unit = {}

    fun close() {
        animateClose()
    }

    fun initEffects() {
        // Row taps go to whatever effectClicked holds right now, so a later reassignment of
        // effectClicked reaches the adapter only when initEffects runs again.
        effectsAdapter.effectClicked = effectClicked
        effectsAdapter.hasApplied = { effect: Constants.EFFECT ->
            selectedSample!!.hasEffectApplied(effect)
        }
        effectsAdapter.isEnabled = { effect: Constants.EFFECT ->
            selectedSample!!.isEffectEnabled(
                effect
            )
        }
        effectsAdapter.valueChanged = { apply: Boolean, effect: Constants.EFFECT ->
            if (selectedSample != null) selectedSample!!.effectAppliedChanged(
                apply,
                effect
            )
        }
        // This does nothing without a view model. The analytics event is sent on every result,
        // error or not, and only a non-empty error is logged to the view model and shown in a
        // popup.
        effectsAdapter.applyEffects = {
            if (mixerViewModel != null) {
                mixerViewModel!!.sequenceApplyEffects(
                    selectedSample!!
                ) { error: String ->
                    AnalyticsHelper.getInstance(
                        activity
                    ).sendApplyEffectEvent(selectedSample!!)
                    // A non-empty result carries the error text
                    if (error.isNotEmpty()) {
                        if (mixerViewModel != null) mixerViewModel!!.addErrorMessage(
                            "$error \nerror apply effect"
                        )
                        DialogUtils.showPopupWithAd(
                            requireActivity(),
                            getString(R.string.error),
                            error,
                            getString(R.string.ok),
                            null, null,
                            { }, { }, null
                        )
                    }
                }
            }
        }
        // The bottom side shows effects in one horizontal row, and every other side uses a
        // four-column grid, so openSide must be set before this runs.
        binding.effectsRecyclerView.setLayoutManager(
            if (openSide === MixerToolSheetFragment.OpenSide.BOTTOM) WrapContentLinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            ) else WrapContentGridLayoutManager(activity, 4)
        )
        binding.effectsRecyclerView.setAdapter(effectsAdapter)
    }

    /**
     * Rebinds every row with no new data, so the rows query hasApplied and isEnabled again against
     * the current sample.
     */
    fun invalidateEffects() {
        effectsAdapter.notifyItemRangeChanged(0, effectsAdapter.itemCount)
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.done_effects_btn) close()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.mixer_effects_bar,
            container,
            false
        )
        root = binding.root
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resets the change flag each time the view is rebuilt.
        hasEffectChanges = false
        screenWidth = this.resources.displayMetrics.widthPixels
        screenHeight = this.resources.displayMetrics.heightPixels
        mixerViewModel = AudioMixerActivity.obtainViewModel(activity)
        // The adapter is created only here, so calling initEffects, updateSample or
        // invalidateEffects before onViewCreated throws on the uninitialized lateinit.
        effectsAdapter = EffectsAdapter(Constants.EFFECTS, requireActivity())
        binding.clicks = this
        // Starts the panel just past the right edge in landscape, or just below the bottom in
        // portrait, so it stays hidden until animateOpen moves it. For example, at a width of 1080
        // px in landscape, root.x becomes 1080.
        if (CommonUtils.isLandscape(resources)) binding.root.x = screenWidth.toFloat() else binding.root.y =
            screenHeight.toFloat()
    }

    fun updateSample(sample: MixerTrackSample) {
        selectedSample = sample
        effectsAdapter.notifyItemRangeChanged(0, effectsAdapter.itemCount)
    }

    fun open(openSide: MixerToolSheetFragment.OpenSide) {
        super.openSide = openSide
        binding.root.visibility = View.VISIBLE
        // The ad placeholder is hidden for a premium user or when there is no internet connection.
        binding.adViewPlaceHolder?.visibility =
            if (SubscriptionConstants.isPremiumUser || !CommonUtils.checkInternetConnection(
                    requireActivity()
                )
            ) View.GONE else View.VISIBLE
        // Each open rebuilds the callbacks and sets a fresh layout manager and adapter.
        initEffects()
        // Width and height read zero before layout, so the panel size is taken on the next layout
        // pass. The listener removes itself so animateOpen runs once per open.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    panelHeight = binding.root.height
                    panelWidth = binding.root.width
                    animateOpen()
                }
            }
        )
    }
}
