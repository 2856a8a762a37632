package com.solvafen.beatbox.video

/** What a [Source] draws: a video clip, a still image, a rendered text image or an animated image. */
enum class SourceType {
    VIDEO,
    BITMAP,
    TEXT,
    ANIMATED_IMAGE,
}
