/*
 * Turns a mixer track sample's per-frame gains into vertical waveform line segments measured in
 * pixels. Construction converts the sample's durations to pixel widths and sets mZoomFactor to
 * pixels per audio frame. It then runs computeDoublesForAllZoomLevels to fill scaleFactor, minGain
 * and range. buildWaveLinesCoordinates reads those fields and trackHeight, smoothing each frame's
 * gain through getGain and normalizing it to 0..1 through getHeight. When the sample's gains
 * change, updateGains recomputes the normalization; until then heights use the old values.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Context
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlin.math.min

open class SampleView(var context: Context, var sample: MixerTrackSample) {

    /**
     * Holds four floats per line: x, top, x, bottom. It stays empty until
     * buildWaveLinesCoordinates replaces it with a new array.
     */
    var waveLinesCoordinates = mutableListOf<Float>().toFloatArray()

    var textMeasurementBgMargin =
        context.resources.getDimensionPixelSize(R.dimen.repeat_drag_measurement_text_bg_margin)

    var textMeasurementMarginFromSample =
        context.resources.getDimension(R.dimen.mixer_sample_measurement_text_margin_from_sample)

    var selectionSideCircleRadius =
        context.resources.getDimension(R.dimen.mixer_sample_selection_side_circle_radius)

    var rectCornerRadius =
        context.resources.getDimension(R.dimen.mixer_sample_corner_radius)

    var screenWidth = context.resources.displayMetrics.widthPixels

    var originalSampleRealWidth = 0 // in pixel
    var originalSamplePlayingWidth = 0 // in pixel

    /**
     * Pixels of the sample's real width per audio frame. A value below 1 means several frames
     * share one pixel column.
     */
    var mZoomFactor: Float = 0f
    /**
     * scaleFactor, minGain and range are set in computeDoublesForAllZoomLevels, and getHeight uses
     * them to map a smoothed gain onto 0..1.
     */
    var scaleFactor = 0f
    var range = 0f
    var minGain = 0f
    val trackContentWaveHeightPadding = context.resources
        .getDimensionPixelSize(R.dimen.mixer_sample_content_wave_height_padding)
    /**
     * Starts at 0 and is assigned from outside; buildWaveLinesCoordinates centers and bounds every
     * line with it.
     */
    var trackHeight: Int = 0

    /**
     * Widths and zoom factor are set first, then the gain statistics, so getScaledHeight works
     * right after construction.
     */
    init {
        originalSampleRealWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())
        mZoomFactor = originalSampleRealWidth.toFloat() / sample.audioFramesCount
        updateOriginalWidth()
        computeDoublesForAllZoomLevels()
    }

    /**
     * Smooths a frame's gain with its neighbours. With gains [10, 20, 30], index 0 gives 15, index
     * 1 gives 20 and index 2 gives 25.
     */
    private fun getGain(index: Int, numFrames: Int, frameGains: IntArray): Float {
        var gain: Float
        val lastIndex = numFrames - 1
        // Indices past the last frame are clamped to it
        val frameIndex = min(index, lastIndex)

        // With fewer than two frames there are no neighbours, so the raw gain at the clamped index
        // is returned.
        if (numFrames < 2) {
            val safeIndex = min(frameIndex, frameGains.size - 1)
            gain = frameGains[safeIndex].toFloat()
        } else if (frameIndex == 0) {
            gain =
                if (frameGains.size >= 2) {
                    frameGains[0] / 2.0f + frameGains[1] / 2.0f
                } else {
                    // Falls back to 1.0 when the array has fewer entries than the frame count
                    // says.
                    1.0f
                }
        } else if (frameIndex == lastIndex) {
            val previous = numFrames - 2
            gain =
                if (previous in frameGains.indices && lastIndex in frameGains.indices) {
                    frameGains[previous] / 2.0f + frameGains[lastIndex] / 2.0f
                } else {
                    1.0f
                }
        } else {
            val prevIndex = frameIndex - 1
            val middleIndex = frameIndex
            val nextIndex = frameIndex + 1
            gain =
                if (prevIndex in frameGains.indices && middleIndex in frameGains.indices && nextIndex in frameGains.indices) {
                    frameGains[prevIndex] / 3.0f +
                        frameGains[middleIndex] / 3.0f +
                        frameGains[nextIndex] / 3.0f
                } else {
                    1.0f
                }
        }

        return gain
    }

    /**
     * Scales the smoothed gain, subtracts minGain and divides by range. For example, gain 100 with
     * scale 1, minGain 10 and range 180 gives 0.5.
     */
    private fun getHeight(
        index: Int,
        numFrames: Int,
        frameGains: IntArray,
        scaleFactor: Float,
        minGain: Float,
        range: Float
    ): Float {
        var value = getGain(index, numFrames, frameGains)
        value *= scaleFactor

        value -= minGain
        var retValue = value / range

        // Gains below minGain or above the trimmed maximum saturate at 0 or 1.
        if (retValue < 0.0) {
            retValue = 0.0f
        }
        if (retValue > 1.0) {
            retValue = 1.0f
        }

        return retValue
    }

    ////////////////////////////////////////////////////////////////////////////
    /// draw waveform lines

    private fun getNormalHeight(index: Int): Float {
        return getHeight(
            index,
            sample.audioFramesCount,
            sample.audioFrameGains,
            scaleFactor,
            minGain,
            range
        )
    }

    /**
     * Here index is a pixel column and zoomLevel is pixels per frame. At zoomLevel 0.5, index 10
     * maps to frame 20, and the heights of frames 20 and 21 are averaged.
     */
    private fun getZoomedOutHeight(zoomLevel: Float, index: Int): Float {
        val value: Float
        val start = (index / zoomLevel).toInt()

        val sumYValuesAverage: Float

        if (sample.audioFrameGains.isEmpty()) {
            sumYValuesAverage = 0f
        } else {
            sumYValuesAverage =
                0.5f * (getHeight(
                    start,
                    sample.audioFramesCount,
                    sample.audioFrameGains,
                    scaleFactor,
                    minGain,
                    range
                ) + getHeight(
                    start + 1,
                    sample.audioFramesCount,
                    sample.audioFrameGains,
                    scaleFactor,
                    minGain,
                    range
                )
                        )
        }
        value = sumYValuesAverage

        return value
    }

    fun getScaledHeight(zoomLevel: Float, index: Int): Float {
        // This is an exact float comparison; any other zoom, including values above 1, takes the
        // averaging path.
        if (zoomLevel == 1.0f) {
            return getNormalHeight(index)
        } else {
            return getZoomedOutHeight(zoomLevel, index)
        }
    }

    /**
     * Fills one line for each pixel column from linesOffset to linesOffset + count - 1. Each y is
     * shifted by offsetY, while x stays the column index.
     */
    fun buildWaveLinesCoordinates(linesOffset: Int, offsetY: Float, count: Int) {

        originalSampleRealWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        originalSamplePlayingWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS.toLong())
        mZoomFactor = originalSampleRealWidth.toFloat() / sample.audioFramesCount
        waveLinesCoordinates = MutableList(count * 4) { 0f }.toFloatArray()
        // Full line length scales with the sample's normalized volume, centered at half the track
        // height.
        val h = trackHeight * sample.normalizedVolume
        val ctr = trackHeight / 2.0f

        val startFadeLeftX = TimeLineConstants.milliSecsToPixels(sample.startOffsetMS.toLong()).toFloat()
        val fadeInWidth = TimeLineConstants.milliSecsToPixels(sample.fadeInDurationMS.toLong()).toFloat()
        val endFadeLeftX = fadeInWidth + startFadeLeftX

        val drawableSampleRightX = TimeLineConstants.milliSecsToPixels(
            sample.endOffsetMS.toLong()
        ).toFloat()

        val fadeOutWidth = TimeLineConstants.milliSecsToPixels(sample.fadeOutDurationMS.toLong()).toFloat()

        val startFadeRightX: Float

        // Pixel where fade-out begins. For example, a real width of 1000, a fade-out of 100 and an
        // end offset of 50 give 850.
        startFadeRightX =
            originalSampleRealWidth - fadeOutWidth - drawableSampleRightX

        var drawingIndex = 0

        for (i in linesOffset until linesOffset + count) {
            var faddingParam = 1f
            var editableHeight = h - trackContentWaveHeightPadding * 2
            val x = i.toFloat()

            // Fade-in takes precedence over fade-out. With a fade-in of 100 starting at 0, column
            // 25 keeps a quarter of the height.
            if (fadeInWidth > 0 && (x > startFadeLeftX && x < endFadeLeftX)) {
                faddingParam = (x - startFadeLeftX) / fadeInWidth
                editableHeight *= faddingParam
            } else if (fadeOutWidth > 0) {
                // Fade-out shrinks columns from startFadeRightX up to the real width, reaching
                // zero at its end.
                if (x > startFadeRightX && i < originalSampleRealWidth) {
                    faddingParam = (x - startFadeRightX) / fadeOutWidth
                    editableHeight *= 1 - faddingParam
                }
            }

            // The half-length is truncated to whole pixels.
            val top = (getScaledHeight(mZoomFactor, i) * editableHeight / 2).toInt().toFloat()

            var top0 = ctr - top
            // The extra 1 keeps a one-pixel line even when the half-length is 0.
            var bottom = 1 + ctr + top

            // pin the top/bottom coordinate
            if (top0 < 0) {
                top0 = trackContentWaveHeightPadding.toFloat()
                bottom = trackHeight.toFloat() - trackContentWaveHeightPadding
            } else {
                top0 += trackContentWaveHeightPadding.toFloat()
                bottom -= trackContentWaveHeightPadding.toFloat()
            }

            // Stored as one segment from (x, top) to (x, bottom).
            waveLinesCoordinates[drawingIndex++] = x
            waveLinesCoordinates[drawingIndex++] = top0 + offsetY
            waveLinesCoordinates[drawingIndex++] = x
            waveLinesCoordinates[drawingIndex++] = bottom + offsetY
        }
    }

    /**
     * Computes the scale factor, minimum gain and range used to map frame gains to wave heights.
     */
    fun computeDoublesForAllZoomLevels() {
        var gain: Float
        var value: Int
        var i: Int
        val numFrames: Int
        numFrames = sample.audioFramesCount
        // Starting at 1.0 means a sample whose gains never exceed 1 is treated as having maximum
        // 1.
        var maxGain = 1.0f

        // getting max gain
        i = 0
        while (i < numFrames) {
            gain = getGain(i, numFrames, sample.audioFrameGains)
            if (gain > maxGain) {
                maxGain = gain
            }
            i++
        }

        // max possible gain count
        val maxGainCount = 1 shl Byte.SIZE_BITS
        // Gains are bucketed into 256 levels. A maximum above 255 is scaled down, so a maximum of
        // 510 gives a scaleFactor of 0.5.
        scaleFactor = 1.0f
        if (maxGain > maxGainCount - 1) {
            scaleFactor = (maxGainCount - 1) / maxGain
        }

        // array of size of max possible gain count
        val histogram = IntArray(maxGainCount)
        // maxGain is reused here as the highest occupied bucket.
        maxGain = 0f
        i = 0
        while (i < numFrames) {
            value = (getGain(i, numFrames, sample.audioFrameGains) * scaleFactor).toInt()
            if (value < 0) {
                value = 0
            }
            if (value > maxGainCount - 1) {
                value = maxGainCount - 1
            }
            if (value > maxGain) {
                maxGain = value.toFloat()
            }
            histogram[value]++
            i++
        }

        minGain = 0f

        // Non-zero rule.
        var sum = 0

        // Skips the quietest 5% of frames. With 1000 frames it sums buckets until 50 frames are
        // counted, leaving minGain one past the last bucket summed. Below 20 frames the threshold
        // is 0 and minGain stays 0.
        while (minGain < maxGainCount - 1 && sum < numFrames / 20) {
            sum += histogram[minGain.toInt()]
            minGain++
        }

        // Non-zero rule.
        var sum2 = 0
        // Trims the loudest 1% of frames from the top in the same way, but never lowers maxGain to
        // 2 or below. Below 100 frames nothing is trimmed.
        while (maxGain > 2 && sum2 < numFrames / 100) {
            sum2 += histogram[maxGain.toInt()]
            maxGain--
        }

        range = maxGain - minGain

        // Recomputed from the sample's duration, not from the cached originalSampleRealWidth.
        mZoomFactor =
            TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong()).toFloat() / sample.audioFramesCount
    }


    fun updateGains() {

        // Uses the cached width rather than converting the sample's duration again.
        mZoomFactor = originalSampleRealWidth.toFloat() / sample.audioFramesCount
        computeDoublesForAllZoomLevels()
    }

    fun updateOriginalWidth() {
        originalSampleRealWidth =
            TimeLineConstants.milliSecsToPixels(sample.originalSampleRealDurationMS.toLong())
        // With no frames, the previous zoom factor is kept.
        if (sample.audioFramesCount > 0) {
            mZoomFactor = originalSampleRealWidth.toFloat() / sample.audioFramesCount
        }
    }
}
