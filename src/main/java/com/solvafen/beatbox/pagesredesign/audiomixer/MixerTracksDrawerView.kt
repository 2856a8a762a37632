/*
 * A custom View that draws the mixer's tracks and their samples, and turns touches into taps,
 * pinch-zooms and drags that select, move, trim and drop samples. setup() builds one
 * MixerTrackView per view-model track and registers the gesture detectors. After that,
 * onTouchEvent feeds every event to a GestureDetectorController whose filters let an active pinch
 * or pan shut out the other detectors. Samples being moved or newly added sit in
 * draggingSampleViews and are drawn above the tracks while hasOnTopSamples is set. moveSamples
 * shifts them, checkForAutoDropNearSample snaps them to nearby sample edges, and stopMovingSamples
 * or dropSamples puts them back into tracks. Selection, scrolling, zoom and overlay changes are
 * reported to the host through GesturesListener.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Vibrator
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.extentions.makeVibration
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity.Companion.MIXER_TRACK_HEIGHT
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.gesture.DisablingGestureDetectorFilter
import com.solvafen.beatbox.utils.gesture.DragController
import com.solvafen.beatbox.utils.gesture.GestureDetector
import com.solvafen.beatbox.utils.gesture.GestureDetectorController
import com.solvafen.beatbox.utils.gesture.PanGestureDetector
import com.solvafen.beatbox.utils.gesture.PinchGestureDetector
import com.solvafen.beatbox.utils.gesture.TapGestureDetector
import com.solvafen.beatbox.utils.gesture.ZoomController
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

import java.math.BigDecimal

/**
 * Implements AddSampleListener so that new samples arrive through onAddSample and onAddSamples and
 * go straight into the dragging overlay or into a track.
 */
class MixerTracksDrawerView : View, AddSampleListener {

    /**
     * True while the dragged group or a trimmed edge is snapped to another sample's edge.
     * checkForAutoDropNearSample sets it. It is cleared once the buffered drag passes the snap
     * radius, and on drop, cancel or end of cutting.
     */
    private var isAutoDropped = false
    /**
     * Timeline position in ms of the edge that was snapped to. onDraw turns it into pixels to draw
     * the auto-drop indicator line.
     */
    private var autoDropPositionMS = 0
    /**
     * While snapped, horizontal deltas are summed here instead of moving anything. When the sum's
     * magnitude passes the snap radius, the whole sum is applied as one move and the buffer is
     * reset to 0.
     */
    private var bufferedDraggingX = 0f

    /**
     * Recomputed on every read, so the auto-drop line follows zoom changes without storing a pixel
     * value.
     */
    private val autoDropPositionPX: Int
        get() = TimeLineConstants.milliSecsToPixels(autoDropPositionMS)

    /**
     * Leftmost start, including start offset, of the dragging group in pixels. It reads element 0
     * first, so it must only be read while draggingSampleViews is non-empty.
     */
    private val draggingContentStartPositionX: Float
        get() {
            var start = draggingSampleViews[0].sample.getStartPositionWithStartOffsetPX()
            draggingSampleViews.forEach {
                if (it.sample.getStartPositionWithStartOffsetPX() < start) {
                    start = it.sample.getStartPositionWithStartOffsetPX()
                }
            }
            return start
        }

    /**
     * Rightmost end, including offset, of the dragging group in pixels, or 0 when nothing is
     * dragged. moveSamples compares it with drawerWidth to decide when to ask for more content
     * width.
     */
    val draggingContentEndPositionX: Float
        get() {
            var endPositionX = 0f
            if (draggingSampleViews.isEmpty()) {
                return endPositionX
            }
            draggingSampleViews.forEach {
                if (it.sample.getEndPositionWithOffsetPX() > endPositionX) {
                    endPositionX = it.sample.getEndPositionWithOffsetPX()
                }
            }
            return endPositionX

        }

    /**
     * Top Y of the dragging group: the smallest parent track index times MIXER_TRACK_HEIGHT, plus
     * draggingOffsetY. For example, samples on tracks 2 and 4 with height 100 and offset 30 give
     * 230. With no samples, or a first sample without a parent, draggingOffsetY alone is the
     * absolute top.
     */
    private val draggingContentTopPositionY: Float
        get() {
            var start = 0f
            if (draggingSampleViews.isEmpty() || !draggingSampleViews.first().sample.hasParent) {
                return start + draggingOffsetY
            }
            start = draggingSampleViews.first().sample.parentTrackIndex * MIXER_TRACK_HEIGHT.toFloat()
            draggingSampleViews.forEach {
                if (it.sample.parentTrackIndex * MIXER_TRACK_HEIGHT.toFloat() < start) {
                    start = it.sample.parentTrackIndex * MIXER_TRACK_HEIGHT.toFloat()
                }
            }
            return start + draggingOffsetY
        }

    /**
     * Bottom Y of the dragging group: one track height below the lowest track in use, plus
     * draggingOffsetY. For example, tracks 2 and 4 with height 100 give 500 plus the offset. It
     * falls back to the offset alone under the same conditions as the top getter.
     */
    private val draggingContentBottomPositionY: Float
        get() {
            var okButtonY = 0f
            if (!draggingSampleViews.isEmpty() && draggingSampleViews.first().sample.hasParent) {
                draggingSampleViews.forEach {
                    val currentTrackOffsetY = it.sample.parentTrackIndex * MIXER_TRACK_HEIGHT
                    if (MIXER_TRACK_HEIGHT + currentTrackOffsetY > okButtonY) {
                        okButtonY = MIXER_TRACK_HEIGHT + currentTrackOffsetY.toFloat()
                    }
                }
            }
            return okButtonY + draggingOffsetY
        }

    /**
     * Walks the view model's tracks and samples in order and returns the first selected sample, or
     * null. It needs audioMixerViewModel to be set, because the getter dereferences it with !!.
     */
    private val firstSelectedSample: MixerTrackSample?
        get() {
            for (track in audioMixerViewModel!!.tracks) {
                for (sample in track.samples) {
                    if (sample != null && sample.isSelected) {
                        return sample
                    }
                }
            }
            return null
        }
    /**
     * True while the dragging samples are drawn as an overlay above the tracks. While it is set,
     * onTap routes every tap to the overlay hit tests instead of the track contents.
     */
    var hasOnTopSamples: Boolean = false

    /**
     * MIXER_TRACK_HEIGHT times the track count. It is the height of the track background and of
     * the vertical drag indicator lines.
     */
    var tracksSumHeight: Int = 0

    /**
     * Horizontal space in front of the track content. The canvas is shifted by it before overlay
     * samples are drawn, and it is subtracted from scrollOffsetX to get the first drawn content X.
     */
    var tracksContentDrawingOffset = 0f


    var isGroupSelection = false
        set(groupSelection) {
            field = groupSelection
            if (!groupSelection) {
                val firstSelectedSample = firstSelectedSample
                if (firstSelectedSample != null) {
                    unSelectAllSamples(true)
                    firstSelectedSample.isSelected = true
                    if (gesturesListener != null) {
                        gesturesListener!!.selectSample(firstSelectedSample, false)
                    }
                    invalidate()
                }
            }
        }


    /**
     * Vertical shift applied to the dragging sample views. For samples that have a parent track it
     * is relative to that track's top. For samples without one it is their absolute top.
     */
    var draggingOffsetY: Float = 0f

    var isMovingEdges: Boolean = false

    /**
     * Created by indicateNewAddedTrack. Each animation frame only invalidates the view.
     */
    var newTrackAddedIndicationAnimation: ValueAnimator? = null

