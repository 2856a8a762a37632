package com.solvafen.beatbox.pagesredesign.export.audio

import kotlinx.coroutines.CoroutineScope

/**
 * No-argument callback; notifyOutputFileReady wraps it as a coroutine body.
 */
internal typealias OutputFileReadyCallback = () -> Unit

// Coroutine body that hands the finished output file back to the caller.
internal fun notifyOutputFileReady(callback: OutputFileReadyCallback): suspend CoroutineScope.() -> Unit =
    {
        callback()
    }
