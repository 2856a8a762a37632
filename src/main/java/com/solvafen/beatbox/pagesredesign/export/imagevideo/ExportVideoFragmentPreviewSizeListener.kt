package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.view.ViewTreeObserver.OnGlobalLayoutListener

/*
 * One-shot listener that resizes the video preview after the first layout pass.
 */
class ExportVideoFragmentPreviewSizeListener(
    private val fragment: ExportVideoFragment,
) : OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removed first so the resize runs once; binding must still be non-null here.
        fragment.binding!!.videoPreviewContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.updatePreviewSize()
    }
}
