package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Movie
import android.graphics.SurfaceTexture
import android.graphics.drawable.AnimatedImageDrawable
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.opengl.GLES20
import android.os.Build
import android.util.Log
import android.view.Surface
import java.io.File
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.cos

/**
 * Renders timeline sources (video, bitmap, text, animated image) into GL layers for the compositor.
 * Video is decoded with MediaCodec into a SurfaceTexture (OES texture).
 */
class SceneRenderer(
    private val compositor: CompositorRenderer,
    private val canvasWidth: Int,
    private val canvasHeight: Int,
) {
    private var sources: List<Source> = emptyList()
    var projectDir: String? = null

    /** Resolve a file path: absolute paths used as-is, relative paths joined with projectDir */
    private fun resolvePath(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        // Example: projectDir "/p" and path "a.mp4" give "/p/a.mp4". Without a projectDir, a
        // relative path is returned unchanged.
        if (path.startsWith("/")) return path
        val dir = projectDir
        return if (dir.isNullOrEmpty()) path else "$dir/$path"
    }
    private val bitmapTextures = mutableMapOf<String, BitmapSourceTexture>()
    private val textTextures = mutableMapOf<String, TextSourceTexture>()
    private val animatedImageSources = mutableMapOf<String, AnimatedImageSource>()
    /** API 28+ AnimatedImageDrawable instances (GPU-rendered GIF/WebP animation). */
    private val animatedDrawables = mutableMapOf<String, AnimatedImageDrawable>()

    // Multi-video-track: separate video decoders per track
    private val tracks = mutableMapOf<Int, TrackState>()

    /** Per-track decoding state: active clip, preloaded next clip, preloaded previous clip */
    private class TrackState {
        // Each slot holds at most one decoder; the id and the decoder are set and cleared
        // together.
        var activeDecoder: VideoSourceDecoder? = null
        var activeSourceId: String? = null
        var preloadedDecoder: VideoSourceDecoder? = null
        var preloadedSourceId: String? = null
        var preloadedPrevDecoder: VideoSourceDecoder? = null
        var preloadedPrevSourceId: String? = null
        /** Pre-built list of video clips for this track, sorted by timelineStartMS.
         *  Built once in loadSources/updateSources, not per frame. */
        var clips: List<Source> = emptyList()
        /** All clips (video + bitmap) for transition detection.
         *  Sorted by timelineStartMS. */
        var allClips: List<Source> = emptyList()
    }

    fun loadSources(newSources: List<Source>) {
        // Render order, the per-track lists and transition detection all rely on sources being
        // sorted by timelineStartMS.
        sources = newSources.sortedBy { it.timelineStartMS }

        // Group video sources by trackIndex for multi-video-track support
        val videoByTrack = sources.filter { it.sourceType == SourceType.VIDEO }
            .groupBy { it.trackIndex }
        // Bitmap clips also keep a track alive because they take part in transitions.
        val allVisibleByTrack = sources
            .filter { it.sourceType == SourceType.VIDEO || it.sourceType == SourceType.BITMAP }
            .groupBy { it.trackIndex }

        // Release all tracks that no longer have ANY video or bitmap clips
        val tracksWithVisible = allVisibleByTrack.keys
        // Copied so that releaseTrack can remove entries from tracks during the loop.
        for (trackIdx in tracks.keys.toList()) {
            if (trackIdx !in tracksWithVisible) {
                releaseTrack(trackIdx)
            }
        }

        for ((trackIdx, trackAllClips) in allVisibleByTrack) {
            val track = tracks.getOrPut(trackIdx) { TrackState() }
            val trackVideoClips = videoByTrack[trackIdx] ?: emptyList()

            // Cache sorted video clips
            track.clips = trackVideoClips.sortedBy { it.timelineStartMS }

            // Cache sorted all clips for transition detection
            track.allClips = trackAllClips.sortedBy { it.timelineStartMS }

            // Release active decoder if its source was removed or changed
            if (track.activeSourceId != null) {
                val activeSource = trackVideoClips.firstOrNull { it.id == track.activeSourceId }
                // A changed file path on the same id also forces a new decoder. An id recorded
                // without a decoder is cleared the same way.
                if (activeSource == null || track.activeDecoder?.filePath != activeSource.filePath) {
                    releaseTrackDecoder(track)
                }
            }

            // Release preloaded (next) decoder if its source was removed or changed
            if (track.preloadedSourceId != null) {
                val preloadedSource = trackVideoClips.firstOrNull { it.id == track.preloadedSourceId }
                if (preloadedSource == null || track.preloadedDecoder?.filePath != preloadedSource.filePath) {
                    releaseTrackPreload(track)
                }
            }

            // Release preloaded (prev) decoder if its source was removed or changed
            if (track.preloadedPrevSourceId != null) {
                val prevSource = trackVideoClips.firstOrNull { it.id == track.preloadedPrevSourceId }
                if (prevSource == null || track.preloadedPrevDecoder?.filePath != prevSource.filePath) {
                    releaseTrackPrevPreload(track)
                }
            }
        }

        // === Release orphaned non-video textures ===

        val activeBitmapIds = sources.filter { it.sourceType == SourceType.BITMAP }.map { it.id }.toSet()
        // subtract returns a new set, so removing map entries inside forEach does not alter the
        // set being iterated.
        bitmapTextures.keys.subtract(activeBitmapIds).forEach { id ->
            bitmapTextures.remove(id)?.let { compositor.deleteTexture(it.texId) }
        }

        val activeTextIds = sources.filter { it.sourceType == SourceType.TEXT }.map { it.id }.toSet()
        textTextures.keys.subtract(activeTextIds).forEach { id ->
            textTextures.remove(id)?.let { compositor.deleteTexture(it.texId) }
        }

        val activeAnimImgIds = sources.filter { it.sourceType == SourceType.ANIMATED_IMAGE }.map { it.id }.toSet()
        animatedImageSources.keys.subtract(activeAnimImgIds).forEach { id ->
            releaseAnimatedImage(id)
        }

        // New source set — invalidate video FBO cache (frame→source mapping may have changed) and bg cache
        clearVideoFrameCache()
        // Every cached background goes back to the pool; the next frame renders them again from
        // the new settings.
        for (fbo in bgFboCache.values) {
            compositor.texturePool.release(fbo)
        }
        bgFboCache.clear()

        // === Load/reload bitmap, text, and animated image textures ===

        for (source in sources) {
            when (source.sourceType) {
                SourceType.VIDEO -> { /* decoders created lazily per track at render time */ }
                SourceType.BITMAP -> {
                    val existing = bitmapTextures[source.id]
                    // Reloads only when the stored path differs from source.filePath; otherwise
                    // the old texture is kept.
                    if (existing == null || existing.filePath != source.filePath) {
                        existing?.let { compositor.deleteTexture(it.texId) }
                        bitmapTextures.remove(source.id)
                        loadBitmapTexture(source)
                    }
                    // else: already loaded with same path, skip
                }
                SourceType.TEXT -> {
                    // loadTextTexture already checks cacheKey internally and no-ops if unchanged
                    loadTextTexture(source)
                }
                SourceType.ANIMATED_IMAGE -> {
                    loadAnimatedImageSource(source)
                }
            }
        }

        // Initialize decoders for tracks where active clip has no decoder yet,
        // or where the decoder was released during sources loading.
        for ((_, track) in tracks) {
            // A track without an active decoder starts on its earliest video clip. getVideoTexture
            // switches to the clip at the play position when that clip is drawn.
            if (track.activeDecoder == null) {
                track.clips.firstOrNull { it.sourceType == SourceType.VIDEO }?.let { initialSource ->
                    prepareTrackDecoder(track, initialSource)
                }
            }
        }
    }

    /**
     * Update source metadata (trimStart, durationMS, timeline position, etc.)
     * WITHOUT releasing decoders. Decoders/textures/bitmap data are kept alive.
     * For text overlays, use reloadTextSource instead.
     */
    fun updateSources(newSources: List<Source>) {
        sources = newSources.sortedBy { it.timelineStartMS }

        // Rebuild per-track clips for all existing tracks (active decoders stay alive)
        for ((trackIdx, track) in tracks) {
            // Only tracks already in tracks are rebuilt. Decoders, textures and caches are kept,
            // so a changed file path is not picked up here.
            track.clips = sources
                .filter { it.trackIndex == trackIdx && it.sourceType == SourceType.VIDEO }
                .sortedBy { it.timelineStartMS }
            // Also rebuild allClips for transition detection (time boundaries may change on trim drag)
            track.allClips = sources
                .filter { it.trackIndex == trackIdx && (it.sourceType == SourceType.VIDEO || it.sourceType == SourceType.BITMAP) }
                .sortedBy { it.timelineStartMS }
        }
    }

    /**
     * Reload a single text source's texture without affecting video decoders.
     * Call this when text properties change (fontSize, color, etc.) to regenerate the texture.
     */
    fun reloadTextSource(source: Source) {
        if (source.sourceType == SourceType.TEXT) {
            // loadTextTexture reloads only when textImagePath differs from the cached path.
            loadTextTexture(source)
            // Invalidate cached FBO for this text source so it re-renders with new texture
            sourceFboCache.remove(source.id)?.let { compositor.texturePool.release(it.fbo) }
            // Update the sources list entry so getSourceTexture uses the new data
            val idx = sources.indexOfFirst { it.id == source.id }
            if (idx >= 0) {
                // The entry is replaced at its old index without sorting again.
                val mutable = sources.toMutableList()
                mutable[idx] = source
                sources = mutable
            }
        }
    }

    /**
     * Render all sources visible at posMS into layers: a base background layer, one composited
     * layer per transition pair, then the remaining sources.
     *
     * Each source is rendered into its own reusable FBO. Bitmap and text sources without
     * keyframes or animations reuse the cached FBO while their content key is unchanged.
     */
    fun renderLayers(posMS: Long): List<LayerDescriptor> {
        val visibleSources = sources.filter { it.isVisibleAt(posMS) }
        val layers = mutableListOf<LayerDescriptor>()
        val activeSourceIds = mutableSetOf<String>()

        // Detect ALL transition pairs across ALL tracks (multi-track aware)
        val transitionPairs = detectTransitionPairs(posMS)
        val transitionSourceIds = mutableSetOf<String>()

        // Sources in a transition are excluded from normal layer rendering.
        // Log active transition pairs (visible only when debug VEDebug tag selected)
        for (pair in transitionPairs) {
            transitionSourceIds.add(pair.sourceA.id)
            transitionSourceIds.add(pair.sourceB.id)
            android.util.Log.d("VEDebug", "[TRANSITION] posMS=$posMS pair A=${pair.sourceA.id} B=${pair.sourceB.id} " +
                "type=${pair.transitionType} progress=${"%.3f".format(pair.progress)}")
        }

        // Pre-scan: check if any transition involves track 0.
        // If so, the plain canvas background is used as the base layer.
        val hasTrack0Transition = transitionPairs.any { it.sourceA.trackIndex == 0 }

        // Each transition source gets its own per-source background composited in by
        // compositeWithBackground. So when track 0 is in a transition, the base layer is the plain
        // canvas background.
        if (hasTrack0Transition) {
            // Track 0 is involved in a transition — render plain canvas background as base.
            val bgFbo = compositor.renderBackgroundToTexture()
            // Only one fallback background FBO is held: the previous frame's one goes back to the
            // pool before this one takes the key.
            transitionFboCache["bg_fallback"]?.let { compositor.texturePool.release(it) }
            transitionFboCache["bg_fallback"] = bgFbo
            layers.add(LayerDescriptor(bgFbo.textureId, 1.0f))
        } else {
            // Track 0 is NOT in a transition — use the per-source background of the
            // bottom-most visible track-0 source as base.
            val bottomSource = sources.firstOrNull { it.trackIndex == 0 && it.isVisibleAt(posMS) }
            var baseFbo: TexturePool.OffscreenTexture? = null
            if (bottomSource != null) {
                baseFbo = getBackgroundFbo(bottomSource, posMS)
            }
            if (baseFbo != null) {
                layers.add(LayerDescriptor(baseFbo.textureId, 1.0f))
            } else {
                // No bottom source or no bg — plain fallback
                val bgFbo = compositor.renderBackgroundToTexture()
                transitionFboCache["bg_fallback"]?.let { compositor.texturePool.release(it) }
                transitionFboCache["bg_fallback"] = bgFbo
                layers.add(LayerDescriptor(bgFbo.textureId, 1.0f))
            }
        }

        // Render each transition and add as single composited layer on top of background.
        // Per-source backgrounds are composited INTO each source FBO individually.
        for (pair in transitionPairs) {
            // Render each source via renderSourceToLayer (gets keyframes + animations)
            val layerFromA = renderSourceToLayer(pair.sourceA, posMS, isTransitionSource = true)
            val layerFromB = renderSourceToLayer(pair.sourceB, posMS, isTransitionSource = true)

            // If either source has no texture yet, the pair draws nothing this frame. Both ids are
            // already in transitionSourceIds, so the normal pass below skips them too.
            if (layerFromA == null || layerFromB == null) continue

            activeSourceIds.add(pair.sourceA.id)
            activeSourceIds.add(pair.sourceB.id)

            // Composite each source over its own per-source background
            val compositedA = compositeWithBackground(pair.sourceA, layerFromA, posMS)
            val compositedB = compositeWithBackground(pair.sourceB, layerFromB, posMS)

            // Output FBO per pair, reused across frames
            val pairCacheKey = "transition_${pair.sourceA.id}"
            val outputFbo = transitionFboCache.getOrPut(pairCacheKey) {
                compositor.texturePool.acquire(canvasWidth, canvasHeight)
            }

            compositor.renderTransition(compositedA, compositedB, pair.transitionType, pair.progress, outputFbo)
            // Blend opacity of both sources — prevents ghosting when sources have different opacity
            val transitionOpacity = layerFromA.opacity * (1f - pair.progress) + layerFromB.opacity * pair.progress
            // Example: A at opacity 1.0, B at 0.5 and progress 0.25 gives 1.0·0.75 + 0.5·0.25 =
            // 0.875. The layer keeps A's blend mode for the whole transition.
            layers.add(LayerDescriptor(outputFbo.textureId, transitionOpacity, layerFromA.blendMode))
        }

        // Render normal (non-transition) sources
        for (source in sources) {
            // Normal layers are added in timelineStartMS order, above the background and the
            // transition layers.
            if (!source.isVisibleAt(posMS)) continue
            if (source.id in transitionSourceIds) continue

            val layer = renderSourceToLayer(source, posMS)
            if (layer != null) {
                activeSourceIds.add(source.id)
                layers.add(layer)
            }
        }

        // Release FBOs for sources not rendered this frame
        val staleIds = sourceFboCache.keys.filter { it !in activeSourceIds }
        // A source not drawn this frame gives its FBO back. It is acquired and rendered again when
        // it becomes visible.
        for (id in staleIds) {
            sourceFboCache.remove(id)?.let { cached ->
                compositor.texturePool.release(cached.fbo)
            }
        }

        // Release transition FBOs no longer needed
        val activeTransitionKeys = mutableSetOf<String>()
        // Composite FBOs for both sides of each active pair survive. Composites of sources no
        // longer in a transition are released below.
        for (pair in transitionPairs) {
            val key = "transition_${pair.sourceA.id}"
            activeTransitionKeys.add(key)
            // Also track composited FBOs per source for cleanup
            activeTransitionKeys.add("comp_${pair.sourceA.id}")
            activeTransitionKeys.add("comp_${pair.sourceB.id}")
        }
        // Keep the fallback bg when track 0 is in a transition or there is no bottom source
        if (hasTrack0Transition) activeTransitionKeys.add("bg_fallback")
        val hasBottomSource = sources.any { it.trackIndex == 0 && it.isVisibleAt(posMS) }
        if (!hasBottomSource && !hasTrack0Transition) activeTransitionKeys.add("bg_fallback")
        val staleTransitionKeys = transitionFboCache.keys.filter { it !in activeTransitionKeys }
        for (key in staleTransitionKeys) {
            transitionFboCache.remove(key)?.let { compositor.texturePool.release(it) }
        }

        return layers
    }

    /** Composite frame content (keyframe-transformed) onto the pre-rendered background */
    private fun compositeWithBackground(source: Source, frameLayer: LayerDescriptor, posMS: Long): Int {
        // Without a custom background the frame texture is used directly and no composite FBO is
        // made.
        val bgFbo = getBackgroundFbo(source, posMS) ?: return frameLayer.textureId

        val key = "comp_${source.id}"
        val comp = transitionFboCache.getOrPut(key) {
            compositor.texturePool.acquire(canvasWidth, canvasHeight)
        }

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, comp.fboId)
        GLES20.glViewport(0, 0, canvasWidth, canvasHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        // ONE / ONE_MINUS_SRC_ALPHA is source-over for premultiplied colour. The background has to
        // be drawn before the content.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Source-over: bg × (1-srcAlpha) + content × srcAlpha
        compositor.blitTexture(bgFbo.textureId)
        compositor.blitTexture(frameLayer.textureId)

        GLES20.glDisable(GLES20.GL_BLEND)
        // Rebinding the default framebuffer keeps later draws out of this composite.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return comp.textureId
    }

    /** Check if a source has any custom (non-black) background */
    private fun sourceHasCustomBackground(source: Source): Boolean {
        if (source.backgroundBlur > 0) return true
        if (!source.backgroundImagePath.isNullOrEmpty()) return true
        // A null colour and opaque black both count as no custom background, so both use the
        // canvas default.
        if (source.backgroundColor != null && source.backgroundColor != 0xFF000000.toInt()) return true
        return false
    }

    /** Get a per-source background FBO if the source has custom background, null → use canvas default */
    private fun getBackgroundFbo(source: Source, posMS: Long): TexturePool.OffscreenTexture? {
        if (!sourceHasCustomBackground(source)) return null

        // Blur mode is rebuilt on every call from the source's current frame; only the latest
        // result per source is kept in bgFboCache.
        return if (source.backgroundBlur > 0) {
            // Blur mode: blur the source's current texture
            val ti = getSourceTexture(source, posMS)
                ?: return keepLatestBackground("${source.id}_srcblur", compositor.renderBackgroundForSource(source))
            // Source crop is applied in the blur pass
            val tf = source.transform
            val blurredFbo = compositor.renderBlurredBackground(ti.texId, ti.isOES, ti.texTransform, ti.sourceWidth, ti.sourceHeight,
                source.backgroundBlur, tf.cropLeft, tf.cropTop, tf.cropRight, tf.cropBottom)
            keepLatestBackground("${source.id}_srcblur", blurredFbo)
            // Apply effects to blurred bg FBO if toggle is on
            if (source.backgroundBlurApplyEffects && source.effects.hasEffect) {
                keepLatestBackground("${source.id}_srcblurfx", applyEffectsToBackground(blurredFbo, source))
            } else {
                blurredFbo
            }
        } else {
            // No source blur: cache direct bg by source ID (including image backgrounds)
            val extra = if (!source.backgroundImagePath.isNullOrEmpty() && source.backgroundImageBlur > 0)
                "_imgblur${source.backgroundImageBlur}" else ""
            // The image blur amount is part of the key: id "c1" with blur 8 becomes "c1_imgblur8".
            // A new amount renders a new entry, and the old one stays until loadSources or
            // release.
            val cacheId = source.id + extra
            val cached = bgFboCache[cacheId]
            if (cached != null) {
                // Effects are applied over the cached blurred image on every call, giving a new
                // FBO. The cached entry itself is not changed.
                if (extra.isNotEmpty() && source.backgroundImageBlurApplyEffects && source.effects.hasEffect) {
                    return keepLatestBackground("${cacheId}_fx", applyEffectsToBackground(cached, source))
                }
                return cached
            }

            // Not cached — render image/color bg, apply image blur, then cache
            val rendered = compositor.renderBackgroundForSource(source)
            if (!source.backgroundImagePath.isNullOrEmpty() && source.backgroundImageBlur > 0) {
                val blurred = compositor.renderBlurredBackground(rendered.textureId, false, null, canvasWidth, canvasHeight,
                    source.backgroundImageBlur)
                // Only the blurred copy is cached; the unblurred render goes back to the pool.
                compositor.texturePool.release(rendered)
                bgFboCache[cacheId] = blurred
                if (source.backgroundImageBlurApplyEffects && source.effects.hasEffect) {
                    return keepLatestBackground("${cacheId}_fx", applyEffectsToBackground(blurred, source))
                }
                blurred
            } else {
                // extra is empty here, so source.id equals cacheId.
                bgFboCache[source.id] = rendered
                rendered
            }
        }
    }

    /** Store [fbo] under [key] in bgFboCache, returning the previous entry's FBO to the pool. */
    private fun keepLatestBackground(key: String, fbo: TexturePool.OffscreenTexture): TexturePool.OffscreenTexture {
        bgFboCache.put(key, fbo)?.let { if (it !== fbo) compositor.texturePool.release(it) }
        return fbo
    }

    /** Apply source effects to a background FBO. Returns a newly acquired FBO (not cached). */
    private fun applyEffectsToBackground(bgFbo: TexturePool.OffscreenTexture, source: Source): TexturePool.OffscreenTexture {
        // The result is acquired on each call and is not put into any cache here.
        val temp = compositor.texturePool.acquire(canvasWidth, canvasHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, temp.fboId)
        GLES20.glViewport(0, 0, canvasWidth, canvasHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Draw background texture with source effects applied via drawSource (full texture, no crop)
        compositor.drawSource(bgFbo.textureId, false, null,
            SourceTransform(x = 0.5f, y = 0.5f, scale = 1f),
            source.effects, canvasWidth, canvasHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        return temp
    }

    // Reusable transition, composite and fallback-background FBOs — cached across frames to avoid pool acquire/release churn
    private val transitionFboCache = mutableMapOf<String, TexturePool.OffscreenTexture>()

    // Cached OffscreenTextures for per-source rendering (FBO reuse)
    private val sourceFboCache = mutableMapOf<String, SourceFboEntry>()

    // Cached per-source background FBOs (keyed by sourceId). Reuse for static backgrounds to avoid
    // re-rendering background image/color + blur every frame. Does NOT include settings-level
    // canvas background. Released in loadSources/release.
    private val bgFboCache = mutableMapOf<String, TexturePool.OffscreenTexture>()

    /** Cache key for a rendered source — changes when any rendering parameter changes. */
    private data class SourceFboEntry(val fbo: TexturePool.OffscreenTexture, val cacheKey: Long)

    /**
     * Render a single source into its own FBO with caching.
     * Keyframe-transformed sources skip caching (transform changes every frame).
     * Animated sources (video, animated image) are also excluded — their textures change per frame.
     * Transform, effects, mask, and animations are applied to the FBO before returning.
     */
    private fun renderSourceToLayer(source: Source, posMS: Long, isTransitionSource: Boolean = false): LayerDescriptor? {
        val ti = getSourceTexture(source, posMS) ?: return null
        val hasKf = source.keyframes.isNotEmpty()
        val isAnimated = source.sourceType == SourceType.VIDEO ||
            source.sourceType == SourceType.ANIMATED_IMAGE

        val hasAnim = source.animationIn != null || source.animationOut != null
        val key = buildContentKey(source, ti)

        // Compute resolved opacity with keyframes + clip animation fade.
        // Letter animations manage their own opacity via LetterAnimationMath,
        // so when an anim has letterAnimation, its fade is NOT multiplied here.
        var resolvedOpacity = if (hasKf) {
            // Keyframe time is local to the clip and clamped to 0 before the clip starts.
            val localMS = maxOf(0L, (posMS - source.timelineStartMS).toInt().toLong()).toInt()
            val kf = KeyframeInterpolator.resolveAtTime(source.keyframes, localMS)
            if (kf != null) kf.opacity else source.transform.opacity
        } else source.transform.opacity
        if (hasAnim) {
            val (inP, outP) = computeAnimationProgress(source, posMS)
            val hasLetterIn = source.animationIn?.letterAnimation != null
            val hasLetterOut = source.animationOut?.letterAnimation != null
            // withFade != true also covers a null animation. Letter animations fade their own
            // glyphs, so the layer opacity ignores their fade.
            val inAlpha = if (hasLetterIn || source.animationIn?.withFade != true) 1f else inP
            val outAlpha = if (hasLetterOut || source.animationOut?.withFade != true) 1f else outP
            resolvedOpacity = resolvedOpacity * inAlpha * outAlpha
        }

        // Video FBO cache check (only when scrubbing, not in a transition and no animation in progress)
        val hasAnimProgress = hasAnim && computeAnimationProgress(source, posMS).let { (inP, outP) ->
            inP < 1f || outP < 1f
        }
        // While scrubbing, rendered video frames are kept under (source id, decoded frame time).
        // Scrubbing back to a recent frame then skips the redraw. Transition sources and running
        // animations render every time.
        if (source.sourceType == SourceType.VIDEO && isScrubbing && !isTransitionSource && !hasAnimProgress) {
            val frameKey = VideoFrameCacheKey(source.id, ti.decodedUS)
            val cached = videoFrameCache[frameKey]
            // contentKey includes decodedUS and every transform and effect value, so an edit to
            // the clip forces a redraw even for the same decoded frame.
            if (cached != null && cached.contentKey == key) {
                return LayerDescriptor(cached.fbo.textureId, resolvedOpacity, BlendMode.fromValue(source.blendMode))
            }
            // Cache miss on scrub — render to FBO, store in cache (LRU evicts old)
            val fbo = cached?.fbo ?: compositor.texturePool.acquire(canvasWidth, canvasHeight)
            renderSourceIntoFbo(fbo, ti.texId, ti.isOES, ti.texTransform, source, ti.sourceWidth, ti.sourceHeight, posMS)
            // Writing the key moves it to the most recent end of the access-ordered map before
            // eviction runs.
            videoFrameCache[frameKey] = VideoFrameCacheEntry(fbo, key)
            evictVideoFrameCache()
            return LayerDescriptor(fbo.textureId, resolvedOpacity, BlendMode.fromValue(source.blendMode))
        }

        // Each source gets its own reusable FBO.
        // Cache hit → reuse. Cache miss → re-render into reusable FBO.
        // hasKf/hasAnim skip caching (dynamic per frame), but still render to FBO for effects/animation.
        val cacheId = source.id
        val cached = sourceFboCache[cacheId]
        // Only static bitmap and text sources without keyframes or animations hit this cache.
        // Opacity is not part of the key because the layer carries it, so an opacity change reuses
        // the FBO.
        if (cached != null && cached.cacheKey == key && !isAnimated && !hasAnim && !hasKf) {
            return LayerDescriptor(cached.fbo.textureId, resolvedOpacity, BlendMode.fromValue(source.blendMode))
        }

        // Reuse existing FBO or acquire new one
        val fbo = cached?.fbo ?: compositor.texturePool.acquire(canvasWidth, canvasHeight)

        renderSourceIntoFbo(fbo, ti.texId, ti.isOES, ti.texTransform, source, ti.sourceWidth, ti.sourceHeight, posMS)

        // Cache result (same FBO reused, just update cacheKey)
        sourceFboCache[cacheId] = SourceFboEntry(fbo, key)
        return LayerDescriptor(fbo.textureId, resolvedOpacity, BlendMode.fromValue(source.blendMode))
    }

    /**
     * Render a source into a given FBO: keyframes → effects/mask → animation.
     * Does NOT handle caching — caller is responsible for FBO lifecycle.
     */
    private fun renderSourceIntoFbo(
        fbo: TexturePool.OffscreenTexture,
        texId: Int, isOES: Boolean, texTransform: FloatArray?,
        source: Source,
        srcW: Int, srcH: Int,
        posMS: Long,
    ) {
        // Resolve keyframes
        var transform = source.transform
        var effects = source.effects

        if (source.keyframes.isNotEmpty()) {
            val localMS = maxOf(0L, (posMS - source.timelineStartMS).toInt().toLong()).toInt()
            val kf = KeyframeInterpolator.resolveAtTime(source.keyframes, localMS)
            if (kf != null) {
                val (t, e) = KeyframeInterpolator.apply(kf, transform, effects)
                transform = t
                effects = e
            }
        }

        // Opacity (incl. animation fades) is applied by the layer, so draw at full opacity here
        val overlayTransform = transform.copy(opacity = 1f)

        // Animation progress for motion offsets and per-pixel shader animations.
        val (inProgress, outProgress) = computeAnimationProgress(source, posMS)
        val ai = source.animationIn
        val ao = source.animationOut

        // Always render to FBO — even for non-animated sources — so effects/mask/
        // transform are applied in one place.

        val anyActiveAnim = (ai != null && ai.type != 0
            && inProgress < 1f && !isShaderAnimation(ai.type))
            || (ao != null && ao.type != 0
            && outProgress < 1f && !isShaderAnimation(ao.type))

        // ── Per-letter TEXT animation: iterate glyph rects with letter-level transforms. ──
        val inLetterAnim = ai?.letterAnimation != null && inProgress < 1f
        val outLetterAnim = ao?.letterAnimation != null && outProgress < 1f
        // When the text texture has no glyph rects (a bitmap text image), this falls through to
        // the whole-texture path and the letter animation has no effect.
        if (source.sourceType == SourceType.TEXT && (inLetterAnim || outLetterAnim)) {
            val ti = textTextures[source.id]
            if (ti != null && ti.glyphRects.isNotEmpty()) {
                drawTextSourceLetters(fbo, ti, overlayTransform, effects, ai, ao, inProgress, outProgress)
                return
            }
        }

        val inOffscreenAnim = anyActiveAnim
            || (ai != null && ai.type != 0
            && inProgress < 1f && !isShaderAnimation(ai.type))
            || (ao != null && ao.type != 0
            && outProgress < 1f && !isShaderAnimation(ao.type))

        // With no transform-type animation in progress, everything is drawn straight into the
        // target FBO in one pass.
        if (!inOffscreenAnim) {
            // Simple path: draw source with effects (+ shader animation) directly into fbo
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.fboId)
            GLES20.glViewport(0, 0, canvasWidth, canvasHeight)
            GLES20.glClearColor(0f, 0f, 0f, 0f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glEnable(GLES20.GL_BLEND)
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

            // Map per-pixel shader animation → shaderType + animProgress (out animation wins over in)
            var mainShaderType = 0
            var mainProgress = 1f
            if (ai != null && ai.type != 0 && inProgress < 1f && isShaderAnimation(ai.type)) {
                mainShaderType = shaderAnimType(ai.type)
                mainProgress = inProgress
            }
            if (ao != null && ao.type != 0 && outProgress < 1f && isShaderAnimation(ao.type)) {
                mainShaderType = shaderAnimType(ao.type)
                mainProgress = outProgress
            }
            compositor.drawSource(texId, isOES, texTransform, overlayTransform, effects, srcW, srcH,
                shaderType = mainShaderType,
                animProgress = mainProgress,
                packedAlpha = source.packedAlpha)
            GLES20.glDisable(GLES20.GL_BLEND)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            return
        }

        // Complex path: transform-type animation (slide, scale, rotate, flash) in progress.
        // 1. Render source content + effects (+ shader animation) into a temporary blitFbo
        // 2. Draw blitFbo into the target fbo with the animation transform and alpha applied

        // Step 1: Render source content + effects into blitFbo
        val blitFbo = compositor.texturePool.acquire(canvasWidth, canvasHeight)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, blitFbo.fboId)
        GLES20.glViewport(0, 0, canvasWidth, canvasHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Map per-pixel shader animation → shaderType + animProgress (out animation wins over in)
        var mainShaderType = 0
        var mainProgress = 1f
        if (ai != null && ai.type != 0 && inProgress < 1f && isShaderAnimation(ai.type)) {
            mainShaderType = shaderAnimType(ai.type)
            mainProgress = inProgress
        }
        if (ao != null && ao.type != 0 && outProgress < 1f && isShaderAnimation(ao.type)) {
            mainShaderType = shaderAnimType(ao.type)
            mainProgress = outProgress
        }

        // Render source content with mask, effects, + per-pixel shader animation
        compositor.drawSource(texId, isOES, texTransform, overlayTransform, effects, srcW, srcH,
            shaderType = mainShaderType,
            animProgress = mainProgress,
            packedAlpha = source.packedAlpha)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        // Step 2: Render blitFbo into the target fbo with transform-level animation
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.fboId)
        GLES20.glViewport(0, 0, canvasWidth, canvasHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Apply transform-type animation (slide, scale, alpha) — shader animations already handled
        var animTransform = SourceTransform()
        var animAlpha = 1f
        val hasInAnim = ai != null && ai.type != 0 && inProgress < 1f && !isShaderAnimation(ai.type)
        val hasOutAnim = ao != null && ao.type != 0 && outProgress < 1f && !isShaderAnimation(ao.type)

        // Type 17 also flickers the alpha
        if (hasInAnim) {
            // Type 17 alpha is |cos((1-p)·π)|: 1 at p=0, 0 at p=0.5 and 1 at p=1, so it blinks
            // once. Other in types keep alpha 1.
            animAlpha = if (ai!!.type == 17)
                abs(cos((1f - inProgress) * Math.PI.toFloat())) else 1f
            animTransform = applyAnimation(animTransform, ai.type, inProgress, ai.withFade)
        }
        if (hasOutAnim) {
            // When both animations run, the out alpha wins and both transforms are applied, in
            // first, then out.
            if (ao!!.type == 17) {
                animAlpha = abs(cos((1f - outProgress) * Math.PI.toFloat()))
            }
            animTransform = applyAnimation(animTransform, ao.type, outProgress, ao.withFade)
        }

        // Effects are already baked into blitFbo; EffectParams.NONE keeps them from being applied
        // twice.
        compositor.drawSource(blitFbo.textureId, false, null, animTransform, EffectParams.NONE,
            canvasWidth, canvasHeight, animAlpha)
        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        compositor.texturePool.release(blitFbo)
    }

    /**
     * Draw a text source with per-glyph (letter) animations. Renders the text
     * texture into [fbo], one letter quad at a time, each with independent
     * translate/scale/rotate/opacity from [LetterAnimationMath].
     */
    private fun drawTextSourceLetters(
        fbo: TexturePool.OffscreenTexture,
        tex: TextSourceTexture,
        overlay: SourceTransform,
        effects: EffectParams,
        inAnim: AnimationConfig?, outAnim: AnimationConfig?,
        inP: Float, outP: Float,
    ) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo.fboId)
        GLES20.glViewport(0, 0, canvasWidth, canvasHeight)
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        val count = tex.glyphRects.size
        val inType = inAnim?.letterAnimation
        val outType = outAnim?.letterAnimation
        // Stagger defaults to 0.5 when the animation gives none.
        val inStagger = inAnim?.letterStagger ?: 0.5f
        val outStagger = outAnim?.letterStagger ?: 0.5f

        // Each glyph rect is drawn separately from the same texture. With both animations active,
        // their transforms are composed in first, then out.
        for (i in 0 until count) {
            val rect = tex.glyphRects[i]
            var xform = LetterGlyphTransform.IDENTITY
            if (inType != null && inP < 1f) {
                xform = xform.compose(LetterAnimationMath.applyIn(inType, i, count, inP, inStagger))
            }
            if (outType != null && outP < 1f) {
                xform = xform.compose(LetterAnimationMath.applyIn(outType, i, count, outP, outStagger))
            }
            compositor.drawTextSourceLetter(tex.texId, tex.width, tex.height, rect, overlay, xform, effects)
        }

        GLES20.glDisable(GLES20.GL_BLEND)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    }

    /** Compute animation progress for a source at posMS. Returns (inProgress, outProgress)
     *  where inProgress goes from 0→1 during animationIn, outProgress goes from 1→0 during animationOut. */
    private fun computeAnimationProgress(source: Source, posMS: Long): Pair<Float, Float> {
        val ai = source.animationIn
        val inMS = ai?.durationMS ?: 0
        val ao = source.animationOut
        val outMS = ao?.durationMS ?: 0

        // In-progress: 0→1 during animationIn (basic OR per-letter)
        val inProgress = if ((ai != null && (ai.type != 0 || ai.letterAnimation != null)) && inMS > 0) {
            val localMS = posMS - source.timelineStartMS
            // Before the clip starts, localMS is negative and clamps to progress 0. Smoothstep
            // t²(3-2t): with inMS 500, localMS 100 gives t 0.2 and progress 0.104; localMS 250
            // gives 0.5.
            if (localMS < inMS) {
                val t = (maxOf(0L, localMS).toFloat() / inMS).coerceIn(0f, 1f)
                // smoothstep easing for smooth animation
                t * t * (3f - 2f * t)
            } else 1f
        } else 1f

        // Out-progress: 1→0 during animationOut (basic OR per-letter)
        val outProgress = if ((ao != null && (ao.type != 0 || ao.letterAnimation != null)) && outMS > 0) {
            val endMS = source.timelineEndMS
            val remainingMS = endMS - posMS
            // Example: end 10_000, outMS 400 and posMS 9_800 leave 200 ms, so t is 0.5 and
            // progress 0.5. At or after the end it is 0.
            if (remainingMS < outMS) {
                val t = (maxOf(0L, remainingMS).toFloat() / outMS).coerceIn(0f, 1f)
                t * t * (3f - 2f * t)
            } else 1f
        } else 1f

        return Pair(inProgress, outProgress)
    }

    /** Apply an animation type to a SourceTransform. Returns modified transform. */
    private fun applyAnimation(transform: SourceTransform, type: Int, progress: Float, withFade: Boolean = true): SourceTransform {
        // Progress 0 is the start of an in animation or the end of an out animation. At progress 1
        // every type leaves the transform as it was.
        val remaining = 1f - progress
        return when (type) {
            1 -> if (withFade) transform.copy(opacity = transform.opacity * progress) else transform
            // Slide types offset x or y by 1.0 at progress 0 and by 0 at progress 1.
            2 -> transform.copy(x = transform.x - remaining * 1.0f)
            3 -> transform.copy(x = transform.x + remaining * 1.0f)
            4 -> transform.copy(y = transform.y - remaining * 1.0f)
            5 -> transform.copy(y = transform.y + remaining * 1.0f)
            // The 0.01 floor keeps scale above zero at progress 0.
            6 -> transform.copy(
                scale = transform.scale * maxOf(progress, 0.01f),
                opacity = if (withFade) transform.opacity * minOf(progress * 3f, 1f) else transform.opacity
            )
            7 -> transform.copy(
                scale = transform.scale * (1f + remaining),
                opacity = if (withFade) transform.opacity * minOf(progress * 3f, 1f) else transform.opacity
            )
            // Rotation adds up to 2π radians, one full turn, at progress 0.
            8 -> transform.copy(
                scale = transform.scale * maxOf(progress, 0.01f),
                rotation = transform.rotation + remaining * 2f * Math.PI.toFloat()
            )
            9 -> transform.copy(
                scale = transform.scale * maxOf(progress, 0.01f),
                rotation = transform.rotation - remaining * 2f * Math.PI.toFloat()
            )
            16 -> transform.copy(
                scale = transform.scale * (1f + remaining),
                rotation = transform.rotation + remaining * 2f * Math.PI.toFloat(),
                opacity = if (withFade) transform.opacity * minOf(progress * 3f, 1f) else transform.opacity
            )
            // Opacity ramps four times faster and is full from progress 0.25.
            17 -> transform.copy(
                opacity = if (withFade) transform.opacity * minOf(progress * 4f, 1f) else transform.opacity
            )
            18 -> {
                // Scale rises linearly to 1.2 at progress 0.6, then eases back to 1.0 at 1. For
                // example, progress 0.3 gives 0.6 and 0.8 gives 1.1.
                val bounce = if (progress < 0.6f) progress / 0.6f * 1.2f else 1.2f - (progress - 0.6f) / 0.4f * 0.2f
                transform.copy(
                    scale = transform.scale * maxOf(bounce, 0.01f),
                    opacity = if (withFade) transform.opacity * minOf(progress * 3f, 1f) else transform.opacity
                )
            }
            // Spin-in plus a vertical offset of 0.5 at progress 0; type 20 uses the opposite sign.
            19 -> transform.copy(
                scale = transform.scale * maxOf(progress, 0.01f),
                rotation = transform.rotation + remaining * 2f * Math.PI.toFloat(),
                y = transform.y + remaining * 0.5f
            )
            20 -> transform.copy(
                scale = transform.scale * maxOf(progress, 0.01f),
                rotation = transform.rotation + remaining * 2f * Math.PI.toFloat(),
                y = transform.y - remaining * 0.5f
            )
            else -> transform  // shader-based animations don't alter transform here
        }
    }

    /**
     * Get the GL texture + transform params for a source at posMS.
     * For video: decodes frame at appropriate timestamp.
     */
    private fun getSourceTexture(source: Source, posMS: Long): SourceTextureInfo? {
        return when (source.sourceType) {
            SourceType.VIDEO -> getVideoTexture(source, posMS)
            SourceType.BITMAP -> {
                val ti = bitmapTextures[source.id] ?: return null
                SourceTextureInfo(ti.texId, isOES = false, texTransform = null, sourceWidth = ti.width, sourceHeight = ti.height)
            }
            SourceType.TEXT -> {
                val ti = textTextures[source.id] ?: return null
                SourceTextureInfo(ti.texId, isOES = false, texTransform = null, sourceWidth = ti.width, sourceHeight = ti.height)
            }
            SourceType.ANIMATED_IMAGE -> getAnimatedImageTexture(source, posMS)
        }
    }

    private fun getVideoTexture(source: Source, posMS: Long): SourceTextureInfo? {
        val trackIdx = source.trackIndex
        // getOrPut creates state for a track index that loadSources never saw. Its clip lists stay
        // empty until the next loadSources or updateSources.
        val track = tracks.getOrPut(trackIdx) { TrackState() }

        // Re-init active decoder if source changed
        if (track.activeSourceId != source.id) {
            // Each track has one active decoder. A different clip on the same track either borrows
            // a preloaded decoder during an overlap, takes over a preloaded one, or gets a new
            // decoder.
            android.util.Log.d("VEDebug", "[DECODE] getVideoTexture MISMATCH track=$trackIdx wantId=${source.id} activeId=${track.activeSourceId} preNextId=${track.preloadedSourceId} prePrevId=${track.preloadedPrevSourceId}")
            // Use a preloaded decoder (next slot first, then prev slot) if it holds this source
            val prevPreload = if (track.preloadedSourceId == source.id && track.preloadedDecoder != null) {
                track.preloadedDecoder
            } else if (track.preloadedPrevSourceId == source.id && track.preloadedPrevDecoder != null) {
                track.preloadedPrevDecoder
            } else null

            if (prevPreload != null) {
                // If the active clip is still visible, both clips overlap (transition)
                val activeSrc = track.clips.firstOrNull { it.id == track.activeSourceId }
                val stillVisible = activeSrc != null && activeSrc.isVisibleAt(posMS)
                // While the old active clip is still visible the two clips overlap. The requested
                // clip is served from its preload slot and the active decoder stays in place, so
                // both can be drawn in the same frame.
                if (stillVisible) {
                    // Decode the preloaded decoder for the overlap without swapping the active one
                    val localUS = source.getLocalTimeUS(posMS)
                    val diff = localUS - prevPreload.lastDecodedUS
                    // Decoding is skipped when the target is at or slightly behind the last
                    // decoded frame: up to 70 ms while scrubbing, 42 ms in playback. Example: last
                    // 2_040_000 µs and target 2_000_000 µs gives diff -40_000, reused in both
                    // modes. A diff of -60_000 is reused only while scrubbing.
                    val threshold = if (isScrubbing) -70_000L else -42_000L
                    val shouldDecode = !(prevPreload.lastDecodedUS >= 0L && diff <= 0L && diff >= threshold)
                    android.util.Log.d("VEDebug", "[DECODE] getVideoTexture TRANSITION_OVERLAP wantId=${source.id} matchedSlot=${if (track.preloadedSourceId == source.id) "next" else "prev"} localUS=$localUS lastDecodedUS=${prevPreload.lastDecodedUS} diff=$diff threshold=$threshold decode=$shouldDecode")
                    if (shouldDecode) {
                        // Scrubbing gets a fixed 200 ms budget instead of decodingDeadlineNS.
                        decodeToTimestamp(prevPreload, localUS,
                            if (isScrubbing) 200_000_000L else decodingDeadlineNS)
                    }
                    return SourceTextureInfo(prevPreload.texId, isOES = true,
                        texTransform = prevPreload.texTransform, sourceWidth = prevPreload.videoWidth, sourceHeight = prevPreload.videoHeight,
                        decodedUS = prevPreload.lastDecodedUS)
                }
            }

            // No matching preload, but the active clip is still visible:
            // stash the active decoder in the next-preload slot so both decoders survive the overlap.
            if (prevPreload == null && track.activeSourceId != null && track.activeDecoder != null) {
                // The active clip is still on screen, so its decoder moves into the next-preload
                // slot instead of being released. Whatever was preloaded there is released first.
                val oldSrc = track.clips.firstOrNull { it.id == track.activeSourceId }
                val stillVisible = oldSrc != null && oldSrc.isVisibleAt(posMS)
                if (stillVisible) {
                    android.util.Log.w("VEDebug", "[DECODE] getVideoTexture BACKWARD_FALLBACK: stash active=${track.activeSourceId} into preloaded(next), then prepare wantId=${source.id}")
                    releaseTrackPreload(track)
                    track.preloadedDecoder = track.activeDecoder
                    track.preloadedSourceId = track.activeSourceId
                    track.activeDecoder = null
                    track.activeSourceId = null
                }
            }
            // Takes over a matching preload or creates a new decoder. An unresolvable or
            // undecodable file leaves activeDecoder null, and this call then returns null.
            prepareTrackDecoder(track, source)
        }

        val dec = track.activeDecoder
        if (dec == null) {
            android.util.Log.w("VEDebug", "[DECODE] getVideoTexture NO_ACTIVE_DECODER track=$trackIdx wantId=${source.id}")
            return null
        }

        val localUS = source.getLocalTimeUS(posMS)
        val diff = localUS - dec.lastDecodedUS
        // The current frame is reused when the target is at or up to 33 ms (scrubbing) or 42 ms
        // (playback) behind the last decoded frame. Any forward step, however small, decodes.
        // Example: last 1_000_000 µs and target 980_000 µs gives diff -20_000, so no decode.
        val threshold = if (isScrubbing) -33_000L else -42_000L
        if (dec.lastDecodedUS >= 0L && diff <= 0L && diff >= threshold) {
            android.util.Log.v("VEDebug", "[DECODE] getVideoTexture ACTIVE_SKIP id=${source.id} localUS=$localUS lastDecodedUS=${dec.lastDecodedUS} diff=$diff (within threshold $threshold)")
        } else {
            // Scrubbing allows 200 ms per decode; playback uses decodingDeadlineNS, 80 ms by
            // default.
            val budgetNS = if (isScrubbing) 200_000_000L else decodingDeadlineNS
            android.util.Log.d("VEDebug", "[DECODE] getVideoTexture ACTIVE id=${source.id} localUS=$localUS lastDecodedUS=${dec.lastDecodedUS} diff=$diff threshold=$threshold scrub=$isScrubbing budgetMS=${budgetNS / 1_000_000} → decode")
            decodeToTimestamp(dec, localUS, budgetNS)
        }

        return SourceTextureInfo(
            texId = dec.texId,
            isOES = true,
            texTransform = dec.texTransform,
            sourceWidth = dec.videoWidth,
            sourceHeight = dec.videoHeight,
            decodedUS = dec.lastDecodedUS,
        )
    }

    /**
     * Build content key for caching — hashes all source parameters that affect rendering output.
     * Changes between frames → cache miss → re-render. Changes never → cache hit → reuse.
     * Includes decodedUS for VIDEO sources so video advances force re-render.
     */
    private fun buildContentKey(source: Source, texInfo: SourceTextureInfo): Long {
        val t = source.transform
        val e = source.effects
        // A ×31 polynomial hash over float bit patterns. Long overflow wraps, which only changes
        // the value. Opacity is not hashed because each layer applies it.
        var h = texInfo.texId.toLong()
        // Include text image path — text content change reloads bitmap into a NEW GL texture;
        // texId alone wouldn't change (often reuses IDs), so cache would serve stale content
        source.textImagePath?.let { h = h * 31 + it.hashCode() }
        h = h * 31 + t.x.toBits().toLong()
        h = h * 31 + t.y.toBits().toLong()
        h = h * 31 + t.scale.toBits().toLong()
        h = h * 31 + t.rotation.toBits().toLong()
        h = h * 31 + (if (t.flipH) 1L else 0L)
        h = h * 31 + (if (t.flipV) 1L else 0L)
        h = h * 31 + t.cropLeft.toBits().toLong()
        h = h * 31 + t.cropTop.toBits().toLong()
        h = h * 31 + t.cropRight.toBits().toLong()
        h = h * 31 + t.cropBottom.toBits().toLong()
        // Include mask params so mask changes invalidate cache (type 0 when there is no mask)
        h = h * 31 + (t.mask?.type?.toLong() ?: 0L)
        t.mask?.let { m ->
            h = h * 31 + m.cx.toBits().toLong()
            h = h * 31 + m.cy.toBits().toLong()
            h = h * 31 + m.w.toBits().toLong()
            h = h * 31 + m.h.toBits().toLong()
            h = h * 31 + m.cornerRadius.toBits().toLong()
            h = h * 31 + m.feather.toBits().toLong()
            h = h * 31 + m.rotation.toBits().toLong()
        }
        h = h * 31 + e.filterType
        h = h * 31 + e.filterIntensity.toBits().toLong()
        h = h * 31 + e.exposure.toBits().toLong()
        h = h * 31 + e.brightness.toBits().toLong()
        h = h * 31 + e.contrast.toBits().toLong()
        h = h * 31 + e.saturation.toBits().toLong()
        h = h * 31 + e.warmth.toBits().toLong()
        h = h * 31 + e.sharpness.toBits().toLong()
        h = h * 31 + e.vignette.toBits().toLong()
        h = h * 31 + e.highlights.toBits().toLong()
        h = h * 31 + e.shadows.toBits().toLong()
        h = h * 31 + e.tint.toBits().toLong()
        h = h * 31 + e.fade.toBits().toLong()
        h = h * 31 + e.vibrance.toBits().toLong()
        h = h * 31 + e.whites.toBits().toLong()
        h = h * 31 + e.blacks.toBits().toLong()
        h = h * 31 + e.dehaze.toBits().toLong()
        for (v in e.hsl) h = h * 31 + v.toBits().toLong()
        for (v in e.hslRange) h = h * 31 + v.toBits().toLong()
        h = h * 31 + e.grain.toBits().toLong()
        h = h * 31 + e.splitShadowHue.toBits().toLong()
        h = h * 31 + e.splitShadowAmount.toBits().toLong()
        h = h * 31 + e.splitHighlightHue.toBits().toLong()
        h = h * 31 + e.splitHighlightAmount.toBits().toLong()
        h = h * 31 + e.splitBalance.toBits().toLong()
        h = h * 31 + e.splitMidHue.toBits().toLong()
        h = h * 31 + e.splitMidAmount.toBits().toLong()
        h = h * 31 + e.vignetteFeather.toBits().toLong()
        h = h * 31 + e.vignetteRoundness.toBits().toLong()
        h = h * 31 + e.vignetteMidpoint.toBits().toLong()
        // For video: include decodedUS so frame advances force re-render.
        if (source.sourceType == SourceType.VIDEO) {
            // decodedUS is the presentation time in µs of the frame now in the texture.
            h = h * 31 + texInfo.decodedUS
        }
        return h
    }

    /** LRU eviction for video frame FBO cache. Releases FBOs back to texturePool. */
    private fun evictVideoFrameCache() {
        while (videoFrameCache.size > VIDEO_FRAME_CACHE_MAX) {
            // The map is access-ordered, so the first entry is the least recently used. Eviction
            // stops once at most VIDEO_FRAME_CACHE_MAX entries remain.
            val firstKey = videoFrameCache.entries.first()
            compositor.texturePool.release(firstKey.value.fbo)
            videoFrameCache.remove(firstKey.key)
        }
    }

    /** Release all cached video frame FBOs back to texturePool. */
    fun clearVideoFrameCache() {
        if (videoFrameCache.isEmpty()) return
        for (e in videoFrameCache.entries) {
            compositor.texturePool.release(e.value.fbo)
        }
        videoFrameCache.clear()
    }

    /** Information about a transition between two sources on a track. */
    private data class TransitionPair(
        val sourceA: Source,
        val sourceB: Source,
        val transitionType: Int,
        val progress: Float, // 0→1 smoothstep
    )

    /** Detect ALL transition pairs across ALL tracks at the given posMS. */
    private fun detectTransitionPairs(posMS: Long): List<TransitionPair> {
        val result = mutableListOf<TransitionPair>()
        for ((_, track) in tracks) {
            val visible = track.allClips.filter { it.isVisibleAt(posMS) }
            // A pair needs exactly two visible video or bitmap clips on the track. With one, or
            // three or more, the track gets no transition this frame.
            if (visible.size != 2) continue
            // filter keeps the order of allClips, so a is the clip that started earlier.
            val sorted = visible // already sorted by timelineStartMS
            val a = sorted[0]
            val b = sorted[1]
            // The transition setting is read from the earlier clip only.
            val trans = a.transition
            if (trans == null || trans.type == 0) continue

            val transitionStart = b.timelineStartMS
            val transitionEnd = a.timelineEndMS
            // The transition spans from b's start to a's end. The 1 ms floor avoids dividing by
            // zero when the clips only touch. Example: a ends at 5_000, b starts at 4_000 and
            // posMS is 4_250, so raw is 0.25 and progress is 0.25²·(3-0.5) = 0.15625.
            val duration = (transitionEnd - transitionStart).coerceAtLeast(1)
            val raw = ((posMS - transitionStart).toFloat() / duration).coerceIn(0f, 1f)
            // smoothstep
            val progress = raw * raw * (3f - 2f * raw)

            result.add(TransitionPair(a, b, trans.type, progress))
        }
        return result
    }

    private fun prepareTrackDecoder(track: TrackState, source: Source) {
        val isPreloaded = track.preloadedSourceId == source.id && track.preloadedDecoder != null
        // The next slot wins when both slots hold the same clip.
        val isPrevPreloaded = !isPreloaded && track.preloadedPrevSourceId == source.id && track.preloadedPrevDecoder != null
        if (isPreloaded || isPrevPreloaded) {
            // Swap: use preloaded decoder as active
            releaseTrackDecoder(track)
            if (isPreloaded) {
                track.activeDecoder = track.preloadedDecoder
                track.preloadedDecoder = null
                track.preloadedSourceId = null
            } else {
                track.activeDecoder = track.preloadedPrevDecoder
                track.preloadedPrevDecoder = null
                track.preloadedPrevSourceId = null
            }
            track.activeSourceId = source.id
            // Preload next and prev for the newly active clip
            preloadAdjacentClips(track, source.id)
        } else {
            // Not preloaded — create new decoder
            releaseTrackDecoder(track)
            val decoder = createVideoDecoderInternal(source)
            if (decoder != null) {
                track.activeDecoder = decoder
                track.activeSourceId = source.id
                // Decodes to the clip's first frame with a 100 ms budget; sourceOffsetMS 2_500
                // becomes 2_500_000 µs. The frame at the play position is decoded later by
                // getVideoTexture.
                decodeToTimestamp(decoder, source.sourceOffsetMS * 1000L, 100_000_000L)
                // Preload next and prev for this newly active clip
                preloadAdjacentClips(track, source.id)
            }
        }
    }

    /**
     * Preload the earliest upcoming clip (within the lookahead window) on each track
     * that has no active decoder.
     */
    fun preloadUpcoming(posMS: Long, lookaheadMS: Long) {
        val end = posMS + lookaheadMS
        for ((_, track) in tracks) {
            if (track.activeDecoder != null) continue // active clip plays normally
            // Example: posMS 10_000 and lookahead 2_000 pick the earliest clip starting in
            // (10_000, 12_000]. A clip starting exactly at posMS is not picked.
            val upcoming = track.clips.firstOrNull {
                it.sourceType == SourceType.VIDEO &&
                it.timelineStartMS > posMS && it.timelineStartMS <= end
            }
            // A matching preload is kept; a different one is released first.
            if (upcoming != null && track.preloadedSourceId != upcoming.id) {
                releaseTrackPreload(track)
                val decoder = createVideoDecoderInternal(upcoming)
                if (decoder != null) {
                    decodeToTimestamp(decoder, upcoming.sourceOffsetMS * 1000L, 100_000_000L)
                    track.preloadedDecoder = decoder
                    track.preloadedSourceId = upcoming.id
                }
            }
        }
    }

    /** Preload both next and previous adjacent clips for a given clip on its track. */
    private fun preloadAdjacentClips(track: TrackState, sourceId: String) {
        preloadNextClipForTrack(track, sourceId)
        preloadPrevClipForTrack(track, sourceId)
    }

    /** Create a decoder for the next clip on the same track, preload it for seamless transition. */
    private fun preloadNextClipForTrack(track: TrackState, afterSourceId: String) {
        val idx = track.clips.indexOfFirst { it.id == afterSourceId }
        // With no next clip, the next slot is emptied.
        if (idx < 0 || idx + 1 >= track.clips.size) {
            releaseTrackPreload(track)
            return
        }
        val nextClip = track.clips[idx + 1]
        if (track.preloadedSourceId == nextClip.id) return
        releaseTrackPreload(track)
        val decoder = createVideoDecoderInternal(nextClip)
        if (decoder != null) {
            decodeToTimestamp(decoder, nextClip.sourceOffsetMS * 1000L, 100_000_000L)
            track.preloadedDecoder = decoder
            track.preloadedSourceId = nextClip.id
        }
    }

    /** Keep the previous clip's decoder alive for smooth backward transitions. */
    private fun preloadPrevClipForTrack(track: TrackState, beforeSourceId: String) {
        val idx = track.clips.indexOfFirst { it.id == beforeSourceId }
        // idx <= 0 covers both a missing id (-1) and the first clip.
        if (idx <= 0) {
            releaseTrackPrevPreload(track)
            return
        }
        val prevClip = track.clips[idx - 1]
        if (track.preloadedPrevSourceId == prevClip.id) return
        releaseTrackPrevPreload(track)
        val decoder = createVideoDecoderInternal(prevClip)
        if (decoder != null) {
            decodeToTimestamp(decoder, prevClip.sourceOffsetMS * 1000L, 100_000_000L)
            track.preloadedPrevDecoder = decoder
            track.preloadedPrevSourceId = prevClip.id
        }
    }

    /** Create a decoder from a Source. Returns null if the file has no decodable video track. */
    private fun createVideoDecoderInternal(source: Source): VideoSourceDecoder? {
        val path = resolvePath(source.filePath) ?: return null

        return try {
            val extractor = MediaExtractor()
            extractor.setDataSource(path)

            var videoTrackIndex = -1
            var format: MediaFormat? = null
            for (i in 0 until extractor.trackCount) {
                val trackFormat = extractor.getTrackFormat(i)
                // The first track whose MIME type starts with "video/" is used; all other tracks
                // are skipped.
                if (trackFormat.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                    videoTrackIndex = i
                    format = trackFormat
                    break
                }
            }

            if (videoTrackIndex < 0 || format == null) {
                extractor.release()
                return null
            }

            extractor.selectTrack(videoTrackIndex)
            val mime = format.getString(MediaFormat.KEY_MIME) ?: run {
                extractor.release()
                return null
            }

            val texId = compositor.createOESTexture()
            val surfaceTexture = SurfaceTexture(texId)
            val surface = Surface(surfaceTexture)

            val vWidth = getIntegerOrDefault(format, MediaFormat.KEY_WIDTH, source.sourceWidth)
            val vHeight = getIntegerOrDefault(format, MediaFormat.KEY_HEIGHT, source.sourceHeight)
            val frameRate = if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) frameRateOf(format) else 30
            // A missing or zero frame rate falls back to 30 fps: 1_000_000 / 30 = 33_333 µs.
            val frameDurationUS = if (frameRate > 0) 1_000_000L / frameRate else 33_333L

            // Videos larger than the canvas: scale the decoder output down to fit the canvas
            if (canvasWidth > 0 && canvasHeight > 0 && (vWidth > canvasWidth || vHeight > canvasHeight)) {
                // Fits the canvas while keeping the aspect ratio. Example: 1920×1080 into a
                // 1080×1920 canvas gives scale 0.5625 and 1080×607. Only the format given to the
                // codec changes; videoWidth and videoHeight keep the file's size.
                val scale = Math.min(canvasWidth.toDouble() / vWidth, canvasHeight.toDouble() / vHeight)
                val nWidth = (vWidth * scale).toInt().coerceAtLeast(1)
                val nHeight = (vHeight * scale).toInt().coerceAtLeast(1)
                format.setInteger(MediaFormat.KEY_WIDTH, nWidth)
                format.setInteger(MediaFormat.KEY_HEIGHT, nHeight)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // KEY_LOW_LATENCY is available from API 30 (R).
                format.setInteger(MediaFormat.KEY_LOW_LATENCY, 1)
            }

            val decoder = MediaCodec.createDecoderByType(mime)
            try {
                // Configuring with the surface sends decoded frames to the SurfaceTexture, and
                // from there into the OES texture texId.
                decoder.configure(format, surface, null, 0)
                decoder.start()
            } catch (e: Exception) {
                try { decoder.release() } catch (_: Exception) {}
                surface.release()
                surfaceTexture.release()
                compositor.deleteTexture(texId)
                extractor.release()
                return null
            }

            VideoSourceDecoder(
                sourceId = source.id,
                filePath = source.filePath,
                extractor = extractor,
                decoder = decoder,
                surface = surface,
                surfaceTexture = surfaceTexture,
                texId = texId,
                frameDurationUS = frameDurationUS,
                videoWidth = vWidth,
                videoHeight = vHeight,
            )
        } catch (e: Exception) {
            null
        }
    }

    private fun loadBitmapTexture(source: Source) {
        val path = resolvePath(source.filePath) ?: return

        try {
            val bitmap = BitmapExifUtil.decodeFileWithOrientation(path) ?: return
            val texId = compositor.uploadBitmapTexture(bitmap)
            // Width and height are read before recycle.
            val w = bitmap.width
            val h = bitmap.height
            bitmap.recycle()

            // A zero texture id means the upload failed, and no entry is stored.
            if (texId != 0) {
                bitmapTextures[source.id] = BitmapSourceTexture(texId, path, w, h)
            }
        } catch (e: Exception) {
            Log.e("VEDebug", "Failed to load bitmap for ${source.id}: ${e.message}")
        }
    }

    /**
     * Handles two text image kinds:
     * 1. .rgba: raw little-endian RGBA pixels, either with an "RGBA" header (version 2) followed by
     *    per-glyph rects, or with a plain width/height header. Pixels are un-premultiplied and
     *    uploaded as an RGBA texture.
     * 2. Anything else (e.g. .png): decoded with BitmapFactory and uploaded as bitmap.
     *
     * Only reloads if textImagePath changed (cacheKey check).
     */
    private fun loadTextTexture(source: Source) {
        val imagePath = source.textImagePath
        if (imagePath.isNullOrEmpty()) {
            textTextures.remove(source.id)?.let { compositor.deleteTexture(it.texId) }
            return
        }

        // Skip reload if same image
        val existing = textTextures[source.id]
        // The image path is the cache key: the same path is not read again, even if the file
        // changed.
        if (existing != null && existing.cacheKey == imagePath) return

        // The old texture is deleted before the new file is read.
        textTextures.remove(source.id)?.let { compositor.deleteTexture(it.texId) }

        try {
            if (imagePath.endsWith(".rgba")) {
                val file = File(imagePath)
                if (!file.exists()) return

                val bytes = file.readBytes()
                // Fewer than 8 bytes cannot hold even the plain width/height header.
                if (bytes.size < 8) return  // header check

                // "RGBA" magic marks the header with glyph rects; otherwise a plain w/h header
                val hasGlyphHeader = bytes.size >= 24 &&
                    bytes[0] == 'R'.code.toByte() && bytes[1] == 'G'.code.toByte() &&
                    bytes[2] == 'B'.code.toByte() && bytes[3] == 'A'.code.toByte()

                val w: Int
                val h: Int
                val glyphRects = mutableListOf<GlyphRect>()
                val rgbaOffset: Int

                val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)

                if (hasGlyphHeader) {
                    // 24-byte header: magic(4) version(4) w(4) h(4) glyph_count(4) unused(4)
                    val version = buf.getInt(4)
                    w = buf.getInt(8)
                    h = buf.getInt(12)
                    val glyphCount = buf.getInt(16)
                    if (version != 2 || w <= 0 || h <= 0 || glyphCount < 0) return
                    // Example: 3 glyph rects put the pixels at 24 + 3·24 = 96. A 100×20 image then
                    // needs 96 + 8_000 bytes.
                    rgbaOffset = 24 + glyphCount * 24
                    if (bytes.size < rgbaOffset + w * h * 4) return

                    // Parse glyph rects (6 floats each), RGBA follows at offset 24 + glyphCount*24
                    var off = 24
                    for (i in 0 until glyphCount) {
                        val charCX = buf.getFloat(off); off += 4
                        val charCY = buf.getFloat(off); off += 4
                        val charW = buf.getFloat(off); off += 4
                        val charH = buf.getFloat(off); off += 4
                        val alignOx = buf.getFloat(off); off += 4
                        val letterOx = buf.getFloat(off); off += 4
                        glyphRects.add(GlyphRect(charCX, charCY, charW, charH, alignOx, letterOx))
                    }
                } else {
                    // Plain format: w(4) h(4) then RGBA pixels
                    w = buf.getInt(0)
                    h = buf.getInt(4)
                    // Example: 100×20 needs at least 8 + 100·20·4 = 8_008 bytes.
                    if (w <= 0 || h <= 0 || bytes.size < 8 + w * h * 4) return
                    rgbaOffset = 8
                }

                // Un-premultiply partially transparent pixels in place
                val pixelCount = w * h
                val rgbaBuf = ByteBuffer.wrap(bytes, rgbaOffset, pixelCount * 4)
                for (i in 0 until pixelCount) {
                    val idx = i * 4 + rgbaOffset
                    val a = bytes[idx + 3].toInt() and 0xFF
                    // Alpha 0 and 255 are left as they are. Example: a=128 and r=64 become
                    // 64·255/128 = 127.
                    if (a in 1..254) {
                        val r = ((bytes[idx].toInt() and 0xFF) * 255 / a).coerceAtMost(255)
                        val g = ((bytes[idx + 1].toInt() and 0xFF) * 255 / a).coerceAtMost(255)
                        val b = ((bytes[idx + 2].toInt() and 0xFF) * 255 / a).coerceAtMost(255)
                        bytes[idx] = r.toByte()
                        bytes[idx + 1] = g.toByte()
                        bytes[idx + 2] = b.toByte()
                    }
                }
                (rgbaBuf as Buffer).position(rgbaOffset)

                // Upload directly from backing array — no slice needed
                val texId = compositor.uploadRawRgbaTexture(rgbaBuf, w, h)
                if (texId != 0) {
                    textTextures[source.id] = TextSourceTexture(texId, imagePath, w, h, glyphRects)
                }
            } else {
                // Bitmap text image — use BitmapFactory
                val bitmap = android.graphics.BitmapFactory.decodeFile(imagePath) ?: return
                val w = bitmap.width
                val h = bitmap.height
                val texId = compositor.uploadBitmapTexture(bitmap)
                bitmap.recycle()
                if (texId != 0) {
                    textTextures[source.id] = TextSourceTexture(texId, imagePath, w, h, emptyList())
                }
            }
        } catch (e: Exception) {
            Log.e("VEDebug", "Failed to load text image for ${source.id}: ${e.message}")
        }
    }

    // ===== ANIMATED IMAGE (WebP / GIF / APNG) =====

    /**
     * Load an animated image. Tries the Movie API first (pre-renders all frames as Bitmaps and
     * uploads the first frame as GL texture), then ImageDecoder (API 28+, AnimatedImageDrawable
     * drawn on demand), then BitmapFactory as a static image.
     * Movie frames are swapped on the GL thread during getAnimatedImageTexture.
     */
    private fun loadAnimatedImageSource(source: Source) {
        val path = resolvePath(source.filePath) ?: return
        // Skip if same file already loaded
        val existing = animatedImageSources[source.id]
        // Compared against the resolved path, which is the form stored in AnimatedImageSource.
        if (existing != null && existing.filePath == path) return
        // Release old
        if (existing != null) {
            releaseAnimatedImage(source.id)
        }
        try {
            val file = File(path)
            if (!file.exists()) return

            var frames = mutableListOf<Bitmap>()
            var durations = mutableListOf<Int>()
            var totalMS = 0
            var imgW = 0
            var imgH = 0

            // Strategy 1: Movie API (all API levels)
            var decoded = false
            val movie = Movie.decodeFile(path)
            if (movie != null && movie.duration() > 0) {
                decoded = true
                totalMS = movie.duration()
                imgW = movie.width()
                imgH = movie.height()
                // Render frames at ~30fps
                val stepMS = (1000 / 30).coerceAtLeast(1)
                var posMS = 0
                // Frames are sampled every 33 ms. Example: 100 ms gives frames at 0, 33, 66 and 99
                // with durations 33, 33, 33 and 1.
                while (posMS < totalMS) {
                    val bmp = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.ARGB_8888)
                    val c = Canvas(bmp)
                    movie.setTime(posMS)
                    movie.draw(c, 0f, 0f)
                    frames.add(bmp)
                    val dur = (posMS + stepMS).coerceAtMost(totalMS) - posMS
                    durations.add(dur)
                    posMS += stepMS
                    if (posMS >= totalMS) break
                }
                if (frames.isNotEmpty()) {
                    // A loop length override changes only the total used for wrapping; frame
                    // durations stay those of the file.
                    totalMS = if (source.animationLoopDurationMS > 0) source.animationLoopDurationMS else totalMS

                    // Upload first frame as texture
                    val texId = compositor.uploadBitmapTextureStraightAlpha(frames[0])
                    if (texId != 0) {
                        animatedImageSources[source.id] = AnimatedImageSource(
                            filePath = path, frames = frames, frameDurationsMS = durations,
                            totalDurationMS = totalMS, loop = source.animationLoop,
                            width = imgW, height = imgH,
                            lastFrameIdx = 0, texId = texId
                        )
                    }
                }
            }

            // Strategy 2: ImageDecoder (API 28+) — handles WebP/APNG/GIF
            if (!decoded && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val src = ImageDecoder.createSource(file)
                val drawable = ImageDecoder.decodeDrawable(src)
                if (drawable is android.graphics.drawable.AnimatedImageDrawable) {
                    decoded = true
                    imgW = drawable.intrinsicWidth
                    imgH = drawable.intrinsicHeight
                    val lastBmp = Bitmap.createBitmap(imgW, imgH, Bitmap.Config.ARGB_8888)
                    val lastCanvas = Canvas(lastBmp)
                    drawable.setBounds(0, 0, imgW, imgH)
                    drawable.draw(lastCanvas)
                    frames.add(lastBmp)
                    durations.add(0)

                    // Upload this frame as texture
                    val texId = compositor.uploadBitmapTextureStraightAlpha(lastBmp)
                    if (texId != 0) {
                        // This path has no file duration, so 3000 ms is used unless the source
                        // sets a loop length.
                        totalMS = if (source.animationLoopDurationMS > 0) source.animationLoopDurationMS else 3000
                        drawable.repeatCount = android.graphics.drawable.AnimatedImageDrawable.REPEAT_INFINITE
                        drawable.start()
                        animatedImageSources[source.id] = AnimatedImageSource(
                            filePath = path, frames = frames, frameDurationsMS = durations,
                            totalDurationMS = totalMS, loop = source.animationLoop,
                            width = imgW, height = imgH,
                            lastFrameIdx = 0, texId = texId
                        )
                        // Registering the drawable makes getAnimatedImageTexture redraw it on each
                        // call.
                        animatedDrawables[source.id] = drawable
                    }
                }

            }

            // Strategy 3: Regular BitmapFactory as last resort (static image)
            if (!decoded) {
                val bmp = BitmapFactory.decodeFile(path)
                if (bmp != null) {
                    frames.add(bmp)
                    durations.add(0)
                    imgW = bmp.width
                    imgH = bmp.height
                    val texId = compositor.uploadBitmapTextureStraightAlpha(bmp)
                    if (texId != 0) {
                        animatedImageSources[source.id] = AnimatedImageSource(
                            filePath = path, frames = frames, frameDurationsMS = durations,
                            totalDurationMS = 0, loop = false,
                            width = imgW, height = imgH,
                            lastFrameIdx = 0, texId = texId
                        )
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("VEDebug", "Failed to load animated image for ${source.id}: ${e.message}")
        }
    }

    private fun getAnimatedImageTexture(source: Source, posMS: Long): SourceTextureInfo? {
        val ai = animatedImageSources[source.id] ?: return null
        // API 28+ AnimatedImageDrawable path: the drawable advances on its own clock;
        // its current frame is re-drawn and re-uploaded on every call.
        val drawable = animatedDrawables[source.id]
        // The drawable runs on its own clock, so posMS has no effect here. A new bitmap and
        // texture are made on every call.
        if (drawable != null) {
            // Re-draw current state to a fresh bitmap
            val bmp = Bitmap.createBitmap(ai.width, ai.height, Bitmap.Config.ARGB_8888)
            val c = Canvas(bmp)
            drawable.draw(c)
            compositor.deleteTexture(ai.texId)
            val newTexId = compositor.uploadBitmapTextureStraightAlpha(bmp)
            bmp.recycle()
            if (newTexId != 0) {
                animatedImageSources[source.id] = ai.copy(texId = newTexId)
            }
            val updated = animatedImageSources[source.id] ?: return null
            return SourceTextureInfo(updated.texId, isOES = false, texTransform = null,
                sourceWidth = updated.width, sourceHeight = updated.height)
        }
        // Static image or single frame: keep the current texture
        if (ai.totalDurationMS <= 0 || ai.frames.size <= 1) {
            return SourceTextureInfo(ai.texId, isOES = false, texTransform = null,
                sourceWidth = ai.width, sourceHeight = ai.height)
        }
        // Movie frames: upload the frame for the current time
        val localMS = posMS - source.timelineStartMS + source.sourceOffsetMS
        // The double modulo keeps the time in [0, total) even for negative localMS. Example: total
        // 100 and localMS -10 give 90.
        val animTime = if (ai.loop) {
            ((localMS % ai.totalDurationMS) + ai.totalDurationMS) % ai.totalDurationMS
        } else {
            localMS.coerceIn(0, ai.totalDurationMS.toLong())
        }
        // Find which frame corresponds to this time (last frame if past the end)
        var frameIdx = 0
        var accumulated = 0
        // Example: durations 33, 33, 33, 1 and animTime 50 select frame 1. A time past all
        // durations leaves the last frame.
        for (i in ai.frameDurationsMS.indices) {
            frameIdx = i
            accumulated += ai.frameDurationsMS[i]
            if (animTime < accumulated) break
        }
        // Only re-upload if frame changed
        if (frameIdx != ai.lastFrameIdx && frameIdx < ai.frames.size) {
            val bmp = ai.frames[frameIdx]
            compositor.deleteTexture(ai.texId)
            val newTexId = compositor.uploadBitmapTextureStraightAlpha(bmp)
            if (newTexId != 0) {
                animatedImageSources[source.id] = ai.copy(lastFrameIdx = frameIdx, texId = newTexId)
            }
        }
        val updated = animatedImageSources[source.id] ?: return null
        return SourceTextureInfo(
            texId = updated.texId,
            isOES = false,
            texTransform = null,
            sourceWidth = updated.width,
            sourceHeight = updated.height,
        )
    }

    private fun releaseAnimatedImage(sourceId: String) {
        // API 28+ drawable
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Drawables are created only on API 28+, so lower levels have none to stop.
            animatedDrawables.remove(sourceId)?.stop()
        }
        val ai = animatedImageSources.remove(sourceId) ?: return
        if (ai.texId != 0) compositor.deleteTexture(ai.texId)
        for (bmp in ai.frames) {
            if (!bmp.isRecycled) bmp.recycle()
        }
    }

    private fun decodeToTimestamp(dec: VideoSourceDecoder, targetUS: Long, deadlineNS: Long = 30_000_000L) {
        val extractor = dec.extractor
        val decoder = dec.decoder
        val startNS = System.nanoTime()
        val prevDecodedUS = dec.lastDecodedUS

        // Only seek if target is outside the forward reach of current decoder state
        // (behind the last decoded frame or more than 3s ahead); otherwise keep decoding forward.
        val needSeek = dec.lastDecodedUS < 0L ||
            targetUS < dec.lastDecodedUS ||
            (targetUS - dec.lastDecodedUS) > 3_000_000L

        // Seeks only when nothing is decoded yet, the target is behind the last decoded frame, or
        // it is more than 3 s ahead. Otherwise decoding continues forward from where the codec is.
        // Example: last frame 1_000_000 µs and target 4_500_000 µs gives a 3.5 s gap, so it seeks.
        // A target of 3_900_000 µs gives 2.9 s, so it decodes forward.
        if (needSeek) {
            // flush drops every queued input and pending output, so no frame from before the seek
            // can reach the surface. It comes before seekTo so the codec and the extractor restart
            // together.
            decoder.flush()
            // SEEK_TO_PREVIOUS_SYNC lands on the sync sample at or before targetUS. Frames between
            // that keyframe and the target are decoded and dropped by the loop below.
            extractor.seekTo(targetUS, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            dec.lastKeyframePTS = extractor.sampleTime
            // A seek clears isEOS, so a clip that had reached its end can decode again.
            dec.isEOS = false
            dec.outputEOS = false
            android.util.Log.d("VEDebug", "[DECODE] decodeTo SEEK src=${dec.sourceId} targetUS=$targetUS lastDecodedUS=$prevDecodedUS keyframePTS=${dec.lastKeyframePTS} budgetMS=${deadlineNS / 1_000_000}")
        } else {
            android.util.Log.v("VEDebug", "[DECODE] decodeTo NO_SEEK src=${dec.sourceId} targetUS=$targetUS lastDecodedUS=$prevDecodedUS budgetMS=${deadlineNS / 1_000_000}")
        }

        // Once the end-of-stream output was received, calls that do not seek return here and leave the texture
        // as it is. Only a seek clears the flag: a target behind the last frame, more than 3 s
        // ahead, or nothing decoded yet.
        if (dec.outputEOS) {
            android.util.Log.d("VEDebug", "[DECODE] decodeTo EOS_ALREADY src=${dec.sourceId} targetUS=$targetUS")
            return
        }

        val info = MediaCodec.BufferInfo()
        // Both codec waits below use 2 ms timeouts, so the loop can run past the deadline by about
        // one input wait and one output wait.
        val endTimeNS = System.nanoTime() + deadlineNS
        var bestOutputUS = dec.lastDecodedUS

        // Index of the newest decoded buffer not yet released. At most one is held, and it is the
        // only one that may be shown if the target is never reached.
        var lastOutputBufIdx = -1
        var totalInputs = 0
        var totalOutputs = 0
        while (System.nanoTime() < endTimeNS) {
            val inputIdx = if (dec.isEOS) -1 else decoder.dequeueInputBuffer(2_000L)
            if (inputIdx >= 0) {
                decoder.getInputBuffer(inputIdx)?.let { buf ->
                    val sampleSize = extractor.readSampleData(buf, 0)
                    if (sampleSize < 0) {
                        // An empty buffer with the end-of-stream flag tells the codec that no more
                        // input follows. isEOS then stops further input while outputs are drained.
                        decoder.queueInputBuffer(inputIdx, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        dec.isEOS = true
                    } else {
                        // The extractor's sample time becomes the buffer's presentation time and
                        // comes back as info.presentationTimeUs on output.
                        decoder.queueInputBuffer(inputIdx, 0, sampleSize, extractor.sampleTime, 0)
                        extractor.advance()
                        totalInputs++
                    }
                } ?: run {
                    // getInputBuffer returned null — queue empty buffer to avoid stalling the sequence
                    decoder.queueInputBuffer(inputIdx, 0, 0, 0, 0)
                }
            }

            val outIdx = decoder.dequeueOutputBuffer(info, 2_000L)
            if (outIdx >= 0) {
                val isEOS = (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0

                // Release previous output buffer (we only need the latest)
                if (lastOutputBufIdx >= 0) {
                    // Only the newest frame is kept. Older ones are released without rendering, so
                    // the surface never shows frames between the keyframe and the target.
                    decoder.releaseOutputBuffer(lastOutputBufIdx, false)
                    lastOutputBufIdx = -1
                }

                val pts = info.presentationTimeUs

                // The first frame at or past the target is the one shown. Example: target
                // 1_020_000 µs with 30 fps frames at 1_000_000 and 1_033_333 shows 1_033_333.
                if (!isEOS && pts >= targetUS) {
                    // Reached or exceeded target — render this frame and stop
                    decoder.releaseOutputBuffer(outIdx, true)
                    try {
                        dec.surfaceTexture.updateTexImage()
                        // The transform matrix can change with each latched frame, so it is read
                        // again every time; drawing uses dec.texTransform.
                        dec.surfaceTexture.getTransformMatrix(dec.texTransform)
                    } catch (e: Exception) {
                        android.util.Log.e("VEDebug", "[DECODE] decodeTo HIT_TARGET_RENDER_EX src=${dec.sourceId} ${e.message}")
                        return
                    }
                    // lastDecodedUS moves only after the texture really holds this frame. If
                    // updateTexImage throws, the old value stays.
                    dec.lastDecodedUS = pts
                    val tookMS = (System.nanoTime() - startNS) / 1_000_000
                    android.util.Log.d("VEDebug", "[DECODE] decodeTo HIT_TARGET src=${dec.sourceId} targetUS=$targetUS gotUS=$pts in=$totalInputs out=$totalOutputs took=${tookMS}ms")
                    return
                }

                if (isEOS) {
                    // Hit EOS — discard the EOS buffer
                    decoder.releaseOutputBuffer(outIdx, false)
                    dec.outputEOS = true
                    break
                }

                // Not at target yet — keep this buffer, release previous
                bestOutputUS = pts
                totalOutputs++
                lastOutputBufIdx = outIdx
            } else if (outIdx == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // A format change carries no frame; continue skips the end-of-stream check for
                // this round.
                continue
            }

            // After end-of-stream input is queued the loop keeps draining outputs still in flight
            // until the end-of-stream output arrives. The held buffer, if any, is handled below.
            if (dec.outputEOS) break
        }

        // Deadline expired or EOS. Render the last successful frame if any.
        val elapsedMS = (System.nanoTime() - startNS) / 1_000_000
        if (lastOutputBufIdx >= 0) {
            // We have a decoded frame but haven't reached targetUS.
            // If we missed by more than 200ms, don't render a frame that's wrong —
            // keep lastDecodedUS the same so the next call re-seeks properly.
            // For small misses, render as best effort.
            val missUS = targetUS - bestOutputUS
            // Example: target 1_000_000 µs and newest frame 750_000 µs gives a 250_000 µs miss,
            // above 200_000, so the frame is discarded. A frame at 850_000 µs (150 ms miss) would
            // be shown.
            if (missUS > 200_000L) {
                decoder.releaseOutputBuffer(lastOutputBufIdx, false)
                // Drain remaining decoded frames in the pipeline so the next call
                // doesn't get stale buffers. Don't render any of them.
                while (true) {
                    // A zero timeout drains only buffers that are already finished. The loop ends
                    // at the first empty poll or at an end-of-stream buffer.
                    val staleIdx = decoder.dequeueOutputBuffer(info, 0L)
                    if (staleIdx < 0) break
                    decoder.releaseOutputBuffer(staleIdx, false) // release without rendering
                    if ((info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) { dec.outputEOS = true; break }
                }
                android.util.Log.w("VEDebug", "[DECODE] decodeTo SKIP_BIG_MISS src=${dec.sourceId} targetUS=$targetUS bestPTS=$bestOutputUS missMS=${missUS / 1000} in=$totalInputs out=$totalOutputs took=${elapsedMS}ms (texture NOT updated, lastDecodedUS preserved → next call re-seeks)")
                return
            }
            try {
                decoder.releaseOutputBuffer(lastOutputBufIdx, true)
                dec.surfaceTexture.updateTexImage()
                dec.surfaceTexture.getTransformMatrix(dec.texTransform)
                // The frame shown is behind the target, so lastDecodedUS records the frame's time,
                // not targetUS. The next call continues forward from there.
                dec.lastDecodedUS = bestOutputUS
                android.util.Log.d("VEDebug", "[DECODE] decodeTo BEST_EFFORT src=${dec.sourceId} targetUS=$targetUS bestPTS=$bestOutputUS missMS=${missUS / 1000} in=$totalInputs out=$totalOutputs took=${elapsedMS}ms")
            } catch (e: Exception) {
                android.util.Log.e("VEDebug", "[DECODE] decodeTo BEST_EFFORT_RENDER_EX src=${dec.sourceId} ${e.message}")
            }
        } else {
            // Never decoded anything — lastDecodedUS stays the same, so the next call retries.
            android.util.Log.w("VEDebug", "[DECODE] decodeTo NO_OUTPUT src=${dec.sourceId} targetUS=$targetUS lastDecodedUS=${dec.lastDecodedUS} in=$totalInputs out=$totalOutputs took=${elapsedMS}ms (deadline expired without any decoded frame)")
        }
    }

    private fun releaseVideoDecoderInternal(dec: VideoSourceDecoder) {
        try { dec.decoder.stop() } catch (_: Exception) {}
        try { dec.decoder.release() } catch (_: Exception) {}
        dec.surface.release()
        dec.surfaceTexture.release()
        compositor.deleteTexture(dec.texId)
        dec.extractor.release()
    }

    private fun releaseTrack(trackIdx: Int) {
        val track = tracks.remove(trackIdx) ?: return
        releaseTrackDecoder(track)
        releaseTrackPreload(track)
        releaseTrackPrevPreload(track)
    }

    private fun releaseTrackDecoder(track: TrackState) {
        track.activeDecoder?.let { releaseVideoDecoderInternal(it) }
        track.activeDecoder = null
        track.activeSourceId = null
    }

    private fun releaseTrackPreload(track: TrackState) {
        track.preloadedDecoder?.let { releaseVideoDecoderInternal(it) }
        track.preloadedDecoder = null
        track.preloadedSourceId = null
    }

    private fun releaseTrackPrevPreload(track: TrackState) {
        track.preloadedPrevDecoder?.let { releaseVideoDecoderInternal(it) }
        track.preloadedPrevDecoder = null
        track.preloadedPrevSourceId = null
    }

    fun release() {
        // Copied because releaseTrack removes entries from tracks.
        for (idx in tracks.keys.toList()) {
            releaseTrack(idx)
        }
        tracks.clear()
        for (ti in bitmapTextures.values) compositor.deleteTexture(ti.texId)
        bitmapTextures.clear()
        for (ti in textTextures.values) compositor.deleteTexture(ti.texId)
        textTextures.clear()
        for (id in animatedImageSources.keys.toList()) releaseAnimatedImage(id)
        for (cached in sourceFboCache.values) compositor.texturePool.release(cached.fbo)
        sourceFboCache.clear()
        clearVideoFrameCache()
        for (fbo in transitionFboCache.values) compositor.texturePool.release(fbo)
        transitionFboCache.clear()
        for (fbo in bgFboCache.values) compositor.texturePool.release(fbo)
        bgFboCache.clear()
        sources = emptyList()
    }

    fun hasAnySources() = sources.isNotEmpty()

    /** Timeline duration: the max timelineEndMS across all sources, 0 if there are none. */
    val totalDurationMS: Int
        get() = sources.maxOfOrNull { it.timelineEndMS } ?: 0

    /**
     * Returns true when every visible VIDEO source has decoded its first frame
     * (lastDecodedUS >= 0). Non-video sources (bitmap, text, etc.) are always considered ready.
     */
    fun allVideoFramesReady(posMS: Long): Boolean {
        for (source in sources) {
            if (source.sourceType != SourceType.VIDEO) continue
            if (!source.isVisibleAt(posMS)) continue

            // Readiness is judged on the track's active decoder, whichever clip it currently
            // holds. A track with no state counts as not ready.
            val track = tracks[source.trackIndex] ?: return false
            val dec = track.activeDecoder ?: return false
            if (dec.lastDecodedUS < 0L) return false
        }
        return true
    }

    /** Current video decode budget in nanoseconds (per-frame time limit). */
    var decodingDeadlineNS: Long = 80_000_000L  // 80ms default

    /** True when the timeline is being scrubbed. */
    var isScrubbing: Boolean = false

    /** Video frame FBO cache for scrubbing — keyed by (sourceId, decodedUS). */
    private val videoFrameCache = LinkedHashMap<VideoFrameCacheKey, VideoFrameCacheEntry>(16, 0.75f, true)
    /**
     * At most 5 scrub frames are held, each a canvas-sized FBO from the pool.
     */
    private val VIDEO_FRAME_CACHE_MAX = 5

    /**
     * Two scrub positions that land on the same decoded frame share one entry.
     */
    private data class VideoFrameCacheKey(val sourceId: String, val decodedUS: Long)
    private data class VideoFrameCacheEntry(val fbo: TexturePool.OffscreenTexture, val contentKey: Long)

    /**
     * Decode the active decoder of a video source to targetUS (source-local microseconds)
     * with a large budget, unless it is already within 1ms of the target.
     */
    fun seekVideoSource(sourceId: String, targetUS: Long) {
        for ((_, track) in tracks) {
            if (track.activeSourceId != sourceId) continue
            val dec = track.activeDecoder ?: return
            // Within 1 ms of the target no decode runs; otherwise a 100 ms budget is used.
            if (Math.abs(dec.lastDecodedUS - targetUS) >= 1_000L) {
                decodeToTimestamp(dec, targetUS, 100_000_000L)
            }
            // Only the first track whose active clip matches is decoded.
            return
        }
    }

    // ─── Shared helpers ───

    /** An integer format entry, or [default] when the format lacks it. */
    private fun getIntegerOrDefault(format: MediaFormat, key: String, default: Int): Int =
        if (format.containsKey(key)) format.getInteger(key) else default

    /** Check if an animation type is a per-pixel shader effect (vs. alpha/transform-based) */
    private fun isShaderAnimation(type: Int): Boolean =
        (type in 10..15) || (type in 21..24)

    /** Map an animation type to the shaderType value for drawSource() */
    private fun shaderAnimType(animType: Int): Int = when (animType) {
        in 10..13 -> animType - 9
        // Mapping: 10..13 become 1..4, 14 becomes 5, 15 becomes 6, 21..24 become 7..10. Anything
        // else becomes 0, meaning no shader animation.
        14 -> 5
        15 -> 6
        in 21..24 -> animType - 14
        else -> 0
    }

    // Data holders
    private data class SourceTextureInfo(
        val texId: Int,
        val isOES: Boolean,
        val texTransform: FloatArray?,
        val sourceWidth: Int,
        val sourceHeight: Int,
        val decodedUS: Long = -1L,
    )

    /**
     * filePath holds the resolved path.
     */
    private data class BitmapSourceTexture(val texId: Int, val filePath: String?, val width: Int, val height: Int)

    /**
     * Text source texture — supports both bitmap text images and raw RGBA with glyph rects.
     * For raw RGBA sources, [glyphRects] carries the letter-level layout so the
     * SceneRenderer can animate individual glyphs.
     */
    private data class TextSourceTexture(
        val texId: Int,
        val cacheKey: String,
        val width: Int,
        val height: Int,
        val glyphRects: List<GlyphRect> = emptyList(),
    )

    /**
     * The frames bitmaps stay alive until releaseAnimatedImage recycles them. texId is the single
     * GL texture for the current frame.
     */
    private data class AnimatedImageSource(
        val filePath: String,
        val frames: List<Bitmap>,
        val frameDurationsMS: List<Int>,
        val totalDurationMS: Int,
        val loop: Boolean,
        val width: Int,
        val height: Int,
        var lastFrameIdx: Int = -1,
        var texId: Int = 0,
    )

    // --- Internal types ---

    private data class VideoSourceDecoder(
        val sourceId: String,
        val filePath: String?,
        val extractor: MediaExtractor,
        val decoder: MediaCodec,
        val surface: Surface,
        val surfaceTexture: SurfaceTexture,
        val texId: Int,
        val texTransform: FloatArray = FloatArray(16),
        var lastDecodedUS: Long = -1L,
        var lastKeyframePTS: Long = -1L,
        var frameDurationUS: Long = 33_333L,
        var isEOS: Boolean = false,
        var outputEOS: Boolean = false,
        val videoWidth: Int = 0,
        val videoHeight: Int = 0,
    )
}
