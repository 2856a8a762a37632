/*
 * Hosts the speed tool's single track in a drawer view. It draws a left divider and a
 * SpeedTrackView built from the tool view model's track, and turns one-finger pans into
 * onStartMove and onMove calls on gesturesListener. setup must run after the view has layout
 * params: it stores the model, builds the track view, registers the pan detector and sizes the
 * drawer. Before setup, only the divider is drawn and onMeasure keeps the default measurement.
 */
package com.solvafen.beatbox.pagesredesign.tools.speed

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
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.tools.ToolViewModel
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.gesture.DisablingGestureDetectorFilter
import com.solvafen.beatbox.utils.gesture.DragController
import com.solvafen.beatbox.utils.gesture.GestureDetector
import com.solvafen.beatbox.utils.gesture.GestureDetectorController
import com.solvafen.beatbox.utils.gesture.PanGestureDetector

class AudioSpeedTrackDrawerView : View {


    private val dividerLinePaint = Paint()
    private val gestureDetectorController = GestureDetectorController()
    /**
     * True between the drag controller's start and end callbacks; onTouchEvent reads it to decide
     * whether a move should be given up.
     */
    var isMoving = false
    private lateinit var panGestureDetector: PanGestureDetector

    private var trackHeight = 0
    private var timeLineHeight = 0
    private var actionBarHeight = 0

    private var screenWidth = 0
    private var screenHeight = 0

    var drawerHeight = 0

    /**
     * Setting the width re-lays out the view, because once set up, onMeasure uses it as the
     * measured width.
     */
    var drawerWidth = 0
        set(value) {
            field = value
            requestLayout()
        }

    private var touchDownPoint = PointF()
    var audioSpeedViewModel: ToolViewModel? = null
    private lateinit var moveSamplesController: DragController
    var gesturesListener: GesturesListener? = null

    private var leftOffset = 0

    private var trackView: SpeedTrackView? = null
    var isPlaying = false

    private lateinit var vibrator: Vibrator

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    /**
     * A detector counts as active in any state other than DEFAULT or DISABLED.
     */
    private fun gestureCanHandle(gestureDetector: GestureDetector): Boolean {
        return gestureDetector.state !== GestureDetector.GestureDetectorState.DEFAULT && gestureDetector.state !== GestureDetector.GestureDetectorState.DISABLED
    }

    private fun init() {
        // The drag controller feeds moveSamplesPanListener, and the pan detector, built for one
        // pointer and the screen density, drives that controller.
        moveSamplesController = DragController(moveSamplesPanListener)
        panGestureDetector = PanGestureDetector(1, moveSamplesController, context.resources.displayMetrics.density)

        dividerLinePaint.style = Paint.Style.STROKE
        dividerLinePaint.strokeWidth = context.resources.getDimension(R.dimen.track_bottom_divider_height)
        dividerLinePaint.color = ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)

        leftOffset = resources.getDimensionPixelOffset(R.dimen.cutter_left_offset_view_width)

        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        timeLineHeight = resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        actionBarHeight = resources.getDimensionPixelSize(R.dimen.mixer_app_bar_height)

        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }


    private fun initGestureDetectors() {
        // Clearing first keeps a repeated setup from registering the pan detector twice.
        gestureDetectorController.clearGestureDetectors()
        gestureDetectorController.addGestureDetector(panGestureDetector)
        gestureDetectorController.addFilter(DisablingGestureDetectorFilter(panGestureDetector))
    }

    fun createTrackView() {
        // Does nothing until both the model and its track are set; after that, it replaces any
        // earlier track view and repaints.
        if (audioSpeedViewModel != null && audioSpeedViewModel!!.track != null) {
            val track: MixerTrack? = audioSpeedViewModel?.track
            trackView = SpeedTrackView(context, track!!)
            invalidate()
        }
    }

    override fun onDraw(parentCanvas: Canvas) {
        super.onDraw(parentCanvas)
        // A vertical line along the left edge, the full drawer height.
        parentCanvas.drawLine(0f, 0f, 0f, drawerHeight.toFloat(), dividerLinePaint)
        trackView?.onDraw(parentCanvas, 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (audioSpeedViewModel != null) {
            // As in updateDrawerHeight, trackHeight is subtracted here. Screen 2000, timeline
            // 100, app bar 150 and track 300 give 1450 in both. Before setup, the
            // default measurement stands.
            drawerHeight = screenHeight - (trackHeight + timeLineHeight + actionBarHeight)
            setMeasuredDimension(drawerWidth, drawerHeight)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Records where the touch began, before the detectors see the event, so later
                // moves are measured from this point.
                touchDownPoint[event.x] = event.y
            }

            gestureDetectorController.onTouchEvent(event)

            // While the pan detector is active and a drag has started, an event of this action
            // code that takes the finger more than 30 pixels from the touch-down point (as
            // measured by CommonUtils.dist) returns false; every other event returns true.
            if (event.actionMasked == 2 && gestureCanHandle(panGestureDetector) && isMoving) {
                val dist: Float = CommonUtils.dist(touchDownPoint, event.x, event.y)
                if (dist > 30) {
                    return false
                }
            }

            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> {
                }
            }
        }
        return true
    }

    fun onZoomChange() {
        trackView?.onZoomChange()
    }

    fun setIsClosing() {
        trackView?.sampleView?.setIsClosing()
    }

    /**
     * Repainting is optional, so callers that update often can batch it.
     */
    fun setPlaybackMS(playbackMS: Float, invalidate: Boolean = false) {
        trackView?.setPlaybackMS(playbackMS)
        if (invalidate) {
            invalidate()
        }
    }

    fun setPlaying(isPlaying: Boolean, invalidate: Boolean) {
        this.isPlaying = isPlaying
        if (invalidate) {
            invalidate()
        }
    }

    fun setup(audioSpeedViewModel: ToolViewModel) {
        this.audioSpeedViewModel = audioSpeedViewModel
        createTrackView()
        initGestureDetectors()
        // Runs last because it needs the model already set, and it requests a layout with the new
        // height.
        updateDrawerHeight()
    }

    fun updateDrawerHeight() {
        // Uses the same formula as onMeasure; writing the result into layoutParams requires the
        // view to already have layout params.
        drawerHeight = screenHeight - (trackHeight + timeLineHeight + actionBarHeight)
        layoutParams.height = drawerHeight
        requestLayout()
    }

    /**
     * Bridges drag callbacks to gesturesListener, which may be null, and keeps isMoving in step
     * with the drag.
     */
    private val moveSamplesPanListener: DragController.Listener = object : DragController.Listener {

        override fun onEndMove() {
            isMoving = false
        }

        override fun onMove(dx: Float, dy: Float, touchX: Float, touchY: Float, xVelocity: Float) {
            gesturesListener?.onMove(dx)
        }

        override fun onStartMove(startTouchPoint: PointF?) {
            isMoving = true
            // The drag controller must pass a non-null start point, because its x is forwarded.
            gesturesListener?.onStartMove(startTouchPoint!!.x)
        }
    }


    interface GesturesListener {
        fun fitContent()
        fun onMove(dx: Float)
        fun onStartMove(touchX: Float)
        fun onTap(millis: Int)
    }

}
