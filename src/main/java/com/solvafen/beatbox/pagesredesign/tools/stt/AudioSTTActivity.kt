/*
 * Records microphone audio to a WAV file, turns it into a temporary mixer project and shows it in
 * a cutter drawer, where trim markers choose the part to transcribe for coins. Each marker move
 * recomputes the playing duration and its coin price. Transcribing checks the balance, charges the
 * coins up front, runs SpeechToText in a lifecycle coroutine, then saves the text or refunds the
 * coins. Saved texts come from RecordingsRepository and are shown in a RecyclerView with copy and
 * delete actions. The loaded sample, player and playback position are shared through
 * toolViewModel.
 */
package com.solvafen.beatbox.pagesredesign.tools.stt

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.billing.CreditManager
import com.solvafen.beatbox.databinding.ActivityAudioSttBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterTrackDrawerView
import com.solvafen.beatbox.pagesredesign.tools.timeLineListener
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioSource
import java.io.File
import kotlinx.coroutines.launch
import omrecorder.AudioRecordConfig
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.PullableSource
import omrecorder.Recorder
import ui.WindowUtils

/**
 * Records or loads audio, lets the user trim it in the cutter drawer and transcribe the
 * selected part for coins. Saved items are listed and can be copied to the clipboard.
 */
class AudioSTTActivity : ToolsActivity() {

    private lateinit var binding: ActivityAudioSttBinding
    /**
     * Nullable, so every price and label read falls back to 0 or "0", and a null manager sends
     * transcribe to the not-enough-coins branch.
     */
    private var coinManager: CreditManager? = null

    // ── Record-to-file ────────────────────────────────────────────────────────
    private var recorder: Recorder? = null
    /**
     * Set by startRecording to the same path every time, so each new recording overwrites the
     * last.
     */
    private var recordFile: File? = null
    /**
     * Chooses what the record button does and whether onDestroy must stop the recorder.
     */
    private var isRecording: Boolean = false
    /**
     * Base of the on-screen timer, taken when recording starts.
     */
    private var recordStartTime: Long = 0L

    // ── Recordings ────────────────────────────────────────────────────────────
    private var recordingsRepository: RecordingsRepository? = null
    /**
     * Its items are replaced wholesale by updateRecordingList, never edited one by one.
     */
    private var adapter: RecordingsAdapter? = null

    // Shows the time since recordStartTime and runs again every half second until removed.
    private val timerUpdater: Runnable = object : Runnable {
        override fun run() {
            // Elapsed milliseconds go to the formatter as an Int; for example, a start 65,000 ms
            // ago passes 65000.
            binding.recordTimerText.text =
                StringUtils.getDurationStringFromMillis((System.currentTimeMillis() - recordStartTime).toInt(), false)
            // Reposting itself keeps the loop alive; only the removeCallbacks calls in onDestroy
            // and in the stop branch end it.
            binding.recordTimerText.postDelayed(this, 500)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding, indicator, banner container, progress helper and padding are all assigned before
        // super.onCreate runs, so they are already set for anything that call reaches. Moving them
        // after it changes what the base class sees.
        binding = ActivityAudioSttBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.controller = this

        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        coinManager = CreditManager.getInstance(this)

        recordingsRepository = RecordingsRepository(this)

        // Wire up cutter drawer
        binding.cutterScrollContainer.setListener(timeLineListener())
        binding.audioCutterTrackDrawerView.gesturesListener = object : AudioCutterTrackDrawerView.GesturesListener {
            // Moving a trim marker changes the part to transcribe, so its length and price.
            override fun onMove(sample: MixerTrackSample) {
                updateDurationLabels()
            }

            override fun onEndMove() {
                toolViewModel.updatePlayer()
                movePlayerPosToStart()
                setIndicatorViewPosition()
            }

            override fun fitContent() {
                this@AudioSTTActivity.fitContent()
            }
        }

        // Recordings list
        val repo = recordingsRepository!!
        adapter = RecordingsAdapter(
            repo,
            { item -> copyToClipboard(item.text) },
            { item ->
                repo.delete(item)
                // The adapter does not drop the item itself, so the list is reloaded from the
                // repository after each delete.
                updateRecordingList()
            },
        )
        binding.recyclingRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclingRecyclerView.adapter = adapter

        updateCoinsLabel()
        updateRecordingList()
    }

    override fun onDestroy() {
        // The handler can be null once the view is detached, in which case the call is skipped.
        binding.recordTimerText.handler?.removeCallbacks(timerUpdater)
        // stopRecording is only called while a recording is running.
        if (isRecording) recorder?.stopRecording()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only RECORD_AUDIO is requested under this code, so the first result is enough; an empty
        // result, as from a cancelled request, starts nothing.
        if (requestCode == REQUEST_RECORD_AUDIO
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startRecording()
        }
    }

    override fun onResume() {
        super.onResume()
        cancelExport = false
        binding.audioCutterTrackDrawerView.onZoomChange()
        // The balance can change while the activity is in the background, for example after buying
        // coins in the shop.
        updateCoinsLabel()
    }

    fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // The clip gets the label "Transcription" and the raw text.
        clipboard.setPrimaryClip(ClipData.newPlainText("Transcription", text))
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        AnalyticsHelper.getInstance(this).sendEvent("copy_stt", null)
    }

