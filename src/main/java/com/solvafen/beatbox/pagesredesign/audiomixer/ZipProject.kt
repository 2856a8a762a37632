/*
 * Zips the current mixer project into the project zip file, then shares it from the main thread.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.zipProject(activity: AudioMixerActivity) {
    // Get the project zip file
    val mixerProjectZipFile: File = FileContentHelper.getProjectZip(activity)
    if (!mixerProjectZipFile.exists()) {
        mixerProjectZipFile.createNewFile()
    }
    // Opening the stream truncates any earlier zip, so each run rewrites it from scratch.
    val out = FileOutputStream(mixerProjectZipFile)
    val zipOut = ZipOutputStream(out)
    // Requires a loaded project; a null mixerProject throws here before anything is shared.
    FileUtils.zipMixerProject(activity.mixerViewModel.mixerProject!!, zipOut)
    out.close()

    launch(Dispatchers.Main) {
        shareProjectFile(
            activity,
            mixerProjectZipFile,
        )
    }
}
