package com.solvafen.beatbox.tools

import android.Manifest
import android.app.Activity
import android.app.Application
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.find
import com.solvafen.beatbox.AppLauncher.idle
import com.solvafen.beatbox.AppLauncher.tap
import com.solvafen.beatbox.AppLauncher.waitFor
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.DeviceMediaStore
import com.solvafen.beatbox.R
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** What a user does on the tools' screens, and what the phone does for them, for the tests of this folder. */
object ToolSteps {

    /** The tools' result file, as the app names it. */
    val resultFile get() = File(AppLauncher.context.filesDir, "singleTrackResultFile.wav")

    /** A user who has allowed access to the device's media, on a phone with a media store. */
    fun newUser() {
        shadowOf(AppLauncher.context as Application).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS)
        DeviceMediaStore.install()
    }

    /** A 440 Hz tone on the device's storage, with what the phone's extractor and player report for it. */
    fun deviceAudio(relativePath: String, seconds: Int): File {
        val file = AudioFiles.make(File(Environment.getExternalStorageDirectory(), relativePath), "sine=frequency=440:duration=$seconds", "-ac", "2", "-ar", "44100")
        deviceReads(file, 44100, 2, seconds * 1000)
        return file
    }

    /** What the phone's extractor and player report for [file]. */
    fun deviceReads(file: File, rate: Int, channels: Int, durationMs: Int) {
        val format = MediaFormat.createAudioFormat("audio/raw", rate, channels).apply { setLong(MediaFormat.KEY_DURATION, durationMs * 1000L) }
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(file.path), format, ByteArray(0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(durationMs, 0))
    }

    /** Taps the tool on home's grid and waits for the chooser it opens to list [audio]; returns the chooser. */
    fun openChooser(home: Activity, tool: String, audio: File): Activity {
        tap(home.window.decorView, tool)
        val chooser = AppLauncher.start(shadowOf(home).nextStartedActivity)
        waitFor("the chooser lists ${audio.name}") { find(chooser.window.decorView, audio.name) != null }
        return chooser
    }

    /** Taps "Choose audio" on the chooser's row of [name]. */
    fun choose(chooser: Activity, name: String) {
        val row = generateSequence(find(chooser.window.decorView, name)) { it.parent as? View }.first { it.findViewById<View>(R.id.choose_audio_btn) != null }
        row.findViewById<View>(R.id.choose_audio_btn).performClick()
        idle()
    }

    /** Chooses [audio] for the tool of home's grid named [tool] and returns the tool's screen. */
    fun openTool(home: Activity, tool: String, audio: File): Activity {
        val chooser = openChooser(home, tool, audio)
        choose(chooser, audio.name)
        assertTrue(chooser.isFinishing)
        shadowOf(home).receiveResult(chooser.intent, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
        waitFor("the tool opens") { shadowOf(home).peekNextStartedActivity() != null }
        return AppLauncher.start(shadowOf(home).nextStartedActivity)
    }

    /** Taps the tool's Export, then saves under [name] on the export screen; returns the saved file. */
    fun export(tool: Activity, name: String): File {
        deviceReads(resultFile, 44100, 2, 0)
        tap(tool.window.decorView, "Export")
        waitFor("the export screen opens") { shadowOf(tool).peekNextStartedActivity() != null }
        return save(AppLauncher.start(shadowOf(tool).nextStartedActivity), name)
    }

    /** Saves under [name] on the export screen; returns the file saved into the device's Music/ZazaAudios. */
    fun save(exporter: Activity, name: String): File {
        exporter.findViewById<TextView>(R.id.export_name_container).text = name
        tap(exporter.window.decorView, "Save external")
        waitFor("the export is saved") { exporter.findViewById<View>(R.id.audio_saved_label).isShown }
        return File(Environment.getExternalStorageDirectory(), "Music/ZazaAudios/$name")
    }

    /** Holds a finger on the button that shows [text] for [time]. */
    fun hold(root: View, text: String, time: Duration) {
        val button = generateSequence(find(root, text)) { it.parent as? View }.first { it.isClickable }
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(time)
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /** Drags the thumb of a seek bar (or of the seek bar in a BiDirectionalSeekBar) to [value]. */
    fun slide(bar: View, value: Int) {
        val seek = bar as? SeekBar ?: (bar as ViewGroup).getChildAt(0) as SeekBar
        val offset = if (bar is SeekBar) 0 else (bar as BiDirectionalSeekBar).progress - seek.progress
        val x = seek.paddingLeft + (value - offset).toFloat() / seek.max * (seek.width - seek.paddingLeft - seek.paddingRight)
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            seek.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, seek.height / 2f, 0))
        }
        idle()
    }
}
