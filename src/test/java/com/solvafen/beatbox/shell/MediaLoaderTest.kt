/*
 * Checks the media loader channel against a fresh device media store. onDevice writes a real clip
 * or picture to external storage and inserts a matching row. The Dart calls must then list those
 * rows, return thumbnail bytes, and answer bad or unknown ids.
 */
package com.solvafen.beatbox.shell

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.DeviceMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The device's videos and photos with their thumbnails, as the Dart media picker asks for them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MediaLoaderTest {

    private val dart = DartSide.start()

    /**
     * The row goes into the video collection only for DCIM; every other folder goes to images. The
     * MIME type comes from the file extension, and the row id is read from the last segment of the
     * returned URI.
     */
    private fun onDevice(folder: String, name: String, lavfi: String, vararg options: String): Long {
        val file = AudioFiles.make(File(Environment.getExternalStorageDirectory(), "$folder/$name"), lavfi, *options)
        val collection = if (folder == Environment.DIRECTORY_DCIM) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.WIDTH, 320); put(MediaStore.MediaColumns.HEIGHT, 240)
            put(MediaStore.MediaColumns.MIME_TYPE, if (name.endsWith(".mp4")) "video/mp4" else "image/jpeg")
        }
        return dart.activity.contentResolver.insert(collection, values)!!.lastPathSegment!!.toLong()
    }

    @Test
    fun loadMediaListsVideosAndPhotosWithThumbnails() {
        DeviceMediaStore.install()
        // A one-second 320×240 test clip.
        val video = onDevice(Environment.DIRECTORY_DCIM, "clip.mp4", "testsrc=size=320x240:duration=1", "-pix_fmt", "yuv420p")
        // A single frame saved as a JPEG.
        val photo = onDevice(Environment.DIRECTORY_PICTURES, "photo.jpg", "testsrc=size=320x240", "-frames:v", "1")

        val media = dart.call(LOADER, "loadMedia").value as List<Map<String, Any?>>

        // Compared as sets, so the order of the list does not matter; the video must have isPhoto
        // false and the photo true.
        assertEquals(setOf(video to false, photo to true), media.map { it["id"] to it["isPhoto"] }.toSet())
        // Every listed item needs a non-empty thumbnail.
        media.forEach { assertTrue("thumbnail of $it", (it["thumbnail"] as? ByteArray)?.isNotEmpty() == true) }
        assertEquals(listOf(video), (dart.call(LOADER, "loadVideos").value as List<Map<String, Any?>>).map { it["id"] })
        assertTrue((dart.call(LOADER, "loadThumbnail", mapOf("videoId" to photo, "isPhoto" to true)).value as ByteArray).isNotEmpty())
    }

    @Test
    fun aThumbnailWithoutAnIdIsRefusedAndOneOfAGoneItemIsNull() {
        DeviceMediaStore.install()

        // Without videoId the call must answer with an error, not throw.
        assertEquals("INVALID_ARGUMENT", dart.call(LOADER, "loadThumbnail", mapOf("isPhoto" to true)).errorCode)
        // Id 42 was never inserted in the fresh store, so the reply is a success with a null
        // value.
        val gone = dart.call(LOADER, "loadThumbnail", mapOf("videoId" to 42))
        assertEquals(null, gone.errorCode)
        assertEquals(null, gone.value)
    }

    private companion object {
        const val LOADER = "com.multitrack.audio/video_loader"
    }
}
