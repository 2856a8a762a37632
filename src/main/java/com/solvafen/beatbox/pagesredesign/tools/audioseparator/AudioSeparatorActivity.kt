/*
 * Runs a stem-separation screen for one mixer sample on top of the shared tool activity. Setup
 * reads the sample from toolViewModel, prices the 2, 4 and 5 stem options through separator, and
 * lists any stems already on disk. Picking an option calls loadStems, which records stemCount and
 * shows either the stored files or the process button. Processing calls separateStems, which
 * spends coins, runs StemSeparator in lifecycleScope, then reloads the stems or hands over to
 * onSeparationFailed. isProcessing, coinsCharged, stemCount and durationSeconds are shared by
 * these calls, so setup must run before any option or process click.
 */
package com.solvafen.beatbox.pagesredesign.tools.audioseparator

import adapters.StemAdapter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvafen.beatbox.R
import com.solvafen.beatbox.billing.CreditManager
import com.solvafen.beatbox.databinding.ActivityAudioSeparatorBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.pagesredesign.tools.drawerGesturesListener
import com.solvafen.beatbox.pagesredesign.tools.timeLineListener
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.io.File
import kotlinx.coroutines.launch
import stems.StemItem
import ui.WindowUtils

class AudioSeparatorActivity : ToolsActivity() {

    private lateinit var binding: ActivityAudioSeparatorBinding

    private val separator: CreditManager by lazy { CreditManager.getInstance(this) }
    private val stemsRootDir: File by lazy { File(filesDir, "separated_stems") }

    private var stemsAdapter: StemAdapter? = null
    /**
     * True from a successful spend until the launched job ends; while set, loadStems and
     * separateStems return early, so stemCount cannot change under a running job.
     */
    private var isProcessing = false
    /**
     * Sample length in seconds, set in setup; it is used both to price a separation and to size
     * its refund.
     */
    private var durationSeconds = 0f
    /**
     * Set only after spend succeeds and cleared when the job ends either way, so
     * onSeparationFailed refunds at most once per charge.
     */
    private var coinsCharged = false

    /**
     * Stem count of the current selection; it starts at 2 and is overwritten by every loadStems
     * call that is not blocked by isProcessing.
     */
    private var stemCount = 2

    // Sort position of a stem, looked up by its name.
    private fun stemOrder(stemName: String): Int {
        // Checked top to bottom, so the first matching word wins; for example "vocals.wav" gives 0
        // and "accompaniment.wav" matches none and gives 6, sorting after the rest.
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
        // Reached through the StemAdapter callback with the path the adapter reports for a saved
        // stem; both button actions do nothing.
        DialogUtils.showPopupWithAd(this, title, message, okText, null, null, {}, {}, null)
    }

