package com.solvafen.beatbox.pagesredesign.audiomixer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager.Companion.getAdSizeWidth
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.isBluetoothHeadSetConnected
import com.solvafen.beatbox.isWiredHeadSetConnected
import com.solvafen.beatbox.pagesredesign.subscription.SubscriptionClient
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils.Companion.isLandscape
import com.solvafen.beatbox.utils.common.CommonUtils.Companion.showNeverAskDialog
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    internal lateinit var binding: ActivityAudioMixerBinding
    internal lateinit var mixerViewModel: AudioMixerViewModel
    private var progressHelper: ProgressHelper? = null
    internal lateinit var tooltipManager: MixerToolTipManager
    internal lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    private var cancelExport: Boolean = false
    private var bluetoothHeadsetReceiverRegistered = false
    private var headsetReceiver: HeadsetIntentReceiver? = null
    private var bluetoothHeadsetReceiver: BluetoothHeadsetIntentReceiver? = null
    private var indicatorMarkerWidth = 0
    private var appBarHeight = 0
    private var timeLineTopOffset = 0
    private var timeLineHeight = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var adView: AdView? = null
    private var adView2: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(SubscriptionClient.getInstance(application, lifecycleScope))
        // The flag has to be read before clear() empties the bundle; after that the two cases
        // can't be told apart.
        val firstInit = savedInstanceState == null
        savedInstanceState?.clear()
        mixerViewModel = obtainViewModel(this)
        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels
        TimeLineConstants.init(this)
        // Landscape is forced only on the first creation, so a recreated activity keeps whatever
        // orientation it has.
        if (firstInit) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_mixer)
        binding.clicks = this
        tooltipManager = MixerToolTipManager(this, binding, mixerViewModel)
        mixerSampleToolsHelper = MixerSampleToolsHelper(mixerViewModel, binding, tooltipManager, this)
        mixerSampleToolsHelper.playingCallback = { playing ->
            playStop(fromButton = playing)
        }
        initChooser()
        initRateUsPanel()
        progressHelper = ProgressHelper(binding.progressMask)
        MIXER_TRACK_HEIGHT = resources.getDimensionPixelOffset(R.dimen.editor_track_height)
        // Sample waves are drawn 1.5 times the track height, e.g. a 100 px track gives a 150 px
        // wave.
        MIXER_TRACK_SAMPLE_WAVE_HEIGHT = (MIXER_TRACK_HEIGHT * 1.5).toInt()
        indicatorMarkerWidth = resources.getDimensionPixelSize(R.dimen.playback_marker_width)
        appBarHeight = resources.getDimensionPixelSize(R.dimen.mixer_extended_app_bar_height)
        timeLineTopOffset = resources.getDimensionPixelSize(R.dimen.mixer_time_line_top_offset)
        timeLineHeight = resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        readIntent()
        cancelExport = false
        initView()
        makeScrollButtonShake()
        setupObservers()
        // A first start loads the project on a background thread, with a progress message only
        // when a project exists. A recreation only marks the project as loaded instead of loading
        // it again.
        if (firstInit) {
            if (!mixerViewModel.isProjectNull()) {
                mixerViewModel.showProgress(getString(R.string.load_project))
            }
            SimpleExecutor.getInstance().lunchOnBackground {
                mixerViewModel.loadProject()
            }
        } else {
            mixerViewModel.projectLoaded()
        }
        checkForLowMemory("OpenMixer")
        adView = AdView(this)
        adView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView!!.adUnitId = getString(R.string.banner_ad)
        binding.adViewContainer.addView(adView)
        // In landscape the banner takes 65% of the width. screenWidth / 10 is integer division, so
        // 2345 px gives 234 * 6.5 = 1521 px.
        var adSizeWidth = screenWidth.toDouble()
        if (isLandscape(resources)) {
            adSizeWidth = screenWidth / 10 * 6.5
        }
        val adSize = getAdSizeWidth(windowManager, this, adSizeWidth.toInt())
        adView!!.setAdSize(adSize)
        // The second banner exists only in portrait; adViewContainer2 is nullable, hence the safe
        // call.
        if (!isLandscape(resources)) {
            adView2 = AdView(this)
            adView2!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            adView2!!.adUnitId = getString(R.string.mixer_vertical_bottom_banner_ad)
            binding.adViewContainer2?.addView(adView2)
            adView2!!.setAdSize(getAdSizeWidth(windowManager, this, resources.displayMetrics.widthPixels))
        }
        loadAd()
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        isWiredHeadSetConnected = audioManager.isWiredHeadsetOn
        // The icon is lit when either a wired or a Bluetooth headset is detected.
        binding.headphonesOnOffIcon.isActivated = isWiredHeadSetConnected || isBluetoothHeadSetConnected
        initMixerGeneralSettingsFragment()
        val intentFilter = IntentFilter(Intent.ACTION_HEADSET_PLUG)
        headsetReceiver = HeadsetIntentReceiver(binding)
        // This receiver is always registered here, which lets onDestroy unregister it without a
        // check.
        registerReceiver(headsetReceiver, intentFilter)
    }

    fun onFixSampleAudioSourceCallbackHandle(data: Intent) {
        val removeSource = data.getBooleanExtra("removeSource", false)
        val originalFilePath = data.getStringExtra("path")
        if (originalFilePath != null) {
            mixerViewModel.showProgress(getString(R.string.converting_to_wav), true)
            lifecycleScope.launch(Dispatchers.IO) {
                processToAddAudios(originalFilePath, removeSource) { outputFile ->
                    fixSampleSource(outputFile!!, originalFilePath, removeSource, false)
                }
            }
        }
    }

    fun onFixSampleVideoSourceCallbackHandle(data: Intent) {
        val removeSource = data.getBooleanExtra("removeSource", false)
        val originalFilePath = data.getStringExtra("path")
        if (originalFilePath != null) {
            mixerViewModel.showProgress(getString(R.string.converting_to_wav), true)
            lifecycleScope.launch(Dispatchers.IO) {
                // The video path does not pass removeSource to the conversion; it reaches
                // fixSampleSource, whose last argument marks the source as video.
                processToAddVideo(originalFilePath) { convertedTempFile ->
                    fixSampleSource(convertedTempFile!!, originalFilePath, removeSource, true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelExport = false
        unregisterReceiver(headsetReceiver)
        // The Bluetooth receiver is registered only after request 101 is granted, so the flag
        // guards against unregistering one that was never registered.
        if (bluetoothHeadsetReceiverRegistered) {
            unregisterReceiver(bluetoothHeadsetReceiver)
        }
        lifecycle.removeObserver(SubscriptionClient.getInstance(application, lifecycleScope))
    }

    /**
     * Recording starts at once when RECORD_AUDIO is already held; otherwise it resumes from
     * onPermissionsGranted with request code 100.
     */
    fun onRecClickedWithPermissionCheck() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            onRecClicked()
            return
        }
        requestRecordPermission()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Request code 100 is record audio and 101 is Bluetooth headset detection.
        when (requestCode) {
            100 ->
                // Ok, please continue
                onRecClicked()
            101 -> registerBluetoothReceiver()
            else -> {}
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The settings dialog is shown only when a permission is permanently denied; an ordinary
        // denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            when (requestCode) {
                100 ->
                    // :(
                    showNeverAskDialog(this, getString(R.string.need_record_permission_message_record_audio_settings), 102)
                101 ->
                    showNeverAskDialog(this, getString(R.string.need_bluetooth_permission_message_detecting_bluetooth_headset_settings), 102)
                else -> {}
            }

        }
    }

    override fun onRationaleAccepted(requestCode: Int) {
        when (requestCode) {
            // Accepting the recording rationale opens the settings dialog with code 103 rather
            // than asking again.
            100 -> showNeverAskDialog(this, getString(R.string.need_record_permission_message_record_audio_settings), 103)
        }
    }

    override fun onRationaleDenied(requestCode: Int) {

    }

    override fun onResume() {
        super.onResume()
        cancelExport = false
        binding.tracksLayout.onZoomChange()
        updateMemoryPreview()
        // The player is rebuilt only for a loaded project whose player exists but has been
        // released.
        if (mixerViewModel.isProjectLoaded) {
            mixerViewModel.player?.let {
                if (it.isReleased) {
                    initPlayer()
                }
            }
        }
    }
}
