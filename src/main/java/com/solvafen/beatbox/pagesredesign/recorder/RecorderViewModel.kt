/*
 * Holds a LiveData of record-count events for observers, and adds a recording's file to the
 * repository's device audio files cache. The insert runs as a coroutine in viewModelScope, so it
 * is cancelled if the ViewModel is cleared before it completes.
 */
package com.solvafen.beatbox.pagesredesign.recorder

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile

import java.io.File

import kotlinx.coroutines.launch

class RecorderViewModel(app: Application) : BaseViewModel(app) {

    val recordsCountLiveData = MutableLiveData<BaseEvent<Int>>()

    fun insertFileToDeviceAudioFilesCache(file: File?) {
        viewModelScope.launch {
            // A null file still produces an entry, using empty strings and zero size and time,
            // with only the second argument left null.
            val deviceAudioFile = DeviceAudioFile(
                file?.path ?: "", file?.path, file?.parentFile?.path ?: "",
                file?.length() ?: 0, file?.name ?: "", file?.lastModified() ?: 0
            )
            beatBoxRepository.insertFileToDeviceAudioFilesCache(deviceAudioFile)
        }
    }
}
