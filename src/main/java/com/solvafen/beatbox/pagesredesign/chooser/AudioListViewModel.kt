/*
 * Base view model for an audio chooser: it scans device audio, stores the results through
 * beatBoxRepository, and builds the folder list and the display list. The folder list always
 * starts with the fixed entries "All", "Recent" and "App Exports". Subclasses supply updateList,
 * which runs after a folder is selected, the sort changes, or a single folder is rescanned.
 * Folders reach the UI through foldersLiveData, and files from a full scan arrive through
 * audiosCallback. One MediaPlayer is shared for previews and is reconfigured on each
 * initMediaPlayer call.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import android.app.Application
import android.media.AudioManager
import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.audio.RecentUsedDeviceAudioFile
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioListIAdItem
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioListISearchItem
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioListItem
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AudioListViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Updated with postValue from background coroutines, so observers receive the list on the main
     * thread.
     */
    val foldersLiveData = MutableLiveData<BaseEvent<List<DeviceFolder>>>()
    /**
     * Does nothing by default, and is called only after a full-device scan that found at least one
     * file.
     */
    var audiosCallback: (List<DeviceAudioFile>) -> Unit =
        {
        }
    /**
     * This single instance is reused for every preview, with initMediaPlayer resetting it each
     * time.
     */
    val mediaPlayer = MediaPlayer()

    /**
     * Replaced as a whole by refreshSelectedFolder and updateFolders, both of which write it from
     * background dispatchers.
     */
    var folders = mutableListOf<DeviceFolder>()
        private set
    var sortBy = AudioChooserActivity.SortBy.MODIFIED_TIME
    var selectedFolder: DeviceFolder? = null
        private set
    var showHeader: Boolean = false

    fun initMediaPlayer(
        path: String?,
        onCompletionListener: MediaPlayer.OnCompletionListener?
    ): MediaPlayer {
        // reset returns the player to the idle state, so setDataSource accepts a new path even if
        // a previous file is prepared or playing.
        mediaPlayer.reset()
        try {
            mediaPlayer.run {
                setDataSource(path)
                setOnCompletionListener(onCompletionListener)
                // Returning true marks the error as handled, so the completion listener is not
                // triggered by errors.
                setOnErrorListener { _, _, _ -> true }
                setAudioStreamType(AudioManager.STREAM_MUSIC)
                // prepare is synchronous and blocks the calling thread until the file is ready.
                prepare()
            }
        } catch (e: IOException) {
            // If loading fails, the same player is still returned.
            e.printStackTrace()
        }
        return mediaPlayer
    }

    fun buildRealAudioList(
        deviceAudioFiles: List<DeviceAudioFile>,
    ): MutableList<AudioListItem> {
        val tempList = mutableListOf<AudioListItem>()

        if (showHeader) {
            tempList.add(AudioListISearchItem())
        }

        if (SubscriptionConstants.isPremiumUser) {
            tempList.addAll(deviceAudioFiles)
        } else {
            // For example, 25 files give ad items before indices 10 and 20, which makes 27 rows,
            // plus one more if the search header is shown.
            for (index in deviceAudioFiles.indices) {
                // Non-premium users get an ad before every tenth audio
                if (index != 0 && index % 10 == 0) {
                    tempList.add(
                        AudioListIAdItem()
                    )
                }
                tempList.add(deviceAudioFiles[index])
            }
        }

        return tempList
    }

    abstract fun updateList()

    fun refreshSelectedFolder() {
        // With no folder selected, or with "All" selected, the whole device is scanned; otherwise
        // only the selected folder's path is rescanned.
        if (selectedFolder == null || selectedFolder!!.folderName == "All") {
            val message = getApplication<Application>().getString(R.string.searching_for_files)
            showProgress(message)
            Prefs.putBoolean("showAudioFilesFromCache", true)
            viewModelScope.launch(Dispatchers.IO) {
                // The first lambda receives the scan results, and the second receives progress
                // text, which is shown above the searching message.
                FileContentHelper.getAllAudiosList(
                    getApplication<Application>(),
                    { audioFiles, deviceFolders ->
                        forceHideProgress()
                        viewModelScope.launch(Dispatchers.IO) {
                            // The cache is written before the folders are read back, so
                            // getDeviceAudioFolders reflects this scan.
                            beatBoxRepository.updateDeviceAudiosCache(
                                audioFiles,
                                deviceFolders
                            )

                            val list = beatBoxRepository.getDeviceAudioFolders().toMutableList()

                            // The size checks short-circuit before indexing, which prevents
                            // out-of-bounds reads. For example, [Music] becomes [All, Recent, App
                            // Exports, Music], while [All, Recent, Music] gains only App Exports
                            // at index 2.
                            if (list.isEmpty() || list[0].folderName != "All") {
                                list.add(
                                    0,
                                    createFolderByName("All")
                                )
                            }

                            if (list.size == 1 || list[1].folderName != "Recent") {
                                list.add(
                                    1,
                                    createFolderByName("Recent")
                                )
                            }

                            if (list.size == 2 || list[2].folderName != "App Exports") {
                                list.add(
                                    2,
                                    createFolderByName("App Exports")
                                )
                            }

                            folders = list

                            // An existing selection is kept, and only a missing one defaults to
                            // "All".
                            if (selectedFolder == null) {
                                selectedFolder = list[0]
                            }
                            // This runs on the main thread, so audiosCallback is always invoked
                            // there.
                            launch(Dispatchers.Main) {
                                foldersLiveData.postValue(BaseEvent(list))
                                if(audioFiles.isNotEmpty()){
                                    audiosCallback(audioFiles)
                                }
                            }
                        }
                    },
                    {
                        showProgress("$it\n\n$message")
                    }
                )
            }
        } else {
            // This branch shows no progress itself. It caches the folder's audios before calling
            // updateList, so the subclass sees them, and then hides any visible progress.
            FileContentHelper.getAllAudiosFromFolder(getApplication<Application>(), selectedFolder?.path) { audios ->
                viewModelScope.launch {
                    beatBoxRepository.insertDeviceAudiosToCache(audios)
                    updateList()
                    forceHideProgress()
                }
            }
        }
    }

    /**
     * Rebuilds the folder list from the cache alone, without scanning the device.
     */
    fun updateFolders() {
        viewModelScope.launch(Dispatchers.Default) {
            folders = beatBoxRepository.getDeviceAudioFolders().toMutableList()

            if (folders.isEmpty() || folders[0].folderName != "All") {
                folders.add(
                    0,
                    createFolderByName("All")
                )
            }

            if (folders.size == 1 || folders[1].folderName != "Recent") {
                folders.add(
                    1,
                    createFolderByName("Recent")
                )
            }

            if (folders.size == 2 || folders[2].folderName != "App Exports") {
                folders.add(
                    2,
                    createFolderByName("App Exports")
                )
            }

            // The fixed entries are stored too, so later reads already have them in place and the
            // checks above insert nothing.
            beatBoxRepository.insertDeviceAudioFolders(folders)
            foldersLiveData.postValue(BaseEvent(folders))
        }
    }

    /**
     * Passing false for invalidateAudios changes the selection without reloading the list.
     */
    fun setSelectedFolder(folder: DeviceFolder?, invalidateAudios: Boolean = true) {
        selectedFolder = folder
        if (invalidateAudios) updateList()
    }

    fun changeSort(sortBy: AudioChooserActivity.SortBy) {
        this.sortBy = sortBy
        updateList()
    }

    fun insertAudioFileToDb(deviceAudioFile: DeviceAudioFile) {
        viewModelScope.launch {
            beatBoxRepository.insertFileToDeviceAudioFilesCache(deviceAudioFile)
        }
    }

    fun removeAudioFromDb(deviceAudioFile: DeviceAudioFile) {
        viewModelScope.launch {
            beatBoxRepository.removeFileFromDeviceAudioFilesCache(deviceAudioFile)
        }
    }

    fun insertUsedAudioToRecent(audio: DeviceAudioFile) {
        viewModelScope.launch {
            beatBoxRepository.insertRecentUsedDeviceAudio(
                RecentUsedDeviceAudioFile(
                    audio,
                    System.currentTimeMillis()
                )
            )
        }
    }

    /**
     * Path and name are both set to the given name, which is how the fixed entries are matched
     * through folderName.
     */
    fun createFolderByName(name: String): DeviceFolder {
        return DeviceFolder().apply {
            path = name
            folderName = name
        }
    }
}
