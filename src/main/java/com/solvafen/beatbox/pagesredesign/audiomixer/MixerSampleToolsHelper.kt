/*
 * Runs the per-sample tools of the audio mixer screen. It dims or enables the tool buttons from
 * the current selection and playback state, and it edits the selection list held by
 * AudioMixerViewModel. It also copies, splits, merges and removes the selected samples. It hosts
 * three tool sheet fragments, attaches them to the activity at construction, and opens each one
 * only when exactly one sample is selected. Copy and remove record a history action. Every edit
 * refreshes view-model metadata and layout, and most then recompute which tools are available.
 * Merging runs in coroutines tied to the helper's own lifecycle, which follows the activity's
 * destruction.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.history.HistoryConstants
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.thread.MixerPlayer
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Being a LifecycleOwner gives the helper a lifecycleScope, so the merge coroutines are cancelled
 * when the hosting activity is destroyed rather than outliving it.
 */
class MixerSampleToolsHelper(
    var mixerViewModel: AudioMixerViewModel,
    var mixerBinding: ActivityAudioMixerBinding,
    var toolTipManager: MixerToolTipManager?,
    var activity: FragmentActivity?,
) : LifecycleOwner {

    var player: MixerPlayer? = null
    /**
     * The three sheets are created once in init and reused on every open, so state set on them,
     * such as callbacks and selectedSample, persists between opens.
     */
    private var mixerToolSheet: MixerToolSheetFragment
    private var mixerEffectsSheetFragmnt: MixerEffectsToolSheetFragment
    private var mixerEffectDetailsSheetFragment: MixerEffectDetailsSheetFragment

    /**
     * The registry is marked CREATED here; lifecycleScope jobs run in that state, and it moves
     * to DESTROYED together with the activity, which cancels them.
     */
    private val lifecycleRegistry = LifecycleRegistry(this).also { it.markState(Lifecycle.State.CREATED) }
    override val lifecycle: Lifecycle
        get() = lifecycleRegistry


    /**
     * Each replace targets its own container, so every sheet has a separate host view. commit only
     * schedules the transaction, so the fragments are attached later, not during construction.
     */
    init {
        mixerToolSheet = MixerToolSheetFragment()
        mixerEffectsSheetFragmnt = MixerEffectsToolSheetFragment()
        mixerEffectDetailsSheetFragment = MixerEffectDetailsSheetFragment()
        // Closing the details sheet calls invalidateEffects on the effects sheet. The effects
        // sheet is the one that opens the details sheet through effectClicked.
        mixerEffectDetailsSheetFragment.closeSheet = {
            mixerEffectsSheetFragmnt.invalidateEffects()
        }
        activity?.supportFragmentManager?.beginTransaction()?.apply {
            replace(R.id.mixer_effects_tool_sheet, mixerEffectsSheetFragmnt, "mixerEffectsSheetFragmnt")
            replace(R.id.mixer_effect_tool_details_bottom_sheet, mixerEffectDetailsSheetFragment, "mixerEffectDetailsSheetFragment")
            replace(R.id.mixer_tool_bottom_sheet, mixerToolSheet, "mixerToolSheet")
        }?.commit()
        // Without this observer the registry would stay CREATED forever. Moving it to DESTROYED
        // when the activity ends cancels any merge coroutine still running.
        activity?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
            }
        })
    }

    /**
     * Metadata is refreshed before fitContent, and every edit path in this class ends here.
     */
    private fun updateData() {
        mixerViewModel.updateMeta()
        mixerViewModel.fitContent()
    }

    /**
     * A null historyAction skips the history entry but still refreshes data. Removing samples
     * during a merge calls the no-argument overload directly instead.
     */
    private fun updateData(historyAction: Int?, analAction: String) {
        historyAction?.let {
            mixerViewModel.addHistoryAction(historyAction)
        }
        updateData()
    }

    /**
     * The flags are combined per button. isSingleSelect is true only when two or more samples are
     * selected. With one selected sample that the playhead is inside, a non-empty mixer, no
     * playback, no recording and no on-top samples, every tool and split are enabled and merge is
     * dimmed. With two samples selected, only remove, copy, merge, noise and vocal removal stay
     * enabled.
     */
    fun checkAreToolsAvailable() {
        val isSample = mixerViewModel.selectedSamplesList.size > 0
        val isSingleSelect = mixerViewModel.selectedSamplesList.size > 1
        val isSingleWithPlaybackInside =
            mixerViewModel.selectedSamplesList.size == 1 && mixerViewModel.selectedSamplesList[0].isPlaybackTimeInside(
                mixerViewModel.playbackMS
            )
        val areSamplesActivated = mixerBinding.tracksLayout.hasOnTopSamples

        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.removeSampleBtn,
            isSample && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.copySampleBtn,
            isSample && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.splitSampleBtn,
            isSample && !isSingleSelect && isSingleWithPlaybackInside && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.speedSampleBtn,
            isSample && !isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())

        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.effectsSampleBtn,
            isSample && !isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.repeatLoopSampleBtn,
            isSample && !isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.cutSampleBtn,
            isSample && !isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.volumeSampleBtn,
            isSample && !isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.equalizerSampleBtn,
            isSample && !isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.mergeSamplesBtn,
            isSingleSelect && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.removeNoiseBtn,
            isSample && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())
        AnimationUtil.setViewActivatedSemiAlpha(mixerBinding.mixerToolsPanel.removeVocalBtn,
            isSample && !areSamplesActivated && !mixerViewModel.isEmpty() && !mixerViewModel.isPlaying && !mixerViewModel.isRecording())

        // The group selection container is hidden while on-top samples exist or the mixer is
        // empty.
        mixerBinding.groupSelectionContainer.visibility =
            if (areSamplesActivated || mixerViewModel.isEmpty()) View.GONE else View.VISIBLE

    }

    /**
     * Sheets are closed from the topmost down: details, then effects, then tools. Checking isOpen
     * first means close is called only on a sheet that is shown.
     */
    fun closeToolsPanel(closeAll: Boolean = true) {
        // unless closeAll is set, an open details sheet is closed alone, the other sheets stay open
        if (mixerEffectDetailsSheetFragment.isOpen) {
            mixerEffectDetailsSheetFragment.close()
            if (!closeAll) return
        }
        if (mixerEffectsSheetFragmnt.isOpen) {
            mixerEffectsSheetFragmnt.close()
        }
        if (mixerToolSheet.isOpen) {
            mixerToolSheet.close()
        }
    }

    /**
     * Each selected sample is cloned with the copy constructor and given a new random id, so
     * copies never share an id with their source. The originals stay in selectedSamplesList. The
     * copies are handed over with the same -20f and false arguments that the merge passes for its
     * merged sample.
     */
    fun copySamples() {
        val copiedSamples: MutableList<MixerTrackSample> = ArrayList()
        for (sample in mixerViewModel.selectedSamplesList) {
            val copySample = MixerTrackSample(sample)
            copySample.isCopy = true
            copySample.isSelected = true
            copySample.id = UUID.randomUUID().toString()
            copiedSamples.add(copySample)
        }
        mixerViewModel.delayedHideProgress()
        mixerViewModel.notifySamplesAdded(copiedSamples, -20f, false)
        updateData(HistoryConstants.MIXER_ACTION_COPY_SAMPLE, "")
        checkAreToolsAvailable()
    }

    /**
     * This check ignores the details sheet; only the effects sheet or the tool sheet count as
     * open.
     */
    val isSheetOpen
        get() = mixerEffectsSheetFragmnt.isOpen || mixerToolSheet.isOpen

    val isSingleSampleSelected
        get() = mixerViewModel.selectedSamplesList.size == 1

    /**
     * The steps run in a fixed order: show progress on Main, merge on IO, then remove the sources
     * on Main, then read the new file on IO, then add the sample on Main. The merge call reads
     * selectedSamplesList synchronously before removeSamplesNoHistory clears it. If the removal
     * ran first, the merge would see an empty list.
     */
    fun mergeSamples() {
        mixerViewModel.showProgress(activity!!.getString(R.string.merging_samples), true)
        lifecycleScope.launch(Dispatchers.IO) {

            val sourceWavFile = mixerViewModel.createSourceFileNameForEmptyTrack()
            val mergedSample = MixerTrackSample(sourceWavFile, null)
            mergedSample.isSelected = true
            mergedSample.sampleType = MixerTrackSample.SampleType.MERGE
            // The selected samples are merged into the merged sample's converted original file.
            // The start position the call returns is applied to the merged sample afterwards.
            val startPositionMS = AudioUtils.mergeSamples(
                activity!!,
                mixerViewModel.selectedSamplesList,
                mergedSample.getOriginalSourceConvertedFile(),
                object : ProgressCallback<Long> {
                    // Progress arrives on the IO thread and is posted to Main through
                    // lifecycleScope. The view model is therefore only touched on the main thread,
                    // and updates stop once the registry is destroyed.
                    override fun onProgress(progressValue: Long) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            mixerViewModel.setProgress(progressValue)
                        }
                    }

                    override fun onProgressStart(maxDurationMS: Long) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            mixerViewModel.startProgressValue(maxDurationMS)
                        }
                    }
                })
            // The source samples are removed without a history entry. These nested launches are
            // children of the IO coroutine, so destroying the lifecycle cancels the whole chain.
            launch(Dispatchers.Main) {
                // delete merge samples
                removeSamplesNoHistory()

                launch(Dispatchers.IO) {
                    mergedSample.startPositionMS = startPositionMS
                    var soundFile: CheapSoundFile? = null
                    // If parsing throws IOException, or the playing file is null so an empty path
                    // is passed, frame count and gains stay unset. The duration and source name
                    // are still assigned, and the sample is still added.
                    try {
                        soundFile = CheapSoundFile.create(mergedSample.getPlayingFile()?.path ?: "")
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    if (soundFile != null) {
                        mergedSample.audioFramesCount = soundFile.numFrames
                        mergedSample.audioFrameGains = soundFile.frameGains
                    }

                    mergedSample.setOriginalSampleRealDuration(
                        AudioUtils.computeWavAudioDurationMS(mergedSample.getPlayingFile()))
                    mergedSample.sourceName = "Merged"


                    launch(Dispatchers.Main) {
                        mixerViewModel.notifySampleAdded(mergedSample, -20f, false)
                        mixerViewModel.forceHideProgress()
                    }
                }
            }
        }
    }

    /**
     * When more than one sample is selected, or none, this shows a toast and opens nothing. The
     * sheet opens on the RIGHT side in landscape and at the BOTTOM otherwise. The preference flag
     * defaults to true, so the apply hint shows on the first open only; every call then stores
     * false.
     */
    fun openEffectDetailsBottomSheetPanel(effectTool: Constants.EFFECT) {
        val samples = mixerViewModel.getSelectedSamples()
        if (samples.size != 1) {
            Toast.makeText(activity, R.string.can_not_use_tools_for_group, Toast.LENGTH_LONG).show()
            return
        }
        mixerEffectDetailsSheetFragment.selectedSample = samples[0]
        mixerEffectDetailsSheetFragment.open(
            effectTool,
            if (CommonUtils.isLandscape(activity!!.resources)) MixerToolSheetFragment.OpenSide.RIGHT else MixerToolSheetFragment.OpenSide.BOTTOM
        )
        if (Prefs.getBoolean("effects.first.open", true)) {
            toolTipManager?.showEffectsApplyHint()
        }
        Prefs.putBoolean("effects.first.open", false)
    }

    fun openEffectsBottomSheetPanel() {
        val samples = mixerViewModel.getSelectedSamples()
        if (samples.size != 1) {
            Toast.makeText(activity, R.string.can_not_use_tools_for_group, Toast.LENGTH_LONG).show()
            return
        }
        mixerEffectsSheetFragmnt.selectedSample = samples[0]
        // The click handler is reassigned on each open. Each effect click goes through the same
        // single-selection check before the details sheet opens.
        mixerEffectsSheetFragmnt.effectClicked = { effect ->
            openEffectDetailsBottomSheetPanel(effect)
        }
        mixerEffectsSheetFragmnt.open(
            if (CommonUtils.isLandscape(activity!!.resources)) MixerToolSheetFragment.OpenSide.RIGHT else MixerToolSheetFragment.OpenSide.BOTTOM
        )
    }

    fun openToolBottomSheetPanel(tool: MixerToolSheetFragment.Tool) {
        val samples = mixerViewModel.getSelectedSamples()
        if (samples.size != 1) {
            Toast.makeText(activity, R.string.can_not_use_tools_for_group, Toast.LENGTH_LONG).show()
            return
        }
        mixerToolSheet.selectedSample = samples[0]
        // This callback lets the tool sheet redraw the tracks layout after it changes the selected
        // sample.
        mixerToolSheet.invalidateDrawer = {
            mixerBinding.tracksLayout.invalidate()
        }
        mixerToolSheet.open(
            tool,
            if (CommonUtils.isLandscape(activity!!.resources)) MixerToolSheetFragment.OpenSide.RIGHT else MixerToolSheetFragment.OpenSide.BOTTOM
        )
    }

    /**
     * Removing through the iterator drops each sample from the view and from the selection list in
     * one pass without a concurrent modification error. The removal is recorded as
     * MIXER_ACTION_REMOVE_SAMPLE, and the tools are then recomputed.
     */
    fun removeSamples() {
        val iterator = mixerViewModel.selectedSamplesList.iterator()
        while (iterator.hasNext()) {
            val sample = iterator.next()
            mixerBinding.tracksLayout.removeSampleFromView(sample)
            iterator.remove()
        }

        updateData(HistoryConstants.MIXER_ACTION_REMOVE_SAMPLE, "")
        checkAreToolsAvailable()
    }

    /**
     * This performs the same removal without a history entry and without recomputing the tools;
     * the merge flow relies on it.
     */
    fun removeSamplesNoHistory() {
        val iterator = mixerViewModel.selectedSamplesList.iterator()
        while (iterator.hasNext()) {
            val sample = iterator.next()
            mixerBinding.tracksLayout.removeSampleFromView(sample)
            iterator.remove()
        }
        updateData()
    }

    /**
     * A sample that is already selected is not added twice. Any selection change closes all
     * sheets, since each sheet is bound to a single sample.
     */
    fun selectSample(sample: MixerTrackSample) {
        if (!mixerViewModel.selectedSamplesList.contains(sample)) {
            mixerViewModel.selectedSamplesList.add(sample)
        }
        closeToolsPanel()
        checkAreToolsAvailable()
    }

    /**
     * The playing state is forwarded to all three sheets so their play controls stay in step.
     */
    fun setPlaying(playing: Boolean) {
        mixerToolSheet.setIsPlaying(playing)
        mixerEffectsSheetFragmnt.setIsPlaying(playing)
        mixerEffectDetailsSheetFragment.setIsPlaying(playing)
    }

    fun setPlayingCallback(playStop: (Boolean) -> Unit) {
        mixerToolSheet.setPlayingCallback(playStop)
        mixerEffectsSheetFragmnt.setPlayingCallback(playStop)
        mixerEffectDetailsSheetFragment.setPlayingCallback(playStop)
    }

    /**
     * Worked example: a sample spans 1000 to 5000 ms including offsets and the playhead is at
     * 3000. Both sampleTimeMS and rightSampleTimeMS are 2000. The left copy keeps its start
     * offset, and its end offset grows by 2000. The right copy's start offset grows by 2000, and
     * its end offset stays as it was. Each part must reach sampleMinDurationMS, otherwise nothing
     * changes.
     */
    fun splitSample() {
        val timeMS = mixerViewModel.playbackMS
        if (mixerViewModel.selectedSamplesList.size != 1 || !mixerViewModel.selectedSamplesList[0].isPlaybackTimeInside(timeMS)) {
            Toast.makeText(activity, R.string.can_not_split_here, Toast.LENGTH_LONG).show()
            return
        }
        val splitSample = mixerViewModel.selectedSamplesList[0]
        val sampleTimeMS = timeMS - splitSample.startPositionWithStartOffsetMS
        val rightSampleTimeMS = splitSample.endPositionWithOffsetMS - timeMS
        if (sampleTimeMS < TimeLineConstants.sampleMinDurationMS || rightSampleTimeMS < TimeLineConstants.sampleMinDurationMS) {
            Toast.makeText(activity, R.string.can_not_split_here, Toast.LENGTH_LONG).show()
            return
        }
        val copySample = MixerTrackSample(splitSample)
        copySample.isCopy = true
        copySample.isSelected = true
        copySample.id = UUID.randomUUID().toString()
        copySample.changeStartOffset(splitSample.startOffsetMS, true)
        copySample.changeEndOffset(splitSample.endOffsetMS + rightSampleTimeMS, true)
        val copySampleR = MixerTrackSample(splitSample)
        copySampleR.isCopy = true
        copySampleR.isSelected = false
        copySampleR.id = UUID.randomUUID().toString()
        copySampleR.changeStartOffset(splitSample.startOffsetMS + sampleTimeMS, true)
        copySampleR.changeEndOffset(splitSample.endOffsetMS, true)
        val splitSamples: MutableList<MixerTrackSample> = ArrayList()
        // The original sample is removed from the view only. It leaves the selection when
        // unSelectAll runs below, after which only the left part is selected.
        mixerBinding.tracksLayout.removeSampleFromView(splitSample)
        splitSamples.add(copySample)
        splitSamples.add(copySampleR)
        mixerViewModel.notifySamplesAdded(splitSamples, 0f, true)
        mixerViewModel.forceHideProgress()
        unSelectAll(true)
        selectSample(copySample)
    }

    /**
     * The selection is cleared before the tools are recomputed; the sheets close only when
     * closeToolPanel is set.
     */
    fun unSelectAll(closeToolPanel: Boolean) {
        mixerViewModel.selectedSamplesList.clear()
        checkAreToolsAvailable()
        if (closeToolPanel) {
            closeToolsPanel()
        }
    }

    /**
     * The sheets stay open until the last selected sample is removed.
     */
    fun unSelectSample(sample: MixerTrackSample) {
        mixerViewModel.selectedSamplesList.remove(sample)
        checkAreToolsAvailable()
        if (mixerViewModel.selectedSamplesList.isEmpty()) {
            closeToolsPanel()
        }
    }

    /**
     * removeAll drops every matching sample; the sheets close only once the selection is empty.
     */
    fun unSelectSamples(samples: List<MixerTrackSample>) {
        mixerViewModel.selectedSamplesList.removeAll(samples)
        checkAreToolsAvailable()
        if (mixerViewModel.selectedSamplesList.isEmpty()) {
            closeToolsPanel()
        }
    }

    /**
     * This reads the first selected sample. While a sheet is open, the selection must not be
     * empty.
     */
    fun updateToolPanels() {
        if (mixerToolSheet.isOpen) {
            mixerToolSheet.updateSample(mixerViewModel.selectedSamplesList[0])
        }
        if (mixerEffectsSheetFragmnt.isOpen) {
            mixerEffectsSheetFragmnt.updateSample(mixerViewModel.selectedSamplesList[0])
        }
    }
}
