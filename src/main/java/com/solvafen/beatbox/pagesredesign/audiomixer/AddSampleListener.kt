/*
 * Callback for handing one mixer sample or a list of them, with the starting drag Y position, to
 * an implementer.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

interface AddSampleListener {
    fun onAddSample(addingSample: MixerTrackSample, initialDraggingY: Float,
                    searchForFreeRoom: Boolean)

    fun onAddSamples(samples: List<MixerTrackSample>, initialDraggingY: Float,
                     drop: Boolean)
}
