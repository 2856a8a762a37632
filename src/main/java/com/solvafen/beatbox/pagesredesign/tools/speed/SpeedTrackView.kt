/*
 * Draws one track row of the speed tool. It draws a horizontal divider along the bottom of the
 * row, then the sample view built from the track's first sample, and it tests whether a tap falls
 * within the row's vertical band; zoom and playback updates go straight to that sample view.
 */
package com.solvafen.beatbox.pagesredesign.tools.speed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack

class SpeedTrackView(
    var context: Context,
    var track: MixerTrack
) {
    var trackHeight = 0
    var drawerLeftOffset = 0

    var sampleView: SpeedTrackSampleView? = null
    private val bottomLinePaint = Paint()
    private var screenWidth = 0

    init {
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        drawerLeftOffset =
            context.resources.getDimensionPixelSize(R.dimen.cutter_left_offset_view_width)
        screenWidth = context.resources.displayMetrics.widthPixels

        bottomLinePaint.style = Paint.Style.STROKE
        bottomLinePaint.strokeWidth =
            context.resources.getDimension(R.dimen.track_bottom_divider_height)
        bottomLinePaint.color =
            ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)

        // The track must have a sample at index 0, because the !! throws a NullPointerException
        // when getSample(0) returns null.
        sampleView = SpeedTrackSampleView(
            context,
            track.getSample(0)!!
        )
    }

    /**
     * Only the Y coordinate is tested, with both edges inclusive. For index 2 and height 120 the
     * band is 240 to 360, so tapY 360 is inside and 361 is not.
     */
    fun isTouchInside(tapX: Float, tapY: Float): Boolean {
        val trackTop = track.index * trackHeight
        val trackBottom = trackTop + trackHeight
        return !(tapY < trackTop || tapY > trackBottom)
    }

    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int) {
        // This is the bottom edge of the row, e.g. index 1 and height 120 give y = 240. The line
        // starts at scrollOffsetX and runs one screen width, so it covers the visible part after
        // horizontal scrolling.
        var drawingOffsetY = (track.index * trackHeight + trackHeight).toFloat()

        parentCanvas.drawLine(
            scrollOffsetX.toFloat(),
            drawingOffsetY,
            scrollOffsetX.toFloat() + screenWidth,
            drawingOffsetY,
            bottomLinePaint
        )
        sampleView?.onDraw(parentCanvas, scrollOffsetX, scrollOffsetY)
    }

    fun onZoomChange() {
        sampleView?.onZoomChange()
    }

    fun setPlaybackMS(playbackMS: Float) {
        sampleView?.setPlaybackMS(playbackMS)
    }

}
