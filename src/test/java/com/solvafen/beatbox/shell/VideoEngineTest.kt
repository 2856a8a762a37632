/*
 * Drives the video engine method channel and its event channel under Robolectric's native
 * graphics. Playback follows a fixed order: createTexture, then loadScene with that texture's id,
 * a wait for sceneReady, and then startPlayback. The event stream then carries rising
 * positionUpdate events and finally playbackComplete. The export test builds two stills around a
 * trimmed video clip, mixes in a WAV, and checks the MP4's streams, size, length and sampled
 * colours with ffprobe and ffmpeg. The remaining tests read duration, frame rate, frames and
 * filter previews, and check the error code each malformed call gets.
 */
package com.solvafen.beatbox.shell

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import com.solvafen.beatbox.AudioFiles
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import org.json.JSONObject
import java.io.File

/** The video engine: scene playback on a texture, video export, media info and thumbnails. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoEngineTest {

    private val dart = DartSide.start()
    private val dir = dart.activity.filesDir

    /**
     * Writes a single 640x360 frame of a flat colour, in the format given by the name's extension,
     * to use as a still source.
     */
    private fun still(name: String, color: String) = AudioFiles.make(File(dir, name), "color=c=$color:s=640x360", "-frames:v", "1")

    /**
     * Builds a bitmap source map in the shape loadScene and the export project read, placed on the
     * timeline from startMS to endMS.
     */
    private fun bitmap(id: String, file: File, startMS: Int, endMS: Int) =
        mapOf("id" to id, "sourceType" to "bitmap", "filePath" to file.path, "timelineStartMS" to startMS, "timelineEndMS" to endMS)

    @Test
    fun aLoadedSceneReportsItsPositionsWhilePlayingToItsEnd() {
        // The test subscribes before any call, so no event from loading or playback is missed.
        val events = dart.events(EVENTS)
        val texture = dart.call(ENGINE, "createTexture", mapOf("canvasWidth" to 640, "canvasHeight" to 360)).value as Long
        dart.call(ENGINE, "loadScene", mapOf("textureId" to texture, "canvasWidth" to 640, "canvasHeight" to 360, "totalDurationMS" to 2000,
            "sources" to listOf(bitmap("a", still("a.jpg", "red"), 0, 1000), bitmap("b", still("b.jpg", "blue"), 1000, 2000))))
        // Playback starts only after sceneReady has arrived for the loaded scene.
        dart.runUntil { events.any { (it as Map<*, *>)["event"] == "sceneReady" } }

        dart.call(ENGINE, "startPlayback", mapOf("textureId" to texture))
        dart.runUntil { events.any { (it as Map<*, *>)["event"] == "playbackComplete" } }

        val positions = events.map { it as Map<*, *> }.filter { it["event"] == "positionUpdate" }.map { it["positionMS"] as Long }
        // Positions must be numerous and never go backwards; on failure the assertion message
        // prints them.
        assertTrue("positions $positions", positions.size > 10 && positions.zipWithNext().all { (a, b) -> a <= b })
        // The last position is 1999, one below totalDurationMS of 2000, and playbackComplete for
        // this texture is the final event.
        assertEquals(1999L, positions.last())
        assertEquals(mapOf("event" to "playbackComplete", "textureId" to texture), events.last())
    }

    @Test
    fun exportVideoOfStillsAndAClipWritesAnMp4OfTheScenesLength() {
        val clip = AudioFiles.make(File(dir, "clip.mp4"), "testsrc=size=320x240:rate=30:duration=3", "-pix_fmt", "yuv420p")
        val music = AudioFiles.make(File(dir, "mix.wav"), "sine=frequency=440:duration=6", "-ac", "2", "-ar", "44100")
        // 0xFF000000 read as ARGB is opaque black. The clip covers timeline 2000 to 4000 ms and
        // starts 500 ms into its 3000 ms source.
        val project = JSONObject(mapOf("backgroundColor" to 0xFF000000, "sources" to listOf(
            bitmap("first", still("first.jpg", "red"), 0, 2000),
            mapOf("id" to "clip", "sourceType" to "video", "filePath" to clip.path, "timelineStartMS" to 2000, "timelineEndMS" to 4000,
                "sourceOffsetMS" to 500, "sourceDurationMS" to 3000),
            bitmap("last", still("last.jpg", "blue"), 4000, 6000))))
        val out = File(dir, "export.mp4")

        val reply = dart.call(ENGINE, "exportVideo", mapOf("projectJson" to project.toString(), "outputPath" to out.path,
            "width" to 640, "height" to 360, "totalDurationMS" to 6000, "mixedAudioPath" to music.path))

        assertEquals(out.path, reply.value)
        assertEquals(listOf("video", "audio"), AudioFiles.probe(out, "stream=codec_type"))
        assertEquals(listOf("640", "360"), AudioFiles.probe(out, "stream=width,height", "-select_streams", "v"))
        // The MP4 lasts the scene's 6000 ms within 0.1 s, even though the clip is only 3 s long.
        assertEquals(6.0, AudioFiles.probe(out, "format=duration").single().toDouble(), 0.1)
        // Frames at 1 s and 5 s fall inside the first still (0 to 2000 ms) and the last (4000 to
        // 6000 ms), so they must read red and blue.
        assertEquals(listOf("red", "blue"), listOf(1, 5).map { second ->
            val rgb = ProcessBuilder("ffmpeg", "-v", "error", "-ss", "$second", "-i", out.path, "-frames:v", "1", "-vf", "scale=1:1",
                "-f", "rawvideo", "-pix_fmt", "rgb24", "-").start().inputStream.readBytes().map { it.toInt() and 0xFF }
            // Scaling to 1x1 reduces the frame to one RGB pixel. A strong red or blue channel with
            // the other one low names the colour; anything else is reported as the raw bytes.
            if (rgb[0] > 200 && rgb[2] < 50) "red" else if (rgb[2] > 200 && rgb[0] < 50) "blue" else "$rgb"
        })
    }

    @Test
    fun mediaInfoAndThumbnailsComeFromTheFile() {
        val clip = File(dir, "clip.mp4")
        // clip.mp4 is never written; Robolectric's retriever answers from the duration and the
        // scaled frame registered here for its path.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        // The frame registered at 1_000_000 µs matches the extractFrames timestamp of 1000 ms.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(clip.path), 1_000_000, 100, 56,
            Bitmap.createBitmap(100, 56, Bitmap.Config.ARGB_8888))
        val photo = still("photo.jpg", "green")

        assertEquals(3000, dart.call(ENGINE, "getVideoDuration", mapOf("path" to clip.path)).value)
        // A phone's clip gives its frame rate as a fraction.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.path),
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 100, 56).apply { setFloat(MediaFormat.KEY_FRAME_RATE, 29.97f) }, ByteArray(0))
        // A track registered at 29.97 fps is reported as the whole number 30.
        assertEquals(30, (dart.call(ENGINE, "getVideoInfo", mapOf("path" to clip.path)).value as Map<*, *>)["frameRate"])
        val frames = dart.call(ENGINE, "extractFrames", mapOf("path" to clip.path, "timestamps" to listOf(1000))).value as List<ByteArray>
        assertEquals(100 to 56, BitmapFactory.decodeByteArray(frames[0], 0, frames[0].size).let { it.width to it.height })
        val previews = dart.call(ENGINE, "generateFilterPreviews", mapOf("path" to photo.path, "filterTypes" to listOf(0, 3, 7),
            "isPhoto" to true)).value as List<ByteArray>
        assertEquals(3, previews.size)
        // Previews come back one per filter type, and the 640x360 photo's first preview decodes at
        // 80x80.
        assertEquals(80 to 80, BitmapFactory.decodeByteArray(previews[0], 0, previews[0].size).let { it.width to it.height })
    }

    @Test
    fun callsWithoutWhatTheyNeedAreAnsweredWithTheirErrors() {
        // ARG marks missing arguments, TEXTURE an unknown texture id for loadScene, ENGINE a
        // capture on texture 99, DURATION an unreadable file, and EXPORT a project string that
        // isn't JSON.
        assertEquals("ARG", dart.call(ENGINE, "exportVideo", mapOf("projectJson" to "{}")).errorCode)
        assertEquals("ARG", dart.call(ENGINE, "removeBackground", mapOf("path" to "a.jpg")).errorCode)
        assertEquals("TEXTURE", dart.call(ENGINE, "loadScene", mapOf("textureId" to 99, "sources" to listOf<Any>())).errorCode)
        assertEquals("ENGINE", dart.call(ENGINE, "captureCompositeFrame", mapOf("textureId" to 99)).errorCode)
        assertEquals("DURATION", dart.call(ENGINE, "getVideoDuration", mapOf("path" to File(dir, "gone.mp4").path)).errorCode)
        assertEquals("EXPORT", dart.call(ENGINE, "exportVideo", mapOf("projectJson" to "not json", "outputPath" to File(dir, "x.mp4").path)).errorCode)
    }

    private companion object {
        const val ENGINE = "com.solvafen.beatbox/video_engine"
        const val EVENTS = "com.solvafen.beatbox/video_engine_events"
    }
}
