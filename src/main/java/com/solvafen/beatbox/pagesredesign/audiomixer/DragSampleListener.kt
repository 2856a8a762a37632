/*
 * A callback pair that tells a receiver when a list of mixer samples starts and stops being moved.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

interface DragSampleListener {
    fun startMoving(source: List<MixerTrackSample>)
    fun stopMoving(source: List<MixerTrackSample>)
}
