// Stands in for the GL texture pool of the video compositor (devices and renderers are not rebuilt
// here): no GL objects are made; it hands out numbered offscreen targets of the asked size and takes
// them back for reuse, so SceneRenderer's acquire/release bookkeeping runs as written.
package com.solvafen.beatbox.video

/** Offscreen render targets (a texture with its framebuffer), reused by size. */
class TexturePool(private val ids: () -> Int) {

    class OffscreenTexture(val textureId: Int, val fboId: Int, val width: Int, val height: Int)

    private val free = mutableListOf<OffscreenTexture>()

    /** A released target of the same size if there is one, otherwise a new one. */
    fun acquire(w: Int, h: Int): OffscreenTexture {
        val index = free.indexOfFirst { it.width == w && it.height == h }
        if (index >= 0) return free.removeAt(index)
        return OffscreenTexture(ids(), ids(), w, h)
    }

    fun release(texture: OffscreenTexture) {
        if (free.none { it === texture }) free.add(texture)
    }
}
