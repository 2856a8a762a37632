/*
 * Hands the command and the duration in milliseconds to the loader and returns its nullable string
 * unchanged.
 */
package com.solvafen.beatbox

/**
 * FFmpeg logic - executes an FFmpeg command
 */
class ExecuteFfmpegSuspend(
    private val projectLoader: NativeProjectLoader,
    private val command: String,
    private val durationMs: Long
) {

    suspend fun invoke(): String? {
        return projectLoader.executeFFmpegSync(command, durationMs)
    }
}
