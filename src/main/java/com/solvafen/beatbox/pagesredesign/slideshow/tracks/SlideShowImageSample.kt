package com.solvafen.beatbox.pagesredesign.slideshow.tracks

import java.io.File
import java.util.UUID

class SlideShowImageSample {

    /**
     * Unique id
     */
    var id: String = ""

    /**
     * Duration of the image on the track, in milliseconds.
     */
    var duration: Long = 0

    /**
     * Position on the track, in milliseconds.
     */
    var positionMS: Long = 0

    /**
     * Image file shown by the sample.
     */
    var imageFile: File? = null

    /**
     * Whether the sample is selected.
     */
    var isSelected: Boolean = false

    /**
     * A new sample gets a fresh random UUID, with duration and position starting at 0.
     */
    constructor(imageFile: File) {
        this.imageFile = imageFile
        id = UUID.randomUUID().toString()
    }

    /**
     * The copy keeps the source id and shares the same File reference.
     */
    constructor(slideShowImageSample: SlideShowImageSample) :
            super() {
        id = slideShowImageSample.id
        duration = slideShowImageSample.duration
        positionMS = slideShowImageSample.positionMS
        imageFile = slideShowImageSample.imageFile
        isSelected = slideShowImageSample.isSelected
    }

}
