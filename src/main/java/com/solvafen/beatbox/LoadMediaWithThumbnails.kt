/*
 * Sends the activity's media-with-thumbnails list back over the method channel.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

suspend fun loadMediaWithThumbnails(
    activity: MainActivity,
    result: MethodChannel.Result
) {
    try {
        // A null videoLoader yields an empty list rather than null, and any exception replies
        // LOAD_ERROR.
        val mediaWithThumbnails = activity.videoLoader?.loadMediaWithThumbnails()
            ?: emptyList()
        result.success(mediaWithThumbnails)
    } catch (e: Exception) {
        result.error("LOAD_ERROR", e.message, e.stackTraceToString())
    }
}
