/*
 * Plays a live mix of several MusicTrack objects through one streaming AudioTrack at 44100 Hz,
 * stereo, 16-bit. Public calls such as playPlayer, pausePlayer, stopPlayer and release only queue
 * Runnables on playerTasksQueue, and this thread's run loop drains that queue before doing
 * anything else, so AudioTrack setup and teardown happen on it. A MixerThread mixes 500000-byte
 * windows of the playing tracks, starting at allReadData, into bunches in audioDataBunches, and
 * the run loop writes each bunch to the AudioTrack in minBufferSize slices. update must run
 * whenever tracks or their solo and mute state change, since durations, audioDataLength and the
 * end marker come from it.
 */
package com.solvafen.beatbox.thread

import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.Log
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.nativeclasses.MixUtilNative
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.media.AudioUtils
import java.util.Queue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * Nothing queued runs until start() is called; the loop ends once release is true.
 */
class MultiTrackPlayer : Thread() {
    /**
     * PCM bytes for playingDurationMS, set in update: 10000 ms gives 10 × 176400 = 1764000 bytes.
     */
    var audioDataLength = 0
        private set
    /**
     * A null list makes isEmpty true and canPlaySomething false.
     */
    private var tracks: List<MusicTrack>? = null

    /**
     * Bytes written to the current AudioTrack since the last seek; run writes only while this does
     * not exceed addedDataCount.
     */
    @Volatile
    private var headPosition = AtomicInteger()
    private var audioTrack: AudioTrack? = null
    private var dataLength = 0
    /**
     * Computed once in init; used both as the AudioTrack buffer size and as the largest slice per
     * write.
     */
    private val minBufferSize: Int
    var listener: Listener? = null
    /**
     * Filled by MixerThread and drained by the run loop, so two threads use it; cleared on seek
     * and release.
     */
    private val audioDataBunches: Queue<ByteArray> = LinkedBlockingQueue()
    /**
     * The bunch being written; null means the next one is polled from audioDataBunches.
     */
    var currentReadingBunch: ByteArray? = null
    /**
     * Read by both loops; once true, the run loop and the mixer loop both exit.
     */
    @Volatile
    var release = false
    /**
     * When true, reaching the end marker seeks back to 0 instead of stopping.
     */
    var isLooping = false
    var isPlaying = false
        private set
    var isPaused = false
        private set
    /**
     * Longest track across all tracks, muted ones included, unlike playingDurationMS, which covers
     * only playingTracks.
     */
    var durationWithEndEmptyMS = 0
    var playingDurationMS = 0
        private set
    private val playerTasksQueue: Queue<Runnable>
    /**
     * Index of a track to play alone; -1 or an out-of-range value falls back to the solo and mute
     * rules. The setter calls update so durations follow the choice.
     */
    var singlePlayTrackPosition = -1
        set(value) {
            field = value
            update()
        }
    private var mixerThread: MixerThread? = null
    /**
     * Bytes the mixer has counted as real audio since the last seek, capped by audioDataLength in
     * mixNextBunch.
     */
    private var addedDataCount = 0
    /**
     * Frame count at which onMarkerReached fires; copied onto each new AudioTrack in resetPlayer.
     */
    private var notificationMarkerPosition = 0

    /**
     * bytes, not MS
     */
    private var allReadData = 0
    /**
     * Byte offset inside currentReadingBunch of the next slice to write.
     */
    private var readingBunchHeadPosition = 0
    /**
     * True only if play() on the newest AudioTrack did not throw; release checks it before
     * releasing the track.
     */
    private var isInitialized = false
    /**
     * Set while a seek or stop is pending so periodic notifications post no positions.
     */
    var waitingForAction = false
    /**
     * Millisecond target of the last seek; each reset AudioTrack restarts its head at 0, so
     * reported positions add this offset.
     */
    var playbackOffsetMillis = 0
        private set
    /**
     * Position last sent to the listener, passed as the previous value in the next updatePlayback.
     */
    private var playbackPreviousPosMs = 0f
    /**
     * Invoked after the first write that follows play, then set to null.
     */
    var bufferingFinishedCallback: (() -> Unit)? = {}
    private var showPlayback = true

    fun setShowPlayback(showPlayback: Boolean) {
        this.showPlayback = showPlayback
    }

