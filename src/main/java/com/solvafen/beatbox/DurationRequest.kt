package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

/**
 * Replies with a media file's duration in milliseconds (0 if it cannot be
 * read).
 */
fun replyDuration(path: String, result: MethodChannel.Result) {
    try {
        val retriever = android.media.MediaMetadataRetriever()
        val durationStr = try {
            retriever.setDataSource(path)
            retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)
        } finally {
            retriever.release()
        }
        // Missing or non-numeric metadata replies 0, as does any exception below; toInt truncates
        // very long values.
        result.success(durationStr?.toLongOrNull()?.toInt() ?: 0)
    } catch (e: Exception) {
        result.success(0)
    }
}
