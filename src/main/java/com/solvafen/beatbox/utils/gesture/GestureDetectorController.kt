package com.solvafen.beatbox.utils.gesture

import android.view.MotionEvent
import com.solvafen.beatbox.utils.gesture.GestureDetector.GestureDetectorState

/**
 * Manages multiple gesture detectors
 *
 * @see GestureDetector
 */
class GestureDetectorController {
    /**
     * List of gesture detectors added to the controller
     */
    private val gestureDetectorList: MutableList<GestureDetector> = ArrayList()

    /**
     * List of filters applied after each gesture detector handles the event
     */
    private val gestureDetectorFilterList: MutableList<GestureDetectorFilter> = ArrayList()

    /**
     * Apply the filters retrieved of the events to the gesture detectors
     */
    private fun applyFilters() {
        // Filters run in insertion order after every detector, so a later filter can override an
        // earlier one.
        for (filter in gestureDetectorFilterList) {
            filter.filter()
        }
    }

    /**
     * Adds a filter for the gesture detectors
     *
     * @param filter filter to add
     * @see GestureDetectorFilter
     */
    fun addFilter(filter: GestureDetectorFilter) {
        gestureDetectorFilterList.add(filter)
    }

    /**
     * Add a gesture detector to the controller. Gesture detectors added first will handle the event first
     *
     * @param gestureDetector GestureDetector to be added
     */
    fun addGestureDetector(gestureDetector: GestureDetector) {
        gestureDetectorList.add(gestureDetector)
    }

    /**
     * Remove all the gesture detectors and filters
     */
    fun clearGestureDetectors() {
        gestureDetectorList.clear()
        gestureDetectorFilterList.clear()
    }

    /**
     * Dispatches an event from a screen to all its gesture detectors. It also applies the defined filters for the gesture
     * detectors. All the gesture detectors must be added.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture starts here, and this reset is the only place DISABLED detectors
            // become active again.
            for (gestureDetector in gestureDetectorList) {
                gestureDetector.state = GestureDetectorState.DEFAULT
            }
        }
        // Filters run after each detector, not once at the end. A detector disabled by an earlier
        // one therefore ignores the rest of the same event.
        for (gestureDetector in gestureDetectorList) {
            gestureDetector.onTouchEvent(event)
            applyFilters()
        }
        // Always reports the event as consumed, whatever the detectors did with it.
        return true
    }
}
