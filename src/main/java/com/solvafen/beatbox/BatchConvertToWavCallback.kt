/*
 * Runs a batch of WAV conversions on the IO dispatcher and answers the Flutter call with the
 * loader's list of booleans, or with a CONVERT_ERROR if an exception escapes.
 */
package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Batch WAV conversion callback
 * - Returns list of success/failure booleans
 */
class BatchConvertToWavCallback(
    private val result: MethodChannel.Result,
    private val projectLoader: NativeProjectLoader,
    private val conversions: List<Map<String, String>>
) {

    suspend fun invoke() {
        try {
            // withContext suspends here until the IO work ends, so the reply below is sent from
            // the caller's context.
            val results = withContext(Dispatchers.IO) {
                BatchConvertToWavSuspend(projectLoader, conversions).invoke()
            }
            result.success(results)
        } catch (e: Exception) {
            // The stack trace travels as the error details.
            result.error("CONVERT_ERROR", e.message, e.stackTraceToString())
        }
    }
}
