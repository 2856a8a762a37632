/*
 * A MediaStore video record that can cross an Intent: writeToParcel writes each property in
 * declaration order and CREATOR reads them back in that same order.
 */
package com.solvafen.beatbox.model.local.video

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * A video from the MediaStore, the same shape as DeviceImage. Parcelable, because a chosen video
 * travels back in an Intent ("extra.selected.video").
 */
data class DeviceVideo(
    val id: Long,
    val uri: Uri,
    val path: String,
    val name: String,
    val size: String,
    val mimeType: String,
    val width: String?,
    val height: String?,
    val date: String,
) :
    Parcelable {

    /**
     * 0 means none of the written values is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeLong(id)
            // Read back in createFromParcel with readParcelable and this class's loader.
            writeParcelable(uri, flags)
            writeString(path)
            writeString(name)
            writeString(size)
            writeString(mimeType)
            writeString(width)
            writeString(height)
            writeString(date)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeviceVideo> {
        override fun createFromParcel(parcel: Parcel): DeviceVideo {
            // Only width and height may come back null; any other missing value makes !! throw a
            // NullPointerException.
            return DeviceVideo(
                parcel.readLong(),
                parcel.readParcelable(DeviceVideo::class.java.classLoader)!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
            )
        }

        /**
         * Lets Parcel build typed arrays of DeviceVideo; the slots start null.
         */
        override fun newArray(size: Int): Array<DeviceVideo?> {
            return arrayOfNulls(size)
        }
    }
}
