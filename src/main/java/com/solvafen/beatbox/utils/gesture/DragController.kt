package com.solvafen.beatbox.utils.gesture

import android.graphics.PointF

/**
 *
 * Control for dispatching the event(s) triggered by a pan gesture
 *
 */
class DragController(var listener: Listener) :
    PanGestureDetector.Listener {
    private val previousMidPoint: PointF = PointF()
    /**
     * Deltas are measured against the previous pan point, so the first move after onPanStart is
     * relative to the start point.
     */
    override fun onPanChange(newPoint: PointF, xVelocity: Float) {
        listener.onMove(
            newPoint.x - previousMidPoint.x,
            newPoint.y - previousMidPoint.y, newPoint.x,
            newPoint.y, xVelocity
        )
        // Indexing assignment calls PointF.set(x, y), copying the coordinates. The pan detector
        // reuses the same PointF, so it must not be stored.
        previousMidPoint[newPoint.x] = newPoint.y
    }

    override fun onPanEnd() {
        // Cleared so that no stale position carries into the next pan.
        previousMidPoint[0f] = 0f
        listener.onEndMove()
    }

    override fun onPanStart(point: PointF) {
        previousMidPoint[point.x] = point.y
        listener.onStartMove(point)
    }

    /**
     *
     * Interface definition for a callback to be invoked when drag events are triggered
     *
     * @see GestureDetectorController
     */
    interface Listener {
        /**
         *[PanGestureDetector] dragging has started
         */
        fun onStartMove(touchPoint: PointF?)

        /**
         *[PanGestureDetector] dragging is moving
         */
        fun onMove(dx: Float, dy: Float, touchX: Float, touchY: Float, xVelocity: Float)

        /**
         *[PanGestureDetector] dragging has stopped
         */
        fun onEndMove()
    }

}
