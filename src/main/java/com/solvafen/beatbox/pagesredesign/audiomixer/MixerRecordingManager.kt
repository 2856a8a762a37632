/*
 * Records a new mixer track from the microphone: each tap toggles between starting and stopping a
 * stereo 44.1 kHz WAV capture into a file from the view model's record track. Starting can first
 * start playback of the other tracks and begin capture only inside the player's start callback, so
 * the recorded start position matches the playback clock. While capturing, a handler re-posts a
 * ticker that pushes elapsed time to the view model and to a listener. Stopping finalizes the file
 * and hands it to the view model as a sample at that start position.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.view.View
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.isBluetoothHeadSetConnected
import com.solvafen.beatbox.isWiredHeadSetConnected
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioSource
import com.solvafen.beatbox.utils.media.AudioUtils

import java.io.File
import java.io.IOException

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

class MixerRecordingManager(
    private val audioMixerViewModel: AudioMixerViewModel,
    private val binding: ActivityAudioMixerBinding
) {
    private var context: Context = binding.root.context

    var isRecording = false
        private set
    private var recordStartTime: Long = 0
    var recordFile: File? = null
    private var recorder: Recorder? = null
    /**
     * Receives the position on the mixer timeline in milliseconds, meaning elapsed capture time
     * plus the track's start position, not the elapsed time alone.
     */
    var recordingUpdateListener: (Int) -> Unit = {}

    /**
     * The no-argument Handler binds to the looper of the thread that builds this manager, so the
     * ticker runs on that thread.
     */
    private val currentRecDurationHandler = Handler()
    private var screenWidth: Int = context.resources.displayMetrics.widthPixels

    private var indicatorMarkerWidth: Int = context.resources.getDimensionPixelSize(R.dimen.playback_marker_width)

    /**
     * Sets the recording flags and UI before capture begins, so the screen leaves its
     * empty-project state at once, even when capture waits for playback to start.
     */
    private fun startRec(startPlayingAll: Boolean) {
        isRecording = true
        val track: MixerRecordTrack = audioMixerViewModel.recordTrack!!
        track.isRecording = true
        binding.setIsEmptyProject(false)
        binding.setIsRecording(true)
        // Capture is wrapped in a runnable so that it can run right away or be deferred into the
        // player's play callback.
        val runnable = Runnable {
            recordFile = audioMixerViewModel.recordTrack!!.getNewRecorderAudio(context)
            recorder = OmRecorder.wav(
                PullTransport.Default(AudioUtils.getMic(AudioSource.MIC, AudioChannel.STEREO, AudioSampleRate.HZ_44100)),
                recordFile
            )
            // Taken just before capture starts and used by the ticker as the base for elapsed
            // time.
            recordStartTime = System.currentTimeMillis()
            recorder?.startRecording()

            binding.recordTrackView.visibility = View.VISIBLE
            // Taken from the playback clock when capture starts. For example, with playback at
            // 5000 ms, the recording is later placed at 5000 ms.
            audioMixerViewModel.recordTrack!!.recordStartPosMS = audioMixerViewModel.playbackMS
            binding.tracksLayout.startRecord()
            currentRecDurationHandler.post(currentRecDurationRunnableMillis)
        }
        if (startPlayingAll) {
            // Playback starts first only when the view model reports tracks to play; otherwise
            // capture begins without playback.
            if (audioMixerViewModel.checkHasPlayingTracks(false)) {
                audioMixerViewModel.player!!.play {
                    audioMixerViewModel.updatePlayingTracks()
                    audioMixerViewModel.setIsPlaying(true)
                    runnable.run()
                }
            } else {
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    // Publishes the elapsed recording time every 10 ms while recording
    private val currentRecDurationRunnableMillis: Runnable = object : Runnable {
        override fun run() {
            // Worked example: a start at 1,000,000 and a tick at 1,002,500 give 2500 ms. With a
            // start position of 5000, the listener receives 7500.
            val duration: Int = (System.currentTimeMillis() - recordStartTime).toInt()
            audioMixerViewModel.setRecordDuration(duration)
            recordingUpdateListener.invoke(duration + audioMixerViewModel.recordTrack!!.recordStartPosMS)
            // Re-posts itself until stopRec or onDestroy removes it from the handler.
            currentRecDurationHandler.postDelayed(this, 10)
            binding.tracksLayout.invalidate()
        }
    }

    private fun stopRec() {
        isRecording = false
        binding.setIsRecording(false)
        audioMixerViewModel.recordTrack!!.isRecording = false
        // Removing the ticker here stops duration updates before the file is finalized.
        currentRecDurationHandler.removeCallbacks(currentRecDurationRunnableMillis)
        // Unlike the start condition, stopping playback also requires that the player can play
        // something.
        if ((isWiredHeadSetConnected || isBluetoothHeadSetConnected) && audioMixerViewModel.player!!.canPlaySomething() && UserLocalPrefs.playWhileRecord) {
            audioMixerViewModel.player!!.stopPlayer(false)
            audioMixerViewModel.setIsPlaying(false)
        }
        binding.tracksLayout.stopRecord()
        // With no recorder created, there is nothing to finalize and the record track is left
        // untouched.
        recorder?.let {
            try {
                it.stopRecording()
                AnalyticsHelper.getInstance(context).sendMixerEvent("event_mixer_done_rec")
                binding.recordTrackView.visibility = View.GONE
                audioMixerViewModel.addSample(
                    recordFile!!, null, audioMixerViewModel.recordTrack!!.recordStartPosMS,
                    isRec = false, removeSource = false, isBeat = false, isVideoExtract = false, showAdAfterAdd = false
                )
                // Reached only when stopRecording succeeds; if it throws IllegalStateException, the
                // track is not reset and the record view stays visible.
                audioMixerViewModel.recordTrack!!.reset()
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(context, R.string.problem_with_record, Toast.LENGTH_LONG).show()
                binding.recordTrackView.visibility = View.GONE
                audioMixerViewModel.recordTrack!!.reset()
            } catch (e: IllegalStateException) {
                Toast.makeText(context, R.string.problem_with_record, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The ticker is removed first so it cannot fire after the screen is gone. A capture stopped
     * here is never added as a sample, and failures are only logged.
     */
    fun onDestroy() {
        currentRecDurationHandler.removeCallbacks(currentRecDurationRunnableMillis)
        if (isRecording) {
            isRecording = false
            try {
                recorder?.stopRecording()
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun onRecClicked() {
        // Headset state is re-read on every tap and stored in shared values that stopRec later
        // reads for its own playback check.
        val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        isWiredHeadSetConnected = am.isWiredHeadsetOn

        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // Counts as connected only with BLUETOOTH_CONNECT granted (Android 12 and newer), an
        // adapter present and the HEADSET profile connected.
        isBluetoothHeadSetConnected = (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.BLUETOOTH_CONNECT
        ) == PackageManager.PERMISSION_GRANTED) && (bluetoothAdapter != null
                && BluetoothProfile.STATE_CONNECTED == bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET))

        // All tracks play along only with a wired or Bluetooth headset and playWhileRecord, the
        // same condition stopRec uses to stop them.
        if (!isRecording) startRec((isWiredHeadSetConnected || isBluetoothHeadSetConnected) && UserLocalPrefs.playWhileRecord)
        else stopRec()

        // Reflects the state after the toggle; isRecording is already false after stopRec, even if
        // stopping threw.
        binding.setIsRecording(isRecording)
        binding.overlayPlayStopBtn.isActivated = isRecording
    }
}
