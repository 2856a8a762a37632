package com.solvafen.beatbox.pagesredesign.slideshow.tracks

/**
 * A track contains samples, and a unique identifier.
 */
class SlideShowImagesTrack {

    /**
     * Unique Identifier
     */
    var id: String = ""

    /**
     * Images of the track.
     */
    var items: MutableList<SlideShowImageSample> = ArrayList()

    /**
     * Fixed at 10000 ms (10 s), whatever the items hold.
     */
    val durationMS: Long
        get() = 10000

    constructor() {}

    /**
     * Create a SlideShowImagesTrack using another SlideShowImagesTrack
     * @param slideShowImagesTrack main track
     */
    constructor(slideShowImagesTrack: SlideShowImagesTrack) {
        // Each sample is copied, so editing the copy's samples leaves the source's untouched; ids
        // stay equal.
        id = slideShowImagesTrack.id
        for (itemSlideShowSample in slideShowImagesTrack.items) {
            items.add(SlideShowImageSample(itemSlideShowSample))
        }
    }
}
