/*
 * Holds the state for a tool screen that edits one track of an editor project. loadProject reads
 * the project's metadata on a background thread, builds a MixerTrack for each JSON entry, fills in
 * missing frame gains from the converted source file, and then posts a load event.
 * sequenceApplyEffects writes the sample's effects into an edited file on the IO dispatcher, then
 * refreshes the sample's duration on the main thread and calls back. Several accessors use !!, so
 * mixerProject, and for some of them track, must be set before they are read.
 */
package com.solvafen.beatbox.pagesredesign.tools

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.thread.MixerPlayer
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.MixerMetaDataHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import java.io.File
import java.io.IOException

class ToolViewModel(application: Application) : BaseViewModel(application) {
    var isPlaying: Boolean = false
    var nextAction = ToolNextAction.NEXT_ACTION_EXPORT
    var track: MixerTrack? = null
    var player: MixerPlayer? = null
    val projectLoadedLiveData = MutableLiveData<BaseEvent<Void>>()
    val tracksUpdatedLiveData = MutableLiveData<BaseEvent<Void>>()
    val fitContentLiveData = MutableLiveData<BaseEvent<Void>>()
    var mixerProject: EditorProject? = null
    var playbackMS = 0

    init {
        player = MixerPlayer()
    }

    /**
     * Throws if sample is null; the returned string is treated by sequenceApplyEffects as an error
     * message when it is non-empty.
     */
    internal fun applySampleEffects(srcFile: File?, dstFile: File?, sample: MixerTrackSample?): String? {
        return audioRepository.applySampleEffects(getApplication(), srcFile, dstFile, sample!!)
    }

    /**
     * Throws if mixerProject has not been assigned.
     */
    val root: File
        get() = mixerProject!!.rootDirectory

    fun loadProject() {
        SimpleExecutor.getInstance().lunchOnBackground { this.loadProjectFromStorage() }
    }

    /**
     * Each loop pass overwrites track, so after the loop it holds the last entry that parsed; a
     * JSONException skips only that entry. If the metadata has no track array, no load event is
     * posted.
     */
    private fun loadProjectFromStorage() {
        val metaDataFile = mixerProject!!.metaDataFile
        val f = MixerMetaDataHelper(metaDataFile)
        val jsonArray: JSONArray? = f.getTrackJsonArray()
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                try {
                    val trackJson = jsonArray.getJSONObject(i)
                    track = MixerTrack(trackJson, root)
                    val sample = track!!.getSample(0)
                    // Gains are first reset to an empty array, so if reading the sound file throws
                    // IOException the sample keeps an empty array instead of null; on success the
                    // frame count and gains come from CheapSoundFile.
                    if (sample?.audioFrameGains == null || sample.audioFrameGains.size == 0) {
                        sample?.audioFrameGains = IntArray(0)
                        try {
                            val sf = CheapSoundFile.create(sample?.getOriginalSourceConvertedFile()?.path)
                            sample?.audioFramesCount = sf.numFrames
                            sample?.audioFrameGains = sf.frameGains
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            // postValue is used because this runs on the executor's background thread.
            projectLoadedLiveData.postValue(BaseEvent())
        }
    }

    fun projectLoaded() {
        // Sets value directly, so it must be called on the main thread, unlike the posted event in
        // loadProjectFromStorage.
        projectLoadedLiveData.value = BaseEvent()
    }

    fun fitContent() {
        fitContentLiveData.value = BaseEvent()
    }

    /**
     * The work is launched in viewModelScope rather than as a child, so withContext returns at
     * once without waiting; result is invoked later on Main with an empty string, even after an
     * error was reported.
     */
    suspend fun sequenceApplyEffects(sample: MixerTrackSample, result: (String) -> Unit) = withContext(Dispatchers.IO) {
        viewModelScope.launch(Dispatchers.IO) {
            showProgress(getApplication<Application>().getString(R.string.big_file_change) ?: "", false)
            // Creates an edited file when the sample has none or it is missing on disk, so
            // applySampleEffects has a destination.
            if (sample.getEditedSourceFile()?.exists() == false || sample.getEditedSourceFile() == null) {
                sample.setEditedSourceFile(FileUtils.createEditingFileNameForEmptyTrack(mixerProject?.tracksDirectory
                        ?: File("")))
                sample.getEditedSourceFile()?.createNewFile()
            }
            val errorMessage = applySampleEffects(sample.getOriginalSourceConvertedFile(), sample.getEditedSourceFile(), sample)
            if (errorMessage != null && errorMessage.isNotEmpty()) {
                launch(Dispatchers.Main) {
                    addErrorMessage(errorMessage)
                }
            }
            launch(Dispatchers.Main) {
                // Duration is recomputed from the playing file after the effects have been
                // written.
                sample.setOriginalSampleRealDuration(AudioUtils.computeWavAudioDurationMS(sample.getPlayingFile()))
                result.invoke("")
            }
        }
    }

    val sample: MixerTrackSample?
        get() {
            return track?.getSample(0)
        }

    fun tracksUpdated() {
        tracksUpdatedLiveData.value = BaseEvent()
    }

    val durationMS: Int
        get() {
            return player?.durationMS ?: 0
        }

    val playingDurationMS: Int
        get() {
            // Throws if track or its first sample is missing; for example, end 8000 and start 3000
            // give 5000 ms.
            return track!!.getSample(0)!!.endPositionWithOffsetMS - track!!.getSample(0)!!.startPositionWithStartOffsetMS
        }

    val playbackPX: Int
        get() {
            return TimeLineConstants.milliSecsToPixels(playbackMS)
        }

    fun updatePlayingTracks() {
        // Does nothing when no track is loaded.
        track?.isInPlayList = true
    }

    fun updatePlayer() {
        player?.update()
    }
}