    private var dragVerticalIndicatorColor: Int = 0
    private var dragVerticalAutoDropIndicatorColor: Int = 0
    private val dragVerticalLineIndicatorPaint = Paint()
    private val dividerLinePaint = Paint()
    private val bgColorPaint = Paint()
    private val addTrackTextPaint = TextPaint()
    private val lockBtnBgPaint = Paint()
    private var draggingMaskBlackColor: Int = 0

    /**
     * Drawn at the top right of the visible window while the overlay is shown and no drag is
     * running. onTap hit-tests it with !!, so init must have loaded it.
     */
    private var cancelDragIcon: Bitmap? = null
    private var cancelDragIconPadding = 0
    /**
     * Set in init to one sixth of muteSoloButtonsSize. lockButtonLeft is then the button size plus
     * twice this value; a 48 px button gives 8 and 64.
     */
    var muteSoloButtonLeft: Float = 0.toFloat()
    var lockButtonLeft: Float = 0.toFloat()
    private val trackBackgroundRect = Rect()
    private val addNewEmptyTrackRect = RectF()
    private var addnewEmptyTrackRectHeight: Float = 0.toFloat()
    private var selectionSideCircleRadius: Float = 0.toFloat()
    private var addNewTrackText: String = ""
    private var addNewTrackTextWidth: Int = 0
    private val addNewTrackTextBounds = Rect()
    private var addNewEmptyTrackButtonTopMargin: Float = 0.toFloat()

    /**
     * Display size read once in init. The visible window is assumed to be this wide, not the
     * view's own width, for hit tests, centring and auto-scroll zones.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var vibrator: Vibrator? = null

    var tracksActionButtonsRectWidth: Int = 0
    var drawerWidth: Int = 0
        set(value) {
            field = value
            requestLayout()
        }
    /**
     * Derived in onMeasure and updateDrawerHeight from the track count plus spare rows below the
     * tracks.
     */
    var drawerHeight: Int = 0
    var muteSoloButtonsSize: Int = 0
    var lockButtonsSize: Int = 0
    var audioMixerViewModel: AudioMixerViewModel? = null
    var isPlaying: Boolean = false
    var isRecording: Boolean = false
    /**
     * One view per track. The index passed at creation is the list position: i in
     * createTrackViews, the previous size in addEmptyTrack.
     */
    private val trackViews = arrayListOf<MixerTrackView>()
    private val gestureDetectorController = GestureDetectorController()
    private lateinit var zoomController: ZoomController
    private lateinit var zoomPinchGestureDetector: PinchGestureDetector
    private lateinit var panGestureDetector: PanGestureDetector
    private lateinit var tapGestureDetector: TapGestureDetector
    private lateinit var moveSamplesController: DragController
    var gesturesListener: GesturesListener? = null
    var scrollOffsetX: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    var scrollOffsetY: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Rebuilt at the start of every drag. It is the group that onMove moves and onEndMove drops.
     */
    var selectedSampleViews: ArrayList<MixerTrackSampleView> = arrayListOf()
    /**
     * Samples currently floating in the overlay, either being dragged or just added and waiting
     * for a drop.
     */
    private var draggingSampleViews: ArrayList<MixerTrackSampleView> = arrayListOf()
    /**
     * Start positions in ms keyed by sample id, recorded when a drag starts and the map is empty.
     * A later drag start in the same overlay session therefore keeps the first values. The cancel
     * tap restores from it; drop and cancel clear it.
     */
    private val draggingSamplesInitialPositions = mutableMapOf<String, Int>()

    /**
     * Edge returned by touchedSide when a drag began. A value above 0 means an edge was grabbed.
     * It is compared with LEFT_SIDE and RIGHT_SIDE while cutting.
     */
    var touchSide: Int = 0
    var isCutting = false
    var isDragging = false

    /**
     * Time of the last snap, used to vibrate only when more than 300 ms have passed since the
     * previous one.
     */
    private var lastAutoDropTime = 0L

    /**
     * Selected sample under the finger at drag start, and its track when the sample's parent index
     * is in range.
     */
    var touchHolderSampleView: MixerTrackSampleView? = null
    var touchHolderTrackView: MixerTrackView? = null
    private val previousTouch = PointF()
    private val touchDownPoint = PointF()
    /**
     * Latest raw screen position of the pointer. autoScrollRunnable compares it with the screen
     * edges.
     */
    private val touchRawDownPoint = PointF(0f, 0f)
    /**
     * Widths in pixels of the auto-scroll edge zones and of their faster inner zones.
     */
    private var autoScrollOffset = 0
    private var fastAutoScrollOffset = 0
    private val touchRawPreviousDownPoint = PointF()

    var mixerTrackViewListener: MixerTrackView.TrackViewListener? = null

    private var zoomControllerListener: ZoomController.Listener =
        object : ZoomController.Listener {
            // The new scale is passed as a BigDecimal, and the zoom centre is made relative to the
            // visible window by subtracting scrollOffsetX.
            override fun onScale(newScale: Float, zoomCenterOffset: Int) {
                if (gesturesListener != null) {
                    gesturesListener?.zoom(
                        BigDecimal.valueOf(newScale.toDouble()),
                        zoomCenterOffset - scrollOffsetX
                    )
                }
            }

            override fun onStopScale() {
                if (gesturesListener != null) {
                    gesturesListener?.onStopZoom()
                }
            }
        }

