/*
 * Callbacks that hand a slide show one chosen image sample, or several at once as a list.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImageSample

interface AddSlideShowImageSampleListener {
    fun onAddImageSample(imageSample: SlideShowImageSample)
    fun onAddImageSamples(imageSamples: List<SlideShowImageSample>)
}
