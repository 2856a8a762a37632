package com.solvafen.beatbox

import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Audio files made and measured with Debian's ffmpeg and ffprobe: the user's and the device's files, and what the app writes. */
object AudioFiles {

    /** Runs a Debian tool (ffmpeg, ffprobe) and returns its output. */
    fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        check(process.waitFor() == 0) { "${command.joinToString(" ")}: $output" }
        return output
    }

    fun ffmpeg(vararg args: String) {
        run("ffmpeg", "-v", "error", "-y", *args)
    }

    /** Makes [file] with ffmpeg from a lavfi source such as "sine=frequency=440:duration=2". */
    fun make(file: File, lavfi: String, vararg options: String): File {
        file.parentFile!!.mkdirs()
        ffmpeg("-f", "lavfi", "-i", lavfi, *options, file.path)
        return file
    }

    /** What ffprobe tells of [file]'s [entries] (such as "format=duration"), one value a line. */
    fun probe(file: File, entries: String, vararg options: String): List<String> =
        run("ffprobe", "-v", "error", *options, "-show_entries", entries, "-of", "default=nw=1:nk=1", file.path).trim().lines()

    /** [file]'s duration in seconds. */
    fun seconds(file: File) = probe(file, "format=duration").single().toDouble()

    /** [file] decoded to 44.1 kHz mono samples. */
    fun pcm(file: File): ShortArray {
        val process = ProcessBuilder("ffmpeg", "-v", "error", "-i", file.path, "-f", "s16le", "-ac", "1", "-ar", "44100", "-").start()
        val bytes = process.inputStream.readBytes()
        check(process.waitFor() == 0) { process.errorStream.bufferedReader().readText() }
        return ShortArray(bytes.size / 2) { ((bytes[2 * it + 1].toInt() shl 8) or (bytes[2 * it].toInt() and 0xff)).toShort() }
    }

    /** The 16-bit samples of a WAV file as it holds them (channels interleaved), from its data chunk to the file's end. */
    fun wav(file: File): ShortArray {
        val bytes = file.readBytes()
        val data = String(bytes, 0, minOf(bytes.size, 1024), Charsets.ISO_8859_1).indexOf("data") + 8
        val shorts = ByteBuffer.wrap(bytes, data, bytes.size - data).slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
        return ShortArray(shorts.remaining()).also { shorts.get(it) }
    }

    /** The part of [samples] (44.1 kHz, [channels] interleaved) from [from] to [to] seconds, or to their end. */
    private fun window(samples: ShortArray, from: Double, to: Double, channels: Int = 1) =
        samples.copyOfRange((from * 44100 * channels).toInt().coerceAtMost(samples.size), (to * 44100 * channels).toInt().coerceAtMost(samples.size))

    /** The root mean square of [samples] (44.1 kHz, [channels] interleaved) from [from] to [to] seconds, or to their end. */
    fun rms(samples: ShortArray, from: Double = 0.0, to: Double = 1e9, channels: Int = 1): Double {
        val part = window(samples, from, to, channels)
        return Math.sqrt(part.sumOf { it.toDouble() * it } / part.size.coerceAtLeast(1))
    }

    /** The frequency of a tone in 44.1 kHz mono [samples], from its rising zero crossings between [from] and [to] seconds. */
    fun frequency(samples: ShortArray, from: Double, to: Double): Double {
        val part = window(samples, from, to)
        return (1 until part.size).count { part[it - 1] < 0 && part[it] >= 0 } / (to - from)
    }
}
