/*
 * Moves media between the app and Android's shared MediaStore collections: it copies private audio
 * and video files into them, resolves display names and absolute paths for content URIs, lists
 * device images and videos, and deletes or renames single items. Every query or insert picks its
 * path column by SDK level, with RELATIVE_PATH from Q (API 29) and the absolute DATA path below
 * it. The suspend functions move their own work to Dispatchers.IO, so callers may invoke them from
 * the main thread. When delete or rename throws SecurityException, the user is asked for consent
 * through the caller's launcher. The functions share no state, so they can be called in any order.
 */
package com.solvafen.beatbox.utils.common

import android.app.RecoverableSecurityException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.fragment.app.FragmentActivity

import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.image.DeviceImage
import com.solvafen.beatbox.model.local.video.DeviceVideo
import com.solvafen.beatbox.utils.media.AudioFormat

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Inserts a new audio row, then streams srcInternalFile into the output stream the resolver opens
 * for it. success receives the uri and a path built by joining strings rather than read back from
 * MediaStore: for relativePath "Music/Beats" and displayName "take.mp3" it is the external storage
 * root + "/Music/Beats/take.mp3". success runs on an IO thread. IOExceptions are printed and
 * swallowed, so the withContext value is the uri only when the copy succeeds.
 */
suspend fun copyAudioToExternal(
    context: Context,
    srcInternalFile: File,
    displayName: String,
    relativePath: String,
    audioDuration: Int,
    audioFormat: AudioFormat,
    success: (Uri, String) -> Unit
) = withContext(Dispatchers.IO) {
    // Q and later name the primary external volume explicitly, while older releases only offer
    // EXTERNAL_CONTENT_URI.
    val audioCollection =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Audio.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        } else {
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    val contentValues = ContentValues().apply {
        put(MediaStore.Audio.Media.DISPLAY_NAME, displayName)
        // Below Q, MediaStore has no RELATIVE_PATH column and takes the file's whole path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath)
        else put(MediaStore.Audio.Media.DATA, File(Environment.getExternalStorageDirectory(), relativePath).apply { mkdirs() }.path + "/$displayName")
        put(MediaStore.Audio.Media.MIME_TYPE, audioFormat.mimeType)
        // The key comes from the Video class but names the same duration column shared by both
        // media types.
        put(MediaStore.Video.Media.DURATION, audioDuration)
    }
    try {
        context.contentResolver.run {
            // A null insert becomes an IOException that reaches the outer catch, where no row
            // exists yet and there is nothing to delete.
            val uri = insert(audioCollection, contentValues)
                ?: throw IOException("Couldn't create MediaStore entry")
            // From here on a row exists, so the inner catch must remove it on failure to leave no
            // empty entry behind.
            try {
                (openOutputStream(uri) ?: throw IOException("Couldn't open output stream")).use { os ->
                    srcInternalFile.inputStream().use { ins ->
                        val buffer = ByteArray(1024)
                        var l: Int
                        // The also block stores the byte count in l before the comparison, so each
                        // write copies only what was read. A 2500-byte file is copied as 1024,
                        // 1024 and 452 bytes, and then read returns -1.
                        while (ins.read(buffer).also { l = it } != -1) {
                            os?.write(buffer, 0, l)
                        }
                    }
                    // success is called before this use block ends, which means the output stream
                    // is still open at that moment.
                    success.invoke(uri, Environment.getExternalStorageDirectory().path+"/$relativePath/$displayName")
                }
                // uri is the value of run and so becomes the value of withContext.
                uri
            } catch (e: IOException) {
                // A failed copy is logged. success is not called, and the entry inserted above is
                // removed from MediaStore.
                delete(uri, null, null)
                e.printStackTrace()
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Does the same as copyVideoToExternal's audio counterpart, but with a fixed folder and MIME type,
 * and success receives only the uri, on an IO thread. A failed insert or copy is printed, and a
 * row that was already inserted is deleted again.
 */
suspend fun copyVideoToExternal(
    context: Context,
    srcInternalFile: File,
    displayName: String,
    videoDuration: Int,
    success: (Uri) -> Unit
) = withContext(Dispatchers.IO) {
    val videoCollection =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
    val contentValues = ContentValues().apply {
        put(MediaStore.Video.Media.DISPLAY_NAME, displayName)
        // Every video goes into Movies/ZazaVideos, stored as mp4, whatever displayName holds.
        // Below Q, MediaStore has no RELATIVE_PATH column and takes the file's whole path instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES+"/ZazaVideos")
        else put(MediaStore.Video.Media.DATA, File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ZazaVideos").apply { mkdirs() }.path + "/$displayName")
        put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        put(MediaStore.Video.Media.DURATION, videoDuration)
    }
    try {
        context.contentResolver.run {
            val uri = insert(videoCollection, contentValues)
                ?: throw IOException("Couldn't create MediaStore entry")
            try {
                (openOutputStream(uri) ?: throw IOException("Couldn't open output stream")).use { os ->
                    srcInternalFile.inputStream().use { ins ->
                        val buffer = ByteArray(1024)
                        var l: Int
                        while (ins.read(buffer).also { l = it } != -1) {
                            os?.write(buffer, 0, l)
                        }
                    }
                    // This call also happens while the output stream is still open.
                    success.invoke(uri)
                }
                uri
            } catch (e: IOException) {
                delete(uri, null, null)
                e.printStackTrace()
            }
        }
    } catch (e: IOException) {
        e.printStackTrace()
    }
}

/**
 * Reads DISPLAY_NAME from the first row only. A null cursor throws FileNotFoundException carrying
 * the uri text. A cursor with no rows, or a null name, yields "". getColumnIndexOrThrow throws
 * IllegalArgumentException if the provider does not return the column.
 */
@Throws(FileNotFoundException::class)
fun getFileName(context: Context, uri: Uri): String {
    var result: String? = null
    val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
    // use also closes the cursor when the check below throws.
    cursor.use {
        if (it == null) {
            throw FileNotFoundException(uri.toString())
        } else {
            if (it.moveToFirst() ) {
                val columnIndex = it.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                result = it.getString(columnIndex)
            }
        }
    }
    return result ?: ""
}

/**
 * Tries to rebuild an absolute filesystem path for uri. If the query returns no row, it falls back
 * to uri.path itself. It returns null when no branch produces a path.
 */
fun getFilePath(context: Context, uri: Uri): String? {
    val projection = arrayOf<String?>(
        MediaStore.Files.FileColumns._ID,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            MediaStore.Files.FileColumns.RELATIVE_PATH
        else MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME
    )
    val cursor = context.contentResolver.query(uri, projection, null, null, null)
    cursor.use { cursor ->
        if (cursor != null && cursor.moveToFirst()) {
            val displayNameColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)
            var displayName: String? = null
            if (displayNameColumn >= 0) {
                displayName = cursor.getString(displayNameColumn)
            }

            var filePath: String? = null
            var pathIncomplete = false
            // On Q the path is always built by concatenation, so a null RELATIVE_PATH or name
            // shows up as the text "null" instead of a null string. pathIncomplete records this
            // case for the repair step below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val externalStoragePath = Environment.getExternalStorageDirectory().path
                val index = cursor.getColumnIndex(MediaStore.Files.FileColumns.RELATIVE_PATH)
                pathIncomplete = cursor.isNull(index) || displayName == null
                filePath =
                    externalStoragePath.toString() + "/" + (if (cursor.isNull(index)) null else cursor.getString(
                        index
                    )) + "/" + displayName
            }

            // This fallback only runs below Q, because the Q branch never leaves filePath null.
            if (filePath == null) {
                val index = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                filePath = if (cursor.isNull(index)) null else cursor.getString(index)
            }

            // Repairs a Q path built from missing columns by using whatever follows
            // "external_files/" in the uri, which is 15 characters long. For
            // ".../external_files/Download/a.mp3" the result is the root + "/Download/a.mp3". A
            // uri without that segment gives null.
            if (filePath != null && pathIncomplete) {
                if (uri.toString().indexOf("external_files/") < 0) return null
                val externalStoragePath = Environment.getExternalStorageDirectory().path
                val relativePath =
                    uri.toString().substring(uri.toString().indexOf("external_files/") + 15)
                return externalStoragePath.toString() + "/" + relativePath
            }

            return filePath
        } else {
            // Without a row, uri.path is used directly when such a file exists. Otherwise a
            // "/file/" segment is collapsed, so "/root/file/sdcard/a.mp3" becomes
            // "/root/sdcard/a.mp3".
            if (uri.path?.let { File(it).exists() } == true) {
                return uri.path
            } else {
                if (uri.path?.contains("/file/") == true) {
                    return uri.path?.replace("/file/", "/")
                }
            }
        }
    }
    return null
}

/**
 * Passes on only the uri that FileUtils.addFileToMediaLibrary hands to its callback, and drops the
 * first argument.
 */
fun getFileUri(context: Context,path: String, callback: (uri: Uri) -> Unit) {
    FileUtils.addFileToMediaLibrary(context, File(path)) { _, uri ->
        callback.invoke(uri)
    }
}

/**
 * Lists images, most recently modified first. A null or empty folderPath lists all of them. Every
 * value except the id is read as a string. Rows are dropped when they have no id or size, and
 * below Q also when DATA is null.
 */
suspend fun queryImagesOnDevice(context: Context, folderPath: String?): List<DeviceImage> {
    val deviceImages = ArrayList<DeviceImage>()
    withContext(Dispatchers.IO) {
        val imageProjection = arrayOf(
            MediaStore.Images.Media._ID,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.WIDTH,
            MediaStore.Images.Media.HEIGHT,
            MediaStore.Images.Media.DATE_MODIFIED
        )
        var imageSelection: String? = null
        val imageSelectionArgs: Array<String>?
        if (folderPath.isNullOrEmpty()) {
            imageSelectionArgs = null
        } else {
            // Only direct children of the folder, subfolders are excluded
            imageSelection =
                "${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA} LIKE ?"
            imageSelection +=
                " AND ${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH else MediaStore.Images.Media.DATA} NOT LIKE ?"
            // Example with folderPath "DCIM/": the arguments are "DCIM/%" and "DCIM/%/%". "DCIM/"
            // matches the first pattern and not the second, so it is kept. "DCIM/Camera/" matches
            // the second, so it is excluded.
            val subfolderSelection = "$folderPath%/%"
            imageSelectionArgs = arrayOf("$folderPath%", subfolderSelection)
        }
        val imageSortOrder =
            "${MediaStore.Images.Media.DATE_MODIFIED} DESC"
        val imageCursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            imageProjection,
            imageSelection,
            imageSelectionArgs,
            imageSortOrder
        )
        imageCursor?.use { cursor ->
            while(cursor.moveToNext()){
                val idIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
                val imageId = if (idIndex >= 0) cursor.getLong(idIndex) else null
                val displayNameIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                val imageDisplayName = if (displayNameIndex >= 0) cursor.getString(displayNameIndex) else null
                var imageFilePath: String? = null

                // As in getFilePath, the path is joined from root, RELATIVE_PATH and name, so on Q
                // it is never null and the DATA fallback only runs on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val externalStoragePath = Environment.getExternalStorageDirectory().path
                    val index = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                    imageFilePath =
                        externalStoragePath.toString() + "/" + (if (cursor.isNull(index)) null else cursor.getString(index)) + "/" + imageDisplayName
                }

                if (imageFilePath == null) {
                    val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    imageFilePath = if (cursor.isNull(index)) null else cursor.getString(index)
                    if (imageFilePath == null) continue
                }

                val imageSizeIndex = cursor.getColumnIndex(MediaStore.Images.Media.SIZE)
                val imageSize = if (imageSizeIndex >= 0) cursor.getString(imageSizeIndex) else null

                val imageMimeTypeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)
                val imageMimeType = if (imageMimeTypeIndex >= 0) cursor.getString(imageMimeTypeIndex) else null

                val imageWidthIndex = cursor.getColumnIndex(MediaStore.Images.Media.WIDTH)
                val imageWidth = if (imageWidthIndex >= 0) cursor.getString(imageWidthIndex) else null

                val imageHeightIndex = cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT)
                val imageHeight = if (imageHeightIndex >= 0) cursor.getString(imageHeightIndex) else null

                val imageDateModifiedIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED)
                val imageDateModified = if (imageDateModifiedIndex >= 0) cursor.getString(imageDateModifiedIndex) else null

                // The item uri is the collection uri with the row id appended, for example
                // ".../images/media/42" for id 42.
                val contentUri: Uri? = imageId?.let {
                    ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        it
                    )
                }

                // If the name, MIME type or date is missing it becomes "", while width and height
                // stay null. The !! is backed by the continue above.
                if (imageSize != null && imageId != null && contentUri != null) {
                    deviceImages.add(DeviceImage(imageId, contentUri, imageFilePath!!, imageDisplayName ?: "", imageSize, imageMimeType ?: "", imageWidth, imageHeight, imageDateModified ?: ""))
                }
            }
            cursor.close()
        }
    }
    return deviceImages
}

