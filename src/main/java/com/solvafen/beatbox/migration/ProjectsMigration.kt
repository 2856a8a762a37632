/*
 * Migrates data left by older app versions into the current storage layout and project format.
 * copyAppFolderFromExternalToInternal runs on the IO dispatcher and does three things. It copies
 * external mixer and editor project folders into the internal projects directory. It moves old
 * exported audios and simple-recorder recordings into shared Music folders. It deletes the old
 * external app directory only when all of that succeeded, and it posts its callbacks on the Main
 * dispatcher. migrateFromOldVersion reads an editor project's track array and, when its version is
 * below 4, rebuilds every track on a background thread through migrateOldTrack. migrateOldTrack
 * advances a per-track version counter through staged upgrades. A shared countdown writes the
 * track list and duration back, then fires endCallback once the last track reports done.
 */
package com.solvafen.beatbox.migration

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.model.local.musictrack.TrackSample
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.repository.AudioRepository
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.copyAudioToExternal
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.MetaDataHelper
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ProjectsMigration {

    /**
     * The returned Job is the Main-dispatcher coroutine that runs endCallback. Callers can join it
     * to wait for the final notification.
     */
    suspend fun copyAppFolderFromExternalToInternal(
        activity: FragmentActivity?,
        startedCallback: () -> Unit,
        endCallback: () -> Unit
    ): Job = withContext(Dispatchers.IO) {
        // Below SDK 29 nothing is migrated and only endCallback is posted.
        if (!CommonUtils.isSdk29orUp()) {
            return@withContext launch(Dispatchers.Main) { endCallback() }
        }

        // Calls endCallback if activity is null
        val context = activity ?: return@withContext launch(Dispatchers.Main) { endCallback() }

        // The event is sent on every call that gets this far, even when there turns out to be
        // nothing to copy.
        AnalyticsHelper.getInstance(activity).sendEvent("old_project_migration")

        val appProjectsDirectory = FileContentHelper.getMixerProjectsDirectory(context)

        val externalMixerProjectDirectory = FileContentHelper.getMixerProjectsExternalDirectory()
        val externalEditorProjectDirectory = FileContentHelper.getEditorProjectsExternalDirectory()

        // Without read permission nothing is copied, so the old app folder is kept.
        var projectsCopied = CommonUtils.hasReadStoragePermission(context)
        //Copy external projects to inner memory
        if (CommonUtils.hasReadStoragePermission(context) && CommonUtils.isSdk29orUp() &&
            (externalMixerProjectDirectory.listFiles()?.isNotEmpty() == true ||
                    externalEditorProjectDirectory.listFiles()?.isNotEmpty() == true)
        ) {
            // startedCallback is posted only when at least one external project folder has
            // content. The infix "and" does not short-circuit, so the editor folder is still
            // copied when the mixer copy fails, and both results must be true.
            launch(Dispatchers.Main) { startedCallback() }
            // To mixer projects directory paste mixerProjects and editorProjects
            projectsCopied = FileUtils.copyFileOrDirectory(
                externalMixerProjectDirectory,
                appProjectsDirectory
            ) and FileUtils.copyFileOrDirectory(
                externalEditorProjectDirectory,
                appProjectsDirectory
            )
        }

        // The simple-recorder recordings live inside the audios directory under the tool's name.
        // They are handled apart from the other exported audios.
        val simpleRecordsFolder =
            File(FileContentHelper.getAudiosExternalDirectory(context), Tool.SIMPLE_RECORDER.toolName)

        // In records folder to remove all old app folders
        // But ExcludePath = simpleRecorderDirectory
        val excludePathArray = FileContentHelper.getOldExternalExportedAudioFoldersList(context)
        // Removing this path keeps recordings out of the first pass, so they go to the records
        // folder rather than the audios folder.
        excludePathArray.remove(simpleRecordsFolder.path)
        val oldExternalExportedAudios = FileContentHelper.getAudioListFromFolders(excludePathArray)

        oldExternalExportedAudios.forEach {
            // A null path becomes File(""), so the copy is still attempted with an empty file.
            val audioFile = File(it.path ?: "")
            val name = it.name
            val duration = AudioUtils.getAudioDurationFromFile(context, audioFile)
            // The format comes from the stored extension when there is one, else from probing the
            // path. It falls back to WAV when neither gives a result.
            val format: AudioFormat =
                (if (!it.ext.isNullOrEmpty()) AudioFormat.getFormatFromExt(it.ext) else AudioUtils.getAudioFormat(
                    it.path ?: ""
                )) ?: AudioFormat.WAV
            // Copies audio file to the shared Music/ZazaAudios folder.
            copyAudioToExternal(context, audioFile, name, "Music/ZazaAudios", duration, format)
            { _, _ ->
                audioFile.delete()
            }
        }
        // Each audio that was copied has been deleted by its callback, so the old folders are
        // removed only when none is left.
        val oldAudiosMoved = FileContentHelper.getAudioListFromFolders(excludePathArray).isEmpty()
        // Each old folder is deleted recursively, but only when the recheck finds no audio left in
        // any of them.
        if (oldAudiosMoved) excludePathArray.forEach { FileUtils.deleteDirectoryRecursive(File(it), true) }

        // Recordings are listed only after the other audios are handled, and they go to a separate
        // shared folder.
        val oldSimpleRecorderAudios =
            FileContentHelper.getAudioListFromFolders(arrayListOf(simpleRecordsFolder.path))

        oldSimpleRecorderAudios.forEach {
            val audioFile = File(it.path ?: "")
            val name = it.name
            val duration = AudioUtils.getAudioDurationFromFile(context, audioFile)
            val format: AudioFormat =
                (if (!it.ext.isNullOrEmpty()) AudioFormat.getFormatFromExt(it.ext) else AudioUtils.getAudioFormat(
                    it.path ?: ""
                )) ?: AudioFormat.WAV
            // Copies audio file to the shared Music/ZazaRecords folder.
            copyAudioToExternal(context, audioFile, name, "Music/ZazaRecords", duration, format)
            { _, _ ->
                audioFile.delete()
            }
        }
        // File.delete removes a directory only when it is empty, so folders that still hold files
        // survive this pass.
        excludePathArray.forEach { File(it).apply { delete() } }


        // Delete zaza directory, once the projects are copied and every old audio and recording
        // has moved.
        if (projectsCopied && oldAudiosMoved &&
            FileContentHelper.getAudioListFromFolders(arrayListOf(simpleRecordsFolder.path)).isEmpty()
        ) FileUtils.deleteDirectoryRecursive(FileContentHelper.getExternalAppDirectory(), true)

        // endCallback is posted on Main whether or not anything was copied, moved or deleted.
        launch(Dispatchers.Main) { endCallback() }
    }

    /**
     * The version is read from the first track object. An empty array throws JSONException there
     * and ends at endCallback. A null track array runs neither callback.
     */
    fun migrateFromOldVersion(
        context: Context, editorProject: EditorProject,
        startedCallback: Runnable, endCallback: Runnable
    ) {
        val metaDataHelper = MetaDataHelper(editorProject.metaDataFile)
        val jsonArray: JSONArray? = metaDataHelper.trackJsonArray
        if (jsonArray != null) {
            try {
                val version = jsonArray.getJSONObject(0).optInt("version", 0)
                if (version < 4) {
                    startedCallback.run()
                    // A one-element array acts as a mutable counter shared by the per-track
                    // completion runnable. It is set to the track count before any track starts.
                    val remaining = IntArray(1)
                    SimpleExecutor.getInstance().lunchOnBackground {
                        val tracks: MutableList<MusicTrack> = ArrayList()
                        remaining[0] = jsonArray.length()
                        // Every track must run this exactly once, on success, failed conversion or
                        // JSON error. The final decrement to zero is what saves the tracks and
                        // fires endCallback.
                        val onTrackDone = Runnable {
                            --remaining[0]
                            if (0 == remaining[0]) {
                                metaDataHelper.setTrackList(tracks)
                                var duration = 0
                                var max = 0
                                // The project duration is the longest unmuted track, so muted
                                // tracks never extend it. For example, a muted 5000 ms track and
                                // an unmuted 3000 ms track give 3000. If every track is muted the
                                // duration is 0.
                                for (t in tracks) {
                                    if (t.trackAllLengthWithEmptyPartMS >= max) {
                                        max = t.trackAllLengthWithEmptyPartMS
                                    }
                                    if (!t.isMute && t.trackAllLengthWithEmptyPartMS >= duration) {
                                        duration = t.trackAllLengthWithEmptyPartMS
                                    }
                                }
                                metaDataHelper.updateAllMetaInfo(duration)
                                endCallback.run()
                            }
                        }
                        for (i in 0 until jsonArray.length()) {
                            try {
                                val trackJson = jsonArray.getJSONObject(i)
                                val track = MusicTrack.createFromJson(
                                    trackJson,
                                    editorProject.rootDirectory
                                )!!
                                tracks.add(track)
                                // migrateOldTrack calls onTrackDone either synchronously or later
                                // from a background thread after audio conversion.
                                migrateOldTrack(context,
                                    track,
                                    trackJson,
                                    editorProject.rootDirectory,
                                    onTrackDone
                                )
                            } catch (e: JSONException) {
                                e.printStackTrace()
                                // A track that fails to parse is not added to the list but still
                                // counts down, so the remaining tracks can finish the migration.
                                onTrackDone.run()
                            }
                        }
                    }
                    return
                }
                // Projects already at version 4 or above need nothing and end at once.
                endCallback.run()
            } catch (e: JSONException) {
                e.printStackTrace()
                endCallback.run()
            }
        }
    }


    /**
     * Rebuilds a track's samples from the old loop fields, producing one more sample than there
     * are loop delays. For example, durationMS 2000, repeatMillis 5000 and loopDelayMillis 100
     * give 3 fragments with delays [100,100,100] and offsetMs 1000. Samples 0–2 are full, sample 3
     * lasts 1000 ms, and each sample starts 100 ms after the previous one ends.
     */
    private fun initSamplesFromJsonForOldVersion(jsonObject: JSONObject, musicTrack: MusicTrack) {
        val positionMS = jsonObject.optInt("positionMS")
        val repeatMillis = jsonObject.optInt("repeatMillis")
        var loopDelays: MutableList<Int> = ArrayList()
        // A single old delay is expanded to one entry per fragment, rounding up. Otherwise an
        // explicit delays array is used when one exists.
        if (musicTrack.durationMS != 0 && jsonObject.has("loopDelayMillis") && !jsonObject.has("delays")) {
            val loopDelayMix = jsonObject.getInt("loopDelayMillis")
            var countFragment = repeatMillis / musicTrack.durationMS
            if (repeatMillis % musicTrack.durationMS > 0) {
                countFragment++
            }
            for (i in 0 until countFragment) {
                loopDelays.add(loopDelayMix)
            }
        } else {
            val delaysJsonArray = jsonObject.optJSONArray("delays")
            if (delaysJsonArray != null) {
                for (i in 0 until delaysJsonArray.length()) loopDelays.add(delaysJsonArray.getInt(i))
            }
        }

        // With zero duration the sample list is left untouched. This also keeps the modulo and
        // division away from a zero divisor.
        if (musicTrack.durationMS == 0) {
            return
        }

        val offsetMs = repeatMillis % musicTrack.durationMS

        // start normal version project.
        val samples: MutableList<TrackSample> = mutableListOf()
        // The range is inclusive, so index 0 is the first full play at positionMS and indices
        // 1..size follow each delay.
        for (index in 0..loopDelays.size) {
            val sampleLocally: TrackSample = if (index == 0) {
                TrackSample(
                    0,
                    musicTrack.durationMS
                ).apply {
                    this.setPositionMS(positionMS, 0)
                    this.setDurationMS(musicTrack.durationMS)
                    isFull = true
                }
            } else {
                TrackSample(
                    index,
                    musicTrack.durationMS
                ).also { sample ->
                    val startDelay = loopDelays[index - 1]

                    // Only the final sample can be partial, and only when repeatMillis is not a
                    // whole multiple of the duration.
                    if (index == loopDelays.size && offsetMs > 0) {
                        sample.setDurationMS(offsetMs)
                        sample.isFull = false
                    } else {
                        sample.setDurationMS(musicTrack.durationMS)
                        sample.isFull = true
                    }

                    // Each sample is placed relative to the previous sample's end, so the samples
                    // must be built in index order.
                    val offsetMS = samples[index - 1].endPositionWithStartOffsetMS

                    sample.setPositionMS(
                        samples[index - 1].endPositionWithStartOffsetMS + startDelay,
                        offsetMS
                    )
                }
            }
            samples.add(sampleLocally)
        }
        musicTrack.sampleList = samples
    }

    private fun migrateOldTrack(
        context: Context, musicTrack: MusicTrack, jsonObject: JSONObject,
        projectRoot: File, endCallback: Runnable
    ) {
        // The version sits in an array so the runnable below can keep advancing it after the
        // earlier stages.
        val version = intArrayOf(jsonObject.optInt("version"))
        musicTrack.setMute(jsonObject.optBoolean("isMute"))
        // The duration is taken from durationMS, then durationMX, then durationDP converted from
        // pixels. It stays 0 when all three are absent.
        musicTrack.setDurationMS(jsonObject.optInt("durationMS", jsonObject.optInt("durationMX", 0)), false)
        if (musicTrack.durationMS == 0) {
            musicTrack.setDurationMS(TimeLineConstants.pixelsToMilliSecs(jsonObject.optInt("durationDP", 0)), false)
        }
        // The stages below version 2 cover volume, samples, frame data and removal of the original
        // audio. Each stage finished raises the counter by one.
        if (version[0] < 2) {
            if (version[0] < 1) {
                // The stored volume is scaled by this constant before normalizing, only for tracks
                // at version 0.
                musicTrack.normalizeVolume((jsonObject.optInt("volume") * 66.666664f).toInt())
                version[0]++
            }
            val samplesJsonArray = jsonObject.optJSONArray("samples")
            // Tracks without an explicit samples array get samples derived from their loop
            // settings.
            if (samplesJsonArray == null) {
                initSamplesFromJsonForOldVersion(jsonObject, musicTrack)
            } else {
                val samples: MutableList<TrackSample> = ArrayList()
                for (i in 0 until samplesJsonArray.length()) samples.add(
                    TrackSample(samplesJsonArray.getJSONObject(i))
                )
                musicTrack.sampleList = samples
            }
            val orig = File(projectRoot, "tracks/" + jsonObject.getString("contentName"))
            var soundFile: CheapSoundFile? = null
            try {
                soundFile = CheapSoundFile.create(orig.path)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            if (soundFile != null) {
                musicTrack.setAudioFramesCount(soundFile.numFrames)
                musicTrack.setAudioGains(soundFile.frameGains)
            }


            val convertedFile = File(projectRoot, "tracks/" + jsonObject.optString("contentNameWav"))

            if (jsonObject.has("contentNameWav")) {
                // The original audio is deleted only when a converted WAV name is already
                // recorded.
                orig.delete()
            }
            version[0]++
        }

        // Stage 3 makes an editable copy of the WAV, and stage 4 recomputes tempo and sample
        // timing. This always ends by calling endCallback.
        val runnable = Runnable {
            if (version[0] < 3) {
                val orig = File(projectRoot, "tracks/" + jsonObject.optString("contentNameWav"))
                // The editing copy takes the name up to the first dot, so beat.wav gives
                // beat_editing.wav next to it.
                val editingFile = File(
                    orig.parent,
                    orig.name.substring(0, orig.name.indexOf(".")) + "_editing.wav"
                )
                FileUtils.copyFile(orig, editingFile)
                musicTrack.setSourceMusicWav(orig)
                musicTrack.setEditedMusicWav(editingFile)
                version[0]++
            }
            if (version[0] < 4) {
                musicTrack.computeTempoKoeificent(false)
                // Every sample gets its original and edited durations from the two WAV files. Each
                // sample after the first is placed at the previous end plus its
                // distanceFromPrevious.
                for (i in 0 until musicTrack.sampleList.size) {
                    val sample = musicTrack.getSampleByPosition(i)
                    sample.originalDurationMS = AudioUtils.computeWavAudioDurationMS(musicTrack.sourceMusicWav)
                    sample.durationMS =
                        AudioUtils.computeWavAudioDurationMS(musicTrack.editedMusicWav)
                    sample.setTempoKoeificent(musicTrack.tempoKoeificent)
                    if (i > 0) {
                        val prevSample = musicTrack.getSampleByPosition(i - 1)
                        val newPos =
                            prevSample.endPositionWithStartOffsetMS + sample.distanceFromPrevious
                        sample.setPositionMS(
                            newPos,
                            prevSample.endPositionWithStartOffsetMS
                        )
                    }
                }
            }
            endCallback.run()
        }
        // Without a recorded WAV name, the original is converted first. The new name is written
        // into jsonObject so the runnable's stage 3 finds it; for example, beat.mp3 becomes
        // beat.wav.
        if (!jsonObject.has("contentNameWav")) {
            val orig = File(projectRoot, "tracks/" + jsonObject.getString("contentName"))
            val newName = orig.name.substring(0, orig.name.indexOf(".")) + ".wav"
            jsonObject.put("contentNameWav", newName)
            val converted = File(projectRoot, "tracks/" + newName)
            musicTrack.setSourceMusicWav(converted)

            AudioRepository.getInstance(context)!!
                .convert(orig, converted, AudioFormat.WAV, null, object : ActionCallback<Boolean> {
                    // The Boolean response is not inspected, so any success continues with stages
                    // 3 and 4 on a background thread.
                    override fun onSuccess(response: Boolean) {
                        SimpleExecutor.getInstance().lunchOnBackground(
                            runnable
                        )
                    }

                    // On failure the remaining stages are skipped, but endCallback still runs so
                    // the project countdown can reach zero.
                    override fun onFail(error: String) {
                        SimpleExecutor.getInstance().lunchOnBackground(
                            endCallback
                        )
                    }
                })
        } else {
            // With a WAV name already present, the remaining stages run synchronously on the
            // calling thread.
            runnable.run()
        }
    }
}
