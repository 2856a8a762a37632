/*
 * Tracks picture folders and an ordered image selection for a slideshow picker, publishing both
 * through LiveData. updateFolders loads folders with an "All" entry first; setSelectedFolder
 * reloads imagesLiveData from that folder's path. itemClick toggles entries in selectedFiles,
 * which getSelectedImagesUris returns in selection order.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.app.Application
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.model.local.image.DeviceImage
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.queryImagesOnDevice
import kotlinx.coroutines.launch

class ImageChooserViewModel(application: Application):BaseViewModel(application) {

    /**
     * Receives the selectedFiles list itself; only itemClick and clearSelections set it.
     */
    val selectedImagesLiveData = MutableLiveData<List<DeviceImage?>>()
    val imagesLiveData = MutableLiveData<List<DeviceImage>>()
    val foldersLiveData = MutableLiveData<List<DeviceFolder>>()
    val selectedFiles = mutableListOf<DeviceImage?>()
    var folders = arrayListOf<DeviceFolder>()


    private fun createFolderAll(): DeviceFolder {
        val deviceFolder = DeviceFolder()
        deviceFolder.folderName = "All"
        return deviceFolder
    }

    private fun updateImages(deviceFolder: DeviceFolder) {
        // Launched in viewModelScope, so the result is assigned on the main thread.
        viewModelScope.launch {
            imagesLiveData.value = queryImagesOnDevice(getApplication(), deviceFolder.path)
        }
    }

    fun clearSelections() {
        selectedFiles.clear()
        selectedImagesLiveData.value = selectedFiles
    }

    fun getSelectedImagesUris(): ArrayList<Uri> {
        val uris = arrayListOf<Uri>()
        // A null entry makes the !! throw NullPointerException.
        selectedFiles.forEach { uris.add(it!!.uri) }
        return uris
    }

    fun isImageSelected(deviceFile: DeviceImage?): Boolean {
        return selectedFiles.contains(deviceFile)
    }

    /**
     * Matches by equals: a selected image is removed, any other is appended at the end.
     */
    fun itemClick(item: DeviceImage?) {
        if (selectedFiles.contains(item)) {
            selectedFiles.remove(item)
        } else {
            selectedFiles.add(item)
        }
        selectedImagesLiveData.value = selectedFiles
    }

    fun setSelectedFolder(folder: DeviceFolder) {
        updateImages(folder)
    }

    /**
     * Both indices must be in range; swapping 0 and 2 in [a, b, c] gives [c, b, a].
     */
    fun swapSelectedImages(from: Int, to: Int) {
        val originalFrom = selectedFiles[from]
        selectedFiles[from] = selectedFiles[to]
        selectedFiles[to] = originalFrom
    }

    fun unSelectImage(file: DeviceImage?) {
        selectedFiles.remove(file)
    }

    fun updateFolders() {
        viewModelScope.launch {
            folders = FileUtils.getPictureFolders(getApplication())
            // Index 0 puts "All" ahead of every loaded folder.
            folders.add(0, createFolderAll())
            foldersLiveData.value = folders
        }
    }
}
