/*
 * A player thread whose run loop executes control requests one at a time from a queue. playPlayer,
 * pausePlayer, resumePlayer, stopPlayer, release and seekTo with addToQueue true only enqueue
 * Runnables, so their changes to isPlaying, isPaused, release and the seek position happen later,
 * in order, on the player thread. The thread must be started for queued requests to run, and the
 * loop ends once release is true. playingDurationMS follows the attached images track through
 * update(), which runs when the track or singlePlayTrackPosition changes.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.media.AudioTrack

import com.solvafen.beatbox.nativeclasses.MixUtilNative
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImagesTrack
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants

import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue

class SlideShowPlayer : Thread() {
    private var slideShowImagesTrack: SlideShowImagesTrack ?= null
    private var isInitialized = false

    var listener: Listener? = null
    var isPlaying = false
        private set
    var isPaused = false
        private set
    var isLooping = false
    /**
     * Set true on the caller's thread by stopPlayer and seekTo and cleared inside their task, so
     * it stays true while such a request is still waiting in the queue.
     */
    var waitingForAction = false

    private var showPlayback = true //Show the playing line or not
    var playbackOffsetMillis: Int = 0 //Offset for the playbackPosition Line (Position of the line on the timeline UI)
        private set

    var durationMS: Int = 0 //Amount of period WITHOUT the loop
    var playingDurationMS: Long = 0 //Duration of the loaded images track
        private set

    /**
     * Ends the run loop once true; playPlayer clears it at once on the caller's thread, while
     * release() sets it only when its queued task runs.
     */
    var release = false
    private var playbackPreviousPosMs = 0f
    private var notificationMarkerPosition: Long = 0

    /**
     * A LinkedBlockingQueue, so other threads can add tasks while the player thread polls them.
     */
    private val playerTasksQueue: Queue<Runnable> = LinkedBlockingQueue()

    /**
     * Each assignment calls update(), which recomputes playingDurationMS from the current images
     * track.
     */
    var singlePlayTrackPosition = -1
        set(value) {
        field = value
            update()
    }

    init {
        // Clears the native canceled flag when the player is built, before any play request.
        MixUtilNative.setCanceled(false)
    }

    private val onPlaybackPositionUpdateListener =
        object : AudioTrack.OnPlaybackPositionUpdateListener {
            override fun onPeriodicNotification(track: AudioTrack) {
                if (!showPlayback) return
                if (!isPlaying && !isPaused)
                    return
            }

            override fun onMarkerReached(track: AudioTrack) {
                // When not looping and a listener is set, a stop with reset to the start is queued
                // and endPlaying is called at once, before that stop has run; with no listener
                // nothing happens. When looping, a seek to 0 is queued instead.
                if (!isLooping)  {
                    if (listener != null)  {
                        stopPlayer(true)
                        listener?.endPlaying()
                    }
                } else {
                    seekTo(0, true)
                }
            }
        }



    /**
     * Keeps polling until the queue is empty, so tasks added while draining also run in this pass;
     * returns true if at least one ran.
     */
    private fun handleTasksQueue(): Boolean {
        var taskExecuted = false
        while (!playerTasksQueue.isEmpty()) {
            val task = playerTasksQueue.poll()
            if (task != null) {
                task.run()
                taskExecuted = true
            }
        }
        return taskExecuted
    }

    /**
     * Built from durationMS, the loop-free length, not from playingDurationMS.
     */
    val durationPX get() = TimeLineConstants.milliSecsToPixels(durationMS.toLong())

    fun update() {
        // Reset first so that with no track attached the duration reads 0.
        playingDurationMS = 0
        slideShowImagesTrack?.let {
            playingDurationMS = it.durationMS
        }
    }

    private fun resetPlayer(addToQueue: Boolean) {
        val runnable = Runnable {
        }

        // With addToQueue false the work runs at once on the calling thread instead of on the
        // player thread.
        if (addToQueue)
            playerTasksQueue.add(runnable)
        else
            runnable.run()
    }

    private fun setCanceled(value: Boolean) {
        MixUtilNative.setCanceled(value)
    }

    fun setShowPlayback(showPlayback: Boolean) {
        this.showPlayback = showPlayback
    }

    fun playPlayer() {
        // Cleared right away rather than in the task.
        release = false

        playerTasksQueue.add(Runnable {
            resetPlayer(false)
            setCanceled(false)
            isPlaying = true
            isPaused = false
        })
    }

    fun pausePlayer() {
        playerTasksQueue.add(Runnable {
            isPaused = true
        })
    }

    fun resumePlayer() {
        playerTasksQueue.add(Runnable {
            isPaused = false
        })
    }


    /**Continue play, that has been stopped*/
    fun play(
        bufferingFinishedCallback: () -> Unit
    ) {
        playPlayer()
    }

    fun stopPlayer(resetToStart: Boolean = false) {
        waitingForAction = true

        playerTasksQueue.add(Runnable {
            isPlaying = false
            isPaused = true
            // seekTo is called with false so the seek runs inside this task instead of being
            // queued behind later requests.
            if (resetToStart) seekTo(0, false)
            waitingForAction = false
        })
    }

    fun release() {
        playerTasksQueue.add(Runnable {
            isPlaying = false
            release = true
            System.gc()
        })
    }

    /**
     * Called with addToQueue true from onMarkerReached and with false from the stop task, which
     * already runs on the player thread.
     */
    fun seekTo(millis: Int, addToQueue: Boolean) {
        waitingForAction = true

        val runnable = Runnable {
            playbackPreviousPosMs = millis.toFloat()
            resetPlayer(false)
            val wasPlaying = isPlaying
            waitingForAction = false
            // The same position is written again through SimpleExecutor's lunchOnUI.
            SimpleExecutor.getInstance().lunchOnUI {
                playbackPreviousPosMs = millis.toFloat()
            }
        }

        if (addToQueue)
            playerTasksQueue.add(runnable)
        else
            runnable.run()
    }

    fun setSlideShowImagesTrack(imagesTrack: SlideShowImagesTrack?) {
        slideShowImagesTrack = imagesTrack
        update()
    }

    override fun run() {
        super.run()

        while (!release) {
            // Queued work goes first: after any task runs, the loop checks the queue again before
            // the playing branch.
            if (handleTasksQueue()) continue
            if (isPlaying && !isPaused) {
            }
        }
    }

    interface Listener {
        /*Update Timeline view of last played millis of original file.*/
        fun updatePlayback(currentPlayedMillis: Float)

        fun endPlaying()

        fun stop()
    }
}
