package com.solvafen.beatbox.view.audio

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.musictrack.MusicTrack
import com.solvafen.beatbox.model.local.musictrack.MusicTrackWrapper
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.gesture.GestureDetector
import kotlin.math.max
import kotlin.math.min

/**
 * The waveform of one track. Every sample of the track is drawn at its place on the timeline as
 * vertical lines from the track's frame gains; the part before the played position uses the
 * played colour. In cut mode the cut mask is drawn over it and touches move the cut markers
 * through MusicWaveCutDrawer; otherwise a tap is reported to the track tap listener. Touches come
 * from the parent (handleParentTouch), in this view's coordinates.
 */
class MusicWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs, 0) {

    enum class CutMaskType {
        INSIDE,
        OUTSIDE
    }

    enum class TouchType {
        TRACK,
        CUT_MASK,
        CUT_LEFT_MARKER,
        CUT_RIGHT_MARKER
    }

    /**
     * Receives sample drags on the track; the owner keeps it here.
     */
    interface SampleTouchListener

    interface CutMaskTouchListener {
        fun onCutMaskTouchDown(touchX: Float, touchType: TouchType)
        fun onCutMaskTouchMove(dx: Float, touchType: TouchType)
        fun onCutMaskTouchUp(x: Float, isTapAction: Boolean, touchType: TouchType)
    }

    interface TrackTapListener {
        fun onTrackTap(pointX: Float)
    }

    var sampleTouchListener: SampleTouchListener? = null

    /**
     * The marker or area the current touch went down on; null outside a cut-mode touch.
     */
    var touchType: TouchType? = null

    /**
     * The marker the last cut-mode touch moved or set.
     */
    var previousTouchType: TouchType = TouchType.TRACK

    val previousTouchPoint = PointF()
    val touchDownPoint = PointF()

    /**
     * Width in pixels of the whole audio at the current zoom.
     */
    var originalWidth = 0
        private set

    private var trackWrapper: MusicTrackWrapper? = null

    val musicTrackWrapper: MusicTrackWrapper?
        get() = trackWrapper

    private val cutDrawer = MusicWaveCutDrawer(this)

    val cutMaskType: CutMaskType
        get() = cutDrawer.cutMaskType

    val cutStartMarkerPX: Int
        get() = cutDrawer.cutStartMarkerPX

    val cutEndMarkerPX: Int
        get() = cutDrawer.cutEndMarkerPX

    val isDragMarkersTogether: Boolean
        get() = cutDrawer.isDragMarkersTogether()

    private var cutMaskTouchListener: CutMaskTouchListener? = null
    private var trackTapListener: TrackTapListener? = null

    private var playedMillis = 0
    private var parentScrollX = 0
    private var isPreview = false
    private var isLoopMode = false
    private var drawEndEmptyPart = false

    /**
     * Smoothed frame gains scaled to 0..1, one per audio frame.
     */
    private var frameHeights = FloatArray(0)

    private val screenWidth = resources.displayMetrics.widthPixels
    private val wavePadding = 4f * resources.displayMetrics.density

    private val wavePaint = Paint().apply {
        strokeWidth = 1f
        color = ContextCompat.getColor(context, R.color.wave_lines_color)
    }

    private val playedWavePaint = Paint().apply {
        strokeWidth = 1f
        color = ContextCompat.getColor(context, R.color.wave_lines_played_color)
    }

