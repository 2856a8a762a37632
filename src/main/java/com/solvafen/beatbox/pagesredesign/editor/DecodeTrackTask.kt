/*
 * Reads a track's edited WAV on a worker thread, then hands the result to the main thread to
 * update the editor. The background run builds a wrapper, or null if reading fails. The inner task
 * then either applies duration and offsets, commits the holder and refreshes the editor, or drops
 * the first wrapper from the controller's list.
 */
package com.solvafen.beatbox.pagesredesign.editor

import com.solvafen.beatbox.model.music.track.MusicTrackHolder
import com.solvafen.beatbox.model.music.audio.MusicTrackWrapper
import com.solvafen.beatbox.utils.TaskRunner
import com.solvafen.beatbox.utils.audio.AudioFileUtils
import java.io.File
import java.io.IOException

class DecodeTrackTask(private val activity: EditorActivity,
                      private val holder: MusicTrackHolder,
                      private val deleteSource: Boolean,
                      private val source: File?) : Runnable {

    override fun run() {
        var wrapper: MusicTrackWrapper?
        try {
            wrapper = MusicTrackWrapper.fromPath(holder.track.editedMusicWav.path)
        } catch (e: IOException) {
            e.printStackTrace()
            // A read failure becomes null so the main-thread task takes its failure branch.
            wrapper = null
        }

        // Posted to the main thread because the result is applied to activity views and state.
        TaskRunner.Companion.getInstance().runOnMainThread(ApplyDecodedTrackTask(wrapper))
    }

    internal inner class ApplyDecodedTrackTask(private val wrapper: MusicTrackWrapper?) : Runnable {

        override fun run() {
            if (wrapper != null) {
                val musicTrack = holder.track
                val duration = AudioFileUtils.getDuration(musicTrack.editedMusicWav)
                musicTrack.setDuration(duration, true)

                musicTrack.setStart(wrapper.startOffset)
                musicTrack.setEnd(wrapper.endOffset)
                holder.commit()
                activity.setState(5)
                activity.refreshPlayback()
                activity.controller.hideProgress()
                if (deleteSource) {
                    source?.delete()
                }

                activity.tracksLayout!!.rebuildTrackViews(false)
            } else {
                activity.controller.musicTrackWrapperList.removeAt(0)
            }
        }
    }
}
