/*
 * Hosts the audio chooser sheet fragment full screen and adds an optional hold-to-record panel, a
 * banner ad and a low-storage warning. Intent extras read in onCreate set it up. The fragment is
 * attached only once read-storage permission exists, and a storage grant returning through
 * onActivityResult tries again. Recording runs as a chain: the button asks for RECORD_AUDIO
 * through EasyPermissions, a grant starts a WAV recorder and a 50 ms timer, and a second press
 * stops both and gives the file to the fragment. The fragment's close and chosen callbacks set the
 * activity result and finish.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ActivityAudioChooserNewBinding
import com.solvafen.beatbox.extentions.grantStoragePermission
import com.solvafen.beatbox.extentions.hideKeyboard
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioSource
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder
import pub.devrel.easypermissions.EasyPermissions

class AudioChooserActivityNew : AppCompatActivity(), EasyPermissions.PermissionCallbacks {


    private lateinit var binding: ActivityAudioChooserNewBinding

    /**
     * Null until read-storage permission exists. Every use is either a safe call or directly
     * follows its creation in tryInitFragments.
     */
    var audioChooserFragment: AudioChooserSheetFragment? = null
    private var recorder: Recorder? = null
    /**
     * Decides what the record button does and whether back navigation is allowed. It also tells
     * onDestroy whether the recorder still has to be stopped.
     */
    private var isRecording = false
    /**
     * Wall-clock start in milliseconds, which the timer runnable compares with the current time to
     * show elapsed duration.
     */
    private var recordStartTime: Long = 0
    private var recordSourceFile = File("")
    var adView: AdView? = null
    private var showHoldRecord = true
    private var defaultPage = 0
    private var openFor = AudioChooserActivity.AudioChooserOpenFor.UNKNOWN


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        savedInstanceState?.clear()

        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_chooser_new)
        // A missing extra falls back to UNKNOWN; the value is copied into the fragment when
        // tryInitFragments creates it.
        openFor = intent.getSerializableExtra(EXTRA_OPEN_FOR) as AudioChooserActivity.AudioChooserOpenFor?
            ?: AudioChooserActivity.AudioChooserOpenFor.UNKNOWN
        showHoldRecord = intent.getBooleanExtra(EXTRA_SHOW_RECORD, false)
        defaultPage = intent.getIntExtra(EXTRA_DEFAULT_PAGE, 0)
        val isLandscape = intent.getBooleanExtra(EXTRA_SHOW_LANDSCAPE, false)
        binding.setShowRec(showHoldRecord)

        // Orientation is fixed from the extra rather than following the device sensor.
        requestedOrientation =
            if (isLandscape) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        init()
        tryInitFragments()
        hideKeyboard()

        adView = AdView(this)
        adView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView!!.adUnitId = getString(R.string.banner_ad)

        // In landscape the banner takes 55% of the width, with integer division first: 1085 px
        // gives 1085 / 10 = 108, times 5.5 = 594 px. Portrait uses the full width.
        val adWidth =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                (resources.displayMetrics.widthPixels / 10 * 5.5).toInt()
            else resources.displayMetrics.widthPixels

        adView!!.adSize = AdMobManager.getAdSizeWidth(windowManager, this, adWidth)

        val layoutParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.START
        binding.adViewContainer.addView(adView!!, layoutParams)

        // Runs on each creation of the activity, tagging the analytics event with "ChooserOpen".
        checkForLowMemory("ChooserOpen")
        loadAd()

    }

    private fun init() {

        // One button toggles. When idle it only requests permission, and recording starts later
        // from onPermissionsGranted. While recording it stops and hands over the file.
        binding.startStopRecordBtn.setOnClickListener {
            if (!isRecording) {
                requestRecordPermission()
            } else {
                stopRecord()
            }
        }
    }


    private fun invalidateTimer() {
        // Each tick posts the next one on the record panel, so the duration text refreshes about
        // every 50 ms until the runnable is removed in stopTimer or onDestroy.
        binding.recordPanel.postDelayed(mTimerRunnable, 50)
    }

    private val mTimerRunnable = Runnable {
        binding.currentRecordDuration.text =
            StringUtils.getRecordedTimeFromStart(recordStartTime, System.currentTimeMillis())
        invalidateTimer()
    }

    private fun startRecord() {
        // Playback in the fragment is stopped first so it does not overlap the recording.
        stopPlays()
        // Permission is checked again because this runs from the EasyPermissions callback. If it
        // is not granted, nothing starts and isRecording stays false.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // The helper's result is asserted non-null, so a null temp file throws here.
            recordSourceFile = FileContentHelper.getAudioChooserRecordTempFile(this)!!
            // Records stereo 44.1 kHz microphone input as WAV directly into the temp file.
            recorder = OmRecorder.wav(
                PullTransport.Default(
                    AudioUtils.getMic(
                        AudioSource.MIC, AudioChannel.STEREO, AudioSampleRate.HZ_44100)
                ), recordSourceFile
            )

            recorder?.startRecording()
            recordStartTime = System.currentTimeMillis()
            binding.isRecording = true
            isRecording = true
            invalidateTimer()
        }
    }

    private fun requestRecordPermission() {
        EasyPermissions.requestPermissions(
            this,
            getString(R.string.need_permission_title),
            PERMISSION_REQUEST_CODE,
            Manifest.permission.RECORD_AUDIO
        )
    }


    private fun stopRecord() {
        // Every stop step runs only while RECORD_AUDIO is still granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            recorder?.stopRecording()
            stopTimer()
            isRecording = false
            // Passing the same instant twice resets the shown duration to zero elapsed time.
            binding.currentRecordDuration.text =
                StringUtils.getRecordedTimeFromStart(
                    System.currentTimeMillis(),
                    System.currentTimeMillis()
                )
            binding.isRecording = false
            // The recorded temp file's path is passed to the fragment as the chosen audio.
            audioChooserFragment?.handleAudioChosen(
                recordSourceFile.path, false, false,
                true
            )
        }
    }

    private fun stopTimer() {
        // Removal goes through the panel's handler, the same queue that invalidateTimer posts to.
        binding.recordPanel.handler.removeCallbacks(mTimerRunnable)
    }


    private fun stopPlays() {
        audioChooserFragment?.stopPlays()
    }


    private fun tryInitFragments() {
        // Without read-storage permission no fragment is attached. onActivityResult calls this
        // again when request 5001 returns RESULT_OK.
        if (CommonUtils.hasReadStoragePermission(this)) {
            audioChooserFragment = AudioChooserSheetFragment().apply {
                openFor = this@AudioChooserActivityNew.openFor
            }

            audioChooserFragment!!.showVideos = false
            // Closing the sheet cancels the whole activity. Choosing audio returns the fragment's
            // data intent with RESULT_OK.
            audioChooserFragment!!.onCloseClick = {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

            audioChooserFragment!!.audioChosenCallback = { data, _ ->
                setResult(Activity.RESULT_OK, data)
                finish()

            }

            audioChooserFragment!!.makeSheet = false

            // The flags and callbacks above are all set before this transaction is committed.
            supportFragmentManager.beginTransaction()
                .add(
                    R.id.choose_content,
                    audioChooserFragment!!,
                    "audioChooserFragment"
                )
                .commit()
        } else {
            grantStoragePermission()
        }
    }

    fun checkForLowMemory(from: String) {
        val availableInternalMemorySize: Long = FileUtils.getAvailableInternalMemorySize()
        // Below 1,000,000,000 as returned by getAvailableInternalMemorySize, an event named
        // "LowMemoryDialog_" plus the caller's label is sent. A dialog then shows the formatted
        // free size.
        if (availableInternalMemorySize < 1000000000) {
            AnalyticsHelper.getInstance(this).sendEvent("LowMemoryDialog_$from")
            DialogUtils.showPopupWithAd(
                this,
                resources.getString(
                    R.string.low_memory,
                    FileUtils.formatSize(availableInternalMemorySize)
                ),
                getString(R.string.low_memory_message),
                getString(R.string.ok),
                null,
                null,
                {},
                null,
                null
            )
        }
    }

    fun loadAd() {
        // Premium users never request an ad, and the container is hidden. For others the container
        // becomes visible only after a successful load and is hidden again on failure.
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    binding.adViewContainer.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    binding.adViewContainer.visibility = View.GONE
                }
            }
            if (adView != null) {
                adView!!.loadAd(AdMobManager.getAdRequest())
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 5001 is the request code of the storage permission grant screen
        if (resultCode == Activity.RESULT_OK) {
            // On success, a storage grant retries attaching the fragment. A return from the CUT,
            // VOLUME or TEMPO flows also closes this chooser.
            if (requestCode == 5001) {
                tryInitFragments()
            } else if (requestCode == AudioChooserActivity.AudioChooserOpenFor.CUT.requestCode
                || requestCode == AudioChooserActivity.AudioChooserOpenFor.VOLUME.requestCode
                || requestCode == AudioChooserActivity.AudioChooserOpenFor.TEMPO.requestCode
            ) {
                finish()
            }
        } else {
            // A storage request that does not return RESULT_OK closes the chooser, since no
            // fragment can be attached.
            if (requestCode == 5001) {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Back is ignored while recording, so a recording ends only through the stop button or
        // onDestroy.
        if (isRecording) return
        super.onBackPressed()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets EasyPermissions dispatch to onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Recording starts without checking requestCode.
        startRecord()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // A plain denial does nothing. Only a permanent denial shows a dialog pointing the user to
        // settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(
                this,
                perms
            )
        ) {
            CommonUtils.showNeverAskDialog(
                this,
                getString(R.string.need_record_permission_message_record_audio_settings),
                102
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Playback stops whenever the activity leaves the screen; a running recording is not
        // stopped here.
        stopPlays()
    }

    override fun onDestroy() {
        // The timer is removed first so it stops touching the binding. Then a recording still
        // running is stopped, and on this path the file is not passed to the fragment.
        binding.recordPanel.removeCallbacks(mTimerRunnable)
        if (isRecording) {
            recorder?.stopRecording()
            isRecording = false
        }
        super.onDestroy()
    }

    companion object {
        const val PREF_SORT_BY = "sort.by.chooser"
        const val PREF_SHOW_DEVICE_AUDIO_FILES_FROM_CACHE = "showAudioFilesFromCache"
        const val PREF_SEARCH_ALGORITHM = "search.algorithm"
        const val EXTRA_OPEN_FROM = "open_from"
        const val EXTRA_SELECTED_AUDIO_PATH = "extra.selected.audio.path"
        const val EXTRA_SELECTED_AUDIO_URI = "extra.selected.audio.uri"
        const val EXTRA_OPEN_FOR = "extra_open_for"
        const val EXTRA_SHOW_RECORD = "extra_show_record"
        const val EXTRA_DEFAULT_PAGE = "extra_default_page"
        const val EXTRA_SHOW_BEATS = "extra_show_beats"
        const val EXTRA_SHOW_LOOPS = "extra_show_loops"
        const val EXTRA_SHOW_LANDSCAPE = "extra_show_landscape"
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_CUT_AUDIO = 210
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_TEMPO = 211
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_VOLUME = 212
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_CONVERT = 213
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_MUSIC_PHOTO = 214
        const val REQUEST_CODE_OPEN_DEVICE_IMAGE_CHOOSER_FOR_MUSIC_PHOTO = 314
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_TRACK_SOURCE = 215
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_DRUM_BUTTON_SOURCE = 216
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_CHOOSE_WAV = 217
        const val REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_FIX_TRACK_SOURCE = 218
        /**
         * Request code passed to EasyPermissions for RECORD_AUDIO.
         */
        const val PERMISSION_REQUEST_CODE = 100

    }
}
