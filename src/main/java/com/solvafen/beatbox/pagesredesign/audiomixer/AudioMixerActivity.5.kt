package com.solvafen.beatbox.pagesredesign.audiomixer

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.isBluetoothHeadSetConnected
import com.solvafen.beatbox.isWiredHeadSetConnected
import com.solvafen.beatbox.setBluetoothHeadSetConnected
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.MixerMetaDataHelper
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    lateinit var binding: ActivityAudioMixerBinding
    private var bluetoothHeadsetReceiver: BluetoothHeadsetIntentReceiver? = null
    private var bluetoothHeadsetReceiverRegistered = false

    lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    lateinit var mixerViewModel: AudioMixerViewModel
    var tooltipManager: MixerToolTipManager? = null

    @SuppressLint("MissingPermission")
    private fun registerBluetoothReceiver() {
        val adapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

        val hasBTConnectPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        // The flag is false when BLUETOOTH_CONNECT is not granted or the device has no adapter, so
        // the headset profile is only queried when both are available.
        setBluetoothHeadSetConnected(hasBTConnectPermission && adapter != null &&
                BluetoothAdapter.STATE_CONNECTED ==
                adapter.getProfileConnectionState(BluetoothProfile.HEADSET))

        binding.headphonesOnOffIcon.isActivated = isWiredHeadSetConnected() || isBluetoothHeadSetConnected()
        bluetoothHeadsetReceiver = BluetoothHeadsetIntentReceiver(binding)
        val bluetoothFilter = IntentFilter()
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
        registerReceiver(bluetoothHeadsetReceiver, bluetoothFilter)
        bluetoothHeadsetReceiverRegistered = true
    }

    private fun requestBluetoothPermission() {
        // Request code 101 marks Bluetooth results, and 100 marks recording results.
        EasyPermissions.requestPermissions(
                this, getString(R.string.need_permission_title),
                101, Manifest.permission.BLUETOOTH_CONNECT)
    }

    private fun requestRecordPermission() {
        EasyPermissions.requestPermissions(
                this, getString(R.string.need_permission_title),
                100, Manifest.permission.RECORD_AUDIO)
    }

    private fun selectUnSelectGroupSelection(select:Boolean){
        binding.groupSelectionCheckBox.isChecked=select
        mixerViewModel.setGroupSelection(select)
        binding.tracksLayout.setGroupSelection(select)
        AnalyticsHelper.getInstance(this).sendMixerEvent("event_song_maker_multi_select_click")
    }

    private fun setup() {
        // With no project loaded, this starts loading and returns, so nothing below runs on this
        // pass.
        if (mixerViewModel.mixerProject == null) {
            mixerViewModel.loadProject()
            return
        }

        UserLocalPrefs.setUnfinishedProjectPath(mixerViewModel.mixerProject?.rootDirectoryPath)
        mixerViewModel.delayedHideProgress()

        binding.recordTrackView.setMixerRecordTrack(mixerViewModel.recordTrack)
        val isNewProject = mixerViewModel.isNewProject()
        binding.isEmptyProject = isNewProject

        mixerViewModel.recordingManager = MixerRecordingManager(mixerViewModel, binding)
        mixerViewModel.recordingManager?.setRecordingUpdateListener { t ->
            val playbackMS = t.toInt()
            val player = mixerViewModel.player
            // The timeline follows the recording position only when a player exists and is paused.
            // With a null player it does not scroll.
            if (player != null && !player.isPlaying) {
                val px = TimeLineConstants.milliSecsToPixels(playbackMS.toDouble())
                binding.drawerHorizontalScroll.scrollTo(px.toInt(), 0, false)
            }
        }
        initPlayer()
        mixerViewModel.addSampleListener = binding.tracksLayout

        // The helper is created once and then reused. The `!!` calls below rely on it being set
        // here.
        if (mixerViewModel.metaDataHelper == null) {
            mixerViewModel.metaDataHelper = MixerMetaDataHelper(mixerViewModel.mixerProject?.getMetaDataFile())
        }
        mixerViewModel.metaDataHelper!!.setTrackList(mixerViewModel.getTracks())
        // The stored zoom must be applied before tracksLayout.setup, so tracks are laid out at
        // that scale. The view model then copies the zoom from TimeLineConstants.
        TimeLineConstants.setScale(mixerViewModel.metaDataHelper!!.getTimeLineZoom())
        mixerViewModel.setCurrentTimelineZoom(TimeLineConstants.timeLineZoom)
        binding.tracksLayout.setup(mixerViewModel)
        fitContent()
        updatePlaybackPreviewValue(0)
        updateMemoryPreview()
        addAction(0)

        // The tools panel is hidden while the mixer is empty.
        binding.mixerToolsPanel.root.visibility = if (mixerViewModel.isEmpty()) View.GONE else View.VISIBLE
        mixerSampleToolsHelper.checkAreToolsAvailable()
        tooltipManager?.showMixerFirstOpenToolTips()

        // The hint only appears for non-first installs while the pref is still true. First
        // installs set it to false, so they never see it. The panel scrolls by 4.5 steps, e.g. a
        // 40 px step gives 180 px.
        if (!CommonUtils.isFirstInstall(this) && Prefs.getBoolean("noise.and.vocal.tooltip", true)) {
            if (CommonUtils.isLandscape(resources)) {
                (binding.mixerToolsPanel.scrollPanel as ScrollView).scrollBy(0, (4.5 * resources.getDimensionPixelSize(R.dimen.tool_panel_scroll_by)).toInt())
            } else {
                (binding.mixerToolsPanel.scrollPanel as HorizontalScrollView).scrollBy((4.5 * resources.getDimensionPixelSize(R.dimen.tool_panel_scroll_by)).toInt(), 0)
            }
            tooltipManager?.showNewNoiseAndVocalToolsHint()
        } else {
            Prefs.putBoolean("noise.and.vocal.tooltip", false)
        }
        setIndicatorViewPosition()
        //Scroll to last position
        binding.root.postDelayed({
            val px = TimeLineConstants.milliSecsToPixels(mixerViewModel.playbackMS.toDouble())
            binding.drawerHorizontalScroll.scrollTo(px.toInt(), 0)
            setIndicatorViewPosition()
        }, 200)
    }
}
