/*
 * Supplies the audio chooser screen with the file list for the selected folder, and relays WAV
 * conversion progress to LiveData observers. updateList picks one of three sources by folder name:
 * recently used files, app export files, or the repository's per-folder query. Each source hands
 * its list to audiosCallback. The per-folder result is filtered off the main thread and delivered
 * back on it.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioChooserViewModel(application: Application) : AudioListViewModel(application) {

    /**
     * Delegates to the repository with true as the third argument. Progress is relayed into
     * LiveData, and callback is passed straight through for the result.
     */
    fun convertToWav(srcFile: File, dstFile: File, callback: ActionCallback<Boolean>) {
        audioRepository.convertToWav(srcFile, dstFile, true, object :
            ProgressCallback<Long> {
            override fun onProgress(progress: Long) {
                // Posts a new event only when the value differs from the last one, so repeated
                // identical progress values do not re-notify observers. Assigning value directly
                // requires these callbacks to arrive on the main thread.
                if (progress != onProgressLiveData.value?.param)
                    onProgressLiveData.value = BaseEvent(progress)
            }

            override fun onProgressStart(maxValue: Long) {
                onProgressStartLiveData.value = BaseEvent(maxValue)
            }

        }, callback)
    }

    override fun updateList() {
        // Clears any progress indicator first, so it is hidden even when no folder is selected and
        // the method returns early.
        forceHideProgress()
        if (selectedFolder == null) {
            return
        }

        updateFolders()

        // The Recent and App Exports folders are matched by exact name and served from their own
        // sources, so sortBy does not apply to them.
        if (selectedFolder?.folderName == "Recent") {
            beatBoxRepository.getRecentUsedDeviceAudioFiles {
                audiosCallback(it as MutableList<DeviceAudioFile>)
            }
            return
        }

        if (selectedFolder?.folderName == "App Exports") {
            audiosCallback(
                FileContentHelper.getAppExportFiles(getApplication<Application>())
            )
            return
        }

        beatBoxRepository.getDeviceAudioFilesByFolder(
            selectedFolder!!,
            sortBy
        ) {
            // Filtering checks each path on the file system, so it runs on the IO dispatcher. The
            // trimmed list is then passed to audiosCallback on Main.
            viewModelScope.launch(Dispatchers.IO) {
                if (it?.isEmpty() != false) {
                    refreshSelectedFolder()
                }
                // Drop entries that point to directories
                val iterator = (it as MutableList<DeviceAudioFile>).iterator()
                while (iterator.hasNext()) {
                    val path = iterator.next().path ?: ""
                    if (File(path).isDirectory) {
                        iterator.remove()
                    }
                }
                viewModelScope.launch(Dispatchers.Main) {
                    audiosCallback(it)
                }
            }


        }
    }
}
