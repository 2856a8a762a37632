/*
 * Plays a mix of tracks by running two threads that share a queue of byte buffers. The MixerThread
 * mixes the selected tracks into buffers of 16-bit stereo PCM at 44100 Hz and keeps at most three
 * of them queued. This player thread writes those buffers to a streaming AudioTrack. Control calls
 * from any thread add Runnables to a task queue, and the player loop runs them between writes.
 * Playback position comes from the AudioTrack head position: it is turned into bytes at 4 per
 * frame, then scaled by playingDurationMS and shifted by the offset of the last seek.
 */
package com.solvafen.beatbox.thread

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import com.solvafen.beatbox.nativeclasses.MixUtilNative
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.ceil
import kotlin.math.min

class MixerPlayer : Thread() {

    /**
     * Callbacks for position updates, end of playback and stop, all posted through lunchOnUI.
     */
    interface Listener {
        fun updatePlaybackMS(positionMS: Float)
        fun endPlaying()
        fun stop()
    }

    // Public properties
    var listener: Listener? = null
    /**
     * When true, reaching the end marker queues a seek to 0 instead of stopping.
     */
    var isLooping = false
    /**
     * The longest duration among all tracks; update only ever raises it and never resets it.
     */
    var durationMS = 0
    /**
     * The longest duration among the tracks that currently play, which sets audioDataLength.
     */
    var playingDurationMS = 0
        private set
    /**
     * The millisecond position of the last seek, which is added to head-based positions because
     * each seek rebuilds the AudioTrack with its head at 0.
     */
    var playbackOffsetMillis = 0
        private set
    /**
     * The byte length of playingDurationMS at 176400 bytes per second, which is 44100 frames of 4
     * bytes each.
     */
    var audioDataLength = 0
        private set
    var isPlaying = false
        private set
    var isPaused = false
        private set
    /**
     * Records whether the last AudioTrack started playing, and release() checks it.
     */
    private var isInitialized = false
    /**
     * Ends the player loop and the mixer loop once true.
     */
    @Volatile
    var release = false
    /**
     * Set while a seek or stop is pending, so periodic notifications skip UI updates that could
     * show a stale position.
     */
    var waitingForAction = false
    /**
     * An index in tracks that limits playback to that one track when valid; setting it recomputes
     * durations.
     */
    var singlePlayTrackPosition = -1
        set(value) {
            field = value
            update()
        }
    private var showPlayback = true
    /**
     * Starts as an empty lambda so that the first write fires it; the run loop then nulls it, and
     * play() installs a new one.
     */
    var bufferingFinishedCallback: (() -> Unit)? = { }

    // Private data
    private val audioDataBunches: Queue<ByteArray> = LinkedBlockingQueue()
    /**
     * The source tracks, which are set through setTracks.
     */
    private var tracks: List<MixerTrack>? = null
    private var playbackPreviousPosMs = 0f
    /**
     * The bytes the mixer has counted as produced, capped at audioDataLength; the run loop only
     * writes while headPosition does not exceed it.
     */
    private var addedDataCount = 0
    /**
     * The bytes written to the AudioTrack since the last seek.
     */
    @Volatile
    private var headPosition = AtomicInteger(0)
    /**
     * The minimum stream buffer for the 44100 Hz stereo 16-bit format; it is also the size of each
     * write.
     */
    private val minBufferSize: Int
    /**
     * The end marker in frames, applied to each new AudioTrack in resetPlayer.
     */
    private var notificationMarkerPosition = 0L
    private var mixerThread: MixerThread? = null
    /**
     * Holds control actions queued from any thread, which only the player loop runs.
     */
    private val playerTasksQueue: Queue<Runnable>
    /**
     * Written on each mixNextBunch but never read in this class.
     */
    private var dataLength = 0L

    // Audio player
    private var audioTrack: AudioTrack? = null

