/*
 * Holds the device folder currently selected and a LiveData carrying device audio file lists
 * wrapped in BaseEvent.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.video.DeviceFolder

class DeviceAudiosViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Null until a folder is assigned.
     */
    var selectedFolder: DeviceFolder? = null
    val deviceAudiosLiveData = MutableLiveData<BaseEvent<List<DeviceAudioFile>>>()

}
