/*
 * Forwards a save request to the activity and replies with whatever it returns, or with SAVE_ERROR
 * and the stack trace on any exception.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

suspend fun saveVideoToMoviesFolder(
    activity: MainActivity,
    sourcePath: String,
    fileName: String,
    mimeType: String,
    result: MethodChannel.Result
) {
    try {
        val saveResult = activity.saveVideoToMoviesFolder(sourcePath, fileName, mimeType)
        result.success(saveResult)
    } catch (e: Exception) {
        result.error("SAVE_ERROR", e.message, e.stackTraceToString())
    }
}
