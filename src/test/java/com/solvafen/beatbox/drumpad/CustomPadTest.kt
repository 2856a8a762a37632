package com.solvafen.beatbox.drumpad

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.touch
import com.solvafen.beatbox.AppLauncher.waitFor
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.AudioFiles.probe
import com.solvafen.beatbox.AudioFiles.seconds
import com.solvafen.beatbox.DeviceMediaStore
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.drumpad.DrumPadActivity
import com.solvafen.beatbox.pagesredesign.subscription.SubscriptionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import android.media.MediaFormat
import java.io.File
import java.time.Duration

/** On Robolectric's own small screen (320 x 470 dp), where the pad has least room. */
@RunWith(RobolectricTestRunner::class)
class CustomPadTest {

    private val app get() = AppLauncher.context

    @Before
    fun setUp() {
        DeviceMediaStore.install()
        shadowOf(app as Application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS)
    }

    @Test
    fun theFirstOpenHintLiesOverThePadWhoseButtonsFillIt() {
        val pad = openPad()

        assertTrue(pad.findViewById<View>(R.id.hints_container).isShown)
        assertButtonsFillThePad(pad)
        AppLauncher.tap(pad.window.decorView, "Play")
        assertFalse(pad.findViewById<View>(R.id.hints_container).isShown)
        assertButtonsFillThePad(pad)
    }

    @Test
    fun aButtonTakesASoundFromTheDeviceAndPlaysIt() {
        val pad = openPad()
        setUpFirstButton(pad)

        val button = buttons(pad)[0]
        touch(button, MotionEvent.ACTION_DOWN)
        assertEquals(View.VISIBLE, (button.parent as View).findViewById<View>(R.id.color_mask).visibility)
        val meta = File(pad.filesDir, "CustomDrumPadPackages").walk().first { it.name == "meta.json" }
        val saved = JSONObject(meta.readText()).getJSONArray("drumButtonData").getJSONObject(0)
        assertEquals("shot", saved.getString("playingMode"))
        assertEquals(listOf("wav"), probe(File(saved.getString("sourcePath")), "format=format_name"))
        assertEquals(0.5, seconds(File(saved.getString("sourcePath"))), 0.05)
    }

    @Test
    fun theFifteenthButtonNeedsPremium() {
        val pad = openPad()
        AppLauncher.tap(pad.window.decorView, "Play")
        AppLauncher.tap(pad.window.decorView, "Edit")

        repeat(3) { AppLauncher.tap(pad.window.decorView, "Add") }
        assertEquals(14, buttons(pad).size)
        assertEquals(null, shadowOf(pad).nextStartedActivity)
        AppLauncher.tap(pad.window.decorView, "Add")

        assertEquals(14, buttons(pad).size)
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(pad).nextStartedActivity.component!!.className)
    }

    @Test
    fun aRecordOfTheButtonsIsExportedAsAudio() {
        val pad = openPad()
        setUpFirstButton(pad)
        // The phone's media extractor finds the audio track of the mix the export writes.
        val mix = File(app.filesDir, "copyChosenAudio.wav").path
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(mix), MediaFormat.createAudioFormat("audio/raw", 44100, 2), ByteArray(0))

        AppLauncher.tap(pad.window.decorView, "Rec all")
        val button = buttons(pad)[0]
        touch(button, MotionEvent.ACTION_DOWN)
        touch(button, MotionEvent.ACTION_UP)
        Thread.sleep(800)
        AppLauncher.tap(pad.window.decorView, "Rec all")
        AppLauncher.tapInDialog(pad, "DoneDrumRecordDialog", "Export")

        val take = waitFor("the record is saved") { DeviceMediaStore.savedAudio("Custom Pad_record") }
        assertEquals(listOf("wav"), probe(take, "format=format_name"))
        assertEquals(0.5, seconds(take), 0.15)
    }

    private fun openPad(): DrumPadActivity {
        val home = AppLauncher.launchHome()
        AppLauncher.tap(home.window.decorView, "Custom drum pad")
        val pad = AppLauncher.start(shadowOf(home).nextStartedActivity) as DrumPadActivity
        waitFor("the buttons are laid out") { buttons(pad).takeIf { it.isNotEmpty() } }
        return pad
    }

    /** Edit, tap the first button, choose a half-second clap from the device in the chooser it opens, done. */
    private fun setUpFirstButton(pad: DrumPadActivity) {
        val clap = AudioFiles.make(File(Environment.getExternalStorageDirectory(), "Music/clap.mp3"), "sine=frequency=880:duration=0.5", "-ac", "2", "-ar", "44100")
        app.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put("_data", clap.path); put("mime_type", "audio/mpeg"); put("duration", 500)
        })
        // The phone's media player and extractor read the clap's length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clap.path), ShadowMediaPlayer.MediaInfo(500, 0))
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clap.path), MediaFormat().apply { setLong(MediaFormat.KEY_DURATION, 500_000) }, ByteArray(0))

        AppLauncher.tap(pad.window.decorView, "Play")
        AppLauncher.tap(pad.window.decorView, "Edit")
        val button = buttons(pad)[0]
        touch(button, MotionEvent.ACTION_DOWN)
        touch(button, MotionEvent.ACTION_UP)
        val request = waitFor("the chooser opens") { shadowOf(pad).nextStartedActivity }
        val chooser = AppLauncher.start(request)
        val list = chooser.findViewById<RecyclerView>(R.id.audios_recycler_view)
        // The user scrolls down the list to the clap.
        val row = waitFor("the clap is listed") {
            (1 until list.adapter!!.itemCount).firstNotNullOfOrNull { position ->
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { clap.name in AppLauncher.visibleTexts(it) }
            }
        }
        row.findViewById<View>(R.id.choose_audio_btn).performClick()
        val result = shadowOf(chooser)
        shadowOf(pad).receiveResult(request, result.resultCode, result.resultIntent)
        // The settings panel holds the converted sound in its working file until Done.
        waitFor("the sound is taken") { true.takeIf { File(pad.filesDir, "drumButtonSettingTempFile.wav").length() > 0 && !pad.findViewById<View>(R.id.progress_mask).isShown } }
        // The pad shows no progress while ffmpeg converts into that file: the sound is whole, and the button's mode set, once ffmpeg ends.
        AppLauncher.waitForTools()
        pad.findViewById<View>(R.id.done_btn).performClick()
        AppLauncher.tap(pad.window.decorView, "Done")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** The pad has room, and its buttons lie in it, in more than one row, no smaller than a fingertip. */
    private fun assertButtonsFillThePad(pad: Activity) {
        val area = pad.findViewById<View>(R.id.drum_buttons_container)
        assertTrue("the pad has room: ${area.height}", area.height > 0)
        val buttons = buttons(pad).map { it.parent as View }
        assertEquals(11, buttons.size)
        assertTrue(buttons.map { it.y }.distinct().size > 1)
        for (button in buttons) {
            assertTrue("a fingertip: ${button.width}", button.width >= 32 * pad.resources.displayMetrics.density)
            assertTrue(button.x >= 0 && button.y >= 0 && button.x + button.width <= area.width && button.y + button.height <= area.height)
        }
    }

    private fun buttons(pad: Activity): List<View> {
        val area = pad.findViewById<ViewGroup>(R.id.drum_buttons_container)
        return (0 until area.childCount).mapNotNull { area.getChildAt(it).findViewById<View>(R.id.button) }
    }

}
