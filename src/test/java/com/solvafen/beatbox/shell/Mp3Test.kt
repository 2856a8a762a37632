/*
 * Drives the MP3 converter and the microphone-to-MP3 recorder channels. probe reads the output's
 * codec and duration, so results are checked as real MP3 files. For the recorder, a replacement
 * microphone gives exactly two seconds of tone, and the test waits until it has all been read
 * before stopping.
 */
package com.solvafen.beatbox.shell

import android.media.AudioRecord
import com.solvafen.beatbox.AudioFiles
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import kotlin.math.sin

/** MP3 conversion and the microphone-to-MP3 recorder, as the Dart side drives them. */
@RunWith(RobolectricTestRunner::class)
class Mp3Test {

    private val dart = DartSide.start()
    private val dir = dart.activity.filesDir

    /** Codec, and duration in seconds rounded to tenths, of an audio file. */
    private fun probe(file: File) = AudioFiles.probe(file, "stream=codec_name:format=duration").let { it[0] to "%.1f".format(it[1].toDouble()) }

    @Test
    fun convertToMp3WritesTheWholeRecordingAsMp3() {
        val wav = AudioFiles.make(File(dir, "take.wav"), "sine=frequency=440:duration=3", "-ac", "2", "-ar", "44100")
        val mp3 = File(dir, "take.mp3")

        // Converts at bitrate 128; a reply of 0 means it succeeded.
        assertEquals(0, dart.call(CONVERTER, "convertToMp3", mapOf("inputPath" to wav.path, "outputPath" to mp3.path, "bitrate" to 128)).value)

        assertEquals("mp3" to "3.0", probe(mp3))
        // Once conversion has returned, the byte count is expected to be -1.
        assertEquals(-1L, dart.call(CONVERTER, "getConvertBytes").value)
    }

    @Test
    fun theRecorderEncodesWhatTheMicrophoneHears() {
        // The microphone hears two seconds of a 440 Hz tone, then nothing more.
        var frames = 0
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                override fun readInShortArray(audioData: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
                    // Frames are counted across reads and end at 88200, which is 2 s at 44100 Hz;
                    // for example, size 4096 gives 2048 frames while enough remain, and then 0.
                    val count = minOf(size / 2, 88200 - frames)
                    for (i in 0 until count) {
                        val sample = (8000 * sin(2 * Math.PI * 440 * (frames + i) / 44100)).toInt().toShort()
                        audioData[offset + 2 * i] = sample
                        // Each frame writes the same value into both interleaved channels; the
                        // return counts shorts, which is twice the frames.
                        audioData[offset + 2 * i + 1] = sample
                    }
                    frames += count
                    return count * 2
                }
            }
        }
        val mp3 = File(dir, "voice.mp3")

        assertEquals(true, dart.call(RECORDER, "start", mapOf("outputPath" to mp3.path)).value)
        // Stops only once all 88200 frames have been read, so the file holds the full 2 s.
        dart.runUntil { frames == 88200 }
        assertEquals(true, dart.call(RECORDER, "stop").value)

        assertEquals("mp3" to "2.0", probe(mp3))
    }

    @Test
    fun missingPathsAreRefusedAndAMissingInputFails() {
        // No outputPath, so the conversion is refused.
        assertEquals("INVALID_ARGUMENT", dart.call(CONVERTER, "convertToMp3", mapOf("inputPath" to "a.wav")).errorCode)
        assertEquals("INVALID_ARGUMENT", dart.call(RECORDER, "start", mapOf("sampleRate" to 44100)).errorCode)
        // A missing input gives the value -1, not a channel error.
        assertEquals(-1, dart.call(CONVERTER, "convertToMp3", mapOf("inputPath" to File(dir, "gone.wav").path,
            "outputPath" to File(dir, "gone.mp3").path)).value)
    }

    private companion object {
        const val CONVERTER = "com.solvafen.beatbox/mp3_converter"
        const val RECORDER = "com.solvafen.beatbox/mp3_recorder"
    }
}
