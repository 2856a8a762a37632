package com.solvafen.beatbox.pagesredesign.drumpad.recording

import android.content.Context

import projecttype.ProjectType

import com.solvafen.beatbox.model.local.project.EditorProject

import wav.WavFile

import java.io.File
import java.io.IOException

import mixer.Sample
import mixer.Track

import projectfactory.ProjectFactory

import touch.TouchDispatcher

import tasks.TaskRunner
import tasks.ThreadType

import dialogs.DialogUtils

import pads.DrumPadSample

/**
 * Converts a [DrumPadRecording] and its source [DrumPadSample] list into a
 * mixer [EditorProject] made of [Sample] tracks.
 */
object DrumPadRecordingConverter {

    /**
     * Builds a new project from [recording] and [dpSamples] and writes its
     * metadata file.
     *
     * One track per distinct pad that actually got hit. Each track gets one
     * Sample per hit of that pad, all sharing one copy of that pad's source
     * WAV in the new project's tracks directory.
     *
     * Empty recording → `callback(null)` with no project created.
     */
    fun convertToProject(
        context: Context,
        recording: DrumPadRecording,
        dpSamples: List<DrumPadSample>,
        projectName: String,
        callback: (EditorProject?) -> Unit,
    ) {
        // An empty recording still answers through the UI thread, so callers always get the
        // callback asynchronously and never from inside this call.
        if (recording.isEmpty) {
            // Creates the shared TaskRunner lazily with double-checked locking. The same guard
            // comes before every post so that `instance!!` never sees null.
            if (TaskRunner.instance == null) {
                synchronized(TaskRunner::class.java) {
                    if (TaskRunner.instance == null) {
                        TaskRunner.instance = TaskRunner(0)
                    }
                }
            }
            TaskRunner.instance!!.post(ThreadType.UI) { callback(null) }
            return
        }

        if (TaskRunner.instance == null) {
            synchronized(TaskRunner::class.java) {
                if (TaskRunner.instance == null) {
                    TaskRunner.instance = TaskRunner(0)
                }
            }
        }
        // Project creation, file copies and WAV parsing all run off the UI thread. The callback is
        // posted back to the UI thread.
        TaskRunner.instance!!.post(ThreadType.BACKGROUND) {
            try {
                val project: EditorProject = ProjectFactory.create(context, null, projectName)
                project.setType(ProjectType.DRUM_PAD_RECORD_MIXER_PROJECT)

                // Group hits by padIndex, preserving first-seen order.
                val padOrder = recording.hits.groupBy { it.padIndex }

                val tracks = mutableListOf<Track>()
                // Counts only the tracks actually built, so skipped pads leave no gaps. For
                // example, pads 0, 3 (file missing) and 5 become tracks 0 and 1.
                var outputTrackIndex = 0

                for ((padIndex, padHits) in padOrder) {
                    // If a pad index has no entry in dpSamples, or its file is missing, every hit
                    // on that pad is dropped.
                    val dpSample = dpSamples.getOrNull(padIndex) ?: continue
                    if (!dpSample.file.exists()) continue

                    val track = Track(outputTrackIndex)

                    // One shared copy of the pad's source WAV per track, living
                    // in the project's tracks directory.
                    val carrier =
                        File(project.tracksDirectory, "${dpSample.sample.id}_source.wav")
                    DialogUtils.copyFile(dpSample.file, carrier)

                    // If reading fails, the samples are still created, with an empty waveform and
                    // a sample rate of 0.
                    var waveform = IntArray(0)
                    var sampleRate = 0
                    try {
                        val wav: WavFile? = WavFile.read(dpSample.file.path)
                        waveform = wav?.waveform() ?: IntArray(0)
                        sampleRate = wav?.sampleRate() ?: 0
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }

                    for (hit in padHits) {
                        // Each hit gets its own Sample, but all of them share the carrier file and
                        // the same waveform array.
                        val sample = Sample(carrier, dpSample.file.path)
                        sample.drumPadFlag = true
                        sample.track = outputTrackIndex
                        sample.sampleRate = sampleRate
                        sample.waveform = waveform
                        sample.setLengthMs(hit.durationMs)
                        sample.setStretch(0, true)
                        // The Long start time in ms is narrowed to Int here.
                        sample.startOffset = hit.startTimeMs.toInt()
                        sample.setLooping(0, true)
                        sample.duration = hit.durationMs
                        track.add(sample)
                    }

                    tracks.add(track)
                    outputTrackIndex++
                }

                val touchDispatcher = TouchDispatcher(project.getMetaDataFile())
                touchDispatcher.tracks = tracks
                // Tracks are prepared before save, so the metadata is written from prepared
                // tracks.
                for (t in tracks) {
                    t.prepare()
                }
                // Write the project metadata file right away.
                touchDispatcher.save(null)

                if (TaskRunner.instance == null) {
                    synchronized(TaskRunner::class.java) {
                        if (TaskRunner.instance == null) {
                            TaskRunner.instance = TaskRunner(0)
                        }
                    }
                }
                TaskRunner.instance!!.post(ThreadType.UI) { callback(project) }
            } catch (ex: Exception) {
                ex.printStackTrace()
                if (TaskRunner.instance == null) {
                    synchronized(TaskRunner::class.java) {
                        if (TaskRunner.instance == null) {
                            TaskRunner.instance = TaskRunner(0)
                        }
                    }
                }
                TaskRunner.instance!!.post(ThreadType.UI) { callback(null) }
            }
        }
    }
}
