package com.solvafen.beatbox.pagesredesign.drumpad.recording

import android.content.Context

import formats.ExportFormat

import media.MediaSaver

import pads.DrumPadSample

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Exports a [DrumPadRecording] to a mixed audio file:
 *   - mixes all hit samples at their recorded timestamps
 *   - writes the result as a 16-bit stereo 44100 Hz WAV
 *   - saves that WAV to the music directory
 */
object DrumPadRecordingExporter {

    private const val SAMPLE_RATE = 44100
    private const val CHANNELS = 2
    private const val BITS_PER_SAMPLE = 16
    private const val BYTES_PER_SAMPLE = BITS_PER_SAMPLE / 8

    /**
     * @param callback  called with (success, outputPath).
     */
    fun exportToAudio(
        context: Context,
        recording: DrumPadRecording,
        dpSamples: List<DrumPadSample>,
        callback: (success: Boolean, outputPath: String?) -> Unit
    ) {
        // Unlike the converter, this failure callback runs synchronously on the caller's thread.
        if (recording.isEmpty) {
            callback(false, null)
            return
        }

        CoroutineScope(Dispatchers.IO).launch {
            try {
                val totalDurationMs = calculateTotalDuration(recording, dpSamples)
                // Buffer values are interleaved stereo. For example, 2500 ms gives 110250 frames
                // and 220500 shorts.
                val totalFrames = (totalDurationMs * SAMPLE_RATE / 1000).toInt()
                val mixBuffer = ShortArray(totalFrames * CHANNELS)

                // Mix each hit into the buffer
                for (hit in recording.hits) {
                    val sample = dpSamples.getOrNull(hit.padIndex) ?: continue
                    if (!sample.file.exists()) continue

                    val startFrame = (hit.startTimeMs * SAMPLE_RATE / 1000).toInt()
                    mixSampleIntoBuffer(sample.file, mixBuffer, startFrame, hit.durationMs.toInt())
                }

                // Write to a temporary WAV file
                val tempWav = File(context.cacheDir, "drum_export_temp.wav")
                // Source PCM is added without resampling or channel conversion, so it is treated
                // as 16-bit stereo at 44100 Hz, the same as the output.
                writeWavFile(tempWav, mixBuffer, SAMPLE_RATE, CHANNELS, BITS_PER_SAMPLE)

                val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(Date())
                val outputName = "DrumPad_$timestamp.wav"
                val outDir = "Music/ExampleAudios"

                // The save result is passed on as reported by saveAudio. The temp file is deleted first.
                MediaSaver.saveAudio(
                    context, tempWav, outputName,
                    outDir, totalDurationMs.toInt(), ExportFormat.WAV
                ) { success, path ->
                    tempWav.delete()
                    CoroutineScope(Dispatchers.Main).launch {
                        callback(success, path)
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure before saveAudio reports (false, null) on the main thread.
                withContext(Dispatchers.Main) { callback(false, null) }
            }
        }
    }

    internal fun calculateTotalDuration(recording: DrumPadRecording, dpSamples: List<DrumPadSample>): Long {
        var maxEndMs = 0L
        for (hit in recording.hits) {
            val sample = dpSamples.getOrNull(hit.padIndex)
            // Uses the pad sample's full length when known and falls back to the hit's length. For
            // example, a hit at 2000 ms on a 300 ms sample ends at 2300, and the returned total is
            // 2800 with the tail.
            val endMs = hit.startTimeMs + (sample?.durationMs ?: hit.durationMs)
            if (endMs > maxEndMs) maxEndMs = endMs
        }
        return maxEndMs + 500 // small tail
    }

    /**
     * Reads a PCM WAV file's raw audio data and adds it into [outputBuffer]
     * at [startFrame], clamping each mixed value to the 16-bit range.
     */
    internal fun mixSampleIntoBuffer(sourceFile: File, outputBuffer: ShortArray, startFrame: Int, maxDurationMs: Int) {
        try {
            val audioData = readWavAudioData(sourceFile)
            if (audioData.isEmpty()) return
            // This limit counts interleaved values, not frames. For example, 250 ms gives 11025
            // frames, which is 22050 values.
            val maxFrames = (maxDurationMs * SAMPLE_RATE / 1000) * CHANNELS
            // Takes the smallest of source length, hit length and room left in the buffer. A start
            // past the end makes this zero or negative, so nothing is mixed.
            val sampleCount = minOf(audioData.size, maxFrames, outputBuffer.size - startFrame * CHANNELS)

            for (i in 0 until sampleCount) {
                val bufferIndex = startFrame * CHANNELS + i
                if (bufferIndex >= 0 && bufferIndex < outputBuffer.size) {
                    // Simple additive mix with saturation clamp
                    val mixed = outputBuffer[bufferIndex] + audioData[i]
                    // The sum is clamped instead of wrapping, so 30000 + 10000 becomes 32767.
                    outputBuffer[bufferIndex] = mixed.coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Reads raw PCM data from a WAV file (skips the 44-byte header,
     * assumes 16-bit PCM).
     */
    @Throws(IOException::class)
    private fun readWavAudioData(file: File): ShortArray {
        val stream = FileInputStream(file)
        val bytes = stream.readBytes()
        stream.close()
        val headerSize = 44

        // A file no longer than the header yields no samples, and the caller then skips it.
        if (bytes.size <= headerSize) return ShortArray(0)

        val pcmData = bytes.copyOfRange(headerSize, bytes.size)
        // An odd trailing byte is dropped.
        val shorts = ShortArray(pcmData.size / 2)
        val buffer = java.nio.ByteBuffer.wrap(pcmData).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        buffer.asShortBuffer().get(shorts)
        return shorts
    }

    /** Writes a minimal 44-byte WAV header followed by the PCM data. */
    @Throws(IOException::class)
    internal fun writeWavFile(
        outputFile: File,
        audioData: ShortArray,
        sampleRate: Int,
        channels: Int,
        bitsPerSample: Int
    ) {
        // With 44100 Hz stereo 16-bit, byteRate is 176400 and blockAlign is 4.
        val byteRate = sampleRate * channels * bitsPerSample / 8
        val blockAlign = channels * bitsPerSample / 8
        val dataSize = audioData.size * 2
        // 36 covers the header bytes after the RIFF size field: "WAVE" (4) plus the fmt chunk (24)
        // plus the data chunk header (8).
        val chunkSize = 36 + dataSize

        outputFile.outputStream().use { out ->

        // RIFF header
        out.write("RIFF".toByteArray(Charsets.UTF_8))
        out.write(intToBytes(chunkSize))
        out.write("WAVE".toByteArray(Charsets.UTF_8))

        // fmt sub-chunk
        out.write("fmt ".toByteArray(Charsets.UTF_8))
        out.write(intToBytes(16))               // sub-chunk size
        out.write(shortToBytes(1))              // PCM format
        out.write(shortToBytes(channels.toShort()))
        out.write(intToBytes(sampleRate))
        out.write(intToBytes(byteRate))
        out.write(shortToBytes(blockAlign.toShort()))
        out.write(shortToBytes(bitsPerSample.toShort()))

        // data sub-chunk
        out.write("data".toByteArray(Charsets.UTF_8))
        out.write(intToBytes(dataSize))

        val byteBuffer = java.nio.ByteBuffer.allocate(audioData.size * 2)
        byteBuffer.order(java.nio.ByteOrder.LITTLE_ENDIAN)
        byteBuffer.asShortBuffer().put(audioData)
        out.write(byteBuffer.array())
        }
    }

    /**
     * WAV header fields are little-endian.
     */
    private fun intToBytes(value: Int): ByteArray {
        return java.nio.ByteBuffer.allocate(4)
            .order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .putInt(value)
            .array()
    }

    private fun shortToBytes(value: Short): ByteArray {
        return java.nio.ByteBuffer.allocate(2)
            .order(java.nio.ByteOrder.LITTLE_ENDIAN)
            .putShort(value)
            .array()
    }
}
