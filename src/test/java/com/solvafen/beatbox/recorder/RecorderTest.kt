/*
 * Drives the recorder screen from start to finish under Robolectric and checks the file that the
 * media store ends up holding. Each test follows a fixed chain of helpers: openRecorder, then
 * record, optionally recordWithAPause, then stop, and finally save or the dialog's negative
 * button. The fields service, startedAt, pausedFor and recorded carry state from one helper to the
 * next within a test. Microphone hands out a sine tone at real-time pace, so the wall-clock sleeps
 * become the length of audio recorded. The expected length is worked out from the clock and
 * compared within TOLERANCE.
 */
package com.solvafen.beatbox.recorder

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.media.MediaFormat
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ListView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AudioFiles.probe
import com.solvafen.beatbox.AudioFiles.seconds
import com.solvafen.beatbox.DeviceMediaStore
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.recorder.RecorderActivity
import com.solvafen.beatbox.pagesredesign.recorder.RecorderService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import kotlin.math.PI
import kotlin.math.sin

/** Native graphics: text takes its real width, as on a phone. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner::class)
class RecorderTest {

    /**
     * A getter, so each access casts AppLauncher.context again instead of keeping one captured
     * value.
     */
    private val app get() = AppLauncher.context as Application
    /**
     * record sets this; recordWithAPause reads recordTimer from it, so record must run first or
     * the lateinit access throws.
     */
    private lateinit var service: RecorderService
    /**
     * Wall-clock milliseconds taken just before the record button is clicked; stop subtracts it
     * from the stop time.
     */
    private var startedAt = 0L
    /**
     * Stays 0 unless recordWithAPause ran, so for a plain take recorded is simply the time from
     * start to stop.
     */
    private var pausedFor = 0L

    /** Seconds the take was recording, pauses left out. */
    private var recorded = 0.0

    /**
     * Installs the device media store, grants the permissions so their checks pass, and gives each
     * AudioRecord its own Microphone built with that recorder's sample rate and channel count.
     */
    @Before
    fun setUp() {
        DeviceMediaStore.install()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO)
        ShadowAudioRecord.setSourceProvider { Microphone(it.sampleRate, it.channelCount) }
    }

    /**
     * For a 2.5 s take, stop sets recorded to about 2.5, and the saved mp3 must match it within a
     * second.
     */
    @Test
    fun anMp3TakeIsSavedUnderItsNameWithItsLength() {
        val recorder = openRecorder()
        record(recorder, 2500)

        val take = save(recorder, "Morning take")

        assertEquals(listOf("mp3"), probe(take, "format=format_name"))
        assertEquals(recorded, seconds(take), TOLERANCE)
        // After saving, the recordings list in the recorder window must show the chosen name.
        val texts = AppLauncher.visibleTexts(recorder.window.decorView)
        assertTrue("recordings list shows $texts", "Morning take" in texts)
    }

    /**
     * Uses the default format, which the first test shows is mp3.
     */
    @Test
    fun anMp3TakeGoesOnAfterAPause() {
        val recorder = openRecorder()
        recordWithAPause(recorder)

        val take = save(recorder, "Paused mp3")

        assertEquals(recorded, seconds(take), TOLERANCE)
    }

    @Test
    fun aWavTakeGoesOnAfterAPause() {
        val recorder = openRecorder()
        // Picks the last entry of the format popup; the test expects wav, so wav must stay last in
        // that list.
        recorder.findViewById<View>(R.id.record_format_chooser).performClick()
        val formats = shadowOf(app).latestPopupWindow.contentView as ListView
        formats.performItemClick(null, formats.adapter.count - 1, 0)
        recordWithAPause(recorder)

        val take = save(recorder, "Paused wav")

        assertEquals(listOf("wav"), probe(take, "format=format_name"))
        assertEquals(recorded, seconds(take), TOLERANCE)
    }

    /**
     * Pressing the dialog's negative button must remove the temporary take and must add no row to
     * the audio media store.
     */
    @Test
    fun aDeletedTakeLeavesNoFile() {
        val recorder = openRecorder()
        record(recorder, 1000)
        stop(recorder)

        dialog().getActionButton(WhichButton.NEGATIVE).performClick()

        assertFalse(File(app.filesDir, "recorderTempFile").exists())
        app.contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { assertEquals(0, it.count) }
    }

    /**
     * Robolectric does not launch activities that other activities start, so the intent the home
     * screen sends is started by hand.
     */
    private fun openRecorder(): RecorderActivity {
        val home = AppLauncher.launchHome()
        AppLauncher.tap(home.window.decorView, "Recorder")
        return AppLauncher.start(shadowOf(home).nextStartedActivity) as RecorderActivity
    }

    /** Starts a take and lets the microphone run for [ms]; the system starts and binds the recorder service. */
    private fun record(recorder: RecorderActivity, ms: Long) {
        // Robolectric neither creates nor binds services by itself, so the service is built here
        // and its binder is registered before the click that binds it.
        service = Robolectric.buildService(RecorderService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, RecorderService::class.java), service.onBind(null))
        startedAt = System.currentTimeMillis()
        recorder.findViewById<View>(R.id.start_stop_record_btn).performClick()
        // Delivers the start intent that the click queued, with startId 1.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        // Runs posted main-thread work, such as bind callbacks, before the microphone time begins.
        shadowOf(Looper.getMainLooper()).idle()
        // Microphone reads sleep in real time, so about ms of sound is captured.
        Thread.sleep(ms)
    }

    /** 1.5 s, a 1.5 s pause, then 1.5 s more. */
    private fun recordWithAPause(recorder: RecorderActivity) {
        record(recorder, 1500)
        val pausedAt = System.currentTimeMillis()
        recorder.findViewById<View>(R.id.pause_resume_record).performClick()
        // The timer value is captured right after pausing and must be unchanged after 1.5 s.
        val shown = service.recordTimer
        Thread.sleep(1500)
        assertEquals("the time shown stands still while paused", shown, service.recordTimer)
        // This span includes the sleep and the assertion. stop subtracts it, so about 4.5 s
        // elapsed minus 1.5 s paused gives recorded ≈ 3.0.
        pausedFor = System.currentTimeMillis() - pausedAt
        recorder.findViewById<View>(R.id.pause_resume_record).performClick()
        Thread.sleep(1500)
    }

    private fun stop(recorder: RecorderActivity) {
        // Computed before the stop click, so the save dialog's wait is not counted; for example,
        // 2500 ms recorded with no pause gives ≈ 2.5.
        recorded = (System.currentTimeMillis() - startedAt - pausedFor) / 1000.0
        recorder.findViewById<View>(R.id.start_stop_record_btn).performClick()
        // Lets the stop click's work run so the save dialog exists when dialog() looks for it.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Throws ClassCastException if the latest dialog is not a MaterialDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /** Stops the take, names it in the save dialog and returns the file the device's media store holds for it. */
    private fun save(recorder: RecorderActivity, name: String): File {
        stop(recorder)
        Thread.sleep(1000) // the user types the name
        // The phone's media extractor reads the take's length.
        val take = File(app.filesDir, "recorderTempFile")
        // Registers a track only when the temporary take exists; otherwise the extractor gets
        // nothing for it.
        if (take.exists()) {
            // KEY_DURATION is in microseconds, so 2.5 s becomes 2,500,000; the track carries no
            // sample bytes, only this format.
            val format = MediaFormat().apply { setLong(MediaFormat.KEY_DURATION, (seconds(take) * 1e6).toLong()) }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(take.path), format, ByteArray(0))
        }
        dialog().getInputField().setText(name)
        dialog().getActionButton(WhichButton.POSITIVE).performClick()
        // Polls until the media store has audio under this name and the progress mask is hidden,
        // so the save has finished before any assertion.
        return AppLauncher.waitFor("$name is saved") { DeviceMediaStore.savedAudio(name)?.takeIf { !recorder.findViewById<View>(R.id.progress_mask).isShown } }
    }

    companion object {
        /** Seconds: the app reads the microphone a buffer at a time (half a second of sound here), at each end of each part. */
        const val TOLERANCE = 1.0
    }

    /** Plays the phone's microphone: a 440 Hz tone, handed out at the pace a real microphone gives it. */
    private class Microphone(private val rate: Int, private val channels: Int) : ShadowAudioRecord.AudioRecordSource {
        /**
         * Counts the shorts handed out so far, with channels interleaved; dividing by channels
         * gives the frame index, so both channels of a frame get the same value.
         */
        private var sample = 0L

        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
            for (i in 0 until size) data[offset + i] = (8000 * sin(2 * PI * 440 * ((sample + i) / channels) / rate)).toInt().toShort()
            sample += size
            // Sleeps for the sound's real length: 44100 shorts in stereo at 44100 Hz gives
            // 44100000/2/44100 = 500 ms.
            Thread.sleep(size * 1000L / channels / rate)
            return size
        }

        /**
         * Fills size/2 shorts and writes each as two bytes, low byte first; an odd size leaves the
         * last byte unwritten, and the return value counts only the bytes filled.
         */
        override fun readInByteArray(data: ByteArray, offset: Int, size: Int, isBlocking: Boolean): Int {
            val shorts = ShortArray(size / 2)
            readInShortArray(shorts, 0, shorts.size, isBlocking)
            shorts.forEachIndexed { i, s -> data[offset + 2 * i] = s.toByte(); data[offset + 2 * i + 1] = (s.toInt() shr 8).toByte() }
            return shorts.size * 2
        }
    }
}
