package com.solvafen.beatbox

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import android.util.Size

import com.solvafen.beatbox.utils.common.queryImagesOnDevice
import com.solvafen.beatbox.utils.common.queryVideosOnDevice

import java.io.ByteArrayOutputStream
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Device videos and photos from the MediaStore for the Flutter shell's video_loader channel. Each
 * item is a map: id (Long), uri, path, name, mimeType (String), size (Long), width, height (Int
 * or null), dateModified (Long, seconds), isPhoto (Boolean) and thumbnail (JPEG bytes or null).
 * The queries and thumbnail decoding run on the IO dispatcher.
 */
class NativeVideoLoader(private val context: Context) {

    companion object {
        private const val THUMBNAIL_SIZE = 256
        private const val THUMBNAIL_JPEG_QUALITY = 80
    }

    /** Videos and photos together, newest first. */
    suspend fun loadMediaWithThumbnails(): List<Map<String, Any?>> = withContext(Dispatchers.IO) {
        (loadVideosWithThumbnails() + loadPhotosWithThumbnails())
            .sortedByDescending { it["dateModified"] as Long }
    }

    /** Videos only, newest first. */
    suspend fun loadVideosWithThumbnails(): List<Map<String, Any?>> = withContext(Dispatchers.IO) {
        queryVideosOnDevice(context, null).map {
            mediaMap(it.id, it.uri.toString(), it.path, it.name, it.mimeType, it.size, it.width, it.height, it.date, false)
        }
    }

    private suspend fun loadPhotosWithThumbnails(): List<Map<String, Any?>> =
        queryImagesOnDevice(context, null).map {
            mediaMap(it.id, it.uri.toString(), it.path, it.name, it.mimeType, it.size, it.width, it.height, it.date, true)
        }

    private suspend fun mediaMap(
        id: Long, uri: String, path: String, name: String, mimeType: String,
        size: String, width: String?, height: String?, date: String, isPhoto: Boolean
    ): Map<String, Any?> = mapOf(
        "id" to id,
        "uri" to uri,
        "path" to path,
        "name" to name,
        "mimeType" to mimeType,
        "size" to (size.toLongOrNull() ?: 0L),
        "width" to width?.toIntOrNull(),
        "height" to height?.toIntOrNull(),
        "dateModified" to (date.toLongOrNull() ?: 0L),
        "isPhoto" to isPhoto,
        "thumbnail" to loadThumbnail(id, isPhoto)
    )

    /**
     * The MediaStore thumbnail of a video (or of a photo when isPhoto) as JPEG bytes, or null when
     * the item has none (deleted, unreadable).
     */
    suspend fun loadThumbnail(id: Long, isPhoto: Boolean = false): ByteArray? = withContext(Dispatchers.IO) {
        val bitmap: Bitmap? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val collection = if (isPhoto) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                context.contentResolver.loadThumbnail(
                    ContentUris.withAppendedId(collection, id),
                    Size(THUMBNAIL_SIZE, THUMBNAIL_SIZE),
                    null
                )
            } else if (isPhoto) {
                @Suppress("DEPRECATION")
                MediaStore.Images.Thumbnails.getThumbnail(context.contentResolver, id, MediaStore.Images.Thumbnails.MINI_KIND, null)
            } else {
                @Suppress("DEPRECATION")
                MediaStore.Video.Thumbnails.getThumbnail(context.contentResolver, id, MediaStore.Video.Thumbnails.MINI_KIND, null)
            }
        } catch (e: IOException) {
            null
        }
        bitmap?.let {
            val out = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, THUMBNAIL_JPEG_QUALITY, out)
            it.recycle()
            out.toByteArray()
        }
    }
}
