package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PointF
import android.media.MediaPlayer
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.R
import com.solvafen.beatbox.TwoParamEvent
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.model.local.video.VideoPreviewEditorParams
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.ImageUtils
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import com.solvafen.beatbox.utils.media.VideoFrameRate
import com.solvafen.beatbox.utils.media.VideoRatio
import com.solvafen.beatbox.utils.media.VideoScaleType
import com.solvafen.beatbox.video.VideoGeneratorThread
import java.io.File
import java.io.IOException
import java.util.Collections
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity-scoped state of the music-on-photo editor: the slides, the video settings, the
 * preview bitmaps and the music preview player. startGeneration renders the slides into a silent
 * video and then lays the music under it.
 */
class ExportVideoViewModel(application: Application) : BaseViewModel(application) {
    var audioPreviewMediaPlayer: MediaPlayer? = null
    var isAudioPreviewPlaying = false

    /**
     * The shown slide, turned upright; the preview fits it into videoSize by videoScaleType.
     */
    var resultBackgroundImage: Bitmap? = null

    /**
     * A blurred copy of resultBackgroundImage drawn behind it for BLUR_FIT; null otherwise.
     */
    var backgroundBlurImage: Bitmap? = null
    var showingImagePath: Uri? = null
    val firstImageOrigSize = PointF()
    val slideImagePaths = ArrayList<Uri>()

    var videoRatio = VideoRatio.FULL_HD_LANDSCAPE
        set(value) {
            field = value
            updateVideoSettings()
        }
    val videoSize = PointF(videoRatio.width, videoRatio.height)
    var videoOrientation = videoRatio.orientation
    var videoScaleType = VideoScaleType.CROP_FILL
        private set
    var videoFrameRate = VideoFrameRate.RATE_24
    var fitBackgroundColor = Color.BLACK
    var textColor = Color.WHITE
    var selectedFontPosition = 0

    var exportedSourceFile: File? = null
        private set
    private var videoOutputFile: File? = null
    var videoOutputUri: Uri? = null
        private set
    private var addedText = ""

    val openSubscriptionLiveData = MutableLiveData<BaseEvent<Boolean>>()
    val showGenerationProgressLiveData = MutableLiveData<TwoParamEvent<String, Boolean>>()
    val successVideoCreateLiveData = MutableLiveData<BaseEvent<String>>()

    private var generatorThread: VideoGeneratorThread? = null
    private var isGenerationCanceled = false
    private var isMerging = false

    fun getAddedText(): String = addedText

    fun setAddedText(text: String) {
        addedText = text
    }

    fun setExportedSourceFile(file: File) {
        exportedSourceFile = file
    }

    fun setVideoOutputFile(file: File) {
        videoOutputFile = file
    }

    /**
     * The video size follows the chosen ratio.
     */
    fun updateVideoSettings() {
        videoSize.set(videoRatio.width, videoRatio.height)
    }

    /**
     * Loads the slide off the main thread, then calls back on it with the bitmaps set. Nothing is
     * called back when the image cannot be read.
     */
    fun showSlideImage(uri: Uri, callback: () -> Any?) {
        viewModelScope.launch {
            val scaleType = videoScaleType
            val size = PointF(videoSize.x, videoSize.y)
            val images = withContext(Dispatchers.IO) { loadSlideImages(uri, scaleType, size) } ?: return@launch
            showingImagePath = uri
            resultBackgroundImage = images.first
            backgroundBlurImage = images.second
            callback.invoke()
        }
    }

    /**
     * As showSlideImage, for a new first slide; its original size is kept in firstImageOrigSize.
     */
    fun changeSlideFirstImage(uri: Uri, callback: () -> Any?) {
        showSlideImage(uri) {
            firstImageOrigSize.set(resultBackgroundImage!!.width.toFloat(), resultBackgroundImage!!.height.toFloat())
            callback.invoke()
        }
    }

    /**
     * The shown slide is loaded again, since only BLUR_FIT needs the blurred copy.
     */
    fun setVideoScaleType(scaleType: VideoScaleType, callback: () -> Any?) {
        videoScaleType = scaleType
        val uri = showingImagePath
        if (uri == null) callback.invoke() else showSlideImage(uri, callback)
    }

    fun removeSlide(position: Int) {
        slideImagePaths.removeAt(position)
    }

    fun swapSlideItems(from: Int, to: Int) {
        Collections.swap(slideImagePaths, from, to)
    }

