/*
 * Draws a static equalizer scale: five labelled rows spaced evenly between the top and bottom
 * padding, each with a dashed line running from just right of the labels to a right margin. The
 * paints and dp-based sizes are built once at construction and only onDraw reads them.
 */
package com.solvafen.beatbox.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.solvafen.beatbox.R

/**
 * Draws faint dashed horizontal grid lines with +10 / +5 / 0 / -5 / -10 labels on the left.
 * Sizes are given in dp and scaled by the display density.
 */
class EqualizerGridView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val gridLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.eq_track_line_color)
        // Set after color, because setting the color also sets alpha; 20 of 255 keeps the lines
        // faint.
        alpha = 20
        pathEffect = DashPathEffect(floatArrayOf(4f, 4f), 0f)
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = 9f * resources.displayMetrics.scaledDensity
        color = ContextCompat.getColor(context, R.color.white)
        // With right alignment the x passed to drawText is where the text ends, so every label
        // ends at labelWidth.
        textAlign = Paint.Align.RIGHT
        typeface = ResourcesCompat.getFont(context, R.font.roboto_regular) ?: Typeface.DEFAULT
    }

    private val labels = arrayOf("+10", "+5", "0", "-5", "-10")

    private val rightMargin = 32f * resources.displayMetrics.density
    private val lineStartGap = 12f * resources.displayMetrics.density
    private val labelWidth = 32f * resources.displayMetrics.density
    private val verticalPadding = 6f * resources.displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Lines start right of the labels, not under them
        val lineStartX = labelWidth + lineStartGap
        val lineEndX = width - rightMargin
        val usableHeight = height - verticalPadding - verticalPadding
        val stepCount = labels.size - 1

        for (i in labels.indices) {
            // Rows are split over labels.size - 1 gaps; e.g. height 112 px with 6 px padding gives
            // 100 px usable and rows at 6, 31, 56, 81 and 106.
            val y = verticalPadding + (usableHeight / stepCount) * i

            canvas.drawLine(lineStartX, y, lineEndX, y, gridLinePaint)

            // Moving the baseline down a third of the text size roughly centres each label on its
            // line.
            val textY = y + (labelPaint.textSize / 3)
            canvas.drawText(labels[i], labelWidth, textY, labelPaint)
        }
    }
}
