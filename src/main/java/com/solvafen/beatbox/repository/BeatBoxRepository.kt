/*
 * Bridges a remote data source (Firebase sign-in, purchases, settings and the sound catalog) and a
 * local data source that stores catalog data and a device-audio cache. The catalog fetches turn
 * remote category trees into flat lists of local models and write them locally. Screens then read
 * that data back through the LiveData properties and the local query methods, so what they see is
 * whatever the last successful fetch stored. The loop refresh is limited by a timestamp in
 * UserLocalPrefs and an app-settings flag, and the beat refresh only records its time. One shared
 * instance is handed out by getInstance.
 */
package com.solvafen.beatbox.repository

import androidx.lifecycle.LiveData
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseUser
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.RequestResult
import com.solvafen.beatbox.datasource.local.LocalDataSource
import com.solvafen.beatbox.datasource.remote.RemoteDataSource
import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.audio.RecentUsedDeviceAudioFile
import com.solvafen.beatbox.model.local.beats.Beat
import com.solvafen.beatbox.model.local.beats.BeatGroup
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.model.local.loops.Loop
import com.solvafen.beatbox.model.local.loops.LoopGroup
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.model.remote.firebase.AppSettings
import com.solvafen.beatbox.model.remote.firebase.BillingError
import com.solvafen.beatbox.model.remote.firebase.InAppPurchases
import com.solvafen.beatbox.model.remote.firebase.ProblematicPurchases
import com.solvafen.beatbox.model.remote.firebase.RefundedPurchases
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackage
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackagePreviews
import com.solvafen.beatbox.model.remote.image.VideoBackgrounds
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.utils.SimpleExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from getInstance, which keeps the data
 * sources of the first call.
 */
class BeatBoxRepository private constructor(private val remoteDataSource: RemoteDataSource, private val localDataSource: LocalDataSource) {
    /**
     * Read from the remote source on every access, so it reflects the current sign-in state;
     * isUserLoggedIn is derived from it.
     */
    val user: FirebaseUser?
        get() = remoteDataSource.getUser()

    fun signInFirebaseWithCredentials(credential: AuthCredential?, actionCallback: ActionCallback<FirebaseUser>?) {
        remoteDataSource.signInWithCredential(credential, actionCallback)
    }

    suspend fun fetchVideoBackgrounds(): RequestResult<VideoBackgrounds?> {
        return remoteDataSource.fetchVideoBackgrounds()
    }

    suspend fun fetchDrumPad(drumPadName: String): RequestResult<DrumPadPackage?> {
        return remoteDataSource.fetchDrumPad(drumPadName)
    }

    /**
     * Copies the id, category, image URL, name, preview URL and type of each preview into a new
     * DrumPackage and stores the whole list locally. A successful result with null data is
     * returned as is, with nothing stored.
     */
    suspend fun fetchDrumPadPackages(): RequestResult<DrumPadPackagePreviews?> {
        val remoteResult = remoteDataSource.fetchDrumPreviews()
        if (remoteResult.isSuccess) {
            if (remoteResult.data != null) {
                val packageList: MutableList<DrumPackage> = ArrayList()
                for (drumPadPackagePreview in remoteResult.data.packages) {
                    val drumPackage = DrumPackage()
                    drumPackage.id = drumPadPackagePreview.id
                    drumPackage.category = drumPadPackagePreview.category
                    drumPackage.imageUrl = drumPadPackagePreview.imageUrl
                    drumPackage.name = drumPadPackagePreview.name
                    drumPackage.previewMusicUrl = drumPadPackagePreview.previewMusicUrl
                    drumPackage.type = drumPadPackagePreview.type
                    packageList.add(drumPackage)
                }
                localDataSource.insertDrumPackages(packageList)
            }
        }
        // On failure the remote error is replaced by a fixed message, so callers never see the
        // remote error detail.
        return if (remoteResult.isSuccess) remoteResult else RequestResult.error("Error fetching beats")
    }

    fun fetchProblematicPurchases(callback: (ProblematicPurchases?) -> Unit) {
        remoteDataSource.fetchProblematicPurchases(callback)
    }

    suspend fun fetchSavedPurchases(): RequestResult<InAppPurchases?> {
        return remoteDataSource.fetchSavedPurchases()
    }

    suspend fun fetchAppSettings(): RequestResult<AppSettings?> {
        return remoteDataSource.fetchAppSettings()
    }

    suspend fun fetchRefundedPurchases(): RequestResult<RefundedPurchases?> {
        return remoteDataSource.fetchRefundedPurchases()
    }

