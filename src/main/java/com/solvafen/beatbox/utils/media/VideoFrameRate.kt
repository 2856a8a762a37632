/*
 * Lists the video frame rates offered for selection, each with a numeric rate and a label.
 */
package com.solvafen.beatbox.utils.media

enum class VideoFrameRate(var frameRate: Long, var title: String) {
    RATE_4(4, "4 (Fastest generation speed)"),
    RATE_12(12, "12"),
    RATE_24(24, "24"),
    RATE_25(25, "25"),
    RATE_30(30, "30 (Slowest generation)");

    companion object {
        /**
         * Contains all five constants in declaration order.
         */
        val FRAME_RATES = listOf(
            RATE_4, RATE_12, RATE_24, RATE_25, RATE_30
        )
    }
}
