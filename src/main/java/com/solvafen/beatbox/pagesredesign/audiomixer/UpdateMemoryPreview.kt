package com.solvafen.beatbox.pagesredesign.audiomixer

/**
 * Puts the given size text into the projectSize view; this touches a view, so it must run on the
 * main thread.
 */
fun AudioMixerActivity.updateMemoryPreview(memoryPreview: String) {
    binding.projectSize.text = memoryPreview
}
