/*
 * Implements the Long progress callback by ignoring both start and progress reports.
 */
package com.solvafen.beatbox.pagesredesign.export.imagevideo

import com.solvafen.beatbox.callback.ProgressCallback

class ExportVideoFragmentVolumeProgressCallback : ProgressCallback<Long> {
    override fun onProgress(progress: Long) {}

    override fun onProgressStart(maxValue: Long) {}
}
