/*
 * Drives the media scanner channel: copying a file into the public folders, the media scan, and
 * reading an audio file's duration tag. Each test makes a fresh one-second song in the cache
 * directory. Failures come back either as channel errors or as reply maps, depending on the case.
 */
package com.solvafen.beatbox.shell

import android.media.MediaMetadataRetriever
import android.os.Environment
import com.solvafen.beatbox.AudioFiles
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaScannerConnection
import java.io.File

/** Saves into the public folders, the media scan and audio durations, as the Dart side asks for them. */
@RunWith(RobolectricTestRunner::class)
class MediaStoreSavesTest {

    private val dart = DartSide.start()
    private val song = AudioFiles.make(File(dart.activity.cacheDir, "song.mp3"), "sine=duration=1")

    @Test
    fun savesCopyIntoTheAppsPublicFoldersAndAreScanned() {
        // Each save method is paired with the subfolder of the public directories it must write
        // into.
        for ((method, folder) in listOf("saveToMusicFolder" to "${Environment.DIRECTORY_MUSIC}/ZaZaBox/Audios",
                "saveToMoviesFolder" to "${Environment.DIRECTORY_MOVIES}/ZaZaBox/Videos", "saveToPicturesFolder" to "${Environment.DIRECTORY_PICTURES}/ZazaBox")) {
            // The same file name is used each time, but in a different folder.
            val reply = dart.call(SCANNER, method, mapOf("sourcePath" to song.path, "fileName" to "Take 1.mp3")).value as Map<*, *>

            val saved = File(Environment.getExternalStoragePublicDirectory(folder), "Take 1.mp3")
            // success is the string "true", not a Boolean.
            assertEquals(mapOf("success" to "true", "path" to saved.path), reply)
            assertArrayEquals(song.readBytes(), saved.readBytes())
            // The saved file must have been handed to the media scanner.
            assertTrue(saved.path in ShadowMediaScannerConnection.getSavedPaths())
        }
    }

    @Test
    fun audioDurationIsTheFilesDurationTag() {
        // Sets the duration tag to 1044 ms for this path; the reply must be that number as a Long.
        ShadowMediaMetadataRetriever.addMetadata(song.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "1044")

        assertEquals(1044L, dart.call(SCANNER, "getAudioDuration", mapOf("path" to song.path)).value)
        // A path with no metadata, and no file, gives 0, not an error.
        assertEquals(0L, dart.call(SCANNER, "getAudioDuration", mapOf("path" to File(dart.activity.cacheDir, "untagged.wav").path)).value)
    }

    @Test
    fun missingArgumentsAreRefusedAndAMissingSourceIsReported() {
        assertEquals("INVALID_ARGUMENT", dart.call(SCANNER, "scanFile").errorCode)
        assertEquals("INVALID_ARGUMENT", dart.call(SCANNER, "getAudioDuration").errorCode)
        // A save with no fileName is refused.
        assertEquals("INVALID_ARGUMENT", dart.call(SCANNER, "saveToMusicFolder", mapOf("sourcePath" to song.path)).errorCode)

        // A missing source gives a normal reply with success "false" and an error text naming the
        // path.
        val reply = dart.call(SCANNER, "saveToMusicFolder", mapOf("sourcePath" to "${song.path}.gone", "fileName" to "a.mp3")).value as Map<*, *>
        assertEquals("false", reply["success"])
        assertTrue(reply["error"].toString().contains("song.mp3.gone"))
    }

    private companion object {
        const val SCANNER = "com.solvafen.beatbox/media_scanner"
    }
}
