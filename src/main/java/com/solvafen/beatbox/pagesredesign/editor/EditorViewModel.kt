/*
 * Holds the state of a multi-track audio editing session: the open project, its tracks paired with
 * prepared holders, the undo history and the player. Loading reads track JSON from the project's
 * metadata file and wraps each track in a holder. If no track can be read, it creates a fresh
 * project instead. Either path ends by posting a one-shot event to projectLoadedLiveData. Cutting,
 * tempo/pitch changes and format conversion go to audioRepository, with results coming back
 * through callbacks and LiveData. The lateinit managers must be assigned before the current-track
 * accessors are read, and editorProject must be set before root, rootPath or the track-directory
 * helpers are used, since they dereference it with !!.
 */
package com.solvafen.beatbox.pagesredesign.editor

import android.app.Application
import android.content.res.Configuration
import android.os.Bundle
import androidx.annotation.Keep
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.DialogRequest
import com.solvafen.beatbox.Event
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.Callback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.history.HistoryHelper
import com.solvafen.beatbox.domain.model.track.MusicTrack
import com.solvafen.beatbox.domain.model.track.MusicTrackHolder
import com.solvafen.beatbox.player.MultiTrackPlayer
import com.solvafen.beatbox.utils.media.MediaLoader
import com.solvafen.beatbox.utils.files.MetaDataHelper
import com.solvafen.beatbox.utils.files.ProjectFiles
import com.solvafen.beatbox.utils.audio.AudioFileUtils
import com.solvafen.beatbox.utils.audio.AudioFormat
import com.solvafen.beatbox.utils.audio.Bitrate
import com.solvafen.beatbox.utils.audio.ChannelMode
import com.solvafen.beatbox.utils.audio.SampleRate
import com.solvafen.beatbox.soundfile.cheap.CheapSoundFile
import java.io.File
import java.util.ArrayList
import org.json.JSONException

@Keep
class EditorViewModel(application: Application) : BaseViewModel(application) {
    lateinit var uiInteractionsManager: EditorController
    /**
     * Supplies currentTrackPosition, which the current-track accessors use as an index into
     * musicTrackWrapperList.
     */
    lateinit var editorToolsManager: EditorToolsManager
    lateinit var recordingManager: RecordingManager

    /**
     * Null until loadFromBundle or loadNewProject sets it; root, rootPath and the file-name
     * helpers throw while it is null.
     */
    var editorProject: EditorProject? = null

    /**
     * loadFilesFromProject clears this first, but its fallback to loadNewProject sets it back to
     * true.
     */
    var isNewProject: Boolean = false
        private set
    var metaDataHelper: MetaDataHelper? = null


    var hintsOpen: Boolean = false

    /**
     * Both loaders replace this list and trackList with new lists and fill them in step, so the
     * same index names the same track in each.
     */
    var musicTrackWrapperList: MutableList<MusicTrackHolder> = ArrayList()
        private set
    var trackList: MutableList<MusicTrack> = ArrayList()

    var openAs: OpenAs = OpenAs.MIXER
    var nextAction: NextAction = NextAction.NEXT_ACTION_EXPORT

    var historyHelper: HistoryHelper? = null
        private set


    var multiTrackPlayer: MultiTrackPlayer? = null


    val projectLoadedLiveData: LiveData<Event<*>>
        get() = _projectLoadedLiveData

    var currentEditingTrackPlaybackPosition: Int = 0
    var currentOrientation: Int = Configuration.ORIENTATION_PORTRAIT

    private val _projectLoadedLiveData = MutableLiveData<Event<*>>()

    val openSubscriptionLiveData: MutableLiveData<Event<Boolean>> = MutableLiveData()
    val openSubOrRewardedDialog: MutableLiveData<DialogRequest<Runnable, String>> = MutableLiveData()

    val root: File
        get() = editorProject!!.rootDirectory

    val rootPath: String
        get() = editorProject!!.rootDirectory.path

    val tracksCount: Int
        get() = trackList.size

    val currentEditingTrackPosition: Int
        get() = editorToolsManager.currentTrackPosition

    /**
     * Only CUTTER, TEMPO_CHANGER and VOLUME_CHANGER count as single-track modes; MIXER and any
     * other value give false.
     */
    val isOpenAsSingleTrack: Boolean
        get() = openAs == OpenAs.CUTTER || openAs == OpenAs.TEMPO_CHANGER || openAs == OpenAs.VOLUME_CHANGER

    val isProjectNull: Boolean
        get() = editorProject == null