    private val onPlaybackPositionUpdateListener: AudioTrack.OnPlaybackPositionUpdateListener =
        object : AudioTrack.OnPlaybackPositionUpdateListener {
            // Fires when the head reaches notificationMarkerPosition, the end of the audio after
            // the last seek; without a listener, a non-looping player does nothing here.
            override fun onMarkerReached(track: AudioTrack) {
                if (!isLooping) {
                    if (listener != null) {
                        stopPlayer(true)
                        listener!!.endPlaying()
                    }
                } else {
                    seekTo(0, true)
                }
            }

            // Runs every 100 frames, the period set in resetPlayer.
            override fun onPeriodicNotification(audioTrack: AudioTrack) {
                if (showPlayback && (isPlaying || isPaused) && this@MultiTrackPlayer.audioTrack != null && !release) {
                    // With playingDurationMS 10000, audioDataLength 1764000 and a head of 44100
                    // frames: 10000 × (176400 / 1764000) = 1000 ms, plus playbackOffsetMillis.
                    val audioPlaybackMillis =
                        Math.ceil(playingDurationMS.toDouble() * ((audioTrackPosition * 4f) / audioDataLength))
                            .toFloat() + playbackOffsetMillis
                    if (!waitingForAction) {
                        // The posted block reads playbackPreviousPosMs before replacing it, so the
                        // listener gets the span just played.
                        SimpleExecutor.instance.lunchOnUI({
                            listener?.updatePlayback(
                                playbackPreviousPosMs,
                                audioPlaybackMillis,
                                false
                            )
                            playbackPreviousPosMs = audioPlaybackMillis
                        })
                    }
                }
            }
        }
    val durationWithEndEmptyPX: Int
        get() = TimeLineConstants.milliSecsToPixels(
            durationWithEndEmptyMS.toLong()
        )
    private val audioTrackPosition: Int
        /**
         * Playback head position in frames, wrapped to the audio data length.
         */
        get() {
            // An IllegalStateException from the AudioTrack makes the position 0.
            try {
                var playbackHeadPosition = 0
                if (audioTrack != null) {
                    playbackHeadPosition = audioTrack!!.playbackHeadPosition
                }
                // Once the head passes audioDataLength it is taken modulo that length; a zero
                // length leaves the head as it is.
                return if (0 < audioDataLength && audioDataLength < playbackHeadPosition) playbackHeadPosition % audioDataLength else playbackHeadPosition
            } catch (e: IllegalStateException) {
            }
            return 0
        }
    /**
     * position is 0 unless playing, so this returns just playbackOffsetMillis then.
     */
    val audioPlaybackMillis: Float
        get() = playbackOffsetMillis + ((playingDurationMS) * (position * 4f / audioDataLength.toFloat()))
    /**
     * Order of choice: the single-play index if valid, else the solo tracks that are not muted,
     * else all unmuted tracks when no track is solo. If every solo track is muted, the result is
     * empty.
     */
    val playingTracks: List<MusicTrack>
        get() {
            val result = if (singlePlayTrackPosition >= 0 && singlePlayTrackPosition <
                (tracks?.size ?: 0)
            ) {
                listOf(tracks!![singlePlayTrackPosition])
            } else {
                findSoloTracks().apply {
                        if (isEmpty()) return findNotMutedTracks()
                    }.filterNot { it.isMute }
            }
            return result
        }

    fun setTracks(tracks: List<MusicTrack>?) {
        this.tracks = tracks
        update()
    }

    /**
     * An empty list also counts as empty, since all over no elements is true.
     */
    val isEmpty: Boolean
        get() = if (tracks == null) {
            true
        } else tracks!!.all { it.isEmpty }

    fun canPlaySomething(): Boolean {
        if (tracks == null) return false
        return playingTracks.any { !it.isEmpty && !it.isMute }
    }

    fun findSoloTracks(): List<MusicTrack> =
        tracks?.filter { it.isSolo } ?: emptyList()

    fun findNotMutedTracks(): List<MusicTrack> =
        tracks?.filterNot { it.isMute } ?: emptyList()

    /**
     * The raw head in frames, not wrapped; 0 when not playing or when the AudioTrack throws
     * IllegalStateException.
     */
    val position: Int
        get() = try {
            if (isPlaying) {
                audioTrack!!.playbackHeadPosition
            } else {
                0
            }
        } catch (e: IllegalStateException) {
            0
        }

