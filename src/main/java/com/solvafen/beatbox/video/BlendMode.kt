package com.solvafen.beatbox.video

/** How a layer is blended over the layers below it; [Source.blendMode] holds its index. */
enum class BlendMode {
    NORMAL;

    companion object {
        /** Unknown indices fall back to [NORMAL]. */
        fun fromValue(value: Int): BlendMode = entries.getOrElse(value) { NORMAL }
    }
}
