/*
 * After the slide list's first layout, this removes itself and waits 300 ms. It then scrolls the
 * list and shows the hint, guarded by a stored preference flag.
 */
package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.view.ViewTreeObserver.OnGlobalLayoutListener
import com.pixplicity.easyprefs.library.Prefs

/*
 * One-shot listener that scrolls to the last slide and shows the second image hint once.
 */
class ExportVideoFragmentScrollListener(
    private val fragment: ExportVideoFragment,
) : OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Removing the listener first keeps later layout passes from scheduling more delayed
        // scrolls.
        fragment.binding?.slideImagesRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(
            this
        )
        fragment.view?.postDelayed({
            fragment.binding?.slideImagesRecyclerView?.layoutManager?.scrollToPosition(
                fragment.exportVideoViewModel.slideImagePaths.size
            )
            // The flag reads as true while unset, so the hint shows on the first run and then
            // stays off once false is written.
            if (Prefs.getBoolean("secondImageFirstChoose", true)) {
                fragment.showSecondImageChosenHint()
                Prefs.putBoolean("secondImageFirstChoose", false)
            }
        }, 300)
    }
}
