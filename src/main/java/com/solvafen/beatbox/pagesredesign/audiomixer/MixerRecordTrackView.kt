/*
 * Draws the live recording bar of a MixerRecordTrack on the mixer timeline. While isRecording is
 * true, onDraw converts the start and duration from milliseconds to pixels, fills that span with
 * the accent color and draws a divider under it. Otherwise it draws nothing. Only the drawerWidth
 * setter invalidates, so whoever updates recordDurationMS must call invalidate for the bar to
 * grow.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.constant.TimeLineConstants

class MixerRecordTrackView : View {
    private var screenWidth = 0
    private val bottomLinePaint = Paint()
    private val recordProgressPaint = Paint()
    /**
     * Every drawing step is shifted right by this amount.
     */
    var tracksContentDrawingOffset = 0f
    var mixerRecordTrack: MixerRecordTrack? = null
    /**
     * The setter redraws but doesn't request layout, so the measured width picks up the new value
     * only on the next layout pass.
     */
    var drawerWidth: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var parentScrollX: Int = 0

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        screenWidth = context.resources.displayMetrics.widthPixels
        tracksContentDrawingOffset = resources.getDimension(R.dimen.tracks_action_btns_panel_offset)

        bottomLinePaint.style = Paint.Style.STROKE
        bottomLinePaint.strokeWidth =
            context.resources.getDimension(R.dimen.track_bottom_divider_height)
        bottomLinePaint.color =
            ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)

        recordProgressPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
    }

    override fun onDraw(parentCanvas: Canvas) {
        if (mixerRecordTrack != null && mixerRecordTrack!!.isRecording) {
            // The bar height comes from MIXER_TRACK_HEIGHT, not from the view's measured height.
            val height = AudioMixerActivity.MIXER_TRACK_HEIGHT + 0f
            val width = TimeLineConstants.milliSecsToPixels(
                mixerRecordTrack!!.recordDurationMS.toLong()
            )
            val startPosX = TimeLineConstants.milliSecsToPixels(
                mixerRecordTrack!!.recordStartPosMS.toLong()
            )
            // This shift is undone at the end of the block, so anything drawn on this canvas after
            // onDraw isn't offset.
            parentCanvas.translate(tracksContentDrawingOffset, 0f)
            // The bar spans from the start pixel to start plus duration. For example, a start of
            // 200 px and a width of 50 px fill x 200 to 250, before the offset.
            parentCanvas.drawRect(
                startPosX.toFloat(),
                0f,
                (startPosX + width).toFloat(),
                height,
                recordProgressPaint
            )
            // The divider runs across the screen width plus drawerWidth, measured from the shifted
            // origin.
            parentCanvas.drawLine(
                0f,
                height,
                screenWidth + drawerWidth.toFloat(),
                height,
                bottomLinePaint
            )
            parentCanvas.translate(-tracksContentDrawingOffset, 0f)
        }
    }

    /**
     * Height follows the parent spec. Width is the record start in pixels (0 until setup hands the
     * record track over) plus drawerWidth.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The super call satisfies the framework, and its result is replaced by
        // setMeasuredDimension below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val parentHeight = MeasureSpec.getSize(heightMeasureSpec)
        val width = TimeLineConstants.milliSecsToPixels(
            (mixerRecordTrack?.recordStartPosMS ?: 0).toLong()
        )
        // For example, a start that maps to 300 px with a drawerWidth of 100 gives a measured
        // width of 400.
        setMeasuredDimension(width + drawerWidth, parentHeight)
    }
}
