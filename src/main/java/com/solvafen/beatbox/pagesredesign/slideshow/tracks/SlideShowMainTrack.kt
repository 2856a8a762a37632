/*
 * Holds the image samples making up the slideshow's main track.
 */
package com.solvafen.beatbox.pagesredesign.slideshow.tracks

class SlideShowMainTrack {

    var items: List<SlideShowImageSample> = ArrayList()
}