/**
 * Works like queryImagesOnDevice, with three differences: a non-null folderPath is matched only as
 * a prefix, so items in subfolders are included; an empty folderPath becomes "%" and matches any
 * non-null path; and the list is sorted by DATE_ADDED while DATE_MODIFIED is only read.
 */
suspend fun queryVideosOnDevice(context: Context,folderPath: String?): List<DeviceVideo> {
    val deviceVideos = ArrayList<DeviceVideo>()
    withContext(Dispatchers.IO) {
        val videoProjection = arrayOf(
            MediaStore.Video.Media._ID,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.RELATIVE_PATH else MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media.DATE_MODIFIED
        )
        val videoSelection: String? = if (folderPath != null) "${if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Video.Media.RELATIVE_PATH else MediaStore.Video.Media.DATA} like ?" else null
        var videoSelectionArgs = if (folderPath != null) arrayOf("$folderPath%") else null
        val videoSortOrder =
            "${MediaStore.Video.Media.DATE_ADDED} DESC"
        val videoCursor = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            videoProjection,
            videoSelection,
            videoSelectionArgs,
            videoSortOrder
        )
        videoCursor?.use { cursor ->
            while(cursor.moveToNext()){
                val idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID)
                val videoId = if (idIndex >= 0) cursor.getLong(idIndex) else null
                val displayNameIndex = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
                val videoDisplayName = if (displayNameIndex >= 0) cursor.getString(displayNameIndex) else null
                var videoFilePath: String? = null

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val externalStoragePath = Environment.getExternalStorageDirectory().path
                    val index = cursor.getColumnIndex(MediaStore.Video.Media.RELATIVE_PATH)
                    videoFilePath =
                        externalStoragePath.toString() + "/" + (if (cursor.isNull(index)) null else cursor.getString(index)) + "/" + videoDisplayName
                }

                if (videoFilePath == null) {
                    val index = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                    videoFilePath = if (cursor.isNull(index)) null else cursor.getString(index)
                    if (videoFilePath == null) continue
                }

                val videoSizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE)
                val videoSize = if (videoSizeIndex >= 0) cursor.getString(videoSizeIndex) else null

                val videoMimeTypeIndex = cursor.getColumnIndex(MediaStore.Video.Media.MIME_TYPE)
                val videoMimeType = if (videoMimeTypeIndex >= 0) cursor.getString(videoMimeTypeIndex) else null

                val videoWidthIndex = cursor.getColumnIndex(MediaStore.Video.Media.WIDTH)
                val videoWidth = if (videoWidthIndex >= 0) cursor.getString(videoWidthIndex) else null

                val videoHeightIndex = cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)
                val videoHeight = if (videoHeightIndex >= 0) cursor.getString(videoHeightIndex) else null

                val videoDateModifiedIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED)
                val videoDateModified = if (videoDateModifiedIndex >= 0) cursor.getString(videoDateModifiedIndex) else null

                val contentUri: Uri? = videoId?.let {
                    ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        it
                    )
                }

                if (videoSize != null && videoId != null && contentUri != null) {
                    deviceVideos.add(DeviceVideo(videoId, contentUri, videoFilePath!!, videoDisplayName ?: "", videoSize, videoMimeType ?: "", videoWidth, videoHeight, videoDateModified ?: ""))
                }
            }
            cursor.close()
        }
    }
    return deviceVideos
}

