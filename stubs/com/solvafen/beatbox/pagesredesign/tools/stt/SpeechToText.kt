// Stand-in for the remote speech-to-text service the speech-to-text screen used, which cannot be
// reached from here. The words are recognized by the ffmpeg program of the machine (Debian package
// "ffmpeg", through the FFmpegKit stand-in) with its asr filter, which runs pocketsphinx on its US
// English model (Debian package "pocketsphinx-en-us") over the part of the file between startMs and
// endMs, taken as 16 kHz mono; a second of silence after it closes the last utterance.
package com.solvafen.beatbox.pagesredesign.tools.stt

import java.io.File
import java.io.IOException
import sources.ffmpegRun

object SpeechToText {

    suspend fun transcribe(file: File?, startMs: Int, endMs: Int): String {
        val input = file?.path ?: throw IOException("No audio to transcribe")
        val output = ffmpegRun("-i", input, "-af", "atrim=start=${startMs / 1000.0}:end=${endMs / 1000.0},aresample=16000," +
            "aformat=sample_fmts=s16:channel_layouts=mono,apad=pad_dur=1,asr,ametadata=mode=print:key=lavfi.asr.text", "-f", "null", "-")
        return Regex("lavfi\\.asr\\.text=(.*)").findAll(output).map { it.groupValues[1].trim() }.filter { it.isNotEmpty() }.joinToString(" ")
    }
}
