/*
 * Drives the paths and share channels through DartSide the way the Dart code would call them,
 * under Robolectric. One test checks that the paths channel answers with the activity's files
 * directory, the external storage root, and three export folders under that root. Another writes a
 * real MP3 into filesDir and shares it, then follows the started chooser to the SEND intent, whose
 * stream URI must read back the same bytes. The last checks the error code for a share with no
 * path and for one outside the shared folders.
 */
package com.solvafen.beatbox.shell

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.solvafen.beatbox.AudioFiles
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The folders the Dart side writes to, and sharing a file with another app. */
@RunWith(RobolectricTestRunner::class)
class PathsAndShareTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets its own DartSide and
     * activity.
     */
    private val dart = DartSide.start()

    @Test
    fun pathsNameTheAppsFilesAndTheExportFolders() {
        val external = Environment.getExternalStorageDirectory().absolutePath

        assertEquals(dart.activity.filesDir.absolutePath, dart.call(PATHS, "getFilesDir").value)
        assertEquals(external, dart.call(PATHS, "getExternalStorageDir").value)
        assertEquals(listOf("$external/Music/ZazaAudios", "$external/Music/ZazaRecords", "$external/ZaZaBox/ZazaAudios"),
            dart.call(PATHS, "getScopedExportFolders").value)
    }

    @Test
    fun shareFileOffersTheFileToOtherAppsThroughTheFileProvider() {
        // FileProvider keeps the roots of an earlier test's folders in a static map; a new device starts without them.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as HashMap<*, *>).clear() }
        val song = AudioFiles.make(File(dart.activity.filesDir, "exports/song.mp3"), "sine=duration=1")

        assertEquals(true, dart.call(SHARE, "shareFile", mapOf("path" to song.path, "mimeType" to "audio/mpeg")).value)

        // The share call starts a chooser whose EXTRA_INTENT wraps the real SEND intent, so the
        // test unwraps it before checking the action and type.
        val chooser = shadowOf(dart.activity).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "audio/mpeg", send.action to send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // Reading the URI back through the content resolver shows that the FileProvider serves the
        // file's contents, not only a name.
        assertArrayEquals(song.readBytes(), dart.activity.contentResolver.openInputStream(uri)!!.readBytes())
    }

    @Test
    fun shareWithoutAFileIsRefusedAndOneOutsideTheSharedFoldersFails() {
        assertEquals("INVALID_ARGUMENT", dart.call(SHARE, "shareAudio", mapOf("mimeType" to "audio/*")).errorCode)
        // /proc/version exists but lies outside the shared folders, so a call with a path is
        // answered with SHARE_ERROR, while a call without a path gets INVALID_ARGUMENT.
        assertEquals("SHARE_ERROR", dart.call(SHARE, "shareAudio", mapOf("path" to "/proc/version")).errorCode)
    }

    private companion object {
        const val PATHS = "com.solvafen.beatbox/paths"
        const val SHARE = "com.solvafen.beatbox/share"
    }
}