/**
 * Deletes uri on IO and does nothing when uri is null. success is launched on Main inside the
 * withContext scope, so this function only returns after success has run. The number of rows
 * deleted is not checked.
 */
suspend fun removeItemFromScopedStorage(
    context: FragmentActivity,
    uri: Uri?,
    intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>?,
    success: () -> Unit
) {
    if (uri != null) {
        withContext(Dispatchers.IO) {
            try {
                context.contentResolver.delete(uri, null, null)
                launch(Dispatchers.Main) {
                    success.invoke()
                }
            } catch (securityException: SecurityException) {
                // Ask the user for permission to delete the item
                val intentSender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MediaStore.createDeleteRequest(context.contentResolver, listOf(uri)).intentSender
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recoverableSecurityException = securityException as? RecoverableSecurityException
                    recoverableSecurityException?.userAction?.actionIntent?.intentSender
                } else {
                    null
                }
                // When the user is asked, success is not called here. The result arrives through
                // the caller's launcher callback.
                intentSender?.let { sender ->
                    intentSenderLauncher?.launch(
                        IntentSenderRequest.Builder(sender).build()
                    )
                }
            }
        }
    }
}

/**
 * Sets a new display name through update on IO and calls success on Main, using the same pattern
 * as removeItemFromScopedStorage. After a consent request the rename is not retried here, so the
 * caller has to call again once access is granted.
 */
