package com.solvafen.beatbox.pagesredesign.audiomixer

import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.isBluetoothHeadSetConnected
import com.solvafen.beatbox.isWiredHeadSetConnected
import com.solvafen.beatbox.setBluetoothHeadSetConnected
import com.solvafen.beatbox.setWiredHeadSetConnected
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.model.local.video.DeviceVideo
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private var isSettingsPanelOpen = false


    val BLUETOOTH_PERMISSION_REQ_CODE = 2

    lateinit var mixerViewModel: AudioMixerViewModel
    lateinit var binding: ActivityAudioMixerBinding
    var indicatorMarkerWidth = 0
    var headsetIntentReceiver: HeadsetIntentReceiver? = null
    var bluetoothHeadsetIntentReceiver: BluetoothHeadsetIntentReceiver? = null
    lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    private var cancelExport: Boolean = false
    var adView: AdView? = null
    var adView2: AdView? = null

    var bluetoothHeadsetReceiverRegistered = false
    var tooltipManager: MixerToolTipManager? = null

    companion object {
        /**
         * Companion values are shared by every instance of this activity.
         */
        var MIXER_TRACK_HEIGHT = 0
        var MIXER_TRACK_SAMPLE_WAVE_WIDTH = 300
        var MIXER_TRACK_SAMPLE_WAVE_HEIGHT = 400

        @JvmStatic
        fun obtainViewModel(activity: FragmentActivity?): AudioMixerViewModel {
            // Scoped to the activity, so every fragment of this activity gets the same instance; a
            // null activity throws here.
            return ViewModelProvider(activity!! as ViewModelStoreOwner)[AudioMixerViewModel::class.java]
        }
    }

    override fun onStop() {
        super.onStop()
        // A stop always clears the export-cancel flag.
        cancelExport = false
        // Player and metadata state are refreshed before the player is stopped and released.
        mixerViewModel.updatePlayer()
        mixerViewModel.updateMetaDataHelper(mixerViewModel.getCurrentTimelineZoom())
        mixerViewModel.player?.stopPlayer()
        mixerViewModel.player?.release()
    }


    fun onVideoAddCallbackHandle(data: Intent) {
        val selectedVideo = data.getParcelableExtra<DeviceVideo>("extra.selected.video")
        selectedVideo?.let {
            mixerViewModel.showProgress(getString(R.string.converting_to_wav), true)
            // The video-to-WAV conversion runs on the IO dispatcher, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                processToAddVideo(selectedVideo.path) {
                    mixerViewModel.addSample(
                        it,
                        null, mixerViewModel.playbackMS,
                        false,
                        false,
                        false,
                        true,
                        tooltipManager == null || !Prefs.getBoolean(
                            "first.sample.tooltip",
                            true
                        )
                    )
                }
            }
        }
    }

    fun registerBluetoothReceiverWithPermissionCheck() {
        // With the permission held, the receiver is registered at once; otherwise it is requested,
        // and registration then happens only in onRationaleAccepted.
        if (EasyPermissions.hasPermissions(this, "android.permission.BLUETOOTH_CONNECT")) {
            registerBluetoothReceiver()
            return
        }
        requestBluetoothPermission()
    }

    internal fun stopZoom() {
        mixerViewModel.updateMetaDataHelper()
    }

    internal fun zoom(value: BigDecimal) {
        val ONE = BigDecimal(TimeLineConstants.timeLineZoom)
        // Truncates to five decimal places, so 1.234567 becomes 1.23456; the result is then
        // clamped to the range MIN_TIME_ZOOM to MAX_TIME_ZOOM.
        var newZoom = value.setScale(5, RoundingMode.DOWN)
        if (newZoom > TimeLineConstants.MAX_TIME_ZOOM) {
            newZoom = TimeLineConstants.MAX_TIME_ZOOM
        } else if (newZoom < TimeLineConstants.MIN_TIME_ZOOM) {
            newZoom = TimeLineConstants.MIN_TIME_ZOOM
        }
        val DELTA = newZoom.subtract(ONE)
        if (DELTA.compareTo(ONE) == 0) {
            return
        }
        // The global timeline scale and the view model's zoom are updated before the layout,
        // scroll and indicator steps below, which all run afterwards.
        TimeLineConstants.setScale(newZoom)

        mixerViewModel.setCurrentTimelineZoom(newZoom)

        binding.tracksLayout.onZoomChange()
        fitContent()
        // Scrolls so the current playback position sits at the left edge after the zoom.
        val playheadX: Int = TimeLineConstants.milliSecsToPixels(mixerViewModel.playbackMS)
        binding.drawerHorizontalScroll.scrollTo(playheadX, 0, false)
        // Must follow scrollTo, because the indicator position is computed from the new scrollX.
        setIndicatorViewPosition()
        binding.tracksLayout.invalidate()
        binding.timelineView.invalidate()
    }


    fun setIndicatorViewPosition() {
        val offset: Int = binding.drawerHorizontalScroll.getScrollX()
        val offset2 = binding.tracksLayout.getTracksContentDrawingOffset()
        // Centres the marker on the playhead: with scrollX 200, drawing offset 40 and marker width
        // 10, x is 235.
        val vx: Float = offset + offset2 - indicatorMarkerWidth.toFloat() / 2.0f
        binding.indicatorView.setX(vx)
    }

    fun setPlaying(playing: Boolean) {
        mixerViewModel.setPlaying(playing)
        binding.isMainPlaying = playing
        mixerSampleToolsHelper.setPlaying(playing)
        binding.overlayPlayStopBtn.isActivated = playing
        binding.tracksLayout.setPlaying(playing, true)
        mixerSampleToolsHelper.checkAreToolsAvailable()
    }

    fun updatePlaybackPreviewValue(msValue: Int) {
        binding.playbackMsValue.text = StringUtils.getDurationStringFromMillis(msValue, false) + " - "
    }


    override fun onClick(v: View) {
        when (v.id) {
            // The button's activated state mirrors playback, because setPlaying sets it, so each
            // click toggles play and stop.
            R.id.overlayPlayStopBtn -> if (v.isActivated) setPlaying(false) else setPlaying(true)
        }
    }


    override fun onPermissionsGranted(requestCode: Int, list: MutableList<String?>) {

    }

    override fun onRationaleAccepted(requestCode: Int) {
        if (requestCode == BLUETOOTH_PERMISSION_REQ_CODE) registerBluetoothReceiver()
    }

    override fun onRationaleDenied(requestCode: Int) {
    }

    override fun onPermissionsDenied(requestCode: Int, list: MutableList<String?>) {
    }


    fun setSettingsPanelOpen(settingsPanelOpen: Boolean) {
        isSettingsPanelOpen = settingsPanelOpen
    }

    fun openSettingsPanel() {
        binding.showSettingsPanel = true
        // The slide-in animation runs only when the panel is not already open; the flag is set
        // afterwards in either case.
        if (!isSettingsPanelOpen) {
            // Falls back to 0 when resources or display metrics are null.
            val screenWidthPixels = resources?.displayMetrics?.widthPixels?:0
            val panelWidth = resources.getDimensionPixelSize(R.dimen.mixer_sample_settings_layout_width)
            binding.mixerSettingsPanel.root.x = screenWidthPixels.toFloat()

            val animation =
                ValueAnimator.ofFloat(-panelWidth.toFloat(),  0.0f)
            animation.setDuration(500).addUpdateListener { animation ->
                val animProgress = animation.animatedValue as Float
                binding.mixerSettingsPanel.root.x = animProgress
            }
            animation.start()
        }
        isSettingsPanelOpen = true
    }

    class BluetoothHeadsetIntentReceiver(var binding: ActivityAudioMixerBinding) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "android.bluetooth.device.action.FOUND" -> {
                    setBluetoothHeadSetConnected(true)
                    // The icon stays active while either a wired or a Bluetooth headset is
                    // flagged, so one type disconnecting does not clear the other.
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected() || isBluetoothHeadSetConnected()
                }
                "android.bluetooth.device.action.ACL_CONNECTED" -> {
                    setBluetoothHeadSetConnected(true)
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected() || isBluetoothHeadSetConnected()
                }
                "android.bluetooth.device.action.ACL_DISCONNECTED" -> {
                    setBluetoothHeadSetConnected(false)
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected() || isBluetoothHeadSetConnected()
                }
            }
        }
    }

    class HeadsetIntentReceiver(var binding: ActivityAudioMixerBinding) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // the wired headset state is read a second after the broadcast arrives
            SimpleExecutor.instance.lunchOnUI {
                // Posting through the root view runs the update on the UI thread, where the
                // binding is touched.
                binding.root.postDelayed({
                    setWiredHeadSetConnected(audioManager.isWiredHeadsetOn)
                    binding.headphonesOnOffIcon.isActivated =
                        isWiredHeadSetConnected() || isBluetoothHeadSetConnected()
                }, 1000)
            }
        }
    }

    interface LockUnlockParentScrollListener {
        fun lockUnlockContainerScrolls(lock: Boolean)
    }

    enum class SelectionMode {
        SINGLE,
        GROUP
    }


}
