package com.solvafen.beatbox.pagesredesign.audiomixer

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.pagesredesign.adapter.PremiumFeatureAdapter
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions
import java.io.File

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    internal lateinit var binding: ActivityAudioMixerBinding
    private var isPendingStartPlayer = false
    private var isProgressShowing = false
    private var isSettingsPanelOpen = false
    internal var audioChooserSheetFragment: AudioChooserSheetFragment? = null
    internal lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    internal var tooltipManager: MixerToolTipManager? = null
    private var timeLineTopOffset = 0
    private var timeLineHeight = 0
    private var appBarHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    internal var drawerVisibleHeight = 0
    private var indicatorMarkerWidth = 0

    internal lateinit var mixerViewModel: AudioMixerViewModel

    internal var pendingAddSampleToTrack: MixerTrack? = null
    internal var pendingFixingSample: MixerTrackSample? = null

    private var adView: AdView? = null
    private var adsLoaded: Boolean = false

    private var adView2: AdView? = null

    private var progressHelper: ProgressHelper? = null

    private var headsetReceiver: HeadsetIntentReceiver? = null


    private var bluetoothHeadsetReceiver: BluetoothHeadsetIntentReceiver? = null
    private var bluetoothHeadsetReceiverRegistered: Boolean = false


    private var cancelExport: Boolean = false

    /**
     * Records the change first, then refreshes the undo and redo buttons so they reflect the new
     * history.
     */
    private fun addAction(actionType: Int, changeTrackIndex: Int = -1, changedSamplePosition: Int = -1) {
        mixerViewModel.historyHelper?.addAction(actionType, changeTrackIndex, changedSamplePosition)
        checkForUndoRedo()
    }

    /**
     * Without a history helper, both undo and redo stay disabled.
     */
    private fun checkForUndoRedo() {
        binding.canUndo = mixerViewModel.historyHelper?.canUndo() ?: false
        binding.canRedo = mixerViewModel.historyHelper?.canRedo() ?: false
    }

    private fun addNewEmptyTrack() {
        AnalyticsHelper.getInstance(this).sendEvent("event_song_maker_add_new_track")
        val newTrack = mixerViewModel.addNewEmptyTrack()
        binding.tracksLayout.addEmptyTrack(newTrack)
        updateIndicatorHeight()
        mixerViewModel.addHistoryAction(10)
        // Runs after the track is added, so the scroll reaches the drawer height that includes the
        // new track.
        binding.drawerVerticalScrll.scrollTo(0, binding.tracksLayout.drawerHeight)
    }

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

        // With removeSource set, no original path is kept, so the sample never points at a source
        // file that is about to be removed.
        val addingAudioSample =
            MixerTrackSample(newTrackDirectoryPath, if (removeSource) null else originalFilePath)

        val msg = getString(R.string.adding_track)
        mixerViewModel.showProgress(msg, true)
        tooltipManager?.clear()

        // The sample file is prepared off the main thread
        lifecycleScope.launch(Dispatchers.IO) {
            addSampleCoroutine(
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

    private fun changeScroll(scrollX: Int) {
        binding.tracksLayout.scrollOffsetX = scrollX
        binding.recordTrackView.setParentScrollX(scrollX)
        binding.timelineView.setParentScrollX(scrollX)
        // Keeps the group selection overlay aligned with the scrolled content.
        binding.groupSelectionContainer.x = scrollX.toFloat()
        // The horizontal scroll offset is the playback position: pixels on the timeline convert to
        // milliseconds.
        val playbackMS = TimeLineConstants.pixelsToMilliSecs(scrollX)
        updatePlaybackPreviewValue(playbackMS)
        mixerViewModel.playbackMS = playbackMS
        setIndicatorViewPosition()
        // A null player fails this check, so the tracks layout is moved only when a player exists
        // and is stopped; during playback the position is not pushed from scrolling.
        if (mixerViewModel.player?.isPlaying == false) {
            binding.tracksLayout.setPlaybackMS(playbackMS, true)
        }
        // Splitting is offered only for exactly one selected sample that contains the playback
        // position, and never while playing or recording.
        val isActivated =
            if (mixerViewModel.selectedSamplesList.size == 1 && mixerViewModel.selectedSamplesList[0].isPlaybackTimeInside(
                    playbackMS
                ) &&
                !mixerViewModel.isPlaying && !mixerViewModel.isRecording
            ) true else false
        AnimationUtil.setViewActivatedSemiAlpha(
            binding.mixerToolsPanel.splitSampleBtn,
            mixerSampleToolsHelper.isSingleSampleSelected && isActivated
        )
    }

    /**
     * The flag is written only once, on the first sample added.
     */
    internal fun checkForFirstSampleAdd() {
        if (!UserLocalPrefs.isMixerFirstSampleAdded()) {
            UserLocalPrefs.mixerFirstSampleAdded()
        }
    }

    /**
     * Cleared on every attempt so that an export cancelled earlier does not stop this one.
     */
    private fun doneClick() {
        cancelExport = false
        if (mixerViewModel.checkHasPlayingTracks(showError = true)) {

            val premiumFeatures = mixerViewModel.hasPremiumFeaturesUsed()

            // Users without a subscription who used premium features get the upgrade dialog
            // instead of the export; everyone else exports directly.
            if (premiumFeatures.isNotEmpty() && !SubscriptionConstants.isPremiumUser) {
                val context = this
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_using_pro_features, null)
                val builder = AlertDialog.Builder(context, R.style.CustomDialog)
                    .setView(view)
                    .setCancelable(true)

                val alertDialog = builder.create()

                val featureContainer = view.findViewById<RecyclerView>(R.id.feature_container)
                featureContainer.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                featureContainer.adapter = PremiumFeatureAdapter(premiumFeatures)

                view.findViewById<Button?>(R.id.upgradeButton)
                    .setOnClickListener(View.OnClickListener { view: View? ->
                        openSubscriptionActivity(8001, "from_export", mixerViewModel.hasPremiumFeaturesUsed())
                        alertDialog.dismiss()
                    })

               view.findViewById<ImageView?>(R.id.close_btn).setOnClickListener { view1: View? -> alertDialog.dismiss() }

                alertDialog.show()
            } else {
                export()
            }
        }
    }

    companion object {
        const val BLUETOOTH_PERMISSION_REQUEST_CODE = 101
        const val PERMISSION_RECORD_REQUEST_CODE = 100
        const val EXTRA_NEXT_ACTION = "extra.next.action"
        private var MIXER_TRACK_SAMPLE_WAVE_HEIGHT: Int = 400
        private var MIXER_TRACK_SAMPLE_WAVE_WIDTH: Int = 300
        private var MIXER_TRACK_HEIGHT : Int = 0
    }

}
