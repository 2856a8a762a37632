/*
 * Hosts one CutterTrackView and lets the user drag the left or right edge of the cut selection on
 * its sample. setup() stores the view model, builds the track view from its track, registers the
 * pan detector and sizes the drawer. On each touch, ACTION_DOWN first picks the marker under the
 * finger. The event then goes to the gesture controller, whose pan detector drives DragController
 * and moveSamplesPanListener: startMoving, then move, then stopMoving. move changes the sample's
 * duration from the chosen side, reports through GesturesListener and schedules a redraw.
 * movingItem, isMoving and isPlaying are the shared state that decides whether a drag does
 * anything.
 */
package com.solvafen.beatbox.pagesredesign.tools.cutter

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
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.ToolViewModel
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.gesture.DisablingGestureDetectorFilter
import com.solvafen.beatbox.utils.gesture.DragController
import com.solvafen.beatbox.utils.gesture.GestureDetector
import com.solvafen.beatbox.utils.gesture.GestureDetectorController
import com.solvafen.beatbox.utils.gesture.PanGestureDetector

class AudioCutterTrackDrawerView : View {

    var gesturesListener: GesturesListener? = null
    var audioCutterViewModel: ToolViewModel? = null
    private lateinit var vibrator: Vibrator

    /**
     * The setter triggers a new layout because onMeasure forces this width once a view model is
     * set.
     */
    var drawerWidth: Int = 0
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Recomputed by updateDrawerHeight and onMeasure; onDraw also uses it as the length of the
     * left divider line.
     */
    var drawerHeight: Int = 0

    private var trackHeight: Int = 0
    private var timeLineHeight: Int = 0
    private var actionBarHeight: Int = 0
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0

    /**
     * Becomes true only through startMoving, which the listener calls only when a marker was hit;
     * move() and onTouchEvent read it.
     */
    var isMoving = false

    /**
     * While true, drag moves are ignored, but a drag already in progress still ends normally.
     */
    var isPlaying = false

    private var trackView: CutterTrackView? = null

    private val dividerLinePaint = Paint()
    private lateinit var moveSamplesController: DragController
    private lateinit var panGestureDetector: PanGestureDetector
    private val gestureDetectorController = GestureDetectorController()
    /**
     * Half-width in pixels of the hit band around each selection marker.
     */
    private var selectionMarkerTouchArea = 0f
    /**
     * Set on ACTION_DOWN and reset to NOTHING in stopMoving, so every new drag must start on a
     * marker again.
     */
    var movingItem = MovingMarker.NOTHING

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
     * Leaves trackView null if there is no view model or no track, so drawing and the marker hit
     * tests do nothing.
     */
    private fun createTrackView() {
        audioCutterViewModel?.track?.let {
            trackView = CutterTrackView(context, it)
            invalidate()
        }
    }


    /**
     * True only while the detector is in an active state, neither DEFAULT nor DISABLED.
     */
    private fun gestureCanHandle(gestureDetector: GestureDetector): Boolean {
        return gestureDetector.getState() !== GestureDetector.GestureDetectorState.DEFAULT && gestureDetector.getState() !== GestureDetector.GestureDetectorState.DISABLED
    }

    private fun getCuttingSample(): MixerTrackSample {
        return trackView?.sampleView?.sample!!
    }

    /**
     * Finger position at ACTION_DOWN, used by onTouchEvent for its 30 px distance check.
     */
    private val touchDownPoint = PointF()
    /**
     * The left marker is tested first, so when both hit bands overlap on a short selection, the
     * left one wins. If neither band is hit, movingItem stays as it was.
     */
    private fun handleTouchDown(x: Float, y: Float) {
        val sample = trackView?.sampleView?.sample
        if (isTouchOnSelectionLeftMarker(sample, x, y)) {
            movingItem = MovingMarker.LEFT_MARKER
        } else if (isTouchOnSelectionRightMarker(sample, x, y)) {
            movingItem = MovingMarker.RIGHT_MARKER
        }
    }

