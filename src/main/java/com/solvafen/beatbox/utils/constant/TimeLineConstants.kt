package com.solvafen.beatbox.utils.constant

import android.content.Context
import com.solvafen.beatbox.R
import java.math.BigDecimal
import kotlin.math.floor

/**
 * Time-line scale and zoom state shared by the whole app. init() must run before any
 * pixel/millisecond conversion. Before that both units are 0, so ms-to-pixel results are 0 and
 * pixel-to-ms divides by zero.
 */
object TimeLineConstants {
    const val CUT_MARKERS_BETWEEN_MAX_PADDING_MS = 500
    const val CUT_MARKERS_BETWEEN_MIN_PADDING_MS = 125

    /**
     * Zoom constants
     */

    private const val CONTENT_DURATION_LEVEL_1 = 3000   // 3 seconds
    private const val CONTENT_DURATION_LEVEL_2 = 10000  // 10 seconds
    private const val CONTENT_DURATION_LEVEL_3 = 30000  // 30 seconds
    private const val CONTENT_DURATION_LEVEL_4 = 180000 // 3 minutes
    private const val CONTENT_DURATION_LEVEL_5 = 600000 // 10 minutes

    val DEFAULT_ZOOM: BigDecimal = BigDecimal.valueOf(1.0)

    val ZOOM_NORMAL_STEP: BigDecimal = BigDecimal.valueOf(0.2)

    val ZOOM_MIN_STEP: BigDecimal = BigDecimal.valueOf(0.02)

    val MAX_TIME_ZOOM: BigDecimal = BigDecimal.valueOf(4.0)

    val MIN_TIME_ZOOM: BigDecimal = BigDecimal.valueOf(0.02)

    @JvmField
    var timeLineZoom: BigDecimal = DEFAULT_ZOOM

    @JvmField
    val MIN_DRAG_STEP = 5.0f

    @JvmField
    var dragStepMS = 5

    /**
     * Pixel width of one 250 ms interval at zoom 1, read from resources
     */
    @JvmField
    var millisToPixelConvertingUnit = 0f

    @JvmField
    var millisToPixelConvertingScaledUnit = 0f

    @JvmField
    var sampleMinDurationMS = 150

    @JvmField
    val MIN_TIME_ZOOM_FOR_DRAG = 0.2f

    @JvmField
    val TIME_LINE_ZOOM_STEP = 0.2f

    @JvmStatic
    fun getBytesForMS(ms: Int): Int {
        // Example: 1000 ms gives 176400 bytes. 3 ms gives 529.2, truncated to 529 and rounded up
        // to 532, so the result is always a whole 4-byte stereo frame.
        val bytes = ((ms.toFloat() / 1000) * 44100 * 4).toInt()
        return if (bytes % 4 != 0) (bytes + 4 - bytes % 4) else bytes
    }

    @JvmStatic
    fun getBytesForMSLong(ms: Long): Long {
        // Same rule as the Int version; the Float intermediate loses precision for very long
        // durations.
        val bytes = ((ms.toFloat()/ 1000) * 44100 * 4).toLong()
        return if (bytes % 4 != 0.toLong()) (bytes + 4 - bytes % 4) else bytes
    }

    @JvmStatic
    fun getMSForBytes(bytes: Int): Long {
        // Inverse of getBytesForMS, truncated. Example: 176400 bytes gives 1000 ms and 530 bytes
        // gives 3 ms.
        return ((1000f * bytes / 44100 / 4).toLong())
    }

    @JvmStatic
    fun getTimeLineZoom() = timeLineZoom.toFloat()

    @JvmStatic
    fun getTimeLineZoomDecimal() = timeLineZoom


    /**
     * This function calculates how much to zoom out Times Line when content of the given duration needs to be displayed in the screen.
     *
     * @param contentDuration Duration of the content to be fitted to the screen.
     * @return Appropriate value of zoom to be applied for the given content, so that it fits in the screen.
     */
    @JvmStatic
    fun getZoomForDuration(contentDuration: Int): BigDecimal {
        // Durations of 600000 ms or more fall through to the minimum zoom.
        return when {
            contentDuration < CONTENT_DURATION_LEVEL_1 ->    BigDecimal.valueOf(3L)
            contentDuration < CONTENT_DURATION_LEVEL_2 -> BigDecimal.valueOf(2.6)
            contentDuration < CONTENT_DURATION_LEVEL_3 -> BigDecimal.ONE
            contentDuration < CONTENT_DURATION_LEVEL_4 -> BigDecimal.valueOf(0.4)
            contentDuration < CONTENT_DURATION_LEVEL_5 -> BigDecimal.valueOf(0.1)
            else -> MIN_TIME_ZOOM
        }
    }

