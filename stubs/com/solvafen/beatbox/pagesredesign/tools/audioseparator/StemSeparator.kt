package com.solvafen.beatbox.pagesredesign.tools.audioseparator

import java.io.File
import java.io.IOException

/**
 * Stands in for the remote stem separation service the separator screen used, which cannot be
 * reached from here: every separation fails with an IOException, so the screen refunds the coins
 * it charged. A working service writes one file per stem (e.g. "vocals.wav") into outputDir.
 */
object StemSeparator {

    suspend fun separate(source: File?, stems: Int, outputDir: File) {
        throw IOException("The stem separation service is not available")
    }
}
