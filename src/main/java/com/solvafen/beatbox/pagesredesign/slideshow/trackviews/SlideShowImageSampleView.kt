/*
 * Holds one image sample on the slideshow timeline. It decodes the image once, scaled down near
 * the track height, and keeps pixel widths derived from the sample's timing. The owning track view
 * calls onDraw, onZoomChange and setPlayedMillis on it.
 */
package com.solvafen.beatbox.pagesredesign.slideshow.trackviews

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.RectF
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImageSample
import com.solvafen.beatbox.utils.constant.TimeLineConstants

/**
 * Drawing the samples that are inside each SlideShowImageTrackView.
 */
class SlideShowImageSampleView(var context: Context, var sample: SlideShowImageSample) {


    private var playedMillisPX = 0
    private var originalSampleRealWidth = 0

    private val selectedBorderRect = RectF()
    private var imageBitmap: Bitmap? = null
    private var trackHeight: Int = 0
    private var screenWidth: Int = 0

    init {
        trackHeight = context.resources.getDimensionPixelSize(R.dimen.slide_show_images_track_height)
        screenWidth = context.resources.displayMetrics.widthPixels
        // Recomputed by updateOriginalWidth when zoom changes.
        originalSampleRealWidth = TimeLineConstants.milliSecsToPixels(sample.duration)
        val options = BitmapFactory.Options()
        // The first decode only reads the image size, without loading its pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(sample.imageFile?.path, options)
        var inSampleSize = 1
        // Doubles the scale while both halved sides stay at least trackHeight. For example, a
        // 4000x3000 image on a 200 px track gives 8, so about 500x375 is decoded. The height check
        // stops an endless loop when trackHeight is 0.
        while (trackHeight > 0 && options.outWidth / (inSampleSize * 2) >= trackHeight &&
            options.outHeight / (inSampleSize * 2) >= trackHeight) {
            inSampleSize *= 2
        }
        options.inSampleSize = inSampleSize
        options.inJustDecodeBounds = false
        imageBitmap = BitmapFactory.decodeFile(sample.imageFile?.path, options)
    }


    private fun drawContent(parentCanvas: Canvas, scrollOffsetX: Int) {

    }

    fun onDraw(parentCanvas: Canvas, scrollOffsetX: Int) {
        drawContent(parentCanvas, scrollOffsetX)
        if (sample.isSelected) {

        }
    }

    fun onZoomChange() {
        updateOriginalWidth()
    }

    fun setPlayedMillis(currentPlayedMillis: Float) {
        this.playedMillisPX = TimeLineConstants.milliSecsToPixels(currentPlayedMillis.toLong())
        // keep the played position on an even pixel
        if (this.playedMillisPX % 2 != 0) {
            // An odd value is rounded up, for example 7 becomes 8.
            this.playedMillisPX = ++this.playedMillisPX
        }
    }



    fun updateOriginalWidth() {
        this.originalSampleRealWidth = TimeLineConstants.milliSecsToPixels(sample.duration)
    }
    
    
}
