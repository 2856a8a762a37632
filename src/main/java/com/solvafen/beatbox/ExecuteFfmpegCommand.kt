package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Execute FFmpeg command
 *
 * @param result Flutter MethodChannel result
 * @param projectLoader NativeProjectLoader instance
 * @param command FFmpeg command string
 * @param durationMs Duration in milliseconds
 */
suspend fun executeFfmpegCommand(
    result: MethodChannel.Result,
    projectLoader: NativeProjectLoader,
    command: String,
    durationMs: Long
) {
    try {
        // Execute FFmpeg command synchronously on IO dispatcher
        val error = withContext(Dispatchers.IO) {
            projectLoader.executeFFmpegSync(command, durationMs)
        }

        // Whatever executeFFmpegSync returns, including an error value, is sent as success. Only
        // thrown exceptions produce FFMPEG_ERROR, so the Dart side must inspect this value.
        result.success(error)
    } catch (e: Exception) {
        result.error("FFMPEG_ERROR", e.message, e.stackTraceToString())
    }
}
