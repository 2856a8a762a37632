/*
 * Turns a list of images into an MP4 slideshow on a background thread, drawing each frame onto the
 * encoder's input surface canvas. The constructor prepares paints, the text layout, a temporary
 * output file and the encoder, in that order. run() steps a time counter by one frame duration,
 * switches to the next image when the time passes that image's share, draws image, text and
 * watermark, and drains the encoder. Progress is paced so it lasts at least fifteen seconds.
 * endVideo() runs only once: it either deletes the temporary file or moves it to the output path,
 * then reports the result on the main thread.
 */
package com.solvafen.beatbox.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.StaticLayout
import android.text.TextPaint
import android.widget.Toast

import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.video.VideoPreviewEditorParams
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.ImageUtils
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.VideoScaleType

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit

class VideoGeneratorThread(private val context: Context?, outputFile: File, durationNS: Long, videoPreviewEditorParams: VideoPreviewEditorParams, generationListener: VideoGenerationListener?) : Thread() {

    /**
     * Stays null when its constructor throws; run() checks for that before encoding.
     */
    private var videoEncoderCore: VideoEncoderCore? = null
    private var outputFile: File
    /**
     * Time of the last frame drawn, used by run() to decide whether the next step needs a new
     * frame.
     */
    private var lastSuccessfulFrameTimeNs: Long = 0
    /**
     * Set to the full frame by createEncoder(), so every lock covers the whole surface.
     */
    private val lockAllRect = Rect(0, 0, 0, 0)
    var backgroundBlurImage: Bitmap? = null
    private var videoPreviewEditorParams: VideoPreviewEditorParams
    private var uiThreadHandler: Handler = Handler(Looper.getMainLooper())
    private val appName: String
    private var bitmapPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var watermarkPaint: Paint = Paint()
    private var appNameBounds: Rect = Rect()
    private var watermarkBitmap: Bitmap? = null
    private var mainThreadHandler: Handler = Handler(Looper.getMainLooper())
    private var totalDuration: Long = 0
    private var frameDurationNs: Long = 0
    private var durationNS: Long = 0
    private lateinit var textStaticLayout: StaticLayout
    /**
     * Written by cancelGeneration() from another thread and read at the top of each loop step, so
     * it must be volatile.
     */
    @Volatile
    private var canceled = false
    /**
     * Makes endVideo() idempotent, so a failure path and the normal finish can't both rename or
     * delete the file.
     */
    private var generationEnded = false
    private var textPaint: TextPaint = TextPaint()
    private var textInitialPosition = PointF()
    private var watermarkPosition = PointF()
    /**
     * Fixed name in the app directory, so an unfinished file never sits at the output path.
     */
    private val tempGenerationFile: File
    var backgroundImage: Bitmap? = null
    var resultBackgroundImage: Bitmap? = null
    private var generationListener: VideoGenerationListener? = null
    /**
     * Starts at -1 so the first loop step, with index 0, always loads the first image.
     */
    private var drawingImageIndex = -1
    var imageSizePoint = PointF()
    var resultDrawingImageSize = PointF()

    private val computeCropDrawingSize: PointF
        get() {
            val result = PointF()
            // Picks the side to match by comparing aspect ratios. Example: video 1080x1920 and
            // image 1000x1000: the image is relatively wider, so height is matched and
            // the result is 1920x1920, which covers the frame.
            if (imageSizePoint.x / imageSizePoint.y < videoPreviewEditorParams.videoSize.x / videoPreviewEditorParams.videoSize.y) {
                result.x = videoPreviewEditorParams.videoSize.x
                result.y = imageSizePoint.y / imageSizePoint.x * videoPreviewEditorParams.videoSize.x
            } else {
                result.y = videoPreviewEditorParams.videoSize.y
                result.x = imageSizePoint.x / imageSizePoint.y * videoPreviewEditorParams.videoSize.y
            }
            if (result.y.toInt() % 2 != 0) {
                result.y = result.y.toInt() + 1f
            }
            if (result.x.toInt() % 2 != 0) {
                result.x = result.x.toInt() + 1f
            }
            return result
        }