    @JvmStatic
    fun init(context: Context) {
        // Resets zoom to 1 so the scaled unit starts equal to the unscaled unit.
        timeLineZoom = DEFAULT_ZOOM
        millisToPixelConvertingUnit =
            context.resources.getDimension(R.dimen.mark_interval_width)
        millisToPixelConvertingScaledUnit = millisToPixelConvertingUnit * timeLineZoom.toFloat()
    }

    /**
     * Converts milliseconds to pixels.
     *
     * @param valueMS value to be converterd in pixels
     * @return value in pixels
     */
    @JvmStatic
    fun milliSecsToPixels(valueMS: Double): Float {
        // The scaled unit is pixels per 250 ms. Example: a unit of 40 px at zoom 2 gives 80 px per
        // 250 ms, so 1000 ms becomes 320 px.
        return (valueMS * (millisToPixelConvertingScaledUnit.toDouble() / 250f)).toFloat()
    }

    @JvmStatic
    fun milliSecsToPixels(valueMS: Float): Float {
        return (valueMS * (millisToPixelConvertingScaledUnit.toDouble() / 250f)).toFloat()
    }

    @JvmStatic
    fun milliSecsToPixels(valueMS: Int): Int {
        // The Int and Long overloads floor the result, so sub-pixel spans round down.
        return floor((valueMS*(millisToPixelConvertingScaledUnit/250f)).toDouble()).toInt()
    }

    @JvmStatic
    fun milliSecsToPixels(valueMS: Long): Int {
        return floor((valueMS * (millisToPixelConvertingScaledUnit / 250f)).toDouble()).toInt()
    }

    @JvmStatic
    fun milliSecsToPixelsFloat(valueMS: Long): Float {
        return floor((valueMS * (millisToPixelConvertingScaledUnit / 250f)).toDouble()).toFloat()
    }

    /**
     * Converts pixel to milliSeconds.
     *
     * @param valuePX value in pixels to be converted
     * @return value in milliseconds
     */
    @JvmStatic
    fun pixelsToMilliSecs(valuePX: Float): Int {
        // Truncates toward zero. Example: with 80 px per 250 ms, 100 px gives 312 ms.
        return (valuePX * (250f / millisToPixelConvertingScaledUnit)).toInt()
    }

    @JvmStatic
    fun pixelsToMilliSecs(valuePX: Int): Int {
        return (valuePX * (250f / millisToPixelConvertingScaledUnit)).toInt()
    }

    /**
     * Sets the zoom through here rather than writing timeLineZoom directly, so the scaled unit
     * stays in step with it.
     */
    @JvmStatic
    fun setScale(scale: BigDecimal) {
        timeLineZoom = scale
        millisToPixelConvertingScaledUnit = millisToPixelConvertingUnit * scale.toFloat()
    }

    @JvmStatic
    fun zoomInDScale(): BigDecimal {
        // Returns a delta to add to the current zoom, not a new zoom. At 0.02 or below it is 0.
        // From there up to 0.2 it is -0.02, and above that -0.2.
        return when {
            timeLineZoom <= MIN_TIME_ZOOM -> {
                BigDecimal.ZERO
            }
            timeLineZoom <= ZOOM_NORMAL_STEP -> {
                ZOOM_MIN_STEP.negate()
            }
            timeLineZoom < ZOOM_MIN_STEP -> {
                ZOOM_MIN_STEP.subtract(timeLineZoom).negate()
            }
            else -> {
                ZOOM_NORMAL_STEP.negate()
            }
        }
    }

    @JvmStatic
    fun zoomOutDScale(): BigDecimal {
        // Returns a delta. It is 0 at 4.0 or above, so the zoom does not grow past the maximum.
        // Below 0.2 steps are 0.02. Example: 0.1 becomes 0.12.
        return when {
            timeLineZoom >= MAX_TIME_ZOOM -> {
                BigDecimal.ZERO
            }
            timeLineZoom < ZOOM_NORMAL_STEP -> {
                ZOOM_MIN_STEP
            }
            else -> {
                ZOOM_NORMAL_STEP
            }
        }
    }

    /**
     * Computes the zoom level of timeline based on expected duration on sample.
     *
     * @param durationMs duration ms to expected duration
     * @param width width in pixels of the timeline
     */
    fun computeZoomForDurationAndWidth(durationMs: Int, width: Int) {
        // Example: 1000 px showing 5000 ms gives 50 px per 250 ms; with an unscaled unit of 25 the
        // zoom becomes 2. A durationMs of 0 makes this infinite.
        millisToPixelConvertingScaledUnit = (width * 250f) / durationMs

        try {
            // BigDecimal.valueOf throws NumberFormatException for infinite or NaN input, such as a
            // zero duration or an unscaled unit still at 0. The zoom then falls back to 1, while
            // the scaled unit keeps the value computed above.
            timeLineZoom = millisToPixelConvertingScaledUnit.toDouble().let { BigDecimal.valueOf(it / millisToPixelConvertingUnit) }
        } catch (e: NumberFormatException) {
            timeLineZoom = DEFAULT_ZOOM
        }
    }
}
