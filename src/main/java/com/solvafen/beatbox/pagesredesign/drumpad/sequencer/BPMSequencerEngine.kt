package com.solvafen.beatbox.pagesredesign.drumpad.sequencer

import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Lightweight sequencer engine.
 *
 * Uses scheduled polling with elapsed-realtime deadlines instead of
 * [postDelayed] accumulation, which eliminates the timing drift that occurs
 * when the handler cannot keep up with the step rate.
 *
 * Supports 4×8 pattern view (32 steps). Synced with drum button data.
 */
class BPMSequencerEngine {

    /**
     * Grid size here must stay equal to CompactSequencerView's COLUMNS and ROWS, because both
     * index patterns as row * 8 + column over 32 steps.
     */
    companion object {
        const val COLUMNS = 8
        const val ROWS = 4
        const val TOTAL_STEPS = COLUMNS * ROWS // 32
        const val MIN_BPM = 10
        const val MAX_BPM = 240
        const val DEFAULT_BPM = 120
    }

    private var handlerThread: HandlerThread? = null
    private var handler: Handler? = null

    private var bpm: Int = DEFAULT_BPM
    private val isRunning = AtomicBoolean(false)
    private val currentStepAtomic = AtomicInteger(0)
    private var drumButtonsData: List<DrumButtonData>? = null
    private var callback: SequencerCallback? = null

    /**
     * Absolute time (in [SystemClock.elapsedRealtime] ms) when the next step
     * should execute. Advanced by exactly one step interval per cycle so that
     * small scheduling jitter does not accumulate.
     */
    private var nextStepTimeMs: Long = 0L

    /**
     * Read on every cycle, so a BPM change takes effect from the next deadline without a restart.
     * Integer division truncates: 120 BPM gives 60000 / 120 = 500, then 500 / 4 = 125 ms, and 240
     * BPM gives 250 / 4 = 62 ms.
     */
    private val stepIntervalMs: Long
        get() {
            // 16th notes: 4 notes per beat
            val msPerBeat = 60000L / bpm
            return msPerBeat / 4
        }

    /**
     * Scheduled polling loop — re-checks at most every 20 ms and only executes
     * a step once the absolute deadline has passed. This keeps the step rate
     * even regardless of how long onStep takes.
     */
    private val stepRunnable = object : Runnable {
        override fun run() {
            if (!isRunning.get()) return
            val now = SystemClock.elapsedRealtime()
            // If the loop has fallen several intervals behind, each run plays one step and moves
            // the deadline forward by only one interval. The delay then drops to 1 ms, so missed
            // steps play in quick succession until the deadline passes the clock again.
            if (now >= nextStepTimeMs) {
                executeStep()
                // Advance by exactly one step — no accumulation jitter
                nextStepTimeMs += stepIntervalMs
            }
            // Re-check at ~50 fps so we never miss a deadline
            val delay = (nextStepTimeMs - SystemClock.elapsedRealtime()).coerceAtLeast(1)
            // The wait is clamped to 1..20 ms. It never busy-loops, and a BPM change is picked up
            // within 20 ms.
            handler?.postDelayed(this, delay.coerceAtMost(20))
        }
    }

    /**
     * Runs on the "SequencerEngine" thread, so onStep arrives off the main thread. The start, stop
     * and BPM callbacks arrive on whichever thread called play, stop or setBpm.
     */
    private fun executeStep() {
        val step = currentStepAtomic.get()
        val padsToPlay = mutableListOf<Int>()

        drumButtonsData?.forEachIndexed { index, data ->
            if (!data.isEmptyType() && step < data.sequencerPattern.size && data.sequencerPattern[step]) {
                // These are positions in drumButtonsData, not pad ids.
                padsToPlay.add(index)
            }
        }

        callback?.onStep(step, padsToPlay)

        // Advance step
        val nextStep = (step + 1) % TOTAL_STEPS
        // The step advances only after onStep returns, so getCurrentStep between ticks gives the
        // step that plays next.
        currentStepAtomic.set(nextStep)
    }

    interface SequencerCallback {
        /**
         * Called on every step tick (32 times per cycle at current BPM).
         * @param step current step index (0–31)
         * @param padsToPlay list of pad indices that should be triggered
         */
        fun onStep(step: Int, padsToPlay: List<Int>)
        fun onPlaybackStarted()
        fun onPlaybackStopped()
        fun onBpmChanged(bpm: Int)
    }

    init {
        initHandler()
    }

    private fun initHandler() {
        // After release the thread reference is null, so play builds a fresh thread and handler.
        if (handlerThread?.isAlive == true) return
        // Re-create if the thread was released
        val thread = HandlerThread("SequencerEngine")
        handlerThread = thread
        thread.start()
        handler = Handler(thread.looper)
    }

    /**
     * Set drum buttons data reference for pattern reading.
     */
    fun setDrumButtonsData(data: List<DrumButtonData>?) {
        drumButtonsData = data
    }

    fun setBpm(newBpm: Int) {
        // Out-of-range values are clamped, for example 300 becomes 240, and listeners receive the
        // clamped value.
        bpm = newBpm.coerceIn(MIN_BPM, MAX_BPM)
        callback?.onBpmChanged(bpm)
    }

    fun getBpm(): Int = bpm
    fun getCurrentStep(): Int = currentStepAtomic.get()

    fun isPlaying(): Boolean = isRunning.get()

    fun play() {
        // The compare-and-set keeps a second play call from posting a second copy of the loop.
        if (isRunning.compareAndSet(false, true)) {
            initHandler()
            currentStepAtomic.set(0)
            // The deadline is set to now, so step 0 fires on the first run of the loop.
            nextStepTimeMs = SystemClock.elapsedRealtime()
            callback?.onPlaybackStarted()
            handler?.post(stepRunnable)
        }
    }

    fun stop() {
        if (isRunning.compareAndSet(true, false)) {
            handler?.removeCallbacks(stepRunnable)
            callback?.onPlaybackStopped()
        }
    }

    fun release() {
        stop()
        // Clear message queue to prevent callbacks after quitSafely completes
        handler?.removeCallbacksAndMessages(null)
        handlerThread?.quitSafely()
        handlerThread = null
        handler = null
        callback = null
        drumButtonsData = null
    }

    fun setCallback(callback: SequencerCallback) {
        this.callback = callback
    }

    fun togglePlayback() {
        if (isPlaying()) stop() else play()
    }
}