    fun updateRecordingList() {
        // A missing repository counts as an empty list, which shows the empty-state text.
        val list = recordingsRepository?.list() ?: emptyList()
        adapter?.let {
            it.items = list
            it.notifyDataSetChanged()
        }
        // Exactly one of the empty text and the list is visible at a time.
        binding.emptyRecordingsText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclingRecyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    fun updateCoinsLabel() {
        binding.coinsText.text = coinManager?.getBalanceLabel() ?: "0"
    }

    override fun onZoomChange() {
        binding.audioCutterTrackDrawerView.onZoomChange()
    }

    override fun setIsClosing() {
    }

    /**
     * The passed value is unused; the indicator is placed by setIndicatorViewPosition.
     */
    override fun setPlaybackMS(playbackMS: Float) {
        setIndicatorViewPosition()
    }

    override fun setPlaying(playing: Boolean) {
        toolViewModel.isPlaying = playing
        // The cutter is locked while playing and unlocked when playback stops.
        binding.setCutterLock(playing)
        binding.audioCutterTrackDrawerView.apply {
            isPlaying = playing
            invalidate()
        }
    }

    override fun setup() {
        toolViewModel.delayedHideProgress()
        initGlobalPlayer()
        setIndicatorViewPosition()

        // Drawer width is the screen width minus the margin on both sides. For example, a width
        // of 1000 and a margin of 24 give 952.
        val width = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, width)

        // A null result from the drawer's setup aborts: the user sees a toast, the tool closes and
        // the labels below are never filled.
        if (binding.audioCutterTrackDrawerView.setup(toolViewModel) == null) {
            Toast.makeText(this, R.string.some_problem_with_cutter, Toast.LENGTH_LONG).show()
            close(false, true)
            return
        }

        fitContent()

        updateDurationLabels()

        // The start label shows the sample's start offset and the end label its original real
        // duration, not the trimmed end.
        val sample = toolViewModel.sample
        if (sample != null) {
            binding.cutterInfo.startTimeLabel.apply {
                text = StringUtils.getDurationStringFromMillis(sample.startOffsetMS, false)
            }
            binding.cutterInfo.endTimeLabel.apply {
                text = StringUtils.getDurationStringFromMillis(sample.originalSampleRealDurationMS, false)
            }
        }
    }

    override fun updateTracks() {
        val drawer = binding.audioCutterTrackDrawerView
        // Unlike setup, the drawer's result is not checked here.
        drawer.setup(toolViewModel)
        drawer.invalidate()
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }

    // ── Trim duration sync ─────────────────────────────────────────────

    fun updateDurationLabels() {
        // Duration in ms becomes seconds for pricing; for example, 12,500 ms gives 12.5 s, which
        // is passed to coinsInSeconds.
        val durationMs = toolViewModel.sample?.getAllSamplePlayingDuration() ?: 0
        val durationSec = durationMs / 1000f
        val coinsPrice = coinManager?.coinsInSeconds(durationSec) ?: 0
        binding.cutterInfo.coinsCutterPrice.text = coinsPrice.toString()
        binding.cutterInfo.trackPositionTime.text = StringUtils.getDurationStringFromMillis(durationMs, false)
    }

    override fun fitContent() {
        val padding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        // Same width rule as setup, so scale, scroll container and drawer all agree on one width.
        val width = screenWidth - padding * 2
        binding.cutterScrollContainer.apply {
            setMeasureWidth(width)
            requestLayout()
        }
        binding.audioCutterTrackDrawerView.drawerWidth = width
        updateIndicatorHeight()
    }

    // Seeks to the indicator when it lies inside the trimmed range, otherwise to the range start.
    override fun movePlayerPosToStart() {
        val sample = toolViewModel.sample ?: return
        // The indicator's centre (x plus half the marker width) is converted to ms and checked
        // inclusively; with a range of 2000 to 8000 ms, a centre at 5000 keeps playbackMS and one
        // at 9000 seeks to 2000.
        if (TimeLineConstants.pixelsToMilliSecs(indicatorMarkerWidth / 2f + indicatorView.x) >= sample.startPositionWithStartOffsetMS
            && TimeLineConstants.pixelsToMilliSecs(indicatorMarkerWidth / 2f + indicatorView.x) <= sample.endPositionWithOffsetMS
        ) {
            toolViewModel.player?.seekTo(toolViewModel.playbackMS, true)
            return
        }
        toolViewModel.player?.seekTo(sample.startPositionWithStartOffsetMS, true)
    }

