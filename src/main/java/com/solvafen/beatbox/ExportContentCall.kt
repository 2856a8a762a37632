/*
 * Turns a content URI string into a path through the loader on the IO dispatcher, giving it the
 * application context, and replies with that path or EXPORT_ERROR.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─── exportContentUri ────────────────────────────────────────────────────────
internal suspend fun exportContentCall(
    result: MethodChannel.Result,
    projectLoader: NativeProjectLoader,
    activity: MainActivity,
    uriString: String,
) {
    try {
        val path =
            withContext(Dispatchers.IO) {
                projectLoader.exportContentUri(activity.applicationContext, uriString)
            }
        // Reached only after withContext returns without throwing; the path goes to Dart exactly
        // as the loader produced it.
        result.success(path)
    } catch (e: Exception) {
        result.error("EXPORT_ERROR", e.message, e.stackTraceToString())
    }
}
