package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.WAVHeader
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.slideshow.VideoChooserActivity
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {

    lateinit var binding: ActivityAudioMixerBinding

    lateinit var mixerViewModel: AudioMixerViewModel

    /**
     * this is the object that contains and manage the sample tools panel data
     * */
    private lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper

    var tooltipManager: MixerToolTipManager? = null
    private lateinit var audioChooserSheetFragment: AudioChooserSheetFragment

    private var isPendingStartPlayer = false

    private fun makeScrollButtonShake() {
        val fromXDelta = 0f
        // Portrait shakes horizontally, landscape vertically, by the same dimension.
        val toXDelta = if (CommonUtils.isLandscape(resources)) 0f else -resources.getDimension(R.dimen.scroll_button_shake_distance)
        val fromYDelta = if (CommonUtils.isLandscape(resources)) -resources.getDimension(R.dimen.scroll_button_shake_distance) else 0f
        val toYDelta = 0f

        val animate: Animation = TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta)
        animate.duration = 700
        // Goes back and forth until the animation is cleared from the view.
        animate.repeatCount = Animation.INFINITE
        animate.repeatMode = Animation.REVERSE
        binding.mixerToolsPanel.scrollByToolsPanelBtnImage.startAnimation(animate)
    }

    private fun mixerMixNextBunch(trackList: List<MixerTrack>, currentWrittenBytes: Long): ByteArray {
        // The first chunk is 352 bytes shorter than the rest (499648 vs 500000). Each chunk starts
        // zero-filled, so if every track is skipped it stays silent.
        val outputBytes = if (currentWrittenBytes == 0L) ByteArray(499648) else ByteArray(500000)
        for (track in trackList) {
            if (!track.isMute && !track.isEmpty)
                track.mixAudioData(outputBytes, currentWrittenBytes, 500000, mixerViewModel.decreaseByHalfWhenMix())
        }
        return outputBytes
    }

    /**
     * Writes the raw mix to outputFileNoHeader, then copies it behind a WAV header into
     * outputFile. Progress runs 0–50 while mixing, 50–75 while copying, and 75–100 during the
     * timed wait for non-premium users. Cancelling at any stage reports onSuccess(false), not
     * onFail.
     */
    private fun mixerMixTracksSync(trackList: List<MixerTrack>, durationMS: Int, outputFile: File, outputFileNoHeader: File, progressCallback: ProgressCallback<Long>?, actionCallback: ActionCallback<Boolean>) {
        // Frame count from duration, e.g. 2000 ms gives 2 * 44100 = 88200.
        val dataLength = ((durationMS / 1000f - 0f) * 44100).toInt()

        try {
            val fosNoHeader = FileOutputStream(outputFileNoHeader)

            val mixerTime = durationMS.toLong()
            val maxBytesForTime = TimeLineConstants.getBytesForMSLong(mixerTime)

            if (trackList.isEmpty())
                actionCallback.onFail("Empty list")
            val timeStartExport = System.currentTimeMillis()
            var progressValue = 0L
            var writtenBytes: Long = 0
            progressCallback?.onProgressStart(100)
            // Steps by whole 500000-byte chunks, so the raw file can run past maxBytesForTime by
            // up to one chunk.
            while (writtenBytes < maxBytesForTime) {
                if (cancelExport) {
                    actionCallback.onSuccess(!cancelExport)
                    return
                }
                val buffExport = mixerMixNextBunch(trackList, writtenBytes)
                fosNoHeader.write(buffExport)
                writtenBytes += 500000
                // Mixing covers the first half of the bar, e.g. 500000 written of 1000000 gives
                // 25.
                progressValue = (writtenBytes * 50f / maxBytesForTime).toLong()
                progressCallback?.onProgress(progressValue)
            }

            fosNoHeader.close()


            var fileInputStream = RandomAccessFile(outputFileNoHeader, "r")
            var fos = FileOutputStream(outputFile)

            val byteHeader = WAVHeader.getWAVHeader(
                44100,
                2,
                dataLength
            )
            fos.write(byteHeader)

            fileInputStream.seek(0)

            val buffSize = 1024
            val buffer = ByteArray(buffSize)
            val fileSize = fileInputStream.length()
            var packetSize = 0L // bytes copied so far, used for progress

            //this code can read big file without complete buffer
            while (fileInputStream.read(buffer) > 0) {
                if (cancelExport) {
                    actionCallback.onSuccess(!cancelExport)
                    return
                }

                // Counts whole buffers even when the last read is shorter, so this phase can
                // slightly exceed its 25-point share.
                packetSize += buffSize
                fos.write(buffer)
                progressCallback?.onProgress(progressValue + (packetSize.toFloat() / fileSize * 25).toLong())
            }
            progressValue = 75L
            fos.close()
            fileInputStream.close()
            if (SubscriptionConstants.isPremiumUser) {
                progressCallback?.onProgress(100)
                actionCallback.onSuccess(!cancelExport)
            } else {
                val timeSpentMS = System.currentTimeMillis() - timeStartExport
                // Sets a minimum total export time for non-premium users that grows with mix
                // length, e.g. under 1 minute waits at least 4 s.
                val speculativeTimeMS = when {
                    mixerTime < TimeUnit.MINUTES.toMillis(1) -> TimeUnit.SECONDS.toMillis(4)
                    mixerTime < TimeUnit.MINUTES.toMillis(3) -> TimeUnit.SECONDS.toMillis(15)
                    mixerTime < TimeUnit.MINUTES.toMillis(6) -> TimeUnit.SECONDS.toMillis(15)
                    mixerTime < TimeUnit.MINUTES.toMillis(10) -> TimeUnit.SECONDS.toMillis(20)
                    mixerTime < TimeUnit.MINUTES.toMillis(15) -> TimeUnit.SECONDS.toMillis(25)
                    mixerTime < TimeUnit.MINUTES.toMillis(20) -> TimeUnit.SECONDS.toMillis(30)
                    mixerTime < TimeUnit.MINUTES.toMillis(30) -> TimeUnit.SECONDS.toMillis(35)
                    else -> TimeUnit.SECONDS.toMillis(60)
                }

                if (timeSpentMS < speculativeTimeMS) {
                    // Ticks every 50 ms on the view's thread, moving progress linearly from 75 to
                    // 100. Example: speculativeTimeMS 4000, timeSpentMS 1000, first tick
                    // remainTime 2950 gives 75 + (25 - 18.44) = 81.
                    var remainTime = speculativeTimeMS - timeSpentMS
                    binding.root.postDelayed(object : Runnable {
                        override fun run() {
                            if (cancelExport) {
                                actionCallback.onSuccess(!cancelExport)
                                return
                            }
                            remainTime -= 50L
                            if (remainTime <= 0L) {
                                progressCallback?.onProgress(100)
                                actionCallback.onSuccess(!cancelExport)
                                return
                            }
                            progressCallback?.onProgress(progressValue + (25f - remainTime.toFloat() / speculativeTimeMS * 25f).toLong())
                            binding.root.postDelayed(this, 50)
                        }
                    }, 50)
                } else {
                    progressCallback?.onProgress(100)
                    actionCallback.onSuccess(!cancelExport)
                }
            }
        } catch (exception: FileNotFoundException) {
            actionCallback.onFail(exception.message)
        } catch (exception: IOException) {
            actionCallback.onFail(exception.message)
        }
    }

    /**
     * Read by both export loops and the delayed progress runnable; setting it stops each at its
     * next check.
     */
    private var cancelExport: Boolean = false

    private fun onRecClicked() {
        val r = Runnable {
            // The first click clears "second.first.tooltip" and toggles recording. A later click
            // while not recording, with "second.record.tooltip" still set, shows the hint once
            // instead of recording.
            if (!Prefs.getBoolean("second.first.tooltip", true) && Prefs.getBoolean(
                    "second.record.tooltip",
                    true
                ) && !mixerViewModel.isRecording()
            ) {
                tooltipManager?.showSecondRecHint()
                Prefs.putBoolean("second.record.tooltip", false)
            } else {
                Prefs.putBoolean("second.first.tooltip", false)
                mixerViewModel.recordingManager?.onRecClicked()
                mixerSampleToolsHelper.checkAreToolsAvailable()
                mixerSampleToolsHelper.closeToolsPanel(true)
            }
        }
        // Recording is refused while samples are lifted above the tracks.
        if (binding.tracksLayout.hasOnTopSamples) {
            Toast.makeText(this, R.string.please_drop_samples, Toast.LENGTH_LONG).show()
        } else {
            r.run()
        }
    }

    private fun onUpdateMeta() {
        binding.isEmptyProject = mixerViewModel.isEmpty()
        updateDurationPreviewValue()
        mixerViewModel.updatePlayer()
        mixerViewModel.updateMetaDataHelper()
        updateMemoryPreview()
    }


    @Suppress("UNUSED_PARAMETER")
    private fun openAudioChooser(startPage: Int, openFor: AudioChooserActivity.AudioChooserOpenFor = AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE) {
        audioChooserSheetFragment.openFor = openFor
        audioChooserSheetFragment.open(
            if (CommonUtils.isLandscape(resources)) MixerToolSheetFragment.OpenSide.RIGHT else MixerToolSheetFragment.OpenSide.BOTTOM
        )
    }

    private fun openVideoChooser() {
        val intent = Intent(this, VideoChooserActivity::class.java)
        intent.putExtra("extra_show_landscape", true)
        // The result comes back with request code 10001.
        startActivityForResult(intent, 10001)
    }

    private fun playStop(buttonClick: Boolean) {
        if (binding.tracksLayout.hasOnTopSamples) {
            Toast.makeText(this, R.string.please_drop_samples, Toast.LENGTH_LONG).show()
        } else {

            if (mixerViewModel.player!!.isPlaying) {
                mixerViewModel.player!!.stopPlayer(false)
                setPlaying(false)
            } else if (mixerViewModel.checkHasPlayingTracks(true)) {
                isPendingStartPlayer = false
                // Rewinds to 0 only for a button press at or past the end; other calls resume from
                // playbackMS.
                mixerViewModel.player?.seekTo(if (mixerViewModel.playbackMS >= mixerViewModel.playingDurationMS && buttonClick) 0 else mixerViewModel.playbackMS, true)
                mixerViewModel.player!!.play {
                    mixerViewModel.updatePlayingTracks()
                    setPlaying(true)
                }
            }
        }
    }

    // runs the processing on the IO dispatcher
    private fun processToAddAudios(originalFilePath: String, removeSource: Boolean, callback: (file: File) -> Unit) {
        // lifecycleScope cancels this job when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO) {
            processToAddAudiosJob(
                originalFilePath, this@AudioMixerActivity, removeSource,
                callback
            )
        }
    }

    private fun processToAddVideo(originalFilePath: String, callback: (file: File) -> Unit) {
        lifecycleScope.launch(Dispatchers.IO) {
            processToAddVideoJob(originalFilePath, this@AudioMixerActivity, callback)
        }
    }

    private fun readIntent() {
        val intent = intent ?: return
        // Without a "project" extra the current mixer project stays as it is.
        if (intent.hasExtra("project")) {
            val project = EditorProject(intent.getStringExtra("project") ?: "")
            mixerViewModel.setMixerProject(project)
        }
        // Defaults to export when no next action is passed.
        mixerViewModel.setNextAction(intent.getSerializableExtra("extra.next.action") as ToolNextAction? ?: ToolNextAction.NEXT_ACTION_EXPORT)
    }

}