    /**
     * Mirror of computeCropDrawingSize with the comparison flipped, so the image fits inside the
     * frame. Example: video 1080x1920 and image 1000x1000: 1.0 > 0.5625, so width is matched and
     * the result is 1080x1080, with bars above and below.
     */
    private val computeFitDrawingSize: PointF
        get() {
            val result = PointF()
            if (imageSizePoint.x / imageSizePoint.y > videoPreviewEditorParams.videoSize.x / videoPreviewEditorParams.videoSize.y) {
                result.x = videoPreviewEditorParams.videoSize.x
                result.y = imageSizePoint.y / imageSizePoint.x * videoPreviewEditorParams.videoSize.x
            } else {
                result.y = videoPreviewEditorParams.videoSize.y
                result.x = imageSizePoint.x / imageSizePoint.y * videoPreviewEditorParams.videoSize.y
            }
            // An odd whole part is bumped to the next even number (1081.3 becomes 1082), while an
            // even one keeps its fraction and is cut off later by toInt().
            if (result.y.toInt() % 2 != 0) {
                result.y = result.y.toInt() + 1f
            }
            if (result.x.toInt() % 2 != 0) {
                result.x = result.x.toInt() + 1f
            }
            return result
        }

    /**
     * Scales the image to cover the whole frame, then blurs that copy; it is drawn under the
     * fitted image in BLUR_FIT mode.
     */
    private fun createBlurBackgroundImage(backgroundImage: Bitmap) {
        val blurScale = 1.1f
        val scaledSize = computeCropDrawingSize
        val bitmap = Bitmap.createScaledBitmap(backgroundImage, scaledSize.x.toInt(), scaledSize.y.toInt(), true)
        backgroundBlurImage = ImageUtils.fastblur(bitmap, blurScale, 45)
    }

    /**
     * Started and progress calls come on the generating thread; only the end result is posted to
     * the main looper.
     */
    interface VideoGenerationListener {
        fun onGenerationProgress()
        fun onGenerationEnd(result: Boolean)
        fun onGenerationStarted(total: Int)
    }

    init {
        this.outputFile = outputFile
        this.durationNS = durationNS
        this.generationListener = generationListener
        this.videoPreviewEditorParams = videoPreviewEditorParams
        appName = if (context == null) "" else context.getString(R.string.app_name_2)
        textPaint.textSize = this.videoPreviewEditorParams.textSize
        textPaint.color = -0x1
        textPaint.typeface = this.videoPreviewEditorParams.typeface
        // Must come after the text paint is set up, because the layout measures the text with it.
        initStaticLayout()
        val file = FileContentHelper.getAppDirectory(context!!)
        val generationTempFile = File(file, "tempgenerationfile.mp4")
        tempGenerationFile = generationTempFile
        bitmapPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        // Needs tempGenerationFile, which is assigned just above.
        createEncoder()
        watermarkBitmap = ImageUtils.getBitmapFromVector(context, R.drawable.ic_logo)
        // Puts the logo in the bottom-right corner with a 10-pixel margin.
        watermarkBitmap?.let { bitmap ->
            watermarkPosition.set(videoPreviewEditorParams.videoSize.x - bitmap.width - 10, videoPreviewEditorParams.videoSize.y - bitmap.height - 10)
        }
    }

    private fun createEncoder() {
        try {
            // Kotlin's indexed set on Rect, equal to set(0, 0, width, height).
            lockAllRect[0, 0, videoPreviewEditorParams.videoSize.x.toInt()] = videoPreviewEditorParams.videoSize.y.toInt()
            videoEncoderCore = VideoEncoderCore(videoPreviewEditorParams.videoSize.x.toInt(), videoPreviewEditorParams.videoSize.y.toInt(), 6000000, videoPreviewEditorParams.frameRate.frameRate.toInt(), tempGenerationFile, TimeUnit.SECONDS.toNanos(durationNS))
        } catch (ex: IOException) {
            ex.printStackTrace()
        } catch (codecException: MediaCodec.CodecException) {
            // The toast and endVideo(false, true) run here; since endVideo() marks generation
            // ended, run() can't report a second result.
            Toast.makeText(context, R.string.myabe_unsupported_video_size, Toast.LENGTH_LONG).show()
            endVideo(false, true)
        }
    }