    // Resets the UI after a failed separation and refunds the coins if they were charged.
    private fun onSeparationFailed() {
        isProcessing = false
        if (coinsCharged) {
            // Refunds with the same durationSeconds and stemCount that separateStems priced with,
            // since loadStems cannot change stemCount while isProcessing was true.
            separator.refund(durationSeconds, stemCount)
            coinsCharged = false
            updateCoinsText()
            Toast.makeText(this, R.string.isolation_failed_coins_refunded, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(this, getString(R.string.spleeter_error), Toast.LENGTH_LONG).show()
        }
        // Undoes the dimming and hiding that separateStems applied to the option panel, process
        // button and progress view.
        val content = binding.content
        content.stemOptionsLayout.alpha = 1f
        content.processButton.visibility = View.VISIBLE
        content.progressLayout.visibility = View.GONE
        content.statusText.text = getString(R.string.spleeter_error)
    }

    /**
     * For example, sample id "song1" with 4 stems gives filesDir/separated_stems/song1/4stems.
     * Samples with a null id all share "default".
     */
    private fun getStemsDir(sample: MixerTrackSample, numStems: Int): File {
        val subDir = "${numStems}stems"
        val sampleDir = sample.id ?: "default"
        return File(stemsRootDir, "$sampleDir/$subDir")
    }

    private fun loadStems(numStems: Int) {
        if (isProcessing) {
            Toast.makeText(this, R.string.please_wait_processing, Toast.LENGTH_SHORT).show()
            return
        }
        stemCount = numStems
        binding.content.selectedStems = numStems
        // With no sample it returns here, after stemCount and the selection highlight have already
        // been updated.
        val sample = toolViewModel.sample?.takeIf { it != null } ?: return
        // A missing directory, a null listFiles result or only zero-length files all end as an
        // empty list; zero-length files are skipped.
        val stems: List<StemItem> = getStemsDir(sample, numStems)
            .takeIf { it.exists() }
            ?.listFiles()
            ?.filter { it.isFile && it.length() > 0 }
            ?.sortedWith(compareBy { stemOrder(it.name) })
            ?.map { file ->
                val raw = file.name.substringBeforeLast(".")
                // Display names use a different word list than stemOrder: "accompani" gets its own
                // label here but sorts as 6, and an unmatched name such as "guitar.wav" shows as
                // "Guitar".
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
            ?: emptyList()

        // When stems exist for this count the process button is hidden, so a count with stored
        // files cannot be processed again from here.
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
        binding.coinsText.text = separator.getBalanceLabel()
    }

    /**
     * Charges the coins for the chosen stem count, then hands the sample to the separation
     * service; a failure gives the coins back (onSeparationFailed).
     */
    private fun separateStems(sample: MixerTrackSample) {
        if (isProcessing) return
        // The price is computed from durationSeconds and stemCount at click time; a failed spend
        // leaves isProcessing and coinsCharged untouched and opens the shop instead.
        if (!separator.spend(separator.creditsFor(durationSeconds, stemCount))) {
            Toast.makeText(this, R.string.stt_not_enough_coins, Toast.LENGTH_SHORT).show()
            WindowUtils.showCoinsShop(this, this, "Stem Separation", resources.configuration.orientation)
            return
        }
        coinsCharged = true
        isProcessing = true
        updateCoinsText()
        val content = binding.content
        content.stemOptionsLayout.alpha = 0.5f
        content.processButton.visibility = View.GONE
        content.progressLayout.visibility = View.VISIBLE
        content.statusText.text = getString(R.string.please_wait_processing)
        // Captured before launch so the job writes to, and later reloads, the directory for the
        // count that was paid for.
        val numStems = stemCount
        lifecycleScope.launch {
            // Any exception thrown from separate becomes a failed Result and goes to
            // onSeparationFailed rather than escaping the coroutine.
            val result = runCatching {
                StemSeparator.separate(sample.getPlayingFile(), numStems, getStemsDir(sample, numStems))
            }
            if (result.isSuccess) {
                // isProcessing must be cleared before loadStems, which would otherwise show the
                // wait toast and return without listing the new stems.
                isProcessing = false
                coinsCharged = false
                content.stemOptionsLayout.alpha = 1f
                content.progressLayout.visibility = View.GONE
                loadStems(numStems)
            } else {
                onSeparationFailed()
            }
        }
    }

    override fun fitContent() {
        // Width is the screen width less the drawer margin on both sides, e.g. 1080 px with a 40
        // px margin gives 1000 px; setup uses the same formula for zoom.
        val waveformWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        binding.apply {
            waveformView.setMeasureWidth(waveformWidth)
            waveformView.requestLayout()
            drawerView.drawerWidth = waveformWidth
            updateIndicatorHeight()
            drawerView.invalidate()
        }
    }

    override fun movePlayerPosToStart() {
        // When playback has reached or passed the end it seeks to 0; otherwise it stays at the
        // current position.
        toolViewModel.player?.seekTo(if (toolViewModel.playbackMS >= toolViewModel.playingDurationMS) 0 else toolViewModel.playbackMS, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.overlay_play_stop_btn -> {
                playStop()
            }

            R.id.back_btn -> {
                close(false, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding, progressHelper and indicatorPadding are assigned before super.onCreate, so they
        // are in place for anything the base onCreate reads from them.
        binding = ActivityAudioSeparatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.activity = this@AudioSeparatorActivity
        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer

        progressHelper = ProgressHelper(binding.progressMask)

        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        binding.waveformView.setListener(timeLineListener())

        binding.drawerView.gesturesListener = drawerGesturesListener()
    }


    override fun onResume() {
        super.onResume()
        cancelExport = false
        binding.drawerView.onZoomChange()
        // The balance is reread on every resume, so a balance changed while the screen was away is
        // shown.
        updateCoinsText()
    }

    override fun onZoomChange() {
        binding.drawerView.onZoomChange()
    }

    override fun setIsClosing() {
        binding.drawerView.setIsClosing()
    }

    override fun setPlaybackMS(playbackMS: Float) {
        binding.drawerView.setPlaybackMS(playbackMS, true)
        setIndicatorViewPosition()
    }

    override fun setPlaying(playing: Boolean) {
        binding.looping = playing
        binding.drawerView.setPlaying(playing, true)
        toolViewModel.isPlaying = playing
    }

    override fun setup() {
        toolViewModel.delayedHideProgress()

        initGlobalPlayer()
        setIndicatorViewPosition()

        val waveformWidth = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2

        // Zoom is derived from the full duration and the waveform width before drawerView is set
        // up with it.
        TimeLineConstants.computeZoomForDurationAndWidth(
            toolViewModel.durationMS,
            waveformWidth
        )
        // Without a track the activity closes, and none of the setup below runs.
        if (toolViewModel.track != null) {
            binding.drawerView.setup(toolViewModel)
            fitContent()
        } else {
            Toast.makeText(
                this@AudioSeparatorActivity,
                getString(R.string.some_error_happened),
                Toast.LENGTH_SHORT
            ).show()
            finish()
            return
        }

        val sample = toolViewModel.sample
        if (sample == null) return

        // Duration arrives in milliseconds; e.g. 95000 ms becomes 95.0 seconds for pricing and
        // refunds.
        durationSeconds = sample.getAllSamplePlayingDuration().toFloat() / 1000f
        coinsCharged = false
        binding.titleText.text = sample.sourceName
        binding.durationText.text = StringUtils.getDurationStringFromMillis(sample.getAllSamplePlayingDuration(), false)
        binding.playButton.setOnClickListener { playStop() }
        val actionTarget = binding.content

        updateCoinsText()
        // Prices for all three options are computed once here from durationSeconds and are not
        // refreshed later.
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
            // Created only when absent, so a repeated setup keeps the same adapter instead of
            // rebinding the recycler.
            stemsAdapter = StemAdapter(
                isLocked = false, 
                lenient = true, 
                callback = { savedPath -> showSavedDialog(savedPath) }
            )
            actionTarget.stemsRecycler.layoutManager = LinearLayoutManager(this)
            actionTarget.stemsRecycler.adapter = stemsAdapter
        }

        // Stem count selection
        actionTarget.twoStemsButton.setOnClickListener { loadStems(2) }
        actionTarget.fourStemsButton.setOnClickListener { loadStems(4) }
        actionTarget.fiveStemsButton.setOnClickListener { loadStems(5) }
        // Starts on the 2-stem option, which also shows any stems already stored for it.
        loadStems(2)
        // The sample captured here is the one separated, even if toolViewModel.sample is replaced
        // later.
        actionTarget.processButton.setOnClickListener { separateStems(sample) }
    }

    override fun updateTracks() {
        // Rebuilds drawerView from toolViewModel and restores the playback position before widths
        // are refitted.
        binding.drawerView.setup(toolViewModel)
        binding.drawerView.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }
}
