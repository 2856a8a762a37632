package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.ReturnCode
import com.solvafen.beatbox.utils.media.AudioUtils
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Locale

/**
 * Renders a project to an MP4 file and answers the exportVideo call.
 *
 * The GL compositor is a stand-in here (CompositorRenderer), so the frames are composited by
 * ffmpeg through FFmpegKit: over the background colour, each source is cropped, fitted into the
 * canvas and scaled, flipped, rotated and faded by its transform, centred at its x/y and shown for
 * its timeline span (videos from their source offset at their speed; bitmaps, text images and the
 * first frame of animated images as stills), in zOrder; the mixed audio is laid under it. Effects,
 * masks, keyframes, animations, transitions and per-source backgrounds are not drawn.
 *
 * projectJson is an object with "sources" (the source maps loadScene takes), and optionally
 * "backgroundColor" (ARGB) and "projectDir" (base of relative paths). While ffmpeg runs, events
 * {event: "exportProgress", progress: 0..1} go to the plugin's event sink. The call is answered
 * with outputPath, or an EXPORT error, or CANCELLED when the job is cancelled.
 */
class VideoExportEngine(private val plugin: VideoEnginePlugin) {

    suspend fun run(
        projectJson: String,
        outputPath: String,
        width: Int,
        height: Int,
        fps: Int,
        videoBitrate: Int,
        audioBitrate: Int,
        totalDurationMS: Long?,
        mixedAudioPath: String?,
        result: MethodChannel.Result,
    ) {
        val stills = mutableListOf<File>()
        try {
            val project = JSONObject(projectJson)
            @Suppress("UNCHECKED_CAST")
            val sources = (toValue(project.optJSONArray("sources") ?: JSONArray()) as List<Map<String, Any?>>)
                .map { Source.fromMap(it) }
            val projectDir = project.optString("projectDir").takeIf { it.isNotEmpty() }
            val durationMS = totalDurationMS ?: (sources.maxOfOrNull { it.timelineEndMS }?.toLong() ?: 0L)
            val background = if (project.has("backgroundColor")) project.getLong("backgroundColor").toInt() and 0xFFFFFF else 0

            val args = mutableListOf("-y", "-f", "lavfi", "-i",
                "color=c=0x%06X:s=${width}x$height:r=$fps:d=${sec(durationMS)}".format(background))
            val graph = StringBuilder()
            var last = "0:v"
            var inputIndex = 1
            withContext(Dispatchers.IO) {
                for (source in sources.sortedBy { it.zOrder }) {
                    if (source.timelineEndMS <= source.timelineStartMS) continue
                    val spanMS = (source.timelineEndMS - source.timelineStartMS).toLong()
                    var pts = "PTS"
                    if (source.sourceType == SourceType.VIDEO) {
                        val path = resolvePath(source.filePath, projectDir) ?: continue
                        args += listOf("-ss", sec(source.sourceOffsetMS.toLong()), "-t", sec((spanMS * source.speed).toLong()), "-i", path)
                        pts = "PTS/${num(source.speed)}"
                    } else {
                        val bitmap = stillOf(source, projectDir) ?: continue
                        val png = File.createTempFile("export_still", ".png")
                        stills += png
                        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                        bitmap.recycle()
                        args += listOf("-loop", "1", "-framerate", "$fps", "-t", sec(spanMS), "-i", png.path)
                    }
                    val t = source.transform
                    graph.append("[$inputIndex:v]format=rgba")
                    if (t.cropLeft > 0f || t.cropTop > 0f || t.cropRight > 0f || t.cropBottom > 0f) {
                        graph.append(",crop=w=iw*${num(1f - t.cropLeft - t.cropRight)}:h=ih*${num(1f - t.cropTop - t.cropBottom)}" +
                            ":x=iw*${num(t.cropLeft)}:y=ih*${num(t.cropTop)}")
                    }
                    val fit = "min($width/iw,$height/ih)*${num(t.scale)}"
                    graph.append(",scale=w='max(1,iw*$fit)':h='max(1,ih*$fit)'")
                    if (t.flipH) graph.append(",hflip")
                    if (t.flipV) graph.append(",vflip")
                    if (t.rotation != 0f) {
                        val a = num(t.rotation)
                        graph.append(",rotate=a=$a:ow='rotw($a)':oh='roth($a)':c=none")
                    }
                    if (t.opacity < 1f) graph.append(",colorchannelmixer=aa=${num(t.opacity)}")
                    graph.append(",setpts=$pts+${sec(source.timelineStartMS.toLong())}/TB[s$inputIndex];")
                    graph.append("[$last][s$inputIndex]overlay=x='${num(t.x)}*W-w/2':y='${num(t.y)}*H-h/2'" +
                        ":enable='gte(t,${sec(source.timelineStartMS.toLong())})*lt(t,${sec(source.timelineEndMS.toLong())})'[o$inputIndex];")
                    last = "o$inputIndex"
                    inputIndex++
                }
            }
            if (mixedAudioPath != null) args += listOf("-i", mixedAudioPath)
            if (graph.isNotEmpty()) args += listOf("-filter_complex", graph.trimEnd(';').toString())
            args += listOf("-map", if (graph.isEmpty()) last else "[$last]")
            if (mixedAudioPath != null) args += listOf("-map", "$inputIndex:a", "-b:a", "$audioBitrate")
            args += listOf("-r", "$fps", "-b:v", "$videoBitrate", "-pix_fmt", "yuv420p", "-t", sec(durationMS), outputPath)

            FFmpegKitConfig.enableLogCallback { log ->
                if (durationMS > 0 && log.message.contains("time=")) {
                    val progress = (AudioUtils.getProgressMillisFromFFmpegProgress(log.message).toDouble() / durationMS).coerceIn(0.0, 1.0)
                    plugin.mainHandler.post { plugin.eventSink?.success(mapOf("event" to "exportProgress", "progress" to progress)) }
                }
            }
            val session = coroutineScope {
                var running = true
                // Cancelling the export job stops ffmpeg (FFmpegKit.cancel stops every running session).
                val canceller = launch {
                    try { awaitCancellation() } finally { if (running) FFmpegKit.cancel() }
                }
                try {
                    withContext(Dispatchers.IO) { FFmpegKit.executeWithArguments(args.toTypedArray()) }
                } finally {
                    running = false
                    canceller.cancel()
                }
            }
            if (ReturnCode.isSuccess(session.returnCode)) {
                result.success(outputPath)
            } else {
                File(outputPath).delete()
                result.error("EXPORT", session.output?.takeLast(2000), null)
            }
        } catch (e: CancellationException) {
            File(outputPath).delete()
            result.error("CANCELLED", "Export cancelled", null)
            throw e
        } catch (e: Exception) {
            result.error("EXPORT", e.message, null)
        } finally {
            FFmpegKitConfig.enableLogCallback(null)
            stills.forEach { it.delete() }
        }
    }

