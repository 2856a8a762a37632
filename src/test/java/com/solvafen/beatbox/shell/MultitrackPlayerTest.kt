/*
 * Drives the multitrack player channel: exporting a mix to WAV, playing tracks to the speaker, and
 * answering bad requests. track builds the map the Dart mixer sends, with one sample per track.
 * The exported file's length and its RMS over windows in each second show where each track was
 * placed.
 */
package com.solvafen.beatbox.shell

import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.AudioFiles.rms
import com.solvafen.beatbox.AudioFiles.wav
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File

/** The multitrack player and the mix export, as the Dart mixer drives them. */
@RunWith(RobolectricTestRunner::class)
class MultitrackPlayerTest {

    private val dart = DartSide.start()
    private val dir = dart.activity.filesDir

    /**
     * One second of tone in stereo at 44100 Hz.
     */
    private fun tone(name: String, hz: Int) =
        AudioFiles.make(File(dir, name), "sine=frequency=$hz:duration=1", "-ac", "2", "-ar", "44100")

    /**
     * One sample per track; its playing and real durations are both 1000 ms.
     */
    private fun track(index: Int, file: File, startMS: Int) = mapOf("index" to index, "samples" to listOf(mapOf(
        "filePath" to file.path, "startPositionMS" to startMS,
        "originalSamplePlayingDurationMS" to 1000, "originalSampleRealDurationMS" to 1000)))

    @Test
    fun exportMixWritesEachTrackWhereItStarts() {
        val out = File(dir, "mix.wav")
        val reply = dart.call(PLAYER, "exportMix", mapOf("durationMS" to 4000, "outputPath" to out.path,
            "tracks" to listOf(track(0, tone("a.wav", 440), 0), track(1, tone("b.wav", 660), 2000))))

        assertEquals(out.path, reply.value)
        // A 44-byte header plus 4 s × 176400 bytes per second (44100 × 2 channels × 2 bytes).
        assertEquals(44L + 4 * 176400, out.length())
        // The windows skip 0.1 s at each edge of each second: tone a is at 0–1 s, silence at 1–2
        // s, tone b at 2–3 s, and silence at 3–4 s.
        assertTrue(rms(wav(out), 0.1, 0.9, 2) > 1000)
        assertTrue(rms(wav(out), 1.1, 1.9, 2) < 10)
        assertTrue(rms(wav(out), 2.1, 2.9, 2) > 1000)
        assertTrue(rms(wav(out), 3.1, 3.9, 2) < 10)
    }

    @Test
    fun playSendsTheMixToTheSpeakerAndStopTellsTheDartSide() {
        val speaker = ByteArrayOutputStream()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> synchronized(speaker) { speaker.write(data) } }
        val calls = dart.callsFrom(PLAYER)
        dart.call(PLAYER, "setTracks", listOf(track(0, tone("a.wav", 440), 0)))

        dart.call(PLAYER, "play", mapOf("startPositionMS" to 0))
        // 17640 bytes is 0.1 s of stereo 16-bit sound at 44100 Hz.
        dart.runUntil { synchronized(speaker) { speaker.size() } > 17640 }
        dart.call(PLAYER, "stop")
        // The Dart side is told about the stop through an onStop call back.
        dart.runUntil { calls.any { it.method == "onStop" } }

        val pcm = synchronized(speaker) { speaker.toByteArray() }
        // Rebuilds each little-endian sample from two bytes, low byte unsigned and high byte
        // signed; some sample in the first 0.1 s must go above 1000.
        assertTrue(pcm.take(17640).chunked(2).any { (it[0].toInt() and 0xFF or (it[1].toInt() shl 8)) > 1000 })
    }

    @Test
    fun playerMistakesAreAnsweredNotThrown() {
        // tracks must be a list; a string is refused.
        assertEquals("INVALID_ARGUMENT", dart.call(PLAYER, "setTracks", mapOf("tracks" to "none")).errorCode)
        // An export with no tracks and no output path is refused.
        assertEquals("INVALID_ARGUMENT", dart.call(PLAYER, "exportMix", mapOf("tracks" to listOf<Any>(), "durationMS" to 1000)).errorCode)
        // With no tracks set, the check replies with a map rather than an error.
        assertEquals(mapOf("canPlay" to false, "errorMessage" to "No tracks"), dart.call(PLAYER, "canPlayCheck").value)

        // A sample whose file is gone mixes as silence; the export keeps its length.
        val out = File(dir, "gone.wav")
        dart.call(PLAYER, "exportMix", mapOf("durationMS" to 1000, "outputPath" to out.path,
            "tracks" to listOf(track(0, File(dir, "deleted.wav"), 0))))
        // A one-second mix keeps its 44 + 176400 bytes, even with a missing source file.
        assertEquals(44L + 176400, out.length())
        assertEquals(0.0, rms(wav(out), 0.0, 1.0, 2), 0.0)
    }

    private companion object {
        const val PLAYER = "com.multitrack.audio/player"
    }
}
