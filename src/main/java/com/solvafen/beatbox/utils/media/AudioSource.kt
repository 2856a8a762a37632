/*
 * Names the two recording inputs and maps each to an integer code through source.
 */
package com.solvafen.beatbox.utils.media

@Suppress("unused")
enum class AudioSource {
    MIC,
    CAMCORDER;

    // MediaRecorder.AudioSource values
    val source: Int
        get() = when (this) {
            CAMCORDER -> 5;
            else -> 1;
        }
}
