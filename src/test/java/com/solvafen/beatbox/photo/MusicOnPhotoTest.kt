/*
 * Walks home's "Music on photo" flow: a song from the audio chooser, two pictures picked by
 * folder, text and style on the export screen, then the start of video generation. @Before fills
 * the device with three PNGs registered in MediaStore and a four-second WAV that the media
 * extractor knows. The test installs a shadow AVC encoder that records each configured format or
 * throws on demand. It runs the export twice: the first run checks the encoder's setup and the
 * temporary file, and the second, refused run checks the toast and cleanup. The helpers wait on
 * AppLauncher for each screen's background work before tapping.
 */
package com.solvafen.beatbox.photo

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AudioFiles
import com.solvafen.beatbox.DeviceMediaStore
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivityNew
import com.solvafen.beatbox.pagesredesign.export.imagevideo.ExportImageVideoActivity
import com.solvafen.beatbox.pagesredesign.export.imagevideo.ExportVideoSlidesPreviewAdapter
import com.solvafen.beatbox.pagesredesign.slideshow.DeviceImagesAdapter
import com.solvafen.beatbox.pagesredesign.slideshow.ImageChooserActivity
import com.solvafen.beatbox.view.drawing.VideoExportEditorPreview
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.awt.image.BufferedImage
import java.io.File
import java.nio.ByteBuffer
import javax.imageio.ImageIO