    /**
     * Replaces the AudioTrack so its head starts at 0 again; addToQueue false runs the work at
     * once, for callers already on this loop.
     */
    private fun resetPlayer(addToQueue: Boolean) {
        val player = this@MultiTrackPlayer
        val runnable = Runnable {
            if (player.audioTrack != null) {
                player.audioTrack!!.release()
            }
            player.audioTrack = AudioTrack(
                AudioManager.STREAM_MUSIC,
                44100,
                AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                AudioFormat.ENCODING_PCM_16BIT,
                player.minBufferSize,
                AudioTrack.MODE_STREAM
            )
            // Sets the period, in frames, between onPeriodicNotification calls.
            player.audioTrack!!.positionNotificationPeriod = 100
            player.audioTrack!!.setPlaybackPositionUpdateListener(player.onPlaybackPositionUpdateListener)
            player.audioTrack!!.notificationMarkerPosition = player.notificationMarkerPosition
            setVolume(1.0f)
            var success = false
            try {
                // If play() throws, isInitialized stays false.
                player.audioTrack!!.play()
                success = true
            } catch (ignored: IllegalStateException) {
            }
            player.isInitialized = success
        }
        if (!addToQueue) {
            runnable.run()
        } else {
            player.playerTasksQueue.add(runnable)
        }
    }

    /**
     * The flag is set on the loop thread; the run loop and the mixer then stop feeding data.
     */
    fun pausePlayer() {
        val player = this@MultiTrackPlayer
        player.playerTasksQueue.add(Runnable { player.isPaused = true })
    }

    fun resumePlayer() {
        val player = this@MultiTrackPlayer
        player.playerTasksQueue.add(Runnable { player.isPaused = false })
    }

    /**
     * Queued behind earlier tasks; setting release ends both the run loop and the mixer loop.
     */
    fun release() {
        val player = this@MultiTrackPlayer
        player.playerTasksQueue.add(Runnable {
            player.isPlaying = false
            player.release = true
            if (player.isInitialized && player.audioTrack != null
                && player.audioTrack!!.state == AudioTrack.STATE_INITIALIZED
            ) {
                player.audioTrack?.release()
            }
            player.audioDataBunches.clear()
            System.gc()
        })
    }

    fun play(bufferingFinishedCallback: () -> Unit) {
        this.bufferingFinishedCallback = bufferingFinishedCallback
        playPlayer()
    }

    /**
     * release is cleared at once, before the queued work. Inside, the new AudioTrack comes first,
     * then the native cancel flag is cleared, and isPlaying is set before the mixer starts so that
     * its loop mixes.
     */
    fun playPlayer() {
        release = false
        val player = this@MultiTrackPlayer
        player.playerTasksQueue.add(Runnable {
            player.resetPlayer(false)
            setCanceled(false)
            player.isPlaying = true
            // resetPlayer has already started the new track; when resuming from pause, play() is
            // called again, and any failure is only logged.
            if (isPaused && player.audioTrack != null
                && player.audioTrack!!.state == AudioTrack.STATE_INITIALIZED
            ) {
                try {
                    player.audioTrack!!.play()
                } catch (ignored: IllegalStateException) {
                    Log.e("SampleApp","Error play")
                }
            }
            isPaused = false
            startMixing()
        })
    }

    /**
     * Each pass drains the task queue first; a pass that ran any task starts over, so state
     * changes are seen before data is written.
     */
    override fun run() {
        super.run()
        while (!release) {
            if (handleTasksQueue()) {
                continue
            }
            if (!isPlaying || isPaused) continue
            if ((currentReadingBunch != null || !audioDataBunches.isEmpty())) {
                if (currentReadingBunch == null) {
                    currentReadingBunch = audioDataBunches.poll()
                    readingBunchHeadPosition = 0
                }
                // Writing stops while more bytes have been written than the mixer has counted as
                // real audio.
                if (headPosition.get() <= addedDataCount && currentReadingBunch != null && audioTrack != null
                    && audioTrack!!.state == AudioTrack.STATE_INITIALIZED
                ) {
                    // With a 500000-byte bunch, a minBufferSize of 8000 and an offset of 496000,
                    // only the last 4000 bytes are written.
                    var writeLn = minBufferSize
                    if (readingBunchHeadPosition + writeLn >= currentReadingBunch!!.size) {
                        writeLn = currentReadingBunch!!.size - readingBunchHeadPosition
                    }
                    audioTrack!!.write(
                        currentReadingBunch!!,
                        readingBunchHeadPosition,
                        writeLn
                    )

                    readingBunchHeadPosition += writeLn
                    headPosition.addAndGet(writeLn)
                    if (readingBunchHeadPosition >= currentReadingBunch!!.size) {
                        currentReadingBunch = null
                    }
                    val player = this@MultiTrackPlayer
                    // Posted after every write, but nulled after its first call, so it runs once
                    // per play.
                    SimpleExecutor.instance.lunchOnUI(
                        {
                            player.bufferingFinishedCallback?.invoke()
                            player.bufferingFinishedCallback = null
                        }
                    )
                }
            }
        }
    }