    /**
     * Runs from every constructor body, after the property initializers, so moveSamplesPanListener
     * already exists when it is wrapped in the DragController.
     */
    private fun init() {
        moveSamplesController = DragController(moveSamplesPanListener)
        panGestureDetector = PanGestureDetector(1,
                moveSamplesController,
                context.resources.displayMetrics.density
        )
        dividerLinePaint.style = Paint.Style.STROKE
        dividerLinePaint.strokeWidth = context.resources.getDimension(R.dimen.track_bottom_divider_height)
        dividerLinePaint.color = ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)
        selectionMarkerTouchArea = context.resources.getDimension(R.dimen.cutter_selection_marker_touch_area)
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        timeLineHeight = resources.getDimensionPixelSize(R.dimen.mixer_time_line_height)
        actionBarHeight = resources.getDimensionPixelSize(R.dimen.mixer_app_bar_height)

        // Screen size is read once; only the drawer height calculation uses screenHeight.
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels

        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }


    /**
     * Clearing first keeps a repeated setup() from registering the pan detector twice.
     */
    private fun initGestureDetectors() {
        gestureDetectorController.clearGestureDetectors()
        gestureDetectorController.addGestureDetector(panGestureDetector)
        gestureDetectorController.addFilter(DisablingGestureDetectorFilter(panGestureDetector))
    }

    /**
     * Hit when x is within selectionMarkerTouchArea of the selection start and y lies between the
     * view's top and trackHeight. For example, with start 200 and area 24, x can be from 176 to
     * 224.
     */
    private fun isTouchOnSelectionLeftMarker(sample: MixerTrackSample?, x: Float, y: Float): Boolean {
        if (sample == null)
            return false
        val trackY = top
        val trackHeight = trackHeight
        val startXPX = sample.getStartPositionWithStartOffsetPX()
        return (x >= startXPX - selectionMarkerTouchArea
                && x <= startXPX + selectionMarkerTouchArea
                && y >= trackY && y <= trackHeight)
    }

    /**
     * Same test as the left marker, centred on the selection end position.
     */
    private fun isTouchOnSelectionRightMarker(sample: MixerTrackSample?, x: Float, y: Float): Boolean {
        if (sample == null)
            return false

        val trackY = top
        val trackHeight = trackHeight
        val startXPX = sample.getEndPositionWithOffsetPX()
        return (x >= startXPX - selectionMarkerTouchArea
                && x <= startXPX + selectionMarkerTouchArea
                && y >= trackY && y <= trackHeight)
    }

    /**
     * A drag starts moving only if ACTION_DOWN chose a marker, moves only while moving and not
     * playing, and always ends through stopMoving.
     */
    private val moveSamplesPanListener: DragController.Listener = object : DragController.Listener {
        override fun onStartMove(touchPoint: PointF?) {
            if (movingItem != MovingMarker.NOTHING)
                startMoving()
        }

        override fun onMove(dx: Float, dy: Float, x: Float, y: Float, xVelocity: Float) {
            if (isMoving && !isPlaying)
                move(dx, xVelocity)
        }

        override fun onEndMove() {
            stopMoving()
        }
    }


    fun startMoving() {
        isMoving = true
        reDrawView()
    }

    /**
     * Runs on every drag end, so onEndMove is reported even when no marker was moved.
     */
    fun stopMoving() {
        isMoving = false
        movingItem = MovingMarker.NOTHING
        gesturesListener?.onEndMove()
    }

    /**
     * Small jitter is dropped: dx from -0.5 to 0.5 with speed under 400 returns early. For
     * example, dx 0.3 at speed 100 is ignored, while dx 0.3 at speed 500 is applied.
     */
    fun move(dx: Float, xVelocity: Float) {
        when (movingItem) {
            MovingMarker.LEFT_MARKER -> {
                if (dx <= 0.5 && dx >= -0.5 && Math.abs(xVelocity) < 400) {
                    return
                }
                getCuttingSample().changeDurationFromLeft(dx)
            }
            MovingMarker.RIGHT_MARKER -> {
                if (dx <= 0.5 && dx >= -0.5 && Math.abs(xVelocity) < 400) {
                    return
                }
                getCuttingSample().changeDurationFromRight(dx)
            }
            else -> {
            }
        }
        // Also reached when movingItem is NOTHING; only the duration change is skipped, and the
        // listener calls and redraw still run.
        gesturesListener?.fitContent()
        gesturesListener?.onMove(getCuttingSample())
        reDrawView()
    }

    fun onZoomChange() {
        trackView?.onZoomChange()
    }

    /**
     * Height is the screen height minus the track, timeline and app bar heights, e.g. 2000 - (300
     * + 100 + 150) = 1450. The view must already have layout params.
     */
    private fun updateDrawerHeight() {
        drawerHeight = screenHeight - (trackHeight + timeLineHeight + actionBarHeight)
        layoutParams.height = drawerHeight
        requestLayout()
    }

    /**
     * Draws a vertical divider at x = 0 over the full drawer height, then the track with zero
     * scroll offsets.
     */
    override fun onDraw(parentCanvas: Canvas) {
        super.onDraw(parentCanvas)

        parentCanvas.drawLine(0f, 0f, 0f, drawerHeight.toFloat(), dividerLinePaint)
        trackView?.onDraw(parentCanvas, 0, 0)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Default measurement is done first so the view always has a measured size, even when the
        // override below does not apply.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Before setup() the default measurement stands. After setup() the size is forced to
        // drawerWidth and the height updateDrawerHeight sets.
        if (audioCutterViewModel != null) {
            drawerHeight = screenHeight - (trackHeight + timeLineHeight + actionBarHeight)
            setMeasuredDimension(drawerWidth, drawerHeight)
        }
    }

    /**
     * ACTION_DOWN picks the marker before the event goes to the detectors, so movingItem is
     * already set when the pan reports its start. Returns false only for a move that the active
     * pan is handling while a marker is being dragged and the finger is more than 30 px from the
     * down point. Every other event, including a null one, returns true.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.actionMasked == MotionEvent.ACTION_DOWN) {
                touchDownPoint[it.x] = it.y
                handleTouchDown(it.x, it.y)
            }
            gestureDetectorController.onTouchEvent(event)

            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                if (gestureCanHandle(panGestureDetector)) {
                    if (isMoving && CommonUtils.dist(touchDownPoint, event.x, event.y) > 30) {
                        return false
                    }
                }
            }
        }

        return true
    }

    /**
     * Invalidation goes through SimpleExecutor's lunchOnUI rather than being called directly.
     */
    fun reDrawView() {
        SimpleExecutor.getInstance().lunchOnUI {
            invalidate()
        }
    }

    interface GesturesListener {
        fun onMove(sample: MixerTrackSample)
        fun fitContent()
        fun onEndMove()
    }

    enum class MovingMarker {
        LEFT_MARKER, RIGHT_MARKER, NOTHING
    }

    /**
     * Changes only the flag; a drag already under way is not stopped, only its further moves are
     * blocked.
     */
    fun setPlaying(playing: Boolean, invalidate: Boolean) {
        isPlaying = playing
        if (invalidate)
            invalidate()
    }

    fun setIsClosing() {
        trackView?.sampleView?.setIsClosing()
    }

    /**
     * By default the new position is only stored on the track view, and the redraw waits for the
     * next invalidate.
     */
    fun setPlaybackMS(playbackMS: Float, invalidate: Boolean = false) {
        trackView?.setPlaybackMS(playbackMS)
        if (invalidate)
            invalidate()
    }


    /**
     * Order matters: the model must be set before createTrackView reads its track and before
     * onMeasure applies the forced size. updateDrawerHeight then requests the layout. Returns the
     * new track view, or null if the model had no track.
     */
    fun setup(audioCutterViewModel: ToolViewModel): CutterTrackView? {
        this.audioCutterViewModel = audioCutterViewModel
        createTrackView()
        initGestureDetectors()
        updateDrawerHeight()
        return trackView
    }
}