    /**
     * Turns AudioTrack callbacks into listener events.
     */
    private val onPlaybackPositionUpdateListener = object : AudioTrack.OnPlaybackPositionUpdateListener {
        override fun onPeriodicNotification(track: AudioTrack) {
            if (showPlayback && (isPlaying || isPaused) && audioTrack != null && !release) {
                // Converts frames to bytes at 4 bytes per stereo 16-bit frame.
                val pos = getAudioTrackPosition().toFloat() * 4f
                val endPlay = pos / audioDataLength
                // For example, with playingDurationMS 2000 and audioDataLength 352800, a head at
                // 44100 frames gives 176400 bytes, which is 0.5 of the length and so 1000 ms, plus
                // the seek offset.
                val positionMS = ceil(playingDurationMS.toDouble() * endPlay).toFloat() + playbackOffsetMillis.toFloat()
                if (!waitingForAction) {
                    SimpleExecutor.instance.lunchOnUI {
                        listener?.updatePlaybackMS(positionMS)
                        playbackPreviousPosMs = positionMS
                    }
                }
            }
        }

        // Fires when the head reaches notificationMarkerPosition, which is the frame count left
        // after the last seek.
        override fun onMarkerReached(track: AudioTrack) {
            if (!isLooping) {
                if (listener != null) {
                    // Only fires when a listener is set, so without one a non-looping player keeps
                    // its state at the marker.
                    stopPlayer(true)
                    listener!!.endPlaying()
                }
            } else {
                seekTo(0, true)
            }
        }
    }

    /**
     * Uses the same conversion as the periodic callback, but without ceil and without wrapping; it
     * gives only the offset while not playing, because getPosition returns 0 then.
     */
    fun getAudioPlaybackMillis(): Float {
        val endPlay = getPosition() * 4f / audioDataLength
        return playingDurationMS * endPlay + playbackOffsetMillis.toFloat()
    }

    /**
     * Clears the native cancel flag so mixing can run as soon as tracks are mixed.
     */
    init {
        MixUtilNative.setCanceled(false)
        minBufferSize = AudioTrack.getMinBufferSize(
            44100,
            AudioFormat.CHANNEL_CONFIGURATION_STEREO,
            AudioFormat.ENCODING_PCM_16BIT
        )
        headPosition.set(0)
        playerTasksQueue = LinkedBlockingQueue()
    }

    fun setShowPlayback(showPlayback: Boolean) {
        this.showPlayback = showPlayback
    }

    fun isReleased(): Boolean {
        return release
    }

    //  ---------------------- AudioTrack management --------------------------
    // Runs all pending player tasks, returns true if at least one was run
    private fun handleTasksQueue(): Boolean {
        // Drains the whole queue in one pass, so every action queued before this point runs before
        // the next write.
        var result = false
        while (!playerTasksQueue.isEmpty()) {
            val runnable = playerTasksQueue.poll()
            if (runnable != null) {
                runnable.run()
                result = true
            }
        }
        return result
    }

    /**
     * Returns the head in frames, or 0 when there is no track or the track throws
     * IllegalStateException.
     */
    private fun getAudioTrackPosition(): Int {
        try {
            var playbackHeadPosition = 0
            if (audioTrack != null) {
                playbackHeadPosition = audioTrack!!.playbackHeadPosition
            }
            // Wraps the head with a modulo only when audioDataLength is positive and smaller than
            // the head.
            if (audioDataLength in 1..(playbackHeadPosition - 1)) {
                playbackHeadPosition %= audioDataLength
            }
            return playbackHeadPosition
        } catch (e: IllegalStateException) {
        }
        return 0
    }

    /**
     * Only the flag changes: the run loop stops writing and the mixer stops producing, while the
     * AudioTrack itself is left alone.
     */
    fun pausePlayer() {
        playerTasksQueue.add(
            Runnable {
                isPaused = true
            }
        )
    }

    fun resumePlayer() {
        playerTasksQueue.add(
            Runnable {
                isPaused = false
            }
        )
    }

