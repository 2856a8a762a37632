/*
 * Hosts the multitrack audio mixer screen. It binds the layout and connects the track drawer, the
 * scroll containers, the tools panel, the audio chooser sheet and the settings panel to an
 * activity-scoped AudioMixerViewModel, turning their callbacks into view-model calls and history
 * actions. Project loading starts in onCreate on a background executor, and the view model reports
 * back through LiveData events that drive setup, track refreshes, progress and sample adds.
 * Playback runs through a MixerPlayer that initPlayer rebuilds whenever tracks change or after
 * onStop releases it. Export mixes the playing tracks chunk by chunk into a headerless file on a
 * background thread, then copies it behind a WAV header into the final file. Headset state lives
 * in shared top-level flags that two broadcast receivers update.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.Manifest
import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Button
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.AdMobManager.Companion.getAdSizeWidth
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.callback.listeners.common.SimpleAnimatorListener
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.history.HistoryConstants
import com.solvafen.beatbox.isBluetoothHeadSetConnected
import com.solvafen.beatbox.isWiredHeadSetConnected
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.WAVHeader
import com.solvafen.beatbox.model.local.video.DeviceVideo
import com.solvafen.beatbox.nativeclasses.MixUtilNative
import com.solvafen.beatbox.pagesredesign.adapter.PremiumFeatureAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.pagesredesign.main.MixerSettingsFragment
import com.solvafen.beatbox.pagesredesign.slideshow.VideoChooserActivity
import com.solvafen.beatbox.pagesredesign.subscription.SubscriptionClient
import com.solvafen.beatbox.thread.MixerPlayer
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.CommonUtils.Companion.isLandscape
import com.solvafen.beatbox.utils.common.CommonUtils.Companion.showNeverAskDialog
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.MixerMetaDataHelper
import pub.devrel.easypermissions.EasyPermissions
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as the click listener for every view bound through binding.clicks. It also receives the
 * EasyPermissions results for the record-audio and Bluetooth-connect requests, which are told
 * apart by the companion request codes.
 */
class AudioMixerActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    internal lateinit var binding: ActivityAudioMixerBinding
    /**
     * Set when a user drag on the horizontal scroll interrupts playback. The scroll-stopped
     * listener reads it to restart playback once, and playStop clears it whenever playback starts.
     */
    private var isPendingStartPlayer = false
    /**
     * True while a progress overlay requested through the view model is visible. onBackPressed
     * ignores back presses during that time.
     */
    private var isProgressShowing = false
    /**
     * Tracks whether the slide-in settings panel is open. openSettingsPanel skips its animation
     * when this is already true, and a tap on empty drawer space closes the panel before doing
     * anything else.
     */
    private var isSettingsPanelOpen = false
    internal lateinit var audioChooserSheetFragment: AudioChooserSheetFragment
    /**
     * this is the object that contains and manage the sample tools panel data
     * */
    internal lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    /**
     * Every use goes through a safe call. When it is null, both add-sample handlers request the
     * after-add flag without checking the first-sample tooltip preference.
     */
    internal var tooltipManager: MixerToolTipManager? = null
    private var timeLineTopOffset = 0
    private var timeLineHeight = 0
    private var appBarHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Refreshed from tracksLayout.tracksSumHeight on every vertical scroll and on every resize in
     * fitContent.
     */
    internal var drawerVisibleHeight = 0
    private var indicatorMarkerWidth = 0

    internal lateinit var mixerViewModel: AudioMixerViewModel

    /**
     * Set by a track row's add-sample button just before the chooser opens, so the chosen track is
     * remembered across the chooser round trip.
     */
    internal var pendingAddSampleToTrack: MixerTrack? = null
    /**
     * The broken sample picked in the relocate-source popup. fixSampleSource reads it when the
     * chooser returns a replacement file.
     */
    internal var pendingFixingSample: MixerTrackSample? = null

    private var adView: AdView? = null
    /**
     * Shared by both banners: any load sets it true and any failure sets it false.
     * onActivityResult requests new ads only while it is false.
     */
    private var adsLoaded: Boolean = false

    private var adView2: AdView? = null

    private lateinit var progressHelper: ProgressHelper

    private var headsetReceiver: HeadsetIntentReceiver? = null


    private var bluetoothHeadsetReceiver: BluetoothHeadsetIntentReceiver? = null
    /**
     * Guards unregisterReceiver, which throws IllegalArgumentException for a receiver that was
     * never registered.
     */
    private var bluetoothHeadsetReceiverRegistered: Boolean = false

    /**
     * Records a history step through the view model's history helper, then refreshes the undo and
     * redo buttons. With no helper yet, nothing is recorded and both buttons end up disabled. The
     * -1 defaults are passed through unchanged when the caller names no track or sample.
     */
    internal fun addAction(actionType: Int, changeTrackIndex: Int = -1, changedSamplePosition: Int = -1) {
        mixerViewModel.historyHelper?.addAction(actionType, changeTrackIndex, changedSamplePosition)
        checkForUndoRedo()
    }

    /**
     * A missing history helper reads as false for both flags, so the buttons bound to canUndo and
     * canRedo stay off.
     */
    private fun checkForUndoRedo() {
        binding.canUndo = mixerViewModel.historyHelper?.canUndo() ?: false
        binding.canRedo = mixerViewModel.historyHelper?.canRedo() ?: false
    }

    /**
     * The track is added to the view model first so the drawer receives the new track object. The
     * play indicator then grows to cover it, and history action 10 is recorded. Finally the
     * vertical container scrolls to the drawer's full height.
     */
    private fun addNewEmptyTrack() {
        AnalyticsHelper.getInstance(this).sendEvent("event_song_maker_add_new_track")
        val newTrack = mixerViewModel.addNewEmptyTrack()
        binding.tracksLayout.addEmptyTrack(newTrack)
        updateIndicatorHeight()
        mixerViewModel.addHistoryAction(10)
        binding.drawerVerticalScrll.scrollTo(0, binding.tracksLayout.drawerHeight)
    }

    /**
     * Handles the addSampleLiveData event. The tools panel is shown at once, and the view model
     * allocates a source file name for the new sample. The sample receives null instead of the
     * original path when removeSource is true. Progress is shown with its second flag set to true,
     * and tooltips are cleared before the background work begins.
     */
    private fun addSample(
        srcConvertedFile: File?,
        originalFilePath: String?,
        startPosition: Int,
        isRec: Boolean,
        removeSource: Boolean,
        isBeat: Boolean,
        isVideoExtract: Boolean,
        showAdAfterAdd: Boolean
    ) {
        binding.mixerToolsPanel.root.visibility = View.VISIBLE
        val newTrackDirectoryPath = mixerViewModel.createSourceFileNameForEmptyTrack()

        val addingAudioSample =
            MixerTrackSample(newTrackDirectoryPath, if (removeSource) null else originalFilePath)

        val msg = getString(R.string.adding_track)
        mixerViewModel.showProgress(msg, true)
        tooltipManager?.clear()

        // The sample file is prepared off the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            addSampleFromSource(
                srcConvertedFile,
                addingAudioSample,
                this@AudioMixerActivity,
                originalFilePath,
                isVideoExtract,
                isBeat,
                startPosition,
                removeSource,
                isRec,
                showAdAfterAdd
            )
        }
    }

    /**
     * Pushes a horizontal scroll offset into every view that draws against it and converts it to a
     * playback time, so scrolling also seeks. For example, if the current scale maps 250 px to
     * 2500 ms, scrollX 250 shows 2500 ms in the preview and stores it in the view model. The
     * drawer's playback marker is only set here while the player is stopped; during playback,
     * updatePlaybackMS sets it from the player.
     */
    private fun changeScroll(scrollX: Int) {
        binding.tracksLayout.scrollOffsetX = scrollX
        binding.recordTrackView.parentScrollX = scrollX
        binding.timelineView.setParentScrollX(scrollX)
        binding.groupSelectionContainer.x = scrollX.toFloat()
        val playbackMS = TimeLineConstants.pixelsToMilliSecs(scrollX)
        updatePlaybackPreviewValue(playbackMS)
        mixerViewModel.playbackMS = playbackMS
        setIndicatorViewPosition()
        if (mixerViewModel.player?.isPlaying == false) {
            binding.tracksLayout.setPlaybackMS(playbackMS.toFloat(), true)
        }
        // The split button is enabled only when exactly one sample is selected, the playhead lies
        // inside that sample, and nothing is playing or recording. Two selected samples leave it
        // dimmed. So does one sample spanning 1000 to 5000 ms while the playhead is at 6000.
        val isActivated =
            if (mixerViewModel.selectedSamplesList.size == 1 && mixerViewModel.selectedSamplesList[0].isPlaybackTimeInside(
                    playbackMS
                ) &&
                !mixerViewModel.isPlaying && !mixerViewModel.isRecording()
            ) true else false
        // The activated state set here is what the split_sample_btn branch of onClick checks
        // before calling splitSample. It also requires the tools helper to report a single
        // selected sample.
        AnimationUtil.setViewActivatedSemiAlpha(
            binding.mixerToolsPanel.splitSampleBtn,
            mixerSampleToolsHelper.isSingleSampleSelected && isActivated
        )
    }

    /**
     * Sets the one-time first-sample flag in UserLocalPrefs. The check stops later drops from
     * writing it again.
     */
    internal fun checkForFirstSampleAdd() {
        if (!UserLocalPrefs.isMixerFirstSampleAdded) {
            UserLocalPrefs.mixerFirstSampleAdded()
        }
    }

    /**
     * Starts the export path. cancelExport is cleared first so that a cancel left over from an
     * earlier export cannot stop this one. Nothing happens when checkHasPlayingTracks, which is
     * asked to show its own message, finds no playable track. A non-premium user whose project
     * uses premium features gets a dialog that lists them and offers an upgrade instead of an
     * export; everyone else goes straight to export.
     */
    private fun doneClick() {
        cancelExport = false
        if (mixerViewModel.checkHasPlayingTracks(showMessage = true)) {

            val premiumFeatures = mixerViewModel.hasPremiumFeaturesUsed()

            if (premiumFeatures.isNotEmpty() && !SubscriptionConstants.isPremiumUser) {
                val context = this
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_using_pro_features, null)
                val builder = AlertDialog.Builder(context, R.style.CustomDialog)
                    .setView(view)
                    .setCancelable(true)

                val alertDialog = builder.create()

                val featureContainer = view.findViewById<RecyclerView>(R.id.feature_container)
                // The features are shown in a horizontal list, with one PremiumFeatureAdapter item
                // per entry returned by hasPremiumFeaturesUsed.
                featureContainer.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                featureContainer.adapter = PremiumFeatureAdapter(premiumFeatures)

                view.findViewById<Button?>(R.id.upgradeButton)
                    .setOnClickListener(View.OnClickListener { view: View? ->
                        openSubscriptionActivity(8001, "from_export", mixerViewModel.hasPremiumFeaturesUsed())
                        alertDialog.dismiss()
                    })

               view.findViewById<ImageView?>(R.id.close_btn).setOnClickListener { _ -> alertDialog.dismiss() }

                alertDialog.show()
            } else {
                export()
            }
        }
    }

    /**
     * Shows a progress overlay whose cancel button only sets cancelExport; the mixing loop in
     * mixerMixTracksSync polls that flag between chunks. Metadata is saved with the current zoom
     * before mixing starts. The mix then runs on SimpleExecutor's background thread over the
     * player's current playing tracks and duration.
     */
    private fun export() {

        val cancelExportListener = View.OnClickListener { v ->
            cancelExport = true
        }
        progressHelper.show(getString(R.string.exporting), true, cancelExportListener)

        // The callback can arrive from the background mixing thread, so its body is moved onto the
        // UI thread before it touches views or starts an activity. A cancelled export reports
        // onSuccess(false), so it lands in the forced-hide branch.
        val actionCallback = ActionCallback<Boolean> { success ->
            SimpleExecutor.instance.lunchOnUI{
                if (success == true) {
                    // With the export next action, the export screen is opened with request code
                    // 2001 and receives the output path, file-name prefix and duration as extras.
                    // The unfinished-project marker is cleared meanwhile; onActivityResult
                    // restores it if the user returns without an OK result. Any other next action
                    // closes the mixer through close(true), which requests an interstitial for
                    // non-premium users.
                    if (mixerViewModel.nextAction == ToolNextAction.NEXT_ACTION_EXPORT) {
                        UserLocalPrefs.addFinalActionsCount()
                        // The zoom is remembered before leaving so that onActivityResult can
                        // reapply it through TimeLineConstants.setScale when the export screen
                        // returns.
                        mixerViewModel.currentTimelineZoom = TimeLineConstants.timeLineZoom
                        val intent = Intent(this, ExportActivity::class.java)
                        intent.putExtra("extra.output.file.name.prefix", mixerViewModel.openAs.tool)
                        intent.putExtra("extra.exported.file.duration.ms", mixerViewModel.getPlayingDurationMS())
                        intent.putExtra("extra.output.file.path", FileContentHelper.getToolExportResultAudioFile(this)!!.path)
                        startActivityForResult(intent, 2001)
                        UserLocalPrefs.unfinishedProjectPath = null
                        mixerViewModel.updateMetaDataHelper(mixerViewModel.currentTimelineZoom)
                    } else {
                        close(true)
                    }
                    progressHelper.hideProgress()
                } else {
                    progressHelper.forceHideProgress()
                }
            }

        }
        mixerViewModel.updateMetaDataHelper(mixerViewModel.currentTimelineZoom)

        SimpleExecutor.instance.lunchOnBackground {
            mixerMixTracksSync(
                trackList = mixerViewModel.player!!.getPlayingTracks(),
                durationMS = mixerViewModel.player?.playingDurationMS ?: 0,
                outputFile = FileContentHelper.getToolExportResultAudioFile(application)!!,
                outputFileNoHeader = FileContentHelper.getToolExportResultAudioFileNoHeader(application)!!,
                progressCallback = AudioMixerActivityExportCallback(this@AudioMixerActivity),
                actionCallback = actionCallback
            )
        }
    }

    /**
     * The pending sample is copied into a local before the coroutine starts, so a later change to
     * pendingFixingSample cannot switch which sample receives the new source. With no pending
     * sample the call does nothing. Otherwise the work is forwarded, on the IO dispatcher, to the
     * fixSampleSource overload that takes the sample and the activity.
     */
    private fun fixSampleSource(
        srcConvertedFile: File?,
        originalFilePath: String?,
        removeSource: Boolean,
        isVideoExtract: Boolean
    ) {
        val sample = pendingFixingSample
        if (sample != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                fixSampleSource(srcConvertedFile,sample,removeSource,
                    this@AudioMixerActivity,originalFilePath,isVideoExtract
                )
            }
        }
    }
    /**
     * Builds the settings fragment with its common section hidden. Its invalidateDrawer hook
     * re-reads the play-while-record preference and the track height and then relayouts the
     * drawer, the same refresh that onActivityResult performs on a non-OK result. Its zipProject
     * hook shows progress and zips the project on the IO dispatcher. The first-project flag is
     * cleared once the transaction has been committed.
     */
    private fun initMixerGeneralSettingsFragment() {
        val fragment = MixerSettingsFragment()
        fragment.showCommonSection = false
        fragment.invalidateDrawer = {
            binding.playWhileRecord = UserLocalPrefs.playWhileRecord
            MIXER_TRACK_HEIGHT =
                resources.getDimensionPixelOffset(R.dimen.editor_track_height)
            binding.tracksLayout.requestLayout()
        }
        fragment.zipProject={
            mixerViewModel.showProgress("Zipping...")
            lifecycleScope.launch(Dispatchers.IO){
                zipProject(this@AudioMixerActivity)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.settings_container,fragment).commit()
        if (UserLocalPrefs.isFirstMixerProject) {
            UserLocalPrefs.isFirstMixerProject = false
        }
    }

    /**
     * Replaces the player. Any existing player is released first; then a new MixerPlayer receives
     * the current track list, and the view model recomputes which tracks play. The listener
     * mirrors player state into the UI. stop and endPlaying re-enable horizontal scrolling and
     * clear the playing state, while updatePlaybackMS scrolls the drawer to the playhead pixel and
     * updates the preview, the stored position and the drawer marker. Called from setup,
     * updateTracks and onResume.
     */
    private fun initPlayer() {
        if (mixerViewModel.player != null) {
            mixerViewModel.player?.release()
        }
        mixerViewModel.player = MixerPlayer()
        mixerViewModel.player?.setTracks(mixerViewModel.tracks)
        mixerViewModel.updatePlayingTracks()
        mixerViewModel.player?.listener = (object : MixerPlayer.Listener {
            override fun stop() {
                setPlaying(false)
                binding.drawerHorizontalScroll.setAllowScroll(true)
            }

            override fun updatePlaybackMS(playbackMS: Float) {
                val pix = TimeLineConstants.milliSecsToPixels(playbackMS.toDouble())
                binding.drawerHorizontalScroll.scrollTo(pix.toInt(), 0, false)
                updatePlaybackPreviewValue(playbackMS.toInt())
                mixerViewModel.playbackMS = (playbackMS.toInt())
                binding.tracksLayout.setPlaybackMS(playbackMS)
            }

            override fun endPlaying() {
                binding.drawerHorizontalScroll.setAllowScroll(true)
                setPlaying(false)
                setIndicatorViewPosition()
            }
        })
        mixerViewModel.player?.start()
        updateDurationPreviewValue()
    }

    /**
     * Wires the listeners of the views bound in onCreate. It runs once per activity instance,
     * before setupObservers and before any project is loaded.
     */
    private fun initView() {
        binding.mixerToolsPanel.removeNoiseBtn.visibility = View.VISIBLE
        binding.mixerToolsPanel.removeVocalBtn.visibility = View.VISIBLE
        // The tools panel scrolls vertically in the landscape layout and horizontally in portrait,
        // so scrollPanel is cast to ScrollView or HorizontalScrollView by orientation. Each tap
        // advances it by tool_panel_scroll_by.
        binding.mixerToolsPanel.scrollByToolsPanelBtn.setOnClickListener {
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


        // A user drag that starts while playing stops the player without releasing it and sets
        // isPendingStartPlayer. changeScroll then seeks to the new offset on every scroll step, so
        // the playhead follows the finger.
        binding.drawerHorizontalScroll.setOnScrollListener { scrollX, _, _, _, scrolledByUser ->
            if (mixerViewModel.isPlaying && scrolledByUser) {
                isPendingStartPlayer = true
                mixerViewModel.player!!.stopPlayer(false)
                setPlaying(false)
            }
            changeScroll(scrollX)
        }

        binding.drawerHorizontalScroll.setOnScrollStoppedListener {
            // changeScroll runs again with the settled scrollX, and playback resumes, only when a
            // drag interrupted playback.
            if (isPendingStartPlayer) {
                isPendingStartPlayer = false
                changeScroll(binding.drawerHorizontalScroll.scrollX)
                playStop(false)
            }
        }

        // Vertical scrolling shifts the drawer's drawing offset and shortens the play indicator by
        // the scrolled amount, through updateIndicatorHeight.
        binding.drawerVerticalScrll.setOnScrollListener { scrollY, _, _, _ ->
            binding.tracksLayout.scrollOffsetY = scrollY
            drawerVisibleHeight = binding.tracksLayout.tracksSumHeight
            updateIndicatorHeight()
        }

        binding.tracksLayout.gesturesListener = object : MixerTracksDrawerView.GesturesListener {

            // A tap on empty drawer space closes one thing at a time, in this order: settings
            // panel, audio chooser, tools sheet. Samples are deselected only when none of these is
            // open, so clearing everything can take several taps.
            override fun onDummyTap() {
                when {
                    isSettingsPanelOpen -> {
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

            // After a cut, the content width, the player's tracks, the history entry
            // MIXER_ACTION_CUT and the metadata are refreshed in that order.
            override fun stopCutting() {
                fitContent()
                mixerViewModel.updatePlayer()
                mixerViewModel.addHistoryAction(HistoryConstants.MIXER_ACTION_CUT)
                mixerViewModel.updateMeta()
            }

            override fun unSelectAll(unSelectForSelection: Boolean) {
                mixerSampleToolsHelper.unSelectAll(!unSelectForSelection)
            }

            // Selection is refused while recording: returning false tells the drawer the sample
            // was not selected. A successful selection also closes the chooser sheet if it is
            // open.
            override fun selectSample(
                sample: MixerTrackSample,
                allowMultiSelection: Boolean
            ): Boolean {
                if (mixerViewModel.isRecording()) {
                    return false
                }
                mixerSampleToolsHelper.selectSample(sample)
                if (audioChooserSheetFragment.isOpen) {
                    audioChooserSheetFragment.close()
                }
                return true
            }

            override fun unSelectSample(sample: MixerTrackSample): Boolean {
                if (mixerViewModel.isRecording()) {
                    return false
                }
                mixerSampleToolsHelper.unSelectSample(sample)
                return true
            }

            // Runs when dragged samples are released. The content width and tool availability are
            // refreshed, and action type 8 is recorded only for drops that come from a recording.
            // The playing tracks and metadata are updated before the first-sample flag is set.
            override fun dropSamples(fromRecording: Boolean, size: Int) {
                fitContent()
                mixerSampleToolsHelper.checkAreToolsAvailable()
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

            // Shows a three-button popup for a sample whose source needs relocating. Set source
            // stores the sample in pendingFixingSample, copies its source name to the clipboard,
            // and opens the chooser in MIXER_SAMPLE_FIX_SOURCE mode. It then shows a second popup
            // whose positive button refreshes the chooser list. Remove deletes the sample from the
            // drawer and refreshes metadata and content width. Cancel does nothing.
            override fun setSourceFile(sample: MixerTrackSample, track: MixerTrack) {
                DialogUtils.showPopupWithAd(
                    this@AudioMixerActivity,
                    getString(R.string.fix_source),
                    resources.getString(R.string.relocate_the_source_or_remove, sample.sourceName),
                    getString(R.string.set_source),
                    getString(R.string.remove),
                    getString(R.string.cancel),
                    {
                        pendingFixingSample = sample
                        CommonUtils.copyToClipboard(
                            this@AudioMixerActivity,
                            sample.sourceName,
                            "FixSource"
                        )
                        openAudioChooser(0, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE)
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
                        binding.tracksLayout.removeSampleFromView(sample)
                        mixerViewModel.updateMeta()
                        mixerViewModel.fitContent()
                        AnalyticsHelper.getInstance(this@AudioMixerActivity)
                            .sendMixerEvent("event_song_maker_remove_broken_sample_click")
                    },
                    {}
                )
            }

            // Tool availability is recomputed because the overlay selection state has just
            // changed.
            override fun updateOverlay(hasSelection: Boolean) {
                binding.hasOverlaySamples = hasSelection
                mixerSampleToolsHelper.checkAreToolsAvailable()
            }

            override fun allowScrolls(allowScroll: Boolean) {
                allowContainersScroll(allowScroll)
            }

            // Only the zoom value is forwarded; zoom then scrolls the drawer to the playhead
            // position at the new scale.
            override fun zoom(value: BigDecimal, origin: Int) {
                this@AudioMixerActivity.zoom(value)
            }

            override fun onStopZoom() {
                stopZoom()
            }
        }

        // Mute, solo, lock, add and remove are all ignored while recording. This listener does not
        // change the track itself for mute and solo; it only refreshes metadata and the set of
        // playing tracks.
        binding.tracksLayout.mixerTrackViewListener = object : MixerTrackView.TrackViewListener {
            override fun onMuteClick(track: MixerTrack) {
                if (mixerViewModel.isRecording()) {
                    return
                }
                mixerViewModel.updateMeta()
                mixerViewModel.updatePlayingTracks()
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_mute_click")
            }

            override fun onSoloClick(track: MixerTrack) {
                if (mixerViewModel.isRecording()) {
                    return
                }
                mixerViewModel.updateMeta()
                mixerViewModel.updatePlayingTracks()
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_solo_click")
            }

            override fun onLockClick(track: MixerTrack) {
                if (mixerViewModel.isRecording()) {
                    return
                }
                mixerViewModel.updateMeta()
                binding.tracksLayout.invalidate()
                // Locking a track deselects all of its non-null samples.
                if (track.isLocked) {
                    mixerSampleToolsHelper.unSelectSamples(track.samples.filterNotNull())
                }
                if (!track.isLocked) {
                }
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_lock_click")
            }

            override fun onAddSampleClick(track: MixerTrack) {
                if (mixerViewModel.isRecording()) {
                    return
                }
                pendingAddSampleToTrack = track
                openAudioChooser(0, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE)
                AnalyticsHelper.getInstance(this@AudioMixerActivity)
                    .sendMixerEvent("event_mixer_add_sample_track_click")
            }

            // The view model and the drawer remove the track at the same position, view model
            // first. History action 10 and a full meta refresh follow.
            override fun onRemoveTrack(position: Int) {
                if (mixerViewModel.isRecording()) {
                    return
                }
                mixerViewModel.removeTrack(position)
                binding.tracksLayout.removeTrack(position)
                updateIndicatorHeight()
                mixerViewModel.addHistoryAction(10)
                onUpdateMeta()
            }
        }

        // Each tap flips group selection to the opposite of the view model's current flag.
        binding.groupSelectionContainer.setOnClickListener {
            selectUnSelectGroupSelection(!mixerViewModel.isGroupSelection)
        }
    }

    /**
     * Bounces the scroll button image without end, 700 ms per leg and reversing each time, along
     * the axis its panel scrolls on. In landscape it moves from a negative Y offset back to zero;
     * in portrait it moves from zero to a negative X offset.
     */
    private fun makeScrollButtonShake() {
        val fromXDelta = 0f
        val toXDelta = if (CommonUtils.isLandscape(resources)) 0f else -resources.getDimension(R.dimen.scroll_button_shake_distance)
        val fromYDelta = if (CommonUtils.isLandscape(resources)) -resources.getDimension(R.dimen.scroll_button_shake_distance) else 0f
        val toYDelta = 0f

        val animate: Animation = TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta)
        animate.duration = 700
        animate.repeatCount = Animation.INFINITE
        animate.repeatMode = Animation.REVERSE
        binding.mixerToolsPanel.scrollByToolsPanelBtnImage.startAnimation(animate)
    }

    /**
     * Produces one chunk of mixed audio. A new zero-filled buffer is allocated, and every track
     * that is neither muted nor empty mixes its samples into it from offset currentWrittenBytes,
     * using the view model's decrease-by-half flag. The first chunk, at offset 0, is 499648 bytes
     * and every later one is 500000 bytes. The length passed to each track is 500000 in both
     * cases.
     */
    private fun mixerMixNextBunch(trackList: List<MixerTrack>, currentWrittenBytes: Long): ByteArray {
        val outputBytes = if (currentWrittenBytes == 0L) ByteArray(499648) else ByteArray(500000)
        for (track in trackList) {
            if (!track.isMute && !track.isEmpty)
                track.mixAudioData(outputBytes, currentWrittenBytes, 500000, mixerViewModel.decreaseByHalfWhenMix())
        }
        return outputBytes
    }

    /**
     * Runs on a background thread in two passes: it mixes chunks into outputFileNoHeader, then
     * copies them behind a WAV header into outputFile. Progress is reported on a 0 to 100 scale.
     * Mixing covers 0 to 50 and copying 50 to 75; the last quarter is either reported at once for
     * premium users or spread over a timed wait. The finally block closes all three streams and
     * ignores close errors, including after an early return on cancel.
     */
    private fun mixerMixTracksSync(trackList: List<MixerTrack>, durationMS: Int, outputFile: File, outputFileNoHeader: File, progressCallback: ProgressCallback<Long>?, actionCallback: ActionCallback<Boolean>) {
        // Frame count at 44100 frames per second. For example, 10000 ms gives 10 × 44100 = 441000
        // frames, and the same count is handed to the WAV header.
        val dataLength = ((durationMS / 1000f - 0f) * 44100).toInt()

        var fosNoHeader: FileOutputStream? = null
        var fileInputStream: RandomAccessFile? = null
        var fos: FileOutputStream? = null
        try {
            fosNoHeader = FileOutputStream(outputFileNoHeader)

            val mixerTime = durationMS.toLong()
            // The data chunk holds exactly the frames the header announces, 4 bytes each.
            val maxBytesForTime = dataLength * 4L

            if (trackList.isEmpty())
                actionCallback.onFail("Empty list")
            val timeStartExport = System.currentTimeMillis()
            var progressValue = 0L
            var writtenBytes: Long = 0
            var rawBytes: Long = 0
            progressCallback?.onProgressStart(100)
            // A stopped player leaves the shared native cancel flag set, which would silence
            // every mix loop.
            MixUtilNative.setCanceled(false)
            // Steps the mix position by whole 500000-byte chunks and writes each chunk only up to
            // maxBytesForTime, so the raw file ends where the mix does.
            while (rawBytes < maxBytesForTime) {
                // The flag is polled once per chunk, so a cancel takes effect after the current
                // chunk is written. It reports onSuccess(false), and the finally block closes the
                // partial file.
                if (cancelExport) {
                    actionCallback.onSuccess(!cancelExport)
                    return
                }
                // Worked run for 10000 ms, where maxBytesForTime is 1764000. The chunks write
                // 499648, 500000 and 500000 bytes, and the fourth is cut to 264352, ending exactly
                // at 1764000. Meanwhile writtenBytes advances 0, 500000, 1000000, 1500000, which
                // is the offset each track mixes from.
                val buffExport = mixerMixNextBunch(trackList, writtenBytes)
                val size = minOf(buffExport.size.toLong(), maxBytesForTime - rawBytes).toInt()
                fosNoHeader.write(buffExport, 0, size)
                rawBytes += size
                writtenBytes += 500000
                // Mixing fills the first half of the bar as rawBytes / maxBytesForTime × 50,
                // truncated. For example, 999648 of 1764000 bytes reports 28.
                progressValue = (rawBytes * 50f / maxBytesForTime).toLong()
                progressCallback?.onProgress(progressValue)
            }

            fosNoHeader.close()


            fileInputStream = RandomAccessFile(outputFileNoHeader, "r")
            fos = FileOutputStream(outputFile)

            // The header is built from the frame count derived from durationMS, not from the file
            // length. It matches what was written because the mix loop stops at exactly dataLength
            // × 4 bytes.
            val byteHeader = WAVHeader.getWAVHeader(
                44100,
                2,
                dataLength
            )
            fos.write(byteHeader)

            fileInputStream.seek(0)

            val buffSize = 1024
            val buffer = ByteArray(buffSize)
            val fileSize = fileInputStream.length()
            var packetSize = 0L // bytes copied so far, used for progress

            //this code can read big file without complete buffer
            var read = 0
            while (fileInputStream.read(buffer).also { read = it } > 0) {
                if (cancelExport) {
                    actionCallback.onSuccess(!cancelExport)
                    return
                }

                packetSize += read
                fos.write(buffer, 0, read)
                // Copy progress adds up to 25 on top of progressValue, which is 50 after a
                // complete mix. Half the file copied reports 50 + 12 = 62.
                progressCallback?.onProgress(progressValue + (packetSize.toFloat() / fileSize * 25).toLong())
            }
            progressValue = 75L
            fos.close()
            fileInputStream.close()
            // Premium users finish at 100 immediately. Other users get a minimum total export time
            // chosen by project length, where mixerTime is the duration in ms, measured from
            // timeStartExport.
            if (SubscriptionConstants.isPremiumUser) {
                progressCallback?.onProgress(100)
                actionCallback.onSuccess(!cancelExport)
            } else {
                val timeSpentMS = System.currentTimeMillis() - timeStartExport
                // The rows are checked top down and the first bound the duration falls below wins.
                // A 5-minute project falls under the 6-minute row and gets 15 s; a 45-minute one
                // takes the 60 s default.
                val speculativeTimeMS = when {
                    mixerTime < TimeUnit.MINUTES.toMillis(1) -> TimeUnit.SECONDS.toMillis(4)
                    mixerTime < TimeUnit.MINUTES.toMillis(3) -> TimeUnit.SECONDS.toMillis(15)
                    mixerTime < TimeUnit.MINUTES.toMillis(6) -> TimeUnit.SECONDS.toMillis(15)
                    mixerTime < TimeUnit.MINUTES.toMillis(10) -> TimeUnit.SECONDS.toMillis(20)
                    mixerTime < TimeUnit.MINUTES.toMillis(15) -> TimeUnit.SECONDS.toMillis(25)
                    mixerTime < TimeUnit.MINUTES.toMillis(20) -> TimeUnit.SECONDS.toMillis(30)
                    mixerTime < TimeUnit.MINUTES.toMillis(30) -> TimeUnit.SECONDS.toMillis(35)
                    else -> TimeUnit.SECONDS.toMillis(60)
                }

                // If mixing and copying took less than the minimum, the rest is counted down in 50
                // ms ticks posted on the root view, moving progress from 75 toward 100. Example: a
                // 15000 ms minimum with 5000 ms already spent leaves 10000. After the first tick
                // 9950 remain, and progress is 75 + (25 − 9950/15000 × 25) = 83. The cancel flag
                // is checked on every tick.
                if (timeSpentMS < speculativeTimeMS) {
                    var remainTime = speculativeTimeMS - timeSpentMS
                    binding.root.postDelayed(object : Runnable {
                        override fun run() {
                            if (cancelExport) {
                                actionCallback.onSuccess(!cancelExport)
                                return
                            }
                            remainTime -= 50L
                            if (remainTime <= 0L) {
                                progressCallback?.onProgress(100)
                                actionCallback.onSuccess(!cancelExport)
                                return
                            }
                            progressCallback?.onProgress(progressValue + (25f - remainTime.toFloat() / speculativeTimeMS * 25f).toLong())
                            binding.root.postDelayed(this, 50)
                        }
                    }, 50)
                } else {
                    progressCallback?.onProgress(100)
                    actionCallback.onSuccess(!cancelExport)
                }
            }
        } catch (exception: FileNotFoundException) {
            actionCallback.onFail(exception.message)
        } catch (exception: IOException) {
            actionCallback.onFail(exception.message)
        } finally {
            runCatching { fosNoHeader?.close() }
            runCatching { fileInputStream?.close() }
            runCatching { fos?.close() }
        }
    }

    @Volatile
    private var cancelExport: Boolean = false

    /**
     * Recording is refused with a toast while dragged samples are still floating above their
     * tracks. If second.first.tooltip is already false, second.record.tooltip is still true and
     * nothing is recording, the tap only shows the second recording hint and clears
     * second.record.tooltip. Otherwise the first flag is cleared and the recording manager handles
     * the tap; close and onBackPressed also go through this path to stop an active recording.
     * Tools are then rechecked and the tools panel closed.
     */
    private fun onRecClicked() {
        val r = Runnable {
            if (!Prefs.getBoolean("second.first.tooltip", true) && Prefs.getBoolean(
                    "second.record.tooltip",
                    true
                ) && !mixerViewModel.isRecording()
            ) {
                tooltipManager?.showSecondRecHint()
                Prefs.putBoolean("second.record.tooltip", false)
            } else {
                Prefs.putBoolean("second.first.tooltip", false)
                mixerViewModel.recordingManager?.onRecClicked()
                mixerSampleToolsHelper.checkAreToolsAvailable()
                mixerSampleToolsHelper.closeToolsPanel(true)
            }
        }
        if (binding.tracksLayout.hasOnTopSamples) {
            Toast.makeText(this, R.string.please_drop_samples, Toast.LENGTH_LONG).show()
        } else {
            r.run()
        }
    }

    /**
     * Refreshes everything derived from the project contents after a meta-update event or a track
     * removal: the empty-project binding, the duration text, the player's tracks, the saved
     * metadata, and the on-disk size, which is computed asynchronously.
     */
    private fun onUpdateMeta() {
        binding.isEmptyProject = mixerViewModel.isEmpty()
        updateDurationPreviewValue()
        mixerViewModel.updatePlayer()
        mixerViewModel.updateMetaDataHelper()
        updateMemoryPreview()
    }


    @Suppress("UNUSED_PARAMETER")
    private fun openAudioChooser(startPage: Int, openFor: AudioChooserActivity.AudioChooserOpenFor = AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE) {
        audioChooserSheetFragment.openFor = openFor
        audioChooserSheetFragment.open(
            if (CommonUtils.isLandscape(resources)) MixerToolSheetFragment.OpenSide.RIGHT else MixerToolSheetFragment.OpenSide.BOTTOM
        )
    }

    /**
     * Starts the video chooser for a result with extra_show_landscape set to true. The result
     * arrives in onActivityResult, which forwards it to the chooser sheet fragment when that
     * fragment is added.
     */
    private fun openVideoChooser() {
        val intent = Intent(this, VideoChooserActivity::class.java)
        intent.putExtra("extra_show_landscape", true)
        startActivityForResult(intent, VideoChooserActivity.REQUEST_CODE_CHOOSE_VIDEO)
    }

    /**
     * Toggles playback. A playing player is stopped but not released. A stopped one starts only if
     * some track can play, and then seeks to the stored playback position. A button press with the
     * playhead at or past the end restarts from 0 instead: in a 30000 ms project at playbackMS
     * 30000 a button press seeks to 0, but a resume after a drag (buttonClick false) seeks to
     * 30000. setPlaying(true) runs inside the play callback, after the playing tracks are
     * recomputed.
     */
    private fun playStop(buttonClick: Boolean) {
        if (binding.tracksLayout.hasOnTopSamples) {
            Toast.makeText(this, R.string.please_drop_samples, Toast.LENGTH_LONG).show()
        } else {

            if (mixerViewModel.player!!.isPlaying) {
                mixerViewModel.player!!.stopPlayer(false)
                setPlaying(false)
            } else if (mixerViewModel.checkHasPlayingTracks(true)) {
                isPendingStartPlayer = false
                mixerViewModel.player?.seekTo(if (mixerViewModel.playbackMS >= mixerViewModel.getPlayingDurationMS() && buttonClick) 0 else mixerViewModel.playbackMS, true)
                mixerViewModel.player!!.play {
                    mixerViewModel.updatePlayingTracks()
                    setPlaying(true)
                }
            }
        }
    }

    // runs the processing on the IO dispatcher
    private fun processToAddAudios(originalFilePath: String, removeSource: Boolean, callback: (file: File) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            // The callback receives the converted file. Its callers hand it either to the view
            // model as a new sample or to fixSampleSource.
            addAudios(
                originalFilePath, this@AudioMixerActivity, removeSource,
                callback
            )
        }
    }

    private fun processToAddVideo(originalFilePath: String, callback: (file: File) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            addVideo(originalFilePath, this@AudioMixerActivity, callback)
        }
    }

    /**
     * The project extra is a path string passed to EditorProject, with an empty string used when
     * the extra is null. Without the extra, mixerProject is left as the view model holds it. The
     * next action defaults to export when that extra is absent or not a ToolNextAction.
     */
    private fun readIntent() {
        val intent = intent ?: return
        if (intent.hasExtra("project")) {
            val project = EditorProject(intent.getStringExtra("project") ?: "")
            mixerViewModel.mixerProject = project
        }
        mixerViewModel.nextAction = intent.getSerializableExtra("extra.next.action") as ToolNextAction? ?: ToolNextAction.NEXT_ACTION_EXPORT
    }

    /**
     * Reads the headset profile state once, then listens for ACL connect and disconnect
     * broadcasts. From Android 12 on, the state query needs BLUETOOTH_CONNECT, so without that
     * permission the Bluetooth flag is set false. getDefaultAdapter returns null on devices
     * without Bluetooth, which also gives false. Any earlier receiver is unregistered first, so
     * repeated taps on the headphones button leave exactly one registered.
     */
    @SuppressLint("MissingPermission")
    private fun registerBluetoothReceiver() {
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

        val hasBTConnectPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        isBluetoothHeadSetConnected = hasBTConnectPermission && adapter != null &&
                BluetoothAdapter.STATE_CONNECTED ==
                adapter.getProfileConnectionState(BluetoothProfile.HEADSET)

        binding.headphonesOnOffIcon.isActivated = isWiredHeadSetConnected || isBluetoothHeadSetConnected
        if (bluetoothHeadsetReceiverRegistered) {
            unregisterReceiver(bluetoothHeadsetReceiver)
        }
        bluetoothHeadsetReceiver = BluetoothHeadsetIntentReceiver(binding)
        val bluetoothFilter = IntentFilter()
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        registerReceiver(bluetoothHeadsetReceiver, bluetoothFilter)
        bluetoothHeadsetReceiverRegistered = true
    }

    private fun requestBluetoothPermission() {
        // The answer returns through onRequestPermissionsResult to onPermissionsGranted or
        // onPermissionsDenied, which pick it out by BLUETOOTH_PERMISSION_REQUEST_CODE.
        EasyPermissions.requestPermissions(
                this, getString(R.string.need_permission_title),
                BLUETOOTH_PERMISSION_REQUEST_CODE, Manifest.permission.BLUETOOTH_CONNECT)
    }

    private fun requestRecordPermission() {
        // The answer returns through onRequestPermissionsResult to onPermissionsGranted or
        // onPermissionsDenied, which pick it out by PERMISSION_RECORD_REQUEST_CODE.
        EasyPermissions.requestPermissions(
                this, getString(R.string.need_permission_title),
                PERMISSION_RECORD_REQUEST_CODE, Manifest.permission.RECORD_AUDIO)
    }

    /**
     * Writes the same value to the checkbox, the view model flag and the drawer flag.
     */
    private fun selectUnSelectGroupSelection(select:Boolean){
        binding.groupSelectionCheckBox.isChecked=select
        mixerViewModel.isGroupSelection = select
        binding.tracksLayout.isGroupSelection = select
        AnalyticsHelper.getInstance(this).sendMixerEvent("event_song_maker_multi_select_click")
    }

    /**
     * Builds the editing UI for a loaded project. Without a project it asks the view model to load
     * one and returns; the projectLoadedLiveData observer is what calls setup again. The recording
     * manager and the player are created before the drawer is set up. Metadata is attached to the
     * track list and its saved zoom applied to TimeLineConstants before tracksLayout.setup, so the
     * drawer starts at the saved scale. The content width is fitted before the initial history
     * action 0 is recorded.
     */
    private fun setup() {
        if (mixerViewModel.mixerProject == null) {
            mixerViewModel.loadProject()
            return
        }

        // The project root is stored as unfinished while editing. close and a successful export
        // clear it.
        UserLocalPrefs.unfinishedProjectPath = mixerViewModel.mixerProject?.rootDirectoryPath
        mixerViewModel.delayedHideProgress()

        binding.recordTrackView.mixerRecordTrack = mixerViewModel.recordTrack
        val isNewProject = mixerViewModel.isNewProject
        binding.isEmptyProject = isNewProject

        mixerViewModel.recordingManager = MixerRecordingManager(mixerViewModel, binding)
        // While recording with the player stopped, the drawer follows the recording position,
        // treating t as milliseconds and converting it to pixels.
        mixerViewModel.recordingManager?.recordingUpdateListener = { t ->
            val playbackMS = t.toInt()
            val player = mixerViewModel.player
            if (player != null && !player.isPlaying) {
                val px = TimeLineConstants.milliSecsToPixels(playbackMS.toDouble())
                binding.drawerHorizontalScroll.scrollTo(px.toInt(), 0, false)
            }
        }
        initPlayer()
        mixerViewModel.addSampleListener = binding.tracksLayout

        if (mixerViewModel.metaDataHelper == null) {
            mixerViewModel.metaDataHelper = MixerMetaDataHelper(mixerViewModel.mixerProject?.metaDataFile)
        }
        mixerViewModel.metaDataHelper!!.trackList = mixerViewModel.tracks
        TimeLineConstants.setScale(mixerViewModel.metaDataHelper!!.getTimeLineZoom())
        mixerViewModel.currentTimelineZoom = TimeLineConstants.timeLineZoom
        binding.tracksLayout.setup(mixerViewModel)
        fitContent()
        updatePlaybackPreviewValue(0)
        updateMemoryPreview()
        addAction(0)

        binding.mixerToolsPanel.root.visibility = if (mixerViewModel.isEmpty()) View.GONE else View.VISIBLE
        mixerSampleToolsHelper.checkAreToolsAvailable()
        tooltipManager?.showMixerFirstOpenToolTips()

        // On installs other than the first, while the noise.and.vocal.tooltip preference is still
        // true, the tools panel is scrolled by 4.5 × tool_panel_scroll_by and the new noise and
        // vocal tools hint is shown. On a first install the preference is simply set false.
        if (!CommonUtils.isFirstInstall(this) && Prefs.getBoolean("noise.and.vocal.tooltip", true)) {
            if (CommonUtils.isLandscape(resources)) {
                (binding.mixerToolsPanel.scrollPanel as ScrollView).scrollBy(0, (4.5 * resources.getDimensionPixelSize(R.dimen.tool_panel_scroll_by)).toInt())
            } else {
                (binding.mixerToolsPanel.scrollPanel as HorizontalScrollView).scrollBy((4.5 * resources.getDimensionPixelSize(R.dimen.tool_panel_scroll_by)).toInt(), 0)
            }
            tooltipManager?.showNewNoiseAndVocalToolsHint()
        } else {
            Prefs.putBoolean("noise.and.vocal.tooltip", false)
        }
        setIndicatorViewPosition()
        //Scroll to last position
        binding.root.postDelayed({
            val px = TimeLineConstants.milliSecsToPixels(mixerViewModel.playbackMS.toDouble())
            binding.drawerHorizontalScroll.scrollTo(px.toInt(), 0)
            setIndicatorViewPosition()
        }, 200)
    }
    /**
     * Connects each view-model event to its UI handler. Wrapped events run only when
     * isNotHandled() is true, so a value LiveData redelivers to a re-attached observer is not
     * acted on twice. The three progress streams are handled on every emission.
     */
    private fun setupObservers() {
        mixerViewModel.projectLoadedLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                setup()
            }
        }
        mixerViewModel.updateMetaLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                onUpdateMeta()
            }
        }
        mixerViewModel.fitContentLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                fitContent()
            }
        }
        mixerViewModel.setPlayingLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                // A missing flag counts as not playing.
                setPlaying(event.param ?: false)
            }
        }
        mixerViewModel.addSampleLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                addSample(
                    srcConvertedFile = event.convertedFile,
                    originalFilePath = event.originalFile?.path,
                    startPosition = event.startPosition,
                    isRec = event.isRec,
                    removeSource = event.removeSource,
                    isBeat = event.isBeat,
                    isVideoExtract = event.isVideoExtract,
                    showAdAfterAdd = event.showAdAfterAdd
                )
            }
        }

        mixerViewModel.addHistoryActionLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                addAction(
                    event.actionType,
                    event.changedTrackIndex,
                    event.changedSamplePosition
                )
            }
        }
        // isProgressShowing mirrors the overlay so that onBackPressed can ignore back while it is
        // visible. Overlays shown this way have no cancel listener.
        mixerViewModel.showProgressLiveData.observe(this) {
            isProgressShowing = true
            progressHelper.show(it.primaryParam ?: "", it.secondaryParam ?: false, null)
        }

        mixerViewModel.hideProgressLiveData.observe(this) {
            isProgressShowing = false
            progressHelper.hideProgress()
        }

        mixerViewModel.forceHideProgressLiveData.observe(this) {
            isProgressShowing = false
            progressHelper.forceHideProgress()
        }

        mixerViewModel.tracksUpdatedLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                updateTracks()
            }
        }

        mixerViewModel.reComputeSampleGainsLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                binding.tracksLayout.reComputeSampleGains(event.param!!)
            }
        }

        mixerViewModel.onProgressStartLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                progressHelper.setMax(event.param ?: 0L)
            }
        }

        mixerViewModel.onProgressEndLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                progressHelper.setProgress(progressHelper.getMaxProgress())
            }
        }

        mixerViewModel.onProgressLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                progressHelper.setProgress(event.param ?: 0L)
            }
        }

    }

    /**
     * Shares a zip through the FileProvider authority made of the package name plus .fileprovider.
     * The receiving app is granted read access to the content URI.
     */
    internal fun shareFile(file: File) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "application/zip"
        sendIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(this,
                "$packageName.fileprovider",
                file)
        )
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(sendIntent, "You can send to email with drive"))
    }


    private fun updateDurationPreviewValue() {
        binding.durationMsValue.text =
            StringUtils.getDurationStringFromMillis(mixerViewModel.getDuration(), false)

    }

    // Stretches the play indicator over all tracks and the timeline, minus the vertical scroll.
    private fun updateIndicatorHeight() {
        // Example: 3 tracks of 200 px and a 40 px timeline give 640 px; scrolled down 100 px, the
        // line is 540 px. The drag indicator gets the same height, truncated to Int.
        val totalTracksHeightInPixels =
            mixerViewModel.tracks.size * MIXER_TRACK_HEIGHT + resources.getDimension(R.dimen.timeline_height)
        val verticalScrollOffset: Int = binding.drawerVerticalScrll.scrollY

        binding.indicatorView.setVerticalLineHeight(totalTracksHeightInPixels - verticalScrollOffset)
        binding.dragIndicator.layoutParams.height =
            totalTracksHeightInPixels.toInt() - verticalScrollOffset
        binding.dragIndicator.requestLayout()
    }

    /**
     * Nothing happens before a project exists. The directory size is computed on the IO dispatcher
     * in the view model's scope, and the text is applied on the main dispatcher through the String
     * overload.
     */
    internal fun updateMemoryPreview() {
        if (mixerViewModel.mixerProject != null) {
            mixerViewModel.viewModelScope.launch(Dispatchers.IO) {
                val formattedText =
                    getString(R.string.project_size,
                        FileUtils.getFileSize(mixerViewModel.mixerProject!!.rootDirectory))

                launch(Dispatchers.Main) {
                    updateMemoryPreview(formattedText)
                }
            }
        }
    }

    /**
     * Rebuilds the UI when the view model reports replaced tracks through tracksUpdatedLiveData.
     * The drawer is set up again and the player is recreated over the new tracks. The tools
     * helper's selection is cleared and then rebuilt from each sample's isSelected flag, so it
     * matches the track data. With exactly one selected sample the tool panels are refreshed;
     * otherwise they are closed.
     */
    private fun updateTracks() {
        binding.tracksLayout.setup(mixerViewModel)

        binding.tracksLayout.setPlaybackMS(mixerViewModel.playbackMS.toFloat(), true)

        initPlayer()

        fitContent()
        checkForUndoRedo()

        mixerSampleToolsHelper.unSelectAll(true)
        for (t in mixerViewModel.tracks) {
            for (s in t.samples) {
                if (s != null && s.isSelected) {
                    mixerSampleToolsHelper.selectSample(s)
                }
            }
        }
        mixerSampleToolsHelper.checkAreToolsAvailable()
        updateIndicatorHeight()
        if (mixerSampleToolsHelper.isSingleSampleSelected) {
            mixerSampleToolsHelper.updateToolPanels()
        } else {
            mixerSampleToolsHelper.closeToolsPanel()
        }
        binding.mixerToolsPanel.root.visibility =
            if (mixerViewModel.isEmpty()) View.GONE else View.VISIBLE

    }

    //scrolls allow
    fun allowContainersScroll(allowScroll: Boolean) {
        binding.drawerHorizontalScroll.setAllowScroll(allowScroll)
        binding.drawerVerticalScrll.setAllowScroll(allowScroll)
    }


    /**
     * The from value is appended to the analytics event name; onCreate passes "OpenMixer". The
     * negative button closes through close(false), which saves metadata and requests no
     * interstitial.
     */
    fun checkForLowMemory(from: String) {
        val freeSpace = FileUtils.getAvailableInternalMemorySize()
        // Warn when less than about 1 GB of internal storage is free
        if (freeSpace < 1000000000L) {
            AnalyticsHelper.getInstance(this).sendEvent("LowMemoryDialog_$from")
            val builder = AlertDialog.Builder(this)
            builder.setTitle(
                getString(
                    R.string.low_memory,
                    FileUtils.formatSize(freeSpace)
                )
            )
                .setMessage(getString(R.string.low_memory_message))
                .setCancelable(true)
                .setPositiveButton(
                    resources.getString(R.string.ok)
                ) { dialog, which -> dialog.cancel() }
                .setNegativeButton(
                    getString(R.string.save_and_close_project)
                ) { dialog, which ->
                    close(false)
                    dialog.cancel()
                }
            val dialog = builder.create()
            dialog?.show()
        }

    }

    /**
     * Leaves the mixer in a fixed order. The drawer is told it is closing, then playback is
     * stopped and the player released. An active recording is stopped through the record-tap path
     * and its manager destroyed, and metadata is saved with the current zoom. Only then is
     * RESULT_OK set and the activity finished. Afterwards the unfinished-project marker is
     * cleared, an interstitial is requested for non-premium users when showAd is true, and unused
     * project files are deleted.
     */
    fun close(showAd: Boolean) {
        binding.tracksLayout.setIsClosing()
        val resultIntent = Intent()

        val p = mixerViewModel.player
        p?.stopPlayer()
        p?.release()
        val r = mixerViewModel.recordingManager
        if (r != null && r.isRecording) {
            // Because recording is active, onRecClicked skips the hint branch and calls the
            // recording manager. If dragged samples are still floating, it shows only a toast
            // instead.
            onRecClickedWithPermissionCheck()
            r.onDestroy()
        }

        mixerViewModel.updateMetaDataHelper(mixerViewModel.currentTimelineZoom)

        this.setResult(RESULT_OK, resultIntent)
        this.finish()
        UserLocalPrefs.unfinishedProjectPath = null
        if (!SubscriptionConstants.isPremiumUser && showAd) {
            mixerViewModel.showInterstitialAd1("CloseAudioMixer")
        }
        mixerViewModel.deleteUnusedFiles()
        UserLocalPrefs.addFinalActionsCount()
    }

    /**
     * Clears the open flag at once, then slides the panel from x 0 to minus its width over 500 ms.
     * showSettingsPanel is set false only when the animation ends, so the panel stays visible
     * while it moves.
     */
    fun closeSettingsPanel() {
        isSettingsPanelOpen = false
        val firstPos = 0f
        val lastPos = -resources.getDimension(R.dimen.mixer_sample_settings_layout_width)
        val panelAnimator =
            ValueAnimator.ofFloat(firstPos, lastPos)
        panelAnimator.setDuration(500).addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.mixerSettingsPanel.root.setX(value)
        }
        panelAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                binding.setShowSettingsPanel(false)
            }
        })
        panelAnimator.start()
    }

    /**
     * Sizes the scrollable content to the longest track plus two screen widths of padding. It
     * widens further for samples dragged past the end or for an ongoing recording. Example: if the
     * scale maps the longest track, 60000 ms, to 6000 px, a 1080 px screen gives 6000 + 2160 =
     * 8160. When the result equals the current drawer width and nothing is recording, the layout
     * is left alone; otherwise the container, timeline, drawer and record view all get the new
     * width.
     */
    fun fitContent() {
        var maxTrackLength = 0
        for (t in mixerViewModel.tracks) {
            if (t.durationMS > maxTrackLength) {
                maxTrackLength = t.durationMS
            }
        }
        var maxTrackLengthPixels =
            TimeLineConstants.milliSecsToPixels(
                maxTrackLength
                    .toLong()
            )
        if (binding.tracksLayout.draggingContentEndPositionX > maxTrackLengthPixels) {
            maxTrackLengthPixels = binding.tracksLayout.draggingContentEndPositionX.toInt()
        }
        if (mixerViewModel.isRecording()) {
            val recordStart = mixerViewModel.recordTrack.recordStartPosMS
            val duration = mixerViewModel.recordTrack.recordDurationMS
            val maxTrackLengthWithRecorder = TimeLineConstants.milliSecsToPixels(recordStart + duration)
            if (maxTrackLengthWithRecorder > maxTrackLengthPixels) {
                maxTrackLengthPixels = maxTrackLengthWithRecorder
            }
        }
        maxTrackLengthPixels += 2 * screenWidth
        binding.timelineView.setDrawingOffset(
            resources.getDimensionPixelOffset(
                R.dimen.tracks_action_btns_panel_offset
            )
        )
        if (maxTrackLengthPixels == binding.tracksLayout.drawerWidth && !mixerViewModel.isRecording()) {
            return
        }
        val newWidth = maxTrackLengthPixels
        // The scroll position is read before the width changes and written back afterwards, so
        // resizing does not move the visible area.
        val horizontalScrollPos = binding.drawerHorizontalScroll.getScrollX()
        val verticalContentContainerLayoutParams =
            binding.contentContainer.getLayoutParams()
        verticalContentContainerLayoutParams.width = newWidth
        drawerVisibleHeight = binding.tracksLayout.tracksSumHeight
        binding.contentContainer.setLayoutParams(verticalContentContainerLayoutParams)
        binding.timelineView.setMeasureWidth(newWidth)
        binding.timelineView.requestLayout()
        binding.tracksLayout.drawerWidth = newWidth
        binding.drawerHorizontalScroll.setScrollX(horizontalScrollPos)
        binding.recordTrackView.drawerWidth = newWidth
        updateIndicatorHeight()
    }

    /**
     * Creates the chooser sheet and routes its results by the mode it was opened with.
     * MIXER_SAMPLE_FIX_SOURCE results go to the relocate handlers; anything else adds a new
     * sample. It must run before any access to the lateinit audioChooserSheetFragment, which is
     * why onCreate calls it before initView.
     */
    fun initChooser() {
        audioChooserSheetFragment = AudioChooserSheetFragment()
        audioChooserSheetFragment.onCloseClick = {
            audioChooserSheetFragment.close()
        }
        audioChooserSheetFragment.audioChosenCallback = { data, acof ->
            if (acof == AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE) {
                onFixSampleAudioSourceCallbackHandle(data)
            } else {
                onAudioAddCallbackHandle(data)
            }
        }
        audioChooserSheetFragment.videoChosenCallback = { data, acof ->
            if (acof === AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE) {
                onFixSampleVideoSourceCallbackHandle(data)
            } else {
                onVideoAddCallbackHandle(data)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.audio_chooser_sheet, audioChooserSheetFragment, "AudioChooserSheet")
            .commit()

    }


    fun initRateUsPanel() {
        // onActivityResult runs this again after a possible purchase, so the buy-pro button
        // disappears once the user is premium.
        binding.buyPro.visibility = if (SubscriptionConstants.isPremiumUser) View.GONE else View.VISIBLE
    }

    /**
     * For non-premium users, attaches listeners that show a banner container when an ad loads and
     * hide it on failure, then requests the ad. The second banner exists only in portrait.
     * Listeners are set before loadAd is called. Premium users get both containers hidden and
     * adsLoaded set false.
     */
    fun loadAd() {

        if (!SubscriptionConstants.isPremiumUser) {
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    adsLoaded = true
                    binding.adViewContainer.visibility = View.VISIBLE

                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    adsLoaded = false
                    binding.adViewContainer.visibility = View.GONE
                }
            }
            if (adView != null) {
                val adRequest: AdRequest = AdMobManager.getAdRequest()
                adView!!.loadAd(adRequest)
            }

            val isLandScape = CommonUtils.isLandscape(resources)
            if (!isLandScape) {
                adView2?.adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        adsLoaded = true
                        binding.adViewContainer2?.visibility = View.VISIBLE

                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        super.onAdFailedToLoad(error)
                        adsLoaded = false
                        binding.adViewContainer2?.visibility = View.GONE
                    }
                }
                if (adView2 != null) {
                    val adRequest: AdRequest = AdMobManager.getAdRequest()
                    adView2!!.loadAd(adRequest)
                }
            }

        } else {
            adsLoaded = false
            binding.adViewContainer.visibility = View.GONE
            binding.adViewContainer2?.visibility = View.GONE
        }

    }


    /**
     * Every result is first forwarded to the chooser sheet when it is attached. Premium state is
     * then rechecked: premium users get ads hidden, the tools panel closed and the chooser
     * refreshed, while non-premium users retry ads that have not loaded. A non-OK result reapplies
     * the settings-derived track height. For 2001, the export screen, it also restores the saved
     * zoom, the playback marker and the unfinished-project marker. For 103, recording starts if
     * RECORD_AUDIO is now held. An OK result from the export screen closes the mixer without an
     * ad.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (audioChooserSheetFragment.isAdded) audioChooserSheetFragment.onActivityResult(
            requestCode,
            resultCode,
            data
        )

        if (SubscriptionConstants.isPremiumUser) {
            binding.adViewContainer.visibility = View.GONE
            binding.adViewContainer2?.visibility = View.GONE
            mixerSampleToolsHelper.closeToolsPanel()
            initRateUsPanel()
            audioChooserSheetFragment.invalidate()
        }else{
            if (!adsLoaded) loadAd()
        }


        if (resultCode != Activity.RESULT_OK) {
            binding.playWhileRecord = UserLocalPrefs.playWhileRecord
            MIXER_TRACK_HEIGHT = resources.getDimensionPixelOffset(R.dimen.editor_track_height)
            binding.tracksLayout.requestLayout()

            if (requestCode == 2001) {

                TimeLineConstants.setScale(mixerViewModel.currentTimelineZoom!!)
                binding.tracksLayout.onZoomChange()

                updateDurationPreviewValue()
                binding.tracksLayout.setPlaybackMS(mixerViewModel.playbackMS.toFloat(), true)
                UserLocalPrefs.unfinishedProjectPath = mixerViewModel.mixerProject?.rootDirectoryPath
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                // 103 is the code onRationaleAccepted passes to showNeverAskDialog for the record
                // permission.
                if (requestCode == 103) {
                    onRecClickedWithPermissionCheck()
                }
            }
            return
        }


        if (requestCode == 2001) {
            close(false)
            return
        }

    }

    /**
     * Adds a chosen audio file as a sample. Conversion runs through processToAddAudios, which
     * launches its own IO coroutine, so the outer launch only starts it. The sample keeps its
     * original path and takes removeSource and isServerBeat from the chooser intent. The after-add
     * flag is true when there is no tooltip manager or the first-sample tooltip preference is
     * already false. playbackMS is read when conversion finishes, not when the file was chosen. A
     * missing path does nothing.
     */
    fun onAudioAddCallbackHandle(data: Intent) {
        val removeSource = data.getBooleanExtra("removeSource", false)
        val isBeatSource = data.getBooleanExtra("isServerBeat", false)
        val path = data.getStringExtra("path")


        if (path != null) {

            val text = getString(R.string.converting_to_wav)
            mixerViewModel.showProgress(text, true)
            lifecycleScope.launch(Dispatchers.IO) {
                processToAddAudios(path, removeSource) { file ->
                    mixerViewModel.addSample(
                        file,
                        path,
                        mixerViewModel.playbackMS,
                        false,
                        removeSource,
                        isBeatSource,
                        false,
                        tooltipManager == null || !Prefs.getBoolean(
                            "first.sample.tooltip",
                            true
                        )
                    )
                }
            }


        }
    }

    /**
     * Back is handled in priority order. It is ignored while progress shows; otherwise it closes
     * the chooser, then the tools sheet, then stops an active recording. Only when none of these
     * applies does it close the mixer with an ad.
     */
    override fun onBackPressed() {
        if (isProgressShowing) return
        if (audioChooserSheetFragment.isOpen) {
            audioChooserSheetFragment.close()
            return
        }

        if (mixerSampleToolsHelper.isSheetOpen) {
            mixerSampleToolsHelper.closeToolsPanel(false)
            return
        }


        if (mixerViewModel.recordingManager != null && mixerViewModel.recordingManager!!.isRecording) {
            onRecClickedWithPermissionCheck()
            return
        }

        close(true)
    }


    // Click handler that routes taps on the mixer's buttons to their actions.
    override fun onClick(view: View?) {
        when (view?.id) {
            // Export is blocked while recording and while dragged samples have not yet been
            // dropped.
            R.id.export_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_export_click")
                if (mixerViewModel.isRecording())
                    return
                if (binding.tracksLayout.hasOnTopSamples) {
                    Toast.makeText(
                        this,
                        R.string.please_drop_samples,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                doneClick()
            }

            // Setting requestedOrientation explicitly locks the screen to the chosen orientation,
            // so it stops following the device after this tap. Playback is stopped first.
            R.id.orientation_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_orientation_change")
                if (mixerViewModel.isRecording())
                    return
                mixerViewModel.player!!.stopPlayer(false)
                setPlaying(false)
                // Toggle between portrait and landscape
                requestedOrientation = if (CommonUtils.isLandscape(resources))
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            // Settings open only when idle: nothing playing, nothing recording and no floating
            // samples.
            R.id.mixer_settings_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_settings_click")
                if (mixerViewModel.isPlaying || mixerViewModel.isRecording() || binding.tracksLayout.hasOnTopSamples)
                    return
                UserLocalPrefs.infoBtnClicked = true
                openSettingsPanel()
            }
            R.id.rec_btn -> onRecClickedWithPermissionCheck()
            R.id.add_track_btn -> {
                if (binding.tracksLayout.hasOnTopSamples) {
                    Toast.makeText(this, R.string.please_drop_samples, Toast.LENGTH_LONG)
                        .show()
                    return
                }

                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_add_sample_click")

                openAudioChooser(0, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE)

            }
            R.id.play_stop_btn, R.id.overlay_play_stop_btn -> playStop(true)
            R.id.close_btn -> {
                close(true)
            }
            R.id.close_general_settings_btn -> closeSettingsPanel()
            // The current head snapshot is captured before undo moves the history, and both
            // snapshots are passed to loadHistorySnapshot. A null from undo leaves the project
            // unchanged.
            R.id.undo_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_undo_history")
                val currentSnapshot =
                    mixerViewModel.historyHelper!!.getHeadSnapshot()

                mixerViewModel.historyHelper!!.undo()?.let {
                    mixerViewModel.loadHistorySnapshot(it, currentSnapshot)
                }
            }
            // Mirrors undo: the head snapshot is taken first, and a null from redo changes
            // nothing.
            R.id.redo_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_redo_history")
                val currentSnapshot =
                    mixerViewModel.historyHelper!!.getHeadSnapshot()

                mixerViewModel.historyHelper!!.redo()?.let {
                    mixerViewModel.loadHistorySnapshot(it, currentSnapshot)
                }
            }
            R.id.headphones_on_off -> {
                registerBluetoothReceiverWithPermissionCheck()
            }
            // Each tool button acts only while activated, a state set outside onClick
            // (changeScroll sets it for the split button). A dimmed button shows a must-select
            // toast instead.
            R.id.remove_noise_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_noise_remove_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.REMOVE_NOISE)
                tooltipManager?.showToolApplyHint()
            }
            R.id.remove_vocal_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_remove_vocal_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.REMOVE_VOCAL)
            }
            R.id.cut_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_cut_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.CUT)
            }
            R.id.repeat_loop_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_loop_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.REPEAT)
            }
            R.id.volume_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_volume_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.VOLUME)
            }
            R.id.speed_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_speed_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.SPEED)
                tooltipManager?.showToolApplyHint()
            }
            R.id.equalizer_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_equalizer_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.EQUALIZER)
                tooltipManager?.showEqualizerApplyHint()
            }
            R.id.effects_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_effects_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openEffectsBottomSheetPanel()
            }
            R.id.copy_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_duplicate_click")
                if (view?.isActivated != true) {
                    Toast.makeText(
                        this,
                        R.string.must_select_sample_to_copy,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                mixerSampleToolsHelper.copySamples()
            }
            R.id.merge_samples_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_merge_click")
                if (view?.isActivated != true) {
                    Toast.makeText(
                        this,
                        R.string.must_select_sample_to_merge,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                mixerSampleToolsHelper.mergeSamples()
            }
            R.id.split_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_split_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.splitSample()
            }
            // After removal, the tools panel is hidden if the project has become empty.
            R.id.remove_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_remove_sample_click")
                if (view?.isActivated != true) {
                    Toast.makeText(
                        this,
                        R.string.must_select_sample_to_remove,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                mixerSampleToolsHelper.removeSamples()
                binding.mixerToolsPanel.root.visibility = if (mixerViewModel.isEmpty())
                    View.GONE
                else View.VISIBLE
            }
            R.id.buy_pro -> {
                openSubscriptionActivity(8001, "buy_sub_from_remove_ads")
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_buy_pro_click")
            }
        }
    }

    /**
     * Set-up order matters. The view model is obtained and TimeLineConstants initialised before
     * the layout inflates. The tooltip manager exists before the tools helper that takes it, the
     * chooser exists before initView's listeners reference it, and progressHelper exists before
     * setupObservers can show progress. A fresh start forces landscape and loads the project on a
     * background executor, while a recreation reports the view model's project as loaded through
     * projectLoaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(SubscriptionClient.getInstance(application, lifecycleScope))
        val firstInit = savedInstanceState == null
        savedInstanceState?.clear()
        mixerViewModel = obtainViewModel(this)
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        TimeLineConstants.init(this)
        if (firstInit) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_mixer)
        binding.clicks = this
        tooltipManager = MixerToolTipManager(this, binding, mixerViewModel)
        mixerSampleToolsHelper = MixerSampleToolsHelper(mixerViewModel, binding, tooltipManager, this)
        mixerSampleToolsHelper.setPlayingCallback { playing ->
            playStop(buttonClick = playing)
        }
        initChooser()
        initRateUsPanel()
        progressHelper = ProgressHelper(binding.progressMask)
        MIXER_TRACK_HEIGHT = resources.getDimensionPixelOffset(R.dimen.editor_track_height)
        MIXER_TRACK_SAMPLE_WAVE_HEIGHT = (MIXER_TRACK_HEIGHT * 1.5).toInt()
        indicatorMarkerWidth = resources.getDimensionPixelSize(R.dimen.playback_marker_width)
        appBarHeight = resources.getDimensionPixelSize(R.dimen.mixer_extended_app_bar_height)
        timeLineTopOffset = resources.getDimensionPixelSize(R.dimen.mixer_time_line_top_offset)
        timeLineHeight = resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        readIntent()
        cancelExport = false
        initView()
        makeScrollButtonShake()
        setupObservers()
        if (firstInit) {
            if (!mixerViewModel.isProjectNull()) {
                mixerViewModel.showProgress(getString(R.string.load_project))
            }
            SimpleExecutor.getInstance().lunchOnBackground {
                mixerViewModel.loadProject()
            }
        } else {
            mixerViewModel.projectLoaded()
        }
        checkForLowMemory("OpenMixer")
        adView = AdView(this)
        adView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView!!.adUnitId = getString(R.string.banner_ad)
        binding.adViewContainer.addView(adView)
        var adSizeWidth = screenWidth.toDouble()
        if (isLandscape(resources)) {
            // Landscape banners use 6.5 tenths of the screen width. screenWidth / 10 is integer
            // division, so 2345 px gives 234 × 6.5 = 1521.
            adSizeWidth = screenWidth / 10 * 6.5
        }
        val adSize = getAdSizeWidth(windowManager, this, adSizeWidth.toInt())
        adView!!.setAdSize(adSize)
        if (!isLandscape(resources)) {
            adView2 = AdView(this)
            adView2!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            adView2!!.adUnitId = getString(R.string.mixer_vertical_bottom_banner_ad)
            binding.adViewContainer2?.addView(adView2)
            adView2!!.setAdSize(getAdSizeWidth(windowManager, this, resources.displayMetrics.widthPixels))
        }
        loadAd()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // The wired state is read once here, and HeadsetIntentReceiver keeps it current
        // afterwards. The Bluetooth flag is refreshed only when the headphones button registers
        // the Bluetooth receiver.
        isWiredHeadSetConnected = audioManager.isWiredHeadsetOn
        binding.headphonesOnOffIcon.isActivated = isWiredHeadSetConnected || isBluetoothHeadSetConnected
        initMixerGeneralSettingsFragment()
        val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        headsetReceiver = HeadsetIntentReceiver(binding)
        registerReceiver(headsetReceiver, intentFilter)
    }

    /**
     * Uses the same conversion as adding audio, but the converted file becomes the new source of
     * pendingFixingSample instead of a new sample.
     */
    fun onFixSampleAudioSourceCallbackHandle(data: Intent) {
        val removeSource = data.getBooleanExtra("removeSource", false)
        val originalFilePath = data.getStringExtra("path")
        if (originalFilePath != null) {
            mixerViewModel.showProgress(getString(R.string.converting_to_wav), true)
            lifecycleScope.launch(Dispatchers.IO) {
                processToAddAudios(originalFilePath, removeSource) { outputFile ->
                    fixSampleSource(outputFile!!, originalFilePath, removeSource, false)
                }
            }
        }
    }

    /**
     * Extracts audio from the chosen video and uses it as the new source of pendingFixingSample,
     * with the video-extract flag set.
     */
    fun onFixSampleVideoSourceCallbackHandle(data: Intent) {
        val removeSource = data.getBooleanExtra("removeSource", false)
        val originalFilePath = data.getStringExtra("path")
        if (originalFilePath != null) {
            mixerViewModel.showProgress(getString(R.string.converting_to_wav), true)
            lifecycleScope.launch(Dispatchers.IO) {
                processToAddVideo(originalFilePath) { convertedTempFile ->
                    fixSampleSource(convertedTempFile!!, originalFilePath, removeSource, true)
                }
            }
        }
    }

    /**
     * Destroys the recording manager, unregisters the wired-headset receiver that onCreate always
     * registers, and unregisters the Bluetooth receiver only if it was registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelExport = false
        mixerViewModel.recordingManager?.onDestroy()
        unregisterReceiver(headsetReceiver)
        if (bluetoothHeadsetReceiverRegistered) {
            unregisterReceiver(bluetoothHeadsetReceiver)
        }
        lifecycle.removeObserver(SubscriptionClient.getInstance(application, lifecycleScope))
    }

    /**
     * Every record tap goes through here. Without RECORD_AUDIO the permission is requested, and
     * onPermissionsGranted then continues with onRecClicked.
     */
    fun onRecClickedWithPermissionCheck() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            onRecClicked()
            return
        }
        requestRecordPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        when (requestCode) {
            PERMISSION_RECORD_REQUEST_CODE ->
                // Ok, please continue
                onRecClicked()
            BLUETOOTH_PERMISSION_REQUEST_CODE -> registerBluetoothReceiver()
            else -> {}
        }
    }

    /**
     * Only a permanent denial gets a response: a settings dialog explaining the need is shown with
     * code 102. A plain denial does nothing, so the next tap asks again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            when (requestCode) {
                PERMISSION_RECORD_REQUEST_CODE ->
                    // :(
                    showNeverAskDialog(this, getString(R.string.need_record_permission_message_record_audio_settings), 102)
                BLUETOOTH_PERMISSION_REQUEST_CODE ->
                    showNeverAskDialog(this, getString(R.string.need_bluetooth_permission_message_detecting_bluetooth_headset_settings), 102)
                else -> {}
            }

        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        when (requestCode) {
            PERMISSION_RECORD_REQUEST_CODE -> showNeverAskDialog(this, getString(R.string.need_record_permission_message_record_audio_settings), 103)
        }
    }

    override fun onRationaleDenied(requestCode: Int) {

    }

    /**
     * Pairs with onStop, which releases the player: when a project is loaded and its player has
     * been released, a new player is built. The drawer also recomputes its layout for the current
     * zoom.
     */
    override fun onResume() {
        super.onResume()
        cancelExport = false
        binding.tracksLayout.onZoomChange()
        updateMemoryPreview()
        if (mixerViewModel.isProjectLoaded) {
            mixerViewModel.player?.let {
                if (it.isReleased()) {
                    initPlayer()
                }
            }
        }
    }

    /**
     * Saves the player's tracks and the metadata with the current zoom, then stops and releases
     * the player; onResume recreates it.
     */
    override fun onStop() {
        super.onStop()
        cancelExport = false
        mixerViewModel.updatePlayer()
        mixerViewModel.updateMetaDataHelper(mixerViewModel.currentTimelineZoom)
        mixerViewModel.player?.stopPlayer()
        mixerViewModel.player?.release()
    }


    /**
     * Adds the audio of a chosen video as a sample at the playback position read when extraction
     * finishes. The original path is null and the video-extract flag is set. A missing video extra
     * does nothing.
     */
    fun onVideoAddCallbackHandle(data: Intent) {
        val selectedVideo = data.getParcelableExtra<DeviceVideo>("extra.selected.video")
        selectedVideo?.let {
            mixerViewModel.showProgress(getString(R.string.converting_to_wav), true)
            lifecycleScope.launch(Dispatchers.IO) {
                processToAddVideo(selectedVideo.path) {
                    mixerViewModel.addSample(
                        it,
                        null, mixerViewModel.playbackMS,
                        false,
                        false,
                        false,
                        true,
                        tooltipManager == null || !Prefs.getBoolean(
                            "first.sample.tooltip",
                            true
                        )
                    )
                }
            }
        }
    }

    fun registerBluetoothReceiverWithPermissionCheck() {
        // With the permission held, or before Android 12, which has no such permission, the
        // receiver is registered at once; otherwise it is requested, and registration then happens
        // in onPermissionsGranted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || EasyPermissions.hasPermissions(this, "android.permission.BLUETOOTH_CONNECT")) {
            registerBluetoothReceiver()
            return
        }
        requestBluetoothPermission()
    }

    internal fun stopZoom() {
        mixerViewModel.updateMetaDataHelper()
    }

    /**
     * Truncates the requested zoom to five decimals (1.234567 becomes 1.23456), then clamps it
     * between MIN_TIME_ZOOM and MAX_TIME_ZOOM. If the result equals the current zoom, the method
     * returns and skips all relayout. Otherwise the new scale is set globally and stored in the
     * view model, the drawer and content width are recomputed, and the drawer scrolls to the
     * playhead's pixel at the new scale. Metadata is written only in stopZoom.
     */
    internal fun zoom(value: BigDecimal) {
        val ONE = TimeLineConstants.timeLineZoom
        var newZoom = value.setScale(5, RoundingMode.DOWN)
        if (newZoom > TimeLineConstants.MAX_TIME_ZOOM) {
            newZoom = TimeLineConstants.MAX_TIME_ZOOM
        } else if (newZoom < TimeLineConstants.MIN_TIME_ZOOM) {
            newZoom = TimeLineConstants.MIN_TIME_ZOOM
        }
        val DELTA = newZoom.subtract(ONE)
        if (DELTA.compareTo(BigDecimal.ZERO) == 0) {
            return
        }
        TimeLineConstants.setScale(newZoom)

        mixerViewModel.currentTimelineZoom = newZoom

        binding.tracksLayout.onZoomChange()
        fitContent()
        val playheadX: Int = TimeLineConstants.milliSecsToPixels(mixerViewModel.playbackMS)
        binding.drawerHorizontalScroll.scrollTo(playheadX, 0, false)
        setIndicatorViewPosition()
        binding.tracksLayout.invalidate()
        binding.timelineView.invalidate()
    }


    /**
     * Centres the playhead marker on scrollX plus the drawing offset. For example, scroll 300,
     * offset 120 and a 10 px marker give x = 415.
     */
    fun setIndicatorViewPosition() {
        val offset: Int = binding.drawerHorizontalScroll.getScrollX()
        val drawingOffset = binding.tracksLayout.tracksContentDrawingOffset
        val vx: Float = offset + drawingOffset - indicatorMarkerWidth.toFloat() / 2.0f
        binding.indicatorView.setX(vx)
    }

    /**
     * Pushes the playing state to the view model, the bindings, the tools helper, the overlay
     * button and the drawer, then rechecks tool availability last.
     */
    fun setPlaying(playing: Boolean) {
        mixerViewModel.isPlaying = playing
        binding.isMainPlaying = playing
        mixerSampleToolsHelper.setPlaying(playing)
        binding.overlayPlayStopBtn.isActivated = playing
        binding.tracksLayout.setPlaying(playing, true)
        mixerSampleToolsHelper.checkAreToolsAvailable()
    }

    fun updatePlaybackPreviewValue(msValue: Int) {
        binding.playbackMsValue.text = StringUtils.getDurationStringFromMillis(msValue, false) + " - "
    }


    fun setSettingsPanelOpen(settingsPanelOpen: Boolean) {
        isSettingsPanelOpen = settingsPanelOpen
    }

    /**
     * Shows the panel through the binding. When it was closed, it animates x from minus the panel
     * width to 0 over 500 ms, the reverse of closeSettingsPanel. The open flag is set true in
     * either case.
     */
    fun openSettingsPanel() {
        binding.showSettingsPanel = true
        if (!isSettingsPanelOpen) {
            val screenWidthPixels = resources?.displayMetrics?.widthPixels?:0
            val panelWidth = resources.getDimensionPixelSize(R.dimen.mixer_sample_settings_layout_width)
            binding.mixerSettingsPanel.root.x = screenWidthPixels.toFloat()

            val animation =
                ValueAnimator.ofFloat(-panelWidth.toFloat(),  0.0f)
            animation.setDuration(500).addUpdateListener { animation ->
                val animProgress = animation.animatedValue as Float
                binding.mixerSettingsPanel.root.x = animProgress
            }
            animation.start()
        }
        isSettingsPanelOpen = true
    }

    /**
     * Sets the shared Bluetooth flag true on FOUND and ACL_CONNECTED and false on
     * ACL_DISCONNECTED. The headphone icon is then recomputed from both shared flags. Other
     * actions change nothing.
     */
    class BluetoothHeadsetIntentReceiver(var binding: ActivityAudioMixerBinding) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "android.bluetooth.device.action.FOUND" -> {
                    isBluetoothHeadSetConnected = true
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected || isBluetoothHeadSetConnected
                }
                "android.bluetooth.device.action.ACL_CONNECTED" -> {
                    isBluetoothHeadSetConnected = true
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected || isBluetoothHeadSetConnected
                }
                "android.bluetooth.device.action.ACL_DISCONNECTED" -> {
                    isBluetoothHeadSetConnected = false
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected || isBluetoothHeadSetConnected
                }
            }
        }
    }

    /**
     * Handles ACTION_HEADSET_PLUG. Instead of reading the intent extras, it re-queries
     * AudioManager on the UI thread and updates the shared wired flag and the icon.
     */
    class HeadsetIntentReceiver(var binding: ActivityAudioMixerBinding) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // the wired headset state is read a second after the broadcast arrives
            SimpleExecutor.instance.lunchOnUI {
                binding.root.postDelayed({
                    isWiredHeadSetConnected = audioManager.isWiredHeadsetOn
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected || isBluetoothHeadSetConnected
                }, 1000)
            }
        }
    }

    interface LockUnlockParentScrollListener {
        fun lockUnlockContainerScrolls(lock: Boolean)
    }

    enum class SelectionMode {
        SINGLE,
        GROUP
    }

    companion object {
        const val BLUETOOTH_PERMISSION_REQUEST_CODE = 101
        const val PERMISSION_RECORD_REQUEST_CODE = 100
        const val EXTRA_NEXT_ACTION = "extra.next.action"

        /**
         * A shared mutable pixel size, read by updateIndicatorHeight. It is set from
         * editor_track_height in onCreate, in the settings invalidate hook and on non-OK activity
         * results.
         */
        var MIXER_TRACK_HEIGHT = 0
        var MIXER_TRACK_SAMPLE_WAVE_WIDTH = 300
        /**
         * Overwritten in onCreate with 1.5 × MIXER_TRACK_HEIGHT, truncated; for example, 200 px
         * gives 300.
         */
        var MIXER_TRACK_SAMPLE_WAVE_HEIGHT = 400

        /**
         * Scopes AudioMixerViewModel to the given activity, so the same instance survives
         * configuration changes and is shared with anything that asks for it through that
         * activity. A null activity throws NullPointerException.
         */
        @JvmStatic
        fun obtainViewModel(activity: FragmentActivity?): AudioMixerViewModel {
            return ViewModelProvider(activity!!)[AudioMixerViewModel::class.java]
        }
    }
}