    private fun endVideo(result: Boolean, deleteFile: Boolean) {
        if (generationEnded) return
        generationEnded = true
        // On failure the encoder is released and the partial file removed; on success the file is
        // moved to the output path and scanned so media apps can list it.
        if (deleteFile) {
            videoEncoderCore?.release()
            tempGenerationFile.delete()
        } else {
            tempGenerationFile.renameTo(outputFile)
            tempGenerationFile.delete()
            MediaScannerConnection.scanFile(context, arrayOf(outputFile.absolutePath), null, null)
        }
        uiThreadHandler.post {
            generationListener?.onGenerationEnd(result)
        }
    }

    private fun initStaticLayout() {
        val text = videoPreviewEditorParams.text ?: ""
        textStaticLayout = StaticLayout.Builder.obtain(text, 0, text.length, textPaint, videoPreviewEditorParams.videoSize.x.toInt()).setAlignment(videoPreviewEditorParams.alignment).build()
        textInitialPosition[(videoPreviewEditorParams.videoSize.x - textStaticLayout.width) / 2f] = (videoPreviewEditorParams.videoSize.y - textStaticLayout.height) / 2f
    }

    /**
     * Picks the target size for the scale type and builds the bitmap drawn each frame. COLOR_FIT
     * clears any blur from an earlier image, BLUR_FIT builds a fresh one, and CROP_FILL leaves it
     * alone because that mode never draws it.
     */
    private fun updateResultDrawingImage() {
        if (backgroundImage != null) {
            when (videoPreviewEditorParams.scaleType) {
                VideoScaleType.COLOR_FIT -> {
                    resultDrawingImageSize = computeFitDrawingSize
                    backgroundBlurImage = null
                }
                VideoScaleType.BLUR_FIT -> {
                    resultDrawingImageSize = computeFitDrawingSize
                    backgroundImage?.let { createBlurBackgroundImage(it) }
                }
                VideoScaleType.CROP_FILL -> {
                    resultDrawingImageSize = computeCropDrawingSize
                }
            }
            backgroundImage?.let {
                resultBackgroundImage = Bitmap.createScaledBitmap(it, resultDrawingImageSize.x.toInt(), resultDrawingImageSize.y.toInt(), true)
            }

        }
    }

    /**
     * Only sets the flag; the loop in run() sees it at its next step and ends with a failed
     * result.
     */
    fun cancelGeneration() {
        canceled = true
    }

