/*
 * Bridges Flutter calls on one method channel to native video work, and streams playback events
 * back over an event channel. onMethodCall reads each call's arguments and rejects a missing
 * required one with an "ARG" error. It then either acts at once on the main thread, or launches a
 * coroutine on the main-dispatcher scope that moves blocking work to Dispatchers.IO and posts the
 * reply through mainHandler. Surface textures are kept in textures by id, and each id may own a
 * VideoPlaybackEngine for live preview plus a separate CompositorRenderer used only for
 * single-frame seeks. textures, seekCompositors and the shared seek retriever are guarded by
 * seekLock because seekToFrame touches them from IO threads, and dispose releases everything and
 * detaches both channel handlers.
 */
package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Surface
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.view.TextureRegistry
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Flutter MethodChannel handler for the native video engine.
 * Manages texture lifecycle, dispatches export/playback/extraction to the appropriate classes.
 */
class VideoEnginePlugin(
    private val flutterEngine: FlutterEngine
) : MethodChannel.MethodCallHandler {

    /**
     * These names must match the ones the Dart side uses for its MethodChannel and EventChannel,
     * or calls and events never arrive.
     */
    companion object {
        const val CHANNEL = "com.solvafen.beatbox/video_engine"
        const val EVENT_CHANNEL = "com.solvafen.beatbox/video_engine_events"
    }

    /**
     * The handler is registered in init, so calls can arrive as soon as construction finishes.
     */
    private val channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, CHANNEL)
    /**
     * Textures created here are shown by Flutter by id, and the id returned to Dart is the key
     * used in every map below.
     */
    private val textureRegistry: TextureRegistry = flutterEngine.renderer
    /**
     * Written from the main thread and read in seekToFrame on IO threads, which is why every
     * insert and removal is wrapped in seekLock.
     */
    private val textures = mutableMapOf<Long, TextureEntry>()
    /**
     * Coroutines launched here start on the main thread, and the suspend helpers switch to
     * Dispatchers.IO for blocking work. Cancelling this scope in dispose stops every job launched
     * from it, the export included.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Launched branches post their replies, and the playback callbacks post their events, through
     * this handler so Result and EventSink are called on the main looper, the thread Flutter
     * requires for them.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds the latest export coroutine so cancelExport can cancel it; each exportVideo call
     * overwrites the reference.
     */
    private var exportJob: Job? = null

    // Per-texture playback engines
    private val playbackEngines = mutableMapOf<Long, VideoPlaybackEngine>()

    // EventChannel for playback events (position, complete)
    internal var eventSink: EventChannel.EventSink? = null
    /**
     * Its stream handler in init stores the sink while Dart listens and clears it on cancel.
     * Events sent with no listener are dropped by the null-safe eventSink calls.
     */
    private val eventChannel = EventChannel(flutterEngine.dartExecutor.binaryMessenger, EVENT_CHANNEL)

    // Reusable MediaMetadataRetriever for seekToFrame (avoids open/close per seek)
    private var seekRetriever: MediaMetadataRetriever? = null
    /**
     * Path the cached retriever was opened with. It is kept in step with seekRetriever, so either
     * both are null or both describe the same open source.
     */
    private var seekRetrieverPath: String? = null

    // Dedicated CompositorRenderer per texture for seekToFrame, separate from playbackEngines.
    private val seekCompositors = mutableMapOf<Long, CompositorRenderer>()

    // Guards textures, seekCompositors and the seek retriever across the main and IO threads.
    private val seekLock = Any()

    /**
     * Pairs a Flutter SurfaceTexture with the canvas size last known for it. A size of 0 means
     * unknown, and seekToFrame then falls back to the decoded frame's size.
     */
    private class TextureEntry(
        val surfaceTextureEntry: TextureRegistry.SurfaceTextureEntry,
        var canvasWidth: Int = 0,
        var canvasHeight: Int = 0
    ) {
        // Releases only the Flutter texture. Engines and renderers drawing into it are released
        // first by disposeTexture and dispose.
        fun release() {
            surfaceTextureEntry.release()
        }
    }

    init {
        channel.setMethodCallHandler(this)
        // eventSink is read only when a posted callback runs, so playback engines created before
        // Dart starts listening still deliver events once a listener attaches.
        eventChannel.setStreamHandler(object : EventChannel.StreamHandler {
            override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
                eventSink = events
            }
            override fun onCancel(arguments: Any?) {
                eventSink = null
            }
        })
    }

    /**
     * Dispatches by method name. A missing required argument ends the branch early with an "ARG"
     * error through return, and optional arguments take defaults. Branches that address a playback
     * engine by id reply success even when no engine exists for that id, because the call made
     * through ?. is simply skipped.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "createTexture" -> {
                // A missing size becomes 0, which leaves the buffer size unset below.
                val canvasWidth = call.argument<Int>("canvasWidth") ?: 0
                val canvasHeight = call.argument<Int>("canvasHeight") ?: 0
                val entry = textureRegistry.createSurfaceTexture()
                val textureId = entry.id()
                val texEntry = TextureEntry(entry, canvasWidth, canvasHeight)
                // Preset buffer size to avoid zero-size errors
                if (canvasWidth > 0 && canvasHeight > 0) {
                    // The size is set only when both sides are positive: for example 1080x1920 is
                    // applied here, while 0x1920 is skipped.
                    entry.surfaceTexture().setDefaultBufferSize(canvasWidth, canvasHeight)
                }
                // Inserted under seekLock because seekToFrame may be reading the map on an IO
                // thread.
                synchronized(seekLock) { textures[textureId] = texEntry }
                result.success(textureId)
            }

            "disposeTexture" -> {
                // Numbers from Dart arrive as Int or Long depending on magnitude, so they are read
                // as Number and widened to Long.
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                // The playback engine is released before the texture entry because it renders into
                // that entry's SurfaceTexture.
                playbackEngines[textureId]?.release()
                playbackEngines.remove(textureId)
                // Holding the lock lets an in-flight seekToFrame finish with this texture before
                // anything is released. The compositor goes first because its Surface wraps the
                // texture being released after it.
                synchronized(seekLock) {
                    seekCompositors[textureId]?.release()
                    seekCompositors.remove(textureId)
                    textures[textureId]?.release()
                    textures.remove(textureId)
                }
                result.success(null)
            }

            "exportVideo" -> {
                val projectJson = call.argument<String>("projectJson")
                    ?: return result.error("ARG", "Missing projectJson", null)
                val outputPath = call.argument<String>("outputPath")
                    ?: return result.error("ARG", "Missing outputPath", null)
                // Defaults when Dart omits values: 1920x1080 at 30 fps, 10_000_000 video and
                // 192_000 audio bits per second.
                val width = call.argument<Int>("width") ?: 1920
                val height = call.argument<Int>("height") ?: 1080
                val fps = call.argument<Int>("fps") ?: 30
                val videoBitrate = call.argument<Int>("videoBitrate") ?: 10_000_000
                val audioBitrate = call.argument<Int>("audioBitrate") ?: 192_000
                // Left null when absent and passed on as null to the export engine.
                val totalDurationMS = call.argument<Number>("totalDurationMS")?.toLong()
                val mixedAudioPath = call.argument<String>("mixedAudioPath")

                // The export engine receives the Result and sends the reply, so this branch sends
                // nothing itself.
                exportJob = scope.launch {
                    val engine = VideoExportEngine(this@VideoEnginePlugin)
                    engine.run(
                        projectJson = projectJson,
                        outputPath = outputPath,
                        width = width,
                        height = height,
                        fps = fps,
                        videoBitrate = videoBitrate,
                        audioBitrate = audioBitrate,
                        totalDurationMS = totalDurationMS,
                        mixedAudioPath = mixedAudioPath,
                        result = result
                    )
                }
            }

            "cancelExport" -> {
                // Cancelling the job cancels the coroutine running VideoExportEngine.run, and the
                // cancel call itself replies at once with null.
                exportJob?.cancel()
                exportJob = null
                result.success(null)
            }

            "getVideoDuration" -> {
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                // Same pattern as the other async branches: the work runs through a suspend helper
                // on Dispatchers.IO, and any exception becomes an error reply with a
                // branch-specific code.
                scope.launch {
                    try {
                        val ms = getVideoDuration(path)
                        // The duration is a Long in ms but is sent as Int. toInt keeps the low 32
                        // bits, which covers durations up to 2,147,483,647 ms, about 24.8 days.
                        mainHandler.post { result.success(ms.toInt()) }
                    } catch (e: Exception) {
                        mainHandler.post { result.error("DURATION", e.message, null) }
                    }
                }
            }

            "getVideoInfo" -> {
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                scope.launch {
                    try {
                        val info = getVideoInfo(path)
                        mainHandler.post { result.success(info) }
                    } catch (e: Exception) {
                        mainHandler.post { result.error("INFO", e.message, null) }
                    }
                }
            }

            "seekToFrame" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                val positionMS = call.argument<Number>("positionMS")?.toLong()
                    ?: return result.error("ARG", "Missing positionMS", null)
                // A value of 0 tells seekToFrame to use the texture's stored canvas size instead.
                val canvasW = call.argument<Int>("canvasWidth") ?: 0
                val canvasH = call.argument<Int>("canvasHeight") ?: 0
                scope.launch {
                    try {
                        seekToFrame(textureId, path, positionMS, canvasW, canvasH)
                        mainHandler.post { result.success(null) }
                    } catch (e: Exception) {
                        mainHandler.post { result.error("SEEK", e.message, null) }
                    }
                }
            }

            "seekOverlayTexture" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                val positionMS = call.argument<Number>("positionMS")?.toLong()
                    ?: return result.error("ARG", "Missing positionMS", null)
                scope.launch {
                    try {
                        // No canvas size is passed, so seekToFrame uses the texture's stored size.
                        // Overlay textures are stored as 0x0 and so take the decoded frame's own
                        // size.
                        seekToFrame(textureId, path, positionMS)
                        mainHandler.post { result.success(null) }
                    } catch (e: Exception) {
                        mainHandler.post { result.error("SEEK", e.message, null) }
                    }
                }
            }

            "setPlaybackSpeed" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val speed = call.argument<Number>("speed")?.toDouble()
                    ?: return result.error("ARG", "Missing speed", null)
                playbackEngines[textureId]?.setSpeed(speed)
                result.success(null)
            }

            "removeBackground" -> {
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                val outputPath = call.argument<String>("outputPath")
                    ?: return result.error("ARG", "Missing outputPath", null)
                // runRemoveBackground receives the Result and sends the reply itself.
                val isPhoto = call.argument<Boolean>("isPhoto") ?: false
                scope.launch {
                    runRemoveBackground(result, path, outputPath, isPhoto)
                }
            }

            "generateFilterPreviews" -> {
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                val filterTypes = call.argument<List<Int>>("filterTypes")
                    ?: return result.error("ARG", "Missing filterTypes", null)
                // Defaults: 80x80 previews built from the frame at 0 ms.
                val width = call.argument<Int>("width") ?: 80
                val height = call.argument<Int>("height") ?: 80
                val timestampMS = call.argument<Int>("timestampMS") ?: 0
                val isPhoto = call.argument<Boolean>("isPhoto") ?: false

                scope.launch {
                    try {
                        val previews = generateFilterPreviews(path, filterTypes, timestampMS, isPhoto, width, height)
                        mainHandler.post { result.success(previews) }
                    } catch (e: Exception) {
                        mainHandler.post { result.error("FILTER_PREVIEW", e.message, null) }
                    }
                }
            }

            "startPlayback" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                playbackEngines[textureId]?.start()
                result.success(null)
            }

            "pausePlayback" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                playbackEngines[textureId]?.pause()
                result.success(null)
            }

            "seekPlayback" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val positionMS = call.argument<Number>("positionMS")?.toLong()
                    ?: return result.error("ARG", "Missing positionMS", null)
                playbackEngines[textureId]?.seek(positionMS)
                result.success(null)
            }

            "loadScene" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val sourcesMaps = call.argument<List<Map<String, Any?>>>("sources")
                    ?: return result.error("ARG", "Missing sources", null)
                val canvasWidth = call.argument<Int>("canvasWidth") ?: 0
                val canvasHeight = call.argument<Int>("canvasHeight") ?: 0

                // Every source map is parsed before the texture lookup, so a map that makes
                // fromMap throw fails the call before any state changes.
                val sources = sourcesMaps.map { Source.fromMap(it) }
                // An unknown texture id yields a "TEXTURE" error, and no engine is created.
                val texEntry = textures[textureId]
                    ?: return result.error("TEXTURE", "Texture not found", null)

                // Update canvas size if provided
                if (canvasWidth > 0 && canvasHeight > 0) {
                    // Stored on the entry so later seeks on this texture without an explicit size
                    // also use it.
                    texEntry.canvasWidth = canvasWidth
                    texEntry.canvasHeight = canvasHeight
                }

                // Create or reuse VideoPlaybackEngine
                val engine = playbackEngines.getOrPut(textureId) {
                    VideoPlaybackEngine(
                        surfaceTextureEntry = texEntry.surfaceTextureEntry,
                        canvasWidth = texEntry.canvasWidth,
                        canvasHeight = texEntry.canvasHeight,
                        onPositionUpdate = { ms ->
                            mainHandler.post {
                                // Each event is a map with an "event" name and the textureId;
                                // positionUpdate also carries positionMS.
                                eventSink?.success(mapOf(
                                    "event" to "positionUpdate",
                                    "textureId" to textureId,
                                    "positionMS" to ms
                                ))
                            }
                        },
                        onPlaybackComplete = {
                            mainHandler.post {
                                eventSink?.success(mapOf(
                                    "event" to "playbackComplete",
                                    "textureId" to textureId
                                ))
                            }
                        },
                        onSceneReady = {
                            mainHandler.post {
                                eventSink?.success(mapOf(
                                    "event" to "sceneReady",
                                    "textureId" to textureId
                                ))
                            }
                        }
                    )
                }
                // Applied on every load, including reuse, so a resized canvas reaches an engine
                // that was created with older dimensions.
                engine.setCanvasSize(texEntry.canvasWidth, texEntry.canvasHeight)
                // Apply bg color before loadScene
                call.argument<Number>("backgroundColor")?.toInt()?.let { argb ->
                    engine.setBackgroundColor(
                        ((argb shr 16) and 0xFF) / 255.0f,
                        ((argb shr 8) and 0xFF) / 255.0f,
                        (argb and 0xFF) / 255.0f,
                        ((argb shr 24) and 0xFF) / 255.0f,
                    )
                }
                val totalDurationMS = call.argument<Number>("totalDurationMS")?.toLong() ?: 0L
                // An empty projectDir is treated as absent, leaving the engine's current
                // projectDir unchanged.
                val projectDir = call.argument<String>("projectDir")?.takeIf { it.isNotEmpty() }
                if (projectDir != null) engine.projectDir = projectDir
                // The total duration defaults to 0 when Dart omits it.
                engine.loadScene(sources, totalDurationMS)
                result.success(null)
            }

            "createOverlayTexture" -> {
                call.argument<String>("overlayId")
                    ?: return result.error("ARG", "Missing overlayId", null)
                call.argument<String>("path") ?: return result.error("ARG", "Missing path", null)
                // Stored with a 0x0 canvas size, so seeks on this texture use the decoded frame's
                // size.
                val textureEntry = textureRegistry.createSurfaceTexture()
                val textureId = textureEntry.id()
                synchronized(seekLock) { textures[textureId] = TextureEntry(textureEntry) }
                result.success(textureId)
            }

            "captureCompositeFrame" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val engine = playbackEngines[textureId]
                    ?: return result.error("ENGINE", "No playback engine for texture", null)
                // The callback may run later, so the reply is posted to the main looper, and a
                // null byte array becomes a "CAPTURE" error.
                engine.captureCompositeFrame { jpegBytes ->
                    mainHandler.post {
                        if (jpegBytes != null) result.success(jpegBytes)
                        else result.error("CAPTURE", "Failed to capture composite frame", null)
                    }
                }
            }

            "setBackgroundColor" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val colorValue = call.argument<Number>("color")?.toInt()
                    ?: return result.error("ARG", "Missing color", null)
                // Same ARGB unpacking as loadScene: for example, 0xFF336699 gives a=1.0, r=0.2,
                // g=0.4 and b=0.6.
                val a = ((colorValue shr 24) and 0xFF) / 255.0f
                val r = ((colorValue shr 16) and 0xFF) / 255.0f
                val g = ((colorValue shr 8) and 0xFF) / 255.0f
                val b = (colorValue and 0xFF) / 255.0f
                playbackEngines[textureId]?.setBackgroundColor(r, g, b, a)
                result.success(null)
            }

            "setBackgroundImage" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val path = call.argument<String>("path")
                // A null or empty path passes null to the engine, while a non-empty path is
                // decoded here on the main thread through BitmapExifUtil.
                val bitmap = path?.let { if (it.isNotEmpty()) BitmapExifUtil.decodeFileWithOrientation(it) else null }
                // Blur defaults to 0 and blurApplyEffects to false when they are omitted.
                val blurStrength = call.argument<Number>("blur")?.toInt() ?: 0
                val blurApplyEffects = call.argument<Boolean>("blurApplyEffects") ?: false
                playbackEngines[textureId]?.setBackgroundImage(bitmap, blurStrength, blurApplyEffects)
                result.success(null)
            }

            "updateSourceEffects" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val sourceId = call.argument<String>("sourceId")
                    ?: return result.error("ARG", "Missing sourceId", null)
                // A missing effects map reaches EffectParams.fromMap as null.
                val params = EffectParams.fromMap(call.argument<Map<String, Any>>("effects"))
                playbackEngines[textureId]?.updateSourceEffects(sourceId, params)
                result.success(null)
            }

            "updateSourceTransform" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val sourceId = call.argument<String>("sourceId")
                    ?: return result.error("ARG", "Missing sourceId", null)
                val transform = SourceTransform.fromMap(call.argument<Map<String, Any>>("transform"))
                playbackEngines[textureId]?.updateSourceTransform(sourceId, transform)
                result.success(null)
            }

            "updateSourceTransformsBatch" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val updates = call.argument<List<Map<String, Any>>>("updates")
                    ?: return result.error("ARG", "Missing updates", null)
                // Entries without a String sourceId are dropped, and a missing or non-map
                // transform reaches fromMap as null. For example, one entry with sourceId "a" plus
                // one entry with only a transform yields a single pair.
                val parsed = updates.mapNotNull { update ->
                    val id = update["sourceId"] as? String ?: return@mapNotNull null
                    val tf = SourceTransform.fromMap(update["transform"] as? Map<String, Any>)
                    Pair(id, tf)
                }
                playbackEngines[textureId]?.updateSourceTransformsBatch(parsed)
                result.success(null)
            }

            "updateSourceImage" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val sourceId = call.argument<String>("sourceId")
                    ?: return result.error("ARG", "Missing sourceId", null)
                val imagePath = call.argument<String>("textImagePath")
                    ?: return result.error("ARG", "Missing textImagePath", null)
                playbackEngines[textureId]?.updateSourceImage(sourceId, imagePath)
                result.success(null)
            }

            "updateSourceTimings" -> {
                val textureId = call.argument<Number>("textureId")?.toLong()
                    ?: return result.error("ARG", "Missing textureId", null)
                val sourcesMaps = call.argument<List<Map<String, Any?>>>("sources")
                    ?: return result.error("ARG", "Missing sources", null)
                // The playhead defaults to 0 ms when positionMS is omitted.
                val playheadMS = call.argument<Number>("positionMS")?.toLong() ?: 0L
                val sources = sourcesMaps.map { Source.fromMap(it) }
                playbackEngines[textureId]?.updateSourceTimings(sources, playheadMS)
                result.success(null)
            }

            "extractFrames" -> {
                val path = call.argument<String>("path")
                    ?: return result.error("ARG", "Missing path", null)
                val timestamps = call.argument<List<Int>>("timestamps")
                    ?: return result.error("ARG", "Missing timestamps", null)
                // Defaults to 100x56 per thumbnail.
                val width = call.argument<Int>("width") ?: 100
                val height = call.argument<Int>("height") ?: 56

                scope.launch {
                    try {
                        val jpegs = extractFrames(path, timestamps, width, height)
                        mainHandler.post { result.success(jpegs) }
                    } catch (e: Exception) {
                        mainHandler.post { result.error("EXTRACT", e.message, null) }
                    }
                }
            }

            else -> result.notImplemented()
        }
    }

    /**
     * Extract thumbnails at given timestamps from a video.
     * Returns a list of byte arrays.
     */
    private suspend fun extractFrames(
        path: String,
        timestamps: List<Int>,
        width: Int,
        height: Int
    ): List<ByteArray> = withContext(Dispatchers.IO) {
        // Runs on an IO thread, and any exception propagates to the "EXTRACT" handler in
        // onMethodCall.
        extractFramesIo(path, timestamps, width, height)
    }

    /**
     * Seek to a frame and render it to the overlay texture WITHOUT starting playback.
     * Uses OPTION_CLOSEST_SYNC.
     */
    private suspend fun seekToFrame(
        textureId: Long,
        path: String,
        positionMS: Long,
        canvasW: Int = 0,
        canvasH: Int = 0
    ) = withContext(Dispatchers.IO) {
        // The whole decode and render runs under seekLock, so concurrent seeks run one at a time
        // and disposeTexture or dispose waits for the current seek. An unknown textureId returns
        // without error.
        synchronized(seekLock) {
        val texEntry = textures[textureId] ?: return@withContext

        // Reuse retriever if path hasn't changed
        if (seekRetrieverPath != path) {
            seekRetriever?.release()
            // Forget the released retriever so a failed open doesn't leave it cached
            seekRetriever = null
            seekRetrieverPath = null
            // If setDataSource fails, the new retriever is released and the exception leaves
            // seekToFrame with both cache fields null. It reaches the caller's catch as a "SEEK"
            // error.
            seekRetriever = MediaMetadataRetriever().also {
                try {
                    it.setDataSource(path)
                } catch (e: Exception) {
                    it.release()
                    throw e
                }
            }
            seekRetrieverPath = path
        }
        val retriever = seekRetriever ?: return@withContext

        try {
            // positionMS is in ms and the retriever takes µs, so 1500 ms becomes 1_500_000.
            val timeUs = positionMS * 1000L
            // Use caller-provided canvas dims when available.
            // Fall back to the texture's stored dims if the caller didn't supply them.
            val seekW = if (canvasW > 0) canvasW else texEntry.canvasWidth
            val seekH = if (canvasH > 0) canvasH else texEntry.canvasHeight
            // getScaledFrameAtTime exists from API 27 and is used only when a target size is
            // known.
            val rawBitmap = if (seekW > 0 && seekH > 0 && Build.VERSION.SDK_INT >= 27) {
                // API 27+: decode directly to target size
                retriever.getScaledFrameAtTime(
                    timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                    seekW,
                    seekH
                )
            } else {
                val full = retriever.getFrameAtTime(
                    timeUs,
                    MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                )
                // On older APIs, or with no target size, the full frame is decoded and scaled down
                // only if it exceeds twice the target in either dimension. With a 960x540 target,
                // 3840x2160 is scaled by min(0.25, 0.25) to 960x540, while 1920x1080 is kept as
                // is.
                if (full != null && seekW > 0 && seekH > 0 &&
                    (full.width > seekW * 2 || full.height > seekH * 2)
                ) {
                    val scale = minOf(seekW.toFloat() / full.width, seekH.toFloat() / full.height)
                    // coerceAtLeast(1) keeps createScaledBitmap from getting a zero size for very
                    // thin frames.
                    val sw = (full.width * scale).toInt().coerceAtLeast(1)
                    val sh = (full.height * scale).toInt().coerceAtLeast(1)
                    val scaled = Bitmap.createScaledBitmap(full, sw, sh, true)
                    // The unscaled frame is freed at once because only the scaled copy is used
                    // from here on.
                    full.recycle()
                    scaled
                } else full
            }
            // When the retriever yields no frame, the path is decoded as a still image. If that
            // also yields nothing, the seek ends without rendering.
            val frameBitmap = rawBitmap
                ?: BitmapExifUtil.decodeFileWithOrientation(path)
                ?: return@withContext

            // Resize SurfaceTexture to the canvas dimensions, falling back to the bitmap's.
            val st = texEntry.surfaceTextureEntry.surfaceTexture()
            // With no known canvas size the buffer matches the frame; for example, a 720x1280
            // frame on a 0x0 overlay texture gives a 720x1280 buffer.
            val effectiveW = if (seekW > 0) seekW else frameBitmap.width
            val effectiveH = if (seekH > 0) seekH else frameBitmap.height
            st.setDefaultBufferSize(effectiveW, effectiveH)

            // Use a dedicated CompositorRenderer for seeking, separate from the playback engines.
            val renderer = seekCompositors.getOrPut(textureId) {
                val surface = Surface(st)
                CompositorRenderer().also { r ->
                    r.init(surface, effectiveW, effectiveH)
                }
            }

            // Single frame, no effects
            renderer.compositePhoto(frameBitmap, EffectParams.NONE)
            // Recycled once compositePhoto has returned, so each seek frees its decoded frame.
            frameBitmap.recycle()
        } catch (_: Exception) {
            // Non-fatal: seek frame is best-effort
        }
        }
    }

    /**
     * Generate filter preview thumbnails for the given filter types.
     * Returns a list of byte arrays.
     */
    private suspend fun generateFilterPreviews(
        path: String,
        filterTypes: List<Int>,
        timestampMS: Int,
        isPhoto: Boolean,
        width: Int,
        height: Int
    ): List<ByteArray> = withContext(Dispatchers.IO) {
        // The argument order differs from this method's own signature: isPhoto comes first here.
        generateFilterPreviewsIo(isPhoto, path, width, height, timestampMS, filterTypes)
    }

    /**
     * Returns the video duration.
     */
    private suspend fun getVideoDuration(path: String): Long = withContext(Dispatchers.IO) {
        // Runs on an IO thread, and any exception reaches the "DURATION" handler in onMethodCall.
        getVideoDurationIo(path)
    }

    /**
     * Returns a map with information about the video.
     */
    private suspend fun getVideoInfo(path: String): Map<String, Any> = withContext(Dispatchers.IO) {
        // Runs on an IO thread, and any exception reaches the "INFO" handler in onMethodCall.
        getVideoInfoIo(path)
    }

    /**
     * Teardown runs in dependency order: coroutine jobs first, then playback engines, then seek
     * compositors before the textures they draw into, then the shared retriever. Both channel
     * handlers are removed last, so no further calls or listens arrive.
     */
    @Throws(IOException::class)
    fun dispose() {
        scope.cancel()
        exportJob = null
        for ((_, engine) in playbackEngines) engine.release()
        playbackEngines.clear()
        synchronized(seekLock) {
            for ((_, renderer) in seekCompositors) renderer.release()
            seekCompositors.clear()
            for ((_, entry) in textures) entry.release()
            textures.clear()
            seekRetriever?.release()
            seekRetriever = null
            seekRetrieverPath = null
        }
        channel.setMethodCallHandler(null)
        eventChannel.setStreamHandler(null)
    }
}