    /**
     * Requires editorProject to be set. An entry that fails to parse is logged and skipped, so a
     * metadata file with three entries, one of them malformed, loads two tracks.
     */
    fun loadFilesFromProject() {
        isNewProject = false
        metaDataHelper = MetaDataHelper(editorProject!!.metaDataFile)
        musicTrackWrapperList = mutableListOf()
        trackList = mutableListOf()
        val array = metaDataHelper!!.readTracks()

        if (array != null) {
            for (i in 0 until array.length()) {
                try {
                    val track = MusicTrack.fromJson(array.getJSONObject(i), root)
                    val musicTrackWrapper = MusicTrackHolder(track)
                    // Each holder is prepared before it is added, so the lists only ever hold
                    // prepared holders.
                    musicTrackWrapper.prepare()
                    musicTrackWrapperList.add(musicTrackWrapper)
                    trackList.add(musicTrackWrapper.track)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

            }
            // Reached when the array is empty or every entry failed to parse; a new project is
            // then created under the same root.
            if (trackList.isEmpty()) {
                loadNewProject(root)
                return
            }


            // Built only after all tracks are added, so the history starts from the complete
            // loaded list.
            historyHelper = HistoryHelper(trackList, editorProject)
            projectLoaded()
        } else {
            loadNewProject(root)
        }
    }

    fun loadFromBundle(savedInstanceState: Bundle) {
        // Restores the project root saved under "projectRootDir", using a default when the key is
        // absent.
        val rootPath = savedInstanceState.getString("projectRootDir", "")
        editorProject = EditorProject(rootPath)
        loadFilesFromProject()
    }

    /**
     * Creates a project with the "Beat_" prefix under rootDirName and starts with empty track
     * lists and a fresh history. An existing metaDataHelper is kept; a new one is made only when
     * none exists.
     */
    fun loadNewProject(rootDirName: File) {
        isNewProject = true
        editorProject = ProjectFiles.createProject(getApplication(), rootDirName, "Beat_")
        musicTrackWrapperList = mutableListOf()
        trackList = mutableListOf()
        historyHelper = HistoryHelper(trackList, editorProject)
        if (metaDataHelper == null) {
            metaDataHelper = MetaDataHelper(editorProject!!.metaDataFile)
        }
        projectLoaded()

    }

    /**
     * Trims the holder's file between its start and end positions into a new temp file while a
     * progress indicator is shown.
     */
    fun cutAudio(trackWrapper: MusicTrackHolder, callback: (File) -> Unit) {
        val resultFile = ProjectFiles.createTempFile(getApplication())
        val cuttingProgressMessage = getApplication<Application>().getString(R.string.trimming)
        showProgress(cuttingProgressMessage, false)
        audioRepository.cut(
            trackWrapper.track?.file,
            resultFile,
            trackWrapper.startPosition,
            trackWrapper.endPosition,
            trackWrapper.cutOptions,
            object : Callback<Boolean> {
                // The Boolean result is not checked, so any success hands the temp file to the
                // caller.
                override fun onSuccess(result: Boolean) {
                    hideProgress()
                    callback.invoke(resultFile)
                }

                // On failure the progress indicator is hidden and the caller's callback is never
                // invoked.
                override fun onFail(
                    message: String
                ) {
                    super.onFail(message)
                    hideProgress()
                }

            }
        )
    }

    /**
     * returns a list of user's tracks that are not muted
     */
    fun findNotMutedTrackWrappers(): List<MusicTrackHolder> {
        val list = ArrayList<MusicTrackHolder>()
        for (wrapper in musicTrackWrapperList) {
            val track = wrapper.track
            if (!track.isMuted) list.add(wrapper)
        }
        return list
    }

    /**
     * returns a list of user's tracks that has a solo tag
     */
    fun findSoloNotMutedTrackWrappers(): List<MusicTrackHolder> {
        val list = ArrayList<MusicTrackHolder>()
        for (wrapper in musicTrackWrapperList) {
            if (wrapper.track.isSolo) list.add(wrapper)
        }
        return list
    }

    fun getCurrentEditingMusicWrapper(): MusicTrackHolder? {
        // A negative position such as -1 means nothing is selected and gives null; any other value
        // is used as an index without a bounds check.
        return if (editorToolsManager.currentTrackPosition >= 0) musicTrackWrapperList[editorToolsManager.currentTrackPosition] else null
    }

    fun getCurrentEditingMusicTrack(): MusicTrack? {
        return if (editorToolsManager.currentTrackPosition >= 0) musicTrackWrapperList[editorToolsManager.currentTrackPosition].track else null
    }

    fun createSourceFileNameForEmptyTrack(): File {
        return MediaLoader.createSourceFileName(editorProject!!.tracksDirectory)
    }

    fun createEditingFileNameForEmptyTrack(): File {
        return MediaLoader.createEditingFileName(editorProject!!.tracksDirectory)
    }

    fun changeTempoAndPitch(
        file: File,
        output: File,
        tempo: Float,
        pitch: Float,
        callback: Callback<Boolean>
    ) {
        audioRepository.changeTempoAndPitch(file, output, tempo, pitch, callback)

    }

    fun cutWithCheapSoundFile(
        inputFile: File,
        outputFile: File,
        startPosition: Int,
        endPosition: Int,
        cutOptions: CheapSoundFile.Options,
        callback: Callback<Boolean>
    ) {
        audioRepository.cut(inputFile, outputFile, startPosition, endPosition, cutOptions, callback)
    }

    fun getDurationMS(): Int {
        // Reports 0 while no player exists.
        return if (multiTrackPlayer == null) 0 else multiTrackPlayer!!.duration
    }

    fun getPlayingTrackWrappers(): List<MusicTrackHolder> {
        // Solo overrides the mute filter. With A muted, B solo and C plain, only [B] plays; with
        // no solo track, the result is [C].
        val soloTracks = findSoloNotMutedTrackWrappers()
        return if (soloTracks.isEmpty()) findNotMutedTrackWrappers() else soloTracks
    }

    /**
     * A source that is already a 44,100 Hz two-channel WAV is passed straight to actionCallback on
     * the caller's thread. Anything else, such as a 48,000 Hz stereo WAV, is first converted to
     * 44.1 kHz stereo WAV at 320 ABR, and the result then arrives through ProcessAddingCallback.
     */
    fun processAddingMusicFile(
        srcFile: File,
        onProgressCallback: ProgressCallback<Long>?,
        actionCallback: Callback<File>
    ) {
        val channelCount = AudioFileUtils.getChannelCount(srcFile.path)
        val sampleRate = AudioFileUtils.getSampleRate(srcFile.path)
        val format = AudioFileUtils.getFormat(srcFile.path)

        // convert everything that is not a 44.1 kHz stereo WAV
        if (format != AudioFormat.WAV || channelCount != 2 || sampleRate != 44100) {
            // The name is fixed under the project root, so every conversion writes the same file.
            val tempFile = File(root, "changedSampleRateSrc.wav")
            audioRepository.convert(
                srcFile,
                tempFile,
                AudioFormat.WAV,
                false,
                SampleRate.HZ_44100,
                Bitrate.RATE_320_ABR,
                ChannelMode.STEREO,
                object : ProgressCallback<Long> {
                    override fun onProgress(p: Long) {

                        // Posts only when the value differs from the last one posted, so repeated
                        // progress values don't produce duplicate events.
                        val value = onProgressLiveData.value?.value
                        if (p != value) {
                            onProgressLiveData.setValue(Event(p))
                        }
                    }

                    override fun onProgressStart(maxProgress: Long) {
                        // Publishes the maximum so observers can scale the values that onProgress
                        // posts later.
                        onProgressStartLiveData.value = Event(maxProgress)
                    }

                },
                ProcessAddingCallback(
                    actionCallback,
                    tempFile
                )
            )
        } else {
            actionCallback.onSuccess(srcFile)
        }
    }

    fun projectLoaded() {
        // A new Event is posted each time, so observers are notified on every load.
        _projectLoadedLiveData.value = Event<Any?>()
    }

    fun releasePlayers() {
        // Releases each holder but leaves it in the list, so the holders must not be played again
        // until the list is reloaded.
        for (wrapper in musicTrackWrapperList) {
            wrapper.release()
        }
    }

    /**
     * Clears every playing flag first, then sets the flag on each holder whose track id matches
     * one of the player's playing tracks. Does nothing when there is no player.
     */
    fun updatePlayingTracks() {
        if (multiTrackPlayer != null) {
            for (musicTrackWrapper in musicTrackWrapperList) {
                musicTrackWrapper.setPlaying(false)
            }

            for (musicTrack in multiTrackPlayer!!.playingTracks) {
                for (musicTrackWrapper in musicTrackWrapperList) {
                    if (musicTrackWrapper.track.id == musicTrack.id) {
                        musicTrackWrapper.setPlaying(true)
                    }
                }
            }

        }
    }

    fun showSubOrRewardDialog(onRewardVideoSeen: Runnable, subActionName: String) {
        // Pairs the action to run once a reward video is seen with the subscription action name,
        // for the observer to show the dialog.
        openSubOrRewardedDialog.value = DialogRequest(onRewardVideoSeen, subActionName)
    }

    fun showSubscriptionPage() {
        openSubscriptionLiveData.value = Event(true)
    }

    fun deleteUnusedFiles() {
        // Needs both a project and a history, because the history tells MediaLoader which files in
        // the tracks directory are still in use.
        if (!isProjectNull && historyHelper != null) {

            MediaLoader.deleteUnusedFiles(historyHelper!!, editorProject!!.tracksDirectory.path)
        }
    }
}
