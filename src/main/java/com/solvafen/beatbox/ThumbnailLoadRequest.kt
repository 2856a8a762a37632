package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

/** Loads one video's thumbnail and replies to Flutter. */
suspend fun replyThumbnail(result: MethodChannel.Result, activity: MainActivity, videoId: Long?) {
    try {
        // A null videoId throws and replies LOAD_ERROR; a null videoLoader replies null.
        result.success(activity.videoLoader?.loadThumbnail(videoId!!))
    } catch (e: Exception) {
        result.error("LOAD_ERROR", e.message, e.stackTraceToString())
    }
}
