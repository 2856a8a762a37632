/*
 * Custom drum pad package stored as a directory with a sources folder and a meta.json file that
 * describes the buttons. readDrumItems parses meta.json with Gson, marks buttons whose source file
 * no longer exists as empty, and writes the corrected JSON back through saveDrumItems.
 * buttonsCount goes through that same path, so counting can rewrite the file. Renaming through
 * setName re-points the folder and file fields at the new directory. Only rootPath is parceled,
 * and the receiving side rebuilds everything from it.
 */
package com.solvafen.beatbox.model.local.project

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.solvafen.beatbox.model.local.drumpad.CustomDrumMetaData
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode
import com.solvafen.beatbox.utils.common.FileUtils
import java.io.File
import org.json.JSONObject

class DrumCustomPackage : Project, Parcelable {
    var rootPath: String
    var sourcesDir: File?
    var metaJsonFile: File?

    constructor(rootPath: String) : super(rootPath) {
        this.rootPath = rootPath
        sourcesDir = File(rootDirectory, "sources")
        // The sources folder is created as soon as the object is built, including when it is
        // rebuilt from a Parcel.
        sourcesDir!!.mkdirs()
        metaJsonFile = File(rootDirectory, "meta.json")
    }

    fun buttonsCount(): Int {
        // Calls readDrumItems, so this count can also rewrite meta.json; it returns 0 when no
        // metadata is read.
        return readDrumItems()?.size ?: 0
    }

    fun areAllEmpty(): Boolean {
        val files = sourcesDir?.listFiles()
        // Returns false when sources cannot be listed, because listFiles gives null then; only an
        // existing folder with no entries counts as empty.
        return files != null && files.size == 0
    }

    fun readDrumItems(): List<DrumButtonData?>? {
        var isSomeEmpty = false
        val drumButtonsMetaJson = FileUtils.readJSONFromFile(metaJsonFile!!).toString()
        val gson = Gson()
        val metaData = gson.fromJson(drumButtonsMetaJson, CustomDrumMetaData::class.java)
        val buttons = metaData?.drumButtonData ?: ArrayList()
        // Buttons whose source file is gone are switched to empty and the meta file is rewritten
        for (db in buttons) {
            // A null sourcePath becomes File(""), which does not exist, so such a button is also
            // switched to EMPTY unless it already is.
            if (!File(db?.sourcePath?: "").exists() && db?.playingMode != PlayingMode.EMPTY) {
                db?.playingMode = PlayingMode.EMPTY
                isSomeEmpty = true
            }
        }
        if (isSomeEmpty) {
            val correctedMetaData = gson.toJson(metaData)
            // The file is rewritten only when at least one button changed, so reading a consistent
            // package leaves meta.json untouched.
            saveDrumItems(correctedMetaData)
        }
        // Returns null when no metadata was parsed, even though the loop above used an empty list.
        return metaData?.drumButtonData
    }

    fun saveDrumItems(customDrumMetaDataJson: String) {
        // The string is parsed by org.json JSONObject first, which throws if it is not a valid
        // JSON object.
        FileUtils.writeJSONToFile(metaJsonFile!!, JSONObject(customDrumMetaDataJson))
    }

    override fun setName(name: String) {
        super.setName(name)
        sourcesDir = File(rootDirectory, "sources")
        metaJsonFile = File(rootDirectory, "meta.json")
        // Runs after Project.setName has moved rootDirectory, so every derived path points into
        // the renamed folder.
        rootPath = rootDirectory.path
    }

    fun delete() {
        FileUtils.deleteDirectoryRecursive(rootDirectory)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rootPath)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DrumCustomPackage> =
            object : Parcelable.Creator<DrumCustomPackage> {
                override fun createFromParcel(source: Parcel): DrumCustomPackage {
                    // Rebuilding runs the normal constructor again, which re-reads project.info
                    // and re-creates the sources folder.
                    return DrumCustomPackage(source.readString()!!)
                }

                override fun newArray(size: Int): Array<DrumCustomPackage?> {
                    return arrayOfNulls(size)
                }
            }
    }

}