    // ── Click handler ─────────────────────────────────────────────────────────

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.overlay_play_stop_btn -> playStop()

            R.id.close_btn -> {
                close(false, true)
            }

            R.id.transcribe_btn -> {
                // With no loaded sample the click does nothing and shows no message.
                val sample = toolViewModel.sample ?: return
                val currentSample = toolViewModel.sample
                // currentSample is the same sample, so the price matches the one
                // updateDurationLabels shows.
                val seconds = (currentSample?.getAllSamplePlayingDuration() ?: 0) / 1000f
                val coinsCost = coinManager?.coinsInSeconds(seconds) ?: 0

                val manager = coinManager
                // A null manager fails this check and opens the coin shop instead.
                if (manager != null && manager.getBalance() >= coinsCost) {
                    // The charge is the coin price the balance check above used.
                    coinManager?.spend(coinsCost)
                    updateCoinsLabel()
                    progressHelper.showProgress(getString(R.string.transcribing))
                    // The selected part is transcribed; a failure gives the coins back.
                    lifecycleScope.launch {
                        val result = runCatching {
                            // Only the part between the start and end offsets of the playing file
                            // is sent.
                            SpeechToText.transcribe(sample.getPlayingFile(), sample.startPositionWithStartOffsetMS, sample.endPositionWithOffsetMS)
                        }
                        // Progress is hidden before either outcome is handled.
                        progressHelper.hideProgress()
                        result.onSuccess { text ->
                            recordingsRepository?.save(text)
                            updateRecordingList()
                        }.onFailure {
                            manager.refund(coinsCost)
                            updateCoinsLabel()
                            // The toast shows the exception's message, which may be null.
                            Toast.makeText(this@AudioSTTActivity, it.message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    Toast.makeText(this, R.string.stt_not_enough_coins, Toast.LENGTH_SHORT).show()
                    WindowUtils.showCoinsShop(this, this, "Speech to Text", resources.configuration.orientation)
                }
            }

            R.id.record_btn -> {
                // Without permission, the request is made and onRequestPermissionsResult starts
                // recording once it is granted.
                if (!isRecording) {
                    val hasPermission = ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO,
                    ) == PackageManager.PERMISSION_GRANTED
                    if (hasPermission) {
                        startRecording()
                    } else {
                        ActivityCompat.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.RECORD_AUDIO),
                            REQUEST_RECORD_AUDIO,
                        )
                    }
                } else {
                    recorder?.stopRecording()
                    // The timer stops together with the recorder, so the label keeps the final
                    // length.
                    binding.recordTimerText.handler?.removeCallbacks(timerUpdater)
                    isRecording = false
                    binding.setRecording(false)

                    val recFile = recordFile
                    // Only an existing, non-empty file is loaded; a null project leaves the
                    // current one in place.
                    if (recFile != null && recFile.exists() && recFile.length() > 0) {
                        ProjectCreator.createTempMixerProjectFromAudio(this, recFile, null, {}) { project ->
                            if (project != null) {
                                toolViewModel.mixerProject = project
                                toolViewModel.loadProject()
                            }
                        }
                    }
                }
            }

            R.id.coins_badge -> {
                WindowUtils.showCoinsShop(this, this, "Speech to Text", resources.configuration.orientation)
            }
        }
    }

    // ── Record-to-file ────────────────────────────────────────────────────────

    fun startRecording() {
        // Playback is stopped first so the player and UI are idle while recording.
        toolViewModel.player?.stopPlayer(false)
        setPlaying(false)
        recordFile = File(filesDir, "stt_record_temp.wav")

        val channel = AudioChannel.STEREO
        // The result depends only on which constant AudioSource declares first: CAMCORDER gives 5,
        // any other gives 1.
        val audioSource = when (AudioSource.values().first()) {
            AudioSource.CAMCORDER -> 5
            else -> 1
        }
        // The sample rate is 44.1 kHz.
        val sampleRate = 44100
        // 2 is 16-bit PCM encoding.
        val format = AudioRecordConfig.Default(audioSource, 2, channel.channel, sampleRate)
        val rawSource = PullableSource.Default(format)
        // Chain: config, then pullable source, then pull transport, then a WAV recorder writing to
        // recordFile.
        val effectSource = PullTransport.Default(rawSource)

        recorder = OmRecorder.wav(effectSource, recordFile)
        recorder?.startRecording()
        isRecording = true
        recordStartTime = System.currentTimeMillis()
        binding.setRecording(true)
        binding.recordTimerText.text = "00:00"
        // The first timer tick comes after 50 ms and later ticks every 500 ms.
        binding.recordTimerText.postDelayed(timerUpdater, 50)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to tell this request apart from others.
         */
        private const val REQUEST_RECORD_AUDIO = 1001
    }
}
