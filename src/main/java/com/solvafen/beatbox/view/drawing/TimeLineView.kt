package com.solvafen.beatbox.view.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.util.Locale

/**
 * The time ruler above the tracks: a tick and a time label at every labelled step, and a shorter
 * tick halfway between. Time 0 sits at drawingOffset. The step grows as the zoom shrinks, so the
 * labels never crowd. Only the part inside the parent's visible window is drawn.
 */
class TimeLineView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Drags report their horizontal change, taps their x from time 0.
     */
    interface Listener {
        fun onMove(dx: Float)
        fun onTaped(tapX: Float)
    }

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.timeline_text_color)
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10f * resources.displayMetrics.scaledDensity
        color = ContextCompat.getColor(context, R.color.timeline_text_color)
    }

    private val minLabelSpacing = 64f * resources.displayMetrics.density
    private val textMargin = 3f * resources.displayMetrics.density
    private val screenWidth = resources.displayMetrics.widthPixels

    private var listener: Listener? = null
    private var parentScrollX = 0
    private var drawingOffset = 0
    private var measureWidth = 0
    private var lastTouchX = 0f
    private val touchDownPoint = PointF()

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setParentScrollX(scrollX: Int) {
        parentScrollX = scrollX
        invalidate()
    }

    fun setDrawingOffset(offset: Int) {
        drawingOffset = offset
        invalidate()
    }

    /**
     * The width the next layout pass gives this view; callers follow it with requestLayout.
     */
    fun setMeasureWidth(width: Int) {
        measureWidth = width
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (measureWidth > 0) {
            setMeasuredDimension(measureWidth, getDefaultSize(suggestedMinimumHeight, heightMeasureSpec))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The smallest step from the list whose width is at least minLabelSpacing at the current zoom.
     */
    private fun labelStepMS(): Int {
        for (step in LABEL_STEPS_MS) {
            if (TimeLineConstants.milliSecsToPixels(step.toFloat()) >= minLabelSpacing) return step
        }
        return LABEL_STEPS_MS.last()
    }

    private fun formatTime(ms: Long, stepMS: Int): String {
        val totalSeconds = ms / 1000
        val minutes = totalSeconds / 60
        val seconds = totalSeconds % 60
        // Steps below a second need the tenths, e.g. 1500 ms shows "0:01.5"; quarter steps need hundredths.
        return if (stepMS % 100 != 0) {
            String.format(Locale.US, "%d:%02d.%02d", minutes, seconds, ms % 1000 / 10)
        } else if (stepMS < 1000) {
            String.format(Locale.US, "%d:%02d.%d", minutes, seconds, ms % 1000 / 100)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val stepMS = labelStepMS()
        val stepPX = TimeLineConstants.milliSecsToPixels(stepMS.toFloat())
        if (stepPX <= 0f) return

        val bottom = height.toFloat()
        val longTick = height / 2f
        val shortTick = height / 4f
        // Only steps inside the visible window, plus one step on each side, are drawn.
        val visibleStart = (parentScrollX - drawingOffset - stepPX).coerceAtLeast(0f)
        val visibleEnd = parentScrollX - drawingOffset + screenWidth + stepPX
        var index = (visibleStart / stepPX).toLong()
        while (index * stepPX <= visibleEnd) {
            val x = drawingOffset + index * stepPX
            if (x > width) break
            canvas.drawLine(x, bottom, x, bottom - longTick, linePaint)
            val halfX = x + stepPX / 2f
            canvas.drawLine(halfX, bottom, halfX, bottom - shortTick, linePaint)
            canvas.drawText(formatTime(index * stepMS, stepMS), x + textMargin, bottom - longTick + textPaint.textSize / 2f, textPaint)
            index++
        }
        canvas.drawLine(0f, bottom, width.toFloat(), bottom, linePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a listener the touch is left to the parent, which scrolls the timeline.
        val listener = listener ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                touchDownPoint.set(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                if (CommonUtils.isTapThresholdPassed(event, touchDownPoint)) {
                    listener.onMove(event.x - lastTouchX)
                    lastTouchX = event.x
                }
            }
            MotionEvent.ACTION_UP -> {
                if (CommonUtils.isTap(event, touchDownPoint)) {
                    listener.onTaped(event.x - drawingOffset)
                }
            }
        }
        return true
    }

    companion object {
        private val LABEL_STEPS_MS = intArrayOf(
            250, 500, 1000, 2000, 5000, 10000, 15000, 30000, 60000, 120000, 300000, 600000
        )
    }
}