    /**
     * App settings are fetched first. If they yield no data, isUpdateBeats stays true and the
     * refresh is forced.
     */
    suspend fun fetchLibraryLoops(): RequestResult<Unit?> {
        val appSettingsRequestResult = fetchAppSettings()
        var isUpdateBeats = true
        if (appSettingsRequestResult.data != null) {
            isUpdateBeats = appSettingsRequestResult.data.isUpdateBeats
        }
        // Loops are refreshed at most once a day unless the settings force an update
        val shouldUpdate = System.currentTimeMillis() - UserLocalPrefs.loopsLastUpdateTime() >= TimeUnit.DAYS.toMillis(1) || isUpdateBeats
        if (!shouldUpdate) {
            // A skipped refresh is reported as an error with an empty message, so isSuccess alone
            // does not tell a skip from a failed fetch.
            return RequestResult.error("")
        }
        val remoteResult = remoteDataSource.fetchLibraryLoops()
        if (remoteResult.isSuccess) {
            if (remoteResult.data != null) {
                val remoteData = remoteResult.data
                // A null category list ends the call with an error, before anything is stored or
                // the timestamp is touched.
                val remoteLoopsCategories = remoteData.loopCategories ?: return RequestResult.error("Error fetching beats")
                val loops: MutableList<Loop> = ArrayList()
                val loopGroups: MutableList<LoopGroup> = ArrayList()
                for (category in remoteLoopsCategories) {
                    // A null category id becomes an empty string, so the !! cannot throw. The loop
                    // count is the category's loop list size, or 0 when that list is null.
                    val loopGroup = LoopGroup(
                            (if (category._id == null) "" else category._id)!!,
                            category.name,
                            "",
                            category.iconUrl,
                            category.loops?.size ?: 0,
                            category.getIsPremium(),
                            category.order,
                            category.showName,
                            category.showCategory
                    )
                    loopGroups.add(loopGroup)
                    // A null loop list contributes no loops, but the group built above is still
                    // stored.
                    val remoteGroupLoops = category.loops ?: ArrayList()
                    for (remoteGroupLoop in remoteGroupLoops) {
                        // Each loop is tied to its category through category._id as received. A
                        // null loop id becomes an empty string.
                        val loop = Loop(
                                remoteGroupLoop._id ?: "",
                                category._id,
                                "",
                                remoteGroupLoop.name,
                                remoteGroupLoop.url
                        )
                        loops.add(loop)
                    }
                }
                // Groups are written before loops. The timestamp is set only after both inserts
                // return, so if an insert throws, the old time remains and the next call is not
                // held back by the one-day check.
                localDataSource.insertLoopGroups(loopGroups)
                localDataSource.insertLoops(loops)
                UserLocalPrefs.setLoopsUpdateTime(System.currentTimeMillis())
                return RequestResult.success(Unit)
            }
        }
        return RequestResult.error("Error fetching beats")
    }

    /**
     * No time or settings check runs here: each call fetches and rewrites the beat catalog. The
     * three-level tree of category, group and beat is flattened into three lists.
     */
    suspend fun fetchLibraryBeats(): RequestResult<Unit?> {
        val remoteResult = remoteDataSource.fetchLibraryBeats()
        if (remoteResult.isSuccess) {
            if (remoteResult.data != null) {
                val remoteData = remoteResult.data
                val remoteBeatsCategories = remoteData.beatGroupCategories ?: return RequestResult.error("Error fetching beats")
                val beats: MutableList<Beat> = ArrayList()
                val beatGroups: MutableList<BeatGroup> = ArrayList()
                val categories: MutableList<LibrarySoundGroupCategory> = ArrayList()
                for (category in remoteBeatsCategories) {
                    // The category count comes from the remote beatsCount value, while each
                    // group's count below is the size of its own beat list.
                    val beatCategory = LibrarySoundGroupCategory(
                            (if (category._id == null) "" else category._id)!!,
                            category.name,
                            category.iconUrl,
                            category.beatsCount,
                            category.order,
                            category.showCategory
                    )
                    categories.add(beatCategory)
                    val remoteCategoryGroups = category.groups ?: ArrayList()
                    for (remoteGroup in remoteCategoryGroups) {
                        val beatGroup = BeatGroup(
                                remoteGroup._id ?: "",
                                remoteGroup.name,
                                category._id,
                                remoteGroup.iconUrl,
                                remoteGroup.beats?.size ?: 0,
                                remoteGroup.getIsPremium(),
                                remoteGroup.order,
                                remoteGroup.showName,
                                remoteGroup.showGroup
                        )
                        beatGroups.add(beatGroup)
                        val remoteGroupBeats = remoteGroup.beats ?: ArrayList()
                        for (remoteBeat in remoteGroupBeats) {
                            // Each beat carries both its group id and its category id, which lets
                            // getBeatsByCategoryAndGroup query by the pair.
                            val beat = Beat(remoteBeat._id ?: "", remoteGroup._id, category._id, remoteBeat.name, remoteBeat.url)
                            beats.add(beat)
                        }
                    }
                }
                // The beat update time is written only after all three inserts return.
                localDataSource.insertBeats(beats)
                localDataSource.insertBeatGroups(beatGroups)
                localDataSource.insertBeatGroupCategories(categories)
                UserLocalPrefs.setBeatsUpdateTime(System.currentTimeMillis())
                return RequestResult.success(Unit)
            }
        }
        return RequestResult.error("Error fetching beats")
    }

    fun saveNewPurchase(deviceId: String, token: String) {
        remoteDataSource.saveNewPurchase(deviceId, token)
    }

    suspend fun addBillingErrorMessage(billingError: BillingError) {
        remoteDataSource.addBillingErrorMessage(billingError)
    }

