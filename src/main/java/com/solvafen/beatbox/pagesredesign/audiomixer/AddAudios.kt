/*
 * Starts adding an audio file to the mixer after a free-space check: low storage sends an
 * analytics event and shows a dismissible dialog, ending the flow; otherwise the view model
 * converts the file and AddAudioCallback delivers the result.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.app.AlertDialog
import android.content.DialogInterface
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import java.io.File

internal fun addAudios(
    originalFilePath: String,
    activity: AudioMixerActivity,
    removeSource: Boolean,
    callback: (file: File) -> Unit,
) {
    val file = File(originalFilePath)
    // Either test refuses the file; e.g. a 10 MB file with 400 MB free fails the threshold test,
    // and a 700 MB file with 600 MB free fails the size test.
    val availableMemories: Long = FileUtils.getAvailableInternalMemorySize()
    // At least 500 MB of free internal storage is required
    if (file.length() > availableMemories ||
        availableMemories < 524288000L
    ) {
        AnalyticsHelper.getInstance(activity).sendEvent("AddSampleLowMemory")
        val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
        builder.setTitle(activity.getString(R.string.low_memory, FileUtils.formatSize(availableMemories)))
            .setMessage(activity.getString(R.string.low_memory_message))
            .setCancelable(true)
            .setPositiveButton(
                activity.resources.getString(R.string.ok),
            ) { dialog: DialogInterface, _: Int -> dialog.cancel() }
        val alert: AlertDialog? = builder.create()
        alert?.show()
    } else {
        activity.mixerViewModel.processAddingMusicFile(
            file,
            AddAudioCallback(removeSource, file, callback, activity),
        )
    }
}
