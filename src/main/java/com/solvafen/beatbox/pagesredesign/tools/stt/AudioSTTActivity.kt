package com.solvafen.beatbox.pagesredesign.tools.stt

import ah.ChannelConfig
import ah.SttSource
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import b0.AudioRecorder
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import ga.RecordConfig
import java.io.File
import kh.EffectsDrawerCallback
import kotlinx.coroutines.launch
import lf.RecordingsAdapter
import m1.TrackGesturesCallback
import nf.TimerRunnable
import oe.RecordingsRepository
import of.WindowUtils
import pg.RecordingActionCallback
import qe.AnalyticsLogger
import te.CreditManager
import ug.EffectsPanelBinder
import ug.RecordTransport
import vg.TimeFormatter
import we.ActivityAudioSttBinding
import wg.WaveformMath
import yj.MicSource

/**
 * Records or loads audio, lets the user trim it in the cutter drawer and transcribe the
 * selected part for coins. Saved items are listed and can be copied to the clipboard.
 */
class AudioSTTActivity : ToolsActivity() {

    private lateinit var binding: ActivityAudioSttBinding
    private var coinManager: CreditManager? = null

    // ── Record-to-file ────────────────────────────────────────────────────────
    private var recorder: AudioRecorder? = null
    private var recordFile: File? = null
    private var isRecording: Boolean = false
    private var recordStartTime: Long = 0L

    // ── Recordings ────────────────────────────────────────────────────────────
    private var recordingsRepository: RecordingsRepository? = null
    private var adapter: RecordingsAdapter? = null

    private val timerUpdater = TimerRunnable(this, 5)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Binding, header, toolbar, panel binder and drawer margin are all assigned before
        // super.onCreate runs, so they are already set for anything that call reaches. Moving them
        // after it changes what the base class sees.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_stt)
        binding.controller = this

        setHeaderView(binding.toolbarContainer)
        setToolbar(binding.toolbar)
        effectsPanelBinder = EffectsPanelBinder(binding.effectsPanel)
        cutterDrawerGradientMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        coinManager = CreditManager.getInstance(this)

        recordingsRepository = RecordingsRepository(this)

        // Wire up cutter drawer
        binding.cutterScrollContainer.setListener(EffectsDrawerCallback(this, 22))
        binding.audioCutterTrackDrawerView.setGesturesListener(TrackGesturesCallback(this, 21))

        // Recordings list
        val repo = recordingsRepository!!
        adapter = RecordingsAdapter(
            repo,
            RecordingActionCallback(this, 0),
            RecordingActionCallback(this, 1),
        )
        binding.recyclingRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclingRecyclerView.adapter = adapter

