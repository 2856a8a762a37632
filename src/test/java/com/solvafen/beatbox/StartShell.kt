package com.solvafen.beatbox

import com.solvafen.beatbox.shell.DartSide
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The Flutter shell's start, with Robolectric as the host: starts com.solvafen.beatbox.MainActivity,
 * whose configureFlutterEngine registers the channels, then does the Dart side's part only: sends
 * calls through the engine's Dart-side messenger and prints each reply.
 * Run: mvn -q test -Dtest=StartShell
 */
@RunWith(RobolectricTestRunner::class)
class StartShell {

    @Test
    fun start() {
        val dart = DartSide.start()
        fun send(channel: String, method: String, arguments: Any? = null) =
            println("$channel $method -> ${dart.call(channel, method, arguments)}")

        send("com.solvafen.beatbox/paths", "getFilesDir")
        send("com.solvafen.beatbox/paths", "getExternalStorageDir")
        send("com.solvafen.beatbox/paths", "getScopedExportFolders")

        // Two recordings of the user's, mixed as the Dart mixer sends them: a 440 Hz tone from 0 s, a 660 Hz tone from 1 s.
        val dir = dart.activity.filesDir
        val tone = AudioFiles.make(File(dir, "tone440.wav"), "sine=frequency=440:duration=2", "-ac", "2", "-ar", "44100")
        val higher = AudioFiles.make(File(dir, "tone660.wav"), "sine=frequency=660:duration=2", "-ac", "2", "-ar", "44100")
        fun track(index: Int, file: File, startMS: Int) = mapOf("index" to index, "samples" to listOf(mapOf("filePath" to file.path,
            "startPositionMS" to startMS, "originalSamplePlayingDurationMS" to 2000, "originalSampleRealDurationMS" to 2000)))
        val mix = File(dir, "mix.wav").path
        send("com.multitrack.audio/player", "exportMix", mapOf("tracks" to listOf(track(0, tone, 0), track(1, higher, 1000)),
            "durationMS" to 3000, "outputPath" to mix))
        send("com.solvafen.beatbox/project_loader", "loadWaveformGains", mapOf("filePath" to mix))
    }
}
