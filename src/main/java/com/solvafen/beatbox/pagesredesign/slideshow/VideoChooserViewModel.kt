/*
 * Loads the device's video folders and the videos in a chosen folder for a chooser screen, and
 * publishes both through LiveData. updateFolders fetches the folders, puts a made-up "All" entry
 * first, and stores the list in both folders and foldersLiveData. setSelectedFolder then queries
 * videos for that folder. Both jobs run in viewModelScope, so they are cancelled when the
 * ViewModel is cleared.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.model.local.video.DeviceVideo
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.queryVideosOnDevice
import kotlinx.coroutines.launch

class VideoChooserViewModel(application: Application) : BaseViewModel(application) {
    val videosLiveData = MutableLiveData<List<DeviceVideo>>()
    val foldersLiveData = MutableLiveData<List<DeviceFolder>>()
    var folders = arrayListOf<DeviceFolder>()

    private fun createFolderAll() : DeviceFolder {
        val folderAll = DeviceFolder()
        folderAll.folderName = "All"
        return folderAll
    }
    private fun updateVideos(deviceFolder: DeviceFolder) {
        viewModelScope.launch {
            val videos: List<DeviceVideo>
            val context = getApplication<Application>()
            // The "All" entry is recognised only by the name createFolderAll gives it, and it
            // queries with a null path instead of a folder path.
            videos = if (deviceFolder.folderName == "All"){
                queryVideosOnDevice(context, null)
            }else {
                queryVideosOnDevice(context, deviceFolder.path)
            }
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here.
            videosLiveData.value = videos
        }
    }

    fun setSelectedFolder(folder : DeviceFolder) {
        updateVideos(folder)
    }

    fun updateFolders() {
        viewModelScope.launch {
            val context = getApplication<Application>()
            folders = FileUtils.getAllVideoFolders(context)
            // Inserting at index 0 keeps "All" as the first choice.
            folders.add(0, createFolderAll())
            foldersLiveData.value = folders
        }
    }

}
