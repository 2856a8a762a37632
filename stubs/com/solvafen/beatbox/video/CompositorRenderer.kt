// Stands in for the GL video compositor (devices and renderers are not rebuilt here):
// it makes no EGL context and draws nothing. It keeps the state the callers set (canvas size, clear
// colour, background image), hands out texture ids for uploads and offscreen targets, and reads the
// composite back as a canvas-sized buffer filled with the clear colour.
package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder

class CompositorRenderer {

    private var surface: Surface? = null
    private var width = 0
    private var height = 0
    private var nextId = 1
    private val liveTextures = mutableSetOf<Int>()
    private val clearColor = FloatArray(4)
    private var backgroundImage: Bitmap? = null
    private var backgroundBlur = 0
    private var backgroundBlurApplyEffects = false
    private var compositeTextureId = 0

    var isInitialized = false
        private set

    val texturePool = TexturePool { nextId++ }

    /** Binds the compositor to the output surface, sized w x h. */
    fun init(surface: Surface, w: Int, h: Int) {
        this.surface = surface
        width = w
        height = h
        compositeTextureId = nextId++
        isInitialized = true
    }

    fun makeCurrent() {}

    fun release() {
        isInitialized = false
        liveTextures.clear()
        surface?.release()
        surface = null
    }

    fun setClearColor(r: Float, g: Float, b: Float, a: Float) {
        clearColor[0] = r; clearColor[1] = g; clearColor[2] = b; clearColor[3] = a
    }

    fun setBackgroundImage(bitmap: Bitmap?, blur: Int, applyEffects: Boolean) {
        backgroundImage = bitmap
        backgroundBlur = blur
        backgroundBlurApplyEffects = applyEffects
    }

    /** Single photo frame to the output (seekToFrame). Draws nothing here. */
    fun compositePhoto(bitmap: Bitmap, effects: EffectParams) {}

    /** Composites the layers; returns the composite's texture id. */
    fun composeLayers(layers: List<LayerDescriptor>): Int = compositeTextureId

    fun blitToSurface(textureId: Int) {}

    /** The composite as RGBA rows, bottom row first, canvas-sized: here all clear colour. */
    fun readCompositePixels(): ByteBuffer? {
        if (!isInitialized) return null
        val rgba = ByteArray(4) { (clearColor[it].coerceIn(0f, 1f) * 255f + 0.5f).toInt().toByte() }
        val buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.LITTLE_ENDIAN)
        repeat(width * height) { buffer.put(rgba) }
        buffer.rewind()
        return buffer
    }

    fun renderBackgroundToTexture(): TexturePool.OffscreenTexture = texturePool.acquire(width, height)

    fun renderBackgroundForSource(source: Source): TexturePool.OffscreenTexture = texturePool.acquire(width, height)

    fun renderBlurredBackground(
        texId: Int, isOES: Boolean, texTransform: FloatArray?, srcW: Int, srcH: Int, blur: Int,
        cropL: Float = 0f, cropT: Float = 0f, cropR: Float = 0f, cropB: Float = 0f,
    ): TexturePool.OffscreenTexture = texturePool.acquire(width, height)

    fun renderTransition(texA: Int, texB: Int, type: Int, progress: Float, out: TexturePool.OffscreenTexture) {}

    fun blitTexture(textureId: Int) {}

    fun drawSource(
        texId: Int, isOES: Boolean, texTransform: FloatArray?, t: SourceTransform, e: EffectParams,
        srcW: Int, srcH: Int, alpha: Float = 1f, shaderType: Int = 0, animProgress: Float = 1f,
        packedAlpha: Boolean = false,
    ) {}

    fun drawTextSourceLetter(
        texId: Int, texW: Int, texH: Int, rect: GlyphRect, overlay: SourceTransform,
        xform: LetterGlyphTransform, effects: EffectParams,
    ) {}

    fun createOESTexture(): Int = newTexture()

    fun deleteTexture(textureId: Int) {
        liveTextures.remove(textureId)
    }

    fun uploadBitmapTexture(bitmap: Bitmap): Int = newTexture()

    fun uploadBitmapTextureStraightAlpha(bitmap: Bitmap): Int = newTexture()

    fun uploadRawRgbaTexture(pixels: ByteBuffer, w: Int, h: Int): Int = newTexture()

    private fun newTexture(): Int = nextId++.also { liveTextures.add(it) }
}
