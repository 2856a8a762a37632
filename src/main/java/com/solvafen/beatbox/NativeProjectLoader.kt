package com.solvafen.beatbox

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.FFmpegKitConfig
import com.arthenica.ffmpegkit.ReturnCode
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.FileOutputStream

/**
 * Handles heavy file operations during project loading:
 * - SAF content URI copying to cache
 * - FFmpeg audio conversion (compressed → WAV on disk)
 * - Waveform extraction via CheapSoundFile (returns gain values, no codec decode)
 */
class NativeProjectLoader(
    private val channel: MethodChannel
) {
    companion object {
        private const val TAG = "LOAD-TIMING"
        /**
         * Matches FFmpeg's "time=HH:MM:SS.ff" progress stamp; the fraction may be two digits
         * (hundredths) or three (milliseconds).
         */
        private val TIME_PATTERN = Regex("""time=(\d{2}):(\d{2}):(\d{2})\.(\d{2,3})""")
    }

    /**
     * Channel calls must be made on the main thread, while FFmpeg log callbacks arrive on another
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // ── FFmpeg progress support ─────────────────────────────────────────

    /** Get audio duration in milliseconds via MediaMetadataRetriever. */
    private fun getAudioDurationMs(path: String): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            val durationStr = retriever.extractMetadata(
                MediaMetadataRetriever.METADATA_KEY_DURATION
            )
            // Missing or non-numeric duration metadata yields 0, which later turns progress
            // reporting off.
            durationStr?.toLongOrNull() ?: 0L
        } catch (_: Exception) {
            0L
        } finally {
            // A failing release is ignored so it cannot replace the duration already computed.
            runCatching { retriever.release() }
        }
    }

    /** Parse FFmpeg log line "time=HH:MM:SS.mmm" into milliseconds. Returns 0 if no match. */
    private fun parseProgressFromLog(message: String): Long {
        val match = TIME_PATTERN.find(message) ?: return 0L
        return try {
            val hours = match.groupValues[1].toLong()
            val minutes = match.groupValues[2].toLong()
            val seconds = match.groupValues[3].toLong()
            val frac = match.groupValues[4]
            // Two digits are hundredths, so "50" becomes 500 ms; three digits are used as is.
            val frac3 = if (frac.length == 2) frac.toLong() * 10 else frac.toLong()
            // Example: "time=00:01:02.50" gives 0 + 60,000 + 2,000 + 500 = 62,500 ms.
            hours * 3_600_000 + minutes * 60_000 + seconds * 1000 + frac3
        } catch (_: Exception) {
            0L
        }
    }

    /** Install FFmpeg log callback that reports conversion progress to Flutter. */
    private fun setupProgressCallback(totalDurationMs: Long) {
        // With an unknown (0) duration no callback is installed, so no progress is sent and no
        // division by zero occurs.
        if (totalDurationMs <= 0) return
        try {
            FFmpegKitConfig.enableLogCallback { log ->
                val currentMs = parseProgressFromLog(log.message)
                if (currentMs > 0L) {
                    // Clamped because the reported time can run past the metadata duration; for
                    // example, 62,500 of 60,000 ms is sent as 1.0.
                    val progress = (currentMs.toDouble() / totalDurationMs).coerceIn(0.0, 1.0)
                    mainHandler.post {
                        channel.invokeMethod("onFFmpegProgress", progress)
                    }
                }
            }
        } catch (e: UnsatisfiedLinkError) {
            Log.w(TAG, "Could not set FFmpeg log callback: ${e.message}")
        }
    }

    /** Remove the log callback after conversion finishes. */
    private fun clearProgressCallback() {
        // The log callback is process-wide, so it is removed to keep later runs from reporting
        // against this duration.
        try { FFmpegKitConfig.enableLogCallback(null) } catch (_: Exception) { }
    }

    /**
     * Copy a content:// URI to a local cache file.
     * Uses native ContentResolver.
     *
     * @param context Application context
     * @param uriString The content:// URI string
     * @return Absolute path to the cached file, or null on failure
     */
    fun exportContentUri(context: Context, uriString: String): String? {
        return try {
            val uri = Uri.parse(uriString)
            val contentResolver = context.contentResolver

            val mimeType = contentResolver.getType(uri)
            // A null or unlisted MIME type falls through to "bin".
            val extension = when (mimeType) {
                "audio/mpeg" -> "mp3"
                "audio/wav", "audio/x-wav" -> "wav"
                "audio/flac" -> "flac"
                "audio/ogg" -> "ogg"
                "audio/aac" -> "aac"
                "audio/mp4", "audio/m4a" -> "m4a"
                "audio/opus" -> "opus"
                else -> "bin"
            }

            // The millisecond timestamp keeps repeated imports from reusing one cache name.
            val cacheFile = File(
                context.cacheDir,
                "content_import_${System.currentTimeMillis()}.$extension"
            )

            // The function returns null only when the resolver gives no stream.
            contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(cacheFile).use { output ->
                    input.copyTo(output)
                }
            } ?: return null

            // Empty copies are deleted so callers never receive a zero-byte file.
            if (cacheFile.length() <= 0) {
                cacheFile.delete()
                return null
            }

            cacheFile.absolutePath
        } catch (e: java.lang.SecurityException) {
            android.util.Log.w(TAG, "exportContentUri: permission denied for $uriString: ${e.message}")
            null
        } catch (e: java.io.IOException) {
            android.util.Log.w(TAG, "exportContentUri: IO error for $uriString: ${e.message}")
            null
        } catch (e: Exception) {
            android.util.Log.w(TAG, "exportContentUri: unexpected error for $uriString: ${e.message}")
            null
        }
    }

    /**
     * Convert audio file to normalised WAV (stereo, 320 kbps, 44100 Hz).
     * Writes to a disk path and returns success/failure.
     * Reports periodic progress to Flutter via "onFFmpegProgress" channel callbacks.
     *
     * @param srcPath Absolute path to source audio file
     * @param dstPath Absolute path to output WAV file
     * @return true if conversion succeeded
     */
    fun convertToWavSync(srcPath: String, dstPath: String): Boolean {
        // Validate source file exists
        if (!File(srcPath).exists()) {
            Log.e(TAG, "convertToWav: source file does not exist: $srcPath")
            return false
        }

        val durationMs = getAudioDurationMs(srcPath)
        setupProgressCallback(durationMs)

        // Arguments are passed as an array, so paths containing spaces stay intact; "-y"
        // overwrites an existing destination.
        val session = FFmpegKit.executeWithArguments(
            arrayOf(
                "-y", "-i", srcPath,
                "-ac", "2", "-ab", "320000", "-ar", "44100",
                dstPath
            )
        )
        val success = ReturnCode.isSuccess(session.returnCode)
        clearProgressCallback()
        if (!success) {
            val rc = session.returnCode
            // Output is cut to 400 characters to keep the log line bounded.
            val output = session.output?.take(400)
            Log.e(TAG, "convertToWav: FFmpeg failed rc=$rc for $srcPath — $output")
        }
        return success
    }

    /**
     * Convert multiple audio files to WAV one after another.
     *
     * @param conversions List of maps with keys src, dst as strings
     * @return List of booleans indicating success for each conversion
     */
    fun batchConvertToWav(conversions: List<Map<String, String>>): List<Boolean> {
        val swStart = System.currentTimeMillis()
        // Conversions run one at a time, because the progress callback is shared.
        val results = conversions.map { input ->
            val srcPath = input["src"] ?: ""
            val dstPath = input["dst"] ?: ""
            convertToWavSync(srcPath, dstPath)
        }
        Log.d(TAG, "[LOAD-TIMING] Native batchConvertToWav: ${System.currentTimeMillis() - swStart}ms (count=${conversions.size})")
        return results
    }

    /**
     * Extract raw gain values from an audio file using CheapSoundFile.
     *
     * @param filePath Absolute path to the audio file
     * @return Map with frameGains (List<Int>) and framesCount, or null on failure
     */
    fun loadWaveformGains(filePath: String): Map<String, Any>? {
        return try {
            val cf = CheapSoundFile.create(filePath) ?: return null
            // Null gains become an empty list with framesCount 0, not a null result.
            val gains = cf.frameGains ?: intArrayOf()
            mapOf(
                "frameGains" to gains.toList(),
                "framesCount" to gains.size
            )
        } catch (e: Throwable) {
            Log.e(TAG, "Error loading waveform: $filePath", e)
            null
        }
    }

    /**
     * Load waveform gains from multiple files one after another.
     *
     * @param filePaths List of absolute file paths
     * @return List of maps with frameGains and framesCount (null entries for failures)
     */
    fun batchLoadWaveformGains(filePaths: List<String>): List<Map<String, Any>?> {
        val swStart = System.currentTimeMillis()
        val results = filePaths.map { path -> loadWaveformGains(path) }
        Log.d(TAG, "[LOAD-TIMING] Native batchLoadWaveformGains: ${System.currentTimeMillis() - swStart}ms (count=${filePaths.size})")
        return results
    }
    /**
     * Execute a raw FFmpeg command synchronously with optional progress reporting.
     *
     * @param command FFmpeg arguments string (passed to FFmpegKit.execute)
     * @param durationMs Total input duration in ms (for progress reporting; 0 to skip)
     * @return null on success, or FFmpeg output on failure
     */
    fun executeFFmpegSync(command: String, durationMs: Long = 0L): String? {
        setupProgressCallback(durationMs)
        // This takes one string that FFmpegKit splits into arguments, so paths with spaces must be
        // quoted by the caller.
        val session = FFmpegKit.execute(command)
        clearProgressCallback()
        return if (ReturnCode.isSuccess(session.returnCode)) {
            null
        } else {
            session.output
        }
    }
}
