package com.solvafen.beatbox.utils.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

object ImageUtils {

    /**
     * A blurred copy of the bitmap, first scaled by `scale` (e.g. 1.1 makes it 10 % bigger), then
     * blurred with two box-blur passes of the given radius per direction (close to a Gaussian).
     * Returns null for a radius below 1.
     */
    fun fastblur(sentBitmap: Bitmap, scale: Float, radius: Int): Bitmap? {
        if (radius < 1) return null
        val width = Math.round(sentBitmap.width * scale).coerceAtLeast(1)
        val height = Math.round(sentBitmap.height * scale).coerceAtLeast(1)
        val bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, true)
            .copy(Bitmap.Config.ARGB_8888, true)

        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val temp = IntArray(width * height)
        repeat(2) {
            boxBlur(pixels, temp, width, height, radius, true)
            boxBlur(temp, pixels, width, height, radius, false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, keeping running channel sums; edges
     * repeat the border pixel.
     */
    private fun boxBlur(src: IntArray, dst: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val window = radius * 2 + 1
        for (line in 0 until lines) {
            val start = if (horizontal) line * width else line
            val step = if (horizontal) 1 else width
            var a = 0
            var r = 0
            var g = 0
            var b = 0
            for (i in -radius..radius) {
                val p = src[start + i.coerceIn(0, length - 1) * step]
                a += p ushr 24
                r += p shr 16 and 0xFF
                g += p shr 8 and 0xFF
                b += p and 0xFF
            }
            for (i in 0 until length) {
                dst[start + i * step] = (a / window shl 24) or (r / window shl 16) or (g / window shl 8) or (b / window)
                val out = src[start + (i - radius).coerceIn(0, length - 1) * step]
                val inp = src[start + (i + radius + 1).coerceIn(0, length - 1) * step]
                a += (inp ushr 24) - (out ushr 24)
                r += (inp shr 16 and 0xFF) - (out shr 16 and 0xFF)
                g += (inp shr 8 and 0xFF) - (out shr 8 and 0xFF)
                b += (inp and 0xFF) - (out and 0xFF)
            }
        }
    }

    fun getBitmapFromVector(context: Context, drawableId: Int): Bitmap? =
        CommonUtils.getBitmapFromVectorDrawable(context, drawableId)

    /**
     * Decodes the image behind a content or file uri; null when it cannot be decoded.
     */
    @Throws(IOException::class)
    fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        return context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}
