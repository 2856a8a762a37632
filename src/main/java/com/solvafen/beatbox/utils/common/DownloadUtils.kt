/*
 * Downloads HTTP resources to files in 4096-byte chunks and sums reported content lengths. The
 * downloads run either on the calling thread or inside AsyncTask subclasses. Progress is
 * accumulated from fractional per-chunk percentages and published as whole-percent increments, so
 * listeners receive deltas rather than running totals. The async tasks report through
 * OnTaskListener: onProgress for each published increment, then onEnd on success or onFail with a
 * message. DownloadTask handles one URL, and MultiDownloadTask works through paired URL and
 * file-name lists in one directory. GetAllFilesLength hands a scaled byte total to its
 * EndTaskListener.
 */
package com.solvafen.beatbox.utils.common

import android.app.Activity
import android.os.AsyncTask
import android.text.TextUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL

object DownloadUtils {

    /**
     * Downloads the file synchronously and reports the progress of downloading. Returns true once
     * the whole file is written.
     */
    fun downloadSync(
        urlString: String?,
        downloadedFile: File,
        progress: ((Int) -> Unit)? = null,
    ): Boolean {
        // Every exception is caught, so this call never throws. A failed download returns false
        // and deletes the file it had started to write.
        var input: InputStream? = null
        var output: OutputStream? = null
        var connection: HttpURLConnection? = null
        try {
            // A null or unparsable urlString fails here, so control goes to the catch block and
            // the call returns false.
            val url = URL(urlString)
            connection = url.openConnection() as HttpURLConnection
            connection.connect()
            // this will be useful to display download percentage
            // might be -1: server did not report the length
            val fileLength = connection.contentLength.toFloat()

            // download the file
            input = connection.inputStream
            // Missing parent directories are created. If the file already exists, createNewFile
            // leaves it in place, and the FileOutputStream below truncates it.
            downloadedFile.parentFile.mkdirs()
            downloadedFile.createNewFile()
            output = FileOutputStream(downloadedFile)
            val data = ByteArray(4096)
            var currentProgress = 0f
            while (true) {
                val bytesReaded = input.read(data)
                if (bytesReaded == -1) {
                    break
                }
                // The percentage this chunk adds is kept as a fraction. For example, 4096 bytes of
                // a 1,000,000-byte file add 0.4096.
                if (fileLength > 0) {
                    currentProgress += 100 * bytesReaded / fileLength
                }
                // The whole part is reported and the fraction is kept. In the example above, three
                // chunks reach 1.2288, which reports 1 and leaves 0.2288. With an unknown length,
                // nothing is ever reported.
                if (currentProgress > 1) {
                    progress?.invoke(currentProgress.toInt())
                    currentProgress -= currentProgress.toInt()
                }
                output.write(data, 0, bytesReaded)
            }
            output.close()
            input.close()
            return true
        } catch (e: Exception) {
            // A non-null output means the target file was opened and possibly truncated, so it is
            // removed. Failures before that point leave the file as it was.
            if (output != null) downloadedFile.delete()
            return false
        } finally {
            try {
                output?.close()
                input?.close()
            } catch (ignored: IOException) {
            }
            connection?.disconnect()
        }
    }

