/*
 * Forwards export progress to the mixer view model, posting the start value and each progress
 * value to the UI thread; the Long values, nulls included, are passed on unchanged.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.utils.SimpleExecutor

internal class AudioMixerActivityExportCallback(private val activity: AudioMixerActivity) : ProgressCallback<Long> {
    override fun onProgress(integer: Long?) {
        SimpleExecutor.getInstance().lunchOnUI { activity.mixerViewModel.setProgress(integer) }
    }

    override fun onProgressStart(maxValue: Long?) {
        SimpleExecutor.getInstance().lunchOnUI { activity.mixerViewModel.startProgressValue(maxValue) }
    }
}
