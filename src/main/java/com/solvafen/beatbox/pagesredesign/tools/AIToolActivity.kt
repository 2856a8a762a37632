/*
 * Hosts one of three AI generation tools, chosen by an intent extra, and shows only that tool's
 * panel with its input controls and a list of files it has already made. A tap on generate goes
 * through generate, which checks the CreditManager balance against the tool's cost and shows a
 * loading state. It then runs the suspend request in lifecycleScope; on success it spends the
 * coins, refreshes the balance label and reloads the list. Each listed file can be shared through
 * a FileProvider chooser or handed to ExportActivity. Only the chosen tool's source and adapter
 * are created, and the list and adapter helpers reach them through safe calls.
 */
package com.solvafen.beatbox.pagesredesign.tools

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.BeatBoxApplication
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.billing.CreditManager
import com.solvafen.beatbox.databinding.ActivityAiToolBinding
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.utils.media.AudioUtils
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.callback.listeners.common.SimpleSeekBarChangeListener
import kotlinx.coroutines.launch
import ui.WindowUtils
import ads.AdManager
import sources.MusicSource
import sources.SoundSource
import adapters.StemAdapter
import adapters.VoicesAdapter
import stems.StemItem
import tooltype.ToolType
import java.io.File

class AIToolActivity : AppCompatActivity() {
    lateinit var binding: ActivityAiToolBinding

    /**
     * Set in onCreate; every read falls back to ZERO or "0" when it is null.
     */
    var coins: CreditManager? = null

    var voicesAdapter: VoicesAdapter? = null
    /**
     * onCreate creates only the source and adapter pair for the selected toolType; the others stay
     * null for the life of the activity.
     */
    var ttsSource: SoundSource? = null
    var ttsAdapter: StemAdapter? = null
    var sfxSource: SoundSource? = null
    var sfxAdapter: StemAdapter? = null
    var musicSource: MusicSource? = null
    var musicAdapter: StemAdapter? = null

    var toolType: ToolType = ToolType.TEXT_TO_SPEECH
    /**
     * Default voice until the user picks one in the voice list; the picker callback overwrites it
     * and the next speech request reads it.
     */
    var voiceId: String = "21m00Tcm4TlvDq8ikWAM"
    /**
     * Kept equal to the music seek bar progress + 10 and read for both the cost label and the
     * request.
     */
    var musicDuration: Int = 30

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only above API level 34 is the window laid out edge to edge; the insets listener set
        // under the same check at the end of onCreate pads the bottom so content clears the system
        // bars.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }

        binding = ActivityAiToolBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra falls back to the TEXT_TO_SPEECH name, and an unknown name makes valueOf
        // throw, which is caught to the same default.
        toolType = try {
            val typeName = intent.getStringExtra("extra_tool_type")
                ?: ToolType.TEXT_TO_SPEECH.name
            ToolType.valueOf(typeName)
        } catch (_: Exception) {
            ToolType.TEXT_TO_SPEECH
        }

        coins = CreditManager.getInstance(this)
        updateCoinBalance()
        binding.titleText.text = getString(toolType.titleRes)

        binding.backButton.setOnClickListener { finish() }
        binding.infoButton.setOnClickListener { openToolInfo() }

