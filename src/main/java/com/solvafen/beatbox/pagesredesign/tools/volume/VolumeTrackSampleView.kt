/*
 * Draws one sample's waveform for the volume tool onto a canvas owned by the track. It draws the
 * wave in its base color, redraws the part up to the playback position in a played color, and adds
 * vertical lines at each repeat's start and end. Much of its state, such as trackHeight, the
 * sample widths, the zoom factor and the wave coordinate buffer, belongs to the SampleView base
 * class, and this class fills it in init and again on every onDraw. setPlaybackMS only stores a
 * time, which becomes a pixel position when the next draw reads playedMillisPX.
 */
package com.solvafen.beatbox.pagesredesign.tools.volume

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.audiomixer.SampleView
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlin.math.max
import kotlin.math.min

class VolumeTrackSampleView(
    context: Context,
    sample: MixerTrackSample
) : SampleView(context, sample) {

    private val selectedBorderPaint = Paint()  //sample border paint
    private val wavePaint: Paint
    private val playedWavePaint: Paint

    private val sampleMaskPaint: Paint
    private val dividerPaint: Paint
    private var drawingOffsetY = 0f
    private var playbackMS = 0f
    private var isClosing = false

    init {
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        screenWidth = context.resources.displayMetrics.widthPixels

        originalSampleRealWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())
        // Pixels per audio frame, e.g. 3000 px over 600000 frames gives 0.005.
        mZoomFactor = originalSampleRealWidth / sample.audioFramesCount.toFloat()

        wavePaint = Paint()
        wavePaint.alpha = 200
        wavePaint.style = Paint.Style.STROKE
        wavePaint.strokeWidth = 1f
        wavePaint.color = ContextCompat.getColor(context, R.color.wave_lines_color)

        playedWavePaint = Paint()
        playedWavePaint.style = Paint.Style.STROKE
        playedWavePaint.strokeWidth = 1f
        playedWavePaint.color = ContextCompat.getColor(context, R.color.wave_lines_played_color)
        // SRC mode replaces destination pixels instead of blending them, so the played lines cover
        // the base wave lines drawn beneath them.
        playedWavePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)

        //highlight border
        selectedBorderPaint.style = Paint.Style.STROKE
        selectedBorderPaint.strokeWidth =
            context.resources.getDimension(R.dimen.mixer_selected_track_border_width)
        selectedBorderPaint.color = ContextCompat.getColor(context, R.color.cut_mask_border_color)

        sampleMaskPaint = Paint()
        sampleMaskPaint.alpha = 170

        dividerPaint = Paint()
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = 2f
        dividerPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        dividerPaint.color = context.resources.getColor(R.color.track_view_bottom_divider_color)
    }

    private fun drawContent(
        parentCanvas: Canvas,
        scrollOffsetX: Int,
        scrollOffsetY: Int,
        drawAll //draws the whole sample starting at x = 0
                : Boolean
    ) {
        // This is the row's top within the parent canvas; a parent track index of 2 with height
        // 120 adds 240.
        var repeatedDrawingOffsetY = 0f
        repeatedDrawingOffsetY = drawingOffsetY
        if (sample.hasParent) {
            repeatedDrawingOffsetY += sample.parentTrackIndex * trackHeight
        }

        //skip tracks scrolled out above the visible area
        if (scrollOffsetY > repeatedDrawingOffsetY + trackHeight) {
            // Example: with the row at 240 and height 120, a scrollOffsetY of 361 or more returns
            // before anything is drawn.
            return
        }

        // The range is inclusive, so repeatCount 2 gives three passes. With drawAll the start is 0
        // and the end is the full real width; otherwise each repeat uses its own start and end
        // with offset.
        for (i in 0..sample.repeatCount) {
            val samplePositionX = (if (drawAll) sample.originalSampleRealDurationPX else
                sample.getEndPositionWithOffsetPXForRepeat(i)).toFloat()
            val partToStartDrawingPosX =
                if (drawAll) 0 else sample.getStartPositionWithOffsetPXForRepeat(i).toInt()

            val sampleStartX =
                sample.getOriginalSampleStartPositionPX().toInt()

            val startPositionX = if (drawAll) 0 else
                TimeLineConstants.milliSecsToPixels(sample.startOffsetMS.toLong())
            val screenWidthPixels = originalSampleRealWidth
            // Canvas.drawLines takes four floats per segment, so a count of width * 4 draws width
            // segments from the buffer.
            try {
                //build wave splines
                buildWaveLinesCoordinates(
                    0,
                    repeatedDrawingOffsetY,
                    screenWidthPixels
                )

                //draw wave
                parentCanvas.drawLines(
                    waveLinesCoordinates,
                    0,
                    screenWidthPixels * 4,
                    wavePaint
                )

                //draw played wave
                val playedStartX = if (sampleStartX < 0) max(sampleStartX, 0) else 0
                if (playedMillisPX > 0
                    && playedStartX < playedMillisPX
                    && partToStartDrawingPosX < playedMillisPX
                    && !drawAll
                ) {
                    // Example: played 500 px, repeat start 200 and start offset 50 give 350. This
                    // is capped at the real width, so only the first 350 segments get the played
                    // color.
                    val playedSamplePlayingWidthPixels =
                        min(playedMillisPX - partToStartDrawingPosX + startPositionX, screenWidthPixels)
                    parentCanvas.drawLines(
                        waveLinesCoordinates,
                        0,
                        playedSamplePlayingWidthPixels * 4,
                        playedWavePaint
                    )
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                // If building or drawing the wave runs past an array bound, the exception is
                // logged and this repeat's divider lines below still draw.
                e.printStackTrace()
            }
            //draw start line
            parentCanvas.drawLine(
                partToStartDrawingPosX.toFloat(),
                repeatedDrawingOffsetY,
                partToStartDrawingPosX.toFloat(),
                repeatedDrawingOffsetY + trackHeight,
                dividerPaint
            )
            //draw end line
            parentCanvas.drawLine(
                samplePositionX,
                repeatedDrawingOffsetY,
                samplePositionX,
                repeatedDrawingOffsetY + trackHeight,
                dividerPaint
            )
        }
    }

    /**
     * Converts the stored playback time on every read and truncates it to Int, so it reflects the
     * last setPlaybackMS value.
     */
    private val playedMillisPX: Int
        get() = TimeLineConstants.milliSecsToPixels(playbackMS).toInt() //calculate played X position

    /*
   * called from onDraw (in track)
   * draws the sample wave and its divider lines
   * */
    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int) {
        //the parent track offset is applied in drawContent
        if (sample.hasParent) {
            val parentTrackIndex = sample.parentTrackIndex
            val parentOffsetY = trackHeight
        }

        // Recomputed each frame from the sample's current durations, so duration changes show on
        // the next draw.
        originalSampleRealWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())

        // Reapplied on every draw, after the paint's color was set. onDraw always passes drawAll
        // as false, so the per-repeat positions and the played overlay are used.
        wavePaint.alpha = 230

        //draw content
        drawContent(
            parentCanvas,
            scrollOffsetX,
            scrollOffsetY,
            false
        )
    }

    fun onZoomChange() {
        updateOriginalWidth()
    }

    fun setIsClosing() {
        isClosing = true
    }

    /**
     * No redraw is requested here. The caller's invalidate, such as the update flag on the drawer,
     * makes the new position visible.
     */
    fun setPlaybackMS(playbackMS: Float) {
        this.playbackMS = playbackMS
    }
}