    private val tapGestureDetectorListener = object : TapGestureDetector.Listener {
        override fun onTap(x: Float, y: Float) {
            // Taps are ignored during playback.
            if (isPlaying) {
                return
            }

            // Y where the last track ends. Taps below it hit the add-track button or empty space.
            val tracksBottom = MIXER_TRACK_HEIGHT * trackViews.size
            if (hasOnTopSamples || y >= tracksBottom) { //tap is over the overlay or below the tracks
                // Content X of the cancel icon: the right edge of the visible window minus the
                // icon width and its padding. This matches where onDraw places the bitmap.
                val cancelIconStartX =
                    (scrollOffsetX + screenWidth - cancelDragIcon!!.width - cancelDragIconPadding)
                // Same horizontal centring as the add-track text drawn in onDraw.
                val addTrackStartX =
                    (scrollOffsetX + screenWidth / 2f - addNewTrackTextBounds.width() / 2f)
                // Top of the add-track hit box: the tracks' bottom plus the button height, minus
                // half the text height. The box then extends by the top margin plus the button
                // height.
                val addNewTrackTopOffset =
                    (tracksBottom + addnewEmptyTrackRectHeight - addNewTrackTextBounds.height() / 2)

                // The cancel icon sits at Y 0 up to its bitmap height, so this box tests the top
                // strip of the visible window.
                if (x > cancelIconStartX && x < cancelIconStartX + cancelDragIcon!!.width && y > 0 && y < cancelDragIcon!!.height) { //cancel drag tap
                    updateDraggingOffsetY(0f)
                    if (!draggingSampleViews.isEmpty()) {
                        // Samples that already belonged to a track and are not copies get their
                        // recorded start positions back (0 if an id is missing), and are
                        // re-dropped through stopMovingSamples. New samples and copies are
                        // discarded with cancelMoving and removed from the overlay list.
                        if (draggingSampleViews[0].sample.hasParent && !draggingSampleViews[0].sample.isCopy) { //if not cancel add new sample
                            draggingSampleViews.forEach{
                                it.sample.startPositionMS = draggingSamplesInitialPositions[it.sample.id] ?: 0

                            }
                            stopMovingSamples(draggingSampleViews)
                        } else {
                            cancelMoving(draggingSampleViews)
                            draggingSampleViews.clear()
                            invalidate()
                        }
                    }
                } else if (x > addTrackStartX && x < addTrackStartX + addNewTrackTextWidth && y > addNewTrackTopOffset && y < addNewTrackTopOffset + addNewEmptyTrackButtonTopMargin + addnewEmptyTrackRectHeight) { //add new track tap
                    gesturesListener?.addNewTrackClick()
                } else {
                    gesturesListener?.onDummyTap()
                }
                return
            }


            // Within the track under the finger, its buttons are tried first; only then are its
            // samples hit-tested.
            for (mixerTrackView in trackViews) {
                if (mixerTrackView.isTouchInside(x, y)) {
                    // Returns true when the tap hit one of the track's buttons and was handled
                    // there.
                    val buttonsOperationResult = mixerTrackView.handleButtonClickIfCan(x, y, scrollOffsetX)
                    if (buttonsOperationResult) {
                        invalidate()
                        return
                    }

                    if (!mixerTrackView.track.isEmpty) {
                        // Reversed so that the sample drawn last, which is on top, wins the hit
                        // test.
                        for (sampleView in mixerTrackView.sampleViews
                            .asReversed()) { //traverse in back to top ordering
                            if (sampleView.isPointOnSampleContent(x.toInt(), y.toInt())) {
                                // A locked track shows a toast and ignores the tap, so nothing is
                                // selected.
                                if (mixerTrackView.track.isLocked) {
                                    Toast.makeText(context, R.string.locked, Toast.LENGTH_SHORT)
                                        .show()
                                    return
                                }

                                // A sample whose converted source file is missing is not selected.
                                // Instead the listener is asked to supply the source file.
                                if (!sampleView.sample.originalSourceConvertedFileExists()) {
                                    if (gesturesListener != null) {
                                        gesturesListener?.setSourceFile(
                                            sampleView.sample,
                                            mixerTrackView.track
                                        )
                                    }
                                } else if (sampleView.sample.isSelected) { //click on selected = unselect
                                    // The local flag changes only when the listener accepts the
                                    // change by returning true.
                                    if (gesturesListener != null && gesturesListener?.unSelectSample(
                                            sampleView.sample
                                        )!!
                                    ) {
                                        sampleView.sample.isSelected = false
                                    }
                                } else {
                                    // Outside group selection a tap replaces the selection. In
                                    // group selection it adds to it.
                                    if (!isGroupSelection) { //clear all selected samples if not in group selection
                                        unSelectAllSamples(true)
                                    }
                                    if (gesturesListener != null && gesturesListener?.selectSample(
                                            sampleView.sample,
                                            false
                                        )!!
                                    ) {
                                        sampleView.sample.isSelected = true
                                    }
                                }

                                invalidate()
                                return
                            }
                        }
                    }
                }
            }

            // The tap hit no button or sample.
            gesturesListener?.onDummyTap()
            invalidate()
        }
    }

