/*
 * Wraps one drum pad's WAV sample: it drives the native multi-track player, whose track is chosen
 * by the pad position, and while recording turns each span of playback into DPRecordSample pieces
 * passed to recordListener. Assigning drumButtonData sets the file and reads its duration. play
 * starts the track and schedules an end callback and, for delayed loops, a replay on a Handler;
 * stop and stopPlayer cancel these callbacks. startRecTime and startPlayTime are millisecond
 * timestamps shared by play and stop, and every record position is a difference of the two.
 * startRec must come before play or stop for any pieces to be produced.
 */
package com.solvafen.beatbox.model.local.drumpad

import android.os.Handler
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.nativeclasses.MultiTrackAudioPlayer
import com.solvafen.beatbox.pagesredesign.drumpad.DPRecordManager
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import kotlin.math.min

class DPSample(drumButtonData: DrumButtonData) {
    /**
     * Sample length in ms, read from the file when drumButtonData is set; when it is 0 it is read
     * again in addLoopRecordSampleToList.
     */
    var originalDurationMS: Int = 0
    lateinit var fileWav: File
    /**
     * Must be set before recording, because play and stop dereference it with !!.
     */
    var recordListener: DPRecordManager.AddToRecordListener? = null
    var isPlaying: Boolean = false
        private set
    /**
     * A Handler built with no arguments uses the current thread's Looper, so both runnables run on
     * the thread that created this object.
     */
    private val handler: Handler = Handler()
    /**
     * End-of-play callback: it records the end at the nominal time startPlayTime plus the
     * duration. If the button has a loop delay, it only stops the player, so isPlaying and the
     * pending replay are kept.
     */
    private val runnable: Runnable = Runnable {
        stop(startPlayTime + originalDurationMS, drumButtonData.loopDelay > 0)
    }
    /**
     * Replays a delayed loop from frame 0, counted as a user play, and asks for a new end callback
     * for one-shots and delayed loops.
     */
    private val delayedLoopRunnable: Runnable = Runnable {
        play(System.currentTimeMillis(), !isPlayForLoop || isDelayedLoop(), true, 0)
    }
    var isPlayingFromUser: Boolean = false
        private set

    private var _drumButtonData: DrumButtonData? = null
    private var isRec: Boolean = false
    /**
     * Running position in the recording while one loop span is split; it is reset to 0 after each
     * split.
     */
    private var addRecordSampleCounterMS: Int = 0
    private var startRecTime: Long = 0
    private var startPlayTime: Long = 0
    private var beatId: String = ""
    var drumButtonData: DrumButtonData
        get() {
            return _drumButtonData ?: throw UninitializedPropertyAccessException("lateinit property drumButtonData has not been initialized")
        }
        set(drumButtonData) {
            beatId = drumButtonData.id
            fileWav = File(drumButtonData.sourcePath ?: "")
            _drumButtonData = drumButtonData
            originalDurationMS = AudioUtils.computeWavAudioDurationMS(fileWav)
        }

    init {
        // Runs the setter so fileWav and the duration are ready before any playback.
        this.drumButtonData = drumButtonData
    }

    /**
     * Splits a continuous loop span that ends at time into pieces: first a partial loop if
     * playback began before recording, then whole loops, then the remainder. Example with duration
     * 1000, play at 10000, recording at 10300 and time 12800: the span is 2500, giving 700 from
     * offset 300 at position 0, then a full loop at 700, then 800 at 1700.
     */
    private fun addLoopRecordSampleToList(time: Long): List<DPRecordSample> {
        var currentrecTime = (time - startPlayTime).toInt()

        val recordSamples = ArrayList<DPRecordSample>()

        if (originalDurationMS == 0) {
            originalDurationMS = AudioUtils.computeWavAudioDurationMS(fileWav)
        }

        // A sample of unknown length cannot be split, so no pieces are returned.
        if (originalDurationMS == 0) return recordSamples

        if (addRecordSampleCounterMS == 0) {
            if (startPlayTime < startRecTime) {
                currentrecTime -= (startRecTime - startPlayTime).toInt()

                val recordSample = DPRecordSample(0, originalDurationMS, drumButtonData.positionOnPad)
                // The modulo finds where inside the loop recording began, even if several loops
                // played before recording started.
                val offset = ((startRecTime - startPlayTime) % originalDurationMS).toInt()
                recordSample.startOffsetMS = offset
                val offsetDur = originalDurationMS - offset
                // Uses the shorter of the rest of that loop and the time since recording began.
                recordSample.setSampleDurationMS(if (offsetDur < (time - startRecTime).toInt()) offsetDur else (time - startRecTime).toInt())
                recordSamples.add(recordSample)
                addRecordSampleCounterMS += recordSample.positionMS + recordSample.durationMS
                currentrecTime -= recordSample.durationMS
            }
        }

        if (addRecordSampleCounterMS == 0) {
            // Playback began at or after the recording started, so the pieces start at that offset
            // into the recording.
            addRecordSampleCounterMS = (startPlayTime - startRecTime).toInt()
        }


        if (currentrecTime > 0 && originalDurationMS > 0) {
            val loops = currentrecTime / originalDurationMS
            if (loops > 0) {
                currentrecTime -= loops * originalDurationMS
                for (i in 0 until loops) {
                    val recordSample = DPRecordSample(addRecordSampleCounterMS, originalDurationMS, drumButtonData.positionOnPad)
                    recordSample.startOffsetMS = 0
                    recordSample.setSampleDurationMS(originalDurationMS)
                    addRecordSampleCounterMS += originalDurationMS
                    recordSamples.add(recordSample)
                }
            }
            if (currentrecTime > 0) {
                val recordSample = DPRecordSample(addRecordSampleCounterMS, originalDurationMS, drumButtonData.positionOnPad)
                recordSample.startOffsetMS = 0
                recordSample.setSampleDurationMS(currentrecTime)
                addRecordSampleCounterMS += currentrecTime
                recordSamples.add(recordSample)
            }
        }

        addRecordSampleCounterMS = 0
        return recordSamples

    }

