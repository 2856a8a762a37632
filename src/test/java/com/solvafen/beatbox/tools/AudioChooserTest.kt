package com.solvafen.beatbox.tools

import android.Manifest
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.find
import com.solvafen.beatbox.AppLauncher.idle
import com.solvafen.beatbox.AppLauncher.tap
import com.solvafen.beatbox.AppLauncher.waitFor
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.AudioFiles.frequency
import com.solvafen.beatbox.AudioFiles.pcm
import com.solvafen.beatbox.AudioFiles.probe
import com.solvafen.beatbox.AudioFiles.seconds
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivityNew
import com.solvafen.beatbox.tools.ToolSteps.choose
import com.solvafen.beatbox.tools.ToolSteps.deviceAudio
import com.solvafen.beatbox.tools.ToolSteps.openChooser
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.InetSocketAddress

/** The audio chooser, as home's tools open it: the device's files, the beats library, and a recording. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class AudioChooserTest {

    @Before
    fun device() = ToolSteps.newUser()

    @Test
    fun deviceFilesAreListedByFolderSortedAndSearched() {
        val now = System.currentTimeMillis()
        deviceAudio("Music/alpha.wav", 1).setLastModified(now - 300_000)
        deviceAudio("Music/bravo.wav", 3).setLastModified(now - 200_000)
        val charlie = deviceAudio("Podcasts/charlie.wav", 2).apply { setLastModified(now - 100_000) }
        val chooser = openChooser(AppLauncher.launchHome(), "Cut", charlie)
        assertEquals(listOf("alpha.wav", "bravo.wav", "charlie.wav"), rows(chooser.window.decorView).sorted())

        tap(chooser.window.decorView, "All")
        val folders = shadowOf(AppLauncher.context as Application).latestPopupWindow.contentView
        assertEquals(listOf("All", "Recent", "App Exports", "Music", "Podcasts"), AppLauncher.visibleTexts(folders))
        tap(folders, "Podcasts")
        waitFor("the Podcasts folder") { rows(chooser.window.decorView) == listOf("charlie.wav") }
        tap(chooser.window.decorView, "Podcasts")
        tap(shadowOf(AppLauncher.context as Application).latestPopupWindow.contentView, "Music")
        waitFor("the Music folder, newest first") { rows(chooser.window.decorView) == listOf("bravo.wav", "alpha.wav") }

        chooser.findViewById<View>(R.id.sort_by_btn).performClick()
        idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Size: smallest first")
        waitFor("the smallest first") { rows(chooser.window.decorView) == listOf("alpha.wav", "bravo.wav") }

        chooser.findViewById<SearchView>(R.id.search_audio).setQuery("bra", false)
        waitFor("the search for \"bra\"") { rows(chooser.window.decorView) == listOf("bravo.wav") }
    }

    @Test
    fun aLibraryBeatIsDownloadedAndChosen() {
        val beat = AudioFiles.make(File.createTempFile("kick", ".wav"), "sine=frequency=880:duration=1")
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/beats/kick.wav") { it.sendResponseHeaders(200, beat.length()); it.responseBody.use { out -> out.write(beat.readBytes()) } }
            start()
        }
        try {
            File(AppLauncher.context.filesDir, "firestore/app/libraryBeats.json").apply { parentFile!!.mkdirs() }.writeText("""{"beatGroupCategories": [
                {"_id": "c1", "name": "Hip hop", "groups": [{"_id": "g1", "name": "Kicks", "showName": true,
                    "beats": [{"_id": "b1", "name": "Deep kick", "url": "http://localhost:${server.address.port}/beats/kick.wav"}]}]}]}""")
            val home = AppLauncher.launchHome()
            tap(home.window.decorView, "Cut")
            val chooser = AppLauncher.start(shadowOf(home).nextStartedActivity)

            tap(chooser.window.decorView, "Library")
            waitFor("the library's categories") { find(chooser.window.decorView, "Hip hop") != null }
            tap(chooser.window.decorView, "Hip hop")
            waitFor("the category's groups") { find(chooser.window.decorView, "Kicks") != null }
            tap(chooser.window.decorView, "Kicks")
            waitFor("the group's beats") { find(chooser.window.decorView, "Deep kick") != null }
            choose(chooser, "Deep kick")
            waitFor("the beat is chosen") { chooser.isFinishing }

            val chosen = File(shadowOf(chooser).resultIntent.getStringExtra(AudioChooserActivityNew.EXTRA_SELECTED_AUDIO_PATH)!!)
            assertArrayEquals(beat.readBytes(), chosen.readBytes())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aRecordingIsHandedToTheTool() {
        shadowOf(AppLauncher.context as Application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var phase = 0.0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // The microphone hears a 440 Hz tone: 16-bit stereo frames at 44.1 kHz.
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                for (frame in 0 until sizeInBytes / 4) {
                    val sample = (8000 * Math.sin(phase)).toInt()
                    phase += 2 * Math.PI * 440 / 44100
                    for (channel in 0..1) {
                        audioData[offsetInBytes + 4 * frame + 2 * channel] = sample.toByte()
                        audioData[offsetInBytes + 4 * frame + 2 * channel + 1] = (sample shr 8).toByte()
                    }
                }
                return sizeInBytes / 4 * 4
            }
        })
        val home = AppLauncher.launchHome()
        tap(home.window.decorView, "Cut")
        val chooser = AppLauncher.start(shadowOf(home).nextStartedActivity)

        val start = System.currentTimeMillis()
        chooser.findViewById<View>(R.id.start_stop_record_btn).performClick()
        idle()
        Thread.sleep(1500)
        chooser.findViewById<View>(R.id.start_stop_record_btn).performClick()
        val held = (System.currentTimeMillis() - start) / 1000.0
        idle()

        assertTrue(chooser.isFinishing)
        val take = File(shadowOf(chooser).resultIntent.getStringExtra(AudioChooserActivityNew.EXTRA_SELECTED_AUDIO_PATH)!!)
        assertEquals(listOf("wav", "44100", "2"), probe(take, "format=format_name") + probe(take, "stream=sample_rate,channels"))
        assertTrue(seconds(take) in 1.4..held)
        assertEquals(440.0, frequency(pcm(take), 0.2, 1.0), 5.0)
    }

    /** The names of the chooser's rows, top to bottom. */
    private fun rows(root: View): List<String> {
        val names = mutableListOf<View>()
        fun walk(view: View) {
            if (view.id == R.id.audio_name && view.isShown) names.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return names.sortedBy { IntArray(2).also(it::getLocationOnScreen)[1] }.map { (it as TextView).text.toString() }
    }
}
