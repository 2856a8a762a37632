/*
 * Converts one source file to WAV at a destination path on the IO dispatcher and replies to the
 * Flutter call with the loader's result.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─── convertToWav (single) ───────────────────────────────────────────────────
internal suspend fun convertToWavCall(
    result: MethodChannel.Result,
    projectLoader: NativeProjectLoader,
    srcPath: String,
    dstPath: String,
) {
    try {
        val converted = withContext(Dispatchers.IO) { projectLoader.convertToWavSync(srcPath, dstPath) }
        result.success(converted)
    } catch (e: Exception) {
        // Uses the same CONVERT_ERROR code as the batch conversion, with message and stack trace.
        result.error("CONVERT_ERROR", e.message, e.stackTraceToString())
    }
}
