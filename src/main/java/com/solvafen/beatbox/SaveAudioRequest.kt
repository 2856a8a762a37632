package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel

/** Saves an audio file to the Music folder and replies to Flutter. */
suspend fun replySaveAudio(
    result: MethodChannel.Result,
    activity: MainActivity,
    sourcePath: String,
    fileName: String,
    mimeType: String
) {
    try {
        // This runs on the caller's dispatcher, not switched to IO like the FFmpeg and device-ID
        // requests.
        result.success(activity.saveAudioToMusicFolder(sourcePath, fileName, mimeType))
    } catch (e: Exception) {
        result.error("SAVE_ERROR", e.message, e.stackTraceToString())
    }
}
