package com.solvafen.beatbox.mixer

import android.Manifest
import android.app.Activity
import android.app.Application
import android.media.MediaFormat
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.waitFor
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration

/** Steps the mixer tests share: the phone's audio files, waiting for the app's work, reading a mix. */
object MixerSteps {

    /** A WAV tone in the phone's Music folder (44.1 kHz stereo, 16 bit), then [silence] seconds, whose track MediaExtractor knows. */
    fun tone(name: String, hz: Int, seconds: Double, silence: Double = 0.0): File {
        val file = AudioFiles.make(File(Environment.getExternalStorageDirectory(), "Music/$name"), "sine=frequency=$hz:duration=$seconds",
            "-af", "apad=pad_dur=$silence", "-ac", "2", "-ar", "44100", "-flags", "+bitexact", "-map_metadata", "-1")
        knowTrack(file)
        return file
    }

    /** Plays the phone's media extractor for a WAV file: its one track's format and duration, under either spelling of its path. */
    fun knowTrack(file: File) {
        val format = MediaFormat.createAudioFormat("audio/raw", 44100, 2)
        format.setLong(MediaFormat.KEY_DURATION, (file.length() - 44) * 1_000_000 / 176_400)
        for (path in setOf(file.path, file.canonicalPath))
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(0))
    }

    /** The mixers a test opened; [closeMixers] closes them as the user's close button does. */
    private val mixers = mutableListOf<AudioMixerActivity>()

    /** A newly installed app, for a user who has allowed it the phone's media and notifications. */
    fun newInstall() {
        shadowOf(AppLauncher.context as Application).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.POST_NOTIFICATIONS)
    }

    /** Home, then its "Song maker" button: the mixer with a new project. */
    fun newSong(): AudioMixerActivity {
        val home = AppLauncher.launchHome()
        home.findViewById<View>(R.id.mixer_tool_btn).performClick()
        return openMixer(home)
    }

    /** Starts the mixer that [from] opened and waits for its project to load. */
    fun openMixer(from: Activity): AudioMixerActivity {
        val intent = AppLauncher.started(from) { it.component?.className == AudioMixerActivity::class.java.name }
        val mixer = AppLauncher.start(intent) as AudioMixerActivity
        mixers.add(mixer)
        waitFor("the project") { mixer.mixerViewModel.isProjectLoaded && !busy(mixer) }
        settle()
        return mixer
    }

    fun closeMixers() {
        mixers.filter { !it.isFinishing }.forEach { it.findViewById<View>(R.id.close_btn).performClick() }
        mixers.clear()
        settle()
    }

    /** True while the mixer shows its progress mask. */
    fun busy(mixer: AudioMixerActivity) = mixer.binding.progressMask.root.visibility == View.VISIBLE

    /** The samples of every track, in track order. */
    fun samples(mixer: AudioMixerActivity) = mixer.mixerViewModel.tracks.flatMap { it.samples.filterNotNull() }

    /**
     * Adds a device file to the mixer as a user does: "+ track", then the file's choose button in the
     * chooser's list, scrolled to; a file newer than the app's list of the phone's audio is found by
     * pulling the list down to refresh it.
     */
    fun addFromDevice(mixer: AudioMixerActivity, file: File) {
        val count = samples(mixer).size
        mixer.binding.addTrackBtn.performClick()
        val list = mixer.audioChooserSheetFragment.deviceAllAudioListFragment
        val start = System.currentTimeMillis()
        var refreshed = false
        lateinit var choose: View
        waitFor("${file.name} in the chooser") {
            val root = list.requireView()
            val rows = AppLauncher.views(root) { v -> v is TextView && v.text.toString() == file.name }
            if (rows.isEmpty()) AppLauncher.views(root) { it is RecyclerView }.forEach { it.scrollBy(0, it.height / 2) }
            if (rows.isEmpty() && !refreshed && System.currentTimeMillis() - start > 3000) {
                refreshed = true
                pullToRefresh(root.findViewById(R.id.swipe_to_refresh))
            }
            rows.firstOrNull()?.let { choose = rowOf(it).findViewById(R.id.choose_audio_btn) } != null
        }
        choose.performClick()
        waitFor("the sample") { samples(mixer).size > count && !busy(mixer) }
        // The first sample brings a tour of hints; the user taps through it.
        settle()
        while (mixer.binding.tooltipMaskedView.isShown) { tap(mixer.binding.tooltipMaskedView); settle() }
    }

    /** The pull-down of a list (the gesture's end: the layout's refresh listener) and the "refresh" answer to the app's question. */
    private fun pullToRefresh(swipe: SwipeRefreshLayout) {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Runs [edit] on the selected [sample] and waits for the app to render its effects into a new edit file. */
    fun rendered(mixer: AudioMixerActivity, sample: MixerTrackSample, edit: () -> Unit) {
        val before = sample.getEditedSourceFile()
        edit()
        waitFor("the rendered sample") { sample.getEditedSourceFile().let { it != before && it!!.length() > 0 } && !busy(mixer) }
        settle()
        waitFor("the sample's update") { !busy(mixer) }
    }

    /** The play button: plays until [stop] presses it again. */
    fun play(mixer: AudioMixerActivity) {
        mixer.binding.overlayPlayStopBtn.performClick()
        waitFor("playback") { mixer.mixerViewModel.isPlaying }
    }

    fun stop(mixer: AudioMixerActivity) {
        mixer.binding.overlayPlayStopBtn.performClick()
        waitFor("the stop") { mixer.mixerViewModel.player!!.let { !it.isPlaying && !it.waitingForAction } }
        settle()
    }

    /** The export button: the mixed WAV file the export screen is handed. */
    fun export(mixer: AudioMixerActivity): File {
        mixer.findViewById<View>(R.id.export_btn).performClick()
        val next = AppLauncher.started(mixer) { it.component?.className == ExportActivity::class.java.name }
        return File(next.getStringExtra("extra.output.file.path")!!)
    }

    private fun rowOf(view: View): View {
        var v = view
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    /** The left channel of a 16-bit stereo WAV file, and the frame count its header announces. */
    fun wav(file: File): Pair<ShortArray, Int> {
        val dataBytes = ByteBuffer.wrap(file.readBytes(), 40, 4).order(ByteOrder.LITTLE_ENDIAN).int
        val samples = AudioFiles.wav(file)
        return ShortArray(samples.size / 2) { samples[it * 2] } to dataBytes / 4
    }

    /** The loudest sample in [from]..[to] seconds of [left]. */
    fun peak(left: ShortArray, from: Double, to: Double) =
        left.copyOfRange((from * 44100).toInt(), (to * 44100).toInt()).maxOf { Math.abs(it.toInt()) }

    /** The tone in [from]..[to] seconds of [left]: its frequency by zero crossings to the nearest 10 Hz, 0 for silence. */
    fun hz(left: ShortArray, from: Double, to: Double): Int {
        if (peak(left, from, to) < 200) return 0
        return Math.round(AudioFiles.frequency(left, from, to) / 10).toInt() * 10
    }
}

/** A finger's press and release on [view], at its middle or at [x], [y]. */
fun tap(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) = touch(view, x to y)

/** A finger put on [view] at the first point, moved through the others and lifted at the last. */
fun touch(view: View, vararg points: Pair<Float, Float>) {
    val t = android.os.SystemClock.uptimeMillis()
    val actions = listOf(android.view.MotionEvent.ACTION_DOWN) + List(points.size - 1) { android.view.MotionEvent.ACTION_MOVE } + android.view.MotionEvent.ACTION_UP
    for ((i, action) in actions.withIndex()) {
        val (x, y) = points[minOf(i, points.size - 1)]
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 20L, action, x, y, 0))
    }
}

