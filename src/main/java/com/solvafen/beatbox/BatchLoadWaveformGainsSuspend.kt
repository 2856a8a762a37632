/*
 * Passes the file paths straight to the loader and returns its list, null entries included.
 */
package com.solvafen.beatbox

/**
 * Batch load waveform logic
 */
class BatchLoadWaveformGainsSuspend(
    private val projectLoader: NativeProjectLoader,
    private val filePaths: List<String>
) {

    suspend fun invoke(): List<Map<String, Any>?> {
        return projectLoader.batchLoadWaveformGains(filePaths)
    }
}