    private val emptyPartPaint = Paint().apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, R.color.wave_lines_color)
        alpha = 30
    }

    fun setMusicTrackWrapper(musicTrackWrapper: MusicTrackWrapper?) {
        trackWrapper = musicTrackWrapper
        if (musicTrackWrapper != null) {
            cutDrawer.cutMaskType = musicTrackWrapper.cutMaskType
        }
        invalidate()
    }

    fun setCutModeTouchListener(listener: CutMaskTouchListener?) {
        cutMaskTouchListener = listener
        cutDrawer.setCutModeTouchListener(listener)
    }

    fun setTrackTapListener(listener: TrackTapListener?) {
        trackTapListener = listener
    }

    fun setPlayedMillis(playedMillis: Int) {
        this.playedMillis = playedMillis
        invalidate()
    }

    fun setParentScrollX(scrollX: Int) {
        parentScrollX = scrollX
    }

    fun setPreview(preview: Boolean) {
        isPreview = preview
        invalidate()
    }

    fun setLoopMode(loopMode: Boolean) {
        isLoopMode = loopMode
        invalidate()
    }

    fun setDrawEndEmptyPart(drawEndEmptyPart: Boolean) {
        this.drawEndEmptyPart = drawEndEmptyPart
        invalidate()
    }

    fun setDragCutMarkersTogether(dragTogether: Boolean) {
        cutDrawer.setDragMarkersTogether(dragTogether)
    }

    fun onZoomChange() {
        cutDrawer.onZoomChange()
    }

    /**
     * Recomputes originalWidth from the track duration at the current zoom.
     */
    fun updateOriginalWidth(invalidate: Boolean) {
        val track = trackWrapper?.track
        originalWidth = if (track != null) TimeLineConstants.milliSecsToPixels(track.durationMS) else 0
        if (invalidate) invalidate()
    }

    /**
     * Turns the track's frame gains into heights: each gain is averaged with its neighbours, then
     * scaled so the loudest frame reaches 1 and the quietest 0. They do not depend on the zoom,
     * which only changes how many frames fall on one pixel.
     */
    fun computeDoublesForAllZoomLevels() {
        val track = trackWrapper?.track ?: return
        val gains = track.audioFrameGains
        val numFrames = min(track.audioFramesCount, gains.size)
        if (numFrames <= 0) {
            frameHeights = FloatArray(0)
            return
        }
        val smoothed = FloatArray(numFrames) { i ->
            val from = max(0, i - 1)
            val to = min(numFrames - 1, i + 1)
            var sum = 0f
            for (j in from..to) sum += gains[j]
            sum / (to - from + 1)
        }
        val minGain = smoothed.minOrNull() ?: 0f
        val range = (smoothed.maxOrNull() ?: 0f) - minGain
        frameHeights = FloatArray(numFrames) { i ->
            if (range > 0f) ((smoothed[i] - minGain) / range).coerceIn(0f, 1f) else 0f
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val wrapper = trackWrapper ?: return
        val track = wrapper.track ?: return

        val waveBottom = height - cutDrawer.bottomDividerHeight
        val centerY = waveBottom / 2f
        val amplitude = centerY - wavePadding
        val playedPX = TimeLineConstants.milliSecsToPixels(playedMillis)
        // Only what lies inside the parent's visible window is drawn.
        val visibleStart = parentScrollX
        val visibleEnd = parentScrollX + screenWidth

        for ((index, sample) in track.sampleList.withIndex()) {
            val sampleStartPX = sample.positionWithStartOffsetPX
            val sampleEndPX = sample.endPositionWithStartOffsetPX
            drawSampleWave(canvas, track, sample.startOffsetMS, sampleStartPX, sampleEndPX,
                max(visibleStart, sampleStartPX), min(visibleEnd, sampleEndPX), playedPX, centerY, amplitude)
            // In loop mode every repeat after the first starts with a divider line.
            if (isLoopMode && index > 0) {
                canvas.drawLine(sampleStartPX.toFloat(), 0f, sampleStartPX.toFloat(), waveBottom, playedWavePaint)
            }
        }

        if (drawEndEmptyPart && track.endEmptyPartDurationMS > 0) {
            val start = track.trackAllLengthPX.toFloat()
            canvas.drawRect(start, 0f, start + track.endEmptyPartDurationPX, waveBottom, emptyPartPaint)
        }

        if (wrapper.isCutMode && !isPreview) {
            cutDrawer.drawCutSelectionMask(canvas, track)
        }
    }

    /**
     * Draws one vertical line per pixel of a sample. Pixel x shows the audio at startOffsetMS plus
     * the time from the sample start, read from the frame that time falls on.
     */
    private fun drawSampleWave(
        canvas: Canvas, track: MusicTrack, startOffsetMS: Int, sampleStartPX: Int, sampleEndPX: Int,
        fromPX: Int, toPX: Int, playedPX: Int, centerY: Float, amplitude: Float
    ) {
        val heights = frameHeights
        val durationMS = track.durationMS
        if (heights.isEmpty() || durationMS <= 0 || fromPX >= toPX || sampleEndPX <= sampleStartPX) return
        for (x in fromPX until toPX) {
            val sourceMS = startOffsetMS + TimeLineConstants.pixelsToMilliSecs(x - sampleStartPX)
            val frame = (sourceMS.toLong() * heights.size / durationMS).toInt().coerceIn(0, heights.size - 1)
            val half = max(0.5f, heights[frame] * amplitude)
            canvas.drawLine(x.toFloat(), centerY - half, x.toFloat(), centerY + half,
                if (playedMillis > 0 && x <= playedPX) playedWavePaint else wavePaint)
        }
    }

    /**
     * Handles a touch forwarded by the parent, in this view's coordinates. In cut mode it goes to
     * the cut drawer, which moves the markers; otherwise a tap is reported as a track tap.
     */
    fun handleParentTouch(
        xPos: Float,
        yPos: Float,
        actionTime: Long,
        downTime: Long,
        action: Int
    ): GestureDetector.GestureDetectorState {
        val wrapper = trackWrapper ?: return GestureDetector.GestureDetectorState.DISABLED
        if (action == MotionEvent.ACTION_DOWN) {
            touchDownPoint.set(xPos, yPos)
            previousTouchPoint.set(xPos, yPos)
        }
        if (wrapper.isCutMode && !isPreview) {
            if (action == MotionEvent.ACTION_DOWN) {
                touchType = cutDrawer.getCutTouchDownMode(xPos)
            }
            cutDrawer.handleCutModeTouch(xPos, yPos, action, downTime, actionTime)
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                touchType = null
            }
            return GestureDetector.GestureDetectorState.HANDLING
        }
        if (action == MotionEvent.ACTION_UP
            && CommonUtils.isTap(xPos, yPos, actionTime, downTime, touchDownPoint)) {
            trackTapListener?.onTrackTap(xPos)
        }
        return GestureDetector.GestureDetectorState.DEFAULT
    }
}