    fun isDelayedLoop() = drumButtonData.isDelayedLoop()

    fun isLoop() = drumButtonData.isLoop()

    fun isPad() = drumButtonData.isPad()

    /**
     * Loops and pads play continuously and are recorded as repeated pieces; anything else is
     * treated as a one-shot.
     */
    val isPlayForLoop: Boolean
        get() = drumButtonData.isLoop() || drumButtonData.isPad()


    private fun addShotSampleToRecord(time: Long): List<DPRecordSample?> {
        val currentrecTime = (time - startPlayTime).toInt()

        val list: MutableList<DPRecordSample?> = ArrayList()

        if (!isRec || isPlayForLoop && isDelayedLoop()) {
            list.add(null)
            return list
        }

        if (startPlayTime > 0 && startPlayTime <= startRecTime) {
            val offset = (startRecTime - startPlayTime).toInt()
            val recordSample = DPRecordSample(0, originalDurationMS, drumButtonData.positionOnPad)

            recordSample.setSampleDurationMS(if (currentrecTime < originalDurationMS) {   //  if drumpad pad hit less than original duration add only part of hit to list
                currentrecTime - offset
            } else {  // if drumpad pad hit more than original duration add only duration to list
                originalDurationMS - offset
            })

            recordSample.startOffsetMS = offset

            list.add(recordSample)

        } else {
            val recordSample = DPRecordSample((startPlayTime - startRecTime).toInt(), originalDurationMS, drumButtonData.positionOnPad)
            recordSample.setSampleDurationMS(Math.min(currentrecTime, originalDurationMS))
            recordSample.startOffsetMS = 0
            list.add(recordSample)
        }

        return list
    }

    /**
     * Both id and position return the pad position, which is also the track index used in the
     * native player.
     */
    val id: Int
        get() = drumButtonData.positionOnPad

    val position: Int
        get() = drumButtonData.positionOnPad

    val originalDurationMSLong: Long get() = originalDurationMS.toLong()

    /**
     * Loads the file's bytes as a new native sample, or an empty array if the file is missing or
     * empty. Unlike updateSampleInPlayer, it passes no pad position; the last argument is a
     * quarter of the byte count.
     */
    fun initSampleInPlayer() {
        val bytes: ByteArray
        bytes = if (!fileWav.exists() || fileWav.length() == 0L) {
            ByteArray(0)
        } else {
            FileUtils.getAllByteArrayFromFile(fileWav, 200)
        }

        MultiTrackAudioPlayer.loadSampleNative(bytes, bytes.size, bytes.size / 4)
        System.gc()
    }


    /**
     * Native looping is used only for non-delayed loops and pads, while delayed loops replay
     * through delayedLoopRunnable. withPlayEndCallback schedules runnable after one sample length.
     */
    fun play(newStartPlayTime: Long, withPlayEndCallback: Boolean, fromUser: Boolean, startFrameIndex: Int) {
        isPlayingFromUser = fromUser
        // Cancels callbacks from the previous play, so a re-hit is not ended or replayed early.
        if (isPlaying) {
            handler.removeCallbacks(runnable)
            handler.removeCallbacks(delayedLoopRunnable)
        }

        MultiTrackAudioPlayer.playNative(drumButtonData.positionOnPad, startFrameIndex, isPlayForLoop && !isDelayedLoop())


        if (withPlayEndCallback) {
            handler.postDelayed(runnable, originalDurationMSLong)
        }

        // a new user hit of a playing one-shot sample records the part played so far
        if (isRec && isPlaying && !isPlayForLoop && fromUser) {
            val recordSample: DPRecordSample

            // Example: recording at 5000, previous hit at 4800, new hit at 5100 and duration 1000
            // give offset 200 and a piece 100 long at position 0.
            if (startPlayTime > 0 && startPlayTime <= startRecTime) {
                val startRecMS = (startRecTime - startPlayTime).toInt()
                recordSample = DPRecordSample(0, originalDurationMS, drumButtonData.positionOnPad)

                recordSample.setSampleDurationMS(if ((newStartPlayTime - startPlayTime) < originalDurationMS) {
                    (newStartPlayTime - startPlayTime - startRecMS).toInt()
                } else {
                    originalDurationMS - startRecMS
                })

                recordSample.startOffsetMS = startRecMS

            } else {
                recordSample = DPRecordSample((startPlayTime - startRecTime).toInt(), originalDurationMS, drumButtonData.positionOnPad)
                recordSample.setSampleDurationMS(min(originalDurationMSLong, newStartPlayTime - startPlayTime).toInt())
                recordSample.startOffsetMS = 0
            }

            recordListener!!.onAddSample(recordSample, this, isPlayingFromUser)
        }

        if (isDelayedLoop()) {
            // The replay fires after one sample length plus loopDelay.
            handler.postDelayed(delayedLoopRunnable, originalDurationMSLong + drumButtonData.loopDelay)
        }

        // Updated last, because the recording code above needs the previous hit's start time.
        isPlaying = true
        startPlayTime = newStartPlayTime
    }