    override fun run() {
        super.run()
        val startEncodeTime = System.currentTimeMillis()
        val targetFPSRender = 15
        // Fifteen seconds in microseconds, the minimum span the progress reporting is stretched
        // over.
        val endTimeLimit = TimeUnit.SECONDS.toMicros(targetFPSRender.toLong())
        // With no images there is nothing to draw, so it fails before any frame work.
        if (videoPreviewEditorParams.imageUris.size == 0) {
            mainThreadHandler.post { Toast.makeText(context, "Please add images", Toast.LENGTH_LONG).show() }
            endVideo(false, true)
            return
        }
        // Frame length in microseconds. Example: 30 fps gives 1000000 / 30 = 33333.
        frameDurationNs = TimeUnit.SECONDS.toMicros(1) / videoPreviewEditorParams.frameRate.frameRate
        val minTotal = endTimeLimit / frameDurationNs
        // At least enough frames to cover the fifteen-second pacing. Example: at 30 fps minTotal
        // is 15000000 / 33333 = 450, so a 10000000 duration (300 frames) still reports 450.
        val totalFrames = (durationNS / frameDurationNs).toInt().coerceAtLeast(minTotal.toInt())
        generationListener?.onGenerationStarted(totalFrames)
        try {
            if (videoEncoderCore == null && context != null) {
                uiThreadHandler.post { Toast.makeText(context, context!!.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show() }
                endVideo(false, true)
            }
        } catch (exception: RuntimeException) {
        }
        videoEncoderCore?.let { videoEncoderCore ->
            videoEncoderCore.setFrameDurationNs(frameDurationNs)
            // Calculate duration per image to distribute
            val imagesDuration = durationNS / videoPreviewEditorParams.imageUris.size
            var renderedFrames = 0
            // Runs from 0 up to and including durationNS, one frame duration per step.
            bumping@ while (totalDuration <= durationNS) {
                if (canceled) {
                    endVideo(false, true)
                    break
                }
                // Example: durationNS 9000000 and 3 images give imagesDuration 3000000, so time
                // 3000000 switches to index 1.
                val newImageIndex = (totalDuration / imagesDuration).toInt()
                if (newImageIndex > drawingImageIndex) {
                    drawingImageIndex = newImageIndex
                    // The last step lands exactly on durationNS, which yields an index equal to
                    // the image count, so it is clamped to the last image.
                    if (drawingImageIndex > videoPreviewEditorParams.imageUris.size - 1) {
                        drawingImageIndex = videoPreviewEditorParams.imageUris.size - 1
                    }
                    setBackgroundImageUri(videoPreviewEditorParams.imageUris[drawingImageIndex])
                    updateResultDrawingImage()
                }
                // A frame is drawn on the first step or once a full frame duration has passed
                // since the last drawn frame; otherwise time advances without drawing.
                if (totalDuration == 0L || totalDuration - lastSuccessfulFrameTimeNs >= frameDurationNs) {
                    renderedFrames++
                } else {
                    totalDuration += frameDurationNs
                    continue@bumping
                }
                let {
                    val canvas = videoEncoderCore.inputSurface.lockCanvas(lockAllRect)
                    // SRC mode replaces every pixel, so nothing from the previous frame shows
                    // through.
                    canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC)
                    val videoParams = videoPreviewEditorParams
                    val backgroundImageToUse = resultBackgroundImage
                    if (backgroundImageToUse != null) {
                        when (videoParams.scaleType) {
                            VideoScaleType.COLOR_FIT -> {
                                canvas.drawColor(videoParams.fitBackgroundColor)
                                canvas.drawBitmap(backgroundImageToUse, (videoParams.videoSize.x - backgroundImageToUse.width) / 2f, (videoParams.videoSize.y - backgroundImageToUse.height) / 2f, bitmapPaint)
                            }
                            VideoScaleType.BLUR_FIT -> {
                                if (backgroundBlurImage != null) {
                                    canvas.drawBitmap(backgroundBlurImage!!, (videoParams.videoSize.x - backgroundBlurImage!!.width) / 2f, (videoParams.videoSize.y - backgroundBlurImage!!.height) / 2f, bitmapPaint)
                                }
                                canvas.drawBitmap(backgroundImageToUse, (videoParams.videoSize.x - backgroundImageToUse.width) / 2f, (videoParams.videoSize.y - backgroundImageToUse.height) / 2f, bitmapPaint)
                            }
                            VideoScaleType.CROP_FILL -> {
                                canvas.drawBitmap(backgroundImageToUse, (videoParams.videoSize.x - backgroundImageToUse.width) / 2f, (videoParams.videoSize.y - backgroundImageToUse.height) / 2f, bitmapPaint)
                            }
                        }
                    }
                    if (videoPreviewEditorParams.text != null && videoPreviewEditorParams.text!!.isNotEmpty()) {
                        canvas.save()
                        // The text is centred by initStaticLayout() and then shifted by the user's
                        // drag offset.
                        canvas.translate(textInitialPosition.x + videoPreviewEditorParams.textDragX, textInitialPosition.y + videoPreviewEditorParams.textDragY)
                        textStaticLayout.draw(canvas)
                        canvas.restore()
                    }
                    if (!videoPreviewEditorParams.removeWatermark) {
                        canvas.drawBitmap(watermarkBitmap!!, watermarkPosition.x, watermarkPosition.y, watermarkPaint)
                    }
                    // Recorded before the canvas is posted so the next step's check measures from
                    // this frame.
                    lastSuccessfulFrameTimeNs = totalDuration
                    videoEncoderCore.inputSurface.unlockCanvasAndPost(canvas)
                    try {
                        videoEncoderCore.drainEncoder(false, totalDuration)
                    } catch (exception: IllegalStateException) {
                        exception.printStackTrace()
                        endVideo(false, true)
                        return
                    }
                    generationListener!!.onGenerationProgress()
                }
                totalDuration += frameDurationNs
            }
            if (!canceled) {
                // Time left to fill, in microseconds, before fifteen seconds have passed since
                // encoding started.
                val time = (endTimeLimit - (System.currentTimeMillis() - startEncodeTime) * 1000).toFloat()
                if (time > 0) {
                    // Spreads the left time over the remaining progress ticks. Example: 4 seconds
                    // spent, 450 total and 301 rendered frames give 11000000 / 149, about 73826
                    // microseconds, so each tick sleeps 73 ms. If no ticks remain, the loop
                    // doesn't run.
                    var i = totalFrames - renderedFrames
                    val timeSleep = time / i
                    while (i > 0) {
                        generationListener!!.onGenerationProgress()
                        Thread.sleep((timeSleep / 1000).toLong())
                        i--
                    }
                }
                // The final drain with true comes after all frames, then the encoder is released
                // before the file is moved.
                videoEncoderCore.drainEncoder(true, totalDuration)
                videoEncoderCore.release()
                endVideo(true, false)
                totalDuration = 0
                System.gc()
            }
        }
    }

