package com.solvafen.beatbox.pagesredesign.slideshow.tracks

/**
 * Represents a sample on the track
 */
class SlideShowMusicSample {
}