    private fun loadSlideImages(uri: Uri, scaleType: VideoScaleType, size: PointF): Pair<Bitmap, Bitmap?>? {
        val context = getApplication<Application>()
        return try {
            val bitmap = ImageUtils.getBitmapFromUri(context, uri) ?: return null
            // Photos are turned upright from their EXIF data; null means there was nothing to turn.
            val image = CommonUtils.rotateBitmapToVertical(context, bitmap, uri) ?: bitmap
            // As in the generated video, the blur is made from the image scaled to cover the frame,
            // then enlarged by 10 %.
            val coverScale = max(size.x / image.width, size.y / image.height)
            Pair(image, if (scaleType == VideoScaleType.BLUR_FIT) ImageUtils.fastblur(image, 1.1f * coverScale, 45) else null)
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Renders the slides over the music's duration into a silent video named videoName, then
     * merges the music and that video into the output file set by setVideoOutputFile.
     */
    fun startGeneration(params: VideoPreviewEditorParams, videoName: String) {
        val context = getApplication<Application>()
        val sourceFile = exportedSourceFile ?: return
        val outputFile = videoOutputFile ?: return
        isGenerationCanceled = false
        val silentVideo = File(FileContentHelper.getAppDirectory(context), "$videoName.mp4")
        val durationMs = AudioUtils.getAudioDurationFromFile(context, sourceFile)
        showGenerationProgressLiveData.value = TwoParamEvent(context.getString(R.string.creating_video_channel), true)
        generatorThread = VideoGeneratorThread(context, silentVideo, TimeUnit.MILLISECONDS.toMicros(durationMs.toLong()), params,
            object : VideoGeneratorThread.VideoGenerationListener {
                // The thread reports progress from its own thread; -1 steps the progress by one.
                override fun onGenerationProgress() {
                    SimpleExecutor.getInstance().lunchOnUI { onProgressLiveData.value = BaseEvent(-1L) }
                }

                override fun onGenerationStarted(total: Int) {
                    SimpleExecutor.getInstance().lunchOnUI { onProgressStartLiveData.value = BaseEvent(total.toLong()) }
                }

                // Called on the main thread.
                override fun onGenerationEnd(result: Boolean) {
                    generatorThread = null
                    if (!result || isGenerationCanceled) {
                        silentVideo.delete()
                        forceHideProgress()
                        return
                    }
                    mergeMusic(sourceFile, silentVideo, outputFile)
                }
            })
        generatorThread?.start()
    }

    private fun mergeMusic(sourceFile: File, silentVideo: File, outputFile: File) {
        val context = getApplication<Application>()
        isMerging = true
        showGenerationProgressLiveData.value = TwoParamEvent(context.getString(R.string.merging_audio_video_channels), true)
        // FFmpeg does not overwrite without asking, so an earlier export is removed first.
        outputFile.delete()
        audioRepository.audioOnVideo(sourceFile, silentVideo, outputFile, object : ProgressCallback<Long> {
            override fun onProgress(progress: Long?) {
                onProgressLiveData.value = BaseEvent(progress)
            }

            override fun onProgressStart(total: Long?) {
                onProgressStartLiveData.value = BaseEvent(total)
            }
        }, object : ActionCallback<Boolean> {
            // The repository answers from its background thread.
            override fun onSuccess(result: Boolean?) {
                SimpleExecutor.getInstance().lunchOnUI {
                    isMerging = false
                    silentVideo.delete()
                    delayedHideProgress()
                    if (isGenerationCanceled) return@lunchOnUI
                    videoOutputUri = Uri.fromFile(outputFile)
                    successVideoCreateLiveData.value = BaseEvent(outputFile.path)
                }
            }

            override fun onFail(message: String?) {
                SimpleExecutor.getInstance().lunchOnUI {
                    isMerging = false
                    silentVideo.delete()
                    forceHideProgress()
                    if (!isGenerationCanceled) Toast.makeText(context, R.string.fail_to_export, Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    fun cancelGeneration() {
        isGenerationCanceled = true
        generatorThread?.cancelGeneration()
        if (isMerging) audioRepository.cancelRunningProcess()
    }

    /**
     * Stops the music preview and any running generation.
     */
    fun reset() {
        cancelGeneration()
        audioPreviewMediaPlayer?.release()
        audioPreviewMediaPlayer = null
        isAudioPreviewPlaying = false
    }
}