/** Home's "Music on photo": a song from the chooser, pictures by folder, the styles, then the video's encoder. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h780dp")
class MusicOnPhotoTest {

    /**
     * The root under which the pictures and the song are written.
     */
    private val storage = Environment.getExternalStorageDirectory()
    /**
     * Maps each picture's MediaStore uri to its file name, so slides can turn the export screen's
     * uris back into names.
     */
    private val ids = mutableMapOf<Uri, String>()

    /**
     * Runs before each test, so each test gets a fresh set of files and MediaStore rows.
     */
    @Before
    fun device() {
        // Audio, image and video read permissions are granted up front, so the choosers can list
        // the device's media.
        shadowOf(AppLauncher.context as Application).grantPermissions(
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        DeviceMediaStore.install()
        picture("Pictures/Holiday/beach.png", 0x3080d0)
        picture("Pictures/Holiday/hills.png", 0x30a040)
        picture("DCIM/Camera/cat.png", 0xd04030)
        // A 4-second stereo tone at 44.1 kHz.
        val song = AudioFiles.make(File(storage, "Music/song.wav"), "sine=frequency=440:duration=4", "-ac", "2", "-ar", "44100")
        // The phone's extractor reads the song, and the app's copy of it.
        for (path in listOf(song.path, File(AppLauncher.context.filesDir, "copyChosenAudio.wav").path)) {
            val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, 44100, 2).apply { setLong(MediaFormat.KEY_DURATION, 4_000_000) }
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, ByteArray(0))
        }
    }

    @Test
    fun musicOnPhotoFromHomeStartsTheVideoEncoderAndHidesTheProgressWhenItFails() {
        val configured = mutableListOf<MediaFormat>()
        // Stays false through the first export, so only the second export's configure throws.
        var refuse = false
        // The callback runs when the app configures the encoder: it adds the format to configured,
        // or throws once refuse is set.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(1024, 1024, object : ShadowMediaCodec.CodecConfig.Codec {
            override fun process(input: ByteBuffer, output: ByteBuffer) {}
            override fun onConfigured(format: MediaFormat, surface: Surface?, crypto: MediaCrypto?, flags: Int) {
                // The exception is built by reflection in codecException.
                if (refuse) throw codecException("size not supported")
                configured.add(format)
            }
        }))

        val export = openExportFromHome()
        // The slides follow the order the pictures were tapped, hills then beach, not the grid's
        // order.
        assertEquals(listOf("hills.png", "beach.png"), slides(export))
        style(export)
        click(export.findViewById(R.id.done_btn))

        // The encoder is set up for the video the screen describes, and the muxer writes into the app folder.
        val format = configured.single()
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, format.getString(MediaFormat.KEY_MIME))
        // The video is 1920 by 1080 although the pictures are 64 by 48.
        assertEquals(1920 to 1080, format.getInteger(MediaFormat.KEY_WIDTH) to format.getInteger(MediaFormat.KEY_HEIGHT))
        // The frame rate is the 12 chosen in style.
        assertEquals(12, format.getInteger(MediaFormat.KEY_FRAME_RATE))
        val temp = File(AppLauncher.context.filesDir, "ZaZaBox/tempgenerationfile.mp4")
        // The muxer has created this file by the time the format is checked.
        assertTrue(temp.isFile)
        val progress = export.findViewById<View>(R.id.progress)
        assertTrue("Creating the video…" in AppLauncher.visibleTexts(progress))
        // Robolectric's encoder gives no input surface to draw the frames on, so the generation stops here.
        awaitGenerationEnd()

        // The user cancels, and tries again on a phone whose encoder refuses the video.
        click(progress.findViewById(R.id.cancel_btn))
        // From here on, every configure throws.
        refuse = true
        click(export.findViewById(R.id.done_btn))
        awaitGenerationEnd()
        AppLauncher.idle()
        // The refused configure must end in this toast, a hidden progress view and a deleted
        // temporary file.
        assertTrue(ShadowToast.showedToast("The video could not be made; this size may not be supported"))
        assertFalse(progress.isShown)
        assertFalse(temp.exists())
    }

    /** Home -> Music on photo -> the song chosen -> two of the Holiday folder's pictures -> the export screen. */
    private fun openExportFromHome(): Activity {
        val home = AppLauncher.launchHome()
        // tap returns false when no visible view shows the text, which fails the test at once.
        assertTrue(AppLauncher.tap(home.window.decorView, "Music on photo"))
        // next waits for the intent home starts, and AppLauncher.start launches it as the new
        // screen.
        val chooser = AppLauncher.start(next(home, AudioChooserActivityNew::class.java))
        // The user pulls the list to scan the phone again (the chooser lists what it found before).
        val refresh = waitFor(chooser) { it.id == R.id.swipe_to_refresh && it.isShown } as SwipeRefreshLayout
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        AppLauncher.idle()
        // Confirms the rescan in the dialog the refresh opens.
        click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // Waits until the list holds more than one item after the rescan.
        val songs = waitFor(chooser) { it.id == R.id.audios_recycler_view && (it as RecyclerView).adapter!!.itemCount > 1 } as RecyclerView
        // Scrolls to the last item so its row is bound and its duration and choose button can be
        // found.
        songs.scrollToPosition(songs.adapter!!.itemCount - 1)
        waitFor(chooser) { it.id == R.id.audio_duration && it.isShown && (it as TextView).text == "00:04" }
        // Picks the first choose button that is shown.
        click(waitFor(chooser) { it.id == R.id.choose_audio_btn && it.isShown })

        val images = AppLauncher.start(next(chooser, ImageChooserActivity::class.java))
        click(images.findViewById(R.id.folder_chooser_container))
        // The folder list is read from the popup window that the folder button opens.
        val folders = AppLauncher.views(shadowOf(AppLauncher.context as Application).latestPopupWindow.contentView) { it is ListView }.first() as ListView
        assertEquals(listOf("All", "Holiday", "Camera"), (0 until folders.count).map { (folders.getItemAtPosition(it) as DeviceFolder).folderName })
        // Position 1 is Holiday, after "All".
        folders.performItemClick(null, 1, 1L)
        val grid = images.findViewById<RecyclerView>(R.id.images_recycler_view)
        val pictures = grid.adapter as DeviceImagesAdapter
        // The grid fills after the folder's query, so the test waits for its two pictures.
        waitFor(images) { pictures.itemCount == 2 }
        assertEquals(setOf("beach.png", "hills.png"), pictures.items.map { it.name }.toSet())
        // Tapped hills first, then beach.
        for (name in listOf("hills.png", "beach.png")) {
            // The view holder exists only for laid-out rows; both of the two pictures are.
            click(grid.findViewHolderForAdapterPosition(pictures.items.indexOfFirst { it.name == name })!!.itemView.findViewById(R.id.image_btn))
        }
        click(images.findViewById(R.id.done_btn))
        val export = AppLauncher.start(next(images, ExportImageVideoActivity::class.java))
        // The export screen sets the slide adapter after its own work, so the test waits for it
        // before reading slides.
        waitFor(export) { it.id == R.id.slide_images_recycler_view && (it as RecyclerView).adapter != null }
        return export
    }

    /** Adds a text, picks "Blur fit" and 12 frames a second. */
    private fun style(export: Activity) {
        // The text is added by a tap at the preview's middle, as a finger press and release at the
        // same time.
        val preview = export.findViewById<VideoExportEditorPreview>(R.id.video_editor_preview)
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            preview.dispatchTouchEvent(MotionEvent.obtain(time, time, action, preview.width / 2f, preview.height / 2f, 0))
        }
        AppLauncher.idle()
        // The text is typed into the editor that the tap opened.
        export.findViewById<EditText>(R.id.text_preview).setText("Summer 2024")
        click(export.findViewById(R.id.done_add_text))
        // The preview holds the confirmed text.
        assertEquals("Summer 2024", preview.text)
        click(export.findViewById(R.id.choose_scale_type_btn))
        // Picks "Blur fit" in the list sheet that the scale button opens.
        assertTrue(AppLauncher.tapInDialog(export, "BottomSheetListChooserFragment", "Blur fit"))
        click(export.findViewById(R.id.choose_frame_rate_btn))
        assertTrue(AppLauncher.tapInDialog(export, "BottomSheetListChooserFragment", "12"))
        // The screen shows the chosen scale only after its update, so the test waits for the new
        // label.
        waitFor(export) { it.id == R.id.choose_scale_type_spinner && (it as TextView).text == "Blur fit" }
        val texts = AppLauncher.visibleTexts(export.window.decorView)
        // The visible texts are given as the failure message.
        assertTrue(texts.toString(), texts.containsAll(listOf("Blur fit", "12")))
    }

    /** The names of the export screen's slides, in order. */
    private fun slides(export: Activity): List<String> {
        val strip = export.findViewById<RecyclerView>(R.id.slide_images_recycler_view).adapter as ExportVideoSlidesPreviewAdapter
        // getValue throws for a uri that picture did not insert.
        return strip.items.map { ids.getValue(it) }
    }

    /**
     * CodecException's constructor is not public, so it is reached by reflection with the code,
     * action and message arguments.
     */
    private fun codecException(message: String): MediaCodec.CodecException =
        MediaCodec.CodecException::class.java.getDeclaredConstructor(Int::class.java, Int::class.java, String::class.java)
            .apply { isAccessible = true }.newInstance(-1, 0, message)

    /**
     * Writes a solid-colour 64 by 48 PNG under storage and records it in MediaStore with its path,
     * type, size and dimensions.
     */
    private fun picture(path: String, rgb: Int) {
        val file = File(storage, path).apply { parentFile!!.mkdirs() }
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, rgb)
        ImageIO.write(image, "png", file)
        // The width and height columns match the image just written.
        val uri = AppLauncher.context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DATA, file.path); put(MediaStore.MediaColumns.MIME_TYPE, "image/png"); put(MediaStore.MediaColumns.SIZE, file.length())
            put(MediaStore.MediaColumns.WIDTH, 64); put(MediaStore.MediaColumns.HEIGHT, 48)
        })!!
        // The returned uri is what the export screen later lists as a slide.
        ids[uri] = file.name
    }

    /**
     * Polls until no thread whose class is named VideoGeneratorThread is still alive.
     */
    private fun awaitGenerationEnd() =
        AppLauncher.waitFor("the generation to end") { Thread.getAllStackTraces().keys.none { it.javaClass.simpleName == "VideoGeneratorThread" } }

    /** The intent for [type] that [activity] starts once its background work is done. */
    private fun next(activity: Activity, type: Class<*>) = AppLauncher.started(activity) { it.component?.className == type.name }

    /** The view of [activity] that [match] finds once the screen's background work has shown it. */
    private fun waitFor(activity: Activity, match: (View) -> Boolean): View =
        AppLauncher.waitFor("a view on ${activity.javaClass.simpleName}") { AppLauncher.views(activity.window.decorView, match).firstOrNull() }

    /**
     * Fails when no click listener handled the click, then lets the main looper run the work the
     * click posted.
     */
    private fun click(view: View) {
        assertTrue(view.performClick())
        AppLauncher.idle()
    }
}
