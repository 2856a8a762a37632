package com.solvafen.beatbox.view.drawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.constant.TimeLineConstants

/**
 * Faint vertical grid lines over a track, one per second of the timeline at the current zoom, when
 * lineMode is LINE_SECS. LINE_NONE draws nothing.
 */
class EditorGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    enum class LineMode(val value: Int) {
        LINE_NONE(0),
        LINE_SECS(1)
    }

    var lineMode: Int = LineMode.LINE_NONE.value

    private val gridPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.timeline_text_color)
        alpha = 40
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (lineMode != LineMode.LINE_SECS.value) return
        val secondPX = TimeLineConstants.milliSecsToPixels(1000f)
        // Below 2 px per second the lines would fill the track, so none are drawn.
        if (secondPX < 2f) return
        var x = secondPX
        while (x < width) {
            canvas.drawLine(x, 0f, x, height.toFloat(), gridPaint)
            x += secondPX
        }
    }
}