    /**
     * Clears release at once rather than in the task, so a release task queued earlier is undone
     * by this call, but only if the loop has not yet exited.
     */
    fun playPlayer() {
        release = false
        playerTasksQueue.add(
            Runnable {
                // Builds a fresh AudioTrack, which is already playing, with the current marker.
                resetPlayer(false)
                setCanceled(false)
                isPlaying = true
                // After a pause the track is started again; resetPlayer has already called play,
                // so this is a second start.
                if (isPaused) {
                    if (audioTrack != null && audioTrack!!.state == AudioTrack.STATE_INITIALIZED) {
                        try {
                            audioTrack!!.play()
                        } catch (e: IllegalStateException) {
                            Log.e("ZazaBeatBox", "Error play")
                        }
                    }
                }
                isPaused = false
                // Mixing resumes from allReadDataLenght, which the last seek set.
                startMixing()
            }
        )
    }

    /**
     * Replaces any running mixer; cancelling takes the buffer-queue lock, so an in-flight
     * mixNextBunch drops its bunch instead of queueing stale audio.
     */
    private fun startMixing() {
        if (mixerThread != null) {
            if (mixerThread != null) {
                mixerThread!!.setCanceled(true)
            }

            if (mixerThread != null) {
                mixerThread!!.interrupt()
            }
        }
        mixerThread = MixerThread()
        mixerThread!!.start()
    }

