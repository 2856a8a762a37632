package com.solvafen.beatbox.pagesredesign.audiomixer

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import java.math.BigDecimal
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(),
    View.OnClickListener,
    EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {


    lateinit var mixerViewModel: AudioMixerViewModel

    lateinit var binding: ActivityAudioMixerBinding

    private lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper

    private lateinit var audioChooserSheetFragment: AudioChooserSheetFragment

    private var isPendingStartPlayer = false
    private var pendingFixingSample: MixerTrackSample? = null

    private var pendingAddSampleToTrack: MixerTrack? = null

    private var drawerVisibleHeight: Int = 0

    private var isSettingsPanelOpen = false

    private fun initView() {
        binding.mixerToolsPanel.removeNoiseBtn.visibility = View.VISIBLE
        binding.mixerToolsPanel.removeVocalBtn.visibility = View.VISIBLE
        binding.mixerToolsPanel.scrollByToolsPanelBtn.setOnClickListener {
            // The tools panel scrolls vertically in landscape and horizontally in portrait, so the
            // cast must match the layout loaded for the current orientation, or it throws
            // ClassCastException.
            if (CommonUtils.isLandscape(resources)) {
                (binding.mixerToolsPanel.scrollPanel as ScrollView).smoothScrollBy(
                    0,
                    resources.getDimensionPixelSize(R.dimen.tool_panel_scroll_by)
                )
            } else {
                (binding.mixerToolsPanel.scrollPanel as HorizontalScrollView).smoothScrollBy(
                    resources.getDimensionPixelSize(R.dimen.tool_panel_scroll_by),
                    0
                )
            }
        }

        binding.overlayPlayStopBtn.setOnClickListener(this)


        // Only a drag by the user interrupts playback; scrolls that are not by the user leave the
        // player running.
        binding.drawerHorizontalScroll.setOnScrollListener { scrollX, _, _, _, scrolledByUser ->
            if (mixerViewModel.isPlaying && scrolledByUser) {
                // Marks that playback was stopped by a drag, so the scroll-stopped listener knows
                // to act.
                isPendingStartPlayer = true
                // The `!!` throws if isPlaying is true while player is null.
                mixerViewModel.player!!.stopPlayer(false)
                setPlaying(false)
            }
            changeScroll(scrollX)
        }

        binding.drawerHorizontalScroll.setOnScrollStoppedListener {
            // changeScroll runs again with the settled scrollX only when a drag interrupted
            // playback.
            if (isPendingStartPlayer) {
                changeScroll(binding.drawerHorizontalScroll.scrollX)
            }
        }

        binding.drawerVerticalScrll.setOnScrollListener { scrollY, _, _, _ ->
            binding.tracksLayout.scrollOffsetY = scrollY
            // Assigned before updateIndicatorHeight is called.
            drawerVisibleHeight = binding.tracksLayout.tracksSumHeight
            updateIndicatorHeight()
        }

        binding.tracksLayout.setGesturesListener(object : MixerTracksDrawerView.GesturesListener {

            override fun onDummyTap() {
                // One tap closes only the topmost open element, in this order: settings panel,
                // audio chooser, sample tools sheet. Samples are unselected only when none of
                // these is open.
                when {
                    isSettingsPanelOpen() -> {
                        closeSettingsPanel()
                    }
                    audioChooserSheetFragment.isOpen -> {
                        audioChooserSheetFragment.close()
                    }
                    mixerSampleToolsHelper.isSheetOpen -> {
                        mixerSampleToolsHelper.closeToolsPanel(false)
                    }
                    else -> {
                        binding.tracksLayout.unSelectAllSamples(false)
                        binding.tracksLayout.invalidate()
                    }
                }
            }

            override fun addNewTrackClick() {
                addNewEmptyTrack()
            }

            override fun startCutting() {
                mixerSampleToolsHelper.closeToolsPanel()
            }

            override fun fitContent() {
                this@AudioMixerActivity.fitContent()
            }

            override fun stopCutting() {
                fitContent()
                mixerViewModel.updatePlayer()
                mixerViewModel.addHistoryAction(4)
                mixerViewModel.updateMeta()
            }

            override fun unSelectAll(unSelectForSelection: Boolean) {
                // The flag is passed inverted.
                mixerSampleToolsHelper.unSelectAll(!unSelectForSelection)
            }

            override fun selectSample(
                sample: MixerTrackSample,
                allowMultiSelection: Boolean
            ): Boolean {
                // While recording, selection is refused, and the false result tells the drawer the
                // sample was not selected.
                if (mixerViewModel.isRecording) {
                    return false
                }
                mixerSampleToolsHelper.selectSample(sample)
                // Selecting a sample also closes the chooser sheet if it is open.
                if (audioChooserSheetFragment.isOpen) {
                    audioChooserSheetFragment.close()
                }
                return true
            }

            override fun unSelectSample(sample: MixerTrackSample): Boolean {
                if (mixerViewModel.isRecording) {
                    return false
                }
                mixerSampleToolsHelper.unSelectSample(sample)
                return true
            }

            override fun dropSamples(fromRecording: Boolean, size: Int) {
                fitContent()
                mixerSampleToolsHelper.checkAreToolsAvailable()
                // A history action is recorded only for samples dropped from a recording.
                if (fromRecording) {
                    mixerViewModel.addHistoryAction(8)
                }
                mixerViewModel.updatePlayingTracks()
                mixerViewModel.updateMeta()
                checkForFirstSampleAdd()
            }

            override fun dropWithError() {
            }

            override fun scrollHorizontalBy(value: Int) {
                binding.drawerHorizontalScroll.scrollBy(value, 0)
            }

            override fun setSourceFile(sample: MixerTrackSample, track: MixerTrack) {
                DialogUtils.showPopupWithAd(
                    this@AudioMixerActivity,
                    getString(R.string.fix_source),
                    resources.getString(R.string.relocate_the_source_or_remove, sample.sourceName),
                    getString(R.string.set_source),
                    getString(R.string.remove),
                    getString(R.string.cancel),
                    {
                        // The broken sample is stored before the chooser opens for
                        // MIXER_SAMPLE_FIX_SOURCE. Its source name is put on the clipboard under
                        // the label "FixSource".
                        pendingFixingSample = sample
                        CommonUtils.copyToClipboard(
                            this@AudioMixerActivity,
                            sample.sourceName,
                            "FixSource"
                        )
                        openAudioChooser(0, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE)
                        // The follow-up popup's positive button refreshes the chooser sheet's
                        // list.
                        DialogUtils.showPopupWithAd(
                            this@AudioMixerActivity,
                            getString(R.string.important),
                            getString(R.string.refresh_chooser),
                            getString(R.string.pull_to_refresh_popup_pos_btn),
                            getString(R.string.pull_to_refresh_popup_neg_btn),
                            null,
                            {
                                audioChooserSheetFragment.refresh()
                            },
                            {}
                        )
                    },
                    {
                        // The remove option drops the sample from the drawer, then updates meta
                        // and refits the content.
                        binding.tracksLayout.removeSampleFromView(sample)
                        mixerViewModel.updateMeta()
                        mixerViewModel.fitContent()
                        AnalyticsHelper.getInstance(this@AudioMixerActivity)
                            .sendMixerEvent("event_song_maker_remove_broken_sample_click")
                    },
                    {}
                )
            }

            override fun updateOverlay(hasSelection: Boolean) {
                binding.hasOverlaySamples = hasSelection
                mixerSampleToolsHelper.checkAreToolsAvailable()
            }

            override fun allowScrolls(allowScroll: Boolean) {
                allowContainersScroll(allowScroll)
            }

            // The gesture origin is ignored; zoom uses only the value.
            override fun zoom(value: BigDecimal, origin: Int) {
                this@AudioMixerActivity.zoom(value)
            }

            override fun onStopZoom() {
                stopZoom()
            }
        })

        binding.tracksLayout.setMixerTrackViewListener(object : MixerTrackView.TrackViewListener {
            override fun onMuteClick(track: MixerTrack) {
                // While recording, a mute click causes no meta update, no player-track update and
                // no analytics event.
                if (mixerViewModel.isRecording) {
                    return
                }
                mixerViewModel.updateMeta()
                mixerViewModel.updatePlayingTracks()
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_mute_click")
            }

            override fun onSoloClick(track: MixerTrack) {
                if (mixerViewModel.isRecording) {
                    return
                }
                mixerViewModel.updateMeta()
                mixerViewModel.updatePlayingTracks()
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_solo_click")
            }

            override fun onLockClick(track: MixerTrack) {
                if (mixerViewModel.isRecording) {
                    return
                }
                mixerViewModel.updateMeta()
                binding.tracksLayout.invalidate()
                // Locking a track unselects all of its samples, so locked samples do not stay
                // selected.
                if (track.isLocked) {
                    mixerSampleToolsHelper.unSelectSamples(track.samples)
                }
                if (!track.isLocked) {
                }
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_lock_click")
            }

            override fun onAddSampleClick(track: MixerTrack) {
                if (mixerViewModel.isRecording) {
                    return
                }
                // The target track is remembered before the chooser opens for MIXER_SAMPLE_SOURCE.
                pendingAddSampleToTrack = track
                openAudioChooser(0, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE)
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_add_sample_track_click")
            }

            override fun onRemoveTrack(position: Int) {
                if (mixerViewModel.isRecording) {
                    return
                }
                // The same position is removed from the view model and then from the drawer, so
                // both must still index the same track list. A second removal with that index
                // would drop the next track.
                mixerViewModel.removeTrack(position)
                binding.tracksLayout.removeTrack(position)
                updateIndicatorHeight()
                mixerViewModel.addHistoryAction(10)
                onUpdateMeta()
            }
        })

        // Each click flips the current group-selection state.
        binding.groupSelectionContainer.setOnClickListener {
            selectUnSelectGroupSelection(!mixerViewModel.isGroupSelection)
        }
    }

}