suspend fun renameFileInScopedStorage(
    context: FragmentActivity,
    uri: Uri?,
    newDisplayName: String,
    intentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>?,
    success: () -> Unit
) {
    if (uri != null) {
        withContext(Dispatchers.IO) {
            try {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, newDisplayName)
                }

                context.contentResolver.update(uri, values, null, null)
                launch(Dispatchers.Main) {
                    success.invoke()
                }
            } catch (securityException: SecurityException) {
                // Ask the user for permission to modify the item
                val intentSender = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MediaStore.createWriteRequest(context.contentResolver, listOf(uri)).intentSender
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val recoverableSecurityException = securityException as? RecoverableSecurityException
                    recoverableSecurityException?.userAction?.actionIntent?.intentSender
                } else {
                    null
                }
                intentSender?.let { sender ->
                    intentSenderLauncher?.launch(
                        IntentSenderRequest.Builder(sender).build()
                    )
                }
            }
            catch (e: IllegalArgumentException){
                // The toast is skipped once the activity is finishing, because it is built with
                // the activity as its context.
                if (!context.isFinishing) {
                    launch(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            context.getString(R.string.some_error_happened),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }
}

//These methods are meant to make your if-else clauses shorter based on the SDK version
fun <T> sdk29AndUp(onSdk29: () -> T): T? {
    // onSdk29 only runs on Q and later, and its result is returned. On older releases it is never
    // invoked, and the result is null.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        onSdk29()
    } else null
}

//These methods are meant to make your if-else clauses shorter based on the SDK version
fun <T> sdkVersion(up29: () -> T, low29: () -> Unit, up32: (() -> T)?) {
    // At most one lambda runs. up32 runs above API 32 when it is not null; otherwise up29 runs
    // from Q, and low29 runs below Q. For example, API 33 with a null up32 falls through to up29.
    // The lambda results are discarded.
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2 && up32 != null) {
        up32.invoke()
    } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            up29.invoke()
        } else {
            low29.invoke()
        }
    }
}

/**
 * Same branching as sdkVersion without the up32 case. Because the function is inline, the lambdas
 * are inlined at the call site, and the result of up29 is discarded.
 */
inline fun <T> sdkVersionInline(up29: () -> T, low29: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        up29.invoke()
    } else {
        low29.invoke()
    }
}
