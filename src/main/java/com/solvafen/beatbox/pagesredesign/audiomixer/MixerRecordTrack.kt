/*
 * Holds the state of one recording pass on the mixer: the source WAV, where recording starts and
 * how long it has run in milliseconds, and a random UUID id created at construction.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Context
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioFormat
import java.io.File
import java.util.UUID

class MixerRecordTrack(var sourceMusicWav: File) {
    var recordStartPosMS = 0
    var recordDurationMS = 0
    var isRecording = false
    var id: String
    /**
     * Each call asks for a fresh temporary WAV file, and the !! throws if the helper returns null.
     */
    fun getNewRecorderAudio(context: Context): File {
        return FileContentHelper.getRecorderTempFile(
            context,
            AudioFormat.WAV
        )!!
    }

    fun reset() {
        recordStartPosMS = 0
        recordDurationMS = 0
    }

    init {
        id = UUID.randomUUID().toString()
    }
}
