package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs an FFmpeg command on the IO dispatcher and replies with the resulting string. */
suspend fun runFfmpegCommand(
    result: MethodChannel.Result,
    loader: NativeProjectLoader,
    command: String,
    durationMs: Long
) {
    try {
        val error = withContext(Dispatchers.IO) { ExecuteFfmpegSuspend(loader, command, durationMs).invoke() }
        // Whatever ExecuteFfmpegSuspend returns (null, or ffmpeg's output on failure) is sent as a
        // success; only a thrown exception becomes FFMPEG_ERROR.
        result.success(error)
    } catch (e: Exception) {
        result.error("FFMPEG_ERROR", e.message, e.stackTraceToString())
    }
}
