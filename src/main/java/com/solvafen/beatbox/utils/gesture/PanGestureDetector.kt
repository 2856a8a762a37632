package com.solvafen.beatbox.utils.gesture

import android.graphics.PointF
import android.view.MotionEvent
import android.view.VelocityTracker
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.gesture.GestureDetector.GestureDetectorState

/**
 * Pan gesture detection
 * @see GestureDetector
 */
class PanGestureDetector(
    private val minPointerCount: Int,
    listener: Listener,
    screenDensity: Float
) : GestureDetector() {
    /**
     * Listener of the pan gesture
     *
     * @see Listener
     */
    private val listener: Listener

    /**
     * The threshold (in pixels) that must be moved for the gesture to be detected
     * It counts from the initial position of the pointers
     * Defaults to [DEFAULT_DISTANCE_THRESHOLD] times the screen density
     */
    private var panStartDistanceThreshold: Float
    private val pointerList: MutableList<Pointer>
    private var velocityTracker: VelocityTracker? = null
    private val midPoint: PointF
    /**
     * Reuses one PointF instance, so each call overwrites the previous result; callers that keep
     * it must copy it. An empty list yields (0, 0).
     */
    private fun getMidPoint(): PointF {
        midPoint[0f] = 0f
        for (pointer in pointerList) {
            midPoint.x += pointer.point.x / pointerList.size
            midPoint.y += pointer.point.y / pointerList.size
        }
        return midPoint
    }

    /**
     * Initial point for dragging gesture detections. The point where there are the minimum number of pointers
     */
    private val startPoint: PointF

    /**
     * Sets the next unused pointer to used
     */
    private fun startUsingUnusedPoint() {
        // Promotes just one waiting pointer, in list order, to drive the pan.
        for (pointer in pointerList) {
            if (!pointer.using) {
                pointer.using = true
                return
            }
        }
    }

    /**
     * Updates all the points on the list
     *
     * @param event Event to use for updating the points
     */
    private fun updatePoints(event: MotionEvent) {
        for (pointer in pointerList) {
            // findPointerIndex returns -1 for ids absent from this event; those pointers keep
            // their last position.
            val pointerIndex = event.findPointerIndex(pointer.id)
            if (pointerIndex >= 0 && pointerIndex < event.pointerCount) {
                pointer.point.set(event.getX(pointerIndex), event.getY(pointerIndex))
            }
        }
    }

    /**
     * Handles how the pan gesture is processed, from start to finish. Progress information is sent
     * to the listener.
     *
     */
    override fun onTouchEvent(event: MotionEvent) {
        val action = event.actionMasked
        // For ACTION_MOVE the action index is 0, so this id matters only for the DOWN and UP
        // actions.
        val pointerId = event.getPointerId(event.actionIndex)
        if (state != GestureDetectorState.DISABLED) {
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain()
                    }
                    velocityTracker?.addMovement(event)
                    pointerList.clear()
                    state = GestureDetectorState.DEFAULT
                    val pointer = Pointer(pointerId)
                    // State was just set to DEFAULT, so the first pointer is always in use.
                    pointer.using = state != GestureDetectorState.HANDLING
                    pointerList.add(pointer)
                    if (pointerList.size >= minPointerCount) {
                        state = GestureDetectorState.POSSIBLE
                        updatePoints(event)
                        startPoint.set(getMidPoint())
                    }
                }
                MotionEvent.ACTION_MOVE ->
                    if (state == GestureDetectorState.POSSIBLE) {
                        updatePoints(event)
                        val newMidPoint = getMidPoint()
                        // Example: the default threshold of 10 at density 3 needs 30 px of travel
                        // from the start midpoint.
                        if (CommonUtils.Companion.dist(startPoint, newMidPoint) >= panStartDistanceThreshold) {
                            state = GestureDetectorState.HANDLING
                            listener.onPanStart(startPoint)
                        }
                    } else if (state == GestureDetectorState.HANDLING) {
                        velocityTracker?.addMovement(event)
                        // Units of 1000 give pixels per second. Velocity is read for the first
                        // listed pointer only.
                        velocityTracker?.computeCurrentVelocity(1000)
                        updatePoints(event)
                        listener.onPanChange(getMidPoint(), velocityTracker?.getXVelocity(pointerList[0].id) ?: 1f)
                    }
                MotionEvent.ACTION_POINTER_DOWN -> {
                    val newPointer = Pointer(pointerId)
                    // A pointer added mid-pan is not in use, so lifting it later does not end the
                    // pan.
                    newPointer.using = state != GestureDetectorState.HANDLING
                    pointerList.add(newPointer)
                    if (pointerList.size >= minPointerCount) {
                        // Reaching the pointer count again, even during a pan, ends that pan and
                        // returns to POSSIBLE with a new start point, so the threshold must be
                        // crossed again.
                        if (state == GestureDetectorState.HANDLING) listener.onPanEnd()
                        state = GestureDetectorState.POSSIBLE
                        updatePoints(event)
                        startPoint.set(getMidPoint())
                    }
                }
                MotionEvent.ACTION_POINTER_UP -> {
                    var index = -1
                    for (i in pointerList.indices) {
                        if (pointerList[i].id == pointerId) {
                            index = i
                        }
                    }
                    if (index != -1) {
                        val removedPointer = pointerList.removeAt(index)
                        // Only lifting a pointer in use ends the pan; a waiting pointer then takes
                        // its place.
                        if (removedPointer.using) {
                            val panStarted = state == GestureDetectorState.HANDLING
                            state = GestureDetectorState.DEFAULT
                            if (panStarted) listener.onPanEnd()
                        }
                        startUsingUnusedPoint()
                    }
                    if (pointerList.size >= minPointerCount) {
                        if (state == GestureDetectorState.HANDLING) listener.onPanEnd()
                        state = GestureDetectorState.POSSIBLE
                        updatePoints(event)
                        startPoint.set(getMidPoint())
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // onPanEnd fires only if the threshold was crossed, so a tap without a pan
                    // produces no listener calls.
                    if (state == GestureDetectorState.HANDLING) {
                        listener.onPanEnd()
                    }
                    state = GestureDetectorState.DEFAULT
                    // The tracker is cleared, not recycled, and is reused on the next ACTION_DOWN.
                    velocityTracker?.clear()
                    pointerList.clear()
                }
            }
        }
    }

    fun setPanStartDistanceThreshold(panStartDistanceThreshold: Float) {
        this.panStartDistanceThreshold = panStartDistanceThreshold
    }

    /**
     *
     * Interface definition for a callback to be invoked when a pan gesture is detected by the PanGestureDetector class
     *
     */
    interface Listener {
        /**
         * Pan gesture detection has started. See [.panStartDistanceThreshold]
         *
         * @param point mid point of the pointers when the gesture became possible
         */
        fun onPanStart(point: PointF)

        /**
         * Gesture detection while pan gesture detection is running
         *
         * @param newPoint newly update position
         * @param xVelocity speed of the gesture in the **X axis**.
         */
        fun onPanChange(newPoint: PointF, xVelocity: Float)

        /**
         * Gesture detection has end
         */
        fun onPanEnd()
    }

    private class Pointer(val id: Int) {
        val point: PointF = PointF()
        var using = false
    }

    /**
     * Constructor
     *
     * @param minPointerCount the minimum count of pointers for the gesture to be detected
     * @param listener Listener
     * @param screenDensity the screen density, used to scale the pan start distance threshold
     */
    init {
        pointerList = ArrayList()
        midPoint = PointF()
        startPoint = PointF()
        this.listener = listener
        panStartDistanceThreshold = DEFAULT_DISTANCE_THRESHOLD * screenDensity
    }

    companion object {
        /**
         * The threshold (in pixels) that can be moved for the gesture to be detected
         * It counts from the initial position of the pointers
         */
        const val DEFAULT_DISTANCE_THRESHOLD = 10f
    }
}
