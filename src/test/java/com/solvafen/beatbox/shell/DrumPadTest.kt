/*
 * Drives the drum-pad channel as the Dart pads would: init, loadSample, playSample and the
 * queries. A capture list holds the calls the app sends back, such as onSampleLoaded and
 * onSampleFinished, and the tests wait on those. Every AudioTrack write is collected, so the bytes
 * that reach the speaker can be compared with the sample file.
 */
package com.solvafen.beatbox.shell

import com.solvafen.beatbox.AudioFiles
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.io.File

/** The drum-pad sample player, as the Dart pads drive it. */
@RunWith(RobolectricTestRunner::class)
class DrumPadTest {

    private val dart = DartSide.start()
    /**
     * Registered when the test instance is built, before any call, so no callback from the app is
     * missed.
     */
    private val calls = dart.callsFrom(PADS)

    @Test
    fun aLoadedPadPlaysItsSampleToTheSpeaker() {
        val kick = AudioFiles.make(File(dart.activity.filesDir, "kick.wav"), "sine=frequency=80:duration=0.5", "-ac", "2", "-ar", "44100")
        val speaker = ByteArrayOutputStream()
        // Collects every byte written to any AudioTrack; each write is locked on the stream.
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> synchronized(speaker) { speaker.write(data) } }
        dart.call(PADS, "init")

        dart.call(PADS, "loadSample", mapOf("padIndex" to 2, "filePath" to kick.path))
        dart.runUntil { calls.any { it.method == "onSampleLoaded" } }
        // A sample of 0.5 s is reported as 500 ms.
        assertEquals(mapOf("padIndex" to 2, "durationMs" to 500), calls.first { it.method == "onSampleLoaded" }.arguments)
        assertEquals(500, dart.call(PADS, "getSampleDuration", mapOf("padIndex" to 2)).value)

        dart.call(PADS, "playSample", mapOf("padIndex" to 2))
        dart.runUntil { calls.any { it.method == "onSampleFinished" } }

        assertEquals(mapOf("padIndex" to 2), calls.first { it.method == "onSampleFinished" }.arguments)
        // The last 88200 bytes of the file (0.5 s × 44100 Hz × 2 channels × 2 bytes) are its sound
        // after the header, and the speaker must receive exactly those bytes.
        assertArrayEquals(kick.readBytes().copyOfRange(kick.length().toInt() - 88200, kick.length().toInt()), speaker.toByteArray())
        assertEquals(false, dart.call(PADS, "isAnyPlaying").value)
    }

    @Test
    fun aMissingFileEmptiesThePad() {
        val snare = AudioFiles.make(File(dart.activity.filesDir, "snare.wav"), "anoisesrc=duration=0.2", "-ac", "2", "-ar", "44100")
        dart.call(PADS, "loadSample", mapOf("padIndex" to 1, "filePath" to snare.path))
        dart.runUntil { calls.any { it.method == "onSampleLoaded" } }

        dart.call(PADS, "loadSample", mapOf("padIndex" to 1, "filePath" to File(dart.activity.filesDir, "gone.wav").path))
        // Asks again until the pad reports 0, because the failed reload may finish later than the
        // reply.
        dart.runUntil { dart.call(PADS, "getSampleDuration", mapOf("padIndex" to 1)).value == 0 }

        dart.call(PADS, "playSample", mapOf("padIndex" to 1))

        assertEquals(false, dart.call(PADS, "isAnyPlaying").value)
        // Only the first load is reported: the missing file produces no second onSampleLoaded, and
        // the empty pad produces no onSampleFinished.
        assertEquals(listOf("onSampleLoaded"), calls.map { it.method })
    }

    private companion object {
        const val PADS = "com.multitrack.audio/drum_pad"
    }
}
