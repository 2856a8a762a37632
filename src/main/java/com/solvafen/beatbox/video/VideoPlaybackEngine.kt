package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.util.Log
import android.view.Choreographer
import android.view.Surface
import io.flutter.view.TextureRegistry
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Video playback engine that composes a scene of sources into a Flutter texture.
 *
 * Playback is driven by Choreographer for vsync-synchronized frames.
 * Seek requests are queued and only the latest is processed.
 */
class VideoPlaybackEngine(
    private val surfaceTextureEntry: TextureRegistry.SurfaceTextureEntry,
    private var canvasWidth: Int = 0,
    private var canvasHeight: Int = 0,
    private val onPositionUpdate: (Long) -> Unit,
    private val onPlaybackComplete: () -> Unit,
    private val onSceneReady: () -> Unit = {},
) {
    // Threading
    private val decoderThread = HandlerThread("VideoPlaybackEngine").also { it.start() }
    private val decoderHandler = Handler(decoderThread.looper)
    private val mainHandler = Handler(Looper.getMainLooper())

    // Rendering
    private var compositor: CompositorRenderer? = null
    private var compositorWidth: Int = 720
    private var compositorHeight: Int = 1280

    // Scene renderer
    @Volatile private var sceneRenderer: SceneRenderer? = null
    @Volatile var projectDir: String? = null
        set(value) {
            field = value
            // Pushed to an existing renderer here. A renderer created later gets it in loadScene.
            sceneRenderer?.projectDir = value
        }
    @Volatile private var sceneSources: List<Source> = emptyList()

    // State
    private val isPlaying = AtomicBoolean(false)
    private val currentPositionMS = AtomicLong(0L)
    private var minDurationMS: Long = 0L

    // Playback loop
    private var playbackStartPositionMS: Long = 0L
    private var playbackStartTimeNS: Long = 0L
    private var lastRenderFrameTimeNS: Long = 0L
    @Volatile private var playbackNeedsResync: Boolean = false
    @Volatile private var playbackSpeed: Double = 1.0
    // Preload pass every PRELOAD_FRAME_INTERVAL rendered frames
    private var preloadFrameCounter: Int = 0
    private val PRELOAD_FRAME_INTERVAL: Int = 15      // ~2 preload passes/sec at 30fps

    // Seek queue: only keep the latest seek request
    private val pendingSeekMS = AtomicLong(-1L)
    private val seekQueued = AtomicBoolean(false)

    // Playback queue: same pattern — Choreographer posts to latest-only slot
    private val pendingPlaybackMS = AtomicLong(-1L)
    private val playbackQueued = AtomicBoolean(false)

    // Background solid color (RGBA)
    private var bgR: Float = 0f
    private var bgG: Float = 0f
    private var bgB: Float = 0f
    private var bgA: Float = 1.0f

    // Background image (stored for compositor re-init)
    private var pendingBgBitmap: Bitmap? = null
    private var pendingBgBlur: Int = 0
    private var pendingBgBlurApplyEffects: Boolean = false

    // Choreographer for vsync-aligned playback
    private var choreographerCallback: Choreographer.FrameCallback? = null

    // Pending transform update — cancels any existing runnable so only the latest value renders
    private val transformRenderRunnable = Runnable {
        val id = pendingTransformSourceId ?: return@Runnable
        val t  = pendingTransformValue    ?: return@Runnable
        pendingTransformSourceId = null
        pendingTransformValue    = null
        val tStart = System.nanoTime() / 1000
        Log.d("TransformNative", "DECODER_START t=$tStart")
        val idx = sceneSources.indexOfFirst { it.id == id }
        if (idx < 0) return@Runnable
        // Replace the list rather than mutate it, so other threads reading the volatile
        // sceneSources always see a whole list.
        sceneSources = sceneSources.toMutableList().also { it[idx] = sceneSources[idx].copy(transform = t) }
        sceneRenderer?.updateSources(sceneSources)
        renderSceneFrame(currentPositionMS.get())
        val tEnd = System.nanoTime() / 1000
        Log.d("TransformNative", "RENDER_DONE t=$tEnd  render=${tEnd - tStart}us")
    }

    @Volatile private var pendingTransformSourceId: String? = null
    @Volatile private var pendingTransformValue: SourceTransform? = null

    // Pending effects update — coalesces rapid updates so only the last value renders
    private val effectsRenderRunnable = Runnable {
        val id = pendingEffectsSourceId ?: return@Runnable
        val e  = pendingEffectsValue    ?: return@Runnable
        pendingEffectsSourceId = null
        pendingEffectsValue    = null
        val idx = sceneSources.indexOfFirst { it.id == id }
        if (idx < 0) return@Runnable
        sceneSources = sceneSources.toMutableList().also { it[idx] = sceneSources[idx].copy(effects = e) }
        sceneRenderer?.updateSources(sceneSources)
        renderSceneFrame(currentPositionMS.get())
    }

    @Volatile private var pendingEffectsSourceId: String? = null
    @Volatile private var pendingEffectsValue: EffectParams? = null

    // Target frame interval: 33ms = 30fps gate.
    private val TARGET_FRAME_INTERVAL_NS = 1_000_000_000L / 30L  // ~33ms

    fun setCanvasSize(width: Int, height: Int) {
        // Only read when the compositor or SceneRenderer is created, so an existing one keeps its
        // old size.
        canvasWidth = width
        canvasHeight = height
    }

    fun setBackgroundColor(r: Float, g: Float, b: Float, a: Float) {
        // Kept for a compositor built later in ensureCompositor, and handed to an existing one.
        bgR = r; bgG = g; bgB = b; bgA = a
        compositor?.setClearColor(r, g, b, a)
    }

    fun setBackgroundImage(bitmap: Bitmap?, blur: Int = 0, blurApplyEffects: Boolean = false) {
        pendingBgBitmap = bitmap
        pendingBgBlur = blur
        pendingBgBlurApplyEffects = blurApplyEffects
        compositor?.setBackgroundImage(bitmap, blur, blurApplyEffects)
    }

    // ---- Scene player support ----

    /**
     * Loads a scene of sources, replacing the current one.
     */
    fun loadScene(sources: List<Source>, totalDurationMS: Long = 0L) {
        val typeCounts = sources.groupingBy { it.sourceType.name }.eachCount()
        val trackCounts = sources.groupingBy { it.trackIndex }.eachCount()
        Log.i("VEDebug", "[ENGINE] loadScene CALLED count=${sources.size} byType=$typeCounts byTrack=$trackCounts totalDurationMS=$totalDurationMS isPlaying=${isPlaying.get()} currentPosMS=${currentPositionMS.get()}")
        stop()
        // sortedBy is stable, so sources with equal zOrder keep their input order.
        sceneSources = sources.sortedBy { it.zOrder }
        // Use whichever is larger: totalDurationMS from Flutter (accounts for gaps) or
        // the max timelineEndMS of our source list (accounts for trailing images etc.)
        val maxSourceDuration = sources.maxOfOrNull { it.timelineEndMS }?.toLong() ?: 0L
        // For example, sources ending at 8000 ms with a total of 9500 ms give 9500. With no
        // sources and a total of 0, the result is 0.
        minDurationMS = maxOf(maxSourceDuration, totalDurationMS)
        Log.i("VEDebug", "[ENGINE] loadScene timing: sourcesMax=$maxSourceDuration totalDurationMS=$totalDurationMS → minDurationMS=$minDurationMS")
        for (s in sceneSources) {
            Log.d("VEDebug", "[ENGINE]   src id=${s.id} type=${s.sourceType} track=${s.trackIndex} z=${s.zOrder} timeline=[${s.timelineStartMS}..${s.timelineEndMS}] offset=${s.sourceOffsetMS} dur=${s.sourceDurationMS} speed=${s.speed} path=${s.filePath}")
        }
        decoderHandler.post {
            val t0 = System.nanoTime()
            // ensureCompositor is only reached from decoder-thread tasks, so the compositor is
            // built and used on one thread.
            val compositor = ensureCompositor() ?: run {
                Log.e("VEDebug", "[ENGINE] loadScene: ensureCompositor returned null, aborting")
                return@post
            }
            var renderer = sceneRenderer
            if (renderer == null) {
                renderer = SceneRenderer(compositor, canvasWidth, canvasHeight)
                Log.i("VEDebug", "[ENGINE] loadScene: created new SceneRenderer canvas=${canvasWidth}x${canvasHeight}")
                sceneRenderer = renderer
            }
            renderer.projectDir = projectDir
            renderer.loadSources(sceneSources)
            val posMS = currentPositionMS.get()
            Log.i("VEDebug", "[ENGINE] loadScene: rendering first frame at posMS=$posMS")
            renderSceneFrame(posMS)
            // Poll for readiness with retries
            pollSceneReady(posMS, retries = 6)  // up to ~180ms total
            val t1 = System.nanoTime()
            Log.i("VEDebug", "[ENGINE] loadScene: setup done in ${(t1 - t0) / 1_000_000}ms (excluding poll)")
        }
    }

    // General-purpose readiness poller: render the frame, check allVideoFramesReady(),
    // retry if false, give up after ~180ms and signal ready anyway.
    private fun pollSceneReady(posMS: Long, retries: Int) {
        val renderer = sceneRenderer
        if (renderer == null) {
            Log.w("VEDebug", "[ENGINE] pollSceneReady: sceneRenderer is null, signaling ready")
            onSceneReady()
            return
        }
        val ready = renderer.allVideoFramesReady(posMS)
        Log.d("VEDebug", "[ENGINE] pollSceneReady: posMS=$posMS retriesLeft=$retries allReady=$ready")
        if (ready) {
            Log.i("VEDebug", "[ENGINE] pollSceneReady: ALL FRAMES READY at posMS=$posMS")
            onSceneReady()
        } else if (retries > 0) {
            // Each retry re-renders before re-checking. With retries = 6 that is up to 7 checks
            // spread over about 180 ms plus render time. Every path ends in exactly one
            // onSceneReady call, made on the decoder thread.
            decoderHandler.postDelayed({
                renderSceneFrame(posMS)
                pollSceneReady(posMS, retries - 1)
            }, 30)
        } else {
            Log.w("VEDebug", "[ENGINE] pollSceneReady: RETRIES EXHAUSTED at posMS=$posMS — signaling ready anyway (frames may be stale)")
            onSceneReady()
        }
    }

    /**
     * Updates source timings via SceneRenderer.updateSources instead of reloading the scene,
     * then renders the frame at [posMS].
     */
    fun updateSourceTimings(sources: List<Source>, posMS: Long) {
        Log.d("VEDebug", "[ENGINE] updateSourceTimings count=${sources.size} posMS=$posMS")
        sceneSources = sources.sortedBy { it.zOrder }
        decoderHandler.post {
            val t0 = System.nanoTime()
            sceneRenderer?.updateSources(sceneSources)
            renderSceneFrame(posMS)
            Log.d("VEDebug", "[ENGINE] updateSourceTimings render done posMS=$posMS took=${(System.nanoTime()-t0)/1_000_000}ms")
        }
    }

    /** Updates a single source's transform. */
    fun updateSourceTransform(sourceId: String, transform: SourceTransform) {
        Log.d("TransformNative", "RECEIVED t=${System.nanoTime() / 1000}")
        pendingTransformSourceId = sourceId
        pendingTransformValue    = transform
        // Removing before posting keeps at most one transform runnable queued. A burst of drags
        // renders once, with the last value.
        decoderHandler.removeCallbacks(transformRenderRunnable)
        decoderHandler.post(transformRenderRunnable)
    }

    /**
     * Atomically update multiple source transforms in one decoder-thread tick.
     * Each update is applied as a pure in-memory patch to sceneSources, followed
     * by a single updateSources() + renderSceneFrame() call.
     */
    fun updateSourceTransformsBatch(updates: List<Pair<String, SourceTransform>>) {
        decoderHandler.post {
            var changed = false
            val list = sceneSources.toMutableList()
            for ((id, t) in updates) {
                val idx = list.indexOfFirst { it.id == id }
                if (idx < 0) continue
                list[idx] = list[idx].copy(transform = t)
                changed = true
            }
            // No matching id means nothing to update, so skip the render.
            if (!changed) return@post
            sceneSources = list
            sceneRenderer?.updateSources(sceneSources)
            renderSceneFrame(currentPositionMS.get())
        }
    }

    /** Replaces a text source's image with the one at [textImagePath]. */
    fun updateSourceImage(sourceId: String, textImagePath: String) {
        decoderHandler.post {
            val idx = sceneSources.indexOfFirst { it.id == sourceId }
            if (idx < 0) return@post
            val updated = sceneSources[idx].copy(textImagePath = textImagePath)
            sceneSources = sceneSources.toMutableList().also { it[idx] = updated }
            sceneRenderer?.reloadTextSource(updated)
            renderSceneFrame(currentPositionMS.get())
        }
    }

    /** Updates a single source's visual effects. */
    fun updateSourceEffects(sourceId: String, effects: EffectParams) {
        pendingEffectsSourceId = sourceId
        pendingEffectsValue = effects
        // Same coalescing as transforms: at most one effects runnable is queued, and it applies
        // only the latest pending value.
        decoderHandler.removeCallbacks(effectsRenderRunnable)
        decoderHandler.post(effectsRenderRunnable)
    }

    /** Compose all active layers for [posMS] and blit to the Flutter texture. */
    private fun renderSceneFrame(posMS: Long) {
        val r = ensureCompositor() ?: return
        val sr = sceneRenderer ?: return
        r.blitToSurface(r.composeLayers(sr.renderLayers(posMS)))
    }

    /** Begin scene playback from currentPositionMS. */
    fun start() {
        if (sceneSources.isEmpty()) return
        // getAndSet makes a second start a no-op. An empty scene never starts at all.
        if (isPlaying.getAndSet(true)) return
        playbackStartPositionMS = currentPositionMS.get()
        playbackStartTimeNS = 0L
        playbackNeedsResync = true
        preloadFrameCounter = 0
        // Discard queued seek and playback positions so none render after the new anchor.
        pendingPlaybackMS.set(-1L)
        playbackQueued.set(false)
        pendingSeekMS.set(-1L)
        seekQueued.set(false)
        // Posted before the timer starts, so the handler's FIFO order runs this before the first
        // playback drain.
        decoderHandler.post {
            sceneRenderer?.isScrubbing = false
            sceneRenderer?.clearVideoFrameCache()
        }
        startPlaybackTimer()
    }

    /** Pause playback. */
    fun pause() {
        if (!isPlaying.getAndSet(false)) return
        stopPlaybackTimer()
        // Clearing the last render time lets the first vsync after resuming pass the 30 fps gate.
        lastRenderFrameTimeNS = 0L
        pendingPlaybackMS.set(-1L)
        playbackQueued.set(false)
    }

    /** Seek to a specific position. Coalesces rapid seeks — only the latest is decoded. */
    fun seek(positionMS: Long) {
        // Valid positions are 0 to total − 1. A total of 10000 gives 0..9999, and a total of 0
        // pins every seek to 0.
        val clamped = positionMS.coerceIn(0L, maxOf(0L, totalDurationMS - 1L))
        val wasPlaying = isPlaying.get()
        currentPositionMS.set(clamped)
        // While playing, the vsync loop renders the new position on its next pass. Only a paused
        // seek goes through the coalescing queue.
        if (wasPlaying) {
            // Rebase so playhead continues at new position without snapping back
            playbackStartPositionMS = clamped
            playbackStartTimeNS = 0L
            // Force resync
            playbackNeedsResync = true
        } else {
            pendingSeekMS.set(clamped)
            // Only post a new drain if one isn't already scheduled
            if (seekQueued.compareAndSet(false, true)) {
                decoderHandler.post {
                    // start() sets scrubbing back to false.
                    sceneRenderer?.isScrubbing = true
                    drainSeekQueue()
                }
            }
        }
    }

    /** Set playback speed (0.1 – 100.0). Rebases the timer so position stays continuous. */
    fun setSpeed(speed: Double) {
        if (isPlaying.get()) {
            // Freeze current position as the new anchor — avoids jump on speed change
            playbackStartPositionMS = currentPositionMS.get()
            playbackStartTimeNS = 0L  // re-anchored on next vsync
        }
        playbackSpeed = speed.coerceIn(0.1, 100.0)
    }

    fun stop() {
        isPlaying.set(false)
        stopPlaybackTimer()
    }

    val totalDurationMS: Long get() = minDurationMS

    fun release() {
        Log.i("VEDebug", "[ENGINE] release CALLED isPlaying=${isPlaying.get()} currentPosMS=${currentPositionMS.get()} sourceCount=${sceneSources.size}")
        stop()
        // Teardown runs on the decoder thread, after any tasks already posted. quitSafely still
        // lets due messages run but drops delayed ones not yet due, such as a pending readiness
        // retry.
        decoderHandler.post {
            Log.d("VEDebug", "[ENGINE] release: tearing down sceneRenderer on decoder thread")
            compositor?.makeCurrent()
            sceneRenderer?.release()
            sceneRenderer = null
            compositor?.release()
            compositor = null
        }
        decoderThread.quitSafely()
        Log.i("VEDebug", "[ENGINE] release DONE")
    }

    /**
     * Compose the scene at the current position and return the pixels as a JPEG,
     * or null on failure. The callback is invoked on the decoder thread.
     */
    fun captureCompositeFrame(callback: (ByteArray?) -> Unit) {
        decoderHandler.post {
            try {
                val compositor = ensureCompositor() ?: run {
                    callback(null)
                    return@post
                }
                val sr = sceneRenderer ?: run {
                    callback(null)
                    return@post
                }
                val posMS = currentPositionMS.get()
                val layers = sr.renderLayers(posMS)
                if (layers.isEmpty()) { callback(null); return@post }
                compositor.composeLayers(layers)
                val rgba = compositor.readCompositePixels() ?: run { callback(null); return@post }
                // Must match the size ensureCompositor built the compositor with, or the readback
                // would be sliced with the wrong stride.
                val w = compositorWidth
                val h = compositorHeight
                // Flip vertically (GL Y=0 is bottom, Android Y=0 is top)
                val bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
                val rowBytes = w * 4
                val tmpRow = ByteArray(rowBytes)
                val flipped = java.nio.ByteBuffer.allocateDirect(w * h * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN)
                for (row in 0 until h) {
                    // Row 0 of the output reads the last GL row. For example, with w = 720 and h =
                    // 1280, row 0 starts at byte 1279 × 2880.
                    rgba.position((h - 1 - row) * rowBytes)
                    rgba.get(tmpRow)
                    flipped.put(tmpRow)
                }
                flipped.rewind()
                bmp.copyPixelsFromBuffer(flipped)
                val baos = java.io.ByteArrayOutputStream()
                bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, baos)
                bmp.recycle()
                val bytes = baos.toByteArray()
                callback(bytes)
            } catch (e: Exception) {
                Log.e("VEDebug", "captureCompositeFrame failed: ${e.message}")
                callback(null)
            }
        }
    }

    // ---- Compositor setup ----

    private fun ensureCompositor(): CompositorRenderer? {
        // Only an initialized compositor is reused. Otherwise a new one is built against the
        // Flutter texture.
        compositor?.let { r -> if (r.isInitialized) return r }
        val outputTexture = surfaceTextureEntry.surfaceTexture()
        val w = if (canvasWidth > 0) canvasWidth else 720
        val h = if (canvasHeight > 0) canvasHeight else 1280
        // The buffer size is set before wrapping the texture in a Surface. The 720x1280 fallback
        // matches the one used for frame capture.
        outputTexture.setDefaultBufferSize(w, h)
        val outputSurface = Surface(outputTexture)
        val r = CompositorRenderer()
        try {
            r.init(outputSurface, w, h)
            // A freshly built compositor needs the stored color and background image re-applied,
            // which is why both are kept here.
            r.setClearColor(bgR, bgG, bgB, bgA)
            pendingBgBitmap?.let { r.setBackgroundImage(it, pendingBgBlur, pendingBgBlurApplyEffects) }
        } catch (e: Exception) {
            // On failure the compositor field is left unchanged, so the next call tries again.
            outputSurface.release()
            return null
        }
        compositor = r
        compositorWidth = w
        compositorHeight = h
        return r
    }

    // ---- Seek queue ----

    private var lastScrubPosMS: Long = -1L

    private fun drainSeekQueue() {
        while (true) {
            val requestedMS = pendingSeekMS.getAndSet(-1L)
            if (requestedMS < 0) {
                seekQueued.set(false)
                // A seek that arrived after the getAndSet above saw seekQueued still true and
                // posted nothing, so re-check the slot after clearing the flag. The compareAndSet
                // lets only one drainer resume if another post won the flag meanwhile.
                if (pendingSeekMS.get() >= 0 && seekQueued.compareAndSet(false, true)) continue
                break
            }
            val t0 = System.nanoTime()
            val lastMS = lastScrubPosMS
            val delta = if (lastMS < 0) -1L else requestedMS - lastMS
            lastScrubPosMS = requestedMS
            renderSceneFrame(requestedMS)
            val elapsedMs = (System.nanoTime() - t0) / 1_000_000
        }
    }

    // ---- Playback queue ----

    private fun drainPlaybackQueue() {
        var iter = 0
        while (true) {
            val posMS = pendingPlaybackMS.getAndSet(-1L)
            if (posMS < 0) {
                playbackQueued.set(false)
                // Same recovery as the seek queue: pick up a position written between the
                // getAndSet and clearing playbackQueued, without starting a second drainer.
                if (pendingPlaybackMS.get() >= 0 && playbackQueued.compareAndSet(false, true)) continue
                break
            }
            iter++
            if (!isPlaying.get()) {
                pendingPlaybackMS.set(-1L)
                playbackQueued.set(false)
                Log.w("VEDebug", "[PLAYBACK] drainPlaybackQueue ABORT: isPlaying=false posMS=$posMS iter=$iter (queue flags reset)")
                break
            }
            val t0 = System.nanoTime()
            renderSceneFrame(posMS)
            val elapsedMs = (System.nanoTime() - t0) / 1_000_000
            if (elapsedMs > 33) Log.w("VEDebug", "[PLAYBACK] drainPlaybackQueue SLOW frame posMS=$posMS took=${elapsedMs}ms (>33ms target)")
        }
    }

    // ---- Playback timer (Choreographer-driven) ----

    private fun startPlaybackTimer() {
        // Removing any existing callback first prevents two Choreographer chains from advancing
        // the playhead.
        stopPlaybackTimer()
        Log.d("VEDebug", "[PLAYBACK] startPlaybackTimer: registering Choreographer callback")
        // playbackStartTimeNS is anchored on the first vsync that passes the gate.
        var doFrameCount = 0
        choreographerCallback = object : Choreographer.FrameCallback {
            override fun doFrame(frameTimeNanos: Long) {
                if (!isPlaying.get()) {
                    Log.d("VEDebug", "[PLAYBACK] doFrame EXIT: isPlaying=false (callback chain ends)")
                    return
                }
                // Re-post before the gate so throttled vsyncs keep the chain alive. The chain ends
                // only when a later doFrame sees isPlaying false.
                Choreographer.getInstance().postFrameCallback(this)
                doFrameCount++

                // 30fps gate: skip this vsync if the previous rendered frame was
                // less than TARGET_FRAME_INTERVAL_NS ago.
                if (lastRenderFrameTimeNS != 0L &&
                    frameTimeNanos - lastRenderFrameTimeNS < TARGET_FRAME_INTERVAL_NS
                ) {
                    Log.v("VEDebug", "[PLAYBACK] doFrame#$doFrameCount THROTTLED gap=${(frameTimeNanos - lastRenderFrameTimeNS) / 1_000_000}ms < ${TARGET_FRAME_INTERVAL_NS / 1_000_000}ms")
                    return
                }

                val gapMS = if (lastRenderFrameTimeNS != 0L) (frameTimeNanos - lastRenderFrameTimeNS) / 1_000_000 else -1L
                lastRenderFrameTimeNS = frameTimeNanos

                // Anchor wall clock on first frame that passes the gate.
                if (playbackStartTimeNS == 0L) {
                    // Zero is the "not anchored" sentinel that start, seek and setSpeed write.
                    // Anchoring here makes the first rendered frame land exactly on
                    // playbackStartPositionMS.
                    playbackStartTimeNS = frameTimeNanos
                    Log.i("VEDebug", "[PLAYBACK] doFrame#$doFrameCount FIRST_VSYNC anchored at frameTimeNanos=$frameTimeNanos startPosMS=$playbackStartPositionMS")
                }

                // Nanoseconds are truncated to whole milliseconds before scaling by speed. For
                // example, 1_500_000_000 ns elapsed at speed 2.0 gives 3000 ms.
                val elapsedMS = ((frameTimeNanos - playbackStartTimeNS) / 1_000_000 * playbackSpeed).toLong()
                val posMS = playbackStartPositionMS + elapsedMS

                val totalDur = totalDurationMS
                if (posMS >= totalDur) {
                    // This matches the seek clamp: the last frame is one millisecond before the
                    // end, or 0 for an empty timeline.
                    val lastFrameMS = maxOf(0L, totalDur - 1L)
                    Log.i("VEDebug", "[PLAYBACK] doFrame#$doFrameCount END_OF_TIMELINE posMS=$posMS totalDur=$totalDur → clamping to lastFrameMS=$lastFrameMS")
                    currentPositionMS.set(lastFrameMS)
                    isPlaying.set(false)
                    decoderHandler.post { renderSceneFrame(lastFrameMS) }
                    mainHandler.post {
                        onPositionUpdate(lastFrameMS)
                        onPlaybackComplete()
                    }
                    return
                }

                // Update the current position.
                currentPositionMS.set(posMS)

                Log.d("VEDebug", "[PLAYBACK] doFrame#$doFrameCount posMS=$posMS elapsedMS=$elapsedMS gapMS=$gapMS speed=$playbackSpeed")

                // UI notification and scene-frame render are gated to 30fps intervals.
                // Skipped entirely on non-render frames.
                onPositionUpdate(posMS)
                // This counts rendered frames only. At 30 fps, 15 gives a preload pass about every
                // 0.5 s.
                preloadFrameCounter++
                if (preloadFrameCounter >= PRELOAD_FRAME_INTERVAL) {
                    preloadFrameCounter = 0
                    // The lookahead scales with speed but stays within 2–5 s. Speed 1.0 gives 2000
                    // ms, speed 2.0 gives 4000 ms, and speed 5.0 or more gives 5000 ms.
                    val aheadMS = (2000 * playbackSpeed).toLong().coerceIn(2000L, 5000L)
                    Log.d("VEDebug", "[PLAYBACK] doFrame#$doFrameCount triggering preloadUpcoming lookahead=${aheadMS}ms")
                    decoderHandler.post { sceneRenderer?.preloadUpcoming(posMS, aheadMS) }
                }

                // Enqueue scene frame render into the latest-only slot: if the decoder is
                // still busy, the pending position is overwritten rather than queued.
                pendingPlaybackMS.set(posMS)
                if (playbackQueued.compareAndSet(false, true))
                    decoderHandler.post { drainPlaybackQueue() }
            }
        }
        Choreographer.getInstance().postFrameCallback(choreographerCallback!!)
    }

    private fun stopPlaybackTimer() {
        if (choreographerCallback != null) Log.d("VEDebug", "[PLAYBACK] stopPlaybackTimer: removing Choreographer callback")
        choreographerCallback?.let {
            Choreographer.getInstance().removeFrameCallback(it)
        }
        choreographerCallback = null
    }
}
