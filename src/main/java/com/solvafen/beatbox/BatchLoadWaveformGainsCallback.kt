/*
 * Loads waveform gains for several files on the IO dispatcher and replies to the Flutter call with
 * the loader's list, or with LOAD_ERROR on an exception.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Batch waveform extraction callback
 * - Loads gains for multiple files
 */
class BatchLoadWaveformGainsCallback(
    private val result: MethodChannel.Result,
    private val projectLoader: NativeProjectLoader,
    private val filePaths: List<String>
) {

    suspend fun invoke() {
        try {
            // The work runs on IO, and the reply below waits until it finishes.
            val batchResults = withContext(Dispatchers.IO) {
                BatchLoadWaveformGainsSuspend(projectLoader, filePaths).invoke()
            }
            // Entries in this list may be null, and they are sent through as they are.
            result.success(batchResults)
        } catch (e: Exception) {
            result.error("LOAD_ERROR", e.message, e.stackTraceToString())
        }
    }
}
