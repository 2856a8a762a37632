/*
 * Returns the loader's gains map for one file path, passing a null result on unchanged.
 */
package com.solvafen.beatbox

/**
 * Load waveform logic
 */
class LoadWaveformGainsSuspend(
    private val projectLoader: NativeProjectLoader,
    private val filePath: String
) {

    suspend fun invoke(): Map<String, Any>? {
        return projectLoader.loadWaveformGains(filePath)
    }
}