    /**
     * Runs every queued task in order and returns whether any ran.
     */
    private fun handleTasksQueue(): Boolean {
        var result = false
        while (!playerTasksQueue.isEmpty()) {
            val task = playerTasksQueue.poll()
            if (task != null) {
                task.run()
                result = true
            }
        }
        return result
    }

    /**
     * Callers already on the loop pass addToQueue false; waitingForAction is set at once, before
     * the queued work runs.
     */
    fun seekTo(millis: Int, addToQueue: Boolean) {
        waitingForAction = true
        val player = this@MultiTrackPlayer
        val runnable = Runnable {
            // A positive audioDataLength implies a positive playingDurationMS, which the division
            // below needs.
            if (player.audioDataLength > 0) {
                // The old mixer finishes its bunch before the read position is reset, so it can
                // neither advance the new position nor queue a bunch from the old one.
                player.mixerThread?.canceled = true
                player.mixerThread?.join()
                player.audioDataBunches.clear()
                // With length 1764000, duration 10000 and millis 3: 176.4 × 3 = 529.2, so 529,
                // rounded down to 528.
                var desiredPos = (player.audioDataLength /
                        player.playingDurationMS.toFloat() * millis).toInt()
                // Keeps the offset on a 4-byte stereo frame boundary.
                if (desiredPos % 4 != 0) desiredPos -= desiredPos % 4
                player.playbackOffsetMillis = millis
                // The marker counts frames left from the new start: (1764000 − 441000) / 4 =
                // 330750 for a 2500 ms seek.
                player.notificationMarkerPosition = (player.audioDataLength -
                        desiredPos) / 4
                // Both counters restart because the new AudioTrack starts from 0.
                player.headPosition.set(0)
                player.addedDataCount = 0
                player.playbackPreviousPosMs = millis.toFloat()
                // The next mixer reads from the seek point.
                player.allReadData = desiredPos
                player.currentReadingBunch = null
                player.resetPlayer(false)
                // A stopped player only moves its position; mixing resumes on the next playPlayer.
                if (isPlaying) {
                    startMixing()
                }
                waitingForAction = false
                SimpleExecutor.instance.lunchOnUI({
                    player.listener?.updatePlayback(
                        player.playbackPreviousPosMs,
                        millis.toFloat(),
                        millis == 0
                    )
                    player.listener?.onSeekTo(millis.toFloat())
                    player.playbackPreviousPosMs = millis.toFloat()
                })
            }
        }
        if (!addToQueue) {
            runnable.run()
        } else {
            player.playerTasksQueue.add(runnable)
        }
    }

    private fun setCanceled(canceled: Boolean) {
        MixUtilNative.setCanceled(canceled)
    }

    /**
     * isPlaying is cleared before seekTo so the seek does not start a new mixer. Without
     * resetToStart, the seek targets the current position, so a later play resumes there.
     */
    fun stopPlayer(
        resetToStart: Boolean = false
    ) {
        waitingForAction = true
        val player = this@MultiTrackPlayer
        player.playerTasksQueue.add(Runnable {
            player.isPlaying = false
            player.isPaused = true
            if (resetToStart) {
                seekTo(0, false)
            } else {
                seekTo(
                    (Math.ceil(
                        playingDurationMS.toDouble() *
                            ((player.audioTrackPosition * 4f) / player.audioDataLength)
                    ).toFloat() + player.playbackOffsetMillis).toInt(),
                    false
                )
            }
            setCanceled(true)
            if (mixerThread != null) mixerThread!!.canceled = true
            SimpleExecutor.instance.lunchOnUI({ player.listener?.stop() })
            waitingForAction = false
        })
    }

