package com.solvafen.beatbox

/**
 * Conversion logic - converts an audio file to WAV format
 */
class ConvertToWavSuspend(
    private val projectLoader: NativeProjectLoader,
    private val srcPath: String,
    private val dstPath: String
) {

    /**
     * Delegates directly with no dispatcher switch, so the caller decides the thread.
     */
    suspend fun invoke(): Boolean {
        return projectLoader.convertToWavSync(srcPath, dstPath)
    }
}
