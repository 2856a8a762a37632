/*
 * A custom View whose three constructors all end in init(). onTouchEvent returns true for every
 * event. That includes ACTION_DOWN, so the later MOVE and UP events of each gesture keep coming to
 * this view.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SlideShowPreview : View {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {

            }
            MotionEvent.ACTION_MOVE -> {

            }
            MotionEvent.ACTION_UP -> {

            }
        }
        val x = event.x
        val y = event.y


        return true
    }

    companion object {
    }
}
