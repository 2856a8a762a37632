package com.solvafen.beatbox.pagesredesign.export.imagevideo

/*
 * Shows the loaded audio duration in the preview controller and hides the progress.
 */
fun ExportVideoFragment.updateAudioPreviewDuration(duration: Int) {
    // progressHelper may be null; then only the duration is set.
    myMediaControllerView.setDuration(duration)
    progressHelper?.hideProgress()
}