    /**
     * Reposts itself every 10 ms while isDragging and stops once it is false. The right zone
     * scrolls 10 px, or 20 px inside the fast zone, and then calls fitContent. The left zone uses
     * 2.5 times the zone widths and only scrolls while the window is past the content offset;
     * autoScrollOffset 40 makes the left zone x < 100.
     */
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            if (isDragging) {
                if (screenWidth - touchRawDownPoint.x < autoScrollOffset) { //auto right scroll
                    if (screenWidth - touchRawDownPoint.x < fastAutoScrollOffset) {
                        gesturesListener?.scrollHorizontalBy(20)
                    } else {
                        gesturesListener?.scrollHorizontalBy(10)
                    }
                    gesturesListener?.fitContent()
                } else if (touchRawDownPoint.x < autoScrollOffset * 2.5 && scrollOffsetX - tracksContentDrawingOffset > 0) { //auto left scroll
                    if (touchRawDownPoint.x < fastAutoScrollOffset * 2.5) {
                        gesturesListener?.scrollHorizontalBy(-20)
                    } else {
                        gesturesListener?.scrollHorizontalBy(-10)
                    }
                }
                postDelayed(this, 10)
            }
        }
    }

    private var moveSamplesPanListener = object : DragController.Listener {
        // Requires a non-null touchPoint. Overlay samples are the group when the overlay is shown;
        // otherwise every selected sample in the tracks is.
        override fun onStartMove(touchPoint: PointF?) {
            selectedSampleViews.clear()
            touchHolderSampleView = null
            touchHolderTrackView = null

            if (hasOnTopSamples) {
                selectedSampleViews.addAll(draggingSampleViews)
            } else {
                for (track in trackViews) {
                    for (sample in track.sampleViews) {
                        if (sample.sample.isSelected) {
                            selectedSampleViews.add(sample)
                        }
                    }
                }
            }

            // The first selected sample under the finger becomes the touch holder. Its track is
            // looked up only for an in-range parent index, since samples without a parent have no
            // valid index.
            for (touchHolderCandidate in selectedSampleViews) {
                if (touchHolderCandidate.isPointInside(
                        touchPoint!!.x.toInt(),
                        touchPoint.y.toInt()
                    )
                ) {
                    touchHolderSampleView = touchHolderCandidate
                    if (touchHolderCandidate.sample.parentTrackIndex >= 0 && touchHolderCandidate.sample.parentTrackIndex < trackViews.size) {
                        touchHolderTrackView =
                            trackViews[touchHolderCandidate.sample.parentTrackIndex]
                    }
                    break
                }
            }
            // A drag that starts on a sample in a locked track shows a toast and does nothing
            // unless the samples are in the overlay.
            if (touchHolderTrackView != null && touchHolderTrackView!!.track != null && touchHolderTrackView!!.track.isLocked && touchHolderSampleView != null && !hasOnTopSamples) { //prevent locks tracks edit
                Toast.makeText(context, R.string.locked, Toast.LENGTH_SHORT).show()
                return
            }

            // While playing or recording no cut or move starts, but the selection and touch holder
            // gathered above stay set.
            if (isPlaying || isRecording) {
                return
            }

            // Grabbing an edge of an unlocked sample starts trimming instead of moving. Samples
            // already in the overlay are never trimmed.
            if (touchHolderSampleView != null && !isDragging && !hasOnTopSamples) {
                touchSide = touchHolderSampleView!!.touchedSide(
                    touchPoint!!.x.toInt(),
                    touchPoint.y.toInt()
                )
                if (touchSide > 0 && touchHolderTrackView != null && touchHolderTrackView!!.track != null && !touchHolderTrackView!!.track.isLocked) {
                    startCuttingSample(touchHolderSampleView)
                    return
                }
            }

            // The lock test reads the held sample's track, not the candidate's. A locked or null
            // track therefore skips every candidate and no move starts.
            for (sample in selectedSampleViews) {
                if (sample.isPointInside(touchPoint!!.x.toInt(), touchPoint.y.toInt())) {
                    if (touchHolderTrackView != null && (touchHolderTrackView!!.track == null || touchHolderTrackView!!.track.isLocked)) {
                        continue
                    }

                    // Auto-scroll starts together with the move and is stopped in onEndMove.
                    post(autoScrollRunnable)
                    startMovingSamples(selectedSampleViews)
                    return
                }
            }
        }

        override fun onMove(dx: Float, dy: Float, touchX: Float, touchY: Float, xVelocity: Float) {
            // Cutting moves the grabbed edge by the frame's dx.
            if (isCutting) {
                moveCuttingSampleEdge(touchHolderSampleView, touchSide, dx)
            }

            // The gesture did not start a cut or a move and no overlay is shown. The just-cleared
            // list makes stopMovingSamples return at once, so nothing moves.
            if (!hasOnTopSamples && !isDragging && !isCutting) {
                selectedSampleViews.clear()
                stopMovingSamples(selectedSampleViews) //empty click not over sample
                return
            }

            if (isDragging) {
                moveSamples(selectedSampleViews, dx, dy, true)
            }
        }

        override fun onEndMove() {
            // touchSide is reset before the cut is finished so the next drag reads its own edge.
            if (isCutting) {
                touchSide = 0
                stopCuttingSample(touchHolderSampleView)
            }
            if (isDragging) {
                // Dropping validates the group and reinserts it. Auto-scroll callbacks are removed
                // because isDragging may stay false only after a successful drop.
                stopMovingSamples(selectedSampleViews)
                removeCallbacks(autoScrollRunnable)
            }
        }
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // The pinch detector drives the zoom controller, and the pan detector drives the drag
        // controller whose listener is moveSamplesPanListener. initGestureDetectors later
        // registers these instances.
        zoomController = ZoomController(context, zoomControllerListener)
        zoomPinchGestureDetector = PinchGestureDetector(
            resources.displayMetrics.density,
            zoomController
        )
        tapGestureDetector = TapGestureDetector(tapGestureDetectorListener)
        moveSamplesController = DragController(moveSamplesPanListener)
        panGestureDetector =
            PanGestureDetector(
                1,
                moveSamplesController,
                resources.displayMetrics.density
            )

        // Two colours share one paint: the normal drag line and the auto-drop line. onDraw
        // switches the paint colour before each line.
        dragVerticalIndicatorColor = ContextCompat.getColor(context, R.color.editor_playback_line_color)
        dragVerticalAutoDropIndicatorColor = ContextCompat.getColor(context, R.color.mixer_auto_drop_indicator_color)
        dragVerticalLineIndicatorPaint.color = dragVerticalIndicatorColor
        dragVerticalLineIndicatorPaint.style = Paint.Style.STROKE
        dragVerticalLineIndicatorPaint.strokeWidth =
            resources.getDimension(R.dimen.mixer_drag_vertical_indicator_width)

        dividerLinePaint.style = Paint.Style.STROKE
        dividerLinePaint.strokeWidth = resources.getDimension(R.dimen.track_bottom_divider_height)
        dividerLinePaint.color = ContextCompat.getColor(
            context,
            R.color.mixer_workspace_dark_background_color
        )

        bgColorPaint.color = ContextCompat.getColor(context, R.color.editor_track_bg_color)
        lockBtnBgPaint.color = ContextCompat.getColor(context, R.color.lock_btn_bg_color)
        addTrackTextPaint.color = ContextCompat.getColor(context, R.color.colorAccent)
        addTrackTextPaint.textSize = resources.getDimension(R.dimen.add_empty_track_text_size)
        // The typeface is loaded from the app's assets and must exist there, or createFromAsset
        // fails.
        addTrackTextPaint.typeface =
            Typeface.createFromAsset(context.assets, "Fonts/roboto_bold.ttf")
        draggingMaskBlackColor = ContextCompat.getColor(context, R.color.dragging_black_mask)

        cancelDragIcon = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_cancel_mixer_drag_white)
        addNewTrackText = context.resources.getString(R.string.song_maker_add_line)
        // Text bounds are measured once here and reused in onDraw and onTap for centring and
        // hit-testing.
        addTrackTextPaint.getTextBounds(
            addNewTrackText,
            0,
            addNewTrackText.length,
            addNewTrackTextBounds
        )
        cancelDragIconPadding = context.resources.getDimensionPixelSize(R.dimen.cancel_drag_button_margin_end)

        selectionSideCircleRadius = context.resources.getDimension(R.dimen.mixer_sample_selection_side_circle_radius)
        addNewEmptyTrackButtonTopMargin =
            context.resources.getDimension(R.dimen.editor_add_empty_track_margin_top)
        muteSoloButtonsSize = context.resources.getDimensionPixelSize(R.dimen.edtior_track_action_button_size)
        muteSoloButtonLeft = muteSoloButtonsSize / 6f
        lockButtonsSize = context.resources.getDimensionPixelSize(R.dimen.overlay_btns_width)
        // The lock button sits after the mute/solo button with one left margin on each side.
        lockButtonLeft = muteSoloButtonsSize + muteSoloButtonLeft + muteSoloButtonLeft

        autoScrollOffset = resources.getDimensionPixelOffset(R.dimen.mixer_auto_scroll_offset)
        fastAutoScrollOffset = resources.getDimensionPixelOffset(R.dimen.mixer_fast_auto_scroll_offset)

        addnewEmptyTrackRectHeight = resources.getDimension(R.dimen.editor_add_empty_track_rect_height)
        tracksActionButtonsRectWidth = context.resources.getDimensionPixelSize(R.dimen.edtior_track_action_buttons_rect_width)
        addNewTrackTextWidth = resources.getDimensionPixelOffset(R.dimen.add_new_track_width)

        tracksContentDrawingOffset = resources.getDimension(R.dimen.tracks_action_btns_panel_offset)
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels

        // Vibrator used for short feedback when a drag snaps to another sample.
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    /**
     * Stores the offset and pushes it into every dragging view so that each one draws shifted by
     * the same amount.
     */
    private fun updateDraggingOffsetY(draggingOffsetY: Float) {
        this.draggingOffsetY = draggingOffsetY
        for (sampleView in draggingSampleViews) {
            sampleView.updateDrawingOffsetsY(draggingOffsetY)
        }
    }

    /**
     * First resets the drag state of every track and marks each sample as droppable. Then every
     * track is asked about every sample, without stopping at the first that accepts. The result is
     * true only if each sample is accepted by at least one track; an empty list returns true.
     */
    private fun canDropSamples(
        samplesViews: List<MixerTrackSampleView>
    ): Boolean {
        trackViews.forEach { it.resetDraggingSettings() }

        samplesViews.forEach {
            it.canDropInTrack = true
        }

        var canDropAll = true
        samplesViews.forEach {
            var canDrop = false
            trackViews.forEach { mixerTrackView ->
                if (mixerTrackView.canDropSampleInTrack(it,true)) {
                    canDrop = true
                }
            }

            if (!canDrop) {
                canDropAll = false
            }
        }


        return canDropAll
    }

    /**
     * The snap radius in ms is 50 divided by the timeline zoom, so zoom 2 gives 25 ms. The snap
     * state is cleared first, and nothing snaps while any sample is marked as not droppable.
     */
    private fun checkForAutoDropNearSample(
        samplesViews: List<MixerTrackSampleView>,
        actionForDrop: (dx: Int) -> Unit
    ) { //dx in ms
        val radius = 50f / TimeLineConstants.getTimeLineZoom()

        isAutoDropped = false
        autoDropPositionMS = 0

        if (samplesViews.any { !it.canDropInTrack }) { //no auto drop while any sample can't be dropped
            return
        }

        // Each dragged sample is compared with every other sample that is neither dragging nor
        // cutting, including each of its repeats from 0 through repeatCount.
        for (sampleView in samplesViews) {
            val sourcePositionY = sampleView.getPositionY()
            val sourcePositionX = sampleView.sample.startPositionWithStartOffsetMS
            val sourceEndPositionX = sampleView.sample.endPositionWithOffsetMS

            for (trackView in trackViews) {
                val trackYOffset = trackView.track.index * MIXER_TRACK_HEIGHT

                for (otherSampleView in trackView.sampleViews) {
                    if (otherSampleView.isDragging || otherSampleView.isCutting) {
                        continue
                    }
                    val otherSample = otherSampleView.sample

                    for (i in 0..otherSample.repeatCount) {
                        val start = otherSample.getStartPositionWithOffsetMSForRepeat(i)
                        val end = otherSample.getEndPositionWithOffsetMSForRepeat(i)
                        var dx = 0

                        // A drag tests both edges of the source. A cut tests only the grabbed
                        // edge: LEFT_SIDE the start, RIGHT_SIDE the end. For example, a source
                        // start of 1020 and another sample's end of 1000 with radius 25 give dx
                        // -20 and a snap at 1000.
                        if ((sourcePositionX >= start - radius && sourcePositionX <= start + radius) && (isDragging || isCutting && touchSide == MixerTrackSampleView.LEFT_SIDE)) { //check source start to other start
                            dx = start - sourcePositionX
                            autoDropPositionMS = start
                            isAutoDropped = true
                        } else if ((sourcePositionX >= end - radius && sourcePositionX <= end + radius) && (isDragging || isCutting && touchSide == MixerTrackSampleView.LEFT_SIDE)) { //check source start to other end
                            dx = end - sourcePositionX
                            autoDropPositionMS = end
                            isAutoDropped = true
                        } else if ((sourceEndPositionX >= start - radius && sourceEndPositionX <= start + radius) && (isDragging || isCutting && touchSide == MixerTrackSampleView.RIGHT_SIDE)) { //check source end to other start
                            dx = start - sourceEndPositionX
                            autoDropPositionMS = start
                            isAutoDropped = true
                        } else if ((sourceEndPositionX >= end - radius && sourceEndPositionX <= end + radius) && (isDragging || isCutting && touchSide == MixerTrackSampleView.RIGHT_SIDE)) { //check source end to other end
                            dx = end - sourceEndPositionX
                            autoDropPositionMS = end
                            isAutoDropped = true
                        }

                        // dx in ms is handed to the caller, which applies it to start positions or
                        // trim offsets.
                        if (isAutoDropped) {
                            actionForDrop(dx)
                            if (System.currentTimeMillis() - lastAutoDropTime > 300) { //fluent feedback
                                vibrator?.makeVibration(30)
                            }
                            lastAutoDropTime = System.currentTimeMillis()
                            break
                        }
                    }
                }
            }
        }
    }

    fun addEmptyTrack(track: MixerTrack) {
        // The new view gets the current list size as its index. All views are then updated,
        // because isSingleTrack is true only when exactly one track exists.
        val trackView = MixerTrackView(context, track, trackViews.size)
        trackView.trackListener = mixerTrackViewListener
        trackViews.add(trackView)

        for (mixerTrackView in trackViews) {
            mixerTrackView.isSingleTrack = (trackViews.size == 1)
        }

        updateDrawerHeight()
        indicateNewAddedTrack()
        invalidate()
    }

    fun indicateNewAddedTrack() {
        // The animation runs from 0 to 1 and reverses, three repeats after the first pass. It is
        // only created here; each update redraws the view.
        newTrackAddedIndicationAnimation = ValueAnimator.ofFloat(0f, 1f)
        newTrackAddedIndicationAnimation?.repeatCount = 3
        newTrackAddedIndicationAnimation?.repeatMode = ValueAnimator.REVERSE
        newTrackAddedIndicationAnimation?.addUpdateListener {
            invalidate()
        }
    }

    override fun onAddSample(addingSample: MixerTrackSample, initialDraggingY: Float, snapToNearestTrack: Boolean) {
        // Samples with zero real duration are ignored.
        if (addingSample.originalSampleRealDurationMS == 0) {
            return
        }

        var isAddedToTrack = addingSample.hasParent
        val sampleView = MixerTrackSampleView(context, addingSample)

        // With snapping, the sample goes to the first track that is empty or accepts it without
        // marking drop state.
        if (!isAddedToTrack && snapToNearestTrack) {
            for (i in 0 until trackViews.size) {
                val trackView = trackViews[i]
                if (trackView.track.isEmpty) {
                    isAddedToTrack = true
                } else if (trackView.canDropSampleInTrack(sampleView,false)) {
                    isAddedToTrack = true
                }
                if (isAddedToTrack) {
                    addingSample.parentTrackIndex = i
                    break
                }
            }
        }

        unSelectAllSamples(false)
        draggingSampleViews.clear()
        draggingSampleViews.add(sampleView)
        // A valid track receives the view directly. dropSamples then removes it from its parent
        // track and reinserts it into whichever track contains it, which also sets the selection
        // and listener state.
        if (isAddedToTrack && addingSample.parentTrackIndex >= 0 && addingSample.parentTrackIndex < trackViews.size) {
            updateDraggingOffsetY(0f)
            trackViews[addingSample.parentTrackIndex].addSample(sampleView)

            canDropSamples(draggingSampleViews)
            dropSamples(draggingSampleViews)
        } else {
            // Otherwise the sample floats in the overlay at initialDraggingY. Its canDropInTrack
            // is set to false after the check, which keeps checkForAutoDropNearSample from
            // snapping until a later canDropSamples call resets it.
            hasOnTopSamples = true
            updateDraggingOffsetY(initialDraggingY)
            if (gesturesListener != null) {
                gesturesListener?.updateOverlay(true)
            }
            canDropSamples(draggingSampleViews)
            sampleView.canDropInTrack = false
            draggingSampleViews.forEach {
                it.isDragging = true
            }
        }
        audioMixerViewModel?.orderSamples()
        gesturesListener?.selectSample(addingSample, false)

        invalidate()
    }

    override fun onAddSamples(samples: List<MixerTrackSample>, initialDraggingY: Float, drop: Boolean) {
        // Every new sample goes into the overlay and is selected. It is dropped at once only when
        // drop is true; otherwise it waits for a drag or the cancel tap.
        unSelectAllSamples(false)
        draggingSampleViews.clear()
        hasOnTopSamples = true
        samples.forEach {
            val sampleView = MixerTrackSampleView(context, it)
            draggingSampleViews.add(sampleView)
            gesturesListener?.selectSample(it, false)
        }
        updateDraggingOffsetY(initialDraggingY)

        canDropSamples(draggingSampleViews)
        if (drop) {
            dropSamples(draggingSampleViews)
        }

        invalidate()
    }

    fun removeTrack(index: Int) {
        // Only the view is removed. The single-track flags and the drawer height are recomputed
        // from the new count.
        trackViews.removeAt(index)

        for (mixerTrackView in trackViews) {
            mixerTrackView.isSingleTrack = (trackViews.size == 1)
        }

        updateDrawerHeight()
        invalidate()
    }

    fun setIsClosing() {
        // Forwards the closing state to every sample view in every track. Overlay samples are not
        // included.
        for (track in trackViews) {
            for (sample in track.sampleViews) {
                sample.setIsClosing()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // A null event is reported as consumed.
        if (event == null) {
            return true
        }

        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            // On touch down the parent stops scrolling so that this view can decide first. Indexed
            // assignment on a PointF calls set(x, y).
            if (gesturesListener != null) {
                gesturesListener?.allowScrolls(false)
            }
            previousTouch[event.x] = event.y
            touchDownPoint[event.x] = event.y
        }

        gestureDetectorController.onTouchEvent(event)

        // After more than 30 px of movement with no tap or pinch active, and no pan driving a drag
        // or cut, scrolling is handed back to the parent. Returning false lets the container
        // scroll instead.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && !gestureCanHandle(tapGestureDetector) && !gestureCanHandle(zoomPinchGestureDetector) && (!gestureCanHandle(panGestureDetector) || !(isDragging || isCutting)) && CommonUtils.dist(
                touchDownPoint, event.x, event.y) > 30) {
            if (gesturesListener != null) {
                gesturesListener?.allowScrolls(true)
            }
            return false // need for allow scroll
        }

        previousTouch[event.x] = event.y
        // The previous raw point is kept before the new raw point is stored. autoScrollRunnable
        // reads touchRawDownPoint.
        touchRawPreviousDownPoint[touchRawDownPoint.x] = touchRawDownPoint.y
        touchRawDownPoint[event.rawX] = event.rawY

        // Parent scrolling is allowed again when the gesture ends.
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            if (gesturesListener != null) {
                gesturesListener?.allowScrolls(true)
            }
        }

        return true
    }

    private fun createTrackViews() {
        // Rebuilds the views from the view model, which must be set. View index i matches the
        // track's position.
        val audioMixerViewModel = audioMixerViewModel
        trackViews.clear()

        val tracks = audioMixerViewModel!!.tracks
        for (i in tracks.indices) {
            val trackView = MixerTrackView(context, tracks[i], i)
            trackView.trackListener = mixerTrackViewListener
            trackView.isSingleTrack = (tracks.size == 1)
            trackViews.add(trackView)
        }

        invalidate()
    }

    private fun initGestureDetectors() {
        // Detectors are cleared first so a repeated setup does not register them twice.
        gestureDetectorController.clearGestureDetectors()

        gestureDetectorController.addGestureDetector(zoomPinchGestureDetector)
        gestureDetectorController.addGestureDetector(panGestureDetector)
        gestureDetectorController.addGestureDetector(tapGestureDetector)

        // Registered as disabling filters: an active pinch is paired with tap and pan, and an
        // active pan with tap and pinch.
        gestureDetectorController.addFilter(
            DisablingGestureDetectorFilter(
                zoomPinchGestureDetector,
                *arrayOf<GestureDetector>(
                    tapGestureDetector,
                    panGestureDetector
                )
            )
        )
        gestureDetectorController.addFilter(
            DisablingGestureDetectorFilter(
                panGestureDetector,
                *arrayOf<GestureDetector>(
                    tapGestureDetector,
                    zoomPinchGestureDetector
                )
            )
        )
    }

    private fun gestureCanHandle(gestureDetector: GestureDetector): Boolean {
        // True when the detector has left DEFAULT and is not DISABLED, meaning it is tracking or
        // handling a gesture.
        return gestureDetector.state != GestureDetector.GestureDetectorState.DEFAULT && gestureDetector.state != GestureDetector.GestureDetectorState.DISABLED
    }

    fun onZoomChange() {
        for (trackView in trackViews) {
            trackView.onZoomChange()
        }

        // Overlay samples belong to no track view, so they are updated here separately.
        for (sampleView in draggingSampleViews) {
            sampleView.onZoomChange()
        }
    }

    fun reComputeSampleGains(sample: MixerTrackSample) {
        // Matches views by sample id, so every view whose sample has that id recomputes its gains.
        for (track in trackViews) {
            for (sampleView in track.sampleViews) {
                if (sampleView.sample.id == sample.id) {
                    sampleView.updateGains()
                }
            }
        }

        invalidate()
    }

    fun setPlaybackMS(milliSeconds: Float, needInvalidate: Boolean = false) {
        for (trackView in trackViews) {
            trackView.setPlaybackMS(milliSeconds.toFloat())
        }

        // Redraw is optional so that frequent playback updates can skip invalidation.
        if (needInvalidate) {
            invalidate()
        }
    }

    fun setPlaying(playing: Boolean, needInvalidate: Boolean) {
        isPlaying = playing
        if (needInvalidate) {
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val audioMixerViewModel = audioMixerViewModel
        if (audioMixerViewModel != null) {
            // The drawer height leaves 2 spare track rows in landscape and 6 in portrait, and
            // counts at least 3 tracks. For example, one track in portrait gives 9 track heights.
            // Without a view model, super's measurement is kept.
            val freeSpaceTracksCount =
                if (CommonUtils.isLandscape(context.resources)) 2 else 6
            drawerHeight =
                (MIXER_TRACK_HEIGHT * (freeSpaceTracksCount + Math.max(audioMixerViewModel.tracks.size, 3)))
            tracksSumHeight = MIXER_TRACK_HEIGHT * audioMixerViewModel.tracks.size

            setMeasuredDimension(drawerWidth, drawerHeight)
        }
    }

    /**
     * Order matters: the view model must be set before createTrackViews and updateDrawerHeight,
     * which dereference it. updateDrawerHeight also writes layoutParams, so the view must already
     * have layout params.
     */
    fun setup(audioMixerViewModel: AudioMixerViewModel) {
        this.audioMixerViewModel = audioMixerViewModel
        createTrackViews()
        initGestureDetectors()
        updateDrawerHeight()
    }

    fun removeSampleFromView(sample: MixerTrackSample) {
        // Samples whose parent index is out of range, such as -1, are ignored.
        if (sample.parentTrackIndex >= 0 && sample.parentTrackIndex < trackViews.size) {
            trackViews[sample.parentTrackIndex].removeSample(sample)
            invalidate()
        }
    }

    fun startMovingSamples(samplesViews: List<MixerTrackSampleView>) {
        // Initial starts are recorded only when the map is empty, so they describe the group
        // before its first move in this overlay session.
        isDragging = true
        draggingSampleViews.clear()
        draggingSampleViews.addAll(samplesViews)
        if (draggingSamplesInitialPositions.isEmpty()) {
            draggingSampleViews.forEach {
                draggingSamplesInitialPositions[it.sample.id!!] = it.sample.originalSampleStartPositionMS
            }
        }
        hasOnTopSamples = true
        if (gesturesListener != null) {
            gesturesListener?.updateOverlay(true)
        }
        samplesViews.forEach {
            it.isDragging = true
        }

        invalidate()
    }

    fun stopMovingSamples(samplesViews: List<MixerTrackSampleView>) {
        // An empty list leaves all state unchanged.
        if (samplesViews.isEmpty()) {
            return
        }

        isDragging = false

        AnalyticsHelper.getInstance(context).sendEvent(if (samplesViews.size > 1) "event_mixer_drag_multiple" else "event_mixer_drag_single")

        trackViews.forEach { it.hasDraggingSampleInside = false }

        // If any sample is accepted by no track, a toast appears and the samples stay in the
        // overlay with their dragging flags set. With isDragging now false, the overlay mask and
        // cancel icon are shown.
        val canDrop = canDropSamples(samplesViews)
        if (canDrop) {
            dropSamples(samplesViews)

            if (gesturesListener != null) {
                gesturesListener?.updateOverlay(false)
            }
            samplesViews.forEach {
                it.isDragging = false
            }
        } else {
            Toast.makeText(
                context,
                R.string.locked,
                Toast.LENGTH_SHORT
            ).show()
        }

        invalidate()
    }

    fun cancelMoving(draggingSampleViews: List<MixerTrackSampleView>) {
        // Empty tracks lose solo and mute, as in dropSamples. The overlay views are left in the
        // list for the caller to clear.
        isDragging = false

        trackViews.forEach {
            it.resetDraggingSettings()
            if (it.track.isEmpty) {
                it.track.isSolo = false
                it.track.isMute = false
            }
        }

        draggingSampleViews.forEach {
            it.canDropInTrack = true
        }

        if (gesturesListener != null) {
            gesturesListener?.updateOverlay(false)
        }
        draggingSampleViews.forEach {
            it.isDragging = false
        }

        hasOnTopSamples = false
        bufferedDraggingX = 0f
        isAutoDropped = false
        autoDropPositionMS = 0
        draggingSamplesInitialPositions.clear()
    }

    private fun dropSamples(samplesViews: List<MixerTrackSampleView>) {
        // An empty list leaves all state unchanged.
        if (samplesViews.isEmpty()) {
            return
        }

        hasOnTopSamples = false

        samplesViews.forEach {
            // Each sample gets the current playback position before it rejoins a track.
            it.setPlaybackMS(audioMixerViewModel!!.playbackMS.toFloat())
        }


        // Each sample is first removed from the track whose index equals its parent index.
        for (sampleView in samplesViews) {
            for (trackView in trackViews) {
                if (sampleView.sample.parentTrackIndex == trackView.track.index) {
                    trackView.removeSample(sampleView.sample)
                    break
                }
            }
        }

        // Each sample is then added to the first track that reports the sample inside it.
        for (sampleView in samplesViews) {
            for (trackView in trackViews) {
                if (trackView.isSampleInsideTrack(sampleView)) {
                    trackView.addSample(sampleView)
                    break
                }
            }
        }

        trackViews.forEach {
            it.hasDraggingSampleInside = false
            if (it.track.isEmpty) {
                it.track.isSolo = false
                it.track.isMute = false
            }
        }

        // The view model reorders its samples after the reinsertion.
        audioMixerViewModel?.orderSamples()

        bufferedDraggingX = 0f
        isAutoDropped = false
        autoDropPositionMS = 0
        draggingSamplesInitialPositions.clear()
        updateDraggingOffsetY(0f)
        // The listener gets the first sample's hasParent as it stands after reinsertion, and the
        // group size.
        gesturesListener?.dropSamples(samplesViews[0].sample.hasParent, samplesViews.size)
    }

    fun unSelectAllSamples(unSelectForSelection: Boolean) {
        // Clears the flag on every sample in the view model and passes the argument on to the
        // listener's unSelectAll.
        for (track in audioMixerViewModel!!.tracks) {
            for (sample in track.samples) {
                if (sample != null) {
                    sample.isSelected = false
                }
            }
        }
        gesturesListener?.unSelectAll(unSelectForSelection)
    }

    fun updateDrawerHeight() {
        // Unlike onMeasure, there is no minimum of 3 tracks here: landscape with 4 tracks gives 6
        // track heights. The new height goes into layoutParams before a layout is requested.
        val freeSpaceTracksCount =
            if (CommonUtils.isLandscape(context.resources)) 2 else 6
        drawerHeight =
            MIXER_TRACK_HEIGHT * (freeSpaceTracksCount + audioMixerViewModel!!.tracks.size)
        tracksSumHeight = MIXER_TRACK_HEIGHT * audioMixerViewModel!!.tracks.size

        layoutParams.height = drawerHeight
        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // First content X to draw: the scroll offset minus the reserved offset, never below 0.
        val tracksStartXMS = Math.max(0f, scrollOffsetX - tracksContentDrawingOffset)

        if (!trackViews.isEmpty()) {
            // The background spans the visible width plus the reserved offset, from the top down
            // to the last track.
            trackBackgroundRect[Math.max(scrollOffsetX, 0), 0, Math.max(
                scrollOffsetX,
                0
            ) + screenWidth + tracksContentDrawingOffset.toInt()] = tracksSumHeight
            canvas.drawRect(trackBackgroundRect, bgColorPaint)
            val addNewTrackRectYOffset =
                MIXER_TRACK_HEIGHT * trackViews.size + addNewEmptyTrackButtonTopMargin


            // The add-track button starts after the track action buttons and sits one top margin
            // below the last track.
            addNewEmptyTrackRect[(tracksActionButtonsRectWidth + scrollOffsetX).toFloat(), addNewTrackRectYOffset, (tracksActionButtonsRectWidth + scrollOffsetX + screenWidth).toFloat()] =
                addNewTrackRectYOffset + addnewEmptyTrackRectHeight
            canvas.drawRoundRect(addNewEmptyTrackRect, 8f, 8f, bgColorPaint)

            canvas.drawText(
                addNewTrackText,
                scrollOffsetX + screenWidth / 2f - addNewTrackTextBounds.width() / 2f,
                addNewTrackRectYOffset + addnewEmptyTrackRectHeight - addNewTrackTextBounds.height() / 2,
                addTrackTextPaint
            )

            // Samples play as normal unless recording without play-while-recording.
            for (trackView in trackViews) {
                trackView.onDraw(
                    canvas,
                    tracksStartXMS.toInt(),
                    scrollOffsetX,
                    scrollOffsetY,
                    !isRecording || (isRecording && UserLocalPrefs.playWhileRecord)
                )
            }


            //draw overlay samples
            if (hasOnTopSamples) {
                // The black mask and cancel icon appear only while overlay samples wait to be
                // placed, not during an active drag.
                if (!isDragging) {
                    canvas.drawColor(draggingMaskBlackColor)

                    canvas.drawBitmap(cancelDragIcon!!,
                        scrollOffsetX.toFloat() + screenWidth - cancelDragIcon!!.width.toFloat() - cancelDragIconPadding,
                        0f, null)
                }

                // The shift lines overlay samples and indicator lines up with track content. The
                // shift is undone after drawing.
                canvas.translate(tracksContentDrawingOffset, 0f)
                for (sampleView in draggingSampleViews) {
                    sampleView.onDraw(canvas, tracksStartXMS.toInt(), scrollOffsetY, false)
                }

                // A vertical line marks the group's start. During a snap a second line in the
                // auto-drop colour marks the snapped edge.
                if (isDragging) {
                    dragVerticalLineIndicatorPaint.color = dragVerticalIndicatorColor
                    canvas.drawLine(
                        draggingContentStartPositionX,
                        0f,
                        draggingContentStartPositionX,
                        tracksSumHeight.toFloat(),
                        dragVerticalLineIndicatorPaint
                    )

                    if (isAutoDropped) {
                        dragVerticalLineIndicatorPaint.color = dragVerticalAutoDropIndicatorColor
                        canvas.drawLine(
                            autoDropPositionPX.toFloat(),
                            0f,
                            autoDropPositionPX.toFloat(),
                            tracksSumHeight.toFloat(),
                            dragVerticalLineIndicatorPaint
                        )
                    }
                }
                canvas.translate(-tracksContentDrawingOffset, 0f)
            }

            // The left action buttons are drawn after the overlay so they stay visible above it.
            for (trackView in trackViews) {
                trackView.drawLeftActions(canvas, scrollOffsetX)
            }

            // Trimming draws its own snap line, since the cut sample is not in the overlay.
            if (isCutting && isAutoDropped) {
                canvas.translate(tracksContentDrawingOffset, 0f)
                dragVerticalLineIndicatorPaint.color = dragVerticalAutoDropIndicatorColor
                canvas.drawLine(
                    autoDropPositionPX.toFloat(),
                    0f,
                    autoDropPositionPX.toFloat(),
                    tracksSumHeight.toFloat(),
                    dragVerticalLineIndicatorPaint
                )
                canvas.translate(-tracksContentDrawingOffset, 0f)
            }
        }
    }

    fun moveSamples(
        samplesViews: List<MixerTrackSampleView>,
        dx: Float,
        dy: Float,
        needCheckForDrop: Boolean
    ) {
        if (samplesViews.isEmpty()) {
            return
        }
        // Moving a group shows it as overlay content.
        if (!hasOnTopSamples) {
            hasOnTopSamples = true
        }

        //drag sample x
        run check@{
            // While snapped, deltas are buffered until they pass the radius in pixels. Until then
            // the X move is skipped, but the Y move below still runs.
            if (isAutoDropped && needCheckForDrop) {
                val radius = TimeLineConstants.milliSecsToPixels((50f / TimeLineConstants.getTimeLineZoom()).toInt())
                bufferedDraggingX += dx

                if (Math.abs(bufferedDraggingX) > radius) {
                    isAutoDropped = false
                    autoDropPositionMS = 0
                } else {
                    return@check
                }
            }
            // After a snap is released, the whole buffered sum moves the group in one step.
            var movingDx = if (bufferedDraggingX != 0f) bufferedDraggingX else dx
            bufferedDraggingX = 0f
            val displayStartPosition = draggingContentStartPositionX
            val displayEndPosition = draggingContentEndPositionX
            // The group cannot move left of 0. Moving past drawerWidth asks the host to fit the
            // content instead of clamping.
            if (displayStartPosition + dx < 0) {
                movingDx = -displayStartPosition
            } else if (displayEndPosition + dx > drawerWidth) {
                gesturesListener?.fitContent()
            }
            for (sampleView in samplesViews) {
                val realTimeLineOffset = sampleView.sample.getOriginalSampleStartPositionPX()

                // Each new start is originalSampleStartPositionMS plus the delta converted from
                // pixels to ms.
                sampleView.sample.startPositionMS =
                    (sampleView.sample.originalSampleStartPositionMS + TimeLineConstants.pixelsToMilliSecs(
                        movingDx
                    ))
            }
        }

        //drag sample y
        val displayStartPositionY = draggingContentTopPositionY
        // The group top is kept within 0 and the last track's top. For example, with 4 tracks of
        // height 100 the maximum is 300, so a top of 250 and dy 80 gives a move of 50.
        val displayEndPositionY = draggingContentBottomPositionY
        val maxOffsetY = MIXER_TRACK_HEIGHT * (trackViews.size-1)
        var movingDy = dy

        movingDy = if (displayStartPositionY + dy < 0) {
            -displayStartPositionY
        } else if (displayStartPositionY + dy > maxOffsetY) {
            maxOffsetY - displayStartPositionY
        } else {
            dy
        }

        updateDraggingOffsetY(draggingOffsetY + movingDy)

        // After a move the drop state is refreshed, and a snap is searched for only when none is
        // already active.
        if (needCheckForDrop) {
            canDropSamples(samplesViews)
            if (!isAutoDropped) {
                // The snap applies dx in ms to each original start, so the group's edge lands on
                // the other sample's edge.
                checkForAutoDropNearSample(samplesViews) { dx ->
                    updateDraggingOffsetY(draggingOffsetY)

                    for (sampleView in samplesViews) {
                        sampleView.sample.startPositionMS = (sampleView.sample.originalSampleStartPositionMS + dx)
                    }
                }
            }
        }

        invalidate()
    }

    @Suppress("NAME_SHADOWING")
    fun moveCuttingSampleEdge(
        sampleView: MixerTrackSampleView?,
        touchSide: Int,
        dx: Float
    ) {
        var dx = dx
        if (sampleView == null) {
            return
        }
        // The same snap buffering as in moveSamples: deltas are held until they pass the radius,
        // and nothing changes until then.
        if (isAutoDropped) {
            val radius = TimeLineConstants.milliSecsToPixels((50f / TimeLineConstants.getTimeLineZoom()).toInt())
            bufferedDraggingX += dx

            if (Math.abs(bufferedDraggingX) > radius) {
                isAutoDropped = false
                autoDropPositionMS = 0
            } else {
                return
            }
        }
        dx = if (bufferedDraggingX != 0f) bufferedDraggingX else dx
        bufferedDraggingX = 0f
        // The left edge changes the start offset by the converted delta. The right edge passes the
        // negated delta to the end offset, so a rightward drag gives a negative value.
        if (touchSide == MixerTrackSampleView.LEFT_SIDE) {
            sampleView.sample.changeStartOffset(TimeLineConstants.pixelsToMilliSecs(dx))
            if (!isAutoDropped) {
                // A snapped left edge applies dx to the start offset directly.
                checkForAutoDropNearSample(listOf(sampleView)) { dx ->
                    sampleView.sample.changeStartOffset(dx)
                    invalidate()
                }
            }

            invalidate()
        } else if (touchSide == MixerTrackSampleView.RIGHT_SIDE) {
            sampleView.sample.changeEndOffset(-TimeLineConstants.pixelsToMilliSecs(dx))
            if (!isAutoDropped) {
                // A snapped right edge applies dx negated, matching the sign used for manual
                // right-edge moves.
                checkForAutoDropNearSample(listOf(sampleView)) { dx ->
                    sampleView.sample.changeEndOffset(-dx)
                    invalidate()
                }
            }

            invalidate()
        }
    }

    fun startCuttingSample(sampleView: MixerTrackSampleView?) {
        // Sets the view-wide and per-sample cutting flags and tells the listener. onMove then
        // routes deltas to moveCuttingSampleEdge.
        isCutting = true
        if (gesturesListener != null) {
            gesturesListener!!.startCutting()
        }
        sampleView?.isCutting = true

        invalidate()
    }

    fun stopCuttingSample(sampleView: MixerTrackSampleView?) {
        // Also clears the snap buffer and flag so that the next cut or drag starts unsnapped.
        isCutting = false
        if (gesturesListener != null) {
            gesturesListener!!.stopCutting()
        }
        bufferedDraggingX = 0f
        isAutoDropped = false
        sampleView?.isCutting = false

        invalidate()
    }

    fun stopRecord() {
        // Recording blocks drag starts in onStartMove and changes the playback flag passed to
        // track drawing.
        isRecording = false
        invalidate()
    }

    fun startRecord() {
        isRecording = true
        invalidate()
    }

    /**
     * Implemented by the host. selectSample and unSelectSample return whether the change was
     * accepted; this view updates a sample's flag only when they return true.
     */
    interface GesturesListener {
        fun allowScrolls(allow: Boolean)
        fun scrollHorizontalBy(dx: Int)
        fun selectSample(sample: MixerTrackSample, openSampleTools: Boolean): Boolean
        fun unSelectSample(sample: MixerTrackSample): Boolean
        fun zoom(scaleK: BigDecimal, zoomCenterOffsetX: Int)
        fun onStopZoom()
        fun onDummyTap()
        fun updateOverlay(showOverlay: Boolean)
        fun unSelectAll(withStraightUnselect: Boolean)
        fun setSourceFile(sample: MixerTrackSample, track: MixerTrack)
        fun startCutting()
        fun stopCutting()
        fun dropWithError()
        fun dropSamples(showTrackTools: Boolean, allDroppedFilesCount: Int)
        fun addNewTrackClick()
        fun fitContent()
    }

}
