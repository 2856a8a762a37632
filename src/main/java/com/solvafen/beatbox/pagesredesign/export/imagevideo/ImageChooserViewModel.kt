/*
 * Holds the state of an image chooser: the folder list, the images of the chosen folder and an
 * ordered list of selected images. Folder and image loading run in viewModelScope coroutines
 * through MediaLoader, and each result is handed to its live data field through n. Selection
 * methods change selectedFiles in place and hand that same list object on, so its order is the
 * order in which images were picked.
 */
package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.app.Application
import androidx.annotation.Keep
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.data.gallery.model.FolderItem
import com.solvafen.beatbox.data.gallery.model.ImageItem
import com.solvafen.beatbox.utils.media.MediaLoader
import kotlinx.coroutines.launch

@Keep
class ImageChooserViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Receives the selectedFiles instance itself rather than a separate list.
     */
    val selectedImagesLiveData = androidx.lifecycle.u<List<ImageItem?>>()
    val imagesLiveData = androidx.lifecycle.u<List<ImageItem>>()
    val foldersLiveData = androidx.lifecycle.u<List<FolderItem>>()

    /**
     * itemClick toggles entries, so an image appears at most once when added through it.
     */
    val selectedFiles: MutableList<ImageItem?> = ArrayList()
    var folders = ArrayList<FolderItem>()

    // Pseudo-folder placed first in the folder list
    private fun createFolderAll(): FolderItem {
        val folderItem = FolderItem()
        folderItem.setName("All")
        return folderItem
    }

    private fun updateImages(selectedFolder: FolderItem) {
        viewModelScope.launch {
            val images =
                MediaLoader.getImagesInFolder(getApplication<Application>(), selectedFolder.getPath() ?: "")
            imagesLiveData.n(images)
        }
    }

    fun clearSelections() {
        selectedFiles.clear()
        selectedImagesLiveData.n(selectedFiles)
    }

    /**
     * Keeps selection order and throws NullPointerException if any selected item or its path is
     * null.
     */
    fun getSelectedImagesPaths(): ArrayList<String> {
        val list = ArrayList<String>()
        for (image in selectedFiles) {
            list.add(image!!.getPath()!!)
        }
        return list
    }

    fun isImageSelected(image: ImageItem?): Boolean = selectedFiles.contains(image)

    /**
     * Toggles membership, so a deselected image that is clicked again moves to the end: [A,B],
     * click A gives [B], click A again gives [B,A].
     */
    fun itemClick(image: ImageItem?) {
        if (selectedFiles.contains(image)) {
            selectedFiles.remove(image)
        } else {
            selectedFiles.add(image)
        }
        selectedImagesLiveData.n(selectedFiles)
    }

    fun setSelectedFolder(folder: FolderItem) {
        updateImages(folder)
    }

    /**
     * Both indices must lie within selectedFiles, or an IndexOutOfBoundsException is thrown.
     */
    fun swapSelectedImages(index1: Int, index2: Int) {
        val temp = selectedFiles[index1]
        selectedFiles[index1] = selectedFiles[index2]
        selectedFiles[index2] = temp
    }

    fun unSelectImage(imageItem: ImageItem?) {
        selectedFiles.remove(imageItem)
    }

    fun updateFolders() {
        viewModelScope.launch {
            folders = MediaLoader.getImageFolders(getApplication<Application>())
            // Inserting at index 0 after loading puts the "All" entry ahead of every loaded
            // folder.
            folders.add(0, createFolderAll())
            foldersLiveData.n(folders)
        }
    }
}
