package com.solvafen.beatbox.view.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R

/**
 * The playhead: a downward triangle marker as wide as the view at the top, and a vertical line
 * from it down to verticalLineHeight. The owner moves it by setting x.
 */
class IndicatorView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.editor_playback_line_color)
    }

    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.editor_playback_line_color)
    }

    private val markerPath = Path()

    private var verticalLineHeight = 0f

    /**
     * Sets how far down the line reaches, in pixels from the top of this view.
     */
    fun setVerticalLineHeight(height: Float) {
        verticalLineHeight = height
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = resolveSize(resources.getDimensionPixelSize(R.dimen.playback_marker_width), widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(verticalLineHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        // The marker is an equilateral-ish triangle as wide as the view, pointing at the line.
        val markerHeight = width * 0.8f
        markerPath.reset()
        markerPath.moveTo(0f, 0f)
        markerPath.lineTo(width.toFloat(), 0f)
        markerPath.lineTo(centerX, markerHeight)
        markerPath.close()
        canvas.drawPath(markerPath, markerPaint)
        canvas.drawLine(centerX, 0f, centerX, verticalLineHeight, linePaint)
    }
}
