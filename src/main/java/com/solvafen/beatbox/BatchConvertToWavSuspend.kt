/*
 * Forwards the conversion maps to the loader and returns its boolean list unchanged, with no
 * dispatching of its own.
 */
package com.solvafen.beatbox

/**
 * Batch conversion logic
 */
class BatchConvertToWavSuspend(
    private val projectLoader: NativeProjectLoader,
    private val conversions: List<Map<String, String>>
) {

    suspend fun invoke(): List<Boolean> {
        return projectLoader.batchConvertToWav(conversions)
    }
}
