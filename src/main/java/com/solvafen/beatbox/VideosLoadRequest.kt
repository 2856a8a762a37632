package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

/** Loads the video list (with thumbnails) and replies to Flutter. */
suspend fun replyVideos(result: MethodChannel.Result, activity: MainActivity) {
    try {
        // A null videoLoader replies with an empty list rather than an error.
        result.success(activity.videoLoader?.loadVideosWithThumbnails() ?: emptyList<Any>())
    } catch (e: Exception) {
        result.error("LOAD_ERROR", e.message, e.stackTraceToString())
    }
}
