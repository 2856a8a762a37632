/*
 * Replies to Flutter with one thumbnail from the activity's videoLoader, picked by videoId and
 * isPhoto.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

suspend fun loadVideoThumbnail(
    activity: MainActivity,
    videoId: Long,
    isPhoto: Boolean,
    result: MethodChannel.Result
) {
    try {
        // A null videoLoader replies null rather than an error.
        val thumbnail = activity.videoLoader?.loadThumbnail(videoId, isPhoto)
        result.success(thumbnail)
    } catch (e: Exception) {
        result.error("LOAD_ERROR", e.message, e.stackTraceToString())
    }
}
