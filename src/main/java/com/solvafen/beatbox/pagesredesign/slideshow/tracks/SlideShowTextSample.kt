package com.solvafen.beatbox.pagesredesign.slideshow.tracks

/**
 * Represents a text sample in the media slideShow.
 */
class SlideShowTextSample {

}
