/*
 * Loads waveform gains for one file through projectLoader on the IO dispatcher and replies with
 * them, or with LOAD_ERROR and the stack trace if that throws.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadWaveformGains(
    result: MethodChannel.Result,
    projectLoader: NativeProjectLoader,
    filePath: String
) {
    try {
        val bars = withContext(Dispatchers.IO) {
            projectLoader.loadWaveformGains(filePath)
        }
        result.success(bars)
    } catch (e: Exception) {
        result.error("LOAD_ERROR", e.message, e.stackTraceToString())
    }
}
