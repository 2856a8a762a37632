package com.solvafen.beatbox

import java.io.File

/**
 * MP3 conversion for the Flutter shell's mp3_converter channel: one blocking call over the jaygoo
 * converter (init + convertMp3), which runs one conversion at a time.
 */
object Mp3Converter {

    @Volatile
    private var canceled = false

    /**
     * Converts inputPath (WAV, or raw 16-bit PCM at inSampleRate) to an MP3 at outputPath and
     * blocks until it ends. mode: 0 CBR, 1 VBR, 2 ABR; quality 0 (best) .. 9. Returns 0 when the
     * MP3 was written, -1 when the conversion failed or was canceled.
     */
    fun start(
        inSampleRate: Int,
        channels: Int,
        mode: Int,
        outSampleRate: Int,
        bitrate: Int,
        quality: Int,
        inputPath: String,
        outputPath: String
    ): Int {
        canceled = false
        val output = File(outputPath)
        // A file left by an earlier run must not count as this run's output.
        output.delete()
        jaygoo.library.converter.Mp3Converter.init(inSampleRate, channels, mode, outSampleRate, bitrate, quality)
        jaygoo.library.converter.Mp3Converter.convertMp3(inputPath, outputPath)
        return if (!canceled && output.length() > 0) 0 else -1
    }

    fun cancelConvert() {
        canceled = true
        jaygoo.library.converter.Mp3Converter.cancelConvert()
    }

    /** Input bytes converted so far; -1 once the conversion has ended. */
    fun getConvertBytes(): Long = jaygoo.library.converter.Mp3Converter.getConvertBytes()
}
