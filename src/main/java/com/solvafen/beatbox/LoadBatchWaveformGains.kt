/*
 * Replies to a Flutter method call with waveform gains for the given paths, batch-loaded by
 * projectLoader on the IO dispatcher; any exception becomes a LOAD_ERROR reply.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadBatchWaveformGains(
    result: MethodChannel.Result,
    projectLoader: NativeProjectLoader,
    filePaths: List<String>
) {
    try {
        val results = withContext(Dispatchers.IO) {
            projectLoader.batchLoadWaveformGains(filePaths)
        }
        result.success(results)
    } catch (e: Exception) {
        result.error("LOAD_ERROR", e.message, e.stackTraceToString())
    }
}
