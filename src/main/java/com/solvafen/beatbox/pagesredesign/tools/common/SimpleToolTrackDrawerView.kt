/*
 * Draws one sample's waveform inside a track strip, laying it out once per repeat, and shades the
 * part already passed by the playhead. It also turns short, still touches into taps that report a
 * sample position. setup() must run before anything is drawn, because it builds the holder and
 * waveform that onDraw and setPlayhead read. Every touch first updates the tap-tracking fields and
 * then goes on to touchHandler, to which setup() attaches the pan detector. drawerWidth, when
 * positive, sets the measured width.
 */
package com.solvafen.beatbox.pagesredesign.tools.common

import a2.DrawerHolder
import ag.WaveformDrawer
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import hg.ToolViewModel
import java.util.ArrayList
import jg.GesturesListener
import q5.DrawerListener
import r3.TouchDispatcher
import wg.WaveformMath
import yg.PanDetector
import yg.PanDetectorListener
import yg.PanGestureDetector
import kotlin.math.sqrt

class SimpleToolTrackDrawerView(
    context: Context,
    attrs: AttributeSet,
) : View(context, attrs) {

    var drawerHolder: DrawerHolder? = null
    var toolViewModel: ToolViewModel<*>? = null
    var isMoving = false
    var gesturesListener: GesturesListener? = null
    /**
     * Calling requestLayout makes onMeasure run again, so a new width takes effect on the next
     * layout pass.
     */
    var drawerWidth = 0
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Gets every MotionEvent from onTouchEvent. setup() resets it and then attaches the pan
     * detector and its listener.
     */
    private val touchHandler = TouchDispatcher(24)
    private val touchPoint = PointF()
    private val panGestureDetector =
        PanGestureDetector(TouchDispatcher(DrawerListener(this, 24)), context.resources.displayMetrics.density)

    /**
     * touchDownTime and hasMoved hold state for the current gesture. ACTION_DOWN sets them and
     * ACTION_UP reads them to decide on a tap.
     */
    private var touchDownTime = 0L
    private var hasMoved = false

    init {
        val paint = Paint()

        paint.style = Paint.Style.STROKE
        paint.strokeWidth = context.resources.getDimension(R.dimen.track_bottom_divider_height)
        paint.color = ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)
        val leftOffset =
            context.resources.getDimensionPixelOffset(R.dimen.cutter_left_offset_view_width)
        val trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        val timelineExtraHeight =
            context.resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        val appBarHeight = context.resources.getDimensionPixelSize(R.dimen.mixer_app_bar_height)
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    fun setPlaying(playing: Boolean) {
    }

    fun setup(viewModel: ToolViewModel<*>) {
        this.toolViewModel = viewModel
        val track = viewModel.track

        // With no track, no holder is built and onDraw draws nothing, but the touch handler is
        // still wired below.
        if (track != null) {
            val holder = DrawerHolder(21, false)
            val paint = Paint()
            val widthPixels = context.resources.displayMetrics.widthPixels
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = context.resources.getDimension(R.dimen.track_bottom_divider_height)
            paint.color = ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)
            val firstSample = track.sampleAt(0)
            // If the track has no sample at index 0, the holder keeps no waveform and nothing is
            // drawn.
            if (firstSample != null) {
                holder.waveform = WaveformDrawer(context, firstSample, 1)
            }
            drawerHolder = holder
            invalidate()
        }

        touchHandler.reset()
        touchHandler.attach(panGestureDetector)
        (touchHandler.listeners as ArrayList<Any>).add(
            PanDetectorListener(panGestureDetector, emptyArray<PanDetector>())
        )
        invalidate()
    }

    fun releaseDrawer() {
        (drawerHolder?.waveform as WaveformDrawer?)?.release()
    }

    /**
     * If there is no holder or waveform, the assignment is skipped, but the view is still
     * invalidated.
     */
    fun setPlayhead(playhead: Float) {
        (drawerHolder?.waveform as WaveformDrawer?)?.playhead = playhead
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val waveform = drawerHolder?.waveform as WaveformDrawer?
        if (waveform != null) {
            val sample = waveform.sample
            // lineCount is worked out again on every draw from the sample length, so a change in
            // length shows on the next frame.
            waveform.lineCount = WaveformMath.lengthToPixels(sample.lengthMs)
            val offsetPixels = WaveformMath.lengthToPixels(sample.offsetMs)
            val paint = waveform.wavePaint
            paint.alpha = 230
            // One pass for the base play plus one per repeat. With repeatCount 2, lineCount 100
            // and offsetPixels 20, the passes start at x = 20, 120 and 220.
            val passes = sample.repeatCount + 1
            for (pass in 0 until passes) {
                val lineCount = waveform.lineCount
                canvas.save()
                canvas.translate((offsetPixels + pass * lineCount).toFloat(), 0f)
                try {
                    waveform.buildLines(0f, 0, lineCount)
                    // Canvas.drawLines takes four floats per segment (x0, y0, x1, y1), so
                    // lineCount lines use lineCount * 4 entries.
                    canvas.drawLines(waveform.lines, 0, lineCount * 4, paint)
                    // Part of the waveform already passed by the playhead
                    val playedLines =
                        (WaveformMath.lineScale / 250.0 * waveform.playhead).toFloat().toInt()
                    if (playedLines > 0) {
                        val visibleLines = minOf(playedLines, lineCount)
                        canvas.drawLines(waveform.lines, 0, visibleLines * 4, waveform.playedPaint)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                // This pairs with save(), so the next pass translates from the original origin and
                // not from the moved one.
                canvas.restore()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val targetWidth = drawerWidth
        val targetHeight = measuredHeight

        // The width is replaced only when both values are positive. Otherwise the dimensions from
        // super.onMeasure stay.
        if (targetWidth > 0 && targetHeight > 0) {
            setMeasuredDimension(targetWidth, targetHeight)
        }
    }

    /**
     * Always returns true, so the view keeps getting the rest of each gesture after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchPoint.set(event.x, event.y)
                    touchDownTime = System.currentTimeMillis()
                    hasMoved = false
                }
                MotionEvent.ACTION_MOVE -> {
                    val state = panGestureDetector.state
                    // Movement counts only while the pan detector is in
                    // neither state 1 nor state 5. The 30 threshold is raw pixels and is not
                    // scaled by density.
                    if (state != 1 && state != 5) {
                        val dx = touchPoint.x - event.x
                        val dy = touchPoint.y - event.y
                        // The straight-line distance from the down point. For example, dx 18 and
                        // dy 24 give 30, which is not above the threshold.
                        val landingPoint = sqrt(dy * dy + dx * dx)
                        if (landingPoint > 30f) {
                            hasMoved = true
                        }
                    }
                }
                MotionEvent.ACTION_UP -> {
                    val duration = System.currentTimeMillis() - touchDownTime
                    val dx = touchPoint.x - event.x
                    val dy = touchPoint.y - event.y
                    val dist = sqrt(dy * dy + dx * dx)

                    // A tap needs all four conditions. For example, 200 ms and 10 px with no
                    // earlier move counts as a tap, as long as isMoving is false.
                    if (duration < 300 && dist < 30f && !hasMoved && !isMoving) {
                        // Turns the touch x into a position with WaveformMath and passes it to
                        // gesturesListener, if one is set.
                        val cPosition = WaveformMath.pixelToSample(event.x)

                        gesturesListener?.onTap(cPosition)
                    }
                }
            }
            touchHandler.dispatch(event)
        }
        return true
    }

}
