/*
 * Runs the screen that previews a rendered audio file and exports it in a chosen format, sample
 * rate, bit rate and channel layout. onViewCreated reads the source file and the calling tool from
 * the launching intent, then starts a MultiTrackPlayer and decodes the file in the background to
 * build a MusicTrackLayout waveform. save and share create the output file on the IO dispatcher
 * and hand conversion to ExportAudioViewModel. The view model reports progress and results through
 * LiveData, which setupObservers turns into library inserts, sharing or error dialogs. outputFile,
 * isGenerating and isCanceled are the state shared between the buttons, the cancel callback and
 * those observers.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.obsez.android.lib.filechooser.ChooserDialog
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.R
import com.solvafen.beatbox.TwoParamEvent
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.listeners.audio.PlayerListener
import com.solvafen.beatbox.databinding.ExportAudioFragmentBinding
import com.solvafen.beatbox.extentions.openQuickVideoExporter
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.model.local.musictrack.MusicTrackWrapper
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.pagesredesign.adapter.AudioBitRatesAdapter
import com.solvafen.beatbox.pagesredesign.adapter.AudioFormatsBottomSheetAdapter
import com.solvafen.beatbox.pagesredesign.adapter.ChannelsAdapter
import com.solvafen.beatbox.pagesredesign.adapter.SampleRatesAdapter
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.dialog.BottomSheetListChooserFragment
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.thread.MultiTrackPlayer
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.sdkVersion
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioBitRate
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioUtils
import com.solvafen.beatbox.view.audio.MusicTrackLayout
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ExportAudioFragment : Fragment(), View.OnClickListener, BackPressFragment {
    internal val exportAudioViewModel: ExportAudioViewModel by viewModels()
    /**
     * Rendered audio used as the conversion input in every case except MP3 from SONG_MAKER; it is
     * also the file the preview decodes.
     */
    private lateinit var exportedSourceWavFile: File
    /**
     * Headerless variant of the source, used only for MP3 output when tool is SONG_MAKER; it is
     * set only on the non-share intent path.
     */
    private lateinit var exportedSourceWavFileNoHeader: File
    /**
     * Destination of the current conversion. It is replaced each time buildOutputFile runs, and
     * the cancel and result paths delete it.
     */
    internal lateinit var outputFile: File
    private lateinit var progressHelper: ProgressHelper
    internal var binding: ExportAudioFragmentBinding? = null
    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null
    /**
     * True only on a fresh creation, so TimeLineConstants.init is not repeated after a recreation.
     */
    private var isReinitTrack = true
    private var tool: Tool? = Tool.SONG_MAKER
    /**
     * Set by audioSaved; while false, the done button asks for confirmation before it closes the
     * screen.
     */
    private var isExported = false
    private lateinit var dstFolder: File
    internal var musicTrackLayout: MusicTrackLayout? = null
    internal var player: MultiTrackPlayer? = null
    /**
     * True from the start of a save or share conversion until its result or a cancel arrives;
     * onBackPressed reports it.
     */
    private var isGenerating = false
    /**
     * Set by the progress cancel button so the next save result deletes the partial file instead
     * of publishing it.
     */
    private var isCanceled = false
    private var sampleRate = AudioSampleRate.HZ_44100
    private var bitrate = AudioBitRate.RATE_192_VBR
    private var channel = AudioChannel.STEREO
    var adView: AdView? = null
    internal var outputFormat = AudioFormat.MP3
    internal var isPreviewPlaying = false
    /**
     * Preview length in milliseconds, taken from the intent extra or, when that is 0, measured
     * from the source file.
     */
    internal var previewDurationMS = 0
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Share intents carrying EXTRA_STREAM put the screen into CONVERTER mode. On that path
        // exportedSourceWavFileNoHeader stays unset, and save and share read it only when tool is
        // SONG_MAKER, which that path never sets.
        if (activity != null && activity!!.intent != null) {
            val intent = activity!!.intent
            reviewManager = ReviewManagerFactory.create(requireActivity())
            if (intent.hasExtra(Intent.EXTRA_STREAM)) {
                exportedSourceWavFile = File(FileUtils.getPath(
                    requireActivity(), intent.getParcelableExtra(Intent.EXTRA_STREAM)) ?:"")
                tool = Tool.CONVERTER
                AnalyticsHelper.getInstance(activity).sendFileShareEvent("converter")
            } else {
                // Without an explicit path extra, the tool's standard export result file is used
                // as the source.
                val path = activity?.intent
                    ?.getStringExtra("extra.output.file.path")
                    ?: FileContentHelper.getToolExportResultAudioFile(requireActivity())!!.path
                exportedSourceWavFile = File(path)
                exportedSourceWavFileNoHeader = FileContentHelper.getToolExportResultAudioFileNoHeader(requireActivity())!!
                sourceName = activity?.intent?.getStringExtra("extra.output.file.name") ?: ""
                // The prefix extra is cast straight to Tool, so a missing extra leaves tool null.
                tool = intent.getSerializableExtra("extra.output.file.name.prefix") as Tool?
                previewDurationMS = intent.getIntExtra("extra.exported.file.duration.ms", 0)
            }
        }
        initSettings()
        // A zero here means the caller sent no duration, so the length is read from the file
        // itself.
        if (previewDurationMS == 0) {
            previewDurationMS = AudioUtils.getAudioDurationFromFile(
                requireActivity(), exportedSourceWavFile)
        }
        binding?.durationMsValue?.text = StringUtils.getDurationStringFromMillis(previewDurationMS, false)
        progressHelper = ProgressHelper(binding?.progress)
        // Builds the default name as a fixed prefix, the tool id, the optional source name and the
        // current time in milliseconds. For example, sourceName "beat" adds "beat_" before the
        // timestamp, and an empty sourceName adds nothing.
        val exportFileName = "Voxbox_" + tool?.newToolId + "_" + (if (sourceName.isNotEmpty()) "${sourceName}_"
        else "") + System.currentTimeMillis()
        binding?.exportNameContainer?.setText(exportFileName)
        var audioFolder: File? = null
        // On Q and later the label shows parent/folder; on older versions it shows only the folder
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            audioFolder = File(Environment.getExternalStorageState(), "Music/ZazaAudios")
        }
        if (audioFolder == null) {
            audioFolder = File(Environment.getExternalStorageDirectory(), "ZaZaBox/ZazaAudios/" + tool?.toolName)
        }
        dstFolder = audioFolder
        binding?.exportFolderNameContainer?.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) dstFolder.parentFile.name + "/" + dstFolder.name
            else dstFolder.name
        binding?.exportFolderNameContainer?.visibility = View.VISIBLE
        binding?.folderNameLabel?.visibility = View.VISIBLE
        // Sets the output file path once up front so the lateinit outputFile is set before the cancel
        // callback or a save result can call delete on it; touching it unset would throw.
        outputFile = File(FileContentHelper.getAppDirectory(requireActivity()), "savedAudio.${outputFormat.format}")
        binding?.playStopBtn?.setOnClickListener { _ ->
            if (!isPreviewPlaying) {
                playTrack()
            } else {
                stopTrack()
            }
        }
        setupObservers()
        // A null savedInstanceState marks a first creation, and only then is the timeline scale
        // reinitialised.
        isReinitTrack = savedInstanceState == null
        if (isReinitTrack) {
            TimeLineConstants.init(requireActivity())
        }
        // The player must exist and be started before initTrack, because initTrack's UI step hands
        // the decoded track to it.
        player = MultiTrackPlayer()
        player!!.start()
        initTrack(exportedSourceWavFile)
        updatePlaybackPreviewValue(0)
        // Touches on the preview container are forwarded with their coordinates and times to the
        // track layout, and are always consumed.
        binding?.trackPreview?.setOnTouchListener { _, event: MotionEvent ->
            musicTrackLayout?.handleParentTouch(event.x, event.y, event.eventTime, event.downTime, event.actionMasked)
            true
        }
        adView = AdView(requireActivity())
        adView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView?.adUnitId = getString(R.string.banner_ad)
        binding?.adViewContainer?.addView(adView)
        adView?.setAdSize(AdMobManager.getAdSizeWidth(requireActivity().windowManager, requireActivity(), resources.displayMetrics.widthPixels))
        loadAd()
        checkForLowMemory("ExportAudioOpen")
        // Requests review info in advance; the saveLiveData observer launches the review flow only
        // if this request succeeded.
        val task = reviewManager?.requestReviewFlow()
        task?.addOnCompleteListener { completedTask ->
            if (completedTask.isSuccessful) {
                reviewInfo = completedTask.result
            }
        }
        // Non-premium users get an interstitial as soon as the screen opens.
        if (!SubscriptionConstants.isPremiumUser) {
            lifecycleScope.launch(Dispatchers.Main) { exportAudioViewModel.showInterstitialAd1("Exporting", true) }
        }
    }

    /**
     * Creates the output file on the IO dispatcher and then runs callback through
     * notifyOutputFileReady on the main dispatcher, so conversion never starts before the file
     * exists. Both builders create the parent folders if needed, and createNewFile leaves an
     * already existing file in place.
     */
    private fun buildOutputFile(callback: OutputFileReadyCallback) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Uses a fixed name in the app directory, so each export made through this builder
            // reuses the same file.
            fun createOutputFile() {
                val dstFolder = FileContentHelper.getAppDirectory(requireActivity())
                val outputFileName = "savedAudio.${outputFormat.format}"
                outputFile = File(dstFolder, outputFileName)
                if (outputFile.parentFile != null && !outputFile.parentFile!!.exists()) {
                    outputFile.parentFile!!.mkdirs()
                }
                outputFile.createNewFile()
                launch(Dispatchers.Main, block = notifyOutputFileReady(callback))
            }

            // Appends the index from FileUtils to the typed name inside dstFolder. For example,
            // name "mix", index 2 and format string mp3 give mix2.mp3.
            fun createIndexedOutputFile() {
                val fileName = getOutputFileName()
                val iterator = FileUtils.getUniqueIndexForAudioFileInDir(dstFolder, fileName, outputFormat.format)
                val outputFileName = "$fileName$iterator.${outputFormat.format}"
                outputFile = File(dstFolder, outputFileName)
                if (outputFile.parentFile != null && !outputFile.parentFile!!.exists()) {
                    outputFile.parentFile!!.mkdirs()
                }
                outputFile.createNewFile()
                launch(Dispatchers.Main, block = notifyOutputFileReady(callback))
            }
            // Passes both builders to sdkVersion, which runs one of them.
            sdkVersion({ createOutputFile() }, { createIndexedOutputFile() }, null)
        }
    }

    /**
     * Shows a warning dialog and logs an event tagged with the caller's name when free internal
     * storage is below 1,000,000,000 bytes. For example, 800,000,000 bytes free triggers it, and
     * 1,200,000,000 bytes does not.
     */
    fun checkForLowMemory(from: String) {
        val available = FileUtils.getAvailableInternalMemorySize()
        if (available < 1000000000L) {
            AnalyticsHelper.getInstance(requireActivity()).sendEvent("LowMemoryDialog_$from")
            DialogUtils.showPopupWithAd(
                requireActivity(),
                resources.getString(R.string.low_memory, FileUtils.formatSize(available)),
                resources.getString(R.string.low_memory_message),
                getString(R.string.ok),
                null,
                null,
                { }, { }, null)
        }
    }

    /**
     * Marks the preview as playing in the fragment, the binding and the track wrapper before
     * starting the player, so the button state and the waveform agree.
     */
    private fun playTrack() {
        isPreviewPlaying = true
        binding?.playStopBtnImage?.isActivated = true
        binding?.isPlaying = true
        exportAudioViewModel.trackWrapper?.isPlaying = true
        player?.play { }
        AnalyticsHelper.getInstance(context).sendExportAudioActionEvent("event_export_audio_play_preview", tool)
    }

    /**
     * Only asks the player to stop; isPreviewPlaying is left unchanged here.
     */
    private fun stopTrack() {
        player?.stopPlayer(true)
    }

    /**
     * The track is created only when the view model has none, so a recreated fragment reuses the
     * existing track and wrapper. Decoding runs in the background; if CheapSoundFile fails, the
     * progress is hidden and no preview view is added.
     */
    private fun initTrack(sourceFileWav: File?) {
        if (sourceFileWav != null) {
            if (exportAudioViewModel.track == null) {
                exportAudioViewModel.track = MusicTrack.createEmpty(
                    sourceFileWav, sourceFileWav, UUID.randomUUID().toString(), -1)
                exportAudioViewModel.trackWrapper = MusicTrackWrapper(exportAudioViewModel.track)
            }
            musicTrackLayout = MusicTrackLayout(requireActivity())
            musicTrackLayout?.setMusicTrackWrapper(exportAudioViewModel.trackWrapper)
            musicTrackLayout?.setLockUnlockParentScrollListener(object : AudioMixerActivity.LockUnlockParentScrollListener {
                override fun lockUnlockContainerScrolls(lock: Boolean) {
                    if (binding != null && binding!!.trackPreviewScroll != null) {
                        binding!!.trackPreviewScroll.setAllowScroll(!lock)
                    }
                }
            })
            // Re-checks that the fragment is still attached, because the background task can run
            // after the fragment has gone.
            SimpleExecutor.getInstance().lunchOnBackground {
                if (isAdded && !isDetached) {
                    var soundFile: CheapSoundFile? = null
                    try {
                        //Setting progress view
                        SimpleExecutor.getInstance().lunchOnUI {
                            if (this@ExportAudioFragment.isAdded && !this@ExportAudioFragment.isDetached &&
                                    this@ExportAudioFragment.activity != null && !this@ExportAudioFragment.activity!!.isFinishing) {
                                progressHelper.showProgress(getString(R.string.loading_preview))
                            }
                        }
                        // Decodes the track's edited WAV path, which createEmpty set to the source
                        // file.
                        soundFile = CheapSoundFile.create(exportAudioViewModel.track?.editedMusicWav?.path)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    val tempSoundFile = soundFile
                    SimpleExecutor.getInstance().lunchOnUI {
                        if (isAdded && !isDetached) {
                            progressHelper.hideProgress()
                            if (tempSoundFile != null) {
                                musicTrackLayout?.setPreview(true)
                                TimeLineConstants.computeZoomForDurationAndWidth(
                                    previewDurationMS,
                                    resources.displayMetrics.widthPixels
                                )
                                // Stores the preview duration, frame count and per-frame gains on
                                // the track, which the layout uses for the waveform.
                                exportAudioViewModel.track?.setDurationMS(previewDurationMS, true)
                                    ?.setAudioFramesCount(tempSoundFile.numFrames)
                                    ?.setAudioGains(tempSoundFile.frameGains)
                                binding?.trackPreview?.addView(
                                    musicTrackLayout,
                                    FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
                                )
                                // Deferred with post so that initSizes and fitContent run after
                                // the layout has been added to the container.
                                binding?.trackPreview?.post {
                                    musicTrackLayout?.initSizes()
                                    fitContent()
                                }
                                // Keeps the layout's view of the horizontal scroll in step and
                                // redraws it on every scroll.
                                binding?.trackPreviewScroll?.setOnScrollListener { x: Int, _: Int, oldx: Int, oldy: Int, middle: Boolean ->
                                    musicTrackLayout?.setParentScrollX(x)
                                    musicTrackLayout?.invalidateContent()
                                }
                                // The player gets a one-element list holding only the preview
                                // track.
                                player?.setTracks(arrayListOf(*arrayOf(exportAudioViewModel.track!!)))
                                player?.update()
                                player?.listener = TrackPlaybackListener(this@ExportAudioFragment)
                                musicTrackLayout?.setPlayerListener(PreviewSeekListener(this@ExportAudioFragment))
                                progressHelper.hideProgress()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Widens the preview container to the larger of the track length and the screen width, plus an
     * end offset. For example, a 600 px track on a 1080 px screen with offset d gives 1080 + d.
     */
    private fun fitContent() {
        if (binding != null && activity != null && isAdded) {
            val defaultRecslen = resources.getDimensionPixelOffset(R.dimen.single_track_container_end_offset)
            val newWidth = max(exportAudioViewModel.track?.trackAllLengthPX ?: 0,
                resources.displayMetrics.widthPixels) + defaultRecslen
            binding!!.trackPreview.layoutParams.width = newWidth
            binding!!.trackPreview.requestLayout()
            musicTrackLayout?.updateContentWidth()
        }
    }

    /**
     * Shows the playback position as a duration string; listeners set elsewhere pass the position
     * in milliseconds.
     */
    fun updatePlaybackPreviewValue(msValue: Int) {
        binding?.playbackMsValue?.text = StringUtils.getDurationStringFromMillis(msValue, false)
    }

    private var sourceName = ""
    /**
     * Copies the current setting titles into the four selector labels; it is called before any
     * user change, so it shows the defaults.
     */
    private fun initSettings() {
        binding?.chooseBitrateSpinner?.text = bitrate.title
        binding?.chooseSampleRateSpinner?.text = sampleRate.title
        binding?.chooseChannelCountSpinner?.text = channel.title
        binding?.chooseOutputFormatSpinner?.text = outputFormat.title
    }

    /**
     * Receives clicks from the layout, because onCreateView assigns this fragment to
     * binding.clicks.
     */
    override fun onClick(v: View) {
        val id = v.id
        when {
            id == R.id.back_btn -> {
                requireActivity().finish()
            }
            id == R.id.create_video_btn -> {
                AnalyticsHelper.getInstance(activity).sendExportAudioActionEvent("event_export_audio_as_video_btn_click", tool)
                activity?.openQuickVideoExporter(null, "tool_music_on_image")
            }
            id == R.id.save_external_btn -> {
                save()
            }
            id == R.id.save_and_share_btn -> {
                share()
            }
            // Without a finished export, the user confirms first; closing from that dialog still
            // returns RESULT_OK.
            id == R.id.done_export_btn -> {
                if (!isExported) {
                    DialogUtils.showPopupWithAd(
                        requireActivity(),
                        resources.getString(R.string.did_not_export_title),
                        resources.getString(R.string.did_not_export_message),
                        getString(R.string.close),
                        resources.getString(R.string.cancel),
                        null,
                        {
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }, { }, null)
                } else {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
            // Each chooser callback receives a position in the same array that was passed to its
            // adapter, then updates the setting, its label and analytics.
            id == R.id.choose_sample_rate_btn -> {
                openBottomSheetChooser(SampleRatesAdapter(requireActivity(), AudioSampleRate.SAMPLE_RATES, sampleRate)) { position: Int ->
                    sampleRate = AudioSampleRate.SAMPLE_RATES[position]
                    binding?.chooseSampleRateSpinner?.text = sampleRate.title
                    AnalyticsHelper.getInstance(context).sendExportAudioActionEvent("event_export_audio_choose_sample_rate", tool)
                }
            }
            id == R.id.choose_bitrate_btn -> {
                openBottomSheetChooser(AudioBitRatesAdapter(requireActivity(), AudioBitRate.EXPORT_BIT_RATES, bitrate)) { position: Int ->
                    bitrate = AudioBitRate.EXPORT_BIT_RATES[position]
                    binding?.chooseBitrateSpinner?.text = bitrate.title
                    AnalyticsHelper.getInstance(context).sendExportAudioActionEvent("event_export_audio_choose_bitrate", tool)
                }
            }
            id == R.id.choose_channel_btn -> {
                openBottomSheetChooser(ChannelsAdapter(requireActivity(), AudioChannel.CHANNELS, channel)) { position: Int ->
                    channel = AudioChannel.CHANNELS[position]
                    binding?.chooseChannelCountSpinner?.text = channel.title
                    AnalyticsHelper.getInstance(context).sendExportAudioActionEvent("event_export_audio_choose_channel", tool)
                }
            }

            id == R.id.choose_output_format_btn -> {
                openBottomSheetChooser(AudioFormatsBottomSheetAdapter(requireActivity(), AudioFormat.EXPORT_FORMATS, outputFormat)) { position: Int ->
                    outputFormat = AudioFormat.EXPORT_FORMATS[position]
                    binding?.chooseOutputFormatSpinner?.text = outputFormat.title
                    AnalyticsHelper.getInstance(context).sendExportAudioActionEvent("event_export_audio_choose_format", tool)
                }
            }
            // One branch only shows a warning about the export folder; the other opens a folder
            // chooser that replaces dstFolder and its label.
            id == R.id.export_folder_name_container -> {
                sdkVersion({
                    DialogUtils.showPopupWithAd(requireActivity(), getString(R.string.export_folder_warning_title),
                        getString(R.string.export_folder_warning_message), getString(R.string.ok), null, null,
                        {  }, { }, null)
                },{
                    ChooserDialog(requireActivity())
                        .withFilter(true, false)
                        .withChosenListener { path: String?, pathFile: File? ->
                            dstFolder = pathFile!!
                            binding?.exportFolderNameContainer?.text = dstFolder.name
                        }
                        .build()
                        .show()},null)

            }
        }
    }

    /**
     * Reuses the previous result without converting when all four settings match the last
     * successful conversion and its file still exists. Otherwise it picks the source file, aborts
     * on an empty name before isGenerating is set, and converts into a freshly built output file.
     */
    private fun save() {
        if (exportAudioViewModel.lastSuccessConvertParams != null &&
            exportAudioViewModel.lastSuccessConvertParams!!.isSame(
                outputFormat, sampleRate, bitrate, channel) && this.outputFile.exists()) {
            exportAudioViewModel.successSave()
        } else {
            val targetFile = if (outputFormat == AudioFormat.MP3 && tool == Tool.SONG_MAKER) {
                exportedSourceWavFileNoHeader
            } else {
                exportedSourceWavFile
            }
            if (getOutputFileName().isEmpty()) return
            isGenerating = true

            buildOutputFile { exportAudioViewModel.convertAndSave(targetFile, outputFile, outputFormat, sampleRate, bitrate, channel)}
        }
    }

    /**
     * Follows the same path as save but ends in the share flow and successSaveAndShare.
     */
    private fun share() {
        // As in save, the last output is reused only while it still exists.
        if (exportAudioViewModel.lastSuccessConvertParams != null && exportAudioViewModel.lastSuccessConvertParams!!.isSame(
                outputFormat, sampleRate, bitrate, channel) && this.outputFile.exists()) {
            exportAudioViewModel.successSaveAndShare()
        } else {
            val targetFile = if (outputFormat == AudioFormat.MP3 && tool == Tool.SONG_MAKER) {
                exportedSourceWavFileNoHeader
            } else {
                exportedSourceWavFile
            }
            if (getOutputFileName().isEmpty()) return
            isGenerating = true

            buildOutputFile { exportAudioViewModel.convertAndShare(targetFile, outputFile, outputFormat, sampleRate, bitrate, channel) }
        }
    }

    /**
     * Wires the selection callback into the adapter and shows it in a bottom sheet owned by the
     * child fragment manager.
     */
    private fun <T> openBottomSheetChooser(
        adapter: BaseBottomSheetAdapter<T>,
        itemSelected: (Int) -> Unit) {
        val bottomSheet: BottomSheetListChooserFragment<T> = BottomSheetListChooserFragment()
        adapter.itemSelectedListener = itemSelected
        bottomSheet.adapter = adapter
        bottomSheet.show(childFragmentManager, "BottomSheetListChooserFragment")
    }

    /**
     * Inflates the data-binding layout; binding stays null until this runs, which is why most
     * accesses use safe calls.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.export_audio_fragment, container, false)
        binding!!.clicks = this
        return binding!!.root
    }

    /**
     * Returns an empty string and shows a toast when the name field is empty; save and share treat
     * the empty string as a signal to stop.
     */
    internal fun getOutputFileName(): String {
        val fileName = binding?.exportNameContainer?.text?.toString()
        if (fileName.isNullOrEmpty()) {
            Toast.makeText(requireActivity(), R.string.name_is_empty, Toast.LENGTH_SHORT).show()
            return ""
        }
        return fileName
    }

    /**
     * Stops a playing preview when the screen leaves view, so audio does not keep playing.
     */
    override fun onStop() {
        super.onStop()
        if (isPreviewPlaying) {
            stopTrack()
        }
    }

    /**
     * Destroys the banner before the view goes away and drops the reference so later loadAd calls
     * do nothing.
     */
    override fun onDestroyView() {
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }

    /**
     * Marks the export as done and shows the saved label for 2000 ms. postDelayed runs the hide on
     * the view's thread, even though it is scheduled from a background task.
     */
    internal fun audioSaved() {
        isExported = true
        binding?.audioSavedLabel?.visibility = View.VISIBLE
        SimpleExecutor.getInstance().lunchOnBackground {
            binding?.root?.postDelayed(
                { binding?.audioSavedLabel?.visibility = View.GONE }, 2000)
        }
        if (!SubscriptionConstants.isPremiumUser) {
            exportAudioViewModel.showInterstitialAd1("AudioExported")
        }
    }

    /**
     * Binds every view-model stream to the view lifecycle. Progress dialogs get a cancel action
     * that stops the process, deletes the partial output and flags isCanceled for the result
     * observers.
     */
    private fun setupObservers() {
        exportAudioViewModel.showProgressLiveData.observe(viewLifecycleOwner, { data: TwoParamEvent<String?, Boolean?> ->
            progressHelper.show(data.primaryParam ?: "", data.secondaryParam ?: false, {
                isGenerating = false
                isCanceled = true
                exportAudioViewModel.cancelProcess()
                AnalyticsHelper.getInstance(activity).sendExportAudioActionEvent("event_export_audio_save_cancel", tool)
                outputFile.delete()
                progressHelper.forceHideProgress()
            })
        })
        exportAudioViewModel.forceHideProgressLiveData.observe(viewLifecycleOwner)
                        { progressHelper.forceHideProgress() }
        exportAudioViewModel.hideProgressLiveData.observe(viewLifecycleOwner)
                        { progressHelper.hideProgress() }
        exportAudioViewModel.saveLiveData.observe(viewLifecycleOwner)
                        { data ->
            if (data.isNotHandled()) {
                val extraInfo = Bundle()
                // Duration is logged in whole seconds by integer division; for example, 125,400 ms
                // logs 125.
                extraInfo.putInt("audioDuration", previewDurationMS / 1000)
                extraInfo.putString("sampleRate", sampleRate.title)
                extraInfo.putString("bitrate", bitrate.title)
                extraInfo.putString("format", outputFormat.format)
                extraInfo.putString("channels", channel.title)
                AnalyticsHelper.getInstance(activity).sendExportAudioActionEvent("event_export_audio_save", tool, extraInfo)
                // The analytics event is sent even for a canceled run, and the cancel check
                // happens after it.
                isGenerating = false
                if (isCanceled) {
                    isCanceled = false
                    outputFile.delete()
                    return@observe
                }
                // A null param means success; any other value is the error text shown in the
                // failure dialog.
                if (data.param == null) {
                    sdkVersion({
                        viewLifecycleOwner.lifecycleScope.launch { saveExportedAudio(this@ExportAudioFragment) }
                    }, {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            addExportedFileToLibrary(this@ExportAudioFragment)
                        }
                    }, null)
                    UserLocalPrefs.addFinalActionsCount()

                    // The review flow launches only if review info was obtained, but the time of
                    // the attempt is stored either way.
                    if (CommonUtils.checkForShowingRateUs()) {
                        if (reviewInfo != null) reviewManager?.launchReviewFlow(requireActivity(), reviewInfo!!)
                        Prefs.putLong("rateUsDialogOpenTimeNew", System.currentTimeMillis())
                    }

                } else {
                    exportAudioViewModel.addErrorMessage("${data.param} Export Audio")
                    DialogUtils.showPopupWithAd(
                        requireActivity(),
                        getString(R.string.audio_not_saved),
                        resources.getString(R.string.audio_not_saved_message) + "\n" + data.param,
                        getString(R.string.close),
                        getString(R.string.cancel),
                        null,
                        {}, { }, null)
                }
            }
        }
        exportAudioViewModel.saveForShareLiveData.observe(viewLifecycleOwner)
        { data ->
            if (data.isNotHandled()) {
                isGenerating = false
                if (isCanceled) {
                    isCanceled = false
                    outputFile.delete()
                    return@observe
                }
                // Only true means success; any other value ends handling after clearing
                // isGenerating.
                if (data.param == true) {
                    sdkVersion({
                        viewLifecycleOwner.lifecycleScope.launch { copyExportedAudio(this@ExportAudioFragment) }
                    }, {
                        FileUtils.addFileToMediaLibrary(requireActivity(), outputFile) { path: String?, uri: Uri? ->
                            audioSaved()
                            shareFile(uri)
                        }
                    }, null)
                }
            }
        }
        // Start events set the progress maximum and progress events set the current value; a null
        // value becomes 0.
        exportAudioViewModel.onProgressLiveData.observe(viewLifecycleOwner)
        { data ->
            if (data.isNotHandled()) {
                progressHelper.setProgress(data.param ?: 0L)
            }
        }
        exportAudioViewModel.onProgressStartLiveData.observe(viewLifecycleOwner)
        { data ->
            if (data.isNotHandled()) {
                progressHelper.setMax(data.param ?: 0L)
            }
        }
    }

    internal fun shareFile(uri: Uri?) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "audio/*"
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, "Share your audio"))
    }

    /**
     * Non-premium users see the banner container only after an ad loads, and it hides again on
     * failure. Premium users never see the container.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            if (adView != null) adView!!.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    binding?.adViewContainer?.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    binding?.adViewContainer?.visibility = View.VISIBLE
                }
            }
            if (adView != null) {
                val adRequest: AdRequest = AdMobManager.getAdRequest()
                adView!!.loadAd(adRequest)
            }
        } else binding?.adViewContainer?.visibility = View.GONE
    }

    /**
     * Holds the settings of the last successful conversion so that save and share can skip
     * converting again.
     */
    class LastConvertParams(
        private var audioFormat: AudioFormat,
        private var sampleRate: AudioSampleRate,
        private var bitRate: AudioBitRate,
        private var channel: AudioChannel) {

        /**
         * True only when all four settings are equal to the stored ones.
         */
        fun isSame(audioFormat: AudioFormat, sampleRate: AudioSampleRate, bitRate: AudioBitRate, channel: AudioChannel): Boolean {
            return audioFormat == this.audioFormat && sampleRate == this.sampleRate &&
                   bitRate == this.bitRate && channel == this.channel }
    }

    companion object { const val TAG = "exportAudioFragment" }

    /**
     * Returns whether a conversion is running; when none is running, it also clears any leftover
     * cancel flag.
     */
    override fun onBackPressed() = (isGenerating == true).apply { if (isGenerating == false) isCanceled = false }
}
