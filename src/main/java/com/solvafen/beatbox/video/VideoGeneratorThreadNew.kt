/*
 * Renders a slideshow video on a background thread. Each URI in imageUris is shown for an equal
 * share of durationNS, scaled by the chosen VideoScaleType, overlaid with optional text and a
 * watermark, and encoded frame by frame through VideoEncoder into a temporary file. run() first
 * sets up the encoder and the shared bitmap and canvas, then advances totalDuration by one frame
 * per pass. It loads and rescales a new image through setBackgroundImageUri and
 * updateResultDrawingImage only when the image index advances, and it redraws the canvas only when
 * the drawn image changes. On success the temporary file is renamed to outputFile and handed to
 * the media scanner; on cancel, encoder setup failure or encoding failure it is deleted instead.
 */
package com.solvafen.beatbox.video

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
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

/**
 * context is dereferenced with !! in init and in setBackgroundImageUri, so construction needs a
 * non-null context despite the nullable type.
 */
class VideoGeneratorThreadNew(
    private val context: Context?,
    private val outputFile: File,
    private val durationNS: Long,
    private var videoPreviewEditorParams: VideoPreviewEditorParams,
    private var generationListener: VideoGenerationListener?
) : Thread() {

    /**
     * Toasts and the end callback are posted here because run() executes on this worker thread.
     */
    private val uiThreadHandler = Handler(Looper.getMainLooper())

    private val appName: String = context?.getString(R.string.app_name_2) ?: ""
    private val surfacePaint: Paint = Paint()
    private val watermarkPaint: Paint = Paint()
    private val appNameBounds: Rect = Rect()
    private val mainThreadHandler = Handler(Looper.getMainLooper())
    private val watermarkPosition: PointF = PointF()
    private val textInitialPosition: PointF = PointF()
    /**
     * Index into imageUris of the image now loaded in backgroundImage. The value -1 means nothing
     * is loaded yet, so the first pass, at index 0, triggers a load.
     */
    private var drawingImageIndex: Int = -1
    private var previousDrawingImageIndex: Int = -1
    internal lateinit var textStaticLayout: StaticLayout
    var backgroundImage: Bitmap? = null
    /**
     * backgroundImage rescaled to resultDrawingImageSize; this is the bitmap the frame loop
     * centers on the canvas.
     */
    var resultBackgroundImage: Bitmap? = null
    /**
     * Blurred cover-sized backdrop drawn behind the image in BLUR_FIT; it is set to null for
     * COLOR_FIT.
     */
    var backgroundBlurImage: Bitmap? = null
    /**
     * Pixel size of the current backgroundImage and the input to both drawing-size methods, so
     * setBackgroundImageUri must set it before they run.
     */
    var imageSizePoint: PointF = PointF()

    var resultDrawingImageSize: PointF = PointF()

    private val textPaint: TextPaint
    private val tempGenerationFile: File

    /**
     * Presentation time of the frame being produced. It advances by frameDurationNs each loop pass
     * and is also passed to finishEncode.
     */
    private var totalDuration: Long = 0L


    private var watermarkBitmap: Bitmap? = null

    /**
     * textPaint must be configured before initStaticLayout, which builds and measures the layout
     * with it.
     */
    init {
        textPaint = TextPaint()
        textPaint.textSize = videoPreviewEditorParams.textSize
        textPaint.color = Color.WHITE
        textPaint.typeface = videoPreviewEditorParams.typeface
        initStaticLayout()
        val appDirectory = FileContentHelper.getAppDirectory(context!!)
        tempGenerationFile = File(appDirectory, "tempgenerationfile.mp4")

        surfacePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
        if (context != null)
            watermarkBitmap = ImageUtils.getBitmapFromVector(context, R.drawable.ic_logo)
        if (watermarkBitmap != null) {
            // Bottom-right corner with a 10 px margin: a 1080x1920 video and a 200x100 logo give
            // (870, 1810).
            watermarkPosition.set(
                videoPreviewEditorParams.videoSize.x - watermarkBitmap!!.width - 10f,
                videoPreviewEditorParams.videoSize.y - watermarkBitmap!!.height - 10f
            )
        }

    }

    private fun computeCropDrawingSize(): PointF {
        val result = PointF()
        // The side with the larger scale ratio to the video is matched, and the other side follows
        // the image ratio. Video 1080x1920 with image 1000x500: ratios 1.08 and 3.84, so height
        // 1920 and width 3840.
        if ((videoPreviewEditorParams.videoSize.x / imageSizePoint.x) > (videoPreviewEditorParams.videoSize.y / imageSizePoint.y)) {
            result.x = videoPreviewEditorParams.videoSize.x
            result.y = (imageSizePoint.y / imageSizePoint.x) * videoPreviewEditorParams.videoSize.x
        } else {
            result.y = videoPreviewEditorParams.videoSize.y
            result.x = (imageSizePoint.x / imageSizePoint.y) * videoPreviewEditorParams.videoSize.y
        }
        // An odd integer part is raised to the next even number, so 3841.5 becomes 3842. An even
        // integer part keeps its fraction, which the callers' toInt() drops.
        if (result.y.toInt() % 2 != 0) {
            result.y = result.y.toInt() + 1f
        }
        if (result.x.toInt() % 2 != 0) {
            result.x = result.x.toInt() + 1f
        }
        return result
    }

    /**
     * Matches the side with the smaller ratio so the whole image fits inside the video, with bars
     * on the other axis. A 1080x1920 video with a 1000x500 image gives ratios 1.08 and 3.84, so
     * the result is 1080x540, leaving 690 px above and below.
     */
    private fun computeFitDrawingSize(): PointF {
        val result = PointF()
        if ((videoPreviewEditorParams.videoSize.x / imageSizePoint.x) < (videoPreviewEditorParams.videoSize.y / imageSizePoint.y)) {
            result.x = videoPreviewEditorParams.videoSize.x
            result.y = (imageSizePoint.y / imageSizePoint.x) * videoPreviewEditorParams.videoSize.x
        } else {
            result.y = videoPreviewEditorParams.videoSize.y
            result.x = (imageSizePoint.x / imageSizePoint.y) * videoPreviewEditorParams.videoSize.y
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
     * The source is scaled to the crop size so it covers the whole frame, then blurred by
     * ImageUtils.fastblur.
     */
    private fun createBlurBackgroundImage(backgroundImage: Bitmap) {
        val resultSize = computeCropDrawingSize()
        val scaledBitmap =
            Bitmap.createScaledBitmap(
                backgroundImage,
                resultSize.x.toInt(),
                resultSize.y.toInt(),
                true
            )
        backgroundBlurImage = ImageUtils.fastblur(scaledBitmap, 1.1f, 45)
    }

    /**
     * Resets per-run state and allocates the video-sized ARGB bitmap that every frame is drawn
     * into and encoded from. On failure videoEncoder stays null, which run() checks.
     */
    private fun createEncoder() {
        try {
            encoderErrorReported = false
            drawingImageIndex = -1
            previousDrawingImageIndex = -1


            bitmap = Bitmap.createBitmap(
                videoPreviewEditorParams.videoSize.x.toInt(),
                videoPreviewEditorParams.videoSize.y.toInt(),
                Bitmap.Config.ARGB_8888
            )

            canvas = Canvas(bitmap!!)

            videoEncoder = VideoEncoder()
            videoEncoder!!.init(
                tempGenerationFile.path,
                videoPreviewEditorParams.videoSize,
                videoPreviewEditorParams.frameRate.frameRate.toInt()
            )


        } catch (e: IOException) {
            // Only the encoder is cleared here; run() then shows the retry message and ends the
            // video.
            e.printStackTrace()
            videoEncoder = null
        } catch (e: MediaCodec.CodecException) {
            // A codec rejection gets its own message and sets encoderErrorReported, so run()
            // neither posts a second toast nor calls endVideo again.
            videoEncoder = null
            encoderErrorReported = true
            uiThreadHandler.post {
                Toast.makeText(
                    context,
                    R.string.myabe_unsupported_video_size,
                    Toast.LENGTH_LONG
                )
                    .show()
            }
            endVideo(false, true)
        }
    }

    /**
     * When deleteFile is true, the encoder (if any) is finished and the temporary file is
     * discarded; otherwise the file becomes outputFile and is registered with the media scanner.
     * Either way the listener gets the result on the main thread.
     */
    private fun endVideo(result: Boolean, deleteFile: Boolean) {
        if (deleteFile) {
            videoEncoder?.finishEncode(totalDuration)
            tempGenerationFile.delete()
        } else {
            tempGenerationFile.renameTo(outputFile)
            // After a successful rename the temporary path no longer exists, so this delete only
            // has an effect when renameTo returned false.
            tempGenerationFile.delete()
            MediaScannerConnection.scanFile(context, arrayOf(outputFile.absolutePath), null, null)
        }
        uiThreadHandler.post {
            generationListener?.onGenerationEnd(result)
        }
    }

    private var canvas: Canvas? = null // Canvas to draw bitmaps to.
    @Volatile
    private var canceled: Boolean = false // Boolean to track if video creation has been canceled.
    /**
     * Set when createEncoder has already told the user about a codec error, so run() skips its
     * generic message.
     */
    private var encoderErrorReported: Boolean = false
    private var videoEncoder: VideoEncoder? = null // The encoder that creates the final video.
    private var bitmap: Bitmap? = null // Bitmap thats drawn to canvas and encoded.
    /**
     * Time of the last encoded frame, used to keep encoded frames at least frameDurationNs apart.
     */
    private var lastSuccessfulFrameTimeNs: Long = 0L
    private var frameDurationNs: Long = 0L

    /**
     * Wraps the text to the full video width with the requested alignment inside it. Because the
     * layout width equals the video width, the x offset is 0. The y offset centers the block: a
     * 200 px tall layout in a 1920 px frame starts at y 860.
     */
    private fun initStaticLayout() {
        val text = videoPreviewEditorParams.text ?: ""
        textStaticLayout = StaticLayout.Builder.obtain(
            text, 0, text.length,
            textPaint,
            videoPreviewEditorParams.videoSize.x.toInt()
        )
            .setAlignment(videoPreviewEditorParams.alignment)
            .build()

        textInitialPosition.set(
            (videoPreviewEditorParams.videoSize.x - textStaticLayout.width) / 2,
            (videoPreviewEditorParams.videoSize.y - textStaticLayout.height) / 2
        )
    }

    /**
     * Only raises the flag. The loop sees it at the start of its next pass, ends the video with
     * the file deleted and reports false.
     */
    fun cancelGeneration() {
        canceled = true
    }

    override fun run() {
        super.run()
        createEncoder()
        // One second in microseconds divided by the frame rate, so 30 fps gives 33333.
        // totalDuration and durationNS are stepped and compared in this same unit.
        frameDurationNs = TimeUnit.SECONDS.toMicros(1) / videoPreviewEditorParams.frameRate.frameRate
        val frameCount = (durationNS / frameDurationNs).toInt()
        // Unlike onGenerationEnd, this callback runs on the generation thread.
        generationListener?.onGenerationStarted(frameCount)
        try {
            // Only an IOException in createEncoder reaches here without an earlier report, so the
            // user is asked to retry and the temporary file is discarded.
            if (this.videoEncoder == null) {
                if (context != null && !encoderErrorReported) {
                    uiThreadHandler.post { Toast.makeText(context, context.getString(R.string.please_try_again), Toast.LENGTH_SHORT).show() }
                    endVideo(false, true)
                }
            }
        } catch (e: RuntimeException) {
        }
        if (this.videoEncoder != null) {
            // Integer division gives each image an equal slice: 9,000,000 over 3 images gives
            // 3,000,000 each.
            val photoDuration = durationNS / videoPreviewEditorParams.imageUris.size
            // Image index the canvas content was last drawn for; a differing index triggers a redraw.
            var lastDrawnImageIndex = -1
            var endedByCancel = false
            while (true) {
                // The check is strict, so a frame at exactly durationNS is still encoded.
                if (totalDuration > durationNS) {
                    break;
                }
                if (canceled) {
                    endedByCancel = true
                    endVideo(false, true)
                    break;
                }

                // At t = 6,000,000 with 3,000,000 slices this gives index 2. The index rises only
                // when a slice boundary is crossed, so each image is loaded once per slice.
                val currentImageIndex = (totalDuration / photoDuration).toInt()
                val previousImageIndex = drawingImageIndex
                if (currentImageIndex > previousImageIndex) {
                    drawingImageIndex = currentImageIndex
                    // At the final timestamp the index can equal the list size, so it is clamped
                    // to the last image.
                    if (drawingImageIndex >= videoPreviewEditorParams.imageUris.size)
                        drawingImageIndex = videoPreviewEditorParams.imageUris.size - 1
                    setBackgroundImageUri(videoPreviewEditorParams.imageUris.get(drawingImageIndex))
                    updateResultDrawingImage()
                    // Setting this to the old index makes it differ from the newly loaded one,
                    // which forces the redraw below.
                    lastDrawnImageIndex = previousImageIndex
                }
                // With the fixed step at the end of the loop, the gap since the last encoded frame
                // equals frameDurationNs on every pass, so every pass encodes a frame.
                if (totalDuration == 0L || (this.totalDuration - lastSuccessfulFrameTimeNs) >= this.frameDurationNs) {
                    // The canvas keeps its pixels between passes, so frames within one image slice
                    // re-encode the same bitmap without redrawing.
                    if (lastDrawnImageIndex != drawingImageIndex) {
                        // SRC mode overwrites every pixel, clearing the previous image and its
                        // transparency.
                        canvas?.drawColor(Color.BLACK, PorterDuff.Mode.SRC)
                        resultBackgroundImage?.let {
                            when (videoPreviewEditorParams.scaleType) {
                                // The fill color covers the bars left by the fitted size, then the
                                // image is centered on top.
                                VideoScaleType.COLOR_FIT -> {
                                    //fit color
                                    canvas?.drawColor(videoPreviewEditorParams.fitBackgroundColor)

                                    //draw background image
                                    canvas?.drawBitmap(
                                        it,
                                        (videoPreviewEditorParams.videoSize.x - it.width) / 2,
                                        (videoPreviewEditorParams.videoSize.y - it.height) / 2,
                                        null
                                    )
                                }
                                // The blurred backdrop fills the frame first, and the fitted image
                                // is centered over it.
                                VideoScaleType.BLUR_FIT -> {
                                    //draw blur background image
                                    backgroundBlurImage?.let { backgroundImage ->
                                        canvas?.drawBitmap(
                                            backgroundImage,
                                            (videoPreviewEditorParams.videoSize.x - backgroundImage.width) / 2,
                                            (videoPreviewEditorParams.videoSize.y - backgroundImage.height) / 2,
                                            null
                                        )
                                    }

                                    //draw background image
                                    canvas?.drawBitmap(
                                        it,
                                        (videoPreviewEditorParams.videoSize.x - it.width) / 2,
                                        (videoPreviewEditorParams.videoSize.y - it.height) / 2,
                                        null
                                    )
                                }
                                // The crop-size image is at least as large as the frame, so the
                                // offset is negative on the overflowing axis: 3840 wide in 1080
                                // gives x = -1380.
                                VideoScaleType.CROP_FILL -> {
                                    //draw background image
                                    canvas?.drawBitmap(
                                        it,
                                        (videoPreviewEditorParams.videoSize.x - it.width) / 2,
                                        (videoPreviewEditorParams.videoSize.y - it.height) / 2,
                                        null
                                    )
                                }
                            }
                        }

                        // Drawn at the centered position plus the user's drag offset; save and
                        // restore keep the translation from affecting the watermark.
                        if (videoPreviewEditorParams.text?.isNotEmpty() == true) {
                            //draw text
                            canvas?.save()
                            canvas?.translate(
                                textInitialPosition.x + videoPreviewEditorParams.textDragX,
                                textInitialPosition.y + videoPreviewEditorParams.textDragY
                            );
                            textStaticLayout.draw(canvas)
                            canvas?.restore();
                        }

                        // Drawn last so it sits above the image and the text.
                        if (!videoPreviewEditorParams.removeWatermark)
                            canvas?.drawBitmap(
                                watermarkBitmap!!,
                                watermarkPosition.x,
                                watermarkPosition.y,
                                watermarkPaint
                            )
                    }

                    // Recorded before encoding. If encodeImage throws, the run ends immediately
                    // with the temporary file deleted.
                    lastSuccessfulFrameTimeNs = totalDuration
                    try {
                        videoEncoder!!.encodeImage(bitmap!!, totalDuration)
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        endVideo(false, true)
                        return
                    }

                    // Called once per encoded frame, on this thread.
                    generationListener!!.onGenerationProgress()
                    lastDrawnImageIndex = currentImageIndex
                }
                this.totalDuration += this.frameDurationNs
            }
            // A cancelled run was already ended inside the loop, so only a finished loop finalizes
            // the encoder and publishes outputFile.
            if (!endedByCancel) {
                videoEncoder!!.finishEncode(totalDuration)
                endVideo(true, false)
                totalDuration = 0L
                System.gc()
            }
        }
    }

    /**
     * Needs backgroundImage and imageSizePoint from setBackgroundImageUri. It picks the fit or
     * crop size by scale type, builds or clears the blur backdrop, then rescales the image to that
     * size.
     */
    private fun updateResultDrawingImage() {
        if (backgroundImage == null)
            return
        when (videoPreviewEditorParams.scaleType) {
            VideoScaleType.COLOR_FIT -> {
                resultDrawingImageSize = computeFitDrawingSize()
                backgroundBlurImage = null
            }
            VideoScaleType.BLUR_FIT -> {
                resultDrawingImageSize = computeFitDrawingSize()
                backgroundImage?.let { createBlurBackgroundImage(it) }
            }
            VideoScaleType.CROP_FILL -> {
                resultDrawingImageSize = computeCropDrawingSize()
            }
        }
        backgroundImage?.let {
            resultBackgroundImage =
                Bitmap.createScaledBitmap(
                    it,
                    resultDrawingImageSize.x.toInt(),
                    resultDrawingImageSize.y.toInt(),
                    true
                )
        }
    }


    /**
     * Loads the image and lets CommonUtils.rotateBitmapToVertical replace it, keeping the original
     * when that returns null. It then rescales so the derived side is even. Exceptions propagate
     * to run().
     */
    fun setBackgroundImageUri(uri: Uri?) {
        try {
            backgroundImage = ImageUtils.getBitmapFromUri(context!!, uri!!)
            val bitmap =
                CommonUtils.rotateBitmapToVertical(context, backgroundImage!!, uri)
            backgroundImage = bitmap ?: backgroundImage
            if (backgroundImage != null) {
                imageSizePoint.set(
                    backgroundImage!!.width.toFloat(),
                    backgroundImage!!.height.toFloat()
                )
                val size = Point()
                // The longer side keeps its length, and the other side is derived from the aspect
                // ratio, truncated, then lowered to even: 1024x513 becomes 1024x512. An odd longer
                // side is left as is.
                if (backgroundImage!!.width > backgroundImage!!.height) {
                    size.x = backgroundImage!!.width
                    size.y =
                        (size.x * (backgroundImage!!.height.toFloat() / backgroundImage!!.width.toFloat())).toInt()
                    if (size.y % 2 != 0)
                        size.y = size.y - 1
                } else {
                    size.y = backgroundImage!!.height
                    size.x =
                        (size.y * (backgroundImage!!.width.toFloat() / backgroundImage!!.height.toFloat())).toInt()
                    if (size.x % 2 != 0)
                        size.x = size.x - 1
                }
                backgroundImage =
                    Bitmap.createScaledBitmap(backgroundImage!!, size.x, size.y, false)
                // Refreshed to the rescaled size so the drawing-size methods use the final
                // dimensions.
                imageSizePoint.set(
                    backgroundImage?.width?.toFloat() ?: 0f,
                    backgroundImage?.height?.toFloat() ?: 0f
                )
            }
        } finally {

        }
    }

    /**
     * Start and progress callbacks arrive on the generation thread. End arrives on the main
     * thread, with true only when outputFile was written.
     */
    interface VideoGenerationListener {
        fun onGenerationStarted(frameCount: Int)

        fun onGenerationProgress()

        fun onGenerationEnd(result: Boolean)
    }

    //region Custom setters

    fun setGenerationListener(generationListener: VideoGenerationListener) {
        // Replaces the listener given to the constructor. onGenerationProgress is called through
        // !!, so a listener must be present before frames are encoded.
        this.generationListener = generationListener
    }
    //endregion
}
