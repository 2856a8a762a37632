/*
 * Turns raw multi-touch events into pinch callbacks by following two pointer ids and passing their
 * current positions to a Listener. onTouchEvent drives everything: a second finger going down
 * starts a pinch, moves report changes, and lifting fingers either ends the pinch or hands
 * tracking to another finger. updatePoints runs before each callback; it first repairs the tracked
 * ids through checkPoints and then copies the positions into point0 and point1, which are the same
 * PointF objects passed to every callback. The pinch phase lives in the inherited state.
 */
package com.solvafen.beatbox.utils.gesture

import android.graphics.PointF
import android.view.MotionEvent

class PinchGestureDetector(
    screenDensity: Float,
    private val listener: Listener?
) : GestureDetector() {
    companion object {
        const val DEFAULT_DISTANCE_THRESHOLD = 20.0f
    }

    /**
     * Positions captured when a pinch starts; point0 and point1 below are overwritten on each
     * update, so a listener that keeps them must copy them.
     */
    private val startPoint0 = PointF()
    private val startPoint1 = PointF()
    private val point0 = PointF()
    private val point1 = PointF()
    /**
     * Ids of the two tracked pointers; -1 means no pointer is tracked in that slot.
     */
    private var activePointerId0 = 0
    private var activePointerId1 = 0
    private var minScale = 0f
    private var maxScale = 0f
    /**
     * Scales the threshold by screen density, e.g. density 2.0 gives 40 px.
     */
    val pinchStartDistanceThreshold = screenDensity * DEFAULT_DISTANCE_THRESHOLD
    interface Listener {
        fun onPinchStart(point1: PointF, point2: PointF)
        fun onPinchChange(point1: PointF, point2: PointF)
        fun onPinchEnd(point1: PointF, point2: PointF)
    }

    /**
     * Keeps the two ids valid and distinct for this event by refilling a missing slot from the
     * event's pointers; with only one pointer present, slot 1 ends up as -1.
     */
    private fun checkPoints(event: MotionEvent) {

        if (activePointerId0 == -1 || event.findPointerIndex(activePointerId0) == -1) {
            // if we did not have a pointerId0 or active pointerId0 not found anymore,
            // we take any pointer of the event
            activePointerId0 = getValidPointerId(event)
        }
        if (activePointerId1 == -1 || event
                .findPointerIndex(activePointerId1) == -1 || activePointerId1 == activePointerId0
        ) {
            // if we did not have a activePointerId1 or active activePointerId1 not found anymore
            // or if activePointerId0 has the same id than activePointerId1,
            // we will find any different from activePointerId0
            activePointerId1 = getValidPointerId(event, activePointerId0)
        }
    }

    // Returns the last pointer id of the event that is not in invalidPointers, or -1
    private fun getValidPointerId(event: MotionEvent, vararg invalidPointers: Int): Int {
        val pointerCount = event.pointerCount
        var validPointerId = -1
        // For ids 0, 1 and 2 with 0 excluded, both 1 and 2 pass and the later one, 2, is returned.
        for (i in 0 until pointerCount) {
            var foundInvalid = false
            val pointerId = event.getPointerId(i)
            for (invalidPointer in invalidPointers) {
                if (pointerId == invalidPointer) {
                    foundInvalid = true
                    break
                }
            }
            if (!foundInvalid) {
                validPointerId = pointerId
            }
        }
        return validPointerId
    }

    private fun updatePoints(event: MotionEvent) {
        checkPoints(event)
        val pointIndex0 = event.findPointerIndex(activePointerId0)
        val pointIndex1 = event.findPointerIndex(activePointerId1)
        if (pointIndex0 >= 0 && pointIndex0 < event.pointerCount) {
            // PointF.set is used as an indexed assignment, storing x and y together; an id missing
            // from the event leaves the old position in place.
            point0[event.getX(pointIndex0)] = event.getY(pointIndex0)
        }
        if (pointIndex1 >= 0 && pointIndex1 < event.pointerCount) {
            point1[event.getX(pointIndex1)] = event.getY(pointIndex1)
        }
    }

    override fun onTouchEvent(event: MotionEvent) {
        val actionMasked = event.actionMasked
        val pointerCount = event.pointerCount
        // Holds the id, not the index, of the pointer that caused this action, so it can be
        // compared with the tracked ids.
        val actionIndex = event.getPointerId(event.actionIndex)
        if (state == GestureDetectorState.DISABLED) {
            return
        }
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // we keep the id we should listen to
                activePointerId0 = actionIndex
                // Slot 1 is cleared so that a fresh gesture never reuses a finger from the last
                // one.
                activePointerId1 = -1
                return
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // Only the first extra finger while in DEFAULT starts a pinch; the start points
                // become the baseline for later changes.
                if (state == GestureDetectorState.DEFAULT) {
                    if (activePointerId1 == -1) activePointerId1 = actionIndex
                    updatePoints(event)
                    startPoint0.set(point0)
                    startPoint1.set(point1)
                    state = GestureDetectorState.HANDLING
                    listener!!.onPinchStart(point0, point1)
                }
                return
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // The event still contains the lifting finger, so a count of two means one finger
                // will remain and the pinch ends.
                if (pointerCount == 2) {
                    updatePoints(event)
                    if (state == GestureDetectorState.HANDLING) {
                        listener!!.onPinchEnd(point0, point1)
                    }
                    state = GestureDetectorState.DEFAULT
                    activePointerId1 = -1
                }
                if (state == GestureDetectorState.HANDLING) {
                    // With three or more fingers, losing a tracked one ends the pinch and restarts
                    // it with another finger, excluding both current ids; e.g. tracking 0 and 1
                    // among 0, 1 and 2, lifting 0 restarts with 2 and 1, letting the listener
                    // reset its baseline.
                    if (activePointerId0 == actionIndex) {
                        updatePoints(event)
                        listener!!.onPinchEnd(point0, point1)
                        activePointerId0 =
                            getValidPointerId(event, activePointerId0, activePointerId1)
                        updatePoints(event)
                        listener.onPinchStart(point0, point1)
                        return
                    }
                    if (activePointerId1 == actionIndex) {
                        updatePoints(event)
                        listener!!.onPinchEnd(point0, point1)
                        activePointerId1 =
                            getValidPointerId(event, activePointerId0, activePointerId1)
                        updatePoints(event)
                        listener.onPinchStart(point0, point1)
                        return
                    }
                }
                return
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                state = GestureDetectorState.DEFAULT
                // Reported in every state, using the last stored positions.
                listener!!.onPinchEnd(point0, point1)
                return
            }
            MotionEvent.ACTION_MOVE -> {
                when (state) {
                    // In POSSIBLE the positions are kept current without a callback; other states
                    // ignore moves.
                    GestureDetectorState.POSSIBLE -> {
                        updatePoints(event)
                    }
                    GestureDetectorState.HANDLING -> {
                        updatePoints(event)
                        listener!!.onPinchChange(point0, point1)
                    }
                    else -> return
                }
                return
            }
            else -> return
        }
    }


}
