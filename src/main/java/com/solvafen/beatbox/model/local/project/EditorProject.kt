/*
 * Editor project stored as a directory holding metaData.json and a tracks folder. isValid reads
 * the metadata and, when it is missing or lists no tracks, deletes the whole project directory
 * before returning false. setName re-points both file fields after the base class renames the
 * folder. Only the root path is parceled.
 */
package com.solvafen.beatbox.model.local.project

import android.os.Parcel
import android.os.Parcelable
import com.solvafen.beatbox.utils.common.FileUtils
import java.io.File

class EditorProject : Project, Parcelable {
    /**
     * This initializer runs after the Project constructor, so rootDirectory is already set when
     * the file is created.
     */
    @Transient
    var metaDataFile: File? = File(rootDirectory, "metaData.json")
        private set

    @Transient
    var tracksDirectory: File? = null
        private set

    /**
     * A missing string in the Parcel becomes an empty path, which still goes through the normal
     * constructor.
     */
    constructor(parcel: Parcel) : this(parcel.readString() ?: "") {}
    constructor(rootPath: String) : super(rootPath) {
        tracksDirectory = File(rootDirectory, "tracks")
        tracksDirectory!!.mkdirs()
    }

    // An editor project without tracks is removed from disk
    val isValid: Boolean
        get() {
            // Reading isValid has side effects: for example, metaData.json with "tracks": []
            // causes the project folder to be deleted and the getter to return false.
            val metaData = FileUtils.readJSONFromFile(metaDataFile!!)
            if (metaData == null) {
                FileUtils.deleteDirectoryRecursive(rootDirectory)
                return false
            }
            val tracks = metaData.optJSONArray("tracks")
            if (tracks == null || tracks.length() == 0) {
                FileUtils.deleteDirectoryRecursive(rootDirectory)
                return false
            }
            return true
        }

    override fun setName(name: String) {
        super.setName(name)
        metaDataFile = File(rootDirectory, "metaData.json")
        tracksDirectory = File(rootDirectory, "tracks")
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // rootDirectoryPath is updated by Project.setName, so a parceled copy follows the latest
        // rename.
        dest.writeString(rootDirectoryPath)
    }

    companion object CREATOR : Parcelable.Creator<EditorProject> {
        override fun createFromParcel(parcel: Parcel): EditorProject {
            return EditorProject(parcel)
        }

        override fun newArray(size: Int): Array<EditorProject?> {
            return arrayOfNulls(size)
        }
    }
}
