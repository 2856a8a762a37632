/*
 * Disables every target detector once the watched detector is in a chosen state, which is HANDLING
 * unless another state is given. GestureDetectorController runs filter after each detector handles
 * an event and resets all states to DEFAULT on ACTION_DOWN, so targets stay disabled only until
 * the next touch starts.
 */
package com.solvafen.beatbox.utils.gesture

import com.solvafen.beatbox.utils.gesture.GestureDetector.GestureDetectorState

/**
 *
 * Filter that disables other gestureDetectorTargets when [.gestureDetector] is in the [.state] state
 *
 */
class DisablingGestureDetectorFilter : GestureDetectorFilter {
    constructor(gestureDetector: GestureDetector, vararg gestureDetectorTargets: GestureDetector) : super(gestureDetector,
        *gestureDetectorTargets) {
        this.state = GestureDetectorState.HANDLING
    }

    constructor(state: GestureDetectorState, gestureDetector: GestureDetector, vararg gestureDetectorTargets: GestureDetector) :
            super(gestureDetector, *gestureDetectorTargets) {
        this.state = state
    }

    private val state: GestureDetectorState

    override fun filter() {
        // This is checked after every detector's event handling, so targets become disabled on the
        // same event that moves the watched detector into the state.
        if (gestureDetector.state == state) {
            for (detector in gestureDetectorTargets) {
                detector.state = GestureDetectorState.DISABLED
            }
        }
    }
}
