/*
 * Reports the view model's add-video result: failure logs, hides progress and shows the failure
 * notice with no file; success forwards a non-null converted file, and no source file is deleted.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.callback.ActionCallback
import java.io.File

internal class AddVideoCallback(
    private val callback: (file: File) -> Unit,
    private val activity: AudioMixerActivity,
) : ActionCallback<File> {
    override fun onFail(error: String) {
        activity.mixerViewModel.addErrorMessage("$error Add video")
        activity.mixerViewModel.forceHideProgress()
        activity.showFailToAddAudio(null, false)
    }

    override fun onSuccess(outputConvertedFile: File?) {
        if (outputConvertedFile != null) {
            callback(outputConvertedFile)
        }
    }
}
