/*
 * Empty placeholder class for the slideshow's text track.
 */
package com.solvafen.beatbox.pagesredesign.slideshow.tracks

class SlideShowTextTrack {

}
