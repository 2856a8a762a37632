/*
 * Plays 16-bit stereo 44.1 kHz PCM taken from WAV files on numbered pads and reports load and
 * finish events over a Flutter method channel. loadSample reads a file on a background thread,
 * keeps the bytes after the data chunk header and stores them with a computed duration per pad.
 * playSample then streams those bytes into a fresh low-latency AudioTrack on its own thread. The
 * pad-keyed maps are shared between caller and worker threads, and isPlayingMap together with
 * activeTracks decides when a playback loop must end. After release, playSample returns at once.
 */
package com.solvafen.beatbox

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.os.Handler
import android.os.Looper

import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.io.RandomAccessFile
import java.util.concurrent.ConcurrentHashMap

import kotlin.concurrent.thread

class DrumPadPlayer(
    private val context: Context,
    private val channel: MethodChannel
) {
    companion object {
        private const val SAMPLE_RATE = 44100
        private const val CHANNELS = 2
        private const val BYTES_PER_SAMPLE = 2
        private const val BYTES_PER_FRAME = CHANNELS * BYTES_PER_SAMPLE // 4
        private const val WAV_HEADER_SIZE = 44
    }

    private val loadedSamples = ConcurrentHashMap<Int, ByteArray>()
    private val sampleDurations = ConcurrentHashMap<Int, Int>()
    /**
     * Holds only the track of a pad's current playback; a loop compares against it by identity to
     * notice it was stopped or replaced.
     */
    private val activeTracks = ConcurrentHashMap<Int, AudioTrack>()
    private val isPlayingMap = ConcurrentHashMap<Int, Boolean>()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Set once by release and never reset.
     */
    private var isReleased = false

    fun loadSample(padIndex: Int, filePath: String) {
        thread(name = "DrumPadLoad-$padIndex") {
            var raf: RandomAccessFile? = null
            try {
                val file = File(filePath)
                // A missing or empty file clears whatever the pad held, so a stale sample is not
                // kept.
                if (!file.exists() || file.length() == 0L) {
                    unloadSample(padIndex)
                    return@thread
                }

                raf = RandomAccessFile(file, "r")
                // Only the first 256 bytes, or the whole file if shorter, are searched for the
                // data chunk.
                val headerBytes = ByteArray(minOf(256, file.length().toInt()))
                raf.read(headerBytes)

                val dataOffset = findWavDataOffset(headerBytes)
                // Everything from the data offset to the end of the file is taken as audio.
                val dataSize = file.length().toInt() - dataOffset
                val audioData = ByteArray(dataSize)
                raf.seek(dataOffset.toLong())
                raf.readFully(audioData)
                raf.close()

                loadedSamples[padIndex] = audioData

                // The duration comes from the fixed constants, not the header: 44100 × 2 × 2 =
                // 176400 bytes per second, so 88200 data bytes give 500 ms.
                val bytesPerSecond = SAMPLE_RATE * CHANNELS * BYTES_PER_SAMPLE
                val durationMs = (dataSize * 1000L) / bytesPerSecond
                sampleDurations[padIndex] = durationMs.toInt()

                // Method channel calls must run on the main thread, hence the post.
                mainHandler.post {
                    channel.invokeMethod("onSampleLoaded", mapOf(
                        "padIndex" to padIndex,
                        "durationMs" to durationMs.toInt()
                    ))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Closes the file if the failure came before the normal close; the pad keeps its
                // previous sample.
                try { raf?.close() } catch (_: Exception) {}
            }
        }
    }

    // Locates the "data" chunk in the header; the PCM data starts after its 4-byte size field
    private fun findWavDataOffset(fileBytes: ByteArray): Int {
        var i = 0
        while (i < fileBytes.size - 4) {
            if (fileBytes[i] == 'd'.code.toByte() &&
                fileBytes[i + 1] == 'a'.code.toByte() &&
                fileBytes[i + 2] == 't'.code.toByte() &&
                fileBytes[i + 3] == 'a'.code.toByte()) {
                // Adding 8 skips the 4-byte tag and the 4-byte size field, so "data" found at 36
                // gives offset 44.
                return i + 8
            }
            i++
        }
        // With no match, the canonical 44-byte header length is assumed.
        return WAV_HEADER_SIZE
    }

    fun unloadSample(padIndex: Int) {
        stopSample(padIndex)
        loadedSamples.remove(padIndex)
        sampleDurations.remove(padIndex)
    }

    fun playSample(padIndex: Int) {
        if (isReleased) return
        val audioData = loadedSamples[padIndex] ?: return

        // Stopping comes before setting the flag, since stopSample clears it; the other order
        // would end the new playback at once.
        stopSample(padIndex)
        isPlayingMap[padIndex] = true

        thread(name = "DrumPadPlay-$padIndex") {
            try {
                val minBufSize = AudioTrack.getMinBufferSize(
                    SAMPLE_RATE,
                    AudioFormat.CHANNEL_OUT_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT
                )
                // At least 4096 bytes; this size serves as the track buffer and as the chunk
                // written on each loop pass.
                val bufSize = maxOf(minBufSize, 4096)

                val track = AudioTrack.Builder()
                    .setAudioAttributes(
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    .setAudioFormat(
                        AudioFormat.Builder()
                            .setSampleRate(SAMPLE_RATE)
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .build()
                    )
                    .setBufferSizeInBytes(bufSize)
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .setPerformanceMode(AudioTrack.PERFORMANCE_MODE_LOW_LATENCY)
                    .build()

                // Registered before play so that stopSample on another thread can find and stop
                // this track.
                activeTracks[padIndex] = track
                track.play()

                var offset = 0
                // The flag is rechecked after each blocking write, so stopSample or release ends
                // playback within one chunk. A retrigger puts a new track in activeTracks, which
                // also ends this loop.
                while (offset < audioData.size && isPlayingMap[padIndex] == true && activeTracks[padIndex] === track && !isReleased) {
                    val toWrite = minOf(bufSize, audioData.size - offset)
                    if (toWrite <= 0) break
                    track.write(audioData, offset, toWrite)
                    offset += toWrite
                }

                // Only this playback's own entry is cleared, so a retriggered playback goes on.
                if (activeTracks.remove(padIndex, track)) isPlayingMap[padIndex] = false

                // stopSample may already have stopped and released the track, so errors here are
                // ignored.
                try {
                    track.stop()
                    track.release()
                } catch (_: Exception) {}

                // onSampleFinished is sent whether playback reached the end or was stopped or
                // replaced.
                mainHandler.post {
                    channel.invokeMethod("onSampleFinished", mapOf("padIndex" to padIndex))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // On failure the pad's entries are removed, so isSamplePlaying reports false.
                isPlayingMap.remove(padIndex)
                activeTracks.remove(padIndex)
            }
        }
    }

    fun stopSample(padIndex: Int) {
        isPlayingMap[padIndex] = false
        val track = activeTracks.remove(padIndex)
        try {
            track?.stop()
            track?.release()
        } catch (_: Exception) {}
    }

    fun stopAll() {
        // Keys are copied first because stopSample removes entries while the loop runs.
        val keys = activeTracks.keys.toList()
        for (key in keys) {
            stopSample(key)
        }
    }

    /**
     * True while any pad's flag is set, including the gap before its thread starts the track.
     */
    fun isAnyPlaying(): Boolean = isPlayingMap.values.any { it }

    fun isSamplePlaying(padIndex: Int): Boolean = isPlayingMap[padIndex] == true

    /**
     * Returns 0 for a pad with no loaded sample.
     */
    fun getSampleDuration(padIndex: Int): Int = sampleDurations[padIndex] ?: 0

    fun release() {
        // The flag is set before stopping so running loops and new playSample calls halt at their
        // next check.
        isReleased = true
        stopAll()
        loadedSamples.clear()
        sampleDurations.clear()
    }
}