    private fun setVolume(volume: Float) {
        if (audioTrack != null) {
            audioTrack!!.setVolume(volume)
        }
    }

    /**
     * The old mixer is canceled and interrupted but not joined; the new one starts at allReadData.
     */
    private fun startMixing() {
        if (mixerThread != null) {
            mixerThread?.canceled = true
            mixerThread?.interrupt()
        }
        mixerThread = MixerThread()
        mixerThread?.start()
    }

    /**
     * Muted tracks are skipped for playingDurationMS but not for durationWithEndEmptyMS.
     */
    fun update() {
        durationWithEndEmptyMS = 0
        playingDurationMS = 0
        if (tracks == null) return
        for (track in playingTracks) {
            if (track.isMute) continue
            if (track.trackAllLengthWithEmptyPartMS >= playingDurationMS) {
                playingDurationMS = track.trackAllLengthWithEmptyPartMS
            }
        }
        for (track in tracks!!) {
            if (track.trackAllLengthWithEmptyPartMS >= durationWithEndEmptyMS) {
                durationWithEndEmptyMS = track.trackAllLengthWithEmptyPartMS
            }
        }
        // 176400 bytes per second: 44100 Hz, stereo, 16 bit
        audioDataLength = ((playingDurationMS / 1000f) * 176400f).toInt()
        // marker is in frames, 4 bytes per stereo 16 bit frame
        notificationMarkerPosition = audioDataLength / 4
    }

    interface Listener {
        fun updatePlayback(previousPlayedMillis: Float, currentPlayedMillis: Float, forceSet: Boolean)
        fun stop()
        fun onSeekTo(currentPlayedMillis: Float)
        fun endPlaying()
    }

    /**
     * Busy-loops until release or canceled, mixing whenever fewer than three bunches are queued.
     */
    inner class MixerThread : Thread() {
        @Volatile
        var canceled = false
        override fun run() {
            super.run()
            while (!(release || canceled)) {
                if (isPlaying && !isPaused && audioDataBunches.size < 3) {
                    mixNextBunch()
                }
            }
        }

        /**
         * Each pass reads the same 500000-byte window from every playing track at allReadData and
         * mixes them into one buffer.
         */
        private fun mixNextBunch() {
            dataLength = TimeLineConstants.getBytesForMS(playingDurationMS)
            val tracksToMix = playingTracks

            // A fresh buffer each pass, since the queued buffer belongs to the queue afterwards;
            // bytes no track fills stay zero.
            val dstByteBuffer =
                ByteArray(500000)
            for (nullableTrack in tracksToMix) {
                val track = nullableTrack ?: continue
                if (track.isMute || track.isEmpty || track.samplesCount == 0) continue
                val emptyBytes =
                    TimeLineConstants.getBytesForMS(track.firstSamplePositionWithStartOffsetMS)
                // With allReadData 0, a track starting at 600000 bytes is skipped, because 500000
                // < 600000; from allReadData 500000 on it is read.
                if (allReadData + 500000 >= emptyBytes) {
                    val partData = AudioUtils.getPartMusicData(
                        track,
                        500000,
                        allReadData,
                        false,
                        false
                    )
                    // Tracks with nothing in this window add nothing.
                    if (partData.isEmpty()) continue
                    AudioUtils.adjustPartDataVolume(track, partData, allReadData, false)
                    MixUtilNative.mixArrays(
                        0, dstByteBuffer, dstByteBuffer.size, partData,
                        partData.size
                    )
                    System.gc()
                }
            }
            // Nothing is queued and allReadData is not advanced for a canceled mixer.
            if (canceled) return
            allReadData += 500000
            audioDataBunches.add(dstByteBuffer)
            // The count stops at audioDataLength: at 1500000 of 1764000 this adds 264000, and
            // later bunches add 0.
            val dataSourceSize = min(
                500000,
                audioDataLength -
                    addedDataCount
            )
            addedDataCount += dataSourceSize
        }
    }

    /**
     * Clears the native cancel flag and sizes buffers for the same format resetPlayer uses.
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
}
