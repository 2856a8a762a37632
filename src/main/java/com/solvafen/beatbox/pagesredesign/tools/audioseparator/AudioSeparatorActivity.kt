package com.solvafen.beatbox.pagesredesign.tools.audioseparator

import adapter.StemAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioSeparatorBinding
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import common.WindowUtils
import credits.CreditManager
import effects.EffectsPanelBinder
import java.io.File
import model.Sample
import separator.GesturesListener
import state.SeparatorState
import stems.StemItem
import utils.DialogUtils
import utils.toMinSec
import waveform.WaveformMath

class AudioSeparatorActivity : ToolsActivity() {

    private lateinit var binding: ActivityAudioSeparatorBinding

    private val separator: CreditManager by lazy { CreditManager(this) }
    private val stemsRootDir: File by lazy { File(filesDir, "separated_stems") }

    private var stemsAdapter: StemAdapter? = null
    var repository: SeparatorState? = null
    private var isProcessing = false
    private var durationSeconds = 0f
    private var coinsCharged = false

    private var stemCount = 2

    // Sort position of a stem, looked up by its name.
    private fun stemOrder(stemName: String): Int {
        return when {
            stemName.contains("Vocal", ignoreCase = true) -> 0
            stemName.contains("Drum", ignoreCase = true) -> 1
            stemName.contains("Bass", ignoreCase = true) -> 2
            stemName.contains("Piano", ignoreCase = true) -> 3
            stemName.contains("Music", ignoreCase = true) -> 4
            stemName.contains("Other", ignoreCase = true) -> 5
            else -> 6
        }
    }

    private fun showSavedDialog(path: String) {
        val title = getString(R.string.audio_saved)
        val message = getString(R.string.audio_saved_to_path, path)
        val okText = getString(R.string.ok)
        DialogUtils.showDialog(this, title, message, okText, null, null, {}, {}, null)
    }

    // Resets the UI after a failed separation and refunds the coins if they were charged.
    private fun onSeparationFailed() {
        // loadStems refuses to run while isProcessing is true, so stemCount still holds the count
        // that was charged when the refund below uses it.
        isProcessing = false
        if (coinsCharged) {
            separator.refund(durationSeconds, stemCount)
            // Cleared right after refunding so a second failure call cannot refund the same charge
            // twice.
            coinsCharged = false
            updateCoinsText()
            Toast.makeText(this, R.string.isolation_failed_coins_refunded, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, getString(R.string.spleeter_error), Toast.LENGTH_LONG).show()
        }
        val content = binding.content
        content.stemOptionsLayout.alpha = 1f
        content.processButton.visibility = View.VISIBLE
        content.progressLayout.visibility = View.GONE
        content.statusText.text = getString(R.string.spleeter_error)
    }

    /**
     * For example, folder "song1" with 4 stems gives filesDir/separated_stems/song1/4stems.
     * Samples with a null folder all share "default".
     */
    private fun getStemsDir(sample: Sample, numStems: Int): File {
        val subDir = "${numStems}stems"
        val sampleDir = sample.folder ?: "default"
        return File(stemsRootDir, "$sampleDir/$subDir")
    }

    private fun loadStems(numStems: Int) {
        // This guard also keeps stemCount and the selected option fixed while a separation runs.
        if (isProcessing) {
            Toast.makeText(this, R.string.please_wait_processing, Toast.LENGTH_SHORT).show()
            return
        }
        // Set before the sample check, so the selection is recorded even when no sample is loaded.
        stemCount = numStems
        binding.content.selectedStems = numStems
        val sample = player().getSample()?.takeIf { it != null } ?: return
        // A missing directory or one with only zero-length files gives an empty list, which shows
        // the empty state and the process button.
        val stems: List<StemItem> = getStemsDir(sample, numStems)
            .takeIf { it.exists() }
            ?.listFiles()
            ?.filter { it.isFile && it.length() > 0 }
            ?.map { file ->
                val raw = file.name.substringBeforeLast(".")
                val name = when {
                    raw.contains("vocal", ignoreCase = true) -> getString(R.string.stem_vocals)
                    raw.contains("drum", ignoreCase = true) -> getString(R.string.stem_drums)
                    raw.contains("bass", ignoreCase = true) -> getString(R.string.stem_bass)
                    raw.contains("piano", ignoreCase = true) -> getString(R.string.stem_piano)
                    raw.contains("accompani", ignoreCase = true) -> getString(R.string.stem_accompaniment)
                    raw.contains("other", ignoreCase = true) -> getString(R.string.stem_other)
                    else -> raw.replaceFirstChar { it.uppercase() }
                }
                StemItem.create(file.path, file.absolutePath, name)
            }
            ?.sortedWith(compareBy { stemOrder(it.name) }) ?: emptyList()

        if (stems.isNotEmpty()) {
            stemsAdapter?.submitList(stems)
            binding.content.resultsLayout.visibility = View.VISIBLE
            binding.content.emptyLayout.visibility = View.GONE
            binding.content.processButton.visibility = View.GONE
        } else {
            stemsAdapter?.submitList(emptyList())
            binding.content.resultsLayout.visibility = View.GONE
            binding.content.emptyLayout.visibility = View.VISIBLE
            binding.content.processButton.visibility = View.VISIBLE
            binding.content.processButton.text = getString(R.string.process)
        }
    }

