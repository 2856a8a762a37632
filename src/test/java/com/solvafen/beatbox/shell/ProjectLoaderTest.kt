/*
 * Exercises the project loader channel with real audio made by AudioFiles. It covers waveform
 * gains for a tone followed by silence, MP3 to WAV conversion with progress calls back to Dart,
 * FFmpeg commands run synchronously, and copying a media-store content URI into the cache. Each
 * batch twin answers a list with one entry per input, in input order, holding null or false where
 * the input file is gone. The last test checks that each method answers INVALID_ARGUMENT when a
 * required argument is missing or has the wrong shape.
 */
package com.solvafen.beatbox.shell

import android.content.ContentValues
import android.media.MediaMetadataRetriever
import android.os.Environment
import android.provider.MediaStore
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.DeviceMediaStore
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File

/** The project loader: waveforms, WAV conversion, FFmpeg commands and imports of shared files. */
@RunWith(RobolectricTestRunner::class)
class ProjectLoaderTest {

    private val dart = DartSide.start()
    private val dir = dart.activity.filesDir

    /** A second of a tone, then a second of silence. */
    private fun toneThenSilence(name: String) =
        AudioFiles.make(File(dir, name), "sine=frequency=440:duration=1,apad=whole_dur=2", "-ac", "2", "-ar", "44100")

    @Test
    fun waveformGainsFollowTheLoudnessFrameByFrame() {
        val wav = toneThenSilence("take.wav")

        val waveform = dart.call(LOADER, "loadWaveformGains", mapOf("filePath" to wav.path)).value as Map<*, *>

        val gains = waveform["frameGains"] as List<Int>
        // Two seconds at 44100 Hz is 88200 samples per channel, and 88200 / 1024 is 86 whole
        // frames; the expected count adds one, giving 87.
        assertEquals(88200 / 1024 + 1, waveform["framesCount"])
        // The first 40 frames span 40960 samples, which falls inside the tone's first second of
        // 44100, and the last 40 fall inside the silence, so both bounds hold with margin.
        assertTrue(gains.take(40).all { it > 30 })
        assertTrue(gains.takeLast(40).all { it == 0 })
        val batch = dart.call(LOADER, "batchLoadWaveformGains", listOf(wav.path, File(dir, "gone.wav").path)).value as List<*>
        // For the existing file the batch answers the same map as the single call, and it answers
        // null in the missing file's position.
        assertEquals(listOf(waveform, null), batch)
    }

    @Test
    fun convertToWavMakesTheAppsWorkingFormatAndReportsProgress() {
        val mp3 = AudioFiles.make(File(dir, "song.mp3"), "sine=duration=3")
        // Robolectric's retriever reads no real file, so the 3000 ms duration is registered for
        // the MP3's path by hand.
        ShadowMediaMetadataRetriever.addMetadata(mp3.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        val calls = dart.callsFrom(LOADER)
        val wav = File(dir, "song.wav")

        assertEquals(true, dart.call(LOADER, "convertToWav", mapOf("srcPath" to mp3.path, "dstPath" to wav.path)).value)

        assertEquals(listOf("pcm_s16le", "44100", "2"), AudioFiles.probe(wav, "stream=codec_name,sample_rate,channels"))
        // Progress arrives as separate calls back to Dart, so the looper runs until at least one
        // is recorded before the test checks that every call is onFFmpegProgress with a fraction
        // in 0..1.
        dart.runUntil { calls.isNotEmpty() }
        assertTrue(calls.all { it.method == "onFFmpegProgress" && (it.arguments as Double) in 0.0..1.0 })
        assertEquals(listOf(true, false), dart.call(LOADER, "batchConvertToWav", listOf(mapOf("src" to mp3.path, "dst" to wav.path),
            mapOf("src" to "$dir/gone.mp3", "dst" to "$dir/gone.wav"))).value)
    }

    @Test
    fun executeFFmpegSyncRunsTheCommandAndAnswersFfmpegsOutputOnFailure() {
        val wav = toneThenSilence("take.wav")
        val out = File(dir, "first second.wav")

        // The output path contains a space and is single-quoted inside the command string, so the
        // call has to keep it as one argument; success answers null.
        assertNull(dart.call(LOADER, "executeFFmpegSync", mapOf("command" to "-y -i ${wav.path} -t 1 '${out.path}'")).value)
        assertEquals("1.000000", AudioFiles.probe(out, "format=duration").single())

        val failure = dart.call(LOADER, "executeFFmpegSync", mapOf("command" to "-y -i $dir/gone.wav $dir/x.wav"))
        // On failure the reply's value, not an error code, carries FFmpeg's output, and that
        // output names the missing input.
        assertTrue(failure.value.toString().contains("gone.wav"))
    }

    @Test
    fun exportContentUriCopiesASharedFileIntoTheCache() {
        DeviceMediaStore.install()
        val song = AudioFiles.make(File(Environment.getExternalStorageDirectory(), "Download/shared.mp3"), "sine=duration=1")
        val uri = dart.activity.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.MediaColumns.DATA, song.path); put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg") })!!

        val copy = File(dart.call(LOADER, "exportContentUri", mapOf("uri" to uri.toString())).value as String)

        assertEquals(dart.activity.cacheDir, copy.parentFile)
        assertTrue(copy.name.endsWith(".mp3"))
        assertArrayEquals(song.readBytes(), copy.readBytes())
        // Appending 0 to the row's id gives a URI with no row behind it, which answers null rather
        // than an error.
        assertNull(dart.call(LOADER, "exportContentUri", mapOf("uri" to "$uri" + "0")).value)
    }

    @Test
    fun callsWithoutTheirArgumentsAreRefused() {
        for ((method, arguments) in listOf("loadWaveformGains" to null, "batchLoadWaveformGains" to mapOf("filePaths" to "a"),
                "convertToWav" to mapOf("srcPath" to "a.mp3"), "executeFFmpegSync" to mapOf("durationMs" to 5),
                "batchConvertToWav" to null, "exportContentUri" to mapOf<String, Any>())) {
            // The method name is passed as the assertion message, so a failure says which call
            // accepted bad arguments.
            assertEquals(method, "INVALID_ARGUMENT", dart.call(LOADER, method, arguments).errorCode)
        }
    }

    private companion object {
        const val LOADER = "com.solvafen.beatbox/project_loader"
    }
}