    fun release() {
        // Called on the player object itself, not on this pad's track.
        MultiTrackAudioPlayer.release()
    }

    fun removeTrack() {
        MultiTrackAudioPlayer.removeSampleNative(position)
    }

    /**
     * Only marks the recording start; pieces are produced later by play and stop.
     */
    fun startRec(startRecTime: Long) {
        this.startRecTime = startRecTime
        isRec = true

        if (isPlayForLoop) {
        }
    }

    fun stop(stopPlayTime: Long) {
        // Records the end 30 ms before the given time and stops fully.
        stop(stopPlayTime - 30, false)
    }


    fun stop(stopPlayTime: Long, stopOnlyPlayer: Boolean) {
        // Stops the native track first, then records the span that just ended.
        stopPlayer(stopOnlyPlayer)

        if (isRec && isPlaying) {

            // Non-delayed loops are split into pieces, one per loop; delayed loops and one-shots
            // give a single piece capped at the sample length.
            if (isPlayForLoop && !isDelayedLoop()) {
                addLoopRecordSampleToList(stopPlayTime).forEach { recordSample ->
                    recordListener!!.onAddSample(recordSample, this, isPlayingFromUser)
                }
            } else {
                val recordSample: DPRecordSample

                //  initialize start of sound for out recorder and compute all sound part
                if (startPlayTime > 0 && startPlayTime <= startRecTime) {
                    val startRecMS = (startRecTime - startPlayTime).toInt()
                    recordSample = DPRecordSample(0, originalDurationMS, drumButtonData.positionOnPad)

                    recordSample.setSampleDurationMS(if ((stopPlayTime - startPlayTime) < originalDurationMS) {   //  if drumpad pad hit less than original duration add only part of hit to list
                        (stopPlayTime - startPlayTime - startRecMS).toInt()
                    } else {  // if drumpad pad hit more than original duration add only duration to list
                        originalDurationMS - startRecMS
                    })

                    recordSample.startOffsetMS = startRecMS

                } else {
                    // Example: recording at 1000, play at 1500, stop at 2100 and duration 1000
                    // give a piece at 500 with length min(1000, 600) = 600.
                    recordSample = DPRecordSample((startPlayTime - startRecTime).toInt(), originalDurationMS, drumButtonData.positionOnPad)
                    recordSample.setSampleDurationMS(min(originalDurationMSLong, stopPlayTime - startPlayTime).toInt())
                    recordSample.startOffsetMS = 0
                }

                recordListener!!.onAddSample(recordSample, this, isPlayingFromUser)
            }
        }

        // After a player-only stop, isPlaying stays true, so the next play still cancels the old
        // callbacks.
        if (!stopOnlyPlayer)
            isPlaying = false
    }

    /**
     * JvmOverloads gives Java callers a no-argument form that stops fully.
     */
    @JvmOverloads
    fun stopPlayer(stopOnlyPlayer: Boolean = false) {
        MultiTrackAudioPlayer.stopNative(drumButtonData.positionOnPad)

        // Keeping the callbacks when only the player stops lets a pending delayed replay still
        // fire.
        if (!stopOnlyPlayer) {
            handler.removeCallbacks(runnable)
            handler.removeCallbacks(delayedLoopRunnable)
        }
    }

    fun stopRec(stopRecTime: Long) {
        // Once cleared, later stops and re-hits add no pieces.
        isRec = false

        if (isPlayForLoop) {
        }
    }

    /**
     * Replaces the sample on this pad's track with the file's current bytes, or an empty array if
     * the file is missing or empty.
     */
    fun updateSampleInPlayer() {
        val bytes: ByteArray
        bytes = if (!fileWav.exists() || fileWav.length() == 0L) {
            ByteArray(0)
        } else {
            FileUtils.getAllByteArrayFromFile(fileWav, 200)
        }

        MultiTrackAudioPlayer.setSampleNative(drumButtonData.positionOnPad, bytes, bytes.size, bytes.size / 4)
        System.gc()
    }


}