    /**
     * Runs inline when addToQueue is false; callers on the player thread use that to keep steps in
     * order.
     */
    private fun resetPlayer(addToQueue: Boolean) {
        val resetRunnable = Runnable {
            audioTrack?.release()
            audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                minBufferSize,
                AudioTrack.MODE_STREAM
            )
            // The notification period is 100 frames.
            audioTrack!!.setPositionNotificationPeriod(100)
            audioTrack!!.setPlaybackPositionUpdateListener(onPlaybackPositionUpdateListener)
            // The marker must be set before this runs, because it is copied onto the new track
            // here; seekTo updates it first for that reason.
            audioTrack!!.setNotificationMarkerPosition(notificationMarkerPosition.toInt())
            setVolume(1f)
            // A failed play() leaves isInitialized false, and release() then frees the track
            // without checking its state.
            isInitialized = try {
                audioTrack!!.play()
                true
            } catch (e: IllegalStateException) {
                false
            }
        }
        if (addToQueue) {
            playerTasksQueue.add(resetRunnable)
        } else {
            resetRunnable.run()
        }
    }

    private fun setCanceled(canceled: Boolean) {
        MixUtilNative.setCanceled(canceled)
    }

    private fun setVolume(volume: Float) {
        if (audioTrack != null) {
            audioTrack!!.setVolume(volume)
        }
    }

    /**
     * Runs inline when called from a task on the player thread, and is queued otherwise.
     */
    fun seekTo(msec: Int, addToQueue: Boolean) {
        waitingForAction = true
        val task = Runnable {
            // With a zero length, such as when no tracks are set, the seek does nothing except
            // clear waitingForAction.
            if (audioDataLength > 0) {
                mixerThread?.setCanceled(true)
                audioDataBunches.clear()

                val bytesForMS = audioDataLength.toFloat() / playingDurationMS.toFloat()
                // For example, 2000 ms over 352800 bytes gives 176.4 bytes per ms; a seek to 333
                // ms gives 58741, which is aligned down to 58740.
                var seekToByte: Long = (bytesForMS * msec.toFloat()).toLong()

                // Keeps the byte offset on a 4-byte stereo frame boundary.
                if (seekToByte % 4 != 0L) {
                    seekToByte -= seekToByte % 4
                }

                this.playbackOffsetMillis = msec
                // The frames left to play, so 58740 of 352800 bytes gives a marker at 73515
                // frames.
                this.notificationMarkerPosition = (audioDataLength - seekToByte) / 4

                // Both counters restart because the new AudioTrack starts from 0 and the queue has
                // been cleared.
                headPosition.set(0)
                addedDataCount = 0
                playbackPreviousPosMs = msec.toFloat()
                // The mixer reads from this source offset, so the next bunch starts at the seek
                // point.
                allReadDataLenght = seekToByte
                currentReadingBunch = null
                // The new track picks up the marker that was just computed.
                resetPlayer(false)

                // Mixing restarts only while playing, so a seek from stopPlayer, which clears
                // isPlaying first, leaves the mixer idle.
                if (isPlaying) {
                    startMixing()
                }
                waitingForAction = false
                SimpleExecutor.instance.lunchOnUI {
                    playbackPreviousPosMs = msec.toFloat()
                }
            }
            waitingForAction = false
        }
        if (addToQueue) {
            playerTasksQueue.add(task)
        } else {
            task.run()
        }
    }

    /**
     * True when no tracks are set or every track is empty.
     */
    fun isEmpty(): Boolean {
        if (tracks == null) {
            return true
        }
        for (track in tracks!!) {
            if (!track.isEmpty) {
                return false
            }
        }
        return true
    }

    /**
     * When reset is true, playback returns to 0; otherwise it seeks to the current position, so
     * the next play resumes there.
     */
    fun stopPlayer(reset: Boolean = false) {
        waitingForAction = true
        playerTasksQueue.add(
            Runnable {
                isPlaying = false
                // isPlaying is cleared before the seek so that seekTo does not restart mixing.
                isPaused = true

                if (reset) {
                    seekTo(0, false)
                } else {
                    // Uses the same frame-to-millisecond conversion as the periodic callback.
                    val pos = getAudioTrackPosition().toFloat() * 4f
                    val endPlay = pos / audioDataLength
                    val positionMS = ceil(playingDurationMS.toDouble() * endPlay).toFloat() + playbackOffsetMillis.toFloat()
                    seekTo(positionMS.toInt(), false)
                }
                // Cancels the native mixing and the current mixer thread after the seek has
                // rebuilt the track.
                setCanceled(true)
                if (mixerThread != null) {
                    mixerThread!!.setCanceled(true)
                }
                SimpleExecutor.instance.lunchOnUI {
                    listener!!.stop()
                }
                waitingForAction = false
            }
        )
    }

    /**
     * Queued like other actions; once it runs, release ends the loop after the current task pass.
     */
    fun release() {
        playerTasksQueue.add(
            Runnable {
                isPlaying = false
                // Also ends the MixerThread loop, which checks release.
                release = true
                if (mixerThread != null) {
                    if (mixerThread != null) {
                        mixerThread!!.setCanceled(true)
                    }
                    if (mixerThread != null) {
                        mixerThread!!.interrupt()
                    }
                }
                // The AudioTrack is freed only if it reports STATE_INITIALIZED after a successful
                // start, and freed in any case if the start failed.
                if (isInitialized) {
                    if (audioTrack != null && audioTrack!!.state == AudioTrack.STATE_INITIALIZED) {
                        audioTrack?.release()
                    }
                } else {
                    audioTrack?.release()
                }
                // Drops the queued audio so the buffers can be collected.
                audioDataBunches.clear()
                System.gc()
            }
        )
    }

    fun isSoloEnabled(): Boolean {
        return findSoloTracks().isNotEmpty()
    }

    /**
     * Tracks that are neither muted nor empty, with null tracks treated as an empty list.
     */
    fun findNotMutedTracks(): List<MixerTrack> {
        val result = ArrayList<MixerTrack>()
        (tracks ?: ArrayList()).forEach {
            if (!it.isMute && !it.isEmpty) {
                result.add(it)
            }
        }

        return result
    }

    /**
     * Solo tracks, including muted or empty ones.
     */
    fun findSoloTracks(): List<MixerTrack> {
        val result = ArrayList<MixerTrack>()
        (tracks ?: ArrayList()).forEach {
            if (it.isSolo) {
                result.add(it)
            }
        }

        return result
    }

    /**
     * Picks the tracks by priority: a valid single-play index first, then the unmuted solo tracks,
     * then every unmuted non-empty track.
     */
    fun getPlayingTracks(): List<MixerTrack> {
        // The index must be within tracks, so -1 or an index past the end falls through.
        if (singlePlayTrackPosition >= 0 && singlePlayTrackPosition < (tracks?.size ?: 0)) {
            return listOf(tracks!![singlePlayTrackPosition])
        }
        val solo = findSoloTracks()
        if (solo.isEmpty()) {
            return findNotMutedTracks()
        } else {
            // This path may still include empty solo tracks.
            val result = ArrayList<MixerTrack>()
            solo.forEach {
                if (!it.isMute) {
                    result.add(it)
                }
            }
            return result
        }
    }

    /**
     * True only if some selected track has audio and is unmuted.
     */
    fun canPlaySomething(): Boolean {
        if (tracks == null) {
            return false
        }
        getPlayingTracks().forEach {
            if (!it.isEmpty && !it.isMute) {
                return true
            }
        }
        return false
    }

    /**
     * Stores the callback before queueing play, so it fires after the first write to the new
     * track.
     */
    fun play(callback: () -> Unit) {
        bufferingFinishedCallback = callback
        playPlayer()
    }

    /**
     * Recomputes the lengths from the current track selection; callers invoke it after tracks,
     * solo, mute or selection change.
     */
    fun update() {
        playingDurationMS = 0
        if (tracks == null) {
            return
        }
        // The largest unmuted playing duration wins, and it stays 0 when none are selected.
        getPlayingTracks().forEach {
            if (!it.isMute && it.durationMS >= playingDurationMS) {
                playingDurationMS = it.durationMS
            }
        }

        // Can be more than playingDurationMS
        tracks!!.forEach {
            // durationMS starts from its old value, so it only grows.
            if (it.durationMS >= durationMS) {
                durationMS = it.durationMS
            }
        }
        // For example, 2000 ms gives 352800 bytes and a marker at 88200 frames.
        audioDataLength = (176400f * (playingDurationMS / 1000f)).toInt()
        // Converts the byte length to frames for the end marker, dividing by 4.
        notificationMarkerPosition = audioDataLength / 4L
    }

    /**
     * Replaces the track list and recomputes the durations and lengths.
     */
    fun setTracks(tracks: List<MixerTrack>?) {
        this.tracks = tracks
        update()
    }

    fun getDurationPX(): Int {
        return TimeLineConstants.milliSecsToPixels(durationMS.toLong())
    }

    /**
     * Returns the raw head in frames, only while playing, and 0 otherwise or on
     * IllegalStateException.
     */
    fun getPosition(): Int {
        var position = 0
        try {
            if (isPlaying) {
                position = audioTrack!!.playbackHeadPosition
            }
        } catch (e: IllegalStateException) {
            // position = 0
        }
        return position
    }

    // Writes mixed bunches to the AudioTrack and runs queued player tasks
    override fun run() {
        super.run()
        // Loops until release is set, running control tasks and writing audio.
        while (!release) {
            // Writes only in a pass where no task ran, so state changes apply before more audio
            // goes out.
            if (!handleTasksQueue() && isPlaying && !isPaused &&
                (currentReadingBunch != null || !audioDataBunches.isEmpty())
            ) {
                // Takes the next mixed bunch and resets the read cursor within it.
                if (currentReadingBunch == null) {
                    currentReadingBunch = audioDataBunches.poll()
                    readingBunchHeadPosition = 0
                }
                // Stops writing once the written bytes exceed the counted bytes; for a 352800-byte
                // mix, the first bunch counts only 352800 of its bytes.
                if (headPosition.get() <= addedDataCount && currentReadingBunch != null) {
                    if (audioTrack != null && audioTrack!!.state == AudioTrack.STATE_INITIALIZED) {
                        // Each write is at most minBufferSize, and the last one takes only what
                        // remains in the bunch.
                        var writeSize = minBufferSize
                        if (readingBunchHeadPosition + writeSize >= currentReadingBunch!!.size) {
                            writeSize = currentReadingBunch!!.size - readingBunchHeadPosition
                        }
                        audioTrack!!.write(currentReadingBunch!!, readingBunchHeadPosition, writeSize)
                        readingBunchHeadPosition += writeSize
                        // Advances the count checked against addedDataCount on the next pass.
                        headPosition.addAndGet(writeSize)
                        if (readingBunchHeadPosition >= currentReadingBunch!!.size) {
                            currentReadingBunch = null
                        }
                        // Fires the buffering callback once, on the UI thread, after the first
                        // write.
                        SimpleExecutor.instance.lunchOnUI {
                            if (bufferingFinishedCallback != null) {
                                bufferingFinishedCallback?.invoke()
                                bufferingFinishedCallback = null
                            }
                        }
                    }
                }
            }
        }
    }

    //  ---------------------- Mixer Player thread --------------------------
    var currentReadingBunch: ByteArray? = null
    /**
     * The read cursor within currentReadingBunch.
     */
    private var readingBunchHeadPosition = 0
    /**
     * The source offset of the next bunch to mix; seekTo sets it, and each added bunch advances
     * it.
     */
    private var allReadDataLenght = 0L
    /**
     * The size of each bunch after the first from offset 0.
     */
    private val bunchSize = 500000

    /**
     * Produces mixed bunches until it is cancelled or the player is released.
     */
    inner class MixerThread : Thread() {
        @Volatile
        private var canceled = false

        /**
         * Keeps at most three bunches queued, and only while playing and not paused.
         */
        override fun run() {
            super.run()

            // Polls without sleeping when there is nothing to do.
            while (!release && !canceled) {
                if (isPlaying && !isPaused && audioDataBunches.size < 3) {
                    mixNextBunch()
                }
            }
        }

        /**
         * Mixes one bunch from the selected tracks at allReadDataLenght.
         */
        private fun mixNextBunch() {
            dataLength = TimeLineConstants.getBytesForMSLong(playingDurationMS.toLong())
            val playingTracks = getPlayingTracks()
            // Only a mix from offset 0 gets the smaller first buffer; after a seek,
            // allReadDataLenght is not 0, so the bunch has the full size.
            val out = if (allReadDataLenght == 0L) {
                // The first bunch uses a different size from later ones, and allReadDataLenght
                // advances by its size below.
                ByteArray(499648)
            } else {
                ByteArray(bunchSize)
            }

            // Overlap mixing is needed when more than one selected track has audio.
            var needOverlap = playingTracks.filter { !it.isEmpty }.size > 1
            if (!needOverlap) { // at most one track has samples
                for (track in playingTracks) {
                    if (track.hasOverlappedSample()) { // if a track has overlapping samples inside we need to overlap
                        needOverlap = true
                    }
                }
            }

            // Each unmuted, non-empty track adds its audio into the same buffer.
            playingTracks.forEach {
                if (!it.isMute && !it.isEmpty) {
                    it.mixAudioData(out, allReadDataLenght, out.size, needOverlap)
                }
            }
            // Shares the lock with setCanceled, so a cancel that lands during mixing drops this
            // bunch before it is counted.
            synchronized(audioDataBunches) {
                // A cancelled mixer neither moves the offset nor queues data, which leaves the
                // state a seek set in place.
                if (canceled) {
                    return
                }
                allReadDataLenght += out.size

                audioDataBunches.add(out)

                // The count is capped at audioDataLength; for example, 499648 bytes against 352800
                // remaining adds only 352800, and later bunches add 0.
                addedDataCount += min(out.size, (audioDataLength - addedDataCount))
            }
        }

        fun getCanceled(): Boolean {
            return canceled
        }

        /**
         * Takes the same lock as the enqueue step, so a cancel and the queueing of a bunch never
         * interleave.
         */
        fun setCanceled(canceled: Boolean) {
            synchronized(audioDataBunches) {
                this.canceled = canceled
            }
        }
    }
}