        updateCoinsLabel()
        updateRecordingList()
    }

    override fun onDestroy() {
        // Drops pending timer posts so the timer cannot fire after the activity is gone.
        binding.recordTimerText.handler?.removeCallbacks(timerUpdater)
        // Only stops a recorder that is still running, so a recording already stopped by the
        // button is not stopped twice.
        if (isRecording) recorder?.stopRecording()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A cancelled permission request delivers an empty result array. Only index 0 is checked
        // because RECORD_AUDIO is the only permission requested.
        if (requestCode == REQUEST_RECORD_AUDIO
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            startRecording()
        }
    }

    override fun onResume() {
        super.onResume()
        neverStopped = false
        binding.audioCutterTrackDrawerView.trackDrawer?.track?.init()
        updateCoinsLabel()
    }

    fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Transcription", text))
        Toast.makeText(this, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show()
        AnalyticsLogger.logEvent("copy_stt", null)
    }

    fun updateRecordingList() {
        // A missing repository is treated as an empty list, which shows the empty-state text and
        // hides the list.
        val list = recordingsRepository?.list() ?: emptyList()
        adapter?.let {
            it.items = list
            it.notifyDataSetChanged()
        }
        binding.emptyRecordingsText.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        binding.recyclingRecyclerView.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
    }

    fun updateCoinsLabel() {
        // Shows "0" when there is no coin manager.
        binding.coinsText.text = coinManager?.getCoinsText() ?: "0"
    }

    override fun releasePlayer() {
        binding.audioCutterTrackDrawerView.trackDrawer?.track?.init()
    }

    override fun onCutterIdle() {
    }

    override fun onCutterScrolled(xShift: Float) {
        updateIndicator()
    }

    override fun setEditingEnabled(enabled: Boolean) {
        getRecorderSource().editingEnabled = enabled
        binding.setCutterLock(enabled)
        binding.audioCutterTrackDrawerView.apply {
            isEditing = enabled
            invalidate()
        }
    }

    override fun onSampleLoaded() {
        getRecorderSource().delayedHideProgress()
        resetPlayback()
        updateIndicator()

        // Drawer width is the height minus the margin on both sides. For example, a height of 1000
        // and a margin of 24 give 952.
        val width = height - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        WaveformMath.updateScale(getRecorderSource().getDurationMS(), width)

        if (binding.audioCutterTrackDrawerView.setRenderer(getRecorderSource()) == null) {
            Toast.makeText(this, R.string.some_problem_with_cutter, Toast.LENGTH_LONG).show()
            closeTool(false, true)
            return
        }

        updateCutterWidth()

        updateDurationLabels()

        val sample = getRecorderSource().getSample()
        if (sample != null) {
            binding.cutterInfo.startTimeLabel.apply {
                text = sample.startTime
            }
            binding.cutterInfo.endTimeLabel.apply {
                text = TimeFormatter.format(sample.totalDurationMs, false, true)
            }
        }
    }

    override fun refreshCutterViews() {
        val drawer = binding.audioCutterTrackDrawerView
        drawer.setRenderer(getRecorderSource())
        drawer.invalidate()
        resetPlayback()
        updateCutterWidth()
        layoutIndicator()
    }

    // ── Trim duration sync ─────────────────────────────────────────────

    fun updateDurationLabels() {
        val durationMs = getRecorderSource().getSample()?.durationMs ?: 0
        // Converts milliseconds to fractional seconds, so 2500 ms becomes 2.5 s. Without a sample
        // the duration is 0, and so is the displayed price.
        val durationSec = durationMs / 1000f
        val coinsPrice = coinManager?.coinsInSeconds(durationSec) ?: 0
        binding.cutterInfo.coinsCutterPrice.text = coinsPrice.toString()
        binding.cutterInfo.trackPositionTime.text = TimeFormatter.format(durationMs, false, true)
    }

    override fun updateCutterWidth() {
        val padding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        // Same width rule as onSampleLoaded, so scale, scroll container and drawer all agree on
        // one width.
        val width = height - padding * 2
        binding.cutterScrollContainer.apply {
            setMeasureWidth(width)
            requestLayout()
        }
        binding.audioCutterTrackDrawerView.setDrawerWidth(width)
        layoutIndicator()
    }

    // Seeks to the indicator when it lies inside the trimmed range, otherwise to the range start.
    override fun seekToIndicator() {
        val sample = getRecorderSource().getSample() ?: return
        // The indicator's centre, its x plus half its width, is converted to milliseconds and
        // compared against the trim range, with both ends inclusive. For example, x = 90 and width
        // = 20 give 100 px.
        if (WaveformMath.pxToMs(indicatorWidth / 2f + indicatorView.x) >= sample.trimStartMs()
            && WaveformMath.pxToMs(indicatorWidth / 2f + indicatorView.x) <= sample.trimEndMs(sample.trimRange)
        ) {
            // Inside the range, playback resumes from the current play position rather than the
            // indicator's exact time.
            getRecorderSource().seekTo(getRecorderSource().playPosition)
            return
        }
        getRecorderSource().seekTo(sample.trimStartMs())
    }

    // ── Click handler ─────────────────────────────────────────────────────────

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.overlay_play_stop_btn -> togglePlayback()

            R.id.close_btn -> {
                closeTool(false, true)
            }

            R.id.transcribe_btn -> {
                val sample = getRecorderSource().getSample() ?: return
                val currentSample = getRecorderSource().getSample()
                val seconds = (currentSample?.durationMs ?: 0) / 1000f
                val coinsCost = coinManager?.coinsInSeconds(seconds) ?: 0

                val manager = coinManager
                // A null coin manager falls through to the not-enough-coins branch, so nothing is
                // spent without a balance check.
                if (manager != null && manager.getCoins() >= coinsCost) {
                    // The charge is passed as seconds, while the balance check above uses the coin
                    // price computed from the same seconds.
                    coinManager?.spend(seconds)
                    updateCoinsLabel()
                    effectsPanelBinder.showProgress(getString(R.string.transcribing))
                    lifecycleScope.launch {
                    }
                } else {
                    Toast.makeText(this, R.string.stt_not_enough_coins, Toast.LENGTH_SHORT).show()
                    WindowUtils.showCoinsShop(this, this, "Speech to Text", resources.configuration.orientation)
                }
            }

            R.id.record_btn -> {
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
                    binding.recordTimerText.handler?.removeCallbacks(timerUpdater)
                    // Cleared before loading, so the record button starts a new recording on its
                    // next press.
                    isRecording = false
                    binding.setRecording(false)

                    val recFile = recordFile
                    // Only a file that exists and holds data is loaded. Otherwise the previous
                    // source stays in place.
                    if (recFile != null && recFile.exists() && recFile.length() > 0) {
                        getRecorderSource().source = recFile.absolutePath
                        getRecorderSource().name = "Recording"
                        getRecorderSource().load()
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
        // Playback is stopped and editing locked before the microphone opens.
        getRecorderSource().stopPlayer(false)
        setEditingEnabled(false)
        // Every recording reuses this same path under filesDir.
        recordFile = File(filesDir, "stt_record_temp.wav")

        val channel = ChannelConfig.STEREO
        val audioSource = when (SttSource.values().first()) {
            SttSource.CAMCORDER -> 5
            else -> 1
        }
        val sampleRate = 44100
        val format = RecordConfig(audioSource, channel.androidValue(), sampleRate)
        val rawSource = MicSource(format)
        val effectSource = RecordTransport(rawSource)

        recorder = AudioRecorder(effectSource, recordFile)
        recorder?.startRecording()
        isRecording = true
        // Reference time for the elapsed-time label.
        recordStartTime = System.currentTimeMillis()
        binding.setRecording(true)
        binding.recordTimerText.text = "00:00"
        // The timer label is reset and the first tick is posted after 50 ms.
        binding.recordTimerText.postDelayed(timerUpdater, 50)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to resume recording after the permission is
         * granted.
         */
        private const val REQUEST_RECORD_AUDIO = 1001
    }
}
