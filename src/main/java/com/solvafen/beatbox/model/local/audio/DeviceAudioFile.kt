/*
 * Describes an audio file found on the device, with an extension taken from its name and with
 * equality built from the parent class's equality plus id and path.
 */
package com.solvafen.beatbox.model.local.audio

import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioListItem

open class DeviceAudioFile(
    var id: String = "",
    var path: String? = null,
    var parentPath: String? = null,
    var size: Long = 0L,
    var name: String = "",
    var modifiedDate: Long = 0L
) : AudioListItem() {
    /**
     * This is the text after the last dot, so "a.b.wav" gives "wav", and a name with no dot gives
     * an empty string.
     */
    val ext: String
        get() = if (name.contains(".")) name.substring(name.lastIndexOf(".") + 1) else ""

    /**
     * Equality and hashCode both combine the superclass result with id and path only, so size,
     * name and dates play no part; the two must stay in step.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceAudioFile) return false
        if (!super.equals(other)) return false
        if (id != other.id) return false
        if (path != other.path) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }
}
