/*
 * Callbacks through which a slide show editor is handed a new music sample or a new text sample to
 * add.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowTextSample

interface AddSlideShowEditorSampleListener {
    fun onAddMusicSample(musicSample: MixerTrackSample)
    fun onAddTextSample(textSample: SlideShowTextSample)
}
