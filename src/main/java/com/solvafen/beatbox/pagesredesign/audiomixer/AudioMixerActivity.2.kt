package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.pagesredesign.main.MixerSettingsFragment
import com.solvafen.beatbox.thread.MixerPlayer
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    lateinit var binding: ActivityAudioMixerBinding
    lateinit var mixerViewModel: AudioMixerViewModel
    private var cancelExport = false
    var pendingFixingSample: MixerTrackSample? = null
    private lateinit var progressHelper : ProgressHelper
    private fun export() {

        val cancelExportListener = View.OnClickListener { v ->
            cancelExport = true
        }
        progressHelper.show(getString(R.string.exporting), true, cancelExportListener)

        val actionCallback = ActionCallback<Boolean> { success ->
            SimpleExecutor.instance.lunchOnUI{
                // The result is a nullable Boolean, so null counts as a failure, the same as
                // false.
                if (success == true) {
                    if (mixerViewModel.nextAction == ToolNextAction.NEXT_ACTION_EXPORT) {
                        UserLocalPrefs.addFinalActionsCount()
                        mixerViewModel.currentTimelineZoom = TimeLineConstants.timeLineZoom
                        val intent = Intent(this, ExportActivity::class.java)
                        intent.putExtra("extra.output.file.name.prefix", mixerViewModel.openAs.tool as Serializable)
                        intent.putExtra("extra.exported.file.duration.ms", mixerViewModel.playingDurationMS)
                        intent.putExtra("extra.output.file.path", FileContentHelper.getToolExportResultAudioFile(this).path)
                        startActivityForResult(intent, 2001)
                        // The unfinished-project path is cleared only on the export path. The
                        // close(true) branch leaves it set.
                        UserLocalPrefs.setUnfinishedProjectPath(null)
                        mixerViewModel.updateMetaDataHelper(mixerViewModel.currentTimelineZoom)
                    } else {
                        close(true)
                    }
                    progressHelper.hideProgress()
                } else {
                    progressHelper.forceHideProgress()
                }
            }

        }
        // Metadata is saved on the calling thread before the background mix starts.
        mixerViewModel.updateMetaDataHelper(mixerViewModel.currentTimelineZoom)

        SimpleExecutor.instance.lunchOnBackground {
            mixerMixTracksSync(
                trackList = mixerViewModel.player!!.playingTracks,
                duration = mixerViewModel.player?.playingDurationMS ?: 0,
                outputFile = FileContentHelper.getToolExportResultAudioFile(application),
                outputFileNoHeader = FileContentHelper.getToolExportResultAudioFileNoHeader(application),
                progressCallback = exportProgressCallback(this@AudioMixerActivity),
                actionCallback = actionCallback
            )
        }
    }

    private fun fixSampleSource(
        srcConvertedFile: File?,
        originalFilePath: String?,
        removeSource: Boolean,
        isVideoExtract: Boolean
    ) {
        // The property is copied to a local so the null check still holds inside the coroutine,
        // even if pendingFixingSample changes later.
        val sample = pendingFixingSample
        if (sample != null) {
            lifecycleScope.launch(Dispatchers.IO) {
                fixSampleSourceBody(srcConvertedFile,sample,removeSource,
                    this@AudioMixerActivity,originalFilePath,isVideoExtract
                )
            }
        }
    }
    private fun initMixerGeneralSettingsFragment() {
        val fragment = MixerSettingsFragment()
        fragment.showCommonSection = false
        fragment.invalidateDrawer = {
            binding.playWhileRecord = UserLocalPrefs.getPlayWhileRecord()
            MIXER_TRACK_HEIGHT =
                resources.getDimensionPixelOffset(R.dimen.editor_track_height)
            binding.tracksLayout.requestLayout()
        }
        fragment.zipProject={
            mixerViewModel.showProgress("Zipping...")
            lifecycleScope.launch(Dispatchers.IO){
                zipCurrentProject(this@AudioMixerActivity)
            }
        }
        supportFragmentManager.beginTransaction().replace(R.id.settings_container,fragment).commit()
        if (UserLocalPrefs.isFirstMixerProject()) {
            UserLocalPrefs.setFirstMixerProject(false)
        }
    }

    private fun initPlayer() {
        // Any earlier player is released before a new one replaces it.
        if (mixerViewModel.player != null) {
            mixerViewModel.player?.release()
        }
        mixerViewModel.player = MixerPlayer()
        // Tracks must be assigned before updatePlayingTracks() derives the playing set from them.
        mixerViewModel.player?.tracks=(mixerViewModel.tracks)
        mixerViewModel.updatePlayingTracks()
        // The listener is attached before start() so that no early callback is missed.
        mixerViewModel.player?.listener = (object : MixerPlayer.Listener {
            override fun stop() {
                setPlaying(false)
                binding.drawerHorizontalScroll.setAllowScroll(true)
            }

            override fun updatePlaybackMS(playbackMS: Float) {
                // The playback position is turned into pixels so the scroll view follows the
                // playhead at the current timeline scale.
                val pix = TimeLineConstants.milliSecsToPixels(playbackMS.toDouble())
                binding.drawerHorizontalScroll.scrollTo(pix.toInt(), 0, false)
                updatePlaybackPreviewValue(playbackMS.toInt())
                mixerViewModel.playbackMS = (playbackMS.toInt())
                binding.tracksLayout.setPlaybackMS(playbackMS)
            }

            override fun endPlaying() {
                binding.drawerHorizontalScroll.setAllowScroll(true)
                setPlaying(false)
                setIndicatorViewPosition()
            }
        })
        mixerViewModel.player?.start()
        updateDurationPreviewValue()
    }

    companion object {
        /**
         * This is shared by every instance of the activity.
         */
        private var MIXER_TRACK_HEIGHT = 0

    }
}
