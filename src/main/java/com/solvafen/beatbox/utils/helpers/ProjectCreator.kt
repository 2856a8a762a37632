/*
 * Builds editor and mixer projects on disk from an imported audio file or from a drum pad
 * recording, and reads mixer track data back from a project's metadata JSON. Audio imports go
 * through processAddingMusicFile, which hands either the source file or a 44.1 kHz stereo WAV
 * conversion to an ActionCallback on the UI thread. The create methods then move back to a
 * background thread, copy that file into a freshly created temp project, parse it with
 * CheapSoundFile for frame count and gains, write the metadata and report the project to the
 * caller's callback. Work keeps hopping between background and UI threads through SimpleExecutor,
 * so every result arrives asynchronously, and the temp-project paths report a failed conversion by
 * passing null. convertTracksToDPRecord and convertDrumRecordToProject translate between per-track
 * samples and drum pad record samples in the two directions.
 */
package com.solvafen.beatbox.utils.helpers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.callback.ProgressCallback
import com.solvafen.beatbox.model.local.drumpad.DPSample
import com.solvafen.beatbox.model.local.drumpad.Record
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.repository.AudioRepository
import com.solvafen.beatbox.repository.RepositoryProvider
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.media.AudioBitRate
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import java.io.IOException
import java.util.UUID
import org.json.JSONException

object ProjectCreator {

    /**
     * Passes a WAV through unchanged and otherwise converts it with convertToWav into
     * convertedWavFile.wav under projectRoot; unlike processAddingMusicFile it does not check
     * sample rate or channel count, and it invokes actionCallback on whatever thread the
     * repository calls back on.
     */
    private fun checkForConverting(
        context: Context,
        srcFile: File?,
        projectRoot: File,
        audioRepository: AudioRepository,
        progressCallback: ProgressCallback<Long>,
        actionCallback: ActionCallback<File>
    ) {
        // With a null source neither onSuccess nor onFail is invoked.
        if (srcFile == null) return

        if (AudioUtils.getAudioFormat(srcFile.path) != AudioFormat.WAV) {

            // The fixed name means a second conversion into the same project root overwrites the
            // earlier result.
            val convertedFile = File(projectRoot, "convertedWavFile.wav")
            audioRepository.convertToWav(srcFile, convertedFile,
                false,
                progressCallback,
                object : ActionCallback<Boolean> {
                    override fun onSuccess(result: Boolean) {
                        actionCallback.onSuccess(convertedFile)
                    }

                    override fun onFail(errorMessage: String) {
                        actionCallback.onFail(errorMessage)
                    }
                })
        } else {
            actionCallback.onSuccess(srcFile)
        }
    }

    /**
     * Mutates dpRecord in place and returns the same instance, or returns dpRecord untouched when
     * either argument is null; each track becomes one list of DPRecordSample whose button id is
     * the track's metaId.
     */
    @JvmStatic
    fun convertTracksToDPRecord(
        musicTracks: List<MusicTrack>?,
        dpRecord: Record?
    ): Record? {
        if (dpRecord == null || musicTracks == null) return dpRecord
        for (musicTrack in musicTracks) {
            val dPRecordSamples = ArrayList<DPRecordSample>()
            for (sample in musicTrack.sampleList) {
                val dpRecordSample = DPRecordSample(
                    sample.positionWithStartOffsetMS,
                    sample.originalDurationMS,
                    musicTrack.metaId
                )
                // Duration, start offset and original duration are kept separately so the drum
                // record can later rebuild the trimmed region.
                dpRecordSample.setSampleDurationMS(sample.durationMS)
                dpRecordSample.startOffsetMS = sample.startOffsetMS
                dPRecordSamples.add(dpRecordSample)
            }

            // The key is read from element 0, so each track needs at least one sample; a track
            // sharing a metaId with an existing entry replaces that entry's list.
            dpRecord.recordSamplesHasMap!![dPRecordSamples[0].dpButtonSampleId] = dPRecordSamples

            // The record only grows: with a 10000 ms record and a track of 12500 ms including
            // empty parts, the duration becomes 12500, while an 8000 ms track leaves it at 10000.
            if (musicTrack.getTrackAllLengthWithEmptyPartMS() > dpRecord.getDurationMS()) {
                dpRecord.setDurationMS(musicTrack.getTrackAllLengthWithEmptyPartMS())
            }
        }
        // Sorting runs once after every track's samples are inserted.
        dpRecord.sortSamplesByPositionMS()

        return dpRecord
    }

