/*
 * Walks the audio chooser as a user reaches it from home's Cut tool, on a fresh user set up by
 * ToolSteps before each test. The device-files test creates WAVs in two folders with staggered
 * modification times, then checks the folder popup, newest-first order, the size sort dialog and
 * the search box. The library tests write a beats catalogue into the app's files and serve beats
 * from a local HttpServer. They follow a download, a failure, and a race between two downloads
 * through the rows' play buttons and Robolectric's MediaPlayer shadow. The recording test feeds a
 * synthetic 440 Hz tone to the shadow AudioRecord and checks the WAV handed back in the result
 * intent.
 */
package com.solvafen.beatbox.tools

import android.Manifest
import android.app.Activity
import android.app.Application
import android.media.MediaPlayer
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.FileNotFoundException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The audio chooser, as home's tools open it: the device's files, the beats library, and a recording. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class AudioChooserTest {

    @Before
    fun device() = ToolSteps.newUser()

    @Test
    fun deviceFilesAreListedByFolderSortedAndSearched() {
        val now = System.currentTimeMillis()
        // Modification times 300, 200 and 100 seconds ago make alpha the oldest and charlie the
        // newest, which sets the newest-first order checked below.
        deviceAudio("Music/alpha.wav", 1).setLastModified(now - 300_000)
        deviceAudio("Music/bravo.wav", 3).setLastModified(now - 200_000)
        val charlie = deviceAudio("Podcasts/charlie.wav", 2).apply { setLastModified(now - 100_000) }
        val chooser = openChooser(AppLauncher.launchHome(), "Cut", charlie)
        // Only which files appear is checked here, not their order, so the names are sorted before
        // comparing.
        assertEquals(listOf("alpha.wav", "bravo.wav", "charlie.wav"), rows(chooser.window.decorView).sorted())

        // The folder button first reads All; its popup lists All, Recent and App Exports, then the
        // device folders holding audio.
        tap(chooser.window.decorView, "All")
        val folders = shadowOf(AppLauncher.context as Application).latestPopupWindow.contentView
        assertEquals(listOf("All", "Recent", "App Exports", "Music", "Podcasts"), AppLauncher.visibleTexts(folders))
        tap(folders, "Podcasts")
        waitFor("the Podcasts folder") { rows(chooser.window.decorView) == listOf("charlie.wav") }
        // The button now reads Podcasts, so that label is tapped to reopen the popup.
        tap(chooser.window.decorView, "Podcasts")
        tap(shadowOf(AppLauncher.context as Application).latestPopupWindow.contentView, "Music")
        // Within Music, bravo (200 s old) comes before alpha (300 s old).
        waitFor("the Music folder, newest first") { rows(chooser.window.decorView) == listOf("bravo.wav", "alpha.wav") }

        chooser.findViewById<View>(R.id.sort_by_btn).performClick()
        idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "Size: smallest first")
        // After Size: smallest first, alpha comes above bravo.
        waitFor("the smallest first") { rows(chooser.window.decorView) == listOf("alpha.wav", "bravo.wav") }

        // Passing false leaves the query unsubmitted, so the list has to filter on the text alone.
        chooser.findViewById<SearchView>(R.id.search_audio).setQuery("bra", false)
        waitFor("the search for \"bra\"") { rows(chooser.window.decorView) == listOf("bravo.wav") }
    }

    @Test
    fun aLibraryBeatIsDownloadedAndChosen() {
        val beat = AudioFiles.make(File.createTempFile("kick", ".wav"), "sine=frequency=880:duration=1")
        // Port 0 lets the system pick a free port, which libraryGroup reads back into the beats'
        // URLs.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            // The handler sends the beat's length as the response length before writing its bytes.
            createContext("/beats/kick.wav") { it.sendResponseHeaders(200, beat.length()); it.responseBody.use { out -> out.write(beat.readBytes()) } }
            start()
        }
        try {
            val chooser = libraryGroup(server, "Deep kick" to "kick.wav")
            choose(chooser, "Deep kick")
            // Choosing a beat finishes the chooser with the downloaded file's path in its result
            // intent, and that file's bytes must equal the served beat.
            waitFor("the beat is chosen") { chooser.isFinishing }

            val chosen = File(shadowOf(chooser).resultIntent.getStringExtra(AudioChooserActivityNew.EXTRA_SELECTED_AUDIO_PATH)!!)
            assertArrayEquals(beat.readBytes(), chosen.readBytes())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aBeatThatCannotBeDownloadedIsLeftStopped() {
        // The server has no context, so the JDK server answers every request with 404 and the
        // download fails.
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply { start() }
        try {
            val chooser = libraryGroup(server, "Deep kick" to "kick.wav")
            // The phone's player can't open a file that isn't there.
            ShadowMediaPlayer.addException(DataSource.toDataSource(cached("Deep kick").path), FileNotFoundException())

            val row = row(chooser, "Deep kick")
            row.findViewById<View>(R.id.play_stop_btn).performClick()
            // Right after the tap, the row shows its loading spinner while the download runs.
            assertTrue(row.findViewById<View>(R.id.loading_progress).isShown)

            // Once the failure is handled, the spinner is hidden and the play image is back; the
            // image not being activated means the row isn't playing.
            waitFor("the row stops") { !row.findViewById<View>(R.id.loading_progress).isShown && row.findViewById<View>(R.id.play_stop_image).isShown }
            assertFalse(row.findViewById<View>(R.id.play_stop_image).isActivated)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun aBeatTappedWhileAnotherDownloadsIsTheOnePlayed() {
        val beat = AudioFiles.make(File.createTempFile("kick", ".wav"), "sine=frequency=880:duration=1")
        // The host answers each file only when the test lets it.
        val asked = listOf("slow.wav", "fast.wav").associateWith { CountDownLatch(1) }
        // asked opens when a request reaches the server, and answer holds that response until
        // counted down. Together they fix the order: slow asked, fast asked, slow answered, fast
        // answered.
        val answer = listOf("slow.wav", "fast.wav").associateWith { CountDownLatch(1) }
        val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
            createContext("/beats/") {
                val file = it.requestURI.path.substringAfterLast('/')
                asked.getValue(file).countDown()
                answer.getValue(file).await()
                it.sendResponseHeaders(200, beat.length())
                it.responseBody.use { out -> out.write(beat.readBytes()) }
            }
            // A cached pool lets both requests wait in the handler at once; the JDK's default
            // executor runs handlers on its one dispatcher thread, so the fast request would never
            // be seen while the slow one waits.
            executor = Executors.newCachedThreadPool()
            start()
        }
        try {
            val players = mutableListOf<MediaPlayer>()
            // Every MediaPlayer the app creates is recorded, so the test can see which source each
            // one was given.
            ShadowMediaPlayer.setCreateListener { player, _ -> players.add(player) }
            val chooser = libraryGroup(server, "Slow kick" to "slow.wav", "Fast kick" to "fast.wav")
            val (slow, fast) = listOf("Slow kick", "Fast kick").map { DataSource.toDataSource(cached(it).path) }
            // Each cached path gets media info of 1000 ms so the shadow player can prepare it.
            for (source in listOf(slow, fast)) ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(1000, 0))

            row(chooser, "Slow kick").findViewById<View>(R.id.play_stop_btn).performClick()
            assertTrue(asked.getValue("slow.wav").await(10, TimeUnit.SECONDS))
            row(chooser, "Fast kick").findViewById<View>(R.id.play_stop_btn).performClick()
            assertTrue(asked.getValue("fast.wav").await(10, TimeUnit.SECONDS))
            answer.getValue("slow.wav").countDown()
            waitFor("the slow kick is downloaded") { cached("Slow kick").length() == beat.length() }
            val end = System.currentTimeMillis() + 1000
            // A further second after the slow file is complete gives the app time to play it if it
            // were going to.
            waitFor("the slow kick's download to end") { System.currentTimeMillis() > end }
            // The slow kick was tapped first but then superseded by the fast one, so no player may
            // hold its source.
            assertTrue("the slow kick is played", players.none { shadowOf(it).dataSource == slow })

            answer.getValue("fast.wav").countDown()
            // Only after the fast download is released does a player open the fast source.
            waitFor("the fast kick is played") { players.any { shadowOf(it).dataSource == fast } }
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
                // Each frame is 4 bytes, one 16-bit sample for each of two channels; a read of
                // 4100 bytes fills 1025 frames.
                for (frame in 0 until sizeInBytes / 4) {
                    val sample = (8000 * Math.sin(phase)).toInt()
                    // The phase advances 2π·440/44100, about 0.0627 rad per frame, which gives a
                    // 440 Hz tone at 44.1 kHz.
                    phase += 2 * Math.PI * 440 / 44100
                    for (channel in 0..1) {
                        // Little-endian order: the low byte comes first, then the high byte, with
                        // the same value in both channels.
                        audioData[offsetInBytes + 4 * frame + 2 * channel] = sample.toByte()
                        audioData[offsetInBytes + 4 * frame + 2 * channel + 1] = (sample shr 8).toByte()
                    }
                }
                // Returns the bytes written, rounded down to whole frames.
                return sizeInBytes / 4 * 4
            }
        })
        val home = AppLauncher.launchHome()
        tap(home.window.decorView, "Cut")
        val chooser = AppLauncher.start(shadowOf(home).nextStartedActivity)

        val start = System.currentTimeMillis()
        chooser.findViewById<View>(R.id.start_stop_record_btn).performClick()
        idle()
        // Real time has to pass for the recorder to gather about 1.5 s of audio.
        Thread.sleep(1500)
        chooser.findViewById<View>(R.id.start_stop_record_btn).performClick()
        // held is measured after the stop tap, so it bounds the take's length from above.
        val held = (System.currentTimeMillis() - start) / 1000.0
        idle()

        assertTrue(chooser.isFinishing)
        val take = File(shadowOf(chooser).resultIntent.getStringExtra(AudioChooserActivityNew.EXTRA_SELECTED_AUDIO_PATH)!!)
        assertEquals(listOf("wav", "44100", "2"), probe(take, "format=format_name") + probe(take, "stream=sample_rate,channels"))
        // The take must last at least 1.4 s, a little under the 1.5 s sleep, and no more than the
        // time the button was held.
        assertTrue(seconds(take) in 1.4..held)
        // The recorded tone must measure 440 Hz within 5 Hz.
        assertEquals(440.0, frequency(pcm(take), 0.2, 1.0), 5.0)
    }

    /** Home's Cut, then the chooser's library down to the group Kicks, whose [beats] (name to file) the [server] hands out. */
    private fun libraryGroup(server: HttpServer, vararg beats: Pair<String, String>): Activity {
        // Each beat's _id is its file name, and its url points at the local server's port under
        // /beats/.
        val listed = beats.joinToString { (name, file) -> """{"_id": "$file", "name": "$name", "url": "http://localhost:${server.address.port}/beats/$file"}""" }
        // The catalogue is written into the app's files before home is launched: one category, Hip
        // hop, holding the group Kicks.
        File(AppLauncher.context.filesDir, "firestore/app/libraryBeats.json").apply { parentFile!!.mkdirs() }.writeText("""{"beatGroupCategories": [
            {"_id": "c1", "name": "Hip hop", "groups": [{"_id": "g1", "name": "Kicks", "showName": true, "beats": [$listed]}]}]}""")
        val home = AppLauncher.launchHome()
        tap(home.window.decorView, "Cut")
        val chooser = AppLauncher.start(shadowOf(home).nextStartedActivity)

        tap(chooser.window.decorView, "Library")
        waitFor("the library's categories") { find(chooser.window.decorView, "Hip hop") != null }
        tap(chooser.window.decorView, "Hip hop")
        waitFor("the category's groups") { find(chooser.window.decorView, "Kicks") != null }
        tap(chooser.window.decorView, "Kicks")
        // The group counts as open once every beat's name is on screen.
        waitFor("the group's beats") { beats.all { find(chooser.window.decorView, it.first) != null } }
        return chooser
    }

    /** Where the app keeps the library's sound [name] once downloaded. */
    private fun cached(name: String) = File(AppLauncher.context.filesDir, "Loops/Hip hop/Kicks/${name.lowercase().replace(" ", "_")}.mp3")

    /** The chooser's row that shows [name]. */
    private fun row(chooser: Activity, name: String): View =
        generateSequence(find(chooser.window.decorView, name)) { it.parent as? View }.first { it.findViewById<View>(R.id.play_stop_btn) != null }

    /** The names of the chooser's rows, top to bottom. */
    private fun rows(root: View): List<String> {
        // Collects the shown audio_name views anywhere under root, then orders them by their
        // position on screen.
        val names = mutableListOf<View>()
        fun walk(view: View) {
            if (view.id == R.id.audio_name && view.isShown) names.add(view)
            if (view is android.view.ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        // getLocationOnScreen fills [x, y], and index 1 is y, so rows sort top to bottom whatever
        // their order in the view tree.
        return names.sortedBy { IntArray(2).also(it::getLocationOnScreen)[1] }.map { (it as TextView).text.toString() }
    }
}
