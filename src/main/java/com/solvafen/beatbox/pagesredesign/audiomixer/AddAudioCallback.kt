/*
 * Receives the outcome of the view model's add-audio conversion: either outcome deletes the source
 * when removeSource is set, and a failure also logs, hides progress and reports to the activity.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.callback.ActionCallback
import java.io.File

internal class AddAudioCallback(
    private val removeSource: Boolean,
    private val file: File,
    private val callback: (File) -> Unit,
    private val activity: AudioMixerActivity,
) : ActionCallback<File> {
    override fun onFail(error: String) {
        if (removeSource) {
            file.delete()
        }
        activity.mixerViewModel.addErrorMessage("$error 345 Add audio: path = ${file.path}")
        activity.mixerViewModel.forceHideProgress()
        activity.showFailToAddAudio(file, true)
    }

    override fun onSuccess(outputConvertedFile: File?) {
        if (removeSource) {
            file.delete()
        }
        // A null converted file on success is dropped silently, so callback never runs.
        if (outputConvertedFile != null) {
            callback(outputConvertedFile)
        }
    }
}