/** A finger's drag of [bar]'s thumb, moved a pixel at a time until the bar reads [progress] or passes it. */
fun drag(bar: android.widget.SeekBar, progress: Int) {
    var x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * progress.toFloat() / bar.max
    val t = android.os.SystemClock.uptimeMillis()
    fun send(action: Int) = bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), action, x, bar.height / 2f, 0))
    send(android.view.MotionEvent.ACTION_DOWN)
    val up = bar.progress < progress
    while (if (up) bar.progress < progress else bar.progress > progress) { x += if (up) 1f else -1f; send(android.view.MotionEvent.ACTION_MOVE) }
    send(android.view.MotionEvent.ACTION_UP)
}

/** The same drag on the library's two-way bar (a SeekBar from its minimum), to the value [value]. */
fun drag(bar: com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar, value: Int) {
    val inner = bar.getChildAt(0) as android.widget.SeekBar
    drag(inner, inner.progress + value - bar.progress)
}

/** Lets the screen settle: posted work, bindings, layout and animations. */
fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

/** Two fingers put on [view] at x1 and x2 (height [y]), moved apart to x1 - spread and x2 + spread, and lifted. */
fun pinch(view: View, x1: Float, x2: Float, y: Float, spread: Float) {
    val t = android.os.SystemClock.uptimeMillis()
    val props = Array(2) { android.view.MotionEvent.PointerProperties().apply { id = it; toolType = android.view.MotionEvent.TOOL_TYPE_FINGER } }
    fun event(i: Int, action: Int, count: Int, d: Float): android.view.MotionEvent {
        val coords = Array(count) { p -> android.view.MotionEvent.PointerCoords().apply { x = if (p == 0) x1 - d else x2 + d; this.y = y } }
        return android.view.MotionEvent.obtain(t, t + i * 20L, action, count, props.copyOf(count).requireNoNulls(), coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }
    val pointer = 1 shl android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT
    view.dispatchTouchEvent(event(0, android.view.MotionEvent.ACTION_DOWN, 1, 0f))
    view.dispatchTouchEvent(event(1, android.view.MotionEvent.ACTION_POINTER_DOWN or pointer, 2, 0f))
    for (i in 1..5) view.dispatchTouchEvent(event(1 + i, android.view.MotionEvent.ACTION_MOVE, 2, spread * i / 5))
    view.dispatchTouchEvent(event(7, android.view.MotionEvent.ACTION_POINTER_UP or pointer, 2, spread))
    view.dispatchTouchEvent(event(8, android.view.MotionEvent.ACTION_UP, 1, spread))
}