    suspend fun addErrorMessage(message: String) {
        remoteDataSource.addErrorMessage(message)
    }

    /**
     * The folder query runs on SimpleExecutor's background path, and the callback is always posted
     * to the UI path, so callers can touch views inside it.
     */
    fun getDeviceAudioFilesByFolder(folder: DeviceFolder, sortBy: AudioChooserActivity.SortBy, callback: (files: List<DeviceAudioFile>) -> Unit) {
        SimpleExecutor.getInstance().lunchOnBackground {
            val files = localDataSource.getDeviceAudioFilesByFolder(folder, sortBy)
            SimpleExecutor.getInstance().lunchOnUI { callback(files) }
        }
    }

    fun getRecentUsedDeviceAudioFiles(callback: (files: List<RecentUsedDeviceAudioFile>) -> Unit) {
        SimpleExecutor.getInstance().lunchOnBackground {
            val files = localDataSource.getRecentUsedDeviceAudioFiles()
            SimpleExecutor.getInstance().lunchOnUI { callback(files) }
        }
    }

    suspend fun insertRecentUsedDeviceAudio(audio: RecentUsedDeviceAudioFile) {
        localDataSource.insertRecentUsedAudio(audio)
    }

    suspend fun getDeviceAudioFolders(): List<DeviceFolder> {
        return localDataSource.getDeviceAudioFolders()
    }

    suspend fun insertDeviceAudioFolders(folders: List<DeviceFolder>) {
        localDataSource.insertDeviceAudioFolders(folders)
    }

    suspend fun updateDeviceAudiosCache(audios: List<DeviceAudioFile>, folders: List<DeviceFolder>) {
        // Both inserts run on Dispatchers.IO, with the files first and then the folders. Files are
        // passed with true here, where insertDeviceAudiosToCache passes false.
        withContext(Dispatchers.IO) {
            localDataSource.insertDeviceAudioFiles(audios, true)
            localDataSource.insertDeviceAudioFolders(folders)
        }
    }

    /**
     * Same writes as updateDeviceAudiosCache, but they run on the calling thread with no
     * dispatcher switch.
     */
    fun updateDeviceAudiosCacheNonSuspend(audios: List<DeviceAudioFile>, folders: List<DeviceFolder>) {
        localDataSource.insertDeviceAudioFilesNonSuspend(audios, true)
        localDataSource.insertDeviceAudioFoldersNonSuspend(folders)
    }

    suspend fun insertDeviceAudiosToCache(audios: List<DeviceAudioFile>) {
        localDataSource.insertDeviceAudioFiles(audios, false)
    }

    suspend fun insertFileToDeviceAudioFilesCache(file: DeviceAudioFile?) {
        // A null file throws NullPointerException here even though the parameter type accepts
        // null.
        localDataSource.insertDeviceAudioFile(file!!)
    }

    suspend fun removeFileFromDeviceAudioFilesCache(deviceAudioFile: DeviceAudioFile) {
        localDataSource.removeDeviceAudioFile(deviceAudioFile)
    }

    val isUserLoggedIn: Boolean
        get() = user != null
    /**
     * Each of these getters asks the local source again on every access, and emits what the
     * catalog fetches above stored.
     */
    val drumPackagesLiveData: LiveData<List<DrumPackage>>
        get() = localDataSource.getDrumPackagesLiveData()
    val groupCategoriesLiveData: LiveData<List<LibrarySoundGroupCategory>>
        get() = localDataSource.getBeatGroupCategoriesLiveData()
    val loopGroupsLiveData: LiveData<List<LoopGroup>>
        get() = localDataSource.getLoopGroupsLiveData()
    /**
     * These reads query only local storage and return empty or stale data until the matching fetch
     * has succeeded.
     */
    suspend fun getBeatGroupsByCategory(librarySoundGroupCategory: LibrarySoundGroupCategory): List<BeatGroup> {
        return localDataSource.getBeatGroupsByCategory(librarySoundGroupCategory)
    }

    suspend fun getBeatsByCategoryAndGroup(librarySoundGroupCategory: LibrarySoundGroupCategory, beatGroup: BeatGroup): List<Beat> {
        return localDataSource.getBeatsByGroupAndCategory(librarySoundGroupCategory, beatGroup)
    }

    suspend fun getLoops(loopGroup: LoopGroup): List<Loop> {
        return localDataSource.getLoopsByGroup(loopGroup)
    }

    companion object {
        private var beatBoxRepository: BeatBoxRepository? = null

        @JvmStatic
        fun getInstance(firebaseDataSource: RemoteDataSource, localDataSource: LocalDataSource): BeatBoxRepository? {
            // Double-checked locking: the outer check skips the lock once an instance exists, and
            // the inner check stops two threads that both passed the outer check from each
            // creating one.
            if (beatBoxRepository == null) {
                synchronized(BeatBoxRepository::class.java) {
                    if (beatBoxRepository == null) {
                        beatBoxRepository = BeatBoxRepository(firebaseDataSource, localDataSource)
                    }
                }
            }
            // Every later call returns this same instance and ignores the data sources passed to
            // it.
            return beatBoxRepository
        }
    }
}