    /** The picture a non-video source shows: the image upright, the text image, or an animated image's first frame. */
    private fun stillOf(source: Source, projectDir: String?): Bitmap? {
        if (source.sourceType != SourceType.TEXT) {
            return BitmapExifUtil.decodeFileWithOrientation(resolvePath(source.filePath, projectDir) ?: return null)
        }
        val path = source.textImagePath ?: return null
        if (!path.endsWith(".rgba")) return BitmapFactory.decodeFile(path)
        // .rgba as SceneRenderer reads it: "RGBA" header (version, w, h, glyph count, glyph rects) or
        // plain w, h; then premultiplied RGBA pixels, un-premultiplied here into colours.
        val bytes = File(path).takeIf { it.exists() }?.readBytes() ?: return null
        if (bytes.size < 8) return null
        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        val glyphHeader = bytes.size >= 24 && String(bytes, 0, 4, Charsets.US_ASCII) == "RGBA"
        val w = buf.getInt(if (glyphHeader) 8 else 0)
        val h = buf.getInt(if (glyphHeader) 12 else 4)
        val offset = if (glyphHeader) 24 + buf.getInt(16) * 24 else 8
        if (w <= 0 || h <= 0 || offset < 8 || bytes.size < offset + w * h * 4) return null
        val colors = IntArray(w * h) { i ->
            val p = offset + i * 4
            val a = bytes[p + 3].toInt() and 0xFF
            fun channel(k: Int) = if (a == 0) 0 else ((bytes[p + k].toInt() and 0xFF) * 255 / a).coerceAtMost(255)
            (a shl 24) or (channel(0) shl 16) or (channel(1) shl 8) or channel(2)
        }
        return Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888)
    }

    /** As SceneRenderer: absolute paths as they are, relative ones under projectDir. */
    private fun resolvePath(path: String?, projectDir: String?): String? {
        if (path.isNullOrEmpty()) return null
        if (path.startsWith("/") || projectDir == null) return path
        return "$projectDir/$path"
    }

    private fun toValue(json: Any?): Any? = when (json) {
        is JSONObject -> json.keys().asSequence().associateWith { toValue(json.get(it)) }
        is JSONArray -> (0 until json.length()).map { toValue(json.get(it)) }
        JSONObject.NULL -> null
        else -> json
    }

    private fun sec(ms: Long) = String.format(Locale.US, "%.3f", ms / 1000.0)

    private fun num(v: Number) = String.format(Locale.US, "%.5f", v.toDouble())
}
