/*
 * A device audio file with an added date; the secondary constructor copies every field of an
 * existing DeviceAudioFile and then sets that date.
 */
package com.solvafen.beatbox.model.local.audio

/**
 * Inherits equals and hashCode, so addedDate does not affect equality.
 */
class RecentUsedDeviceAudioFile(
    id: String = "", path: String? = null, parentPath: String? = null, size: Long = 0L, name: String = "", modifiedDate: Long = 0L,
    var addedDate: Long = 0
) : DeviceAudioFile(id , path , parentPath , size , name , modifiedDate)
{
    constructor(audioFile: DeviceAudioFile, addedDate: Long) : this(
            audioFile.id,
            audioFile.path,
            audioFile.parentPath,
            audioFile.size,
            audioFile.name,
            audioFile.modifiedDate
    ) {
        this.addedDate = addedDate
    }
}
