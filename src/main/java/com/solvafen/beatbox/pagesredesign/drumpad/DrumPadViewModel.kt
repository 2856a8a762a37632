/*
 * Routes drum pad sample triggers into the record manager's full or loop recording, and turns a
 * finished recording into a WAV file. Samples built by createDpSample carry dpRecordListener,
 * which forwards each trigger to addRecordSampleToRec, so dpRecordManager must be set first or
 * triggers are dropped. saveRecordedAudio converts the current global record into a project,
 * resets the record, renders the project's audio asynchronously, hands an external copy step to
 * sdkVersion, deletes the project directory and reports the outcome through its callback.
 */
package com.solvafen.beatbox.pagesredesign.drumpad

import android.app.Application
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.model.local.drumpad.DPSample
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.utils.common.copyAudioToExternal
import com.solvafen.beatbox.utils.common.sdkVersion
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

open class DrumPadViewModel(application: Application) :
    BaseViewModel(application) {


    var projectRootDir: File? = null
    var dpRecordManager: DPRecordManager? = null
    var drumButtonData: List<DrumButtonData> = listOf()

    internal val dpRecordListener: DPRecordManager.AddToRecordListener =
        DPRecordManager.AddToRecordListener { dpRecordSample, dpSample, fromRecordListener ->
            Log.d(
                "dpRecordSample",
                "position = ${dpRecordSample.positionMS} sample pos = ${dpSample.position}"
            )
            addRecordSampleToRec(dpRecordSample, dpSample, fromRecordListener)
        }


    private fun addRecordSampleToRec(
        dpRecordSample: DPRecordSample?,
        dpSample: DPSample,
        fromRecordListener: Boolean
    ) {
        // Copied into a local so the null check holds for the rest of the method, since the
        // mutable property cannot be smart cast.
        val dpRecordManager = this.dpRecordManager
        if (dpRecordManager != null) {
            if (dpRecordSample != null) {
                // Full recording takes precedence: when it is enabled, every non-null sample goes
                // there and loop recording is skipped even if it is also enabled.
                if (dpRecordManager.isFullRecEnabled) {
                    dpRecordManager.addRecordSampleToCurrentFullRec(dpRecordSample)
                    return
                }
                // Loop recording only takes user-triggered, non-loop samples
                if (dpRecordManager.isLoopRecEnabled && !dpSample.isLoop() && fromRecordListener) dpRecordManager.addRecordSampleToCurrentLoopRec(
                    dpRecordSample
                )
            }
        }
    }


    fun createDpSample(drumButtonData: DrumButtonData): DPSample {
        // Attaching the listener here is what lets triggers from this sample reach the current
        // recording.
        return DPSample(drumButtonData).also { it.recordListener = dpRecordListener }
    }


    fun convertToWav(
        srcFile: File,
        dstFile: File,
        actionCallback: ActionCallback<Boolean>
    ) {
        audioRepository.convertToWav(srcFile, dstFile, false, null, actionCallback)
    }

    fun saveRecordedAudio(dpSampleList: List<DPSample>, tool: Tool, callback: (Boolean) -> Unit) {
        // Read before conversion; a null manager passes a null record straight through to the
        // project creator.
        val record = dpRecordManager?.currentGlobalRecord
        ProjectCreator.convertDrumRecordToProject(
            getApplication(),
            dpSampleList,
            record,
            projectRootDir?.name,
            true
        ) {
            // The record has already been handed to conversion, so it is cleared now, before the
            // audio render below finishes.
            dpRecordManager?.resetCurrentRecord()

            // On API 29 and above a temp file is tried first; if that returns null, or on older
            // versions, a new tool file in external storage is used instead.
            val audioFile =
                (if (Build.VERSION.SDK_INT >= 29) {
                    FileContentHelper.getCopyChosenAudioTempFile(
                        getApplication(),
                        "wav"
                    )
                } else {
                    null
                }) ?: FileContentHelper.getNewFileForToolInExternalStorage(
                    tool,
                    false,
                    "_audio",
                    ".wav"
                )
            val trimmedFile = FileContentHelper.getToolExportResultAudioFileNoHeader(
                getApplication()
            )

            // Here it is the project produced by the conversion and may be null, as the later safe
            // call shows.
            AudioUtils.getMusicDataFromProjectAsync(
                it,
                audioFile,
                trimmedFile,
                object : ActionCallback<Boolean> {
                    override fun onFail(error: String?) {
                        super.onFail(error)
                        // On failure the project directory is left in place and only false is
                        // reported.
                        callback(false)

                    }

                    override fun onSuccess(response: Boolean) {
                        sdkVersion({
                            // The copy runs on the IO dispatcher and is not awaited, so
                            // callback(true) below can fire before it finishes, and its result is
                            // ignored.
                            viewModelScope.launch(Dispatchers.IO) {
                                copyAudioToExternal(
                                    getApplication(),
                                    audioFile,
                                    "${tool.toolName}_record",
                                    "Music/StudioAudios",
                                    AudioUtils.getAudioDurationFromFile(
                                        getApplication(),
                                        audioFile
                                    ),
                                    AudioFormat.WAV
                                ) { _, _ -> }
                            }
                        }, {}, null)
                        // The project was only needed to render the audio, so its directory is
                        // removed once rendering succeeds.
                        it?.rootDirectory?.deleteRecursively()
                        callback(true)
                    }
                })
        }
    }

}
