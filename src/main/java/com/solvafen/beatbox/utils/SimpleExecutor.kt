package com.solvafen.beatbox.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * One process-wide executor: UI work goes to the main looper, background work to a thread pool and
 * database work to a single thread, so cache writes run one after another.
 */
class SimpleExecutor private constructor() {

    enum class LunchOn { UI, BACKGROUND, DB }

    private val mainHandler = Handler(Looper.getMainLooper())
    private val backgroundExecutor: ExecutorService = Executors.newCachedThreadPool()
    private val dbExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    fun lunchOnUI(runnable: Runnable) {
        mainHandler.post(runnable)
    }

    fun postLunchOnUi(runnable: Runnable, delayMillis: Long) {
        mainHandler.postDelayed(runnable, delayMillis)
    }

    fun lunchOnBackground(runnable: Runnable) {
        backgroundExecutor.execute(runnable)
    }

    fun lunchOnDB(runnable: Runnable) {
        dbExecutor.execute(runnable)
    }

    fun lunchOn(lunchOn: LunchOn, runnable: Runnable) {
        when (lunchOn) {
            LunchOn.UI -> lunchOnUI(runnable)
            LunchOn.BACKGROUND -> lunchOnBackground(runnable)
            LunchOn.DB -> lunchOnDB(runnable)
        }
    }

    companion object {
        @JvmField
        val instance = SimpleExecutor()

        @JvmStatic
        fun getInstance(): SimpleExecutor = instance
    }
}