    /**
     * The task returns null from doInBackground on success, or an error text that onPostExecute
     * forwards to onFail.
     */
    class DownloadTask(
        private val downloadedFile: File,
        private val onTaskListener: OnTaskListener?,
    ) : AsyncTask<String, Int, String?>() {
        /**
         * Only the first URL argument is used.
         */
        override fun doInBackground(vararg sUrl: String?): String? {
            var input: InputStream? = null
            var output: OutputStream? = null
            var connection: HttpURLConnection? = null
            try {
                val url = URL(sUrl[0])
                connection = url.openConnection() as HttpURLConnection

                connection.connect()
                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    // This returns before the file is created or opened, so an existing file is
                    // left untouched.
                    return "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}"
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                val fileLength = connection.contentLength

                // download the file
                input = connection.inputStream
                downloadedFile.parentFile.mkdirs()
                downloadedFile.createNewFile()
                output = FileOutputStream(downloadedFile)
                val data = ByteArray(4096)
                var fileSize: Long = 0
                var currentProgress = 0f
                // fileSize holds the byte count of the latest read only, not a running total.
                while (input.read(data).also { fileSize = it.toLong() } != -1) {
                    // stop if the task was cancelled
                    if (isCancelled) {
                        input.close()
                        try {
                            output.close()
                            input.close()
                        } catch (ignored: IOException) {
                        }
                        connection.disconnect()
                        // The partial file is discarded. Because the task is cancelled, AsyncTask
                        // calls onCancelled instead of onPostExecute, so the listener gets neither
                        // onEnd nor onFail.
                        downloadedFile.delete()
                        return null
                    }
                    if (fileLength > 0) {
                        // The same fractional accumulation as in downloadSync applies. For
                        // example, 4096 bytes of 2048000 add 0.2 per chunk, so a whole percent is
                        // published roughly every six chunks.
                        currentProgress += (100 * fileSize / fileLength.toFloat())

                    }
                    if (currentProgress > 1) {
                        publishProgress(currentProgress.toInt())
                        currentProgress -= currentProgress.toInt()
                    }
                    output.write(data, 0, fileSize.toInt())
                }
                try {
                    output.close()
                    input.close()
                } catch (ignored: IOException) {
                }
                connection.disconnect()
                return null
            } catch (e: Exception) {
                // The message from e.toString() becomes the text passed to onFail.
                if (output != null) downloadedFile.delete()
                return e.toString()
            } finally {
                try {
                    output?.close()
                    input?.close()
                } catch (ignored: IOException) {
                }
                connection?.disconnect()
            }
        }

        override fun onPostExecute(result: String?) {
            if (result != null) {
                onTaskListener?.onFail(result)
            } else {
                onTaskListener?.onEnd()
            }
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            // publishProgress always sends a single value, which is an increment since the last
            // report.
            if (values.isNotEmpty()) {
                onTaskListener?.onProgress(values[0] ?: 0)
            }
        }
    }

    /**
     * Index i of urls pairs with index i of fileNames, so fileNames needs at least as many entries
     * as urls. Files are fetched one after another.
     */
    class MultiDownloadTask(
        activity: Activity?,
        private val directory: File,
        private val urls: List<String>,
        private val fileNames: List<String>,
        private val onTaskListener: OnTaskListener?,
    ) : AsyncTask<Void, Int, String>() {
        /**
         * This is true from the start of doInBackground until onPostExecute or onCancelled runs on
         * the main thread.
         */
        var isDownloading = false
            private set
        /**
         * This flag is separate from AsyncTask cancellation. It is read only before each
         * not-yet-existing file starts, so a file already in progress finishes first.
         */
        private var isCanceled = false

        fun setCanceled(canceled: Boolean) {
            isCanceled = canceled
        }

        override fun doInBackground(vararg voids: Void?): String {
            isDownloading = true
            val size = urls.size
            var input: InputStream? = null
            var output: OutputStream? = null
            var connection: HttpURLConnection? = null

            for (i in 0 until size) {
                val downloadedFile = File(directory, fileNames[i])
                try {
                    // Check file exist
                    if (downloadedFile.exists()) {
                        try {
                            output?.close()
                            input?.close()
                        } catch (ignored: IOException) {
                        }
                        continue
                    }
                    if (isCanceled) {
                        try {
                            output?.close()
                            input?.close()
                        } catch (ignored: IOException) {
                        }
                        return "cancel"
                    }
                    val url = URL(urls[i])
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()

                    // expect HTTP 200 OK, so we don't mistakenly save error report
                    // instead of the file
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        try {
                            output?.close()
                            input?.close()
                        } catch (ignored: IOException) {
                        }
                        // A non-200 status stops the whole batch. Files already saved are kept.
                        return "Server returned HTTP ${connection.responseCode} ${connection.responseMessage}"
                    }

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    val fileLength = connection.contentLength.toFloat()

                    // download the file
                    input = connection.inputStream
                    // Unlike the other download paths, this creates no directories, so directory
                    // must already exist. Otherwise the exception leads to the catch block below.
                    output = FileOutputStream(downloadedFile)
                    val data = ByteArray(4096)
                    var fileSize: Long = 0
                    // The accumulator restarts for each file, so published increments are per-file
                    // percentages. A fully downloaded file of known length contributes up to about
                    // 100 in total.
                    var currentProgress = 0f
                    while (input.read(data).also { fileSize = it.toLong() } != -1) {
                        // stop if the task was cancelled
                        if (isCancelled) {
                            input.close()
                            try {
                                output!!.close()
                                input.close()
                            } catch (ignored: IOException) {
                            }
                            downloadedFile.delete()
                            return "cancel"
                        }
                        if (fileLength > 0) { // only if total length is known
                            currentProgress += (100 * fileSize / fileLength)
                        }
                        if (currentProgress > 1) {
                            publishProgress(currentProgress.toInt())
                            currentProgress -= currentProgress.toInt()
                        }
                        output.write(data, 0, fileSize.toInt())
                    }
                } catch (e: Exception) {
                    // Any exception deletes only the current file and ends the batch with
                    // e.toString() as the result.
                    downloadedFile.delete()
                    return e.toString()
                } finally {

                    try {
                        output?.close()
                        input?.close()
                    } catch (ignored: IOException) {
                    }
                    connection?.disconnect()
                    // Clearing the reference means the next iteration and the check after the loop
                    // see no connection that was already disconnected.
                    connection = null
                }
            }
            connection?.disconnect()
            // "ok" is returned once every index has been either downloaded or skipped because its
            // file existed.
            return "ok"
        }

