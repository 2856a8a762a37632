package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.graphics.PointF
import java.io.File
import java.io.IOException

/**
 * Encodes bitmaps into an H.264 MP4 file through [VideoEncoderCore]: each bitmap is drawn on the
 * encoder's input surface and its output is written with the given presentation time.
 */
class VideoEncoder {

    private var encoderCore: VideoEncoderCore? = null

    /** Throws IOException, or MediaCodec.CodecException for a size the codec cannot take. */
    @Throws(IOException::class)
    fun init(path: String, size: PointF, frameRate: Int) {
        encoderCore = VideoEncoderCore(size.x.toInt(), size.y.toInt(), BIT_RATE, frameRate, File(path), 0L)
    }

    fun encodeImage(bitmap: Bitmap, ptsUs: Long) {
        val core = encoderCore ?: return
        val canvas = core.inputSurface.lockCanvas(null)
        canvas.drawBitmap(bitmap, 0f, 0f, null)
        core.inputSurface.unlockCanvasAndPost(canvas)
        core.drainEncoder(false, ptsUs)
    }

    /** Ends the stream at ptsUs and closes the file; later calls do nothing. */
    fun finishEncode(ptsUs: Long) {
        val core = encoderCore ?: return
        encoderCore = null
        core.drainEncoder(true, ptsUs)
        core.release()
    }

    companion object {
        // The bit rate VideoGeneratorThread gives VideoEncoderCore.
        private const val BIT_RATE = 6_000_000
    }
}
