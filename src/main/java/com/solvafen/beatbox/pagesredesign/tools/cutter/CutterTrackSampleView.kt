/*
 * Draws the cut sample's waveform, divider lines at each repeat's start and end, and a selection
 * frame with round handles at both ends. onDraw first recomputes the sample's full and playing
 * widths from milliseconds, draws the content through drawContent at alpha 150, and then draws the
 * frame from the sample's start and end positions. onDrawSilhouette reuses drawContent over the
 * whole original sample at alpha 80. The vertical position of all drawing comes from the sample's
 * parent track index times trackHeight.
 */
package com.solvafen.beatbox.pagesredesign.tools.cutter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.audiomixer.SampleView
import com.solvafen.beatbox.utils.constant.TimeLineConstants

class CutterTrackSampleView(context: Context, sample: MixerTrackSample) : SampleView(context, sample) {

    /**
     * Private and never reassigned here, so the vertical base is 0 plus any parent track offset.
     */
    private var drawingOffsetY = 0f

    /**
     * Its alpha is overwritten on every draw: 150 in onDraw and 80 in onDrawSilhouette.
     */
    private val wavePaint: Paint = Paint().apply {
        alpha = 200
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = ContextCompat.getColor(context, R.color.wave_lines_color)
    }
    private val playedWavePaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1f
        color = ContextCompat.getColor(context, R.color.wave_lines_played_color)
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
    }
    private val selectedBorderPaint: Paint = Paint()
    private val selectedBorderMaskPaint: Paint = Paint()
    private val selectedBorderSideCirclePaint: Paint = Paint()
    private val sampleMaskPaint: Paint = Paint().apply {
        alpha = 170
    }
    /**
     * SRC mode replaces the underlying pixels instead of blending with them.
     */
    private val dividerPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        color = context.resources.getColor(R.color.track_view_bottom_divider_color)
    }
    private val selectedBorderRect: RectF = RectF()
    private var playbackMS = 0f
    private var isClosing: Boolean = false

    init {
        // Overrides the inherited height with the single-track tool height; every vertical span in
        // this class uses it.
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        selectedBorderPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = context.resources.getDimension(R.dimen.mixer_selected_track_border_width)
            color = ContextCompat.getColor(context, R.color.cut_mask_border_color)
        }
        selectedBorderMaskPaint.apply {
            style = Paint.Style.FILL
            color = ContextCompat.getColor(context, R.color.selected_sample_mask)
        }
        selectedBorderSideCirclePaint.apply {
            color = ContextCompat.getColor(context, R.color.cut_mask_border_color)
        }
    }

    /**
     * For a sample with a parent, the Y offset adds parentTrackIndex × trackHeight, e.g. index 2 ×
     * 120 = 240. Drawing stops if scrollOffsetY is below the track's bottom. The loop runs
     * repeatCount + 1 times. With drawAll, the dividers sit at 0 and the full original width;
     * otherwise they sit at each repeat's start and end.
     */
    private fun drawContent(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int, drawAll: Boolean) {
        var trackOffsetY = drawingOffsetY
        trackOffsetY = if (sample.hasParent) {
            (trackOffsetY + sample.parentTrackIndex * trackHeight)
        } else {
            trackOffsetY
        }

        if (scrollOffsetY > trackOffsetY + trackHeight)
            return
        val repeats = sample.repeatCount + 1

        for (i in 0 until repeats) {
            val endX = if (drawAll)
                sample.originalSampleRealDurationPX
            else
                sample.getEndPositionWithOffsetPXForRepeat(i)

            val startX = if (drawAll)
                0
            else
                sample.getStartPositionWithOffsetPXForRepeat(i).toInt()

            val widthPX = originalSampleRealWidth

            try {
                buildWaveLinesCoordinates(0, trackOffsetY, widthPX)
                // drawLines takes four floats per segment, so 4 × widthPX floats draw one segment
                // per pixel column. If the array is too short, the exception is caught and only
                // the waveform is skipped; the dividers are still drawn.
                parentCanvas.drawLines(waveLinesCoordinates, 0, 4 * widthPX, wavePaint)
            } catch (exception: ArrayIndexOutOfBoundsException) {
                exception.printStackTrace()
            }

            //----------------draw divider line---------------------
            parentCanvas.drawLine(startX.toFloat(), trackOffsetY, startX.toFloat(), trackOffsetY + trackHeight, dividerPaint)
            parentCanvas.drawLine(endX.toFloat(), trackOffsetY, endX.toFloat(), trackOffsetY + trackHeight, dividerPaint)
        }
    }

    /**
     * The widths are recomputed before drawContent because it reads originalSampleRealWidth, so a
     * zoom change shows on the next frame.
     */
    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int) {
        var trackOffsetY = drawingOffsetY
        trackOffsetY = if (sample.hasParent) {
            (trackOffsetY + sample.parentTrackIndex * trackHeight)
        } else {
            trackOffsetY
        }
        originalSampleRealWidth =
                TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth =
                TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())

        wavePaint.alpha = 150
        drawContent(parentCanvas, scrollOffsetX, scrollOffsetY, false)

        // The frame runs from the selection start to the selection end, 1 px inside the track's
        // top and bottom. The border stroke and then the mask fill are drawn over the same
        // rectangle.
        selectedBorderRect.set(sample.getStartPositionWithStartOffsetPX(), trackOffsetY + 1,
                sample.getEndPositionWithOffsetPX(), trackOffsetY + trackHeight - 1)
        parentCanvas.drawRect(selectedBorderRect, selectedBorderPaint)
        parentCanvas.drawRect(selectedBorderRect, selectedBorderMaskPaint)
        // The handles are centred vertically; trackHeight / 2 is integer division, e.g. 121 gives
        // 60.
        parentCanvas.drawCircle(
                selectedBorderRect.left,
                selectedBorderRect.top + trackHeight / 2,
                selectionSideCircleRadius,
                selectedBorderSideCirclePaint
        )
        parentCanvas.drawCircle(
                selectedBorderRect.right,
                selectedBorderRect.top + trackHeight / 2,
                selectionSideCircleRadius,
                selectedBorderSideCirclePaint
        )
    }

    /**
     * Passes scroll Y 0, so for a non-negative track offset the visibility check in drawContent
     * never skips it.
     */
    fun onDrawSilhouette(parentCanvas: Canvas, scrollOffsetX: Int) {
        val trackOffsetY = if (sample.hasParent)
            sample.parentTrackIndex * trackHeight else 0

        wavePaint.alpha = 80

        drawContent(parentCanvas, scrollOffsetX, 0, true)
    }

    fun onZoomChange() {
        updateOriginalWidth()
    }

    fun setIsClosing() {
        isClosing = true
    }

    fun setPlaybackMS(playbackMS: Float) {
        this.playbackMS = playbackMS
    }

}
