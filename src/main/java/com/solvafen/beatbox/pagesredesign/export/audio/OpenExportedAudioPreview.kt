/*
 * Marks the audio as saved, then opens the exported-audio preview screen, passing the output file
 * both as a path string and as a file URI.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import android.content.Intent
import android.net.Uri
import com.solvafen.beatbox.pagesredesign.export.ExportedAudioPreviewActivity

internal fun openExportedAudioPreview(fragment: ExportAudioFragment) {

    fragment.audioSaved()

    val intent = Intent(fragment.requireActivity(), ExportedAudioPreviewActivity::class.java)
    val file = fragment.outputFile
    intent.putExtra("saved_audio_path", file.path)
    intent.putExtra("saved_audio_uri", Uri.fromFile(file))
    fragment.startActivity(intent)

}
