/*
 * Draws one mixer track row in a volume tool and answers whether a touch falls inside it. The
 * row's vertical place is the track's index times the row height, used for both hit-testing and
 * drawing. Drawing paints a bottom divider and then hands the canvas to a sample view. Playback
 * position and zoom changes are also passed on to that sample view.
 */
package com.solvafen.beatbox.pagesredesign.tools.volume

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import androidx.core.content.ContextCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack

class VolumeTrackView(var context: Context, var track: MixerTrack) {

    private val bottomLinePaint = Paint()

    var indicatorRect = Rect()
    var trackHeight: Int = context.resources.getDimensionPixelSize(R.dimen.single_track_tool_height)

    var drawerLeftOffset: Int =
        context.resources.getDimensionPixelSize(R.dimen.cutter_left_offset_view_width)

    private var screenWidth: Int = context.resources.displayMetrics.widthPixels

    var sampleView: VolumeTrackSampleView? = null

    init {
        bottomLinePaint.style = Paint.Style.STROKE
        bottomLinePaint.strokeWidth =
            context.resources.getDimension(R.dimen.track_bottom_divider_height)
        bottomLinePaint.color = ContextCompat.getColor(
            context,
            R.color.track_view_bottom_divider_color
        )
        // Needs the track to have a sample at position 0, because the non-null assertion throws
        // otherwise.
        sampleView = VolumeTrackSampleView(context, track.getSample(0)!!)


    }


    fun handleButtonClickIfCan(tapX: Float, tapY: Float, scrollOffsetX: Int): Boolean {
        track.index
        return false
    }

    /**
     * @return true if Point (tapX, tapY) is inside trackView
     */
    fun isTouchInside(tapX: Float, tapY: Float): Boolean {

        val index = track.index

        // Rows stack by index: with trackHeight 100, index 2 covers y 200 to 300, and both edges
        // count as inside.
        val trackTop = index * trackHeight
        val trackBottom = index * trackHeight + trackHeight

        return !(tapY < trackTop || tapY > trackBottom)
    }

    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int, scrollOffsetY: Int) {
        val index = track.index

        //Draw separation line
        parentCanvas.drawLine(
            scrollOffsetX.toFloat(),
            (index * trackHeight + trackHeight).toFloat(),
            (scrollOffsetX + screenWidth).toFloat(),
            (index * trackHeight + trackHeight).toFloat(),
            bottomLinePaint
        )

        sampleView?.onDraw(parentCanvas, scrollOffsetX, scrollOffsetY)
    }


    fun setPlaybackMS(playbackMS: Float) {

        sampleView?.setPlaybackMS(playbackMS)


    }

    fun onZoomChange() {
        sampleView?.onZoomChange()
    }

}
