/*
 * Mixes the given tracks for durationMS into one file at outputPath through NativeAudioPlayer on
 * the IO dispatcher, then replies with that path.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ─── exportMix ───────────────────────────────────────────────────────────────
internal suspend fun exportMixCall(
    result: MethodChannel.Result,
    outputPath: String,
    tracksData: List<Map<String, Any>>,
    durationMS: Int,
) {
    try {
        withContext(Dispatchers.IO) {
            NativeAudioPlayer.exportMix(tracksData, durationMS, outputPath)
        }
        // Success echoes the requested outputPath and is reached only when exportMix did not
        // throw.
        result.success(outputPath)
    } catch (e: Exception) {
        result.error("EXPORT_MIX_ERROR", e.message, e.stackTraceToString())
    }
}
