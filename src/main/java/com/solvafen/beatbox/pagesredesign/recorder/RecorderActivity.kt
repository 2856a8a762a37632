/*
 * Runs the recording screen: it starts, pauses, resumes and stops a foreground RecorderService,
 * binds to it to read its timer and state, and afterwards asks whether to save or delete the take.
 * A Prefs flag under "is.recording" is written on start and stop and read in onCreate and
 * onNewIntent, so a recreated activity rebinds to a running recording instead of starting a new
 * one. Once bound, onServiceConnected either finishes a pending stop or calls initUIIfRecording to
 * sync the buttons, and a Handler runnable polls the service timer into the preview. Format,
 * channel and sample-rate choices are saved to Prefs and reloaded in initSettings, and an
 * AppRecordingsFragment lists past takes and is disabled while recording.
 */
package com.solvafen.beatbox.pagesredesign.recorder

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.input.input
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ActivityRecorderBinding
import com.solvafen.beatbox.pagesredesign.adapter.AudioFormatsSpinnerAdapter
import com.solvafen.beatbox.pagesredesign.adapter.ChannelsAdapter
import com.solvafen.beatbox.pagesredesign.adapter.SampleRatesAdapter
import com.solvafen.beatbox.pagesredesign.chooser.device.AppRecordingsFragment
import com.solvafen.beatbox.pagesredesign.dialog.BottomSheetListChooserFragment
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import pub.devrel.easypermissions.EasyPermissions

/**
 * Also serves as the layout's click handler through binding.clicks and receives the
 * EasyPermissions callbacks for the microphone request.
 */
class RecorderActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks {
    private lateinit var binding: ActivityRecorderBinding
    /**
     * Flipped the moment start or stop is pressed, ahead of the service's own state;
     * onServiceConnected and setBottomPanelBackground both read it.
     */
    private var isRecording: Boolean = false
    /**
     * Cleared on stop before the callback unbinds, so onDestroy does not unbind a second time.
     */
    private var isBounded: Boolean = false
    /**
     * Null until onServiceConnected runs; every use goes through ?. or a null check, so calls made
     * before then do nothing.
     */
    private var recorderService: RecorderService? = null
    private var recordedAudiosFragment: AppRecordingsFragment? = null
    lateinit var recorderViewModel: RecorderViewModel
    /**
     * Defaults only; initSettings replaces all three from Prefs during onCreate.
     */
    private var channel: AudioChannel = AudioChannel.STEREO
    private var sampleRate: AudioSampleRate = AudioSampleRate.HZ_44100
    private var format: AudioFormat = AudioFormat.MP3
    private var recordedItemCount: Int = 0
    lateinit var progressHelper: ProgressHelper
    var adView: AdView? = null

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(
            name: ComponentName?,
            service: IBinder?
        ) {
            isBounded = true
            // The cast expects the service to return its RecordBinder from onBind; any other
            // binder throws ClassCastException here.
            val record: RecorderService.RecordBinder = service as RecorderService.RecordBinder
            recorderService = record.service
            if (!isRecording) {
                // Stop was pressed before the connection arrived, so that stop runs now.
                isRecording = true
                startStopRecord()
                return
            }
            // Normal path after a start or after a recreated activity rebinds: the UI is matched
            // to what the service reports.
            initUIIfRecording()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Only the flag is cleared; recorderService keeps its last reference.
            isBounded = false
        }

    }

    /**
     * Built with no looper argument, so it uses the looper of the thread that constructs the
     * activity, the main thread, which lets the runnable touch views.
     */
    private val recordingHandler = Handler()
    private val currentRecDurationRunnableSec = object : Runnable {
        override fun run() {
            binding.recordingTimePreview.text = recorderService?.recordTimer
            // Reposts itself every 10 ms until removed, so each post needs a matching
            // removeCallbacks or two loops run at once.
            recordingHandler.postDelayed(this, 10)
        }
    }

    private fun finishRecord() {
        // Not cancelable, so the user must choose; the input callback runs when the save button is
        // pressed.
        val dialog = MaterialDialog(this).apply {
            cancelable(false)
            negativeButton(R.string.delete) {
                // Delete discards the take through the service without asking for a name.
                recorderService?.removeRecord()
                dismiss()
            }
            positiveButton(R.string.save)
            title(R.string.save_or_delete)
            input(
                hintRes = R.string.set_name,
                prefill = recorderService?.initialName,
            ) { dialog, text ->
                if (text.isEmpty()) {
                    Toast.makeText(this@RecorderActivity, R.string.name_is_empty, Toast.LENGTH_SHORT)
                        .show()
                    return@input
                }

                val savingMessage = this@RecorderActivity.getString(R.string.saving)
                progressHelper.showProgress(savingMessage)

                // The inner launch calls resolve to this coroutine's scope, so their Main blocks
                // are also tied to the activity lifecycle.
                lifecycleScope.launch (Dispatchers.IO) {
                    // When saving reports back, the returned file goes into the view model's cache
                    // and an interstitial is requested; the second callback argument is ignored.
                    recorderService?.saveRecord(text.toString()) { file, _ ->
                        launch(Dispatchers.Main) {
                            progressHelper.hideProgress()
                            recorderViewModel.showInterstitialAd1("Recorder")
                            recorderViewModel.insertFileToDeviceAudioFilesCache(file)
                        }
                    }
                    // Launched right after saveRecord returns, separately from the callback above,
                    // to refresh the list and close the dialog.
                    launch(Dispatchers.Main) {
                        updateRecordedList()
                        dialog.dismiss()
                    }
                }
            }
        }
        dialog.show()
    }

    private fun initRecordsListFragment() {
        recordedAudiosFragment = AppRecordingsFragment()
        val bundle = Bundle()
        // Each new count from the view model, plus one, resizes the bottom panel; a null param
        // throws here.
        recorderViewModel.recordsCountLiveData.observe(this) {
            recordedItemCount = it.param!! + 1
            setBottomPanelBackground()
        }
        bundle.putInt(
            "last.item.bottom.margin",
            resources.getDimensionPixelSize(R.dimen.recorded_audios_list_last_item_bottom_margin)
        )
        recordedAudiosFragment?.arguments = bundle
        supportFragmentManager.beginTransaction().apply {
            add(
                R.id.records_fragment_container,
                recordedAudiosFragment!!, "appRecordingsFragment"
            )
        }.commit()
    }

    private fun initSettings() {
        // Reads back the strings that the chooser callbacks write with toString, so both sides
        // must use the same three keys.
        format = AudioFormat.toEnumFormat(
            Prefs.getString(
                "extra.recorder.format", ""
            )
        )
        channel = AudioChannel.toEnumChannel(
            Prefs.getString(
                "extra.recorder.channel", ""
            )
        )
        sampleRate = AudioSampleRate.toEnumSample(
            Prefs.getString(
                "extra.recorder.sample.rate", ""
            )
        )
        binding.recordFormatChooser.setText(format.title)
        binding.chooseRecorderSampleRateSpinner.text = sampleRate.title
        binding.chooseChannelCountSpinner.text = channel.title
        binding.format = format
    }

    private fun initSpinners() {

        binding.recordFormatChooser.setOnItemClickListener(
            AdapterView.OnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
                format = AudioFormat.RECORDER_FORMATS[position]
                binding.recordFormatChooser.setText(format.title)
                binding.recordFormatChooser.setSelectedItem(format)
                Prefs.putString("extra.recorder.format", format.toString())
                binding.format = format

                AnalyticsHelper.getInstance(this)
                    .sendEvent("event_recorder_choose_format", null)
            })

        binding.recordFormatChooser.setAdapter(
            AudioFormatsSpinnerAdapter(
                this, arrayListOf(AudioFormat.MP3,
                    AudioFormat.WAV)
            )
        )
    }

    private fun loadAd() {
        // Premium users never send a request; the container is simply hidden.
        if (!SubscriptionConstants.isPremiumUser) {
            // The container becomes visible only once an ad loads and is hidden on failure.
            adView?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    binding.adViewContainer.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    binding.adViewContainer.visibility = View.VISIBLE
                }
            }
            // The adaptive size comes from the screen width in pixels and must be set before
            // loadAd.
            adView?.adSize =
                AdMobManager.getAdSizeWidth(this.windowManager, this, resources.displayMetrics.widthPixels)

            if (adView != null) {
                val adRequest = AdMobManager.getAdRequest()
                adView!!.loadAd(adRequest)
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }

    }

    private fun <T> openBottomSheetChooser(
        adapter: BaseBottomSheetAdapter<T>,
        itemSelected: (Int) -> Unit
    ) {
        val chooser = BottomSheetListChooserFragment<T>()
        // The listener is attached before the sheet is shown, so the first tap already reaches it.
        adapter.itemSelectedListener = itemSelected
        chooser.adapter = adapter
        chooser.show(supportFragmentManager, "BottomSheetListChooserFragment")
    }

    private fun pauseResumeRecord() {
        // Copied to a local val so the smart cast holds for the whole block, which a mutable
        // property would not allow.
        val recorderService = this.recorderService
        if (recorderService != null) {
            if (!recorderService.isPaused) {
                recorderService.pauseRecord()
                // Pausing stops the timer loop; resuming restarts it after 100 ms.
                recordingHandler.removeCallbacks(currentRecDurationRunnableSec)
            } else {
                recorderService.resumeRecord()
                recordingHandler.postDelayed(currentRecDurationRunnableSec, 100)
            }

            // Reads the service's flag after the call, so the buttons follow what the service
            // reports rather than the intended toggle.
            binding.setIsPaused(recorderService.isPaused)
        }
    }

    private fun requestPermissionsOrStart() {
        // Checked on every press of the start/stop button; a grant that arrives later continues
        // through onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            startStopRecord()
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.need_permission_title),
                PERMISSION_REQUEST_RECORD_CODE,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    private fun setBottomPanelBackground() {
        // Runs inside post so the panel's height is read after layout; before layout it can be
        // zero.
        binding.bottomPartBackgound.post {
            val toolbarHeight = resources.getDimensionPixelSize(R.dimen.audio_chooser_item_height) +
                    resources.getDimensionPixelSize(R.dimen.audio_list_item_margin_top) +
                    resources.getDimensionPixelSize(R.dimen.audio_list_item_margin_bottom)
            val headerHeight = resources.getDimensionPixelSize(R.dimen.tool_bar_height)
            // A take in progress counts as one extra row.
            val recordItemCount = if (isRecording)  recordedItemCount + 1 else recordedItemCount
            // Example, not premium: 25 rows give 25 + 25/10*2 + 2 = 31 row heights, because
            // integer division adds two rows per full ten; 5 rows give 7. Premium users get the
            // plain count.
            val recordsHeight =
                    (if (!SubscriptionConstants.isPremiumUser) (recordItemCount + recordItemCount / 10 * 2 + 2)
                    else recordItemCount) * toolbarHeight
            // If the list would reach under the panel, the panel gets a filled background;
            // otherwise it stays see-through, with its own drawable while recording.
            if (headerHeight + recordsHeight > resources.displayMetrics.heightPixels - binding.bottomPartBackgound.height) {

                binding.bottomPartBackgound.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.recorder_actions_panel_fill_container
                    )
            } else if (isRecording) {
                binding.bottomPartBackgound.background =
                    ContextCompat.getDrawable(
                        this,
                        R.drawable.recorder_actions_panel_transparent_container
                    )

            } else
                binding.bottomPartBackgound.background =
                    ContextCompat.getDrawable(this, R.drawable.bg_transparent)
        }
    }

    private fun startStopRecord() {
        if (!isRecording) {
            // Written first, so a recreated activity rebinds in onCreate instead of starting over.
            Prefs.putBoolean("is.recording", true)
            isRecording = true
            val intent = Intent(this, RecorderService::class.java)
            intent.putExtra("extra.action", 5)
            // The same intent, carrying its action extra, both starts the foreground service and
            // binds to it.
            startForegroundService(intent)
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            recordingHandler.post(currentRecDurationRunnableSec)
            // The list fragment is disabled and its playback stopped for the length of the take.
            recordedAudiosFragment?.setEnabled(false)
            recordedAudiosFragment?.stopPlay()
        } else {
            // Flags are cleared at once, before the service finishes stopping.
            Prefs.putBoolean("is.recording", false)
            isRecording = false
            isBounded = false
            // Everything that needs the finished take waits for this callback. If no service is
            // bound yet, nothing happens here, and onServiceConnected repeats the stop later.
            recorderService?.stopRecord {
                val bundle = Bundle().apply {
                    putString("recordDuration", recorderService?.recordTimer)
                    putString("format", format.format)
                }
                AnalyticsHelper.getInstance(this).sendEvent("event_recorder_stop", bundle)
                binding.recordingTimePreview.text = "00:00:00"
                val intent = Intent(this, RecorderService::class.java)
                intent.putExtra("extra.action", 6)
                stopService(intent)
                unbindService(serviceConnection)
                recordingHandler.removeCallbacks(currentRecDurationRunnableSec)
                recordedAudiosFragment?.invalidate()
                finishRecord()
            }
            // Re-enabled immediately, without waiting for the stop callback.
            recordedAudiosFragment?.setEnabled(true)
        }

        // Both branches end here, updating the bound layout state and recomputing the panel
        // because the recording row appears or goes.
        binding.setIsRecording(isRecording)
        setBottomPanelBackground()
    }

    private fun updateRecordedList(invalidateList: Boolean = true) {
        if (invalidateList) recordedAudiosFragment?.invalidate()
    }

    /**
     * Called from onServiceConnected. A running take restarts the timer loop, a paused one stops
     * it, and if the service is no longer recording, the Prefs flag is cleared and the list
     * re-enabled.
     */
    fun initUIIfRecording() {
        val recorderService = this.recorderService
        if (recorderService != null) {
            if (recorderService.isRecording && !recorderService.isPaused) {
                binding.setIsPaused(recorderService.isPaused)
                binding.setIsRecording(recorderService.isRecording)
                recordingHandler.removeCallbacks(currentRecDurationRunnableSec)
                recordingHandler.post(currentRecDurationRunnableSec)
            } else if (recorderService.isRecording && recorderService.isPaused) {
                binding.setIsPaused(recorderService.isPaused)
                binding.setIsRecording(recorderService.isRecording)
                recordingHandler.removeCallbacks(currentRecDurationRunnableSec)
            } else if (!recorderService.isRecording) {
                Prefs.putBoolean("is.recording", false)
                isRecording = false
                recordedAudiosFragment?.setEnabled(true)
                binding.setIsRecording(false)
                binding.setIsPaused(false)
            }
        }

        // Marks the intent that launched the activity under this key.
        intent.putExtra("extra.action.handled", true)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        recordedAudiosFragment?.stopPlay()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.start_stop_record_btn) requestPermissionsOrStart()
        else if (view.id == R.id.pause_resume_record) pauseResumeRecord()
        else if (view.id == R.id.choose_recorder_sample_rate_btn) {
            // Sample rate and channel both use the generic bottom sheet with the current value
            // passed to the adapter, and each stores its choice under the key initSettings reads.
            openBottomSheetChooser(
                SampleRatesAdapter(
                    this,
                    AudioSampleRate.SAMPLE_RATES, sampleRate
                )
            ) { position ->
                sampleRate = AudioSampleRate.SAMPLE_RATES[position]
                binding.chooseRecorderSampleRateSpinner.text = sampleRate.title
                Prefs.putString("extra.recorder.sample.rate", sampleRate.toString())

                AnalyticsHelper.getInstance(this)
                    .sendEvent("event_recorder_choose_sample_rate", null)
            }
        } else if (view.id == R.id.record_format_chooser) {
            // The format control opens its own popup rather than a bottom sheet.
            binding.recordFormatChooser.showPopup()
        } else if (view.id == R.id.choose_channel_btn) {
            openBottomSheetChooser(ChannelsAdapter(this, AudioChannel.CHANNELS, channel)) { position ->
                channel = AudioChannel.CHANNELS[position]
                binding.chooseChannelCountSpinner.text = channel.title
                Prefs.putString("extra.recorder.channel", channel.toString())

                AnalyticsHelper.getInstance(this)
                    .sendEvent("event_recorder_choose_channel", null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model comes before initRecordsListFragment, which observes it, and the binding
        // before the init methods, which write to it.
        recorderViewModel = obtainViewModel(this)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recorder)
        binding.clicks = this
        binding.closeBtn.setOnClickListener {
            finish()
        }
        initSpinners()
        initSettings()
        initRecordsListFragment()

        // Must exist before any save, since finishRecord uses it.
        progressHelper = ProgressHelper(binding.progressMask)

        // A recording left running by an earlier instance: bind without starting, and set
        // isRecording so onServiceConnected takes the sync path.
        if (Prefs.getBoolean("is.recording", false)) {
            bindService(
                Intent(this, RecorderService::class.java),
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
            isRecording = true
            recordedAudiosFragment?.setEnabled(false)
        }

        // Built in code and added to the container; blocking descendant focus keeps the ad's
        // children from taking focus.
        adView = AdView(this).apply {
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        adView?.adUnitId = getString(R.string.banner_ad)
        binding.adViewContainer.addView(adView)
        loadAd()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unbinding a connection that is not bound throws, hence the flag check; the runnable is
        // removed so it stops reposting against this activity.
        if (isBounded) {
            unbindService(serviceConnection)
        }
        recordingHandler.removeCallbacks(currentRecDurationRunnableSec)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With a take running, a new launch sends this action code to the service. The new intent
        // is not passed to setIntent, so initUIIfRecording still marks the original one.
        if (Prefs.getBoolean("is.recording", false)) {
            val intent1 = Intent(this, RecorderService::class.java)
            intent1.putExtra("extra.action", 7)
            startForegroundService(intent1)
        }
    }

    override fun onStop() {
        super.onStop()
        // List playback stops whenever the screen is no longer visible.
        recordedAudiosFragment?.stopPlay()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into the onPermissionsGranted or
        // onPermissionsDenied calls below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Only a permanent denial shows the settings dialog; an ordinary denial does nothing, and
        // the next press asks again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            val message = getString(R.string.need_record_permission_message_record_audio_settings)
            CommonUtils.showNeverAskDialog(this, message, 102)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // requestCode is not checked, so any grant delivered here starts or stops a take.
        startStopRecord()
    }

    companion object {
        const val PERMISSION_REQUEST_RECORD_CODE: Int = 5004

        @JvmStatic
        fun obtainViewModel(activity: FragmentActivity): RecorderViewModel {
            // Scoped to the activity, so the same instance is returned across configuration
            // changes and to any caller passing this activity.
            return ViewModelProvider(activity).get(RecorderViewModel::class.java)
        }
    }
}
