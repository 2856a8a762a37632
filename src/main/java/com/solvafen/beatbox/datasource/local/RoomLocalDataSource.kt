/*
 * Implements LocalDataSource on top of the DAOs of the shared BeatBoxDataBase, serving library
 * beats, loops, drum packages and device audio files. Reads either return the DAO's LiveData,
 * which callers observe, or return plain lists from suspend or blocking calls. Writes for library
 * catalogs and drum packages clear their table and then insert the new list, so each call replaces
 * the whole set. Device audio files are cleared only on request, while recent-used entries are
 * simply inserted. One instance is shared through getInstance.
 */
package com.solvafen.beatbox.datasource.local

import android.content.Context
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
import com.solvafen.beatbox.utils.SimpleExecutor

/**
 * The constructor is private, so getInstance is the only way to create the shared instance.
 */
class RoomLocalDataSource private constructor(context: Context) : LocalDataSource {

    /**
     * Each DAO comes from BeatBoxDataBase.getInstance with the context handed to the first
     * getInstance call of this class, because later contexts never reach the constructor.
     */
    private val libraryBeatsDao: LibraryBeatsDao = BeatBoxDataBase.getInstance(context).libraryBeatsDao
    private val libraryLoopsDao: LibraryLoopsDao = BeatBoxDataBase.getInstance(context).libraryLoopsDao
    private val drumPackagesDao: DrumPackagesDao = BeatBoxDataBase.getInstance(context).drumPackagesDao
    private val deviceAudioFilesDao: DeviceAudioFilesDao = BeatBoxDataBase.getInstance(context).deviceAudioFilesDao

    private val simpleExecutor: SimpleExecutor

    init {
        simpleExecutor = SimpleExecutor.getInstance()
    }

    override fun getBeatGroupCategoriesLiveData(): LiveData<List<LibrarySoundGroupCategory>> {
        return libraryBeatsDao.getBeatCategories(1)
    }

    override suspend fun getBeatGroupsByCategory(librarySoundGroupCategory: LibrarySoundGroupCategory): List<BeatGroup> {
        return libraryBeatsDao.getBeatGroupsByCategory(librarySoundGroupCategory.id, 1)
    }

    override suspend fun getBeatsByGroupAndCategory(librarySoundGroupCategory: LibrarySoundGroupCategory, beatGroup: BeatGroup): List<Beat> {
        // The group id goes before the category id, in the order the DAO method takes its
        // parameters.
        return libraryBeatsDao.getBeatsByCategoryAndGroup(beatGroup.id, librarySoundGroupCategory.id)
    }

    /**
     * Picks one of eight queries: the "All" folder name selects the unfiltered queries, and any
     * other folder is filtered by its path. Each when covers all four SortBy values, so a new
     * value will not compile until both branches handle it. For example, a folder named "Music"
     * with SIZE_BIGGER calls getDeviceAudioFilesByFolderSortBySizeDesc(folder.path). This is a
     * blocking call, not a suspend one.
     */
    override fun getDeviceAudioFilesByFolder(folder: DeviceFolder, sortBy: AudioChooserActivity.SortBy): List<DeviceAudioFile> {
        // The "All" pseudo-folder means every device audio file
        if (folder.folderName == "All") {
            return when (sortBy) {
                AudioChooserActivity.SortBy.NAME -> deviceAudioFilesDao.getDeviceAudioFilesSortByName()
                AudioChooserActivity.SortBy.MODIFIED_TIME -> deviceAudioFilesDao.getDeviceAudioFilesSortByDate()
                AudioChooserActivity.SortBy.SIZE_BIGGER -> deviceAudioFilesDao.getDeviceAudioFilesSortBySizeDesc()
                AudioChooserActivity.SortBy.SIZE_SMALLER -> deviceAudioFilesDao.getDeviceAudioFilesSortBySizeAsc()
            }
        } else {
            return when (sortBy) {
                AudioChooserActivity.SortBy.NAME -> deviceAudioFilesDao.getDeviceAudioFilesByFolderSortByName(folder.path)
                AudioChooserActivity.SortBy.MODIFIED_TIME -> deviceAudioFilesDao.getDeviceAudioFilesByFolderSortByDate(folder.path)
                AudioChooserActivity.SortBy.SIZE_BIGGER -> deviceAudioFilesDao.getDeviceAudioFilesByFolderSortBySizeDesc(folder.path)
                AudioChooserActivity.SortBy.SIZE_SMALLER -> deviceAudioFilesDao.getDeviceAudioFilesByFolderSortBySizeAsc(folder.path)
            }
        }
    }

    override suspend fun getDeviceAudioFolders(): List<DeviceFolder> {
        return deviceAudioFilesDao.getDeviceAudioFolders()
    }

    override fun getDrumPackagesLiveData(): LiveData<List<DrumPackage>> {
        return drumPackagesDao.getDrumPackagesLiveData()
    }

