/*
 * Names video orientations with a lower-case key and a label. ORIENTATIONS omits NONE, which
 * VideoRatio assigns to its square sizes.
 */
package com.solvafen.beatbox.utils.media

enum class VideoOrientation(var orientation: String, var title: String) {
    PORTRAIT("portrait", "Portrait"),
    LANDSCAPE("landscape", "Landscape"),
    NONE("none", "None");

    companion object {
        val ORIENTATIONS = listOf(
            PORTRAIT, LANDSCAPE
        )
    }
}
