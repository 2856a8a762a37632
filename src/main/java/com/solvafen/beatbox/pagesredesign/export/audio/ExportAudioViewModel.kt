package com.solvafen.beatbox.pagesredesign.export.audio

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.model.local.musictrack.MusicTrackWrapper
import com.solvafen.beatbox.utils.media.AudioBitRate
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate
import java.io.File
import kotlinx.coroutines.launch

/**
 * Keeps the preview track across view re-creation and converts the exported WAV into the chosen
 * format, reporting the result through saveLiveData or saveForShareLiveData.
 */
class ExportAudioViewModel(application: Application) : BaseViewModel(application) {
    var track: MusicTrack? = null
    var trackWrapper: MusicTrackWrapper? = null

    /**
     * Settings of the last conversion that succeeded; a new save with the same settings reuses
     * its output instead of converting again.
     */
    var lastSuccessConvertParams: ExportAudioFragment.LastConvertParams? = null

    /**
     * A null param means the file was saved; any other value is the error text.
     */
    val saveLiveData = MutableLiveData<BaseEvent<String?>>()

    /**
     * True when the output is ready to be shared.
     */
    val saveForShareLiveData = MutableLiveData<BaseEvent<Boolean?>>()

    fun successSave() {
        saveLiveData.value = BaseEvent(null)
    }

    fun successSaveAndShare() {
        saveForShareLiveData.value = BaseEvent(true)
    }

    fun convertAndSave(srcFile: File, dstFile: File, format: AudioFormat, sampleRate: AudioSampleRate, bitrate: AudioBitRate, channel: AudioChannel) {
        convert(srcFile, dstFile, format, sampleRate, bitrate, channel, { successSave() }) { error ->
            saveLiveData.value = BaseEvent(error ?: "")
        }
    }

    fun convertAndShare(srcFile: File, dstFile: File, format: AudioFormat, sampleRate: AudioSampleRate, bitrate: AudioBitRate, channel: AudioChannel) {
        convert(srcFile, dstFile, format, sampleRate, bitrate, channel, { successSaveAndShare() }) {
            saveForShareLiveData.value = BaseEvent(false)
        }
    }

    /**
     * The repository calls back on the main thread, so the LiveData are set directly.
     */
    private fun convert(
        srcFile: File, dstFile: File, format: AudioFormat, sampleRate: AudioSampleRate, bitrate: AudioBitRate,
        channel: AudioChannel, success: () -> Unit, fail: (String?) -> Unit
    ) {
        showProgress(getApplication<Application>().getString(R.string.exporting), true)
        audioRepository.convert(srcFile, dstFile, format, false, sampleRate, bitrate, channel, object : ProgressCallback<Long> {
            override fun onProgress(progress: Long?) {
                if (progress != onProgressLiveData.value?.param) onProgressLiveData.value = BaseEvent(progress)
            }

            override fun onProgressStart(total: Long?) {
                onProgressStartLiveData.value = BaseEvent(total)
            }
        }, object : ActionCallback<Boolean> {
            override fun onSuccess(result: Boolean?) {
                lastSuccessConvertParams = ExportAudioFragment.LastConvertParams(format, sampleRate, bitrate, channel)
                delayedHideProgress()
                success()
            }

            override fun onFail(message: String?) {
                forceHideProgress()
                fail(message)
            }
        })
    }

    fun cancelProcess() {
        audioRepository.cancelRunningProcess()
    }

    fun insertAudioFileToDb(deviceAudioFile: DeviceAudioFile) {
        viewModelScope.launch {
            beatBoxRepository.insertFileToDeviceAudioFilesCache(deviceAudioFile)
        }
    }
}
