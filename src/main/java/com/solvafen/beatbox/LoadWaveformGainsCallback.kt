/*
 * Loads waveform gains for one file on the IO dispatcher and replies to the Flutter call with the
 * map, or with LOAD_ERROR if an exception escapes.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Single file waveform extraction callback
 * - Loads audio gains for waveform visualization
 */
class LoadWaveformGainsCallback(
    private val result: MethodChannel.Result,
    private val projectLoader: NativeProjectLoader,
    private val filePath: String
) {

    suspend fun invoke() {
        try {
            // The reply waits for this IO work to finish.
            val gainsMap = withContext(Dispatchers.IO) {
                LoadWaveformGainsSuspend(projectLoader, filePath).invoke()
            }
            // A null map from the loader is reported as a success, not an error.
            result.success(gainsMap)
        } catch (e: Exception) {
            result.error("LOAD_ERROR", e.message, e.stackTraceToString())
        }
    }
}
