package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.os.Build
import java.io.ByteArrayOutputStream
import java.io.IOException
import kotlin.math.roundToInt

// Blocking media helpers of VideoEnginePlugin; the plugin runs them on Dispatchers.IO.

/** Duration of the media file in milliseconds. */
internal fun getVideoDurationIo(path: String): Long {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
            ?: throw IOException("No duration for $path")
    } finally {
        retriever.release()
    }
}

/**
 * durationMS, width and height (as stored, before rotation), rotation (degrees), frameRate (0 when
 * unknown) and hasAudio of a video file.
 */
internal fun getVideoInfoIo(path: String): Map<String, Any> {
    val retriever = MediaMetadataRetriever()
    val info = try {
        retriever.setDataSource(path)
        fun meta(key: Int) = retriever.extractMetadata(key)?.toIntOrNull() ?: 0
        mutableMapOf<String, Any>(
            "durationMS" to meta(MediaMetadataRetriever.METADATA_KEY_DURATION),
            "width" to meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
            "height" to meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
            "rotation" to meta(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION),
            "hasAudio" to (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO) == "yes"),
        )
    } finally {
        retriever.release()
    }
    val extractor = MediaExtractor()
    try {
        extractor.setDataSource(path)
        val video = (0 until extractor.trackCount).map { extractor.getTrackFormat(it) }
            .firstOrNull { it.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true }
        info["frameRate"] = if (video?.containsKey(MediaFormat.KEY_FRAME_RATE) == true) frameRateOf(video) else 0
    } finally {
        extractor.release()
    }
    return info
}

/** JPEG thumbnails (fitted into width x height) at the given milliseconds; an empty array where no frame was found. */
internal fun extractFramesIo(path: String, timestamps: List<Int>, width: Int, height: Int): List<ByteArray> {
    val retriever = MediaMetadataRetriever()
    try {
        retriever.setDataSource(path)
        return timestamps.map { ms -> frameAt(retriever, ms * 1000L, width, height)?.let { toJpeg(it) } ?: ByteArray(0) }
    } finally {
        retriever.release()
    }
}

/**
 * One preview per filter type, width x height (centre-cropped), of the photo or of the video frame
 * at timestampMS. The filters themselves are drawn by the GL compositor, which is a stand-in here
 * (CompositorRenderer), so every preview shows the unfiltered picture.
 */
internal fun generateFilterPreviewsIo(
    isPhoto: Boolean, path: String, width: Int, height: Int, timestampMS: Int, filterTypes: List<Int>,
): List<ByteArray> {
    val picture = if (isPhoto) {
        BitmapExifUtil.decodeFileWithOrientation(path)
    } else {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(timestampMS * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } finally {
            retriever.release()
        }
    } ?: throw IOException("No picture in $path")
    val preview = toJpeg(ThumbnailUtils.extractThumbnail(picture, width, height))
    return filterTypes.map { preview }
}

/** The format's frame rate, which many recordings store as a float. */
internal fun frameRateOf(format: MediaFormat): Int = try {
    format.getInteger(MediaFormat.KEY_FRAME_RATE)
} catch (e: ClassCastException) {
    format.getFloat(MediaFormat.KEY_FRAME_RATE).roundToInt()
}

private fun frameAt(retriever: MediaMetadataRetriever, timeUs: Long, width: Int, height: Int): Bitmap? {
    if (Build.VERSION.SDK_INT >= 27) {
        return retriever.getScaledFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, width, height)
    }
    val full = retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC) ?: return null
    val scale = minOf(width.toFloat() / full.width, height.toFloat() / full.height)
    return Bitmap.createScaledBitmap(full, (full.width * scale).toInt().coerceAtLeast(1), (full.height * scale).toInt().coerceAtLeast(1), true)
}

private fun toJpeg(bitmap: Bitmap): ByteArray {
    val out = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out)
    return out.toByteArray()
}