    private fun updateCoinsText() {
        binding.coinsText.text = separator.formatBalance()
    }

    override fun updateWaveformWidth() {
        // The margin is taken off both sides, e.g. 1080 - 2 * 16 = 1048 px.
        val waveformWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.apply {
            waveformView.setMeasureWidth(waveformWidth)
            waveformView.requestLayout()
            drawerView.setDrawerWidth(waveformWidth)
            updateDrawerLayout()
            drawerView.invalidate()
        }
    }

    override fun restartPlayback() {
        // Playback at or past the end starts again from 0. Otherwise it re-seeks to the current
        // position.
        player().seekTo(if (player().position >= player().getPlayingDurationMS()) 0 else player().position)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay_play_stop_btn -> {
                togglePlayback()
            }

            R.id.back_btn -> {
                navigateBack(false, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding, effectsPanelBinder and drawerMargin are assigned before super.onCreate, so they
        // are in place for anything the base onCreate reads from them.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_separator)
        binding.activity = this@AudioSeparatorActivity
        setSupportActionBar(binding.toolbar)
        setupBackButton(binding.backButton)

        effectsPanelBinder = EffectsPanelBinder(binding.drawer)

        drawerMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        repository = WindowUtils.Companion.getInstance(application)

        binding.waveformView.setListener { binding.drawerView.refresh() }

        binding.drawerView.setGesturesListener(GesturesListener(this))
    }


    override fun onResume() {
        super.onResume()
        isPaused = false
        binding.drawerView.refresh()
        // The balance is read again on every resume.
        updateCoinsText()
    }

    override fun pauseWaveform() {
        binding.drawerView.refresh()
    }

    override fun onWaveformReady() {
        binding.drawerView.onWaveformReady()
    }

    override fun onWaveformSeek(position: Float) {
        binding.drawerView.setPosition(position)
        updateTime()
    }

    override fun setLooping(looping: Boolean) {
        binding.looping = looping
        binding.drawerView.invalidate()
        player().looping = looping
    }

    override fun onSampleLoaded() {
        player().delayedHideProgress()

        prepareWaveform()
        updateTime()

        val waveformWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2

        WaveformMath.compute(
            player().getDurationMS(),
            waveformWidth
        )
        // Without a waveform the activity closes, and none of the setup below runs.
        if (player().waveform != null) {
            binding.drawerView.setup(player())
            updateWaveformWidth()
        } else {
            Toast.makeText(
                this@AudioSeparatorActivity,
                getString(R.string.some_error_happened),
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }

        val sample = player().getSample()
        if (sample == null) return

        // For example, 95500 ms gives 95.5 s. This value drives both the shown costs and any
        // refund.
        durationSeconds = sample.durationMs.toFloat() / 1000f
        // A newly loaded sample starts uncharged, so a failure with nothing charged does not
        // refund.
        coinsCharged = false
        binding.titleText.text = sample.title
        binding.durationText.text = sample.durationMs.toMinSec(false, false)
        binding.playButton.setOnClickListener { togglePlayback() }
        val actionTarget = binding.content

        updateCoinsText()
        val cost2 = separator.creditsFor(durationSeconds, 2)
        val cost4 = separator.creditsFor(durationSeconds, 4)
        val cost5 = separator.creditsFor(durationSeconds, 5)
        actionTarget.apply {
            twoStemsCount.text = cost2.toString()
            fourStemsCount.text = cost4.toString()
            fiveStemsCount.text = cost5.toString()
        }


        // Setup stems list
        if (stemsAdapter == null) {
            // The adapter is created only once and reused when another sample loads.
            stemsAdapter = StemAdapter(
                isLocked = false, 
                lenient = true, 
                callback = { savedPath -> showSavedDialog(savedPath) },
                gesturesListener = GesturesListener(this)
            )
            actionTarget.stemsRecycler.layoutManager = LinearLayoutManager(this)
            actionTarget.stemsRecycler.adapter = stemsAdapter
        }

        // Stem count selection
        actionTarget.twoStemsButton.setOnClickListener { loadStems(2) }
        actionTarget.fourStemsButton.setOnClickListener { loadStems(4) }
        actionTarget.fiveStemsButton.setOnClickListener { loadStems(5) }
        // The 2-stem option is selected by default and shows any 2-stem results already on disk.
        loadStems(2)
        // The listener captures this sample, and it is replaced on each load.
        actionTarget.processButton.setOnClickListener { separateStems(sample) }
    }

    override fun refreshWaveform() {
        binding.drawerView.setup(player())
        binding.drawerView.setPosition(player().position.toFloat())
        prepareWaveform()
        updateWaveformWidth()
        updateDrawerLayout()
    }
}
