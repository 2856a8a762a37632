package com.solvafen.beatbox.utils.gesture

/**
 * Filter for handling how the gesture detectors can consume (or not) the same event
 *
 * @param gestureDetector Gesture tha applies the filter
 * @param gestureDetectorTargets Gestures that the filter applies to
 *
 * @see GestureDetectorController
 * @see GestureDetector
 */
abstract class GestureDetectorFilter(
    protected val gestureDetector: GestureDetector,
    vararg gestureDetectorTargets: GestureDetector
) {
    /**
     * Targets are fixed at construction; the vararg array is kept as passed.
     */
    protected val gestureDetectorTargets: Array<out GestureDetector> = gestureDetectorTargets

    /**
     * Applies the filter to the gesture detectors
     */
    abstract fun filter()

}
