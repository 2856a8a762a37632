/*
 * Pairs each drum pad playing mode with a type name and a button drawable, and gives both Gson
 * names. The companion lookups turn a stored type string back into a mode or drawable. Any
 * unmatched string, including "empty" itself, falls back to EMPTY.
 */
package com.solvafen.beatbox.pagesredesign.drumpad

import com.google.gson.annotations.SerializedName

enum class PlayingMode(@SerializedName("typeName") var typeName: String, @SerializedName("drawableResId") var drawableResId: Int) {
    @SerializedName("loop")
    LOOP("loop", DrumUtils.BUTTON_DRAWABLE_BLUE),
    @SerializedName("pad")
    PAD("pad", DrumUtils.BUTTON_DRAWABLE_YELLOW),
    @SerializedName("shot")
    SHOT("shot", DrumUtils.BUTTON_DRAWABLE_GREEN),
    @SerializedName("empty")
    EMPTY("empty", DrumUtils.BUTTON_DRAWABLE_BLACK);

    companion object {
        fun getResIdByName(type: String): Int {
            return when {
                type == PAD.typeName -> PAD.drawableResId
                type == LOOP.typeName -> LOOP.drawableResId
                type == SHOT.typeName -> SHOT.drawableResId
                else -> EMPTY.drawableResId
            }
        }

        fun getTypeByName(type: String): PlayingMode {
            return when {
                type == PAD.typeName -> PAD
                type == LOOP.typeName -> LOOP
                type == SHOT.typeName -> SHOT
                else -> EMPTY
            }
        }

        /**
         * Returns true when the drawable is the mode's own default. EMPTY returns true for any
         * drawable, so isDefaultRes(x, EMPTY) is true for every x.
         */
        fun isDefaultRes(drawableResId: Int, playingMode: PlayingMode): Boolean =
                when (playingMode) {
                    PAD -> PAD.drawableResId == drawableResId
                    LOOP -> LOOP.drawableResId == drawableResId
                    SHOT -> SHOT.drawableResId == drawableResId
                    else -> true
                }
    }
}
