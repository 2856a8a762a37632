package com.solvafen.beatbox

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log

import com.naman14.androidlame.AndroidLame
import com.naman14.androidlame.LameBuilder

import java.io.FileOutputStream

import kotlin.concurrent.thread

/**
 * Records the microphone straight to an MP3 file for the Flutter shell's mp3_recorder channel: mic
 * PCM is read on a record thread and encoded with LAME as it is read (as thread/Mp3Recorder does
 * for the native recorder). While paused the mic is stopped and nothing is written, so the file
 * holds only the recorded parts; stop ends the stream and returns once the file is complete.
 */
class NativeMp3Recorder(
    private val outputPath: String,
    private val sampleRate: Int,
    private val channels: Int,
    private val bitrate: Int,
    private val quality: Int
) {
    companion object {
        private const val TAG = "NativeMp3Recorder"
    }

    @Volatile
    private var isRecording = false

    @Volatile
    private var isPaused = false

    private var recordThread: Thread? = null

    fun start() {
        if (isRecording) return
        isRecording = true
        isPaused = false
        recordThread = thread(name = "NativeMp3Recorder") {
            try {
                record()
            } catch (e: Exception) {
                Log.e(TAG, "Recording to $outputPath failed", e)
            }
        }
    }

    fun pause() {
        isPaused = true
    }

    fun resume() {
        isPaused = false
    }

    /** Stops recording and waits until the MP3 file is finished. A second call does nothing. */
    fun stop() {
        isRecording = false
        try {
            recordThread?.join()
        } catch (_: InterruptedException) {
        }
        recordThread = null
    }

    private fun record() {
        val channelMask = if (channels == 1) AudioFormat.CHANNEL_IN_MONO else AudioFormat.CHANNEL_IN_STEREO
        var bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT)
        // 100 ms of audio when the platform gives no size; whole frames either way, as AudioRecord takes them.
        if (bufferSize <= 0) bufferSize = sampleRate / 10 * channels * 2
        bufferSize = (bufferSize + channels * 2 - 1) / (channels * 2) * (channels * 2)
        val audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelMask,
            AudioFormat.ENCODING_PCM_16BIT,
            bufferSize
        )
        val androidLame: AndroidLame = LameBuilder()
            .setInSampleRate(sampleRate)
            .setOutChannels(channels)
            .setOutBitrate(bitrate)
            .setOutSampleRate(sampleRate)
            .setMode(if (channels == 1) LameBuilder.Mode.MONO else LameBuilder.Mode.STEREO)
            .setQuality(quality)
            .build()

        // Interleaved 16-bit samples as read, split into left and right for the encoder.
        val pcm = ShortArray(bufferSize / 2)
        val left = ShortArray(pcm.size / channels)
        val right = ShortArray(pcm.size / channels)
        // LAME's worst-case output size: 1.25 times the input plus 7200 bytes.
        val mp3Buffer = ByteArray((7200 + bufferSize * 1.25).toInt())

        try {
            FileOutputStream(outputPath).use { fos ->
                audioRecord.startRecording()
                var micRunning = true
                while (isRecording) {
                    if (isPaused) {
                        if (micRunning) {
                            audioRecord.stop()
                            micRunning = false
                        }
                        Thread.sleep(10)
                        continue
                    }
                    if (!micRunning) {
                        audioRecord.startRecording()
                        micRunning = true
                    }
                    val readSize = audioRecord.read(pcm, 0, pcm.size)
                    if (readSize < 0) {
                        Log.e(TAG, "AudioRecord read error $readSize")
                        break
                    }
                    val frames = readSize / channels
                    if (frames == 0) continue
                    for (i in 0 until frames) {
                        if (channels == 1) {
                            left[i] = pcm[i]
                            right[i] = pcm[i]
                        } else {
                            left[i] = pcm[i * 2]
                            right[i] = pcm[i * 2 + 1]
                        }
                    }
                    val encodedSize = androidLame.encode(left, right, frames, mp3Buffer)
                    if (encodedSize < 0) {
                        Log.e(TAG, "Lame encode error $encodedSize")
                        break
                    }
                    fos.write(mp3Buffer, 0, encodedSize)
                }
                if (micRunning) audioRecord.stop()
                // The encoder's last frames are written before the file is closed.
                val flushedSize = androidLame.flush(mp3Buffer)
                if (flushedSize > 0) fos.write(mp3Buffer, 0, flushedSize)
            }
        } finally {
            isRecording = false
            androidLame.close()
            audioRecord.release()
        }
    }
}
