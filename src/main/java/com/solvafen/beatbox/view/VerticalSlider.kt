/*
 * A vertical touch slider holding an integer progress from 0 to maxValue. It draws a dashed track,
 * a bar from the track's midpoint to a round thumb, and a signed label above showing progress
 * minus 10. onSizeChanged fixes the track ends and path that both onDraw and the touch mapping
 * read. A press starts tracking, moves set progress from the finger's y, and release or cancel
 * ends tracking; every progress assignment fires onProgressChanged, while the start and stop
 * callbacks bracket a gesture.
 */
package com.solvafen.beatbox.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.solvafen.beatbox.R

class VerticalSlider(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.eq_track_line_color)
        pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 0f)
    }

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = 0xFFDF5870.toInt()
    }

    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.equalizer_vertical_slider_accent)
    }

    private val thumbOutlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.white)
    }

    // Not used for drawing
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.eq_track_line_color)
        alpha = 100
    }

    private val valuePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 10f * resources.displayMetrics.scaledDensity
        color = ContextCompat.getColor(context, R.color.white)
        alpha = 153
        textAlign = Paint.Align.CENTER
        typeface = ResourcesCompat.getFont(context, R.font.roboto_regular) ?: Typeface.DEFAULT
    }

    /**
     * Fires on every progress assignment, including ones from code and repeats of the same value.
     */
    var onProgressChanged: ((Int) -> Unit)? = null
    var onStartTrackingTouch: ((Int) -> Unit)? = null
    var onStopTrackingTouch: ((Int) -> Unit)? = null

    /**
     * progress is clamped only when progress itself is set, so lowering maxValue leaves the
     * current progress unchanged until the next assignment.
     */
    var maxValue: Int = 20
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 10
        set(value) {
            // E.g. setting 25 with maxValue 20 stores 20 and reports 20 to the listener.
            field = value.coerceIn(0, maxValue)
            invalidate()
            onProgressChanged?.invoke(field)
        }

    var thumbRadius: Float = 8f * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val fillWidth: Float = 4f * resources.displayMetrics.density
    private var centerX: Float = 0f
    private var trackTop: Float = 0f
    private var trackBottom: Float = 0f
    private var tracking = false

    private val trackPath = Path()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        centerX = w / 2f
        // The top leaves 24 dp for the value label plus a 6 dp gap; the bottom keeps 6 dp of
        // padding.
        trackTop = 24f * resources.displayMetrics.density + 6f * resources.displayMetrics.density
        trackBottom = h - 6f * resources.displayMetrics.density
        trackPath.reset()
        trackPath.moveTo(centerX, trackTop)
        trackPath.lineTo(centerX, trackBottom)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Progress 10 is shown as the zero point, so the default range 0..20 reads -10..+10, with
        // 10 labelled "+0".
        val displayValue = progress - 10
        val label = if (displayValue >= 0) "+$displayValue" else "$displayValue"
        canvas.drawText(
            label,
            centerX,
            valuePaint.textSize + 6f * resources.displayMetrics.density,
            valuePaint
        )

        canvas.drawPath(trackPath, trackPaint)

        val midY = (trackTop + trackBottom) / 2f
        // Progress is mapped bottom-up onto the track; e.g. top 30, bottom 230, progress 15 of 20
        // gives 230 - 0.75 * 200 = 80.
        val thumbY = trackBottom - (progress.toFloat() / maxValue * (trackBottom - trackTop))

        // The fill starts at the track's midpoint, which matches progress 10 only when maxValue is
        // 20.
        if (progress != 10) {
            val left = centerX - fillWidth / 2f
            val right = centerX + fillWidth / 2f
            // Top and bottom are ordered so the rectangle is drawn whether the thumb is above or
            // below the middle.
            if (thumbY < midY) canvas.drawRect(left, thumbY, right, midY, fillPaint)
            else canvas.drawRect(left, midY, right, thumbY, fillPaint)
        }

        canvas.drawCircle(centerX, thumbY, thumbRadius, thumbPaint)
        // The white outline is drawn after the fill so it rings the thumb on top.
        canvas.drawCircle(centerX, thumbY, thumbRadius, thumbOutlinePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tracking = true
                setProgressFromY(event.y)
                onStartTrackingTouch?.invoke(progress)
                // This keeps a scrolling parent from taking over the drag until the finger lifts.
                parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // A move without a prior press on this view is handed to super.
                if (tracking) {
                    setProgressFromY(event.y)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (tracking) {
                    tracking = false
                    onStopTrackingTouch?.invoke(progress)
                    parent?.requestDisallowInterceptTouchEvent(false)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun setProgressFromY(y: Float) {
        val clamped = y.coerceIn(trackTop, trackBottom)
        // The finger's y is clamped to the track first, so drags past either end give fraction 1
        // at the top or 0 at the bottom; e.g. y 130 on a 30..230 track gives 0.5, and 0.5 * 20
        // truncates to 10.
        val fraction = (trackBottom - clamped) / (trackBottom - trackTop)
        progress = (fraction * maxValue).toInt().coerceIn(0, maxValue)
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    fun setFillColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setThumbColor(color: Int) {
        thumbPaint.color = color
        invalidate()
    }
}
