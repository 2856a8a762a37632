package com.solvafen.beatbox.pagesredesign.chooser.newchooser

/**
 * A row of the device audio list: an audio file, the search header or an ad. It holds no data,
 * so two rows of the same class are equal; subclasses with fields add their own checks on top.
 */
open class AudioListItem {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return javaClass.hashCode()
    }
}