        override fun onPostExecute(result: String) {
            isDownloading = false
            // "ok" calls onEnd and error messages call onFail. "cancel" reaches no callback.
            if (result == "ok") {
                onTaskListener?.onEnd()
            } else if (result != "cancel") {
                onTaskListener?.onFail(result)
            }
        }

        /**
         * After cancellation AsyncTask skips onPostExecute, so only the flag is reset here and the
         * listener is not told.
         */
        override fun onCancelled() {
            isDownloading = false
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            if (values.isNotEmpty()) {
                onTaskListener?.onProgress(values[0] ?: 0)
            }
        }
    }

    /**
     * The task sums the Content-Length values of the given URLs and hands the total to the
     * listener.
     */
    class GetAllFilesLength(var endTaskListener: EndTaskListener?) :
        AsyncTask<String, Void, Int>() {

        override fun doInBackground(vararg urls: String): Int {
            var totalFileSize = 0
            val size = urls.size
            var url: URL?
            for (i in 0 until size) {
                val sUrl = urls[i]
                // Empty URLs are skipped and contribute nothing.
                if (TextUtils.isEmpty(sUrl)) continue

                var connection: HttpURLConnection? = null
                try {
                    url = URL(sUrl)
                    connection = url.openConnection() as HttpURLConnection
                    connection.connect()

                    // this will be useful to display download percentage
                    // might be -1: server did not report the length
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val fileLength = connection.contentLength
                        if (fileLength > 0) totalFileSize += fileLength
                    }
                } catch (e: MalformedURLException) {
                    // A malformed URL or I/O error discards the partial sum and yields 0 for the
                    // whole batch.
                    return 0
                } catch (e: IOException) {
                    return 0
                } finally {
                    connection?.disconnect()
                }
            }
            return totalFileSize
        }

        override fun onPostExecute(result: Int) {
            super.onPostExecute(result)
            // The sum is multiplied by 100 as a Long. For example, 2000 bytes arrive as 200000.
            endTaskListener?.onEndTask(result * 100L)
        }

        interface EndTaskListener {
            fun onEndTask(length: Long)
        }
    }

    /**
     * Implementers must supply only onEnd. onFail and onProgress default to doing nothing.
     */
    interface OnTaskListener {

        fun onEnd()

        fun onFail(message: String?) {
        }

        /**
         * progressChange is the whole-percent increment since the previous call.
         */
        fun onProgress(progressChange: Int) {
        }
    }
}
