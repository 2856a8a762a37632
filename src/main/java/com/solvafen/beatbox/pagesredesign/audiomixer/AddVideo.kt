/*
 * Hands a video path to the view model for conversion, with AddVideoCallback reporting the result.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import java.io.File

internal fun addVideo(
    originalFilePath: String,
    activity: AudioMixerActivity,
    callback: (file: File) -> Unit,
) {
    val file = File(originalFilePath)
    activity.mixerViewModel
        .processAddingVideoFile(file, AddVideoCallback(callback, activity))
}
