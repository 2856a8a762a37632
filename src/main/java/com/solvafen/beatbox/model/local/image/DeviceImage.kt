/*
 * Immutable description of one image on the device that can be passed through a Parcel.
 * writeToParcel and CREATOR.createFromParcel mirror each other field by field, so both must keep
 * the same order and types. The trashed flag travels as an int.
 */
package com.solvafen.beatbox.model.local.image

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DeviceImage(
    val id: Long,
    val uri: Uri,
    val path: String,
    val name: String,
    val size: String,
    val mimeType: String,
    val width: String?,
    val height: String?,
    val date: String,
    val trashed: Boolean = false,
) :
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // The write order here must match the read order in createFromParcel exactly, because
            // Parcel values carry no names.
            writeLong(id)
            writeParcelable(uri, flags)
            writeString(path)
            writeString(name)
            writeString(size)
            writeString(mimeType)
            // width and height are the only nullable strings, so they are the only values read
            // back without a non-null assertion.
            writeString(width)
            writeString(height)
            writeString(date)
            // Stored as 1 or 0 and read back as any non-zero value meaning true.
            writeInt(if (trashed) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeviceImage> {
        override fun createFromParcel(parcel: Parcel): DeviceImage {
            return DeviceImage(
                parcel.readLong(),
                parcel.readParcelable(DeviceImage::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<DeviceImage?> {
            return arrayOfNulls(size)
        }
    }
}
