/*
 * Converts a batch of audio files on the IO dispatcher and answers the Flutter method call with
 * the list the loader returns.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─── batchConvertToWav ───────────────────────────────────────────────────────
internal suspend fun batchConvertCall(
    result: MethodChannel.Result,
    projectLoader: NativeProjectLoader,
    conversions: List<Map<String, String>>,
) {
    try {
        val list =
            withContext(Dispatchers.IO) {
                projectLoader.batchConvertToWav(conversions)
            }
        result.success(list)
    } catch (e: Exception) {
        // Exceptions thrown inside withContext surface here, so any failure replies CONVERT_ERROR
        // with its message and stack trace.
        result.error("CONVERT_ERROR", e.message, e.stackTraceToString())
    }
}
