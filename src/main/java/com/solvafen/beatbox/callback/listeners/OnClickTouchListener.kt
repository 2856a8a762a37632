/*
 * Turns raw touches into click callbacks. A down stores its time and point; a later up calls
 * onClickListener only if CommonUtils.isTap accepts it against that point and no more than 500 ms
 * have passed.
 */
package com.solvafen.beatbox.callback.listeners

import android.graphics.PointF
import android.view.MotionEvent
import android.view.View
import com.solvafen.beatbox.utils.common.CommonUtils

class OnClickTouchListener(
    var onClickListener: (View) -> Unit
) : View.OnTouchListener {

    /**
     * Replaced on every ACTION_DOWN, so an up arriving without a prior down is timed from
     * construction.
     */
    private var touchDownTime: Long = System.currentTimeMillis()
    private var touchDownPoints: PointF = PointF()

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                touchDownTime = System.currentTimeMillis()
                touchDownPoints.set(event.x, event.y)
            }

            MotionEvent.ACTION_UP -> if (CommonUtils.isTap(event, touchDownPoints)) {
                if (System.currentTimeMillis() - touchDownTime <= 500) {
                    onClickListener(view)
                }
            }
        }
        return false // never consumes the event
    }
}
