/*
 * Draws one image track by sending each call on to the sample views it holds. Drawing, zoom
 * changes and the played position all reach each sample view in list order. An optional listener
 * reports add-sample clicks.
 */
package com.solvafen.beatbox.pagesredesign.slideshow.trackviews

import android.content.Context
import android.graphics.Canvas
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImagesTrack

/**
 * Represents a track in the media slideShow
 * It draws its sample views.
 */
class SlideShowImageTrackView(var context: Context, var track: SlideShowImagesTrack, var position: Int = 0, var sampleViews: List<SlideShowImageSampleView> = arrayListOf()) {

    private var screenWidth: Int = 0
    var drawerLeftOffset: Int = 0

    var trackHeight: Int = 0

    init {
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.slide_show_images_track_height)
        screenWidth = context.resources.getDisplayMetrics().widthPixels
        // Half the screen width, for example 540 on a 1080-pixel-wide screen.
        drawerLeftOffset = screenWidth/2;
    }

    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int) {
        // Views drawn later in the list paint over earlier ones.
        for (itemView in sampleViews) {
            itemView.onDraw(parentCanvas, scrollOffsetX)
        }
    }

    fun onZoomChange() {
        for (itemView in sampleViews) {
            itemView.onZoomChange()
        }
    }

    fun setPlayedMillis(currentPlayedMillis: Float) {
        for (itemView in sampleViews) {
            itemView.setPlayedMillis(currentPlayedMillis)
        }
    }

    interface TrackViewListener {
        fun onAddSampleClick()
    }

    var trackListener: TrackViewListener? = null

}
