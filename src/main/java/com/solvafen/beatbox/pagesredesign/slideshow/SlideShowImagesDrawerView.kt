/*
 * A horizontal drawer view for a slideshow's image track that runs raw touches through pinch, pan
 * and tap detectors and decides when the parent may scroll again. setup stores the view model,
 * builds a SlideShowImageTrackView from its imagesTrack and registers the detectors, so it must
 * run before gestures are recognised. The host sets the width through setDrawerWidth and the
 * horizontal scroll through setScrollOffsetX. The scroll and leftOffset, half the screen width,
 * turn pinch centres into offsets for the host. Play position and zoom changes are passed on to
 * the track view.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSampleView
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImageSample
import com.solvafen.beatbox.pagesredesign.slideshow.trackviews.SlideShowImageTrackView
import com.solvafen.beatbox.pagesredesign.slideshow.trackviews.SlideShowImageTrackView.TrackViewListener
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.gesture.DisablingGestureDetectorFilter
import com.solvafen.beatbox.utils.gesture.DragController
import com.solvafen.beatbox.utils.gesture.GestureDetector
import com.solvafen.beatbox.utils.gesture.GestureDetectorController
import com.solvafen.beatbox.utils.gesture.PanGestureDetector
import com.solvafen.beatbox.utils.gesture.PinchGestureDetector
import com.solvafen.beatbox.utils.gesture.TapGestureDetector
import com.solvafen.beatbox.utils.gesture.ZoomController
import java.math.BigDecimal

class SlideShowImagesDrawerView: View,  AddSlideShowImageSampleListener {

    /**
     * Callbacks to the hosting screen; in this class only zoom and allowScrolls are invoked.
     */
    interface GesturesListener {
        fun zoom(value: BigDecimal, zoomCenterOffsetPX: Int)

        fun selectSample(sample: MixerTrackSample, openTools: Boolean)

        fun unSelectSample(sample: MixerTrackSample)

        fun unSelectAll()

        fun addNewTrackClick()

        fun allowScrolls(allow: Boolean)

        fun onDummyTap()

        fun fitContent()
    }

    private var imagesTrackView: SlideShowImageTrackView? = null
    private var imagesTrackViewListener: TrackViewListener? = null
    private var slideShowViewModel: SlideShowViewModel? = null
    /**
     * Stays 0 until setDrawerWidth is called, and onMeasure uses it as the width whatever the
     * parent's spec says.
     */
    private var drawerWidth: Int = 0
    private var addNewImageSampleIcon: Bitmap? = null
    private var playing = false
    private var gesturesListener: GesturesListener? = null
    private var dragging = false
    private lateinit var panGestureDetector: PanGestureDetector
    private lateinit var zoomPinchGestureDetector: PinchGestureDetector
    private lateinit var tapGestureDetector: TapGestureDetector
    private lateinit var zoomController: ZoomController
    private val gestureDetectorController = GestureDetectorController()
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Half the screen width, set in init; on a 1080 px wide screen this is 540.
     */
    private var leftOffset: Int = 0
    private var trackHeight: Int = 0
    private var scrollOffsetX: Int = 0
    private var previousTouch = PointF(0f, 0f)
    private var touchDownPoint = PointF(0f, 0f)

    private var zoomControllerListener = object : ZoomController.Listener {
        override fun onScale(newScale: Float, zoomCenterOffset: Int) {
            // The pinch centre is moved from view coordinates into content coordinates by removing
            // the scroll and the half-screen offset. For example, centre 900 with scrollOffsetX
            // 200 and leftOffset 540 gives 160. The scale goes through Double into
            // BigDecimal.valueOf.
            gesturesListener?.zoom(BigDecimal.valueOf(newScale.toDouble()), zoomCenterOffset - scrollOffsetX - leftOffset)
        }

        override fun onStopScale() {

        }
    }

    private var tapGestureDetectorListener : TapGestureDetector.Listener = object : TapGestureDetector.Listener {
        override fun onTap(x: Float, y: Float) {
            if (isPlaying()) {

            } else {

            }
        }
    }

    private lateinit var moveSamplesController: DragController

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
     * True only while the detector is in a state other than DEFAULT or DISABLED, and onTouchEvent
     * uses this to test whether a gesture still holds the touch.
     */
    private fun gestureCanHandle(gestureDetector: GestureDetector):Boolean {
        return gestureDetector.state != GestureDetector.GestureDetectorState.DEFAULT
                && gestureDetector.state != GestureDetector.GestureDetectorState.DISABLED
    }

    private lateinit var vibrator: Vibrator

    /**
     * Every constructor calls this, so screen size, leftOffset and track height come from the
     * display metrics at construction time.
     */
    private fun init() {
        zoomController = ZoomController(context, zoomControllerListener)
        zoomPinchGestureDetector = PinchGestureDetector(context.resources.displayMetrics.density, zoomController)
        tapGestureDetector = TapGestureDetector(tapGestureDetectorListener)
        moveSamplesController = DragController(moveSamplesPanListener)
        panGestureDetector = PanGestureDetector(1, moveSamplesController, context.resources.displayMetrics.density)
        addNewImageSampleIcon = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_add_track)
        screenWidth = context.resources.displayMetrics.widthPixels
        screenHeight = context.resources.displayMetrics.heightPixels
        leftOffset = screenWidth / 2
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.mixer_track_height)
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }

    private fun initGestureDetectors() {
        // Clearing first keeps a repeated setup call from registering the same detectors a second
        // time.
        gestureDetectorController.clearGestureDetectors()

        gestureDetectorController.addGestureDetector(zoomPinchGestureDetector)
        gestureDetectorController.addGestureDetector(panGestureDetector)
        gestureDetectorController.addGestureDetector(tapGestureDetector)
        // Two filters are added: one led by the pinch detector and one led by the pan detector,
        // each listing the other two detectors.
        gestureDetectorController.addFilter(
            DisablingGestureDetectorFilter(
                zoomPinchGestureDetector,
                tapGestureDetector,
                panGestureDetector
            )
        )
        gestureDetectorController.addFilter(
            DisablingGestureDetectorFilter(
                panGestureDetector,
                tapGestureDetector,
                zoomPinchGestureDetector
            )
        )
    }

    /**
     * The view model must be stored before createTrackViews, which dereferences it with !!.
     */
    public fun setup(slideShowViewModel: SlideShowViewModel) {
        this.slideShowViewModel = slideShowViewModel
        createTrackViews()
        initGestureDetectors()
    }
    private fun createTrackViews() {
        // Throws NullPointerException if setup was handed a model that was later cleared through
        // setSlideShowViewModel(null) before a rebuild.
        val track = slideShowViewModel!!.imagesTrack

        this.imagesTrackView = SlideShowImageTrackView(context, track).also {
            // The listener is copied only when the track view is created, so a listener set after
            // setup reaches the track view only on the next setup.
            it.trackListener = imagesTrackViewListener
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The width always comes from drawerWidth and the height from the parent's spec size,
        // replacing what super.onMeasure measured.
        setMeasuredDimension(drawerWidth, MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            // On a new touch the parent is barred from scrolling, and the start point is kept for
            // the distance test on later moves.
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                gesturesListener?.allowScrolls(false)
                touchDownPoint.set(event.x, event.y)
            }
            // Each event, the down included, reaches the controller before the move check, so
            // detector states reflect this event when they are tested.
            gestureDetectorController.onTouchEvent(it)
            // The 30 is in raw pixels, not scaled by density. A move from (100,100) to (125,120)
            // is about 32 px, so it releases the touch unless tap or pinch is still active, or pan
            // is active while dragging is set.
            if (event.actionMasked == MotionEvent.ACTION_MOVE) {
                // Give the touch back to the parent scroll once the finger has moved away without a tap, pinch or drag
                if (!gestureCanHandle(tapGestureDetector)
                    && !gestureCanHandle(zoomPinchGestureDetector)
                    && (!gestureCanHandle(panGestureDetector) || !dragging)
                    && CommonUtils.dist(touchDownPoint, event.x, event.y) > 30
                ) {
                    gesturesListener?.allowScrolls(true)
                    // Returning here skips updating previousTouch and the up/cancel handling for
                    // this event.
                    return false
                }
            }
            previousTouch?.set(event.x, event.y)
            // Re-enabling scrolling on both up and cancel keeps the parent from staying locked
            // after a cut-off gesture.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                gesturesListener?.allowScrolls(true)
            }
        }
        return true
    }

    public fun onZoomChange() {
        imagesTrackView?.onZoomChange()
    }

    override fun onAddImageSample(imageSample: SlideShowImageSample) {

    }

    override fun onAddImageSamples(imageSamples: List<SlideShowImageSample>) {

    }

    /**
     * Repainting is left to the caller by default, so several updates can share a single
     * invalidate.
     */
    fun setPlayedMillis(currentPlayedMillis: Float, invalidate: Boolean = false) {
        imagesTrackView?.setPlayedMillis(currentPlayedMillis)
        if (invalidate) {
            invalidate()
        }
    }

    public fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
    }

    /**
     * Same as the one-argument overload, with an optional repaint.
     */
    public fun setPlaying(isPlaying: Boolean, invalidate: Boolean) {
        playing = isPlaying
        if (invalidate) {
            invalidate()
        }
    }

    public fun getDrawerWidth(): Int {
        return drawerWidth
    }
    public fun setDrawerWidth(value: Int) {
        // requestLayout is needed because onMeasure reads drawerWidth, and a repaint alone would
        // keep the old size.
        drawerWidth = value
        requestLayout()
    }

    public fun getScrollOffsetX(): Int {
        return scrollOffsetX
    }
    public fun setScrollOffsetX(value: Int) {
        // Only a repaint is requested, since the scroll does not change the measured size.
        scrollOffsetX = value
        invalidate()
    }

    public fun isPlaying(): Boolean {
        return playing
    }

    public fun isDragging(): Boolean {
        return dragging
    }

    public fun setDragging(isDragging: Boolean) {
        // Set from outside; onTouchEvent reads it so that an active pan keeps the touch only while
        // this is true.
        this.dragging = isDragging
    }

    public fun getGesturesListener(): GesturesListener? {
        return gesturesListener
    }
    public fun setGesturesListener(gesturesListener: GesturesListener?) {
        this.gesturesListener = gesturesListener
    }

    private var moveSamplesPanListener = object : DragController.Listener {
        var selectedSampleViews = ArrayList<MixerTrackSampleView>()
        override fun onMove(dx: Float, dy: Float, touchX: Float, touchY: Float, xVelocity: Float) {
            if (isDragging()) {

            }
        }

        override fun onStartMove(touchPoint: PointF?) {

        }

        override fun onEndMove() {

        }
    }

    public fun getSlideShowViewModel() : SlideShowViewModel? {
        return slideShowViewModel
    }
    public fun setSlideShowViewModel(slideShowViewModel: SlideShowViewModel?) {
        // Only stores the model; the track view is rebuilt solely by setup.
        this.slideShowViewModel = slideShowViewModel
    }

    public fun getImagesTrackViewListener(): TrackViewListener? {
        return imagesTrackViewListener
    }
    /**
     * Takes effect on the track view the next time setup creates it.
     */
    public fun setImagesTrackViewListener(listener: TrackViewListener?) {
        this.imagesTrackViewListener = listener
    }
}