        // Each tool type shows its own panel
        when (toolType) {
            ToolType.TEXT_TO_SPEECH -> {
                binding.ttsContainer.visibility = View.VISIBLE
                binding.sfxContainer.visibility = View.GONE
                binding.musicGenContainer.visibility = View.GONE
                ttsSource = SoundSource(this)
                val ttsBar = binding.ttsBar
                val ttsList = ttsBar.ttsList
                val voicesList = ttsBar.voicesList
                // Every edit refreshes the character count and the coin cost shown for that
                // length.
                ttsBar.textInput.doAfterTextChanged { updateTtsCharCount(it?.length ?: 0) }
                ttsBar.generateButton.setOnClickListener {
                    val text = ttsBar.textInput.text.toString()
                    // Blank input is ignored without any message; the cost comes from the text
                    // length at the moment of the tap.
                    if (text.isNotBlank()) generate(coins?.ttsCost(text.length) ?: ZERO, ::setTtsLoading, ::updateTtsList) {
                        // The !! holds because ttsSource is created earlier in this branch, before
                        // the listener can fire.
                        ttsSource!!.generateSpeech(text, voiceId)
                    }
                }
                voicesAdapter = VoicesAdapter { voice -> voiceId = voice.id }
                voicesList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
                voicesList.adapter = voicesAdapter
                // Voices load asynchronously; a null result from loadVoices leaves the picker with
                // an empty list.
                lifecycleScope.launch {
                    // Loads the available voices into the voice picker
                    voicesAdapter?.submitList(ttsSource?.loadVoices().orEmpty())
                }
                ttsAdapter = StemAdapter(false, true, null, ::shareItem, ::exportItem)
                ttsList.layoutManager = LinearLayoutManager(this)
                ttsList.adapter = ttsAdapter
                // Fills the list with speech files already on hand and sets the count and cost for
                // empty input.
                updateTtsList()
                updateTtsCharCount(0)
            }
            ToolType.SOUND_EFFECTS -> {
                binding.ttsContainer.visibility = View.GONE
                binding.sfxContainer.visibility = View.VISIBLE
                binding.musicGenContainer.visibility = View.GONE
                sfxSource = SoundSource(this)
                binding.sfxBar.root.visibility = View.VISIBLE
                val sfxBar = binding.sfxBar
                val sfxList = sfxBar.sfxList
                val durationSeekBar = sfxBar.durationSeekBar
                // The duration is progress + 1, so the starting progress 4 shows 5 and progress 0
                // gives 1, never zero.
                durationSeekBar.progress = 4
                updateSfxDurationLabel(5)
                durationSeekBar.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        updateSfxDurationLabel(progress + 1)
                    }
                })
                sfxBar.generateButton.setOnClickListener {
                    // Sound effects pass ZERO as the cost, so the balance check passes for any
                    // balance of zero or more.
                    generate(ZERO, ::setSfxLoading, ::updateSfxList) { sfxSource!!.generateSfx(durationSeekBar.progress + 1) }
                }
                sfxAdapter = StemAdapter(false, true, null, ::shareItem, ::exportItem)
                sfxList.layoutManager = LinearLayoutManager(this)
                sfxList.adapter = sfxAdapter
                updateSfxList()
            }
            ToolType.MUSIC_GENERATION -> {
                binding.ttsContainer.visibility = View.GONE
                binding.sfxContainer.visibility = View.GONE
                binding.musicGenContainer.visibility = View.VISIBLE
                musicSource = MusicSource(this)
                binding.musicGenBar.root.visibility = View.VISIBLE
                val musicGenBar = binding.musicGenBar
                val musicList = musicGenBar.musicList
                val durationSeekBar = musicGenBar.durationSeekBar
                // The duration is progress + 10, so the starting progress 20 matches the 30 set on
                // the next lines, and progress 0 gives 10.
                durationSeekBar.progress = 20
                musicDuration = 30
                updateMusicDurationLabel(30)
                updateMusicCost(30)
                durationSeekBar.setOnSeekBarChangeListener(object : SimpleSeekBarChangeListener() {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                        musicDuration = progress + 10
                        updateMusicDurationLabel(musicDuration)
                        updateMusicCost(musicDuration)
                    }
                })
                musicGenBar.generateButton.setOnClickListener {
                    // The cost is recomputed from the current musicDuration at each tap, so it
                    // matches the label the seek bar listener keeps up to date.
                    generate(coins?.musicGenCost(musicDuration) ?: ZERO, ::setMusicGenLoading, ::updateMusicList) {
                        musicSource!!.generate(musicDuration)
                    }
                }
                musicAdapter = StemAdapter(false, true, null, ::shareItem, ::exportItem)
                musicList.layoutManager = LinearLayoutManager(this)
                musicList.adapter = musicAdapter
                updateMusicList()
            }
        }

        // Either the preference or premium (ads removed) hides the banner; otherwise it is shown
        // only when an ad manager exists.
        if (Prefs.getBoolean("disable.banner.ads", false) || SubscriptionConstants.isPremiumUser) {
            binding.adViewContainer.visibility = View.GONE
        } else {
            // With no ad manager the container is left as it is and no banner is requested.
            BeatBoxApplication.adMobManager?.let {
                val adContainer = binding.adViewContainer
                AdManager.showBanner(this, adContainer)
            }
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                // Only the bottom padding is replaced, by the system bar inset; the other sides
                // keep their padding, and the insets are returned unconsumed for child views.
                view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bars.bottom)
                insets
            }
        }
    }

    fun openToolInfo() {
        // Opens the info window for this tool's key, laid out for the current orientation.
        WindowUtils.showToolInfo(
            this,
            this,
            toolType.key,
            resources.configuration.orientation
        )
    }

    fun setSfxLoading(isLoading: Boolean) {
        // INVISIBLE rather than GONE keeps the button's space so the layout does not shift, and a
        // hidden button cannot be tapped again while a request runs.
        binding.sfxBar.generateButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.sfxBar.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun updateSfxList() {
        val files = sfxSource?.sfxItems() ?: emptyList()
        sfxAdapter?.submitList(files)
        // The empty view replaces the list whenever the source has no items or has not been
        // created.
        binding.sfxBar.emptyView.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setMusicGenLoading(isLoading: Boolean) {
        binding.musicGenBar.generateButton.visibility =
            if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.musicGenBar.progressBar.visibility =
            if (isLoading) View.VISIBLE else View.GONE
        // Unlike the other tools, music generation also shows a progress text while loading.
        binding.musicGenBar.progressText.visibility =
            if (isLoading) View.VISIBLE else View.GONE
    }

    fun updateMusicList() {
        val files = musicSource?.items() ?: emptyList()
        musicAdapter?.submitList(files)
        binding.musicGenBar.emptyView.visibility =
            if (files.isEmpty()) View.VISIBLE else View.GONE
    }

    fun setTtsLoading(isLoading: Boolean) {
        binding.ttsBar.generateButton.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        binding.ttsBar.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun updateTtsList() {
        val files = ttsSource?.speechItems() ?: emptyList()
        ttsAdapter?.submitList(files)
        binding.ttsBar.emptyView.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * Runs one generation when the balance covers its cost (else opens the coin store); the coins
     * are taken only for a file the service delivered.
     */
    private fun generate(cost: Int, setLoading: (Boolean) -> Unit, refresh: () -> Unit, request: suspend () -> File) {
        // A null CreditManager counts as a balance of ZERO, so any positive cost opens the coin
        // store instead of generating.
        if ((coins?.getBalance() ?: ZERO) < cost) {
            WindowUtils.showCoinsShop(this, this, toolType.key, resources.configuration.orientation)
            return
        }
        setLoading(true)
        lifecycleScope.launch {
            // runCatching turns an exception thrown by the request into a failure result, so the
            // loading state is cleared on the next line either way.
            val result = runCatching { request() }
            setLoading(false)
            result.onSuccess {
                // Coins are spent only after a file arrives, so a failed request costs nothing;
                // the balance was checked before launch, not here.
                coins?.spend(cost)
                updateCoinBalance()
                refresh()
            }.onFailure {
                // Shows the exception's message, or a generic error string when the message is
                // null.
                Toast.makeText(this@AIToolActivity, it.message ?: getString(R.string.some_error_happened), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Passed to each StemAdapter as its share and export callbacks.
     */
    private fun shareItem(item: StemItem) = shareAudioFile(item.absolutePath)

    private fun exportItem(item: StemItem) = openExport(File(item.absolutePath))

    fun openExport(file: File) {
        // The duration is read from the file's metadata and sent as the duration extra.
        val duration = AudioUtils.getDurationWithMetaRetreiver(file)
        val ex = Intent(this, ExportActivity::class.java)
        // The export screen reads a Tool under the prefix key; a generated file is exported as the
        // converter exports a finished audio file.
        ex.putExtra("extra.output.file.name.prefix", Tool.CONVERTER)
        ex.putExtra("extra.exported.file.duration.ms", duration)
        ex.putExtra("extra.output.file.path", file.absolutePath)
        // Started with request code 2001.
        startActivityForResult(ex, 2001)
    }

    fun shareAudioFile(filePath: String) {
        val file = File(filePath)
        // A file deleted since the list was built ends with a short toast instead of a share.
        if (!file.exists()) {
            Toast.makeText(this, R.string.file_not_found, Toast.LENGTH_SHORT).show()
            return
        }

        try {
            // The authority must match the FileProvider declared for this package; getUriForFile
            // throws IllegalArgumentException for a file outside its configured paths, and the
            // catch turns that into the share_failed toast.
            val uri = FileProvider.getUriForFile(
                this,
                "${packageName}.fileprovider",
                file
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "audio/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the receiving app read the content URI without holding storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Adapters for tools that were not shown are null and are skipped by the safe calls.
        voicesAdapter?.release()
        ttsAdapter?.release()
        sfxAdapter?.release()
        musicAdapter?.release()

        // The banner is destroyed under the same ad manager check that guarded showing it.
        BeatBoxApplication.adMobManager?.let {
            val adContainer = binding.adViewContainer
            AdManager.destroyBanner(adContainer)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the label on return to this screen, for example from the coin store, where the
        // balance may have changed.
        updateCoinBalance()
    }

    fun updateCoinBalance() {
        // Shows "0" when there is no CreditManager.
        binding.coinBalanceText.text = coins?.getBalanceLabel() ?: "0"
    }

    fun updateTtsCharCount(charCount: Int) {
        binding.ttsBar.charCountText.text = getString(R.string.char_count_format, charCount)

        val numCoins = coins?.ttsCost(charCount) ?: ZERO
        // The coin count picks the plural form and fills the number, so a cost of 1 and a cost of
        // 3 use different wording.
        binding.ttsBar.costText.text = resources.getQuantityString(R.plurals.coins_count, numCoins, numCoins)
    }

    fun updateSfxDurationLabel(duration: Int) {
        binding.sfxBar.durationText.text = getString(R.string.sfx_duration_format, duration)
    }

    fun updateMusicDurationLabel(duration: Int) {
        binding.musicGenBar.durationText.text = getString(R.string.music_gen_duration_format, duration)
    }

    fun updateMusicCost(duration: Int) {
        // Uses the same musicGenCost as the generate tap, so the label shows what will be charged
        // for this duration.
        val cost = coins?.musicGenCost(duration) ?: ZERO
        binding.musicGenBar.costText.text = resources.getQuantityString(R.plurals.coins_count, cost, cost)
    }

    companion object {
        /**
         * Serves as the default cost and balance whenever the CreditManager is null, and as the
         * fixed cost of sound effects.
         */
        private const val ZERO: Int = 0
    }
}
