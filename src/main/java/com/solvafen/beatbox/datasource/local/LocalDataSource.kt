/*
 * Declares the local storage contract for device audio, drum packages, loops and beats, mirroring
 * what the DAOs expose but taking model objects instead of raw ids and sort flags. Implementations
 * map each call onto DAO queries. For example, getDeviceAudioFilesByFolder receives a DeviceFolder
 * and a SortBy, while the DAO offers per-folder queries by date, by title and by size in both
 * directions.
 */
package com.solvafen.beatbox.datasource.local

import androidx.lifecycle.LiveData
import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.audio.RecentUsedDeviceAudioFile
import com.solvafen.beatbox.model.local.beats.Beat
import com.solvafen.beatbox.model.local.beats.BeatGroup
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.model.local.loops.Loop
import com.solvafen.beatbox.model.local.loops.LoopGroup
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity

interface LocalDataSource {
    suspend fun insertDeviceAudioFile(file: DeviceAudioFile)

    /**
     * clearBeforeInsert lets a caller ask for existing rows to be removed before the new list is
     * written; the NonSuspend variant takes the same arguments for blocking callers.
     */
    suspend fun insertDeviceAudioFiles(files: List<DeviceAudioFile>, clearBeforeInsert: Boolean)

    fun insertDeviceAudioFilesNonSuspend(files: List<DeviceAudioFile>, clearBeforeInsert: Boolean)

    suspend fun insertDeviceAudioFolders(folders: List<DeviceFolder>)

    fun insertDeviceAudioFoldersNonSuspend(folders: List<DeviceFolder>)

    suspend fun removeDeviceAudioFile(deviceAudioFile: DeviceAudioFile)

    /**
     * Not a suspend function, so it runs on the calling thread.
     */
    fun getDeviceAudioFilesByFolder(
        folder: DeviceFolder,
        sortBy: AudioChooserActivity.SortBy
    ): List<DeviceAudioFile>

    suspend fun getDeviceAudioFolders(): List<DeviceFolder>

    suspend fun insertRecentUsedAudio(usedAudio: RecentUsedDeviceAudioFile)

    fun getRecentUsedDeviceAudioFiles(): List<RecentUsedDeviceAudioFile>

    suspend fun insertDrumPackages(drumPackages: List<DrumPackage>)

    fun getDrumPackagesLiveData(): LiveData<List<DrumPackage>>

    suspend fun insertLoopGroups(loopGroups: List<LoopGroup>)

    fun getLoopGroupsLiveData(): LiveData<List<LoopGroup>>

    suspend fun insertLoops(loops: List<Loop>)

    suspend fun getLoopsByGroup(loopGroup: LoopGroup): List<Loop>

    /**
     * Takes no show flag, unlike the DAO query, so the implementation chooses which categories are
     * visible.
     */
    fun getBeatGroupCategoriesLiveData(): LiveData<List<LibrarySoundGroupCategory>>

    suspend fun insertBeatGroupCategories(beatCategoryLibrarySounds: List<LibrarySoundGroupCategory>)

    suspend fun insertBeatGroups(beatGroups: List<BeatGroup>)

    suspend fun insertBeats(beats: List<Beat>)

    suspend fun getBeatGroupsByCategory(librarySoundGroupCategory: LibrarySoundGroupCategory): List<BeatGroup>

    /**
     * Both objects are needed because beats are selected by group and category together.
     */
    suspend fun getBeatsByGroupAndCategory(
        librarySoundGroupCategory: LibrarySoundGroupCategory,
        beatGroup: BeatGroup
    ): List<Beat>
}
