/*
 * Copies the finished export into Music/ZazaAudios with its name, preview length and format, and,
 * once the copy reports back, marks it saved on the main thread.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import com.solvafen.beatbox.utils.common.copyAudioToExternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.copyExportedAudio(
    fragment: ExportAudioFragment
) {
    copyAudioToExternal(
        fragment.requireActivity(),
        fragment.outputFile,
        fragment.getOutputFileName(),
        "Music/ZazaAudios",
        fragment.previewDurationMS,
        fragment.outputFormat
    ) { newUri, newPath ->
        // The temporary export is no longer needed once it has been copied out
        fragment.outputFile.delete()
        launch(Dispatchers.Main) {
            fragment.audioSaved()
            // The share uses the copy's new URI because the original output file has already been
            // deleted.
            fragment.shareFile(newUri)
        }
    }
}
