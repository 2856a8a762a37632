package com.solvafen.beatbox.pagesredesign.tools.stt

import java.io.File
import java.io.IOException

/**
 * Stands in for the remote speech-to-text service the speech-to-text screen used, which cannot be
 * reached from here: every transcription fails with an IOException, so the screen gives the coins
 * back. A working service returns the text spoken between startMs and endMs of the file.
 */
object SpeechToText {

    suspend fun transcribe(file: File?, startMs: Int, endMs: Int): String =
        throw IOException("The speech-to-text service is not available")
}
