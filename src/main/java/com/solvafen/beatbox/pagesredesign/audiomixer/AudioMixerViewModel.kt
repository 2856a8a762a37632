/*
 * Holds the state of one audio mixer session: the project, its list of tracks and samples,
 * selection, player and recording helpers. It reaches the UI through LiveData events. loadProject
 * is the entry point. It either builds a fresh project with a fixed number of empty tracks, or
 * rebuilds the tracks from the project metadata. When rebuilding, it restores missing source
 * files, converts again, reapplies effects and computes waveform gains before it signals
 * projectLoaded. Edits change the shared tracks list in place and then fire tracksUpdated,
 * updateMeta or fitContent so the view redraws. Audio work goes through audioRepository, and
 * conversion results are handed back on the UI thread.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.app.Application
import android.widget.Toast

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.danjorn.fluidlib.closeSynth
import com.danjorn.fluidlib.setupSynth
import com.solvafen.beatbox.AddMixerSampleEvent
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.history.MixerHistoryHelper
import com.solvafen.beatbox.history.MixerStateSnapshot
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.pagesredesign.editor.OpenAs
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.subscription.PremiumFeatures
import com.solvafen.beatbox.thread.MixerPlayer
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.constant.Constants
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.MixerMetaDataHelper
import com.solvafen.beatbox.utils.media.AudioBitRate
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioUtils
import com.solvafen.beatbox.view.AddHistoryEvent

import java.io.File
import java.io.IOException
import java.math.BigDecimal

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException

class AudioMixerViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Stays null until loadNewProject creates it or a caller sets it before loadProject; getRoot
     * and the file-name helpers use !! on it and throw while it is null.
     */
    var mixerProject: EditorProject? = null
    /**
     * Set to true only by loadNewProject, including when loading from storage falls back to a
     * fresh project.
     */
    var isNewProject = false
    var nextAction = ToolNextAction.NEXT_ACTION_EXPORT
    var openAs = OpenAs.SONG_MAKER

    var isProjectLoaded = false
    /**
     * Fired through projectLoaded, which uses postValue so the event can be raised from a
     * background thread.
     */
    val projectLoadedLiveData = MutableLiveData<BaseEvent<Void>>()

    /**
     * The events below that are set with .value must be raised on the main thread, since
     * LiveData.setValue asserts it.
     */
    val tracksUpdatedLiveData = MutableLiveData<BaseEvent<Void>>()
    /**
     * Carries the sample whose waveform gains were just recomputed, so the view can redraw only
     * that sample.
     */
    val reComputeSampleGainsLiveData = MutableLiveData<BaseEvent<MixerTrackSample>>()
    val updateMetaLiveData = MutableLiveData<BaseEvent<Void>>()
    val fitContentLiveData = MutableLiveData<BaseEvent<Void>>()
    val setPlayingLiveData = MutableLiveData<BaseEvent<Boolean>>()
    val addSampleLiveData = MutableLiveData<AddMixerSampleEvent>()
    val addHistoryActionLiveData = MutableLiveData<AddHistoryEvent>()

    /**
     * Built over the same tracks list object. loadHistorySnapshot refills that list with clear and
     * addAll rather than replacing it, so the helper keeps seeing the live list.
     */
    var historyHelper: MixerHistoryHelper? = null
    var metaDataHelper: MixerMetaDataHelper? = null

    var currentTimelineZoom: BigDecimal? = BigDecimal.ONE
    /**
     * Created when the ViewModel is constructed; the !! makes construction throw if no recorder
     * temp file is returned.
     */
    var recordTrack = MixerRecordTrack(FileContentHelper.getMixerRecorderTempFile(getApplication())!!)
    /**
     * A track's index field matches its position in this list; addNewEmptyTrack and removeTrack
     * keep that true.
     */
    var tracks: MutableList<MixerTrack> = ArrayList()
    var selectedSamplesList: MutableList<MixerTrackSample> = ArrayList()
    var player: MixerPlayer? = MixerPlayer()
    var recordingManager: MixerRecordingManager? = null
    var isPlaying = false

    var isGroupSelection = false
    var playbackMS = 0
    var lockSampleDragging = false

    var addSampleListener: AddSampleListener? = null

    /**
     * The index and position default to -1 when the action does not concern one track or sample.
     */
    fun addHistoryAction(action: Int, changedTrackIndex: Int = -1, changedSamplePosition: Int = -1) {
        addHistoryActionLiveData.value = AddHistoryEvent(action, changedTrackIndex, changedSamplePosition)
    }

    /**
     * Returns an error log; callers treat any non-null, non-empty result as a failure to report,
     * and a null or empty result as success.
     */
    fun applySampleEffects(srcFile: File?, dstFile: File?, sample: MixerTrackSample): String? {
        return audioRepository.applySampleEffects(getApplication(), srcFile, dstFile, sample)
    }

    /**
     * Appends INITIAL_TRACKS_COUNT tracks numbered from 0, so it expects tracks to be empty when
     * called. That holds on both fallback paths from loadProjectFromStorage, because no track was
     * added there.
     */
    private fun loadNewProject(projectRoot: File?) {
        mixerProject = FileContentHelper.createNewEmptyMixerProject(getApplication(), projectRoot, "Mixer_project_")
        isNewProject = true
        // The helper is created before the tracks are added, but it holds the same list, so it
        // sees them.
        historyHelper = MixerHistoryHelper(tracks)
        (0 until Constants.INITIAL_TRACKS_COUNT).forEach {
            val track = MixerTrack(it)
            tracks.add(track)
        }
        // A metadata helper is created only if none exists yet.
        if (metaDataHelper == null)
            metaDataHelper = MixerMetaDataHelper(mixerProject!!.metaDataFile)
        projectLoaded()
    }

    /**
     * Requires mixerProject to be set, and expects to run off the main thread, because conversions
     * and effect rendering run synchronously here.
     */
    private fun loadProjectFromStorage() {
        isNewProject = false
        metaDataHelper = MixerMetaDataHelper(mixerProject!!.metaDataFile)
        // A null array means no saved tracks; the else branch below then starts a fresh project.
        val trackJsonArray = metaDataHelper!!.getTrackJsonArray()
        if (trackJsonArray != null) {
            for (i in 0 until trackJsonArray.length()) {
                // A malformed track entry is logged and skipped, so the remaining tracks still
                // load.
                try {
                    val trackJsonObject = trackJsonArray.getJSONObject(i)
                    val track = MixerTrack(trackJsonObject, getRoot())
                    tracks.add(track)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            //          Check if Music is exist
            tracks.forEach { track ->
                for (i in track.samples.indices) {
                    val sample = track.getSample(i)
                    if (sample != null) {
                        // Neither the original nor the converted file exists. Only recorder
                        // samples can be recovered: the copy is looked up in the record export
                        // folder under the last path segment plus ".wav". For example, a
                        // sourcePath ending "rec_12" looks for "rec_12.wav". If no copy exists,
                        // the sample keeps no source.
                        if (!sample.originalSourceFileExits() && !sample.originalSourceConvertedFileExists()) {
                            if (sample.sourceName.lowercase().contains("mixer_record")) {
                                val recordExportFolder = FileContentHelper.getScopedRecordExportFolder()
                                val lastBit = File(sample.sourcePath ?: "").name
                                sample.sourceName = "Record"
                                sample.sourcePath = null
                                val copiedFile = File(recordExportFolder, "$lastBit.wav")
                                if (copiedFile.exists()) {
                                    FileUtils.copyFile(copiedFile, sample.getOriginalSourceConvertedFile())
                                }
                            }
                        } else if (sample.hasOriginalSourcePath() && sample.originalSourceFileExits() && !sample.originalSourceConvertedFileExists()) {
                            // MIDI is detected by a case-insensitive extension check, so a ".MID"
                            // file is also converted with the synth.
                            val isMidi = File(sample.getOriginalSourcePath() ?: "").name.endsWith(".mid", true) || File(sample.getOriginalSourcePath() ?: "").name.endsWith(
                                    ".midi", true
                                )
                            // The synth is opened only for MIDI input and closed right after the
                            // synchronous conversion.
                            if (isMidi) {
                                setupSynth(getApplication())
                            }
                            audioRepository.convertToWavSync(File(sample.getOriginalSourcePath() ?: ""), sample.getOriginalSourceConvertedFile())
                            if (isMidi) {
                                closeSynth()
                            }
                        }

                        // Effects are rendered from the converted file into the edited file each
                        // time a project is opened. If no edited file is set, a fresh empty one is
                        // created in the tracks directory first.
                        if (sample.hasPaidEffectsApplied() || sample.hasFreeEffectsApplied()) {
                            if (sample.getEditedSourceFile() == null) {
                                sample.setEditedSourceFile(FileUtils.createEditingFileNameForEmptyTrack(mixerProject?.tracksDirectory ?: File("")))
                                sample.getEditedSourceFile()?.createNewFile()
                            }
                            val errorLog = applySampleEffects(sample.getOriginalSourceConvertedFile(), sample.getEditedSourceFile(), sample)
                            // A failed effect is reported with the sample path appended, and
                            // loading goes on with the next sample.
                            if (errorLog != null && errorLog.isNotEmpty()) {
                                addErrorMessage(errorLog + "____open project -- sample path " + sample.sourcePath)
                            }
                        }
                    }
                }
            }
            //Generate Samples wave frames for all loaded sampled
            tracks.forEach { track ->
                for (i in track.samples.indices) {
                    val sample = track.getSample(i)
                    // Gains are computed only for samples that have none yet, so saved gains are
                    // reused.
                    if (sample?.audioFrameGains == null || sample.audioFrameGains.isEmpty()) {
                        // Set to an empty array first, so an IOException below leaves an empty
                        // array rather than null.
                        sample?.audioFrameGains = intArrayOf()
                        try {
                            val soundFile = CheapSoundFile.create(sample?.getPlayingFile()?.path)
                            sample?.audioFramesCount = soundFile.numFrames
                            sample?.audioFrameGains = soundFile.frameGains
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            // The history helper is built only after the tracks are added and ordered. A metadata
            // file that yields no valid track ends up as a fresh project.
            if (tracks.isNotEmpty()) {
                orderSamples()
                historyHelper = MixerHistoryHelper(tracks)
                projectLoaded()
            } else {
                loadNewProject(getRoot())
            }
        } else {
            loadNewProject(getRoot())
        }
    }

    /**
     * Launches the write on the IO dispatcher and returns at once, before the metadata is written.
     */
    fun updateMetaDataHelper(savedTimeLimeZoom: BigDecimal? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            metaDataHelper?.updateAllMetaInfo(savedTimeLimeZoom)
        }
    }

    fun addNewEmptyTrack(): MixerTrack {
        // The new track gets the current size as its index, which keeps indices contiguous.
        val newTrack = MixerTrack(tracks.size)
        tracks.add(newTrack)
        return newTrack
    }

    fun addSample(
        srcConvertedFile: File,
        originalSourceFilePath: String?,
        startPosition: Int,
        isRec: Boolean,
        removeSource: Boolean,
        isBeat: Boolean,
        isVideoExtract: Boolean,
        showAdAfterAdd: Boolean
    ) {
        // Only emits the event; the observer does the actual insertion of the sample into a track.
        addSampleLiveData.value = AddMixerSampleEvent(
                srcConvertedFile,
                originalSourceFilePath?.let { File(it) },
                startPosition, removeSource, isRec, isBeat, isVideoExtract, showAdAfterAdd
        )
    }

    fun changeTempoAndPitchSync(srcFile: File?, dstFile: File?, tempo: Float, pitch: Float, reset: () -> Unit) {
        // A tempo and pitch of 1 mean no change, so the reset callback runs instead and dstFile is
        // left untouched. For example, tempo 1f with pitch 1.2f is still processed.
        if (tempo == 1f && pitch == 1f) {
            reset.invoke()
            return
        }
        audioRepository.changeTempoAndPitchSync(srcFile, dstFile, tempo, pitch)
    }

    /**
     * Call on the main thread when showMessage is true, since a Toast is shown. Solo tracks take
     * precedence: if any exist, they alone decide. Only when there are none do the non-muted
     * tracks count. For example, a muted solo track plus a normal unmuted track returns false with
     * the solo message.
     */
    fun checkHasPlayingTracks(showMessage: Boolean): Boolean {
        if (player!!.isEmpty()) {
            if (showMessage)
                Toast.makeText(getApplication(), R.string.nothing_to_play_list_is_empty, Toast.LENGTH_SHORT).show()
            return false
        }
        var playList = player!!.findSoloTracks()
        if (playList.all { it.isEmpty || it.isMute } && playList.isNotEmpty()) {
            if (showMessage)
                Toast.makeText(getApplication(), R.string.nothing_to_play_all_solo_tracks_are_muted, Toast.LENGTH_SHORT).show()
            return false
        } else {
            if (playList.isEmpty()) {
                playList = player!!.findNotMutedTracks()
            }
            if (playList.isEmpty()) {
                if (showMessage)
                    Toast.makeText(getApplication(), R.string.nothing_to_play_all_tracks_are_muted, Toast.LENGTH_SHORT).show()
                return false
            }
        }
        return true
    }

    /**
     * Throws if there is no project or the project has no tracks directory.
     */
    fun createEditingFileNameForEmptyTrack(): File {
        return FileUtils.createEditingFileNameForEmptyTrack(mixerProject!!.tracksDirectory!!)
    }

    fun createSourceFileNameForEmptyTrack(): File {
        return FileUtils.createSourceFileNameForEmptyTrack(mixerProject!!.tracksDirectory!!)
    }

    /**
     * Returns true when two or more tracks have content, or when a single track has overlapping
     * samples. For example, one non-empty track without overlaps returns false.
     */
    fun decreaseByHalfWhenMix(): Boolean {
        return if (tracks.filter { !it.isEmpty }.size <= 1) {
            tracks.any { it.hasOverlappedSample() }
        } else {
            true
        }
    }

    fun deleteUnusedFiles() {
        // Runs only once a project and its history exist; both the current tracks and the history
        // helper are passed to the deletion routine.
        if (!isProjectNull() && historyHelper != null) {
            FileUtils.checkAndDeleteMixerUnusedFiles(tracks, historyHelper, mixerProject!!.tracksDirectory!!.path)
        }
    }


    /**check if this edited file used by any other samples*/
    fun fileHasUsage(file: File?): Boolean {
        // Matches by path. With a null file, it returns true as soon as any sample has no edited
        // file.
        tracks.forEach { track ->
            track.samples.forEach { sample ->
                if (sample?.getEditedSourceFile()?.path == file?.path) {
                    return true
                }
            }
        }
        return false
    }

    fun fitContent() {
        fitContentLiveData.value = BaseEvent()
    }

    /**
     * The longest track duration taken from the tracks list, or 0 with no tracks. getDurationMS
     * below asks the player instead.
     */
    fun getDuration(): Int {
        var duration = 0
        tracks.forEach { track ->
            if (track.durationMS > duration) {
                duration = track.durationMS
            }
        }
        return duration
    }

    fun getDurationMS(): Int {
        return player?.durationMS ?: 0
    }

    fun getPlayingDurationMS(): Int {
        return player?.playingDurationMS ?: 0
    }

    fun getRoot(): File {
        return mixerProject!!.rootDirectory
    }

    /**
     * Scans the tracks in order and reads each sample's isSelected flag; the selectedSamplesList
     * field is not used here.
     */
    fun getSelectedSamples(): List<MixerTrackSample> {
        val selectedSamples = ArrayList<MixerTrackSample>()
        tracks.forEach { track ->
            track.samples.forEach { sample ->
                if (sample?.isSelected == true) {
                    selectedSamples.add(sample)
                }
            }
        }
        return selectedSamples
    }

    fun getSelectedSamplesCount(): Int {
        var selectedSamplesCount = 0
        tracks.forEach { track ->
            track.samples.forEach { sample ->
                if (sample?.isSelected == true) {
                    selectedSamplesCount++
                }
            }
        }
        return selectedSamplesCount
    }

    /**
     * More than two tracks counts as a premium feature. Features are gathered without duplicates,
     * in first-seen order. For example, three tracks give ADD_LINE first, followed by each
     * sample's features. A null sample slot makes the !! below throw.
     */
    fun hasPremiumFeaturesUsed(): ArrayList<PremiumFeatures> {
        val list: ArrayList<PremiumFeatures> = ArrayList()
        if (tracks.size > 2)
            list.add(PremiumFeatures.ADD_LINE)
        tracks.forEach { track ->
            track.samples.forEach { sample ->
                sample!!.getUsedPremiumFeatures().forEach {
                    if (!list.contains(it)) list.add(it)
                }
            }
        }
        return list
    }

    /**
     * Also true when there are no tracks at all.
     */
    fun isEmpty(): Boolean {
        return tracks.all { it.isEmpty }
    }

    fun isProjectNull(): Boolean {
        return mixerProject == null
    }

    fun isRecording(): Boolean {
        return recordingManager?.isRecording ?: false
    }

    /**
     * Rebuilds each track from the snapshot into a new list, then refills the shared tracks list
     * in place. If either the restored snapshot or the current head has action type 7, the type
     * sequenceApplyEffects records, the changed sample's effects are rendered again before the
     * redraw. The restored snapshot's indices are preferred; otherwise the head's are used.
     */
    fun loadHistorySnapshot(stateSnapshot: MixerStateSnapshot, currentHeadSnapshot: MixerStateSnapshot) {
        val trackList = ArrayList<MixerTrack>()
        for (i in stateSnapshot.trackList.indices) {
            val item = stateSnapshot.trackList[i]
            val track = MixerTrack(item!!)
            val index = tracks.indexOf(item)
            if (index >= 0) {
                val trackItem = tracks[index]
            }
            trackList.add(track)
        }
        tracks.clear()
        tracks.addAll(trackList)
        orderSamples()
        val actionType = stateSnapshot.actionType
        val currentHeadSnapshotActionType = currentHeadSnapshot.actionType
        if (actionType == 7 || currentHeadSnapshotActionType == 7) {
            val changeTrackIndex: Int
            val changeSamplePosition: Int
            if (actionType == 7) {
                changeTrackIndex = stateSnapshot.changeTrackIndex
                changeSamplePosition = stateSnapshot.changeSamplePosition
            } else if (currentHeadSnapshot.actionType == 7) {
                changeTrackIndex = currentHeadSnapshot.changeTrackIndex
                changeSamplePosition = currentHeadSnapshot.changeSamplePosition
            } else {
                changeTrackIndex = 0
                changeSamplePosition = 0
            }

            // Throws if the recorded track index is outside the restored tracks list.
            val sample = tracks[changeTrackIndex].getSample(changeSamplePosition)
            // Progress is shown with an empty message and hidden on every branch below.
            showProgress("", false)
            if (sample != null) {
                viewModelScope.launch {
                    // Passes false so re-rendering during undo or redo does not add another
                    // history entry.
                    sequenceApplyEffects(sample, false) {}
                    launch(Dispatchers.Main) {
                        tracksUpdated()
                        forceHideProgress()
                    }
                }
            } else {
                tracksUpdated()
                forceHideProgress()
            }
        } else {
            updateMeta()
            tracksUpdated()
            forceHideProgress()
        }
    }

    /**
     * A null project starts a fresh one; otherwise the existing project is read from its metadata.
     */
    fun loadProject() {
        if (isProjectNull()) {
            loadNewProject(null)
        } else {
            loadProjectFromStorage()
        }
    }

    fun lockAllTracks() {
        tracks.forEach { track ->
            track.isLocked = true
        }
    }

    fun notEmptyTracksCount(): Int {
        return tracks.filter { !it.isEmpty }.size
    }

    /**
     * Does nothing when no listener is attached.
     */
    fun notifySampleAdded(sample: MixerTrackSample, initialDraggingY: Float, searchForFreeRoom: Boolean) {
        addSampleListener?.onAddSample(sample, initialDraggingY, searchForFreeRoom)
    }

    fun notifySamplesAdded(samples: List<MixerTrackSample>, initialDraggingY: Float, drop: Boolean) {
        addSampleListener?.onAddSamples(samples, initialDraggingY, drop)
    }

    fun orderSamples() {
        tracks.forEach { track ->
            track.orderSamples()
        }
    }

    /**
     * A WAV file at 44100 Hz with 2 channels is passed on unchanged. Anything else is converted
     * into the same changedSampleRateSrc.wav in the project root, so each conversion overwrites
     * the last one and the caller must use the file before the next call.
     */
    fun processAddingMusicFile(srcFile: File, actionCallback: ActionCallback<File>) {
        val anew = AudioUtils.getAudioFormat(srcFile.path) != AudioFormat.WAV
        val hz = AudioUtils.getAudioSampleRate(srcFile.path)
        val channels = AudioUtils.getAudioChannelsCount(srcFile.path)
        if (!anew && hz == 44100 && channels == 2) {
            SimpleExecutor.getInstance().lunchOnUI {
                actionCallback.onSuccess(srcFile)
            }
            return
        }
        val changedSampleRateFile = File(getRoot(), "changedSampleRateSrc.wav")

        // The synth is needed only for MIDI input; it is closed in both the failure and the
        // success callback below.
        if (srcFile.name.endsWith(".mid", true) || srcFile.name.endsWith(".midi", true)) {
            setupSynth(getApplication())
        }
        if (!changedSampleRateFile.exists()) {
            changedSampleRateFile.createNewFile()
        }
        audioRepository.convert(srcFile, changedSampleRateFile, AudioFormat.WAV, false, AudioSampleRate.HZ_44100, AudioBitRate.RATE_320_ABR, AudioChannel.STEREO, object : ProgressCallback<Long> {
            override fun onProgress(progress: Long?) {
                // Progress is forwarded only when it is positive and differs from the last value,
                // so repeats and a 0 produce no event.
                if (progress != onProgressLiveData.value?.param && progress!! > 0) onProgressLiveData.value = BaseEvent(progress)
            }

            override fun onProgressStart(maxValue: Long?) {
                onProgressStartLiveData.value = BaseEvent(maxValue)
            }
        }, object : ActionCallback<Boolean> {
            override fun onFail(error: String?) {
                super.onFail(error)
                SimpleExecutor.getInstance().lunchOnUI {
                    if (srcFile.name.endsWith(".mid", true) || srcFile.name.endsWith(".midi", true)) {
                        closeSynth()
                    }
                    actionCallback.onFail(error)
                }
            }

            override fun onSuccess(response: Boolean?) {
                SimpleExecutor.getInstance().lunchOnUI {
                    // The synth opened for MIDI input is closed on success and on failure.
                    if (srcFile.name.endsWith(".mid", true) || srcFile.name.endsWith(".midi", true)) {
                        closeSynth()
                    }
                    onProgressEndLiveData.value = BaseEvent()
                    actionCallback.onSuccess(changedSampleRateFile)
                }
            }
        })
    }

    /**
     * Unlike processAddingMusicFile, this always converts, sets up no synth, and writes to the
     * same shared output file in the project root.
     */
    fun processAddingVideoFile(srcFile: File?, actionCallback: ActionCallback<File>) {
        val changedSampleRateFile = File(getRoot(), "changedSampleRateSrc.wav")
        audioRepository.convert(srcFile, changedSampleRateFile, AudioFormat.WAV, false, AudioSampleRate.HZ_44100, AudioBitRate.RATE_320_ABR, AudioChannel.STEREO, object : ProgressCallback<Long> {
            override fun onProgress(progress: Long?) {
                if (progress != onProgressLiveData.value?.param && progress!! > 0) onProgressLiveData.value = BaseEvent(progress)
            }

            override fun onProgressStart(maxValue: Long?) {
                onProgressStartLiveData.value = BaseEvent(maxValue)
            }
        }, object : ActionCallback<Boolean> {
            override fun onFail(error: String?) {
                super.onFail(error)
                SimpleExecutor.getInstance().lunchOnUI {
                    actionCallback.onFail(error)
                }
            }

            override fun onSuccess(response: Boolean?) {
                SimpleExecutor.getInstance().lunchOnUI {
                    onProgressEndLiveData.value = BaseEvent()
                    actionCallback.onSuccess(changedSampleRateFile)
                }
            }
        })
    }

    fun projectLoaded() {
        isProjectLoaded = true
        projectLoadedLiveData.postValue(BaseEvent())
    }

    fun reComputeSampleGains(sample: MixerTrackSample) {
        reComputeSampleGainsLiveData.value = BaseEvent(sample)
    }

    /**
     * After removal, every later track and its samples are renumbered. For example, removing index
     * 1 of four tracks turns the former tracks 2 and 3 into 1 and 2.
     */
    fun removeTrack(index: Int) {
        tracks.removeAt(index)
        for (i in tracks.indices) {
            tracks[i].index = i
            for (sample in tracks[i].samples) {
                sample?.parentTrackIndex = i
            }
        }
    }

    /**
     * Switches to IO, launches a child job in viewModelScope and joins it. Because the main-thread
     * block is a child of that job, the join returns only after the durations are updated and
     * result has been invoked. The job is cancelled when the ViewModel is cleared.
     */
    suspend fun sequenceApplyEffects(sample: MixerTrackSample, addHistory: Boolean, result: (String) -> Unit) =
        withContext(Dispatchers.IO) {
            viewModelScope.launch(Dispatchers.IO) {
                showProgress(getApplication<Application>().getString(R.string.big_file_change) ?: "", false)
                val oldFile = sample.getEditedSourceFile()
                // A new edited file is assigned before the usage check, so this sample no longer
                // counts as using the old file. The old file is deleted only if no other sample
                // still points to it.
                sample.setEditedSourceFile(FileUtils.createEditingFileNameForEmptyTrack(mixerProject?.tracksDirectory ?: File("")))
                sample.getEditedSourceFile()?.createNewFile()
                if (!fileHasUsage(oldFile) && oldFile != null) {
                    oldFile.delete()
                }
                sample.isCopy = false
                val errorLog = applySampleEffects(sample.getOriginalSourceConvertedFile(), sample.getEditedSourceFile(), sample)
                if (errorLog != null && errorLog.isNotEmpty()) {
                    launch(Dispatchers.Main) {
                        addErrorMessage("${errorLog}____ apply effect")
                    }
                }
                // If the rendered file cannot be read, the sample keeps its previous gains and
                // frame count.
                var soundFile: CheapSoundFile? = null
                try {
                    soundFile = CheapSoundFile.create(sample.getPlayingFile()?.path ?: "")
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                if (soundFile != null) {
                    sample.audioFramesCount = soundFile.numFrames
                    sample.audioFrameGains = soundFile.frameGains
                }
                launch(Dispatchers.Main) {
                    /** update durations*/
                    sample.setOriginalSampleRealDuration(AudioUtils.computeWavAudioDurationMS(sample.getPlayingFile()))
                    if (sample.nextSample != null) {
                        // If the rendered audio now runs past the next sample's start, the end
                        // offset is cut back so it ends there. For example, a real duration of
                        // 10000 ms, a start offset of 0 and a next sample 6000 ms later give an
                        // end offset of 4000.
                        if (sample.endPositionWithOffsetMS > sample.nextSample!!.startPositionWithStartOffsetMS) {
                            val endOffsetMS = sample.originalSampleRealDurationMS - sample.startOffsetMS - (sample.nextSample!!.startPositionWithStartOffsetMS - sample.startPositionWithStartOffsetMS)
                            sample.changeEndOffset(endOffsetMS, true)
                        }
                    }
                    // The history entry is recorded after the trim, with the sample's current
                    // track index and position.
                    if (addHistory) addHistoryAction(7, sample.parentTrackIndex, tracks[sample.parentTrackIndex].getSamplePositionIndex(sample))

                    forceHideProgress()
                    updateMeta()
                    fitContent()
                    reComputeSampleGains(sample)
                    result.invoke("")
                }
            }.join()
        }

    /**
     * The non-suspending entry point always records history; result defaults to a no-op.
     */
    fun sequenceApplyEffects(sample: MixerTrackSample, result: (String) -> Unit = {}) {
        viewModelScope.launch(Dispatchers.IO) {
            sequenceApplyEffects(sample, true, result)
        }
    }

    fun setIsPlaying(isPlaying: Boolean) {
        // Only posts the event; the isPlaying field is not changed here.
        setPlayingLiveData.postValue(BaseEvent(isPlaying))
    }

    fun setRecordDuration(recDuration: Int) {
        // Stores the recording length on the record track, then refits the timeline to it.
        recordTrack.recordDurationMS = recDuration
        fitContent()
    }

    fun tracksUpdated() {
        tracksUpdatedLiveData.value = BaseEvent()
    }

    fun unlockAllTracks() {
        tracks.forEach { track ->
            track.isLocked = false
        }
    }

    fun updateMeta() {
        updateMetaLiveData.value = BaseEvent()
    }

    fun updatePlayer() {
        player?.update()
    }

    /**
     * Clears the play-list flag on every track, then sets it on the tracks the player reports;
     * does nothing when there is no player.
     */
    fun updatePlayingTracks() {
        if (player != null) {
            tracks.forEach { track ->
                track.isInPlayList = false
            }
            player!!.getPlayingTracks().forEach { track ->
                track.isInPlayList = true
            }
        }

    }
}
