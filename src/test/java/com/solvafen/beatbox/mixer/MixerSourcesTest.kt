/*
 * Checks samples that enter the mixer from the microphone and from the online beats library rather
 * than from device files. Each test replaces a platform source with a shadow: Robolectric's
 * AudioRecord is fed a generated tone, or a local HTTP server serves an MP3 that a beats list
 * written into the app's files points at. The test then drives the mixer's buttons, waits on
 * MixerSteps until a sample appears and the progress mask is gone, and reads the sample's file
 * back to measure its tone.
 */
package com.solvafen.beatbox.mixer

import android.Manifest
import android.app.Application
import android.media.MediaFormat
import android.view.View
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.net.InetSocketAddress

/** Samples that come from elsewhere than the phone's files: the microphone and the beats library. */
@RunWith(RobolectricTestRunner::class)
class MixerSourcesTest {

    /**
     * Grants the media and notification permissions before each test, because newSong opens the
     * mixer straight from home.
     */
    @Before
    fun install() = MixerSteps.newInstall()

    /**
     * Closes every mixer the test opened through its close button and clears the shared list in
     * MixerSteps, so the next test starts without them.
     */
    @After
    fun close() = MixerSteps.closeMixers()

    @Test
    fun aRecordingBecomesASampleWhereItStarted() {
        // The phone's microphone hears a 600 Hz tone.
        var frame = 0L
        // The provider is read by each shadow AudioRecord. The counter frame lives outside the
        // source, so the sine keeps its phase across reads.
        ShadowAudioRecord.setSourceProvider {
            object : ShadowAudioRecord.AudioRecordSource {
                /**
                 * Fills whole 4-byte frames of 16-bit little-endian stereo. Both channels get the
                 * same value, low byte first. At 44100 frames a second, 600 Hz gives one period
                 * every 73.5 frames.
                 */
                override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                    for (i in 0 until sizeInBytes / 4) {
                        val value = (8000 * Math.sin(2 * Math.PI * 600 * frame++ / 44100)).toInt()
                        for (channel in 0..1) {
                            audioData[offsetInBytes + i * 4 + channel * 2] = value.toByte()
                            audioData[offsetInBytes + i * 4 + channel * 2 + 1] = (value shr 8).toByte()
                        }
                    }
                    // Only whole frames are reported. A request for 10 bytes writes and returns 8.
                    return sizeInBytes / 4 * 4
                }
            }
        }
        // The recording permission is granted only here, on top of the ones newInstall gives.
        shadowOf(AppLauncher.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val mixer = MixerSteps.newSong()
        mixer.binding.drawerHorizontalScroll.scrollTo(TimeLineConstants.milliSecsToPixels(1000L), 0)
        settle()

        mixer.findViewById<View>(R.id.rec_btn).performClick()
        Thread.sleep(1500)
        settle()
        mixer.findViewById<View>(R.id.rec_btn).performClick()
        AppLauncher.waitFor("the recorded sample") { MixerSteps.samples(mixer).isNotEmpty() && !MixerSteps.busy(mixer) }

        val take = MixerSteps.samples(mixer).single()
        assertEquals(MixerTrackSample.SampleType.RECORD, take.sampleType)
        assertEquals(1000, take.startPositionWithStartOffsetMS)
        // hz finds the tone by zero crossings on the left channel, rounded to the nearest 10 Hz.
        assertEquals(600, MixerSteps.hz(MixerSteps.wav(take.getPlayingFile()!!).first, 0.2, 1.2))
    }

    @Test
    fun aLibraryBeatIsDownloadedAndAddedAsABeatSample() {
        // A one-second 880 Hz MP3 is the body the server hands out.
        val beat = AudioFiles.make(File.createTempFile("kick", ".mp3"), "sine=frequency=880:duration=1")
        // The phone's media extractor and player know the MP3 where the app keeps downloaded beats.
        val cached = DataSource.toDataSource(File(AppLauncher.context.filesDir, "Loops/Hip hop/Kicks/deep_kick.mp3").path)
        // The track has no data. It only lets the app's extractor open the downloaded file and
        // learn its format.
        ShadowMediaExtractor.addTrack(cached, MediaFormat.createAudioFormat("audio/mpeg", 44100, 1), ByteArray(0))
        ShadowMediaPlayer.addMediaInfo(cached, ShadowMediaPlayer.MediaInfo(1000, 0))
        // The library's server: its list of beats in the app's remote store, the beat's file over HTTP.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // The content length is the file's exact size, so the client reads the whole MP3 and
            // no more.
            createContext("/beats/kick.mp3") { it.sendResponseHeaders(200, beat.length()); it.responseBody.use { out -> out.write(beat.readBytes()) } }
            start()
        }
        try {
            // The directories do not exist in a fresh install, so the parent folders are created
            // before the write.
            File(AppLauncher.context.filesDir, "firestore/app/libraryBeats.json").apply { parentFile!!.mkdirs() }.writeText("""{"beatGroupCategories": [
                {"_id": "c1", "name": "Hip hop", "groups": [{"_id": "g1", "name": "Kicks", "showName": true,
                    "beats": [{"_id": "b1", "name": "Deep kick", "url": "http://localhost:${server.address.port}/beats/kick.mp3"}]}]}]}""")
            val mixer = MixerSteps.newSong()
            mixer.binding.addTrackBtn.performClick()
            val sheet = mixer.findViewById<View>(R.id.audio_chooser_sheet)

            // Each level of the library loads after a tap, so the test waits for each name before
            // tapping it.
            for (item in listOf("Library", "Hip hop", "Kicks")) {
                AppLauncher.waitFor(item) { AppLauncher.find(sheet, item) }
                AppLauncher.tap(sheet, item)
                settle()
            }
            AppLauncher.waitFor("Deep kick") { AppLauncher.find(sheet, "Deep kick") }
            // Walks up from the beat's name through its parents to the first view that holds a
            // choose button, which is its row.
            generateSequence(AppLauncher.find(sheet, "Deep kick")) { it.parent as? View }.first { it.findViewById<View>(R.id.choose_audio_btn) != null }
                .findViewById<View>(R.id.choose_audio_btn).performClick()
            AppLauncher.waitFor("the beat's sample") { MixerSteps.samples(mixer).isNotEmpty() && !MixerSteps.busy(mixer) }

            val sample = MixerSteps.samples(mixer).single()
            assertEquals(MixerTrackSample.SampleType.BEAT, sample.sampleType)
            // The end may be off by up to 10 ms from the beat's one second.
            assertEquals(1000.0, sample.endPositionWithOffsetMS.toDouble(), 10.0)
            // Measuring 0.1 to 0.9 s keeps the tone's start and end out of the count.
            assertEquals(880, MixerSteps.hz(MixerSteps.wav(sample.getPlayingFile()!!).first, 0.1, 0.9))
        } finally {
            // Stopping the server in finally frees its port and thread even when an assertion
            // fails.
            server.stop(0)
        }
    }
}
