/*
 * Records a finished export on the device: it is handed to the media library, stored in the app
 * database, and only then is the fragment told the audio is saved.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.utils.common.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun CoroutineScope.addExportedFileToLibrary(
    fragment: ExportAudioFragment
) {
    FileUtils.addFileToMediaLibrary(
        fragment.requireActivity(),
        fragment.outputFile,
        null
    )
    val deviceFile = DeviceAudioFile(
        fragment.outputFile.path,
        fragment.outputFile.path,
        fragment.outputFile.parentFile?.path ?: "All",
        fragment.outputFile.length(),
        fragment.outputFile.name,
        fragment.outputFile.lastModified()
    )
    fragment.exportAudioViewModel.insertAudioFileToDb(deviceFile)
    launch(Dispatchers.Main) {
        fragment.audioSaved()
    }
}
