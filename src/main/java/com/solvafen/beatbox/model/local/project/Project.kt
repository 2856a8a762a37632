/*
 * Base class for projects kept as folders on disk. The constructor creates the root folder,
 * derives the project.info and package image paths, and sets the project type from project.info.
 * When that file is empty, the type is guessed from the folder path instead. setName moves the
 * folder within its parent and recomputes the derived paths. Two projects are equal when their
 * root paths are equal.
 */
package com.solvafen.beatbox.model.local.project

import android.text.TextUtils
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.utils.common.FileUtils
import java.io.File

open class Project(var rootDirectoryPath: String) {
    /**
     * Starts as MIXER_PROJECT; the init block overwrites it right away through initProjectType.
     */
    var projectType: ProjectType? = ProjectType.MIXER_PROJECT
        private set

    @Transient
    var rootDirectory: File
        private set

    @Transient
    var projectInfoFile: File
        private set
    var imageFile: File

    init {
        rootDirectory = File(rootDirectoryPath)
        // Creating the folder here means that merely building a Project makes its directory exist.
        rootDirectory.mkdirs()
        projectInfoFile = File(rootDirectory, "project.info")
        // The image file has no extension and sits directly inside the root folder.
        imageFile = File(rootDirectory.path + "/package_image")
        initProjectType()
    }

    private fun initProjectType() {
        val info = FileUtils.readStringFromFile(projectInfoFile)
        // With empty info, a path containing CustomDrumPadPackages gives CUSTOM_DRUM_PACKAGE, and
        // every other path gives MIXER_PROJECT.
        this.projectType = if (TextUtils.isEmpty(info)) {
            if (rootDirectoryPath.contains("CustomDrumPadPackages")){
                ProjectType.CUSTOM_DRUM_PACKAGE
            } else if (rootDirectoryPath.contains("ZaZaBox/.mixerProjects")){
                ProjectType.MIXER_PROJECT
            } else {
                ProjectType.MIXER_PROJECT
            }
        } else {
            ProjectType.getTypeByAlias(info)
        }
    }

    val name: String
        get() = rootDirectory.name

    open fun setName(name: String) {
        // The new folder keeps the same parent directory, so only the last path segment changes.
        rootDirectory.renameTo(File(rootDirectory.parent, name))
        rootDirectory = File(rootDirectory.parent, name)
        rootDirectoryPath = rootDirectory.path
        projectInfoFile = File(rootDirectory, "project.info")
        imageFile = File(rootDirectory.path + "/package_image")
    }

    fun setType(projectType: ProjectType) {
        // The alias is written to project.info first and then read back, so projectType reflects
        // what is stored on disk.
        FileUtils.writeStringToFile(projectInfoFile, projectType.typeAlias)
        initProjectType()
    }

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !is Project) return false
        // Identity is the path string alone, so two objects for the same folder compare equal.
        return rootDirectoryPath == obj.rootDirectoryPath
    }

}
