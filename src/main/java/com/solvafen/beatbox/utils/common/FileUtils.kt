/*
 * Collects the file, stream and media-store helpers used by the project editor and the mixer. They
 * copy between files, assets and content URIs, read and write text, JSON, int lists and serialized
 * objects, measure storage, resolve content URIs to paths and package projects into zip archives.
 * The two cleanup methods compare a project's tracks directory with the files referenced by the
 * head history snapshot or by the current mixer samples, and delete whatever is not matched. The
 * zip methods all write into one ZipOutputStream supplied by the caller. zipDir and
 * zipMixerProject rebuild the track list from the project metadata through MixerMetaDataHelper and
 * MixerTrack, then add each sample source once, tracked by path. Many methods catch I/O errors,
 * print them and return a fallback such as null, false or an empty value, while the ones marked
 * @Throws pass IOException on to the caller.
 */
package com.solvafen.beatbox.utils.common

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.os.StatFs
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log

import com.solvafen.beatbox.history.HistoryHelper
import com.solvafen.beatbox.history.MixerHistoryHelper
import com.solvafen.beatbox.history.StateSnapshot
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.utils.helpers.MixerMetaDataHelper

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.ObjectInputStream
import java.io.OutputStream
import java.nio.channels.FileChannel
import java.nio.charset.Charset
import java.text.DecimalFormat
import java.util.LinkedList
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import net.lingala.zip4j.ZipFile
import net.lingala.zip4j.exception.ZipException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object FileUtils {
    /**
     * Pumps the input into the output 1 KB at a time until read returns -1. Neither stream is
     * closed here, so closing them stays with the caller, as copyAssets does.
     */
    @Throws(IOException::class)
    private fun copyFile(input: InputStream, output: OutputStream) {
        val buffer = ByteArray(1024)
        var read: Int
        while (input.read(buffer).also { read = it } != -1) {
            output.write(buffer, 0, read)
        }
    }

    /**
     * Asks the media scanner to index one file so that it appears in media queries. The MIME type
     * array is null, which lets the scanner infer the type from the file extension. The listener
     * may be null when the caller does not need the completion callback.
     */
    fun addFileToMediaLibrary(context: Context,
                              file: File,
                              onScanCompletedListener: MediaScannerConnection.OnScanCompletedListener?
    ) {
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, onScanCompletedListener)
    }

    /**
     * Does nothing when the history is null or empty, or when the head snapshot has no tracks.
     * Otherwise it deletes every entry of the tracks directory that the head snapshot does not
     * reference. For example, with a snapshot holding x_editing.wav and x_source.wav and a
     * directory that also contains y_editing.wav, only y_editing.wav is removed.
     */
    fun checkAndDeleteEditorUnusedFiles(historyHelper: HistoryHelper?,
                                        projectTracksDirPath: String
    ) {
        // check and delete unused track files from head snapshot (calculate unused files from project history)
        val headSnapshot: StateSnapshot?
        if (historyHelper != null && !historyHelper.isEmpty()) {
            headSnapshot = historyHelper.headSnapshot
            if (headSnapshot != null && !headSnapshot.trackList.isEmpty()) {
                // Both the edited and the source wav of each track count as used, so either one
                // keeps its file on disk.
                val usedFiles: MutableList<File> = ArrayList()
                for (track in headSnapshot.trackList) {
                    usedFiles.add(track.editedMusicWav)
                    usedFiles.add(track.sourceMusicWav)
                }
                val tracksDirectory = File(projectTracksDirPath)
                val tracksDirectoryListFiles = tracksDirectory.listFiles()
                val trackFilesForDelete: MutableList<File> = ArrayList()
                if (tracksDirectoryListFiles != null) {
                    for (trackFile in tracksDirectoryListFiles) {
                        var trackFileUsed = false
                        for (file in usedFiles) {
                            // Matching uses only the file name, not the full path, so a referenced
                            // file stored elsewhere with the same name still protects the entry
                            // here.
                            if (file.name == trackFile.name) {
                                trackFileUsed = true
                                break
                            }
                        }
                        if (!trackFileUsed) {
                            trackFilesForDelete.add(trackFile)
                        }
                    }
                    // Deletion runs only after the whole listing has been classified, so that the
                    // directory is not changed while it is being scanned. A directory that still
                    // has content is left in place, because File.delete fails on it.
                    for (file in trackFilesForDelete) {
                        file.delete()
                    }
                }
            }
        }
    }

    /**
     * Runs only when the mixer history has entries; currentTrackList supplies the samples. An
     * entry of the tracks directory survives only when its full path equals the converted-source
     * path of a current sample whose original source is missing. For example, if a_conv.wav
     * belongs to a sample whose original is gone, it is kept. If b_conv.wav belongs to a sample
     * whose original still exists, it is deleted, and so is any file that no sample names.
     */
    fun checkAndDeleteMixerUnusedFiles(currentTrackList: List<MixerTrack>,
                                       historyHelper: MixerHistoryHelper?,
                                       projectTracksDirPath: String
    ) {
        // delete track files that aren't converted sources of current samples whose original source is missing
        if (historyHelper != null && !historyHelper.isEmpty()) {
            // Null samples are dropped here, so the later !! on each sample never meets null.
            val usedFiles: MutableList<MixerTrackSample?> = ArrayList()
            for (track in currentTrackList) {
                for (sample in track.samples) {
                    if (sample != null) {
                        usedFiles.add(sample)
                    }
                }
            }
            val tracksDirectory = File(projectTracksDirPath)
            val tracksDirectoryListFiles = tracksDirectory.listFiles()
            val trackFilesForDelete: MutableList<File?> = ArrayList()
            if (tracksDirectoryListFiles != null) {
                for (trackFile in tracksDirectoryListFiles) {
                    var trackFileUsed = false
                    for (sample in usedFiles) {
                        val originalSourceConvertedFile = sample!!.getOriginalSourceConvertedFile()
                        // Paths are compared as whole strings, so the converted file path and the
                        // listed file must be built from the same directory path to match.
                        if (originalSourceConvertedFile?.path == trackFile.path &&
                            !sample.originalSourceFileExits()
                        ) {
                            trackFileUsed = true
                            break
                        }
                    }
                    if (!trackFileUsed) {
                        trackFilesForDelete.add(trackFile)
                    }
                }
                // As in the editor cleanup, deletion waits until every entry has been checked, and
                // the result of each delete is ignored.
                for (file in trackFilesForDelete) {
                    file!!.delete()
                }
            }
        }
    }

    /**
     * Copies one bundled asset into outputFile, creating or truncating it; a null outputFile makes
     * the call do nothing. Failures are only logged, so a partly written output file can remain
     * after an error.
     */
    fun copyAssets(context: Context, sourceAssetName: String, outputFile: File?) {
        if (outputFile != null) {
            val assetManager = context.assets
            var input: InputStream? = null
            var output: OutputStream? = null
            try {
                input = assetManager.open(sourceAssetName)
                output = FileOutputStream(outputFile)
                // copyFile does not close either stream, which is why the finally block below
                // closes both, each in its own try so that one failed close does not skip the
                // other.
                copyFile(input, output)
            } catch (e: IOException) {
                Log.e("tag", "Failed to copy asset file: $sourceAssetName", e)
            } finally {
                if (input != null) {
                    try {
                        input.close()
                    } catch (e: IOException) {
                        // NOOP
                    }
                }
                if (output != null) {
                    try {
                        output.close()
                    } catch (e: IOException) {
                        // NOOP
                    }
                }
            }
        }
    }

    /**
     * Returns null on success, or a text describing the failure. Parent directories and the
     * destination file are created first, and FileOutputStream truncates an existing destination
     * before the source bytes are transferred.
     */
    fun copyFile(sourceFile: File?, destFile: File?): String? {
        // With a null argument the result joins both checks with no separator. For example, a
        // readable source and a null destination give "sourcefile is truedestFile is false".
        if (sourceFile == null || destFile == null) return "sourcefile is " + (sourceFile != null &&
                sourceFile.exists() && sourceFile.canRead()
        ) + "destFile is " + (destFile != null && destFile.exists() && destFile.canRead())
        var source: FileChannel? = null
        var destination: FileChannel? = null
        try {
            if (!destFile.parentFile!!.exists()) destFile.parentFile!!.mkdirs()
            if (!destFile.exists()) {
                destFile.createNewFile()
            }
            source = FileInputStream(sourceFile).channel
            destination = FileOutputStream(destFile).channel
            // Transfers the whole source, from position 0 up to its current size, into the
            // destination channel.
            destination.transferFrom(source, 0, source.size())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return e.message
        } catch (e: IOException) {
            e.printStackTrace()
            return e.message
        } finally {
            try {
                if (source != null) {
                    source.close()
                }
                destination?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return null
    }

    // Copy from uri to file returns true if operation successfully copied, false if not
    fun copyFileFromUri(context: Context,
                        srcFileUri: Uri,
                        dstFile: File
    ): Boolean {
        var source: FileChannel? = null
        var destination: FileChannel? = null
        val parcelFileDescriptor: ParcelFileDescriptor
        var fileDescriptor: FileDescriptor
        try {
            // A null descriptor from the resolver ends the method with false before any file is
            // created.
            parcelFileDescriptor = context.contentResolver?.openFileDescriptor(
                srcFileUri,
                "r"
            ) ?: return false
            fileDescriptor = parcelFileDescriptor.fileDescriptor
            // An existing destination is reused, and FileOutputStream below truncates it. If the
            // new file cannot be created, the descriptor is closed here because the later finally
            // block has not been reached yet.
            if (!dstFile.exists()) {
                if (!dstFile.createNewFile()) {
                    parcelFileDescriptor.close()
                    return false
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
        try {
            source = FileInputStream(fileDescriptor).channel
            destination = FileOutputStream(dstFile).channel
            // Reads the source through its file descriptor and copies it from position 0 for the
            // length reported by the channel.
            destination.transferFrom(source, 0, source.size())
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            try {
                source?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                destination?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                parcelFileDescriptor.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }

    /**
     * Recurses through directories, creating each missing target directory, and copies plain files
     * with copyFile. A null source copies nothing and still returns true.
     */
    fun copyFileOrDirectory(srcFile: File?, dstFile: File): Boolean {
        var copied = true
        if (srcFile != null) {
            if (srcFile.isDirectory) {
                if (!dstFile.exists()) {
                    dstFile.mkdirs()
                }
                val files = srcFile.listFiles()!!
                for (file in files) {
                    // Each child keeps its own name under dstFile, so the copied tree has the same
                    // shape as the source tree.
                    if (!copyFileOrDirectory(file, File(dstFile, file.name))) copied = false
                }
            } else {
                // A failed file does not stop the rest of the tree. The result is false if any
                // file failed.
                copied = copyFile(srcFile, dstFile) == null
            }
        }
        return copied
    }

    /**
     * A random UUID makes the name unique without checking the directory, for example
     * "3f2a…_editing.wav". Each call draws a new UUID, so this name and the matching source name
     * never share a prefix.
     */
    fun createEditingFileNameForEmptyTrack(dir: File): File {
        val uuid = UUID.randomUUID().toString()
        return File(dir, "${uuid}_editing.wav")
    }

    /**
     * Same scheme as the editing name, with the _source.wav suffix.
     */
    fun createSourceFileNameForEmptyTrack(dir: File): File {
        val uuid = UUID.randomUUID().toString()
        return File(dir, "${uuid}_source.wav")
    }

    /**
     * Tries numbered names until one does not exist and returns that file without creating it.
     * When checkWithoutExt is false, ext is ignored and the name is only prefix plus index.
     */
    fun createUniqueFileInDirectory(directory: File?,
                                    prefix: String,
                                    ext: String?,
                                    checkWithoutExt: Boolean,
                                    withScopes: Boolean
    ): File {
        var i = 0
        var resultFile: File
        while (true) {
            // Indexes start at 1, in parentheses when withScopes is set. For example, with prefix
            // "Mix", ext "wav" and Mix(1).wav taken, the result is Mix(2).wav.
            val index = if (i == 0) if (withScopes) "(1)" else "1" else if (withScopes) "($i)" else i.toString()
            resultFile = if (!checkWithoutExt) {
                File(directory, prefix + index)
            } else {
                File(directory, if (ext == null) prefix + index else "$prefix$index.$ext")
            }
            if (!resultFile.exists()) {
                break
            }
            i++
        }
        return resultFile
    }

    @JvmOverloads
    fun deleteDirectoryRecursive(dir: File?, deleteRoot: Boolean = true) {
        if (dir != null && dir.exists() && dir.isDirectory) {
            val files = dir.listFiles()
            if (files != null) {
                for (fileN in files) {
                    if (fileN.isDirectory) {
                        // The recursive call uses the default deleteRoot = true, so subdirectories
                        // are always removed together with their contents.
                        deleteDirectoryRecursive(fileN)
                    } else {
                        fileN.delete()
                    }
                }
            }
            // With deleteRoot false the directory stays in place as an empty folder, ready to be
            // reused.
            if (deleteRoot) {
                dir.delete()
            }
        }
    }

    /**
     * Returns true only for MEDIA_MOUNTED, so storage that is mounted read-only counts as
     * unavailable.
     */
    fun externalMemoryAvailable(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * Uses decimal units, dividing by 1000 at each step up to GB. The number is printed with at
     * most two decimals and no space before the suffix. For example, 1500 gives "1.5KB",
     * 2,500,000,000 gives "2.5GB" and 999 gives "999".
     */
    fun formatSize(size: Long): String {
        var size = size.toDouble()
        var suffix: String? = null
        if (size >= 1000) {
            suffix = "KB"
            size /= 1000
            if (size >= 1000) {
                suffix = "MB"
                size /= 1000
            }
            if (size >= 1000) {
                suffix = "GB"
                size /= 1000
            }
        }
        // DecimalFormat keeps at most two fraction digits, so 1234 bytes gives 1.234, which prints
        // as "1.23KB".
        val resultBuffer = StringBuilder(DecimalFormat("##.##").format(size))
        if (suffix != null) {
            resultBuffer.append(suffix)
        }
        return resultBuffer.toString()
    }

    /**
     * Returns every byte after the first skipBytes bytes (44 by default), or an empty array for an
     * empty file or when opening or reading fails.
     */
    fun getAllByteArrayFromFile(file: File,
                                skipBytes: Long = 44L
    ): ByteArray {
        var data = ByteArray(0)
        if (file.length() > 0) {
            var inputStream: FileInputStream? = null
            try {
                inputStream = FileInputStream(file)
                // The array size is the file length minus skipBytes. For example, a 1044-byte file
                // with the default gives 1000 bytes.
                data = ByteArray(file.length().toInt() - skipBytes.toInt())
                inputStream.skip(skipBytes)
                inputStream.read(data)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return data
    }

    fun getAllVideoFolders(context: Context): ArrayList<DeviceFolder> {
        val foldersListArrayList = ArrayList<DeviceFolder>()
        val listOfAllImages = ArrayList<String>()
        // From API 29 the folder comes from RELATIVE_PATH, for example "Movies/Clips/"; on older
        // versions it comes from the absolute DATA path of each video.
        val projection = arrayOf(
            if (Build.VERSION.SDK_INT >= 29) MediaStore.Video.VideoColumns.RELATIVE_PATH else MediaStore.Video.VideoColumns.DATA
        )
        val uriExternalVideos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val cursor = context.contentResolver.query(
            uriExternalVideos,
            projection,
            null,
            null,
            MediaStore.Images.Media.DATE_ADDED + " DESC"
        )
        // Rows arrive newest first because the query sorts by date added, descending.
        if (cursor != null) {
            try {
                cursor.use {
                    val dataColumn = cursor.getColumnIndexOrThrow(
                        if (Build.VERSION.SDK_INT >= 29) MediaStore.Video.VideoColumns.RELATIVE_PATH else MediaStore.Video.VideoColumns.DATA
                    )
                    while (cursor.moveToNext()) {
                        val pathOfAllVideos = cursor.getString(dataColumn)!!
                        // Removing the last segment turns "Movies/Clips/" into "Movies/Clips", and
                        // turns "/storage/emulated/0/Movies/a.mp4" into
                        // "/storage/emulated/0/Movies".
                        val path = pathOfAllVideos.substringBeforeLast("/")
                        // The list check removes duplicates while keeping the order of first
                        // appearance, so the folder holding the newest video comes first.
                        if (!listOfAllImages.contains((path))) {
                            listOfAllImages.add(path)
                        }
                    }
                    // folderName is the last segment of the path. For example, "Movies/Clips"
                    // gives "Clips".
                    for (s in listOfAllImages) {
                        val device = DeviceFolder()
                        device.path = s
                        device.folderName = File(s).name
                        foldersListArrayList.add(device)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return foldersListArrayList
    }

    /**
     * Multiplies the free blocks by the block size and returns the result formatted. It returns
     * "ERROR" when external storage is not mounted.
     */
    fun getAvailableExternalMemorySize(): String {
        if (externalMemoryAvailable()) {
            val file = Environment.getExternalStorageDirectory()
            val stat = StatFs(file.path)
            val blockSize = stat.blockSizeLong
            val availableBlocks = stat.availableBlocksLong
            return formatSize(availableBlocks * blockSize)
        }
        return "ERROR"
    }

    /**
     * Free bytes on the data partition, returned unformatted so that callers can compare sizes.
     */
    fun getAvailableInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return availableBlocks * blockSize
    }

    /**
     * Skips start bytes, then reads up to count bytes, limited by what the stream reports as still
     * available. On an open or read failure the result is empty or unfilled.
     */
    fun getByteArrayFromFile(file: File, start: Int, count: Long): ByteArray {
        var data = ByteArray(0)
        var stream: FileInputStream? = null
        try {
            stream = FileInputStream(file)
            stream.skip(start.toLong())
            // For example, on a 100-byte file with start 90 and count 20, only 10 bytes remain
            // available, so the array has 10 bytes.
            data = if (stream.available() < count) {
                ByteArray(stream.available())
            } else {
                ByteArray(count.toInt())
            }
            stream.read(data)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (stream != null) {
            try {
                stream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return data
    }

    /**
     * Keeps the last level components of the path, ending with the file name, joined with
     * File.separator. For example, /a/b/c.wav with level 2 gives "b/c.wav". A level of 0 or 1
     * gives only the file name.
     */
    fun getFilePathPretty(file: File, level: Int): String {
        var dir = file
        val folders = ArrayList<String?>(level)
        folders.add(dir.name)
        // The walk stops early at the filesystem root, so a level larger than the depth simply
        // returns the whole path.
        for (i in 1 until level) {
            dir = dir.parentFile
            if (dir != null) {
                folders.add(dir.name)
            } else {
                break
            }
        }
        val builder = StringBuilder()
        // Components were collected from the file upward, so they are appended in reverse to read
        // from parent to child.
        for (i in folders.indices.reversed()) {
            builder.append(folders[i])
            if (i > 0) builder.append(File.separator)
        }
        return builder.toString()
    }

    /**
     * Measures a file or a whole directory tree. A missing or null file gives "0". A plain file is
     * always returned formatted, whatever withSuffix says.
     */
    fun getFileSize(file: File?, withSuffix: Boolean = true): String {
        var size: Long = 0
        if (file == null || !file.exists()) return formatSize(0)
        if (!file.isDirectory) {
            return formatSize(file.length())
        }
        // Walks the tree breadth first: removeAt(0) takes the oldest queued directory, and each
        // directory found is queued for a later pass.
        val queue = LinkedList<File?>()
        queue.add(file)
        while (!queue.isEmpty()) {
            val current = queue.removeAt(0) ?: continue
            if (!current.exists()) continue
            val files = current.listFiles() ?: continue
            if (files.isEmpty()) continue
            for (file1 in files) {
                // Adds the length() of every entry, subdirectories included, before queuing those
                // subdirectories.
                size += file1.length()
                if (file1.isDirectory) queue.add(file1)
            }
        }
        // With withSuffix false the raw byte count comes back as a decimal string, for example
        // "1500" instead of "1.5KB".
        return if (withSuffix) {
            formatSize(size)
        } else {
            java.lang.Long.toString(size)
        }
    }

    /**
     * Null when the media store holds no image at filePath.
     */
    fun getImageContentUri(context: Context, filePath: String): Uri? {
        val MEDIA_EXTERNAL_CONTENT_URI = MediaStore.Images.Media.getContentUri("external")
        val MediaColumns = arrayOf(MediaStore.Images.ImageColumns._ID)
        val cr = context.contentResolver
        // LIKE with no wildcard added matches the path itself, but any % or _ inside filePath acts
        // as a wildcard.
        val cursor = cr.query(
            MEDIA_EXTERNAL_CONTENT_URI, MediaColumns,
            MediaStore.Images.Media.DATA + " LIKE ?", arrayOf(filePath), null
        ) ?: return null
        val image_id = cursor.use {
            if (!it.moveToFirst()) return null
            it.getLong(it.getColumnIndex(MediaColumns[0]))
        }
        return Uri.parse(MEDIA_EXTERNAL_CONTENT_URI.toString() + "/" + image_id)
    }

    /**
     * Decodes the image behind the URI and saves it into the media store through
     * writeToTempImageAndGetPathUri, returning the new URI as a string. A URI without an
     * authority, or one that cannot be opened, gives null.
     */
    fun getImageUrlWithAuthority(context: Context, uri: Uri): String? {
        var inputStream: InputStream? = null
        if (uri.authority != null) {
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                val bmp = BitmapFactory.decodeStream(inputStream)
                return writeToTempImageAndGetPathUri(context, bmp!!).toString()
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        return null
    }


    /**
     * Resolves a URI to a filesystem path. Document URIs are first mapped to a provider URI plus a
     * selection, then the DATA column is queried; file URIs return their path directly. Failures
     * give null.
     */
    fun getPath(context: Context, inputUri: Uri?): String? {
        if (inputUri == null) {
            return null
        }
        var selection: String? = null
        var selectionArgs: Array<String>? = null
        var uri: Uri = inputUri
        if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
            // A docId such as "primary:Music/a.mp3" is split on ":" and the part after the colon
            // is appended to the external storage directory, giving .../Music/a.mp3.
            if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                return Environment.getExternalStorageDirectory()
                    .toString() + "/" + split[1]
            } else if (isDownloadsDocument(uri)) {
                // The download document id is parsed as a number and appended to the public
                // downloads URI; the DATA query below then reads the path.
                val id = DocumentsContract.getDocumentId(uri)
                uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id.toLong())
            } else if (isMediaDocument(uri)) {
                // A docId such as "image:42" chooses the images collection and queries _id = 42.
                // An unknown type keeps the original URI together with that selection.
                val docId = DocumentsContract.getDocumentId(uri)
                val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                val type = split[0]
                var contentUri: Uri = uri
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                selection = "_id=?"
                selectionArgs = arrayOf(split[1])
                uri = contentUri
            }
        }
        // Photos provider URIs are first copied into the media store as a new image, and the
        // resulting URI is resolved again.
        if (uri.toString().contains("com.google.android.apps.photos.contentprovider")) {
            return getPath(context, Uri.parse(getImageUrlWithAuthority(context, uri)))
        }
        val proj = arrayOf(MediaStore.MediaColumns.DATA)
        // Query errors, a missing DATA column or a null cursor are swallowed by the catch below,
        // so the method returns null.
        if (uri.scheme!!.equals("content", ignoreCase = true)) {
            try {
                val cursor = context.contentResolver.query(uri, proj, selection, selectionArgs, null)
                try {
                    val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                    if (cursor.moveToFirst()) {
                        return cursor.getString(column_index)
                    }
                } finally {
                    cursor?.close()
                }
            } catch (e: Exception) {
                // Eat it
            }
        } else if (uri.scheme!!.equals("file", ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * Builds one DeviceFolder per distinct picture folder found in the media store and logs the
     * list before returning it. Any exception during the scan ends it, keeping the folders found
     * so far.
     */
    fun getPictureFolders(context: Context): ArrayList<DeviceFolder> {
        val foldersListArrayList = ArrayList<DeviceFolder>()
        val bucketList = ArrayList<String>()
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = arrayOf(
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Images.ImageColumns.BUCKET_ID,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.ImageColumns.RELATIVE_PATH else MediaStore.Images.ImageColumns.DATA
        )
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        try {
            cursor?.moveToFirst()
            if (cursor != null) {
                do {
                    val device = DeviceFolder()
                    val nameD =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DISPLAY_NAME))
                    val name =
                        cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME))
                    val relatievePath =
                        cursor.getString(
                            cursor.getColumnIndexOrThrow(
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.ImageColumns.RELATIVE_PATH else MediaStore.Images.ImageColumns.DATA
                            )
                        )!!
                    // Cuts the path at the last occurrence of the bucket name and rebuilds it with
                    // a trailing slash. For example, "Pictures/Screenshots/" with bucket
                    // "Screenshots" stays "Pictures/Screenshots/", and ".../DCIM/Camera/img.jpg"
                    // becomes ".../DCIM/Camera/". If the bucket name is missing from the path,
                    // substring throws and the catch ends the scan.
                    val finalPath = relatievePath.substring(0, relatievePath.lastIndexOf(name + "/")) + name + "/"
                    // Only the first image of each folder creates a DeviceFolder; later images of
                    // the same folder are skipped.
                    if (!bucketList.contains(finalPath)) {
                        bucketList.add(finalPath)
                        device.path = finalPath
                        device.folderName = name
                        foldersListArrayList.add(device)
                    } else {
                        for (fd in foldersListArrayList) {
                            fd.path.equals(finalPath)
                        }
                    }
                } while (cursor.moveToNext())
                cursor.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        for (dd in foldersListArrayList) {
            Log.d("picture folders", dd.folderName + " and path = " + dd.path)
        }
        return foldersListArrayList
    }

    /**
     * Total size of external storage as formatted text, or "ERROR" when it is not mounted.
     */
    fun getTotalExternalMemorySize(): String {
        if (externalMemoryAvailable()) {
            val file = Environment.getExternalStorageDirectory()
            val stat = StatFs(file.path)
            val blockSize = stat.blockSizeLong
            val totalBlocks = stat.blockCountLong
            return formatSize(totalBlocks * blockSize)
        }
        return "ERROR"
    }

    /**
     * Total bytes of the data partition, unformatted, as the sum of its blocks times the block
     * size.
     */
    fun getTotalInternalMemorySize(): Long {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val totalBlocks = stat.blockCountLong
        return totalBlocks * blockSize
    }

    /**
     * Returns the suffix to insert before the extension so that the file name is free. It is ""
     * when name.ext does not exist yet; otherwise it is "(1)", "(2)" and so on. For example, with
     * beat.wav present and beat(1).wav free, the result is "(1)".
     */
    fun getUniqueIndexForAudioFileInDir(directory: File, name: String, ext: String): String {
        var adderIndex: String? = ""
        var i = 0
        while (true) {
            adderIndex = if (i == 0) "" else "($i)"
            if (!File(directory, "$name$adderIndex.$ext").exists()) {
                break
            }
            i++
        }
        return if (i == 0) "" else adderIndex!!
    }

    /**
     * The three authority checks below tell getPath which document provider produced a URI, so
     * that it can pick the matching resolution rule.
     */
    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    /**
     * Moves all files from source directory to destination directory, optionally removing the source directory afterwards.
     *
     * @param srcDirectory Source directory.
     * @param dstDirectory Destination directory.
     * @param deleteSourceDirectory If true then source directory will be deleted
     */
    fun moveDirectoryContent(srcDirectory: File, dstDirectory: File, deleteSourceDirectory: Boolean) {
        val srcDirFiles = srcDirectory.listFiles()
        if (srcDirFiles != null) {
            for (file in srcDirFiles) {
                // Each child is renamed into dstDirectory under the same name. The rename result
                // is ignored, so a child that could not be moved stays behind.
                file.renameTo(File(dstDirectory, file.name))
            }
            if (deleteSourceDirectory) {
                // File.delete fails on a directory that still has content, so the source directory
                // disappears only if every rename succeeded.
                srcDirectory.delete()
            }
        }
    }

    /**
     * Reads one integer per line, the format that writeArrayToFile produces. A null file gives an
     * empty array, and a line that is not a number throws NumberFormatException to the caller.
     */
    fun readIntArrayFromFile(file: File?): IntArray {
        if (file != null) {
            val list: MutableList<String?> = readStringListFromFile(file)
            val array = IntArray(list.size)
            for (i in list.indices) {
                array[i] = list[i]!!.toInt()
            }
            return array
        }
        return IntArray(0)
    }

    /**
     * A null file gives an empty JSONObject. A missing file, empty content or invalid JSON gives
     * null.
     */
    fun readJSONFromFile(jsonFile: File?): JSONObject? {
        if (jsonFile == null) {
            return JSONObject()
        }
        try {
            if (jsonFile.exists()) {
                val stream = FileInputStream(jsonFile)
                var jsonStr: String? = null
                try {
                    val fc = stream.channel
                    // Maps the whole file read-only and decodes it with the platform default
                    // charset, which is UTF-8 on Android.
                    val bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size())
                    jsonStr = Charset.defaultCharset().decode(bb).toString()
                } finally {
                    stream.close()
                }
                if (jsonStr!!.isEmpty()) {
                    return null
                }
                return JSONObject(jsonStr)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Reads one object with Java serialization. It returns null when the file cannot be read or
     * when the stored class is not found.
     */
    fun readSerializableFromFile(file: File): Any? {
        var fis: FileInputStream? = null
        var ois: ObjectInputStream? = null
        var result: Any? = null
        try {
            fis = FileInputStream(file)
            ois = ObjectInputStream(fis)
            result = ois.readObject()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } finally {
            try {
                ois?.close()
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Lines are joined with no separator, so the line breaks of the file are lost. For example,
     * "a\nb" reads back as "ab".
     */
    fun readStringFromFile(file: File): String {
        var inputStream: FileInputStream? = null
        var reader: BufferedReader? = null
        val sb = StringBuilder()
        try {
            inputStream = FileInputStream(file)
            reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Unlike readStringFromFile, it appends "\n" after each line, so "a\nb" becomes "a\nb\n". It
     * always closes the stream it is given.
     */
    fun readStringFromStream(inputStream: InputStream): String {
        val sb = StringBuilder()
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(InputStreamReader(inputStream))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line).append("\n")
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }

    /**
     * Returns one element per line, without line terminators. After a read error it returns the
     * lines gathered before the failure.
     */
    fun readStringListFromFile(file: File): MutableList<String?> {
        var fis: FileInputStream? = null
        var reader: BufferedReader? = null

        val result: MutableList<String?> = ArrayList()
        try {
            fis = FileInputStream(file)
            reader = BufferedReader(InputStreamReader(fis))
            var line: String?
            while ((reader.readLine().also { line = it }) != null) {
                result.add(line)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fis?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return result
    }

    /**
     * Returns null when the asset cannot be opened; otherwise it returns the text with each line
     * ended by "\n".
     */
    fun readTextFromAssets(context: Context, fileName: String): String? {
        var stream: InputStream? = null
        try {
            stream = context.assets.open(fileName)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return if (stream != null) readStringFromStream(stream) else null
    }

    /**
     * Extracts every entry into destinationFile with zip4j. A ZipException is only printed, so the
     * caller cannot tell that extraction failed.
     */
    fun unzip(sourceFile: File?, destinationFile: File?) {
        try {
            ZipFile(sourceFile).extractAll(destinationFile?.path)
        } catch (e: ZipException) {
            e.printStackTrace()
        }
    }

    /**
     * inJustDecodeBounds reads only the header, so no pixels are allocated. The width and height
     * are positive only when BitmapFactory recognises the file as an image.
     */
    fun validateImageFile(file: File): Boolean {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        return options.outWidth > 0 && options.outHeight > 0
    }

    /**
     * Writes each value on its own line using the system line separator, and overwrites the file.
     * Write errors propagate to the caller.
     */
    @Throws(IOException::class)
    fun writeArrayToFile(outputFile: File?, array: IntArray) {
        val fw = FileWriter(outputFile)
        val iterator = array.iterator()
        while (iterator.hasNext()) {
            fw.write(iterator.next().toString() + System.lineSeparator())
        }
        fw.close()
    }

    fun writeJSONToFile(jsonFile: File, jsonObject: JSONObject) {
        var fw: FileWriter? = null
        var bw: BufferedWriter? = null
        try {
            fw = FileWriter(jsonFile)
            bw = BufferedWriter(fw)
            bw.write(jsonObject.toString())
            // Closing the BufferedWriter flushes it and closes fw. The close in finally matters
            // only when the write fails before this line.
            bw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fw?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Overwrites the file with the string, using the same writer and close handling as
     * writeJSONToFile.
     */
    fun writeStringToFile(file: File, string: String) {
        var fw: FileWriter? = null
        var bw: BufferedWriter? = null
        try {
            fw = FileWriter(file)
            bw = BufferedWriter(fw)
            bw.write(string)
            bw.close()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                fw?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    fun writeToTempImageAndGetPathUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // insertImage adds the bitmap to the shared image collection under the title "Title" and
        // returns the new content URI as a string. Each call adds another image.
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Writes the given paths into one flat archive, creating parent directories first. Two paths
     * that end in the same file name would produce duplicate entry names, which ZipOutputStream
     * rejects with ZipException.
     */
    @Throws(IOException::class)
    fun zip(files: ArrayList<String>, zipFile: String?) {
        val destFile = File(zipFile)
        destFile.parentFile.mkdirs()
        File(zipFile).createNewFile()
        val dest = FileOutputStream(zipFile)
        val buffOS = BufferedOutputStream(dest)
        val out = ZipOutputStream(buffOS)
        try {
            val data = ByteArray(1024 * 6)
            for (i in files.indices) {
                val fi = FileInputStream(files[i])
                val origin = BufferedInputStream(fi, data.size)
                try {
                    // The entry name is the text after the last "/". For example,
                    // "/sdcard/a/b.txt" becomes "b.txt".
                    val entry = ZipEntry(files[i].substring(files[i].lastIndexOf("/") + 1))
                    out.putNextEntry(entry)
                    var count: Int
                    while (origin.read(data, 0, data.size).also { count = it } != -1) {
                        out.write(data, 0, count)
                    }
                } finally {
                    origin.close()
                }
            }
        } finally {
            // Closing the zip stream finishes the archive and also closes the buffered and file
            // streams beneath it.
            out.close()
        }
    }

    /**
     * Adds fileToZip to the archive under fileName and recurses into directories. Hidden files are
     * skipped. The caller opens zipOut and must close it.
     */
    @Throws(IOException::class)
    fun zipDir(
        project: EditorProject,
        fileToZip: File,
        fileName: String,
        zipOut: ZipOutputStream
    ) {
        if (fileToZip.isHidden) {
            return
        }
        if (fileToZip.isDirectory) {
            // Directory entries need a trailing slash to be read as folders, so one is added when
            // fileName lacks it.
            if (fileName.endsWith("/")) {
                zipOut.putNextEntry(ZipEntry(fileName))
                zipOut.closeEntry()
            } else {
                zipOut.putNextEntry(
                    ZipEntry(
                        "$fileName/"
                    )
                )
                zipOut.closeEntry()
            }
            val files = fileToZip.listFiles()
            // For a directory named "tracks", the project metadata is read, and the original
            // source of each sample is added into this folder of the archive before the
            // directory's own files.
            if (fileToZip.name == "tracks") {
                val metaDataFile = project.metaDataFile
                val tracksArray: JSONArray? =
                    MixerMetaDataHelper(metaDataFile).getTrackJsonArray()
                val trackList: MutableList<MixerTrack?> = ArrayList()
                if (tracksArray != null) {
                    for (i in 0 until tracksArray.length()) {
                        var jsonObject: JSONObject? = null
                        try {
                            jsonObject = tracksArray.getJSONObject(i)
                            val musicOriginalSourcesDirectory = project.rootDirectory
                            trackList.add(MixerTrack(jsonObject!!, musicOriginalSourcesDirectory))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    val usedSources: MutableList<String?> = ArrayList()
                    for (track in trackList) {
                        for (sample in track!!.samples) {
                            // Only existing originals are added, and each path only once, so a
                            // source shared by several samples becomes a single entry.
                            if (sample != null && sample.originalSourceFileExits() && !usedSources.contains(
                                    sample.getOriginalSourcePath()
                                )
                            ) {
                                val sourcePath = sample.getOriginalSourcePath()
                                val file = File(sourcePath)
                                zipFile(file, fileName + "/" + file.name, zipOut)
                                usedSources.add(file.path)
                            }
                        }
                    }
                }
            }
            for (i in files.indices) {
                zipDir(project, files[i], fileName + "/" + files[i].name, zipOut)
            }
            return
        }
        // Plain files are copied into a single entry 1 KB at a time. The next putNextEntry closes
        // this entry.
        FileInputStream(fileToZip).use { fis ->
            val zipEntry = ZipEntry(fileName)
            zipOut.putNextEntry(zipEntry)
            val bytes = ByteArray(1024)
            var length: Int
            while (fis.read(bytes).also { length = it } >= 0) {
                zipOut.write(bytes, 0, length)
            }
        }
    }

    /**
     * Adds one file as one entry named fileName, for example "MyMix/tracks/a.mp3". The entry is
     * closed by the next putNextEntry or by closing the stream.
     */
    @Throws(IOException::class)
    fun zipFile(file: File, fileName: String, zipOut: ZipOutputStream) {
        FileInputStream(file).use { fis ->
            val zipEntry = ZipEntry(fileName)
            zipOut.putNextEntry(zipEntry)
            val bytes = ByteArray(1024)
            var length: Int
            while (fis.read(bytes).also { length = it } >= 0) {
                zipOut.write(bytes, 0, length)
            }
        }
    }

    @Throws(IOException::class)
    fun zipMixerProject(project: EditorProject,
                        zipOut: ZipOutputStream
    ) {
        // Only the last segment of the root directory is used, so every entry is rooted at the
        // project folder name, for example "MyMix/".
        val mixerDir = File(project.rootDirectory.name)
        zipOut.putNextEntry(ZipEntry("${mixerDir.name}/"))
        zipOut.closeEntry()
        val metaDataFile = project.metaDataFile
        val tracksArray: JSONArray? =
            MixerMetaDataHelper(metaDataFile).getTrackJsonArray()
        val trackList: MutableList<MixerTrack?> = ArrayList()
        if (tracksArray != null) {
            for (i in 0 until tracksArray.length()) {
                try {
                    val jsonObject = tracksArray.getJSONObject(i)
                    val musicOriginalSourcesDirectory = project.rootDirectory
                    trackList.add(MixerTrack(jsonObject!!, musicOriginalSourcesDirectory))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        zipOut.putNextEntry(ZipEntry("${mixerDir.name}/${project.tracksDirectory!!.name}/"))
        zipOut.closeEntry()
        val tracksDirFiles = project.tracksDirectory!!.listFiles()
        if (tracksDirFiles != null) {
            for (file in tracksDirFiles) {
                // Only the .txt files of the tracks directory are copied directly. Other files
                // there enter the archive only when the sample loop below names them as a source.
                if (file!!.name.endsWith(".txt")) {
                    zipFile(
                        file,
                        "${mixerDir.name}/${project.tracksDirectory!!.name}/" + file.name,
                        zipOut
                    )
                }
            }
        }
        val usedSources: MutableList<String?> = ArrayList()
        for (track in trackList) {
            for (sample in track!!.samples) {
                // A sample contributes its original source when that exists, and otherwise its
                // converted file. A sample with neither gives null and adds nothing.
                val sourcePath =
                    if (sample != null && sample.originalSourceFileExits()) sample.getOriginalSourcePath() else if (sample != null) sample.getOriginalSourceConvertedFile()?.path else null
                val file = File(sourcePath ?: "")
                if (sourcePath != null && !usedSources.contains(file.path)) {
                    zipFile(file, "${mixerDir.name}/${project.tracksDirectory!!.name}/" + file.name, zipOut)
                    usedSources.add(file.path)
                }
            }
        }
        // Top-level plain files of the project root go under the folder entry; subdirectories
        // other than tracks are not walked.
        val files = project.rootDirectory.listFiles()
        if (files != null) {
            for (file in files) {
                if (!file!!.isDirectory) {
                    zipFile(file, "${mixerDir.name}/" + file.name, zipOut)
                }
            }
        }
        // The stream is closed here, which finishes the archive, so the caller must not write to
        // zipOut after this call.
        zipOut.close()
    }
}
