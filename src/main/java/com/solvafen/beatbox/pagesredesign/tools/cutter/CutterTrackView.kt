/*
 * Wraps one mixer track for the cutter tool. It builds a sample view from the track's first
 * sample, draws a divider under the track's row, and passes drawing, zoom and playback updates on
 * to that sample view. Rows are stacked by track index, and each row is trackHeight pixels tall.
 */
package com.solvafen.beatbox.pagesredesign.tools.cutter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample

class CutterTrackView(var context: Context, var track: MixerTrack) {

    private val bottomLinePaint = Paint()

    var trackHeight = 0

    private var screenWidth = 0

    var drawerLeftOffset = 0

    var sampleView: CutterTrackSampleView? = null

    init {
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)
        drawerLeftOffset = context.resources.getDimensionPixelSize(R.dimen.cutter_left_offset_view_width)
        screenWidth = context.resources.displayMetrics.widthPixels

        bottomLinePaint.style = Paint.Style.STROKE
        bottomLinePaint.strokeWidth = context.resources.getDimension(R.dimen.track_bottom_divider_height)
        bottomLinePaint.color = ContextCompat.getColor(context, R.color.track_view_bottom_divider_color)

        //create sampleView
        val sample: MixerTrackSample? = track.getSample(0)
        // Requires the track to have a sample at index 0; if getSample(0) returns null,
        // construction throws here.
        sampleView = CutterTrackSampleView(context, sample!!)
    }

    /**
     * Only the vertical band of this track's row is tested, with both edges included; with index 2
     * and height 100, a tap at y 200 to 300 counts.
     */
    fun isTouchInside(tapX: Float, tapY: Float): Boolean {
        val trackTop: Int = track.index * trackHeight
        val trackBottom = trackTop + trackHeight
        if (tapY < trackTop || tapY > trackBottom) {
            return false
        }
        return true
    }

    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int) {

        //draw divider
        var startY: Int = track.index * trackHeight + trackHeight
        var startX: Int = scrollOffsetX
        // The line starts at the horizontal scroll offset and spans one screen width, so it stays
        // under the visible area while scrolling.
        parentCanvas.drawLine(startX.toFloat(), startY.toFloat(), (startX + screenWidth).toFloat(), startY.toFloat(), bottomLinePaint)

        // The silhouette is drawn first so the sample content paints over it.
        sampleView?.onDrawSilhouette(parentCanvas, scrollOffsetX)
        sampleView?.onDraw(parentCanvas, scrollOffsetX, scrollOffsetY)
    }

    fun onZoomChange() {
        sampleView?.onZoomChange()
    }

    fun setPlaybackMS(playbackMS: Float) {
        sampleView?.setPlaybackMS(playbackMS)
    }

}