    @Throws(IOException::class)
    fun setBackgroundImageUri(imageUri: Uri?) {
        // Decodes the image, turns it upright when rotateBitmapToVertical returns a bitmap, and
        // keeps the decoded one when it returns null.
        backgroundImage = ImageUtils.getBitmapFromUri(context!!, imageUri!!)
        var scaledBitmap = CommonUtils.rotateBitmapToVertical(context, backgroundImage!!, imageUri)
        if (scaledBitmap == null) scaledBitmap = backgroundImage
        backgroundImage = scaledBitmap
        backgroundImage?.let { bitmap ->
            imageSizePoint[bitmap.width.toFloat()] = bitmap.height.toFloat()
            val scaledSize = Point()
            // The longer side is kept and the shorter one is scaled to match, then made even by
            // dropping one pixel. Example: 4000x3001 gives 4000 * 0.75025 = 3001, trimmed to 3000.
            if (bitmap.width > bitmap.height) {
                scaledSize.x = bitmap.width
                scaledSize.y = (scaledSize.x * (bitmap.height.toFloat() / bitmap.width)).toInt()
                if (scaledSize.y % 2 != 0) {
                    scaledSize.y--
                }
            } else {
                scaledSize.y = bitmap.height
                scaledSize.x = (scaledSize.y * (bitmap.width.toFloat() / bitmap.height)).toInt()
                if (scaledSize.x % 2 != 0) {
                    scaledSize.x--
                }
            }
            backgroundImage = Bitmap.createScaledBitmap(bitmap, scaledSize.x, scaledSize.y, false)
            // Recorded from the rescaled bitmap, so the fit and crop sizes use its even
            // dimensions.
            imageSizePoint[backgroundImage?.width?.toFloat() ?: 0f] = backgroundImage?.height?.toFloat() ?: 0f
        }
    }

    /**
     * Replaces the listener given to the constructor.
     */
    fun setGenerationListener(generationListener: VideoGenerationListener) {
        this.generationListener = generationListener
    }
}
