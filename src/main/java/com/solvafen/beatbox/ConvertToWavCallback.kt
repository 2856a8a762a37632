package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single WAV conversion callback
 * - Runs the conversion on the IO dispatcher and reports the result to Flutter
 */
class ConvertToWavCallback(
    private val result: MethodChannel.Result,
    private val projectLoader: NativeProjectLoader,
    private val srcPath: String,
    private val dstPath: String
) {

    suspend fun invoke() {
        try {
            // Only the conversion runs on IO; the reply is sent after resuming in the caller's
            // context.
            val success = withContext(Dispatchers.IO) {
                ConvertToWavSuspend(projectLoader, srcPath, dstPath).invoke()
            }
            // A false result is still sent as success; only a thrown exception becomes an error.
            result.success(success)
        } catch (e: Exception) {
            result.error("CONVERT_ERROR", e.message, e.stackTraceToString())
        }
    }
}
