/*
 * Base screen for single-track audio tools. It reads a project and a follow-up action from the
 * launch intent into a shared ToolViewModel, then wires that model's LiveData events to the
 * abstract hooks that subclasses implement. It drives a MixerPlayer for preview playback and keeps
 * the indicator inside the sample's playing range. On done it can mix the playing tracks on a
 * background thread into a raw file, then copy that into a WAV file with a header. Afterwards it
 * either opens ExportActivity or returns the file path to the caller. The cancelExport flag is
 * shared between the UI and the background work.
 */
package com.solvafen.beatbox.pagesredesign.tools

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.WAVHeader
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.editor.OpenAs
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.thread.MixerPlayer
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import com.solvafen.beatbox.view.drawing.IndicatorView
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal

/**
 * Base Activity for tools
 */
abstract class ToolsActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Horizontal offset added when placing the indicator from toolViewModel.playbackPX.
     */
    var indicatorPadding: Int = 0
    lateinit var toolViewModel: ToolViewModel
    /**
     * Timeline zoom saved before launching ExportActivity, so that a non-OK return can restore it
     * in onActivityResult.
     */
    private var savedTimelineZoom: BigDecimal = BigDecimal.ONE

    lateinit var progressHelper: ProgressHelper
    /**
     * True while the model's progress dialog is shown; onBackPressed offers the close dialog only
     * when this is false.
     */
    var isProgressShowing = false

    /**
     * Set by the progress dialog's cancel button and polled by the background mix loop, which then
     * stops early. It is reset to false in onCreate, onStop, onDestroy and at the start of done.
     */
    var cancelExport = false

    var trackHeight = 0
    var indicatorMarkerWidth = 0
    var appBarHeight = 0
    var timeLineHeight = 0
    var timeLineTopOffset = 0

    var screenWidth = 0
    var screenHeight = 0

    lateinit var indicatorView: IndicatorView

    var adView: AdView? = null
    lateinit var adViewContainer: FrameLayout

    val playbackMS: Int
        get() = TimeLineConstants.pixelsToMilliSecs(indicatorView.x + indicatorMarkerWidth / 2F)

    abstract fun setup()

    abstract fun updateTracks()

    abstract fun setPlaybackMS(playbackMS: Float)

    abstract fun fitContent()
    abstract fun movePlayerPosToStart()

    abstract fun onZoomChange()
    abstract fun setIsClosing()

    abstract fun setPlaying(playing: Boolean)

    /**
     * Only reads the project when the "project" extra exists, so an existing mixerProject is kept
     * otherwise. nextAction falls back to NEXT_ACTION_EXPORT when the extra is absent or null.
     */
    fun readIntent() {
        val extras = intent
        if (extras != null) {
            if (extras.hasExtra("project")) {
                toolViewModel.mixerProject = extras.getParcelableExtra<EditorProject>("project")
            }
            toolViewModel.nextAction =
                extras.getSerializableExtra(EXTRA_NEXT_ACTION) as ToolNextAction? ?: ToolNextAction.NEXT_ACTION_EXPORT
        }
    }

    /**
     * Builds one chunk of mixed audio starting at the byte offset allReadData. When allReadData is
     * 0 the buffer is 352 bytes shorter than bunchSize, and the loop in mixerMixTracksSync
     * advances by the actual buffer size.
     */
    private fun mixerMixNextBunch(trackList: List<MixerTrack>, allReadData: Long, bunchSize: Int): ByteArray {
        val bunch = if (allReadData == 0L) {
            ByteArray(bunchSize - 352)
        } else ByteArray(bunchSize)

        val size = trackList.size
        for (i in 0 until size) {
            val track = trackList[i]
            // Muted or empty tracks add nothing. Every other track mixes into the same shared
            // buffer, so the result is the sum of all audible tracks.
            if (track.isMute || track.isEmpty) continue
            track.mixAudioData(bunch, allReadData, bunchSize, false)
        }
        return bunch
    }

    /**
     * Runs on a background thread. In the first stage it writes mixed chunks to
     * outputFileNoHeader, reporting progress 0 to about 50. In the second stage it copies that
     * file into outputFile after a WAV header, adding up to 25 more. Finally it reports 100 and
     * calls actionCallback.
     */
    private fun mixerMixTracksSync(
        trackList: List<MixerTrack>,
        duration: Int,
        outputFile: File,
        outputFileNoHeader: File,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<Boolean>
    ) {

        val activity = this@ToolsActivity

        SimpleExecutor.getInstance().lunchOnBackground {
            val sample4Start = activity.toolViewModel.sample
            // Start of the sample in seconds, or 0 when there is no sample.
            val sampleStart = (sample4Start?.startPositionWithStartOffsetMS ?: 0) / 1000F
            // Value passed as the length argument of the WAV header: remaining seconds times
            // 44100. Example: duration 10000 ms and sample start 2000 ms give (10 - 2) * 44100 =
            // 352800.
            val resultFileLength =
                ((duration / 1000F - sampleStart) * 44100).toInt()
            var outputStream: FileOutputStream? = null
            var inputStream: FileInputStream? = null
            var os: FileOutputStream? = null
            try {
                outputStream = FileOutputStream(outputFileNoHeader)
                var maxProgress = 0L
                val durationLong = TimeLineConstants.getBytesForMSLong(duration.toLong())
                if (trackList.isEmpty()) {
                    actionCallback.onFail("Empty list")
                    return@lunchOnBackground
                }
                val startProgressTime = System.currentTimeMillis()
                maxProgress = 100L

                progressCallback?.onProgressStart(maxProgress)
                var mixProgress = 0L
                // Mixing begins at the sample's start offset converted to bytes, not at zero. The
                // progress fraction therefore starts above 0 when that offset is positive.
                var allReadData = TimeLineConstants.getBytesForMSLong(
                    (activity.toolViewModel.sample?.startPositionWithStartOffsetMS ?: 0).toLong()
                )
                while (allReadData < durationLong) {
                    // On cancellation this reports onSuccess(false), since cancelExport is true
                    // here, rather than onFail. The done callback then only hides the progress
                    // dialog.
                    if (activity.cancelExport) {
                        actionCallback.onSuccess(!activity.cancelExport)
                        return@lunchOnBackground
                    }
                    val needBytes = (durationLong - allReadData)
                    // Chunks are capped at 500000 bytes. Example: 1,200,000 remaining bytes are
                    // written as 500000, 500000 and 200000.
                    val minLength = Math.min(needBytes, 500000L).toInt()
                    val bunch = activity.mixerMixNextBunch(trackList, allReadData, minLength)
                    // Swaps the left and right channels of each chunk before it is written.
                    AudioUtils.swapLeftRightChannels(bunch)
                    outputStream.write(bunch)
                    allReadData += bunch.size
                    // Maps the bytes mixed so far to 0..50. Example: 3,000,000 of 6,000,000 bytes
                    // gives 25.
                    mixProgress = (allReadData * 50F / durationLong).toLong()
                    progressCallback?.onProgress(mixProgress)
                }
                // The raw stream must be closed before it is reopened for reading, so that every
                // chunk is on disk.
                outputStream.close()

                //Create stream
                inputStream = FileInputStream(outputFileNoHeader)
                os = FileOutputStream(outputFile)
                os.write(WAVHeader.getWAVHeader(44100, 2, resultFileLength))

                // Copy content
                var count: Int
                val buffer = ByteArray(1024)
                // available() on the freshly opened file stream is used as the total size for the
                // copy-progress fraction.
                val innerSize = inputStream.available()
                var total = 0
                while (inputStream.read(buffer).also { count = it } > 0) {
                    if (activity.cancelExport) {
                        actionCallback.onSuccess(!activity.cancelExport)
                        return@lunchOnBackground
                    }
                    total += count
                    os.write(buffer, 0, count)
                    // Copy progress is stacked on the final mix value. Example: half copied with
                    // mixProgress 50 gives 12 + 50 = 62.
                    val p = (total.toFloat() / innerSize * 25).toLong() + mixProgress
                    progressCallback?.onProgress(p)
                }
                os.close()
                inputStream.close()

                if (activity.toolViewModel.nextAction === ToolNextAction.NEXT_ACTION_EXPORT) {
                    if (activity.cancelExport) {
                        actionCallback.onSuccess(!activity.cancelExport)
                        return@lunchOnBackground
                    }
                    progressCallback?.onProgress(100)
                    actionCallback.onSuccess(!activity.cancelExport)
                } else {
                    progressCallback?.onProgress(100)
                    actionCallback.onSuccess(!activity.cancelExport)
                }
            } catch (e: FileNotFoundException) {
                // I/O errors are posted to the UI thread through onFail, whereas the empty-list
                // failure above is reported on the background thread.
                SimpleExecutor.getInstance().lunchOnUI {
                    actionCallback.onFail(
                        e.message
                    )
                }
            } catch (e: IOException) {
                SimpleExecutor.getInstance().lunchOnUI {
                    actionCallback.onFail(
                        e.message
                    )
                }
            } finally {
                // Each stream is closed again in its own runCatching, so one failing close does
                // not skip the others.
                runCatching { outputStream?.close() }
                runCatching { inputStream?.close() }
                runCatching { os?.close() }
            }
        }
    }

    /**
     * Needs toolViewModel.track to be set. Without it the user sees a toast and the screen closes
     * as cancelled. Otherwise the player is created with just that track, given a listener, and
     * started.
     */
    fun initGlobalPlayer() {
        if (toolViewModel.track == null) {
            Toast.makeText(this, R.string.fail_to_open_this_audio, Toast.LENGTH_SHORT).show()
            close(false, cancel = true)
            return
        }
        toolViewModel.player = MixerPlayer()
        toolViewModel.player?.setTracks(arrayListOf<MixerTrack>(toolViewModel.track!!))
        toolViewModel.updatePlayingTracks()
        toolViewModel.player?.listener = object : MixerPlayer.Listener {
            override fun updatePlaybackMS(playbackMS: Float) {
                var localPlaybackMS = playbackMS
                // Clamps reported positions to the sample window [start, start +
                // playingDurationMS]. Example: start 1000 and duration 5000 turn 7000 into 6000
                // and 500 into 1000. The sample must be non-null whenever the player reports.
                if (playbackMS < toolViewModel.sample!!.startPositionWithStartOffsetMS) {
                    localPlaybackMS = toolViewModel.sample!!.startPositionWithStartOffsetMS.toFloat()
                } else if (playbackMS > toolViewModel.sample!!.startPositionWithStartOffsetMS + toolViewModel.playingDurationMS) {
                    localPlaybackMS =
                        toolViewModel.sample!!.startPositionWithStartOffsetMS + toolViewModel.playingDurationMS.toFloat()
                }
                toolViewModel.playbackMS = localPlaybackMS.toInt()
                setPlaybackMS(localPlaybackMS)
            }

            // When playback ends, the UI switches to not playing and the indicator snaps back to
            // the model's playbackPX.
            override fun endPlaying() {
                this@ToolsActivity.setPlaying(false)
                this@ToolsActivity.setIndicatorViewPosition()
            }

            override fun stop() {
                this@ToolsActivity.setPlaying(false)
            }
        }
        toolViewModel.player?.start()
    }

    fun setIndicatorViewPosition() {
        // Inverse of the marker-centre conversion in playbackMS: the left edge is the centre pixel
        // minus half the marker width, plus indicatorPadding.
        indicatorView.x = toolViewModel.playbackPX - indicatorMarkerWidth / 2F + indicatorPadding
    }

    /**
     * Shows a cancellable export progress dialog, then continues on a background thread. With mix
     * true the tracks are rendered first. With mix false the success callback runs straight away
     * with true.
     */
    fun done(mix: Boolean) {
        cancelExport = false

        val activity = this@ToolsActivity
        val exportCancelListener = View.OnClickListener { activity.cancelExport = true }
        progressHelper.show(getString(R.string.exporting), true, exportCancelListener)

        val callback: ActionCallback<Boolean> = object :
            ActionCallback<Boolean> {
            // Runs its work on the UI thread, because mixerMixTracksSync calls it from the
            // background. Only result == true proceeds; false or null just hides the progress
            // dialog.
            override fun onSuccess(result: Boolean?) {
                SimpleExecutor.getInstance().lunchOnUI {
                    if (result == true) {
                        if (toolViewModel.nextAction === ToolNextAction.NEXT_ACTION_EXPORT) {
                            // The zoom is saved before ExportActivity starts so that it can be
                            // restored if export returns without RESULT_OK.
                            savedTimelineZoom = TimeLineConstants.timeLineZoom
                            val intent = Intent(activity, ExportActivity::class.java)
                            intent.putExtra("extra.output.file.name.prefix", OpenAs.CUTTER.tool)
                            intent.putExtra(
                                "extra.exported.file.duration.ms",
                                toolViewModel.playingDurationMS
                            )
                            val resultAudioFile =
                                FileContentHelper.getToolExportResultAudioFile(activity)
                            intent.putExtra(
                                "extra.output.file.path",
                                resultAudioFile!!.path
                            )
                            // Request code 2001 is matched in onActivityResult.
                            activity.startActivityForResult(intent, 2001)
                            activity.overridePendingTransition(
                                R.anim.enter_from_right,
                                R.anim.enter_to_left
                            )
                            toolViewModel.forceHideProgress()
                        } else {
                            // For any next action other than export, the tool returns the result
                            // file path to its caller.
                            close(true)
                            toolViewModel.forceHideProgress()
                        }
                    } else {
                        toolViewModel.forceHideProgress()
                    }
                }
            }
        }

        SimpleExecutor.getInstance().lunchOnBackground {
            if (mix) {
                // Mixes the player's current playing tracks up to its playingDurationMS. Progress
                // events are posted to the UI thread through the model's progress methods.
                mixerMixTracksSync(
                    toolViewModel.player!!.getPlayingTracks(),
                    if (toolViewModel.player != null) toolViewModel.player!!.playingDurationMS else 0,
                    FileContentHelper.getToolExportResultAudioFile(
                        activity.application
                    )!!,
                    FileContentHelper.getToolExportResultAudioFileNoHeader(activity.application)!!,
                    object : ProgressCallback<Long> {
                        override fun onProgressStart(maxValue: Long?) {
                            SimpleExecutor.getInstance()
                                .lunchOnUI { toolViewModel.startProgressValue(maxValue) }
                        }

                        override fun onProgress(progress: Long?) {
                            SimpleExecutor.getInstance()
                                .lunchOnUI { toolViewModel.setProgress(progress) }
                        }
                    },
                    callback
                )
            } else {
                callback.onSuccess(true)
            }
        }
    }

    /**
     * Stops and releases the player before finishing. A cancelled close returns RESULT_CANCELED
     * without data. Otherwise it returns RESULT_OK, with "extra.return.path" only when
     * returnResult is true. The interstitial ad is requested only for non-cancelled closes.
     */
    fun close(returnResult: Boolean, cancel: Boolean = false) {
        setIsClosing()
        val intent = Intent()
        val player = toolViewModel.player
        player?.stopPlayer()
        player?.release()
        if (returnResult) {
            intent.putExtra(
                "extra.return.path",
                FileContentHelper.getToolExportResultAudioFile(this)!!.absolutePath
            )
        }
        if (cancel) {
            setResult(Activity.RESULT_CANCELED)
        } else {
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
        if (!cancel) {
            toolViewModel.showInterstitialAd1("CloseAudioCutter", false)
        }
    }

    /**
     * Toggles playback. A playing player is stopped. Otherwise, if a sample exists, the position
     * moves to the start and playing begins; the UI flips to playing in the callback passed to
     * play. This branch expects the player to exist already.
     */
    fun playStop() {
        if (toolViewModel.player != null && toolViewModel.player!!.isPlaying) {
            toolViewModel.player!!.stopPlayer(false)
            setPlaying(false)
        } else if (toolViewModel.sample != null) {
            movePlayerPosToStart()
            toolViewModel.player!!.play {
                toolViewModel.updatePlayingTracks()
                setPlaying(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fresh start loads the project. After recreation the saved state is cleared, and the
        // model, which survives through ViewModelProvider, only re-signals projectLoaded.
        val needLoadProject = savedInstanceState == null
        savedInstanceState?.clear()
        // The model must be obtained before readIntent and setupObservers, because both use the
        // lateinit toolViewModel.
        toolViewModel = obtainViewModel(this)

        TimeLineConstants.init(this);
        cancelExport = false

        readIntent()
        setupObservers()
        if (needLoadProject) {
            toolViewModel.loadProject()
        }else{
            toolViewModel.projectLoaded()
        }
        adView = AdView(this).apply {
            // This call disables views descendants from gaining input focus
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        adView?.adUnitId = getString(R.string.banner_ad)
        // adViewContainer is lateinit and must already be assigned when this runs, or the access
        // throws.
        adViewContainer.addView(adView)

        adView?.setAdSize(AdMobManager.getAdSizeWidth(windowManager, this, resources.displayMetrics.widthPixels))

        loadAd()

        // Layout sizes are read from resources after the observers are registered. Hooks that need
        // them, such as setup, must not depend on them being set before this point.
        trackHeight = resources.getDimensionPixelOffset(R.dimen.single_track_tool_height)
        indicatorMarkerWidth = resources.getDimensionPixelSize(R.dimen.playback_marker_width)
        appBarHeight = resources.getDimensionPixelSize(R.dimen.mixer_app_bar_height)
        timeLineTopOffset = resources.getDimensionPixelSize(R.dimen.mixer_time_line_top_offset)
        timeLineHeight = resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
    }

    //---------------------------------------- LIFE CYCLE ----------------------------------------
    override fun onStop() {
        super.onStop()
        cancelExport = false
        // Leaving the foreground clears the cancel flag and lets the model update its player.
        toolViewModel.updatePlayer()
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelExport = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After ExportActivity returns OK, the tool closes with RESULT_OK and no path. For any
        // other result code the saved zoom is restored and subclasses redraw through onZoomChange.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                2001 -> {
                    close(false)
                }
            }
        } else {
            when (requestCode) {
                2001 -> {
                    TimeLineConstants.setScale(savedTimelineZoom)
                    onZoomChange()
                }
            }
        }
    }

    /**
     * One-shot events run their hook only if not yet handled. The show and hide progress events
     * are applied every time they are observed, and they also keep isProgressShowing in step.
     */
    fun setupObservers() {
        toolViewModel.projectLoadedLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                setup()
            }
        }
        toolViewModel.fitContentLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                fitContent()
            }
        }
        toolViewModel.showProgressLiveData.observe(this) { event ->
            isProgressShowing = true
            progressHelper.show(event.primaryParam ?: "", event.secondaryParam ?: false, null)
        }
        toolViewModel.hideProgressLiveData.observe(this) {
            isProgressShowing = false
            progressHelper.hideProgress()
        }
        toolViewModel.forceHideProgressLiveData.observe(this) {
            isProgressShowing = false
            progressHelper.forceHideProgress()
        }
        toolViewModel.tracksUpdatedLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                updateTracks()
            }
        }
        toolViewModel.onProgressStartLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                progressHelper.setMax(event.param ?: 0L)
            }
        }
        toolViewModel.onProgressLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                progressHelper.setProgress(event.param ?: 0L)
            }
        }
    }

    //---------------------------------------- CLICKS ----------------------------------------

    override fun onBackPressed() {
        // Back is ignored while progress is showing. Otherwise a dialog asks for confirmation, and
        // "yes" closes the screen as cancelled.
        if (!isProgressShowing) {
            val dialogBuilder: AlertDialog.Builder = AlertDialog.Builder(this)
            val applyCloseDialog = dialogBuilder
                .setTitle(resources
                    .getString(R.string.close_question))
                .setCancelable(true)
                .setPositiveButton(
                    resources.getString(R.string.yes)
                ) { dialog, _ ->
                    close(false, true)
                    dialog.cancel()
                }
                .setNegativeButton(
                    getString(R.string.no)
                ) { dialog, _ -> dialog.cancel() }
                .create()
            applyCloseDialog?.show()
        }
    }




    /**
     * Premium users never get a request and the container stays hidden. For others the container
     * is shown or hidden according to the ad load outcome.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(i: LoadAdError) {
                    super.onAdFailedToLoad(i)
                    adViewContainer.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    adViewContainer.visibility = View.VISIBLE
                }
            })

            if (adView != null) {
                adView!!.loadAd(AdMobManager.getAdRequest())
            }
        } else {
            adViewContainer.visibility = View.GONE
        }
    }

    fun updateIndicatorHeight() {
        // The indicator line spans the track height plus the timeline height.
        val width = trackHeight + resources.getDimension(R.dimen.timeline_height)
        indicatorView.setVerticalLineHeight(width - 0F)
    }

    companion object {
        const val EXTRA_NEXT_ACTION = "extra.next.action"

        @JvmStatic
        fun obtainViewModel(activity: FragmentActivity): ToolViewModel {
            // ViewModelProvider scopes the model to the activity, so calls with the same activity
            // return the same instance across configuration changes.
            return ViewModelProvider(activity).get(ToolViewModel::class.java)
        }
    }
}
