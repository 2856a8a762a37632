/*
 * Checks the ways a project reaches the mixer other than a new song: audio shared in by another
 * app, the recovery dialog on relaunch, and the Projects tab. It also checks sending a project as
 * a zip. share starts a new process, registers the files in the device media store and starts home
 * with a SEND or SEND_MULTIPLE intent; the mixer is then obtained from home through
 * MixerSteps.openMixer. Tests that reopen a project compare its root directory path and its
 * samples' source names with those of the mixer that made it.
 */
package com.solvafen.beatbox.mixer

import android.content.ContentValues
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.DeviceMediaStore
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.zip.ZipFile

/** Projects: audio shared into the app, the unfinished-project dialog, the Projects tab, zip and share. */
@RunWith(RobolectricTestRunner::class)
class MixerProjectsTest {

    @Before
    fun allow() = MixerSteps.newInstall()

    @After
    fun close() = MixerSteps.closeMixers()

    @Test
    fun sharingOneAudioOpensAProjectHoldingIt() {
        val beat = MixerSteps.tone("beat.wav", 440, 2.0)

        val mixer = MixerSteps.openMixer(share(Intent.ACTION_SEND, beat))

        val sample = MixerSteps.samples(mixer).single()
        assertEquals("beat.wav", sample.sourceName)
        assertEquals(2000, sample.endPositionWithOffsetMS)
        // The sample ends at 2000 ms, and its converted source has the same byte length as the
        // shared 2 s WAV.
        assertEquals(beat.length(), sample.getOriginalSourceConvertedFile()!!.length())
    }

    @Test
    fun sharingTwoAudiosPlacesThemOneAfterAnotherOnTheFirstTrack() {
        val first = MixerSteps.tone("first.wav", 440, 2.0)
        val second = MixerSteps.tone("second.wav", 880, 3.0)

        val mixer = MixerSteps.openMixer(share(Intent.ACTION_SEND_MULTIPLE, first, second))

        val placed = mixer.mixerViewModel.tracks[0].samples.map { it!!.sourceName to (it.startPositionMS to it.endPositionWithOffsetMS) }
        // The second file starts where the first ends: 0–2000, then 2000–5000 on track 0, so the
        // song lasts 5000 ms.
        assertEquals(listOf("first.wav" to (0 to 2000), "second.wav" to (2000 to 5000)), placed)
        assertEquals(5000, mixer.mixerViewModel.getDuration())
    }

    @Test
    fun theRecoveryDialogReopensTheUnfinishedProject() {
        val draft = MixerSteps.tone("draft.wav", 440, 2.0)
        val mixer = MixerSteps.newSong()
        MixerSteps.addFromDevice(mixer, draft)
        val project = mixer.mixerViewModel.mixerProject!!.rootDirectoryPath

        // The app is started again while the project is still open, as after the process was killed.
        val home = AppLauncher.launchHome()
        // Among the shown dialogs, exactly one AlertDialog must be showing with the
        // unfinished-project message. Its positive button reopens the project.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .single { it.isShowing && shadowOf(it).message == home.getString(R.string.unfinished_project_message) }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val reopened = MixerSteps.openMixer(home)
        // The same root directory and the same single sample show that the reopened mixer holds
        // the draft, not a new song.
        assertEquals(project, reopened.mixerViewModel.mixerProject!!.rootDirectoryPath)
        assertEquals(listOf("draft.wav"), MixerSteps.samples(reopened).map { it.sourceName })
    }

    /**
     * The qualifiers fix a 400 × 780 dp screen for this test.
     */
    @Test
    @Config(qualifiers = "w400dp-h780dp")
    fun theProjectsTabOpensAProject() {
        val kept = MixerSteps.tone("kept.wav", 440, 2.0)
        val made = MixerSteps.newSong()
        MixerSteps.addFromDevice(made, kept)
        val project = made.mixerViewModel.mixerProject!!.rootDirectoryPath
        // Unlike the recovery test, the mixers are closed before home starts.
        MixerSteps.closeMixers()

        val home = AppLauncher.launchHome()
        // Waits for the Projects tab to bind at least one preview, then exactly one is clicked.
        AppLauncher.waitFor("the project in the Projects tab") {
            AppLauncher.views(home.findViewById(R.id.projects_recycler_view)) { it.id == R.id.project_preview }.isNotEmpty()
        }
        AppLauncher.views(home.findViewById(R.id.projects_recycler_view)) { it.id == R.id.project_preview }.single().performClick()

        val opened = MixerSteps.openMixer(home)
        assertEquals(project, opened.mixerViewModel.mixerProject!!.rootDirectoryPath)
        assertEquals(listOf("kept.wav"), MixerSteps.samples(opened).map { it.sourceName })
    }

    @Test
    fun sendProjectAsZipSharesTheProjectWithItsAudio() {
        val zipped = MixerSteps.tone("zipped.wav", 440, 2.0)
        val mixer = MixerSteps.newSong()
        MixerSteps.addFromDevice(mixer, zipped)

        mixer.findViewById<View>(R.id.mixer_settings_btn).performClick()
        settle()
        val settings = AppLauncher.views(mixer.findViewById(R.id.settings_container)) { it is RecyclerView }.single() as RecyclerView
        // Scrolled to the last row, so the zip option's row is bound before its label is searched.
        settings.scrollToPosition(settings.adapter!!.itemCount - 1)
        settle()
        AppLauncher.views(settings) { it is TextView && it.text == "Send project as zip" }.single().let { settings.findContainingItemView(it)!! }.performClick()
        // The share goes out as a chooser that wraps the send intent in EXTRA_INTENT.
        val chooser = AppLauncher.started(mixer) { it.action == Intent.ACTION_CHOOSER }

        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/zip", send.type)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val zip = File(AppLauncher.context.cacheDir, "shared.zip")
        // The stream is copied to shared.zip in the cache, so ZipFile can open it as a file.
        AppLauncher.context.contentResolver.openInputStream(uri)!!.use { input -> zip.outputStream().use { input.copyTo(it) } }
        val entries = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
        val project = mixer.mixerViewModel.mixerProject!!.rootDirectory.name
        // Entries sit under a folder named after the project directory. One must be a .wav and one
        // must contain meta in any case, and the entries are printed on failure.
        assertTrue("$entries", entries.any { it.startsWith("$project/") && it.endsWith(".wav") })
        assertTrue("$entries", entries.any { it.startsWith("$project/") && it.contains("meta", ignoreCase = true) })
    }

    /** Another app shares [files] as audio into this one, as its share sheet starts home. */
    private fun share(action: String, vararg files: File): MainActivity {
        // A new process and media store come first, then each file is inserted as audio with its
        // path and MIME type.
        AppLauncher.newProcess()
        DeviceMediaStore.install()
        val uris = files.map { file ->
            AppLauncher.context.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path)
                put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav")
            })!!
        }
        val intent = Intent(action).setClass(AppLauncher.context, MainActivity::class.java).setType("audio/wav")
        // SEND carries the one uri in EXTRA_STREAM, while SEND_MULTIPLE carries all of them as an
        // ArrayList.
        if (action == Intent.ACTION_SEND) intent.putExtra(Intent.EXTRA_STREAM, uris.single())
        else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        return AppLauncher.start(intent) as MainActivity
    }
}