    @JvmStatic
    fun createTempEditorProjectFromAudio(
        context: Context,
        srcFile: File?,
        progressCallback: ProgressCallback<Long>?,
        callback: ((EditorProject?) -> Unit)
    ) {
        // The project is created on the calling thread, before any conversion starts; srcFile must
        // not be null because it is dereferenced on the background thread.
        val project = FileContentHelper.createNewTempProject(context, "tool_temp")
        project.setType(ProjectType.SINGLE_TRACK_TEMP_MIXER_PROJECT)
        val tracks = mutableListOf<MusicTrack>()

        // processAddingMusicFile delivers this callback on the UI thread, so copying and parsing
        // are moved back to a background thread.
        val mCheckingCallback: ActionCallback<File> = object : ActionCallback<File> {
            override fun onSuccess(resultFile: File) {
                SimpleExecutor.getInstance().lunchOnBackground {

                    val musicTrack: MusicTrack = MusicTrack.createEmpty(
                        FileUtils.createSourceFileNameForEmptyTrack(project.tracksDirectory!!),
                        FileUtils.createEditingFileNameForEmptyTrack(project.tracksDirectory!!),
                        UUID.randomUUID().toString(),
                        -1
                    )

                    // Edited and source copies start identical, both taken from the converted or
                    // passed-through file.
                    FileUtils.copyFile(resultFile, musicTrack.getEditedMusicWav())
                    FileUtils.copyFile(resultFile, musicTrack.getSourceMusicWav())

                    var soundFile: CheapSoundFile? = null
                    try {
                        soundFile = CheapSoundFile.create(musicTrack.getEditedMusicWav().path)
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // When the WAV cannot be parsed the track is left out, yet the metadata is
                    // still written with an empty track list and the project is still passed to
                    // the callback.
                    if (soundFile != null) {
                            musicTrack.setDurationMS(AudioUtils.computeWavAudioDurationMS(musicTrack.getEditedMusicWav()), true).setAudioFramesCount(
                            soundFile.numFrames
                        ).setAudioGains(soundFile.frameGains)

                        tracks.add(musicTrack)
                    }

                    val metaHelper =
                        MetaDataHelper(project.metaDataFile)
                    metaHelper.setTrackList(tracks)
                    // The project's total duration is taken from this single track.
                    metaHelper.updateAllMetaInfo(
                        musicTrack.getDurationMS()
                    )

                    SimpleExecutor.getInstance().lunchOnUI {
                        callback.invoke(
                            project
                        )
                    }
                }
            }

            // Conversion failure is reported as null.
            override fun onFail(errorMessage: String) {
                callback.invoke(null)
            }
        }

        SimpleExecutor.getInstance().lunchOnBackground {
            processAddingMusicFile(
                context,
                srcFile!!,
                project.rootDirectory,
                progressCallback,
                mCheckingCallback
            )
        }
    }

    @JvmStatic
    fun createTempMixerProjectFromAudio(
        activity: Activity,
        srcFile: File?,
        progressCallback: ProgressCallback<Long>?,
        startOpening: (() -> Unit),
        finishOpening: ((EditorProject?) -> Unit)
    ) {
        val project = FileContentHelper.createNewTempProject(activity, "mixer_tool_temp")
        project.setType(ProjectType.SINGLE_TRACK_TEMP_MIXER_PROJECT)

        // The list and its single track at index 0 are captured by the callback below, so the
        // sample added there is what the metadata writer sees.
        val tracks = mutableListOf<MixerTrack>()

        var mixerTrack = MixerTrack(0)
        tracks.add(mixerTrack)

        val mCheckingCallback = object : ActionCallback<File> {
            override fun onSuccess(resultFile: File) {
                SimpleExecutor.getInstance().lunchOnBackground {
                    val sourceName = FileUtils.createSourceFileNameForEmptyTrack(project.tracksDirectory!!)
                    // This generated name is replaced by the imported file's name before the
                    // sample is stored.
                    val mixerSample = MixerTrackSample(sourceName, srcFile!!.path)
                    // startOpening runs on a background thread, before the file is copied.
                    startOpening.invoke()

                    SimpleExecutor.getInstance().lunchOnBackground {
                        // The converted or passed-through file is copied to the sample's
                        // converted-source location, which is what gets parsed and measured below.
                        FileUtils.copyFile(resultFile, mixerSample.getOriginalSourceConvertedFile())

                        var soundFile: CheapSoundFile? = null
                        try {
                            soundFile =
                                CheapSoundFile.create(mixerSample.getOriginalSourceConvertedFile()?.path)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        // Duration measurement and the metadata write run inside this UI-thread
                        // block.
                        SimpleExecutor.getInstance().lunchOnUI {
                            // If the copied file cannot be parsed, finishOpening is called with
                            // null.
                            if (soundFile != null) {
                                val audioDuration = AudioUtils.computeWavAudioDurationMS(mixerSample.getOriginalSourceConvertedFile())
                                val bundle = Bundle()
                                bundle.putInt("audioDuration", audioDuration)
                                bundle.putString("audioName", srcFile.name)

                                mixerSample.audioFramesCount = soundFile.numFrames
                                mixerSample.audioFrameGains = soundFile.frameGains
                                // The sample starts untrimmed at position 0 of track 0 and is
                                // marked selected.
                                mixerSample.setOriginalSampleRealDuration(audioDuration)
                                mixerSample.isSelected = true
                                mixerSample.sourceName = srcFile.name
                                mixerSample.startPositionMS = 0
                                mixerSample.parentTrackIndex = 0
                                mixerTrack.addSample(mixerSample)

                                val metaHelper = MixerMetaDataHelper(project.metaDataFile)
                                metaHelper.trackList = tracks
                                // Samples are ordered before the metadata is written.
                                metaHelper.orderSamples()
                                metaHelper.updateAllMetaInfo()

                                SimpleExecutor.getInstance().lunchOnUI { finishOpening.invoke(project) }
                            } else {
                                finishOpening.invoke(null)
                            }
                        }
                    }
                }
            }

            override fun onFail(errorMessage: String) {
                finishOpening.invoke(null)
            }
        }

        SimpleExecutor.getInstance().lunchOnBackground {
            processAddingMusicFile(
                activity,
                srcFile!!,
                project.rootDirectory,
                progressCallback,
                mCheckingCallback
            )
        }
    }

    /**
     * Reads the "duration" integer from the metadata JSON; an unreadable file or a missing or
     * non-integer key yields 0, and metaDataFile must not be null.
     */
    @JvmStatic
    fun getMixerProjectAllDuration(editorProject: EditorProject): Long {
        val json = FileUtils.readJSONFromFile(editorProject.metaDataFile!!)
        if (json != null) {
            try {
                return json.getInt("duration").toLong()
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return 0L
    }

    /**
     * The callback is invoked only when both drumRecord and dpSampleList are non-null; a temp
     * conversion is titled "Drum_Temp", otherwise projectStringPrefix is the title.
     */
    fun convertDrumRecordToProject(context: Context, dpSampleList: List<DPSample>?,
                                   drumRecord: Record?,
                                   projectStringPrefix: String?,
                                   toolTmp: Boolean, callback: ((EditorProject) -> Unit)) {
        SimpleExecutor.getInstance().lunchOnBackground {

            if (drumRecord != null && dpSampleList != null) {

                val title = if (toolTmp) "Drum_Temp" else projectStringPrefix
                val project = FileContentHelper.createNewEmptyMixerProject(context, null, title)
                project.setType(ProjectType.DRUM_PAD_RECORD_MIXER_PROJECT)

                val mixerTracks: MutableList<MixerTrack> = mutableListOf()

                // trackId advances only for buttons that produce a track, so indices stay
                // contiguous: buttons A with hits, B without, C with hits give tracks 0 and 1.
                var trackId = 0

                for (sample in dpSampleList) {
                    // The file name uses the button data id, while the record lookup below uses
                    // the sample's own id.
                    val sampleId = sample.drumButtonData.id
                    val samples = drumRecord.recordSamplesHasMap!![sample.id]

                    //if drum button do not have sample in this record
                    if (samples == null || samples.isEmpty()) {
                        continue
                    }

                    val mixerTrack = MixerTrack(trackId)

                    // One source WAV per button is shared by all of that button's samples, which
                    // is why each sample is flagged as a copy.
                    val sampleSourceFile = File(project.tracksDirectory, sampleId + "_source.wav")
                    FileUtils.copyFile(sample.fileWav, sampleSourceFile)

                    // If parsing throws IOException the samples keep empty gains and zero frames.
                    var audioGains = intArrayOf()
                    var framesCount = 0

                    try {
                        val soundFile = CheapSoundFile.create(sample.fileWav.path)!!
                        audioGains = soundFile.frameGains
                        framesCount = soundFile.numFrames
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }

                    val mixerTrackSamples = ArrayList<MixerTrackSample>()
                    for (recordSample in samples) {
                        val mixerTrackSample =
                            MixerTrackSample(
                                sampleSourceFile,
                                sample.fileWav.path
                            )

                        mixerTrackSample.isCopy = true
                        mixerTrackSample.parentTrackIndex = trackId

                        mixerTrackSample.audioFramesCount = framesCount
                        mixerTrackSample.audioFrameGains = audioGains

                        // The full original length is set first so the start and end offsets are
                        // applied against it.
                        mixerTrackSample.setOriginalSampleRealDuration(recordSample.originalDurationMS)
                        mixerTrackSample.changeStartOffset(recordSample.startOffsetMS, true)
                        // The placed position excludes the trimmed head: a hit at 1500 ms with a
                        // 200 ms start offset starts at 1300 ms, so its audible part still begins
                        // at 1500 ms.
                        mixerTrackSample.startPositionMS = (recordSample.positionMS - recordSample.startOffsetMS)
                        // The trimmed tail is what remains after the head and the played part:
                        // 1000 ms original, 600 ms played and 200 ms start offset give a 200 ms
                        // end offset.
                        val endOffset = recordSample.originalDurationMS - recordSample.durationMS - recordSample.startOffsetMS
                        mixerTrackSample.changeEndOffset(endOffset, true)
                        mixerTrackSample.originalSamplePlayingDurationMS = recordSample.durationMS
                        mixerTrackSamples.add(mixerTrackSample)

                        mixerTrack.addSample(mixerTrackSample)
                    }

                    trackId++
                    mixerTracks.add(mixerTrack)
                }
                // Samples are ordered before the metadata is written, as in the temp mixer path.
                val metaHelper = MixerMetaDataHelper(project.metaDataFile)
                metaHelper.trackList = mixerTracks
                metaHelper.orderSamples()
                metaHelper.updateAllMetaInfo()

                SimpleExecutor.getInstance().lunchOnUI { callback.invoke(project) }
            }
        }
    }

    /**
     * Rebuilds mixer tracks from the metadata's track array; a null array gives an empty list, and
     * entries that throw JSONException are skipped, so the result can be shorter than the array.
     */
    fun getTrackListFromMixerProject(editorProject: EditorProject): List<MixerTrack> {
        val metaHelper = MixerMetaDataHelper(editorProject.metaDataFile)
        val trackJsonArray = metaHelper.getTrackJsonArray()
        val tracks: MutableList<MixerTrack> = mutableListOf()

        if (trackJsonArray != null) {
            for (i in 0 until trackJsonArray.length()) {
                try {
                    val jsonObject = trackJsonArray.getJSONObject(i)
                    tracks.add(MixerTrack(jsonObject!!, editorProject.rootDirectory))
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        return tracks
    }

    /**
     * checking audio sample rate, if needed finally return converted file for music
     * @param context context to make operations
     * @param srcFile imported file to check and convert
     * @param projectRoot root directory to place the converted file
     * @param progressCallback callback which will report a current progress
     * @param actionCallback callback which receives the resulting file or the error
     */
    fun processAddingMusicFile(
        context: Context,
        srcFile: File,
        projectRoot: File,
        progressCallback: ProgressCallback<Long>?,
        actionCallback: ActionCallback<File>
    ) {
        // Format, sample rate and channel count are all read from the source file before deciding
        // whether to convert.
        val needConvert = AudioUtils.getAudioFormat(srcFile.path) != AudioFormat.WAV
        val sampleRate = AudioUtils.getAudioSampleRate(srcFile.path)
        val channelCount = AudioUtils.getAudioChannelsCount(srcFile.path)

        // only a non-mono 44.1 kHz WAV is used as is
        if (needConvert || sampleRate != 44100 || channelCount == 1) {

            // Converts, for example, a 48 kHz stereo WAV or a mono 44.1 kHz WAV, while a 44.1 kHz
            // stereo WAV is passed through; the output always lands at this fixed name in
            // projectRoot.
            val convertedFile = File(projectRoot, "changedSampleRateSrc.wav")

            val audioRepository: AudioRepository =
                RepositoryProvider.provideAudioRepository(context)
            audioRepository.convert(
                srcFile,
                convertedFile,
                AudioFormat.WAV,
                false,
                AudioSampleRate.HZ_44100,
                AudioBitRate.RATE_320_ABR,
                AudioChannel.STEREO,
                progressCallback,
                object : ActionCallback<Boolean> {
                    override fun onFail(errorMessage: String) {
                        super.onFail(errorMessage)
                        // Both outcomes are reposted to the UI thread, as is the pass-through
                        // branch, so callers always receive the result there.
                        SimpleExecutor.getInstance().lunchOnUI {
                            actionCallback.onFail(errorMessage)
                        }
                    }

                    override fun onSuccess(result: Boolean) {
                        SimpleExecutor.getInstance().lunchOnUI {
                            actionCallback.onSuccess(convertedFile)
                        }
                    }
                })
        } else {
            SimpleExecutor.getInstance().lunchOnUI { actionCallback.onSuccess(srcFile) }
        }
    }
}
