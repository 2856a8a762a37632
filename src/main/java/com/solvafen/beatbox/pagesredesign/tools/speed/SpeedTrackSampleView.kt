/*
 * Draws one sample's waveform for the speed tool. The part already played is repainted in a second
 * colour, and vertical dividers mark the start and end of each repeat. Pixel widths come from the
 * sample's durations through TimeLineConstants and are recomputed on every onDraw, so later
 * changes to durations or the time scale show on the next frame. The playback position arrives
 * through setPlaybackMS and is only read while drawing.
 */
package com.solvafen.beatbox.pagesredesign.tools.speed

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

class SpeedTrackSampleView(context: Context, sample: MixerTrackSample) : SampleView(context, sample) {

    private val wavePaint: Paint
    private val playedWavePaint: Paint
    private val dividerPaint: Paint

    private var isClosing = false
    private var drawingOffsetY = 0f

    private var playbackMS = 0f

    init {
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        screenWidth = context.resources.displayMetrics.widthPixels

        originalSampleRealWidth = TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth = TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())
        // Pixels per audio frame; a 500 px sample with 1000 frames gives 0.5.
        mZoomFactor = originalSampleRealWidth.toFloat() / sample.audioFramesCount.toFloat()
        wavePaint = Paint()
        wavePaint.alpha = 200
        wavePaint.style = Paint.Style.STROKE
        wavePaint.strokeWidth = 1f
        wavePaint.color = ContextCompat.getColor(context, R.color.wave_lines_color)

        //played wave paint
        playedWavePaint = Paint()
        playedWavePaint.style = Paint.Style.STROKE
        playedWavePaint.strokeWidth = 1f
        playedWavePaint.color = ContextCompat.getColor(context, R.color.wave_lines_played_color)
        // SRC mode makes played lines replace the pixels beneath them instead of blending with the
        // wave already drawn.
        playedWavePaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        //divider paint
        dividerPaint = Paint()
        dividerPaint.style = Paint.Style.STROKE
        dividerPaint.strokeWidth = 2f
        dividerPaint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC))
        dividerPaint.color = context.resources.getColor(R.color.track_view_bottom_divider_color)
    }

    /**
     * Playback position in timeline pixels, truncated to a whole pixel.
     */
    private val playedMillisPX: Int
        get() = TimeLineConstants.milliSecsToPixels(playbackMS).toInt()

    private fun drawContent(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int, drawAll: Boolean) {
        // The row top is offset by the parent track's index; index 2 with height 100 and no
        // drawing offset gives 200.
        var startY: Float = drawingOffsetY
        if (sample.hasParent) {
            startY += sample.parentTrackIndex * trackHeight
        }
        // Skips drawing once the view is scrolled below the row; with top 200 and height 100, a
        // vertical scroll of 350 draws nothing.
        if (scrollOffsetY > startY + trackHeight) {
            return
        }

        val repeatCount = sample.repeatCount
        // Runs repeatCount + 1 times, so a sample with no repeats is drawn once.
        for (i in 0 until repeatCount + 1) {
            var endPX: Float = if (drawAll) sample.originalSampleRealDurationPX.toFloat() else sample.getEndPositionWithOffsetPXForRepeat(i).toFloat()
            var startPX: Int = if (drawAll) 0 else sample.getStartPositionWithOffsetPXForRepeat(i).toInt()
            val loopStartWithOffset = sample.getOriginalSampleStartPositionPX().toInt()
            val startingOffset: Int = if (drawAll) 0 else TimeLineConstants.milliSecsToPixels(sample.startOffsetMS.toLong())
            try {
                //original like sound wave
                buildWaveLinesCoordinates(0, startY, originalSampleRealWidth)
                // Draws originalSampleRealWidth lines of four floats each, always from x 0 across
                // the full original width.
                parentCanvas.drawLines(waveLinesCoordinates, 0, (originalSampleRealWidth * 4), wavePaint)
                var startingLoopOffset: Int = if (loopStartWithOffset < 0) {
                    Math.max(loopStartWithOffset, 0)
                } else {
                    0
                }
                //played wave
                if (playedMillisPX > 0 && !(startingLoopOffset >= playedMillisPX || startPX >= playedMillisPX) && !drawAll) {
                    // Counts the overlay lines: played at 300 px, with start 100 and start offset
                    // 50, gives 250 lines, and never more than the full width.
                    val playedEnd = Math.min(playedMillisPX - startPX + startingOffset, originalSampleRealWidth)
                    parentCanvas.drawLines(waveLinesCoordinates, 0, playedEnd * 4, playedWavePaint)
                }
            } catch (ex: ArrayIndexOutOfBoundsException) {
                ex.printStackTrace()
            }
            //dividers
            parentCanvas.drawLine(startPX.toFloat(), startY, startPX.toFloat(), startY + trackHeight, dividerPaint)
            parentCanvas.drawLine(endPX, startY, endPX, startY + trackHeight, dividerPaint)
        }
    }


    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int) {
        if (sample.hasParent) {
            val trackIndex = sample.parentTrackIndex
            val startY: Float = drawingOffsetY + trackIndex * trackHeight
        }

        originalSampleRealWidth = TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth = TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())
        wavePaint.alpha = 200
        drawContent(parentCanvas, scrollOffsetX, scrollOffsetY, false)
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
