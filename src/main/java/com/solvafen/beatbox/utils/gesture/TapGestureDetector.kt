/*
 * Recognises taps made with a set number of fingers and repeated a set number of times, then
 * reports the midpoint of the fingers' down positions. Each finger's down position and id are kept
 * in pointerList; moving any of them distThreshold or further, adding too many fingers, holding
 * longer than timeThreshold or cancelling resets the count. Each completed tap increments
 * tapsRegistered, and when it reaches tapCount the listener gets onTap and the count restarts. The
 * inherited state is POSSIBLE while a tap may still count.
 */
package com.solvafen.beatbox.utils.gesture

import android.graphics.PointF
import android.view.MotionEvent
import kotlin.math.hypot

class TapGestureDetector @JvmOverloads constructor(
    val listener: Listener?,
    private var timeThreshold: Long = DEFAULT_TIME_THRESHOLD,
    private var distThreshold: Float = DEFAULT_DIST_THRESHOLD.toFloat()
) : GestureDetector() {
    companion object {
        const val DEFAULT_DIST_THRESHOLD = 20L
        const val DEFAULT_TIME_THRESHOLD = 300L //Milliseconds
    }

    private val tmpPoint = PointF()

    /**
     * Down position and id of one finger in the current tap.
     */
    private class Pointer(var downX: Float, var downY: Float, var id: Int)

    /**
     * Taps counted towards tapCount in the current sequence.
     */
    var tapsRegistered = 0
    private var tapCount = 1
    private var pointerCount = 1
    private val pointerList = mutableListOf<Pointer>()

    interface Listener {
        fun onTap(x: Float, y: Float)
    }

    fun setTimeThreshold(time: Long) {
        timeThreshold = time
    }

    fun setDistThreshold(dist: Float) {
        distThreshold = dist
    }

    fun setTapCount(tapCount: Int) {
        this.tapCount = tapCount
    }

    fun setPointerCount(pointerCount: Int) {
        this.pointerCount = pointerCount
    }

    /**
     * Averages the down positions, e.g. (100, 200) and (300, 400) give (200, 300); the caller must
     * pass a non-empty list.
     */
    private fun computeMidPoint(pointerList: MutableList<Pointer>, outPoint: PointF) {
        outPoint[0f] = 0f
        for (pointer in pointerList) {
            outPoint.x += pointer.downX
            outPoint.y += pointer.downY
        }
        outPoint.x /= pointerList.size.toFloat()
        outPoint.y /= pointerList.size.toFloat()
    }

    override fun onTouchEvent(event: MotionEvent) {
        val actionIndex = event.actionIndex
        val actionMasked = event.actionMasked
        if (state == GestureDetectorState.DISABLED) {
            return
        }
        when (actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A DOWN while still POSSIBLE continues a multi-tap sequence, so the count is
                // kept; only a DOWN from DEFAULT restarts it.
                if (state == GestureDetectorState.DEFAULT) {
                    tapsRegistered = 0
                }
                pointerList.clear()
                pointerList.add(Pointer(event.x, event.y, event.getPointerId(actionIndex)))
                state = GestureDetectorState.POSSIBLE
            }
            MotionEvent.ACTION_MOVE -> {
                var distance = 0.0
                // Checks each tracked finger against its own down point and skips ids absent from
                // the event; e.g. down at (10, 10) and now at (22, 26) is hypot(12, 16) = 20,
                // which meets a threshold of 20 and cancels.
                for (pointer in pointerList) {
                    val index = event.findPointerIndex(pointer.id)
                    if (index == -1) {
                        continue
                    }
                    val currentX = event.getX(index)
                    val currentY = event.getY(index)
                    distance = hypot(
                        currentX.toDouble() - pointer.downX,
                        currentY.toDouble() - pointer.downY
                    )
                    if (distance >= distThreshold) {
                        state = GestureDetectorState.DEFAULT
                        tapsRegistered = 0
                        pointerList.clear()
                        return
                    }
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                // event.pointerCount already includes the new finger, so exceeding the wanted
                // count cancels at once.
                if (event.pointerCount > pointerCount) {
                    tapsRegistered = 0
                    state = GestureDetectorState.DEFAULT
                    pointerList.clear()
                    return
                }
                if (state == GestureDetectorState.POSSIBLE) {
                    val index = event.actionIndex
                    val currentX = event.getX(index)
                    val currentY = event.getY(index)
                    pointerList.add(Pointer(currentX, currentY, event.getPointerId(actionIndex)))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_POINTER_UP -> {
                // A tap counts only while exactly the wanted number of fingers is tracked and the
                // sequence is POSSIBLE.
                if (pointerList.size == pointerCount && state == GestureDetectorState.POSSIBLE) {
                    // Measures from the first DOWN of the gesture to this lift; with a 300 ms
                    // threshold, down at 1000 and up at 1250 gives 250, which counts.
                    val downTime = event.eventTime - event.downTime
                    if (downTime <= timeThreshold) {
                        tapsRegistered++
                        if (tapsRegistered == tapCount) {
                            state = GestureDetectorState.DEFAULT
                            computeMidPoint(pointerList, tmpPoint)
                            listener!!.onTap(tmpPoint.x, tmpPoint.y)
                            tapsRegistered = 0
                            pointerList.clear()
                        }
                    } else {
                        tapsRegistered = 0
                        pointerList.clear()
                    }
                } else {
                    tapsRegistered = 0
                    pointerList.clear()
                }
                // The lifted finger is dropped from the list; a final UP clears whatever remains.
                var pointer: Pointer? = null
                for (iterPointer in pointerList) {
                    if (iterPointer.id == event.getPointerId(actionIndex)) {
                        pointer = iterPointer
                    }
                }
                if (pointer != null) {
                    pointerList.remove(pointer)
                }
                if (actionMasked == MotionEvent.ACTION_UP) {
                    pointerList.clear()
                }
            }
            // Cancel ends the whole tap sequence and drops every tracked pointer.
            MotionEvent.ACTION_CANCEL -> {
                state = GestureDetectorState.DEFAULT
                tapsRegistered = 0
                pointerList.clear()
                var pointer: Pointer? = null
                for (iterPointer in pointerList) {
                    if (iterPointer.id == event.getPointerId(actionIndex)) {
                        pointer = iterPointer
                    }
                }
                if (pointer != null) {
                    pointerList.remove(pointer)
                }
            }
        }
    }
}
