/*
 * Stores each speech-to-text transcript as its own text file in an app-private folder and reads
 * all of them back, newest first, by file modification time.
 */
package com.solvafen.beatbox.pagesredesign.tools.stt

import android.content.Context
import java.io.File

/**
 * The speech-to-text results kept on this device, one text file each, newest first.
 */
class RecordingsRepository(context: Context) {

    class Transcript(val file: File, val text: String)

    private val dir = File(context.filesDir, "stt_transcripts")

    /**
     * If the folder does not exist yet, listFiles returns null and the result is an empty list;
     * each file's whole text is read here.
     */
    fun list(): List<Transcript> =
        dir.listFiles()
            ?.filter { it.isFile }
            ?.sortedByDescending { it.lastModified() }
            ?.map { Transcript(it, it.readText()) }
            ?: emptyList()

    fun save(text: String): Transcript {
        // Creates the folder on the first save.
        dir.mkdirs()
        val file = File(dir, "transcript_${System.currentTimeMillis()}.txt")
        file.writeText(text)
        return Transcript(file, text)
    }

    fun delete(transcript: Transcript) {
        transcript.file.delete()
    }
}
