/*
 * Exercises the export screen through two entry points. One is home's Converter, which goes
 * through the audio chooser; the other is an ACTION_SEND of a media-store audio URI, resolved to
 * the app's activity. The converter tests set the format, sample rate and channels in bottom-sheet
 * dialogs, save through ToolSteps, and probe the file written. The share tests save into an
 * external Music folder and follow the started SEND chooser. The last test checks that an empty
 * name is refused with a toast and that nothing is written.
 */
package com.solvafen.beatbox.tools

import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.idle
import com.solvafen.beatbox.AppLauncher.tap
import com.solvafen.beatbox.AppLauncher.waitFor
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.AudioFiles.probe
import com.solvafen.beatbox.AudioFiles.seconds
import com.solvafen.beatbox.R
import com.solvafen.beatbox.tools.ToolSteps.choose
import com.solvafen.beatbox.tools.ToolSteps.deviceAudio
import com.solvafen.beatbox.tools.ToolSteps.deviceReads
import com.solvafen.beatbox.tools.ToolSteps.openChooser
import com.solvafen.beatbox.tools.ToolSteps.save
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The export screen: reached from home's Converter and from audio shared into the app. */
@RunWith(RobolectricTestRunner::class)
class ExportTest {

    @Before
    fun device() = ToolSteps.newUser()

    @Test
    fun converterFromHomeSavesTheChosenFormatRateAndChannels() {
        val exporter = converter(deviceAudio("Music/song.wav", 3))

        pick(exporter, R.id.choose_output_format_btn, "WAV")
        pick(exporter, R.id.choose_sample_rate_btn, "22050Hz")
        pick(exporter, R.id.choose_channel_btn, "Mono")
        val saved = save(exporter, "converted song")

        assertEquals(listOf("wav", "22050", "1"), probe(saved, "format=format_name") + probe(saved, "stream=sample_rate,channels"))
        // The converted song keeps the source's 3 seconds within 50 ms.
        assertEquals(3.0, seconds(saved), 0.05)
    }

    @Test
    fun anOggAtTheDefaultBitrateIsEncodedNearIt() {
        // Noise, which the encoder can't squeeze below the rate it aims at.
        val noise = AudioFiles.make(File(Environment.getExternalStorageDirectory(), "Music/noise.wav"), "anoisesrc=duration=3:amplitude=0.3", "-ac", "2", "-ar", "44100")
        deviceReads(noise, 44100, 2, 3000)
        val exporter = converter(noise)
        // The bitrate shown before any choice is the default that the OGG encode is then measured
        // against.
        assertEquals("192 kb/s VBR", exporter.findViewById<TextView>(R.id.choose_bitrate_spinner).text.toString())

        pick(exporter, R.id.choose_output_format_btn, "OGG")
        val saved = save(exporter, "converted noise")

        assertEquals(listOf("ogg"), probe(saved, "format=format_name"))
        // The measured rate must lie within 64 kb/s of 192 kb/s, since VBR only aims at its rate.
        assertEquals(192_000.0, probe(saved, "format=bit_rate").single().toDouble(), 64_000.0)
    }

    @Test
    fun audioSharedIntoTheAppIsSavedAsMp3AndSharedOn() {
        val send = Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, mediaStoreUri(deviceAudio("Download/shared.wav", 2)))
        // Resolving the SEND intent finds the activity the app declares for shared audio, so the
        // test starts what the system would.
        val target = AppLauncher.context.packageManager.resolveActivity(send, 0)!!.activityInfo
        val exporter = AppLauncher.start(send.setClassName(target.packageName, target.name))

        exporter.findViewById<TextView>(R.id.export_name_container).text = "shared song"
        tap(exporter.window.decorView, "Save and share")
        waitFor("the share sheet opens") { shadowOf(exporter).peekNextStartedActivity() != null }

        val share = shadowOf(exporter).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The typed name becomes the file name as it is, with no extension added.
        val saved = File(Environment.getExternalStorageDirectory(), "Music/ZazaAudios/shared song")
        assertEquals(Intent.ACTION_SEND, share.action)
        // Although the audio was shared as WAV, it is saved as MP3 and keeps both channels.
        assertEquals(listOf("mp3", "2"), probe(saved, "format=format_name") + probe(saved, "stream=channels"))
        assertEquals(2.0, seconds(saved), 0.06)
        // The shared URI must serve the saved file's full length.
        AppLauncher.context.contentResolver.openInputStream(share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!)!!
            .use { assertEquals(saved.length(), it.readBytes().size.toLong()) }
    }

    @Test
    fun anEmptyNameIsRefusedAndBackStillLeavesTheExport() {
        val send = Intent(Intent.ACTION_SEND).setType("audio/wav").putExtra(Intent.EXTRA_STREAM, mediaStoreUri(deviceAudio("Download/shared.wav", 2)))
        // This test starts the export activity by class name instead of resolving the intent.
        val exporter = AppLauncher.start(send.setClassName(AppLauncher.context, "com.solvafen.beatbox.pagesredesign.export.ExportActivity"))

        exporter.findViewById<TextView>(R.id.export_name_container).text = ""
        tap(exporter.window.decorView, "Save external")
        // Save external with an empty name shows the name_is_empty toast.
        assertEquals(exporter.getString(R.string.name_is_empty), ShadowToast.getTextOfLatestToast())
        // Save and share with the same empty name, then Back, must still finish the screen without
        // creating the export folder.
        tap(exporter.window.decorView, "Save and share")
        @Suppress("DEPRECATION") exporter.onBackPressed()

        assertTrue(exporter.isFinishing)
        assertFalse(File(Environment.getExternalStorageDirectory(), "Music/ZazaAudios").exists())
    }

    /** Home's Converter, with [song] chosen; returns the export screen it opens. */
    private fun converter(song: File): Activity {
        val chooser = openChooser(AppLauncher.launchHome(), "Converter", song)
        // This is set before choose, because choosing is what starts the converter.
        deviceReads(ToolSteps.resultFile, 44100, 2, 3000)
        choose(chooser, song.name)
        // Robolectric only records the started activity, so the test waits for that intent and
        // starts it itself.
        waitFor("the converter opens") { shadowOf(chooser).peekNextStartedActivity() != null }
        return AppLauncher.start(shadowOf(chooser).nextStartedActivity)
    }

    /** The device file's row in the phone's media store, as a sharing app hands it on. */
    private fun mediaStoreUri(file: File): Uri = AppLauncher.context.contentResolver.insert(
        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.path) })!!

    /** Opens one of the export screen's bottom-sheet choosers and picks [item]. */
    private fun pick(exporter: Activity, button: Int, item: String) {
        // Each button opens a dialog; idle lets the dialog show before its item is tapped.
        exporter.findViewById<View>(button).performClick()
        idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView, item)
    }
}
