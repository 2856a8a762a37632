/*
 * Slideshow project folder that points to its metaData.json file and keeps the path it was created
 * with. Only that path is parceled, and the receiver rebuilds the project from it.
 */
package com.solvafen.beatbox.model.local.project

import android.os.Parcel
import android.os.Parcelable
import java.io.File

class SlideShowProject : Project, Parcelable {
    @Transient
    val metaDataFile: File?
    var rootPath: String

    /**
     * A null string read from the Parcel becomes an empty path before the main constructor runs.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {}
    constructor(rootPath: String) : super(rootPath) {
        this.rootPath = rootPath
        metaDataFile = File(rootDirectory, "metaData.json")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The receiver rebuilds the project from this path, which re-creates the folder and reads
        // project.info again.
        dest.writeString(rootPath)
    }

    companion object CREATOR : Parcelable.Creator<SlideShowProject> {
        override fun createFromParcel(parcel: Parcel): SlideShowProject {
            return SlideShowProject(parcel)
        }

        override fun newArray(size: Int): Array<SlideShowProject?> {
            return arrayOfNulls(size)
        }
    }
}