    override fun getLoopGroupsLiveData(): LiveData<List<LoopGroup>> {
        return libraryLoopsDao.getLoopGroups(1)
    }

    override suspend fun getLoopsByGroup(loopGroup: LoopGroup): List<Loop> {
        return libraryLoopsDao.getLoopsByGroupId(loopGroup.id)
    }

    override fun getRecentUsedDeviceAudioFiles(): List<RecentUsedDeviceAudioFile> {
        return deviceAudioFilesDao.getRecentUsedDeviceAudioFiles()
    }

    /**
     * Clearing and then inserting makes the given list the whole table. Both calls run one after
     * the other here, so an exception from the insert leaves the table already cleared.
     */
    override suspend fun insertBeatGroupCategories(beatCategoryLibrarySounds: List<LibrarySoundGroupCategory>) {
        libraryBeatsDao.clearBeatCategories()
        libraryBeatsDao.insertBeatCategories(beatCategoryLibrarySounds)
    }

    override suspend fun insertBeatGroups(beatGroups: List<BeatGroup>) {
        libraryBeatsDao.clearBeatGroups()
        libraryBeatsDao.insertBeatGroups(beatGroups)
    }

    override suspend fun insertBeats(beats: List<Beat>) {
        libraryBeatsDao.clearBeats()
        libraryBeatsDao.insertBeats(beats)
    }

    override suspend fun insertDeviceAudioFile(file: DeviceAudioFile) {
        deviceAudioFilesDao.insertFile(file)
    }

    /**
     * If clearBeforeInsert is false, the files are added to the cached rows. If it is true, the
     * list replaces them.
     */
    override suspend fun insertDeviceAudioFiles(files: List<DeviceAudioFile>, clearBeforeInsert: Boolean) {
        if (clearBeforeInsert) {
            deviceAudioFilesDao.clearDeviceAudioChooserCache()
        }
        deviceAudioFilesDao.insertFiles(files)
    }

    /**
     * Does the same as insertDeviceAudioFiles, clearing before inserting, through the DAO's
     * blocking methods for callers outside a coroutine.
     */
    override fun insertDeviceAudioFilesNonSuspend(files: List<DeviceAudioFile>, clearBeforeInsert: Boolean) {
        if (clearBeforeInsert) {
            deviceAudioFilesDao.clearDeviceAudioChooserCacheNonSuspend()
        }
        deviceAudioFilesDao.insertFilesNonSuspend(files)
    }

    /**
     * Unlike the file inserts, the folder cache is always cleared first, so the given folders
     * become the complete folder list.
     */
    override suspend fun insertDeviceAudioFolders(folders: List<DeviceFolder>) {
        deviceAudioFilesDao.clearDeviceAudioFolderChooserCache()
        deviceAudioFilesDao.insertFolders(folders)
    }

    override fun insertDeviceAudioFoldersNonSuspend(folders: List<DeviceFolder>) {
        deviceAudioFilesDao.clearDeviceAudioFolderChooserCacheNonSuspend()
        deviceAudioFilesDao.insertFoldersNonSuspend(folders)
    }

    override suspend fun insertDrumPackages(drumPackages: List<DrumPackage>) {
        drumPackagesDao.clearPackages()
        drumPackagesDao.insertDrumPackages(drumPackages)
    }

    override suspend fun insertLoopGroups(loopGroups: List<LoopGroup>) {
        libraryLoopsDao.clearLoopGroups()
        libraryLoopsDao.insertLoopGroups(loopGroups)
    }

    override suspend fun insertLoops(loops: List<Loop>) {
        libraryLoopsDao.clearLoops()
        libraryLoopsDao.insertLoops(loops)
    }

    override suspend fun insertRecentUsedAudio(usedAudio: RecentUsedDeviceAudioFile) {
        deviceAudioFilesDao.insertRecentUsedFile(usedAudio)
    }

    override suspend fun removeDeviceAudioFile(deviceAudioFile: DeviceAudioFile) {
        // Only the file's id reaches the DAO, so the other fields of the passed object do not
        // affect which row is removed.
        deviceAudioFilesDao.removeAudioFile(deviceAudioFile.id)
    }

    companion object {
        private var roomLocalDataSource: RoomLocalDataSource? = null
        /**
         * Double-checked locking: the outer check skips the lock once the instance exists. The
         * inner check, run while holding the class lock, stops two threads that both saw null from
         * each building an instance.
         */
        fun getInstance(context: Context): RoomLocalDataSource {
            if (roomLocalDataSource == null) {
                synchronized(RoomLocalDataSource::class.java) {
                    if (roomLocalDataSource == null) {
                        roomLocalDataSource = RoomLocalDataSource(context)
                    }
                }
            }
            // By this point the field has been assigned either earlier or in the block above, so
            // the non-null assertion holds for this path.
            return roomLocalDataSource!!
        }
    }
}
