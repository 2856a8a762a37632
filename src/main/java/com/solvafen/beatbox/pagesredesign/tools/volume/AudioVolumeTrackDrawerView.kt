/*
 * Hosts the volume tool's single track in a custom view. setup takes a ToolViewModel, builds a
 * VolumeTrackView from its track, registers the pan detector and sizes the view to the screen
 * height left over after the track, time line and app bar. Touches go through a
 * GestureDetectorController holding a PanGestureDetector, whose DragController reports drags back
 * here, and the start x and horizontal deltas are forwarded to gesturesListener. Drawing paints a
 * vertical divider at x = 0 and then delegates to the track view, while playback position and zoom
 * changes are pushed down to it.
 */
package com.solvafen.beatbox.pagesredesign.tools.volume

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
import com.solvafen.beatbox.pagesredesign.tools.ToolViewModel
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.gesture.DisablingGestureDetectorFilter
import com.solvafen.beatbox.utils.gesture.DragController
import com.solvafen.beatbox.utils.gesture.GestureDetector
import com.solvafen.beatbox.utils.gesture.GestureDetectorController
import com.solvafen.beatbox.utils.gesture.PanGestureDetector

class AudioVolumeTrackDrawerView : View {
    private val dividerLinePaint = Paint()

    var drawerWidth: Int = 0
        set(value) {
            field = value
            requestLayout()
        }
    var drawerHeight: Int = 0
    var gesturesListener: AudioVolumeTrackDrawerView.GesturesListener? = null
    private val gestureDetectorController = GestureDetectorController()

    private lateinit var moveSamplesController: DragController
    private lateinit var panGestureDetector: PanGestureDetector
    private lateinit var vibrator: Vibrator

    private var trackView: VolumeTrackView? = null

    private var leftOffset = 0
    private var trackHeight = 0  //height of one track
    private var timeLineHeight = 0
    private var actionBarHeight = 0
    private var screenWidth = 0
    private var screenHeight = 0
    var isPlaying = false

    var audioVolumeViewModel: ToolViewModel? = null
    private var touchDownPoint = PointF()
    var isMoving = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init()
    }

    private fun init() {
        // The drag callbacks set isMoving, which onTouchEvent reads to decide when to stop
        // reporting moves as handled. onStartMove needs a non-null touch point because of the !!.
        val moveSamplesPanListener = object : DragController.Listener {
            override fun onStartMove(touchPoint: PointF?) {
                isMoving = true
                gesturesListener?.onStartMove(touchPoint!!.x)
            }

            override fun onEndMove() {
                isMoving = false
            }

            override fun onMove(
                dx: Float,
                dy: Float,
                touchX: Float,
                touchY: Float,
                xVelocity: Float
            ) {
                // Only the horizontal delta is passed on; dy, the touch position and the velocity
                // are dropped.
                gesturesListener?.onMove(dx)
            }
        }
        moveSamplesController = DragController(moveSamplesPanListener)
        panGestureDetector =
            PanGestureDetector(1, moveSamplesController, context.resources.displayMetrics.density)

        dividerLinePaint.style = Paint.Style.STROKE
        dividerLinePaint.strokeWidth =
            context.resources.getDimension(R.dimen.track_bottom_divider_height)
        dividerLinePaint.color =
            ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)

        // These sizes are read once. screenHeight and the three bar heights feed the drawer height
        // formula used by onMeasure and updateDrawerHeight.
        leftOffset =
            resources.getDimensionPixelOffset(R.dimen.cutter_left_offset_view_width)
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        timeLineHeight = resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        actionBarHeight = resources.getDimensionPixelSize(R.dimen.mixer_app_bar_height)
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels

        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Must run before the track appears: until then trackView is null and onMeasure keeps the
     * default measurement. The view must already have layout params, because updateDrawerHeight
     * writes to them.
     */
    fun setup(audioVolumeViewModel: ToolViewModel) {
        this.audioVolumeViewModel = audioVolumeViewModel

        createTrackView()
        initGestureDetectors()
        updateDrawerHeight()
    }

    private fun createTrackView() {
        // With no track on the view model, nothing is created and onDraw draws only the divider.
        if (audioVolumeViewModel?.track != null) {
            trackView = VolumeTrackView(context, audioVolumeViewModel!!.track!!)

            invalidate()
        }
    }

    private fun initGestureDetectors() {
        // Clearing first means repeated setup calls leave exactly one pan detector and one filter
        // registered.
        gestureDetectorController.clearGestureDetectors()
        gestureDetectorController.addGestureDetector(panGestureDetector)
        gestureDetectorController.addFilter(
            DisablingGestureDetectorFilter(
                panGestureDetector
            )
        )
    }

    /**
     * The track view always gets the new position, but a redraw happens only when update is true,
     * so callers can move the position without repainting on every call.
     */
    fun setPlaybackMS(playbackMS: Float, update: Boolean = false) {
        trackView?.setPlaybackMS(playbackMS)
        if (update) {
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        //draw divider line
        canvas.drawLine(0f, 0f, 0f, drawerHeight.toFloat(), dividerLinePaint)

        //draw track
        trackView?.onDraw(canvas, 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (audioVolumeViewModel != null) {
            // This runs only after setup, and the result matches updateDrawerHeight. For example,
            // 2000 - (200 + 100 + 150) = 1550 px.
            drawerHeight = screenHeight - (trackHeight + timeLineHeight + actionBarHeight)
            setMeasuredDimension(drawerWidth, drawerHeight)
        }
    }


    /**
     * A null event is still reported as consumed. ACTION_DOWN stores the start point before the
     * detectors run, so the distance check below measures from where the finger landed.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return true
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            touchDownPoint.set(event.x, event.y)
        }
        gestureDetectorController.onTouchEvent(event)

        //while moving further than 30px from the touch down point, stop consuming the event
        if (event.actionMasked == MotionEvent.ACTION_MOVE
            && gestureCanHandle(panGestureDetector)
            && isMoving
            && CommonUtils.dist(touchDownPoint, event.x, event.y) > 30
        ) {
            // Returning false reports the event as not handled. For example, with a start at
            // (100,100) and the pan active, a move to (131,100) is 31 px away and takes this path.
            return false
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_UP -> {
            }
            MotionEvent.ACTION_CANCEL -> {
            }
        }

        return true
    }

    /**
     * A detector counts as handling a gesture in any state other than DEFAULT or DISABLED.
     */
    private fun gestureCanHandle(gestureDetector: GestureDetector): Boolean {
        return gestureDetector.state != GestureDetector.GestureDetectorState.DEFAULT
                && gestureDetector.state != GestureDetector.GestureDetectorState.DISABLED
    }

    fun onZoomChange() {
        trackView?.onZoomChange()
    }

    /**
     * Reaches the sample view through the track view, so nothing happens before setup has created
     * it.
     */
    fun setIsClosing() {
        trackView?.sampleView?.setIsClosing()
    }

    /**
     * Only stores the flag. As with setPlaybackMS, repainting is left to the update argument.
     */
    fun setPlaying(playing: Boolean, update: Boolean) {
        isPlaying = playing
        if (update) {
            invalidate()
        }
    }

    fun updateDrawerHeight() {
        drawerHeight = screenHeight - (trackHeight + timeLineHeight + actionBarHeight)
        val params = layoutParams
        params.height = drawerHeight
        requestLayout()
    }

    interface GesturesListener {
        fun onTap(millis: Int)

        fun fitContent()

        fun onStartMove(touchX:Float)

        fun onMove(dx:Float)
    }
}
