/*
 * Manages one custom drum package project on top of DrumPadViewModel's button list.
 * initProjectDirs must run first. It either creates a new package or reuses the existing one,
 * loads or builds the button list and sets projectRootDir. Later calls read and write that shared
 * drumButtonData and project: one sums audio length, one checks file names, and one saves the
 * buttons as Gson JSON into the package.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.custom

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvafen.beatbox.TwoParamEvent
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.model.local.drumpad.CustomDrumMetaData
import com.solvafen.beatbox.model.local.project.DrumCustomPackage
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.DrumPadViewModel
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File

open class CustomDrumViewModel(application: Application) : DrumPadViewModel(application) {
    internal var openSubOrRewardedDialog = MutableLiveData<TwoParamEvent<Runnable, String>>()
    internal var project: DrumCustomPackage? = null
    internal var isNewProject = false
    internal var hasChanges = false
    var hintsOpen = false
    val userSubscribedLiveData = MutableLiveData<Boolean>()

    private var gson = Gson()

    /**
     * Copies the current premium flag into LiveData for observers.
     */
    fun checkForPremiumUser() {
        userSubscribedLiveData.value = SubscriptionConstants.isPremiumUser
    }

    /**
     * Sums the WAV durations of the source files of every non-empty button. For example, buttons
     * of 1200 ms and 800 ms plus empty ones give 2000.
     */
    fun getAllDurationMS(): Int {
        return drumButtonData
                .asSequence()
                .filter { !it.isEmptyType() }
                .map { AudioUtils.computeWavAudioDurationMS(File(it.sourcePath)) }
                .sum()
    }

    /**
     * A null project means a new package is created and the loaded list is kept. A present project
     * is read from disk. If the list is null or empty either way, eleven empty buttons replace it.
     */
    fun initProjectDirs(): List<DrumButtonData> {
        if (project == null) {
            loadNewCustomDrumPackageProject(null)
        } else {
            loadCustomDrumPadProject()
        }
        if (!isNewProject) {
            // Null entries read from the package are dropped. A null project or read result gives
            // an empty list.
            drumButtonData = project?.readDrumItems()?.filterNotNull() ?: ArrayList()

        }
        projectRootDir = project?.rootDirectory
        if (drumButtonData.isNullOrEmpty()) {
            drumButtonData = buildEmptyDrumItems()
        }
        return drumButtonData
    }

    internal fun loadCustomDrumPadProject() {
        isNewProject = false
    }


    /**
     * Marks the project as new and creates its package under projectRoot with a fixed display
     * name. The !! assumes creation returned a package.
     */
    internal fun loadNewCustomDrumPackageProject(projectRoot: File?) {
        isNewProject = true
        project = FileContentHelper.createNewCustomDrumPadPackageProject(
                getApplication(),
                projectRoot,
                "Custom drum project"
        )
        project!!.setType(ProjectType.CUSTOM_DRUM_PACKAGE)
    }

    /**
     * The starting list is always empty, so the loop runs for i from 0 until 11. That yields
     * eleven EMPTY buttons with i as the fifth argument.
     */
    fun buildEmptyDrumItems(): List<DrumButtonData> {
        val buttons = ArrayList<DrumButtonData>().toList()
        val resultList = ArrayList<DrumButtonData>()
        resultList.addAll(buttons)
        if (buttons.size < 11) {
            for (i in buttons.size until 11) {
                val buttonData = DrumButtonData("", "", "", 0, i, PlayingMode.EMPTY, 0)
                resultList.add(buttonData)
            }
        }
        return resultList
    }

    /**
     * Returns true for an empty list.
     */
    fun areAllButtonsEmpty(drumButtonData: List<DrumButtonData>): Boolean {
        return drumButtonData.all { it.isEmptyType() }
    }

    /**
     * Serializes the given buttons wrapped in CustomDrumMetaData. It does nothing when no project
     * is loaded.
     */
    internal fun saveButtonsCurrentState(drumButtonData: List<DrumButtonData>) {
        project?.let {
            val metaContent = CustomDrumMetaData(drumButtonData)
            val json = gson.toJson(metaContent)
            it.saveDrumItems(json)
        }

    }

    /**
     * A name counts as taken when another button's source file has the same file name. The button
     * with drumId is skipped, so it can keep its own name.
     */
    fun checkIsNameAvailable(name: String?, drumId: String): Boolean {
        drumButtonData.forEach {
            if (it.id != drumId && File(it.sourcePath).name == name) {
                return false
            }
        }
        return true
    }
}
