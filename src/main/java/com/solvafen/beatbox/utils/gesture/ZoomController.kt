/*
 * Acts as a pinch listener that turns finger distance into a timeline zoom. onPinchStart stores
 * the baseline points, and each onPinchChange compares the new distance with the one from the
 * previous call. It applies that ratio to the current timeline zoom, clamps the result to the
 * timeline limits and reports it with the x midpoint of the fingers.
 */
package com.solvafen.beatbox.utils.gesture

import android.content.Context
import android.graphics.PointF

import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlin.math.atan2

class ZoomController(private val context: Context, var listener: Listener) : PinchGestureDetector.Listener {

    companion object {
        private const val MAX_ZOOM = 30f
        private const val MIN_ZOOM = 0.1f
        private const val ROTATION_START_THRESHOLD = 10f
        private const val ROTATION_FIX_THRESHOLD = 10f
        private const val QUICK_PINCH_THRESHOLD = 1.14f
    }
    interface Listener {
        fun onScale(newScale: Float, zoomCenterOffset: Int)
        fun onStopScale()
    }

    private val previousMidPoint = PointF()


    private val oldTouchPoints = arrayOf(PointF(), PointF())

    override fun onPinchChange(point1: PointF, point2: PointF) {
        val oldPoint0 = oldTouchPoints[0]
        val oldPoint1 = oldTouchPoints[1]

        val oldDist = CommonUtils.dist(oldPoint0, oldPoint1)
        val newDist = CommonUtils.dist(point1, point2)
        // Ratio against the previous callback, e.g. 100 to 110 px gives 1.1, so a zoom of 2
        // becomes 2.2; a zero old distance divides by 1 instead.
        val scale = newDist / (if (oldDist == 0f) 1f else oldDist)

        var newScale = scale * TimeLineConstants.getTimeLineZoom()

        newScale = when {
            newScale > TimeLineConstants.MAX_TIME_ZOOM.toFloat() -> TimeLineConstants.MAX_TIME_ZOOM.toFloat()
            newScale < TimeLineConstants.MIN_TIME_ZOOM.toFloat() -> TimeLineConstants.MIN_TIME_ZOOM.toFloat()
            else -> newScale
        }
        // Midpoint x whichever finger is on the left, e.g. 300 and 100 give 200.
        val zoomX = if (point1.x < point2.x) point1.x + (point2.x - point1.x) / 2f else point2.x + (point1.x - point2.x) / 2f
        listener.onScale(newScale, zoomX.toInt())
        oldTouchPoints[0].set(point1)
        oldTouchPoints[1].set(point2)
    }

    override fun onPinchEnd(point1: PointF, point2: PointF) {

    }

    private var pinchStartDistance = 0f
    private var pinchStartRotation = 0f
    private var pinchStartTime = 0L

    override fun onPinchStart(point1: PointF, point2: PointF) {
        oldTouchPoints[0].set(point1)
        oldTouchPoints[1].set(point2)

        pinchStartDistance = CommonUtils.dist(point1, point2)
        pinchStartTime = System.currentTimeMillis()
        // Angle of the line between the fingers, in radians.
        pinchStartRotation =
            atan2(point1.y.toDouble() - point2.y, point1.x.toDouble() - point2.x).toFloat()
    }

}
