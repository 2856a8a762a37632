/*
 * Copies the export's output file into external storage, then records the copy in the local
 * database and notifies the fragment on the main thread.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.utils.common.copyAudioToExternal
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun saveExportedAudio(fragment: ExportAudioFragment) {
    copyAudioToExternal(
        fragment.requireActivity(),
        fragment.outputFile,
        fragment.getOutputFileName(),
        "Music/ZazaAudios",
        fragment.previewDurationMS,
        fragment.outputFormat
    ) { uri: Uri, path: String ->
        val outputFile = File(path)
        // Register the copied file in the local database, then report back on the main thread
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The parent path falls back to "All" when the file has no parent, and size and
            // modification time are read from disk here.
            fragment.exportAudioViewModel.insertAudioFileToDb(
                DeviceAudioFile(
                    outputFile.path,
                    outputFile.path,
                    outputFile.parentFile?.path ?: "All",
                    outputFile.length(),
                    outputFile.name,
                    outputFile.lastModified()
                )
            )
            // Nested in the IO coroutine, so audioSaved runs on the main thread only after the
            // insert call returns.
            launch(Dispatchers.Main) {
                fragment.audioSaved()
            }
        }
    }

}
