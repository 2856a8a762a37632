/*
 * Draws one sample of a mixer track onto a canvas the caller supplies, and answers touch hit tests
 * in the same timeline pixel space. onDraw is the entry point. It lays out the selection
 * rectangle, paints a background for each repeat and refreshes the sample's pixel widths. It then
 * calls drawContent, which draws only the on-screen slice of each repeat's waveform and the played
 * part, and finally adds the effects badge, the selection outline and the missing-source warning.
 * Vertical placement comes from drawingOffsetY, set through updateDrawingOffsetsY and moved down
 * parentTrackIndex rows when the sample has a parent; the playback position arrives through
 * setPlaybackMS. onDrawMeasurements draws the gap labels to neighbouring samples in a separate
 * call, and onZoomChange rescales the label and warning text.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.common.ImageUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants

/**
 * The caller passes its canvas and scroll offsets into onDraw and onDrawMeasurements, so nothing
 * is drawn until those are called.
 */
class MixerTrackSampleView(
    context: Context,
    sample: MixerTrackSample
) : SampleView(context, sample) {

    /**
     * While true, the side handles and the measurement between repeats 0 and 1 are not drawn.
     */
    var isDragging = false

    private val selectedBorderPaint = Paint()

    private val selectedPaint = Paint()

    private val selectedBorderSideCirclePaint = Paint()

    private val errorDropPaint = Paint()

    private val startEndOffsetIndicatorPaint = Paint()

    private val textMeasurementPaint = Paint()

    private val textMeasurementBGPaint = Paint()

    private val textMeasurementTextPaint = TextPaint()

    private val errorTextPaint = TextPaint()

    private val fxAppliedPaint = Paint()

    /**
     * Reused by getTextBounds for every label, so drawing a measurement allocates no new Rect.
     */
    private var millisBounds = Rect()

    private val textMeasurementRect = RectF()

    private val selectedBorderRect = RectF()

    private val sampleBgRect = RectF()

    /**
     * When false, a selected sample gets the errorDropPaint mask, and the measurement between
     * repeats and onDrawMeasurements' labels are both skipped.
     */
    var canDropInTrack = true

    private val wavePaint = Paint()
    private val backgroundPaint = Paint()
    private val playedWavePaint = Paint()
    private val sampleMaskPaint = Paint()
    /**
     * Base Y of the sample's row; every draw and hit test adds parentTrackIndex *
     * MIXER_TRACK_HEIGHT to it when the sample has a parent.
     */
    private var drawingOffsetY: Float = 0.0f

    /**
     * Once setIsClosing sets it, the missing-source mask and message are no longer drawn.
     */
    private var isClosing = false

    /**
     * Milliseconds; playedMillisPX converts it to pixels each time drawContent reads it.
     */
    private var playbackMS = 0f

    /**
     * Hit tests subtract this from the touch x before comparing it with sample positions; touch y
     * is used unchanged.
     */
    var tracksContentDrawingOffset = 0f

    private var fxAppliedBitmap: Bitmap?

    var isCutting = false

    /**
     * Built once from the sample's source name and a fixed width taken from a dimension resource.
     */
    private var sourceRemovedTextStaticLayout: StaticLayout

    init {

        // getPositionY multiplies by trackHeight, while the other methods use MIXER_TRACK_HEIGHT
        // directly, so they agree only because of this assignment.
        trackHeight = AudioMixerActivity.MIXER_TRACK_HEIGHT

        wavePaint.style = Paint.Style.STROKE
        wavePaint.strokeWidth = 1f
        // SRC_IN keeps the shape of whatever this paint draws but replaces its colour with the
        // sample type's wave colour; playedWavePaint below does the same with the played colour.
        wavePaint.colorFilter = PorterDuffColorFilter(
            Color.parseColor(sample.sampleType?.waveColor),
            PorterDuff.Mode.SRC_IN
        )

        backgroundPaint.color = Color.parseColor(sample.sampleType?.bgColor)

        playedWavePaint.style = Paint.Style.STROKE
        playedWavePaint.strokeWidth = 1f
        playedWavePaint.colorFilter = PorterDuffColorFilter(
            Color.parseColor(sample.sampleType?.wavePlayedColor),
            PorterDuff.Mode.SRC_IN
        )


        textMeasurementTextPaint.color = Color.WHITE
        textMeasurementTextPaint.textSize = context.resources.getDimensionPixelSize(
            R.dimen.repeat_drag_measurement_text_size
        ).toFloat()

        textMeasurementTextPaint.typeface = ResourcesCompat.getFont(context, R.font.avenir_roman)

        errorTextPaint.color = ContextCompat.getColor(context, R.color.error_sample_text_color)
        errorTextPaint.textSize = context.resources.getDimensionPixelSize(
            R.dimen.sample_source_not_found_min_text_size
        ).toFloat()

        textMeasurementPaint.style = Paint.Style.STROKE
        textMeasurementPaint.strokeWidth = 2f
        textMeasurementPaint.color = ContextCompat.getColor(context, R.color.editor_lines_color)

        selectedBorderPaint.style = Paint.Style.STROKE
        selectedBorderPaint.strokeWidth =
            context.resources.getDimension(R.dimen.mixer_selected_track_border_width)
        selectedBorderPaint.color = Color.parseColor(sample.sampleType?.wavePlayedColor)

        selectedPaint.color = Color.WHITE
        // An alpha of 20 out of 255 gives a faint white wash over the selected sample.
        selectedPaint.alpha = 20

        selectedBorderSideCirclePaint.color = Color.parseColor(sample.sampleType?.wavePlayedColor)

        textMeasurementBGPaint.color =
            ContextCompat.getColor(context, R.color.editor_sample_selected_border)

        errorDropPaint.color = ContextCompat.getColor(context, R.color.error_drop_sample_mask_color)

        startEndOffsetIndicatorPaint.color =
            ContextCompat.getColor(context,
                R.color.sample_start_end_offset_indicator_color)

        sampleMaskPaint.alpha = 170

        // Replaces the field's 0 default before any hit test can read it.
        tracksContentDrawingOffset =
            context.resources.getDimension(R.dimen.tracks_action_btns_panel_offset)

        fxAppliedBitmap =
            ImageUtils.getBitmapFromVector(context, R.drawable.fx_sign)


        val sourceNotFoundText = "Source ${sample.sourceName} not found, tap to set"
        val sourceNotFoundTextWidth = context.resources.getDimensionPixelSize(
            R.dimen.source_not_found_text_width)
        sourceRemovedTextStaticLayout = StaticLayout.Builder.obtain(sourceNotFoundText, 0,
            sourceNotFoundText.length, errorTextPaint,
            sourceNotFoundTextWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
    }


    /**
     * Walks the repeats, works out for each one which source-pixel range (offset, width) falls on
     * screen, and draws only those waveform segments, with the played part drawn over them.
     */
    private fun drawContent(
        parentCanvas: Canvas,
        scrollOffsetX: Int,
        scrollOffsetY: Int,
        drawPlayback: Boolean
    ) {
        var drawingOffsetY = drawingOffsetY
        // Returns when the vertical scroll is past the bottom of the sample's row, meaning the row
        // is above the viewport.
        if (scrollOffsetY > (if (sample.hasParent) drawingOffsetY + sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT else drawingOffsetY) + AudioMixerActivity.MIXER_TRACK_HEIGHT
        ) {
            return
        }

        var offset = 0
        var sampleStartPositionWithOffsetPXForRepeat: Int
        var sampleEndPositionWithOffsetPXForRepeat: Float
        var sampleWidthForRepeat: Int
        val originalSampleStartPositionPX = sample.getOriginalSampleStartPositionPX()
        val originalSampleEndPositionPX = sample.getOriginalSampleEndPositionPX()

        val sampleRealStartOffset =
            TimeLineConstants.milliSecsToPixels(
                sample.startOffsetMS.toLong()).toInt()
        var duration = TimeLineConstants.milliSecsToPixels(
            sample.originalSamplePlayingDurationMS
                .toLong()).toInt()

        if (sample.hasParent) {
            drawingOffsetY += sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT
        }

        // The range is inclusive, so repeatCount 2 draws three copies. The loop expects repeats
        // ordered left to right, because the first one that starts beyond the right edge ends it.
        for (i in 0..sample.repeatCount) {
            sampleEndPositionWithOffsetPXForRepeat = sample.getEndPositionWithOffsetPXForRepeat(i)
            sampleStartPositionWithOffsetPXForRepeat =
                sample.getStartPositionWithOffsetPXForRepeat(i).toInt()

            if (scrollOffsetX >= sampleEndPositionWithOffsetPXForRepeat) {
                continue
            }

            if (scrollOffsetX + screenWidth <= sampleStartPositionWithOffsetPXForRepeat) {
                break
            }

            // Work out which part of the wave is visible on screen for this repeat
            sampleWidthForRepeat = screenWidth
            // Case 1: the repeat covers the whole screen, so offset is the source pixel at the
            // left screen edge, shifted by the trimmed start.
            if ((sampleEndPositionWithOffsetPXForRepeat - scrollOffsetX > screenWidth &&
                        sampleStartPositionWithOffsetPXForRepeat <= scrollOffsetX)
            ) {
                offset = scrollOffsetX - sampleStartPositionWithOffsetPXForRepeat + sampleRealStartOffset
                sampleWidthForRepeat = screenWidth
                if (sampleWidthForRepeat + offset > originalSampleRealWidth) {
                    sampleWidthForRepeat = originalSampleRealWidth - offset
                }
            } else if (
                scrollOffsetX + screenWidth < sampleEndPositionWithOffsetPXForRepeat &&
                scrollOffsetX < sampleStartPositionWithOffsetPXForRepeat &&
                scrollOffsetX + screenWidth > sampleStartPositionWithOffsetPXForRepeat
            ) {
                // Case 2: the repeat starts inside the screen and runs past the right edge, so
                // drawing runs from the trimmed start to the edge.
                offset = sampleRealStartOffset
                sampleWidthForRepeat =
                    scrollOffsetX + screenWidth - sampleStartPositionWithOffsetPXForRepeat
                if (sampleRealStartOffset + sampleWidthForRepeat > originalSampleRealWidth) {
                    sampleWidthForRepeat = originalSampleRealWidth - sampleRealStartOffset
                }
            } else if (scrollOffsetX < sampleStartPositionWithOffsetPXForRepeat &&
                scrollOffsetX + screenWidth > sampleEndPositionWithOffsetPXForRepeat
            ) {
                // Case 3: the repeat is entirely on screen, so the whole playing duration is
                // drawn.
                offset = sampleRealStartOffset
                sampleWidthForRepeat = duration
            } else if (scrollOffsetX >= sampleStartPositionWithOffsetPXForRepeat &&
                scrollOffsetX + screenWidth > sampleEndPositionWithOffsetPXForRepeat
            ) {
                // Case 4: the repeat starts left of the screen and ends on it. With screenWidth
                // 1000, scroll 500, start 300, end 900, startOffset 50 and duration 600,
                // offsetDiff is 200, offset 250 and width 400, exactly screen x 500 to 900.
                val offsetDiff = scrollOffsetX - sampleStartPositionWithOffsetPXForRepeat
                offset = offsetDiff + sampleRealStartOffset

                sampleWidthForRepeat = duration - offsetDiff
            } else {
                // Any other layout keeps the default width of screenWidth from offset 0; the
                // clamps below still bound it.
                offset = 0
            }


            // Moves source pixel p to start - startOffset + p; in the case 4 example, 300 - 50 +
            // 250 = 500, the left screen edge.
            parentCanvas.translate(
                sampleStartPositionWithOffsetPXForRepeat - sampleRealStartOffset.toFloat(), 0f
            )

            // These clamps keep offset + width within 0..originalSampleRealWidth, which onDraw has
            // just recomputed, and stop width going below zero.
            if (offset < 0) offset = 0

            if (sampleWidthForRepeat > originalSampleRealWidth) {
                sampleWidthForRepeat = originalSampleRealWidth
            }

            if (offset + sampleWidthForRepeat > originalSampleRealWidth) {
                sampleWidthForRepeat =
                    originalSampleRealWidth - offset
            }
            if (sampleWidthForRepeat < 0) {
                sampleWidthForRepeat = 0
            }
            try {
                buildWaveLinesCoordinates(
                    offset, drawingOffsetY, sampleWidthForRepeat
                )
                // drawLines reads four floats per segment, so a count of width * 4 draws width
                // segments from the buffer just built.
                parentCanvas.drawLines(
                    waveLinesCoordinates, 0, sampleWidthForRepeat * 4, wavePaint
                )
                // A negative original start pulls the compared position back by that amount,
                // floored at 0; otherwise offset is used as it is.
                val sampleStartPositionPX =
                    if (originalSampleStartPositionPX < 0) Math.max(
                        (originalSampleStartPositionPX + offset).toInt(),
                        0
                    ) else offset
                // The played overlay is drawn only when playback is past both this repeat's start
                // and the compared source position.
                if (playedMillisPX > 0 && sampleStartPositionPX < playedMillisPX && sampleStartPositionWithOffsetPXForRepeat < playedMillisPX &&
                    drawPlayback
                ) {
                    // The played position measured from the first drawn segment. In the case 4
                    // example, with playback at pixel 700, 700 - 300 - 250 + 50 = 200 segments,
                    // covering screen x 500 to 700; it is capped at width.
                    var playedLinesLength = playedMillisPX - sampleStartPositionWithOffsetPXForRepeat - offset + sampleRealStartOffset
                    if (playedLinesLength > sampleWidthForRepeat) {
                        playedLinesLength = sampleWidthForRepeat
                    }
                    parentCanvas.drawLines(
                        waveLinesCoordinates, 0,
                        playedLinesLength * 4, playedWavePaint
                    )
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
                // A buffer that is too short is printed and that repeat's wave is skipped; the
                // translate back sits outside the try, so the canvas is restored either way.
                e.printStackTrace()
            }
            parentCanvas.translate(-sampleStartPositionWithOffsetPXForRepeat + sampleRealStartOffset.toFloat(), 0f)

            // Only the gap between repeat 0 and repeat 1 is labelled, and only on pass 1, so it is
            // missing when repeat 1 was skipped or the loop stopped before reaching it.
            if (i == 1 && sample.isSelected && !isDragging && canDropInTrack) {
                drawMeasurementLine(
                    parentCanvas,
                    scrollOffsetX,
                    sample.getEndPositionWithOffsetPXForRepeat(0),
                    sample.getStartPositionWithOffsetPXForRepeat(1), Paint.Align.LEFT
                )
            }
        }
    }

    /**
     * Draws a horizontal line between two timeline x positions and, when the distance converts to
     * a positive number of milliseconds, a rounded label showing it.
     */
    private fun drawMeasurementLine(
        parentCanvas: Canvas,
        scrollOffsetX: Int,
        startX: Float, endX: Float,
        align: Paint.Align
    ) {
        // Both ends are compared with scrollOffsetX, so they are in the same timeline pixels as
        // the scroll. The line is skipped only when it lies wholly off screen.
        if (endX < scrollOffsetX || startX > scrollOffsetX + screenWidth) {
            return
        }
        // Three quarters of the way down the sample's row.
        val measurementLineY = (if (sample.hasParent) {
            drawingOffsetY + sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT
        } else drawingOffsetY) + AudioMixerActivity.MIXER_TRACK_HEIGHT * 3 / 4f
        parentCanvas.drawLine(startX, measurementLineY, endX, measurementLineY, textMeasurementPaint)


        // Stays -1 when either end is negative, as with onDrawMeasurements' -1f fallback, and it
        // is zero or negative when endX <= startX; in these cases the line is drawn but no label.
        var durationMS = -1

        if (startX >= 0 && endX >= 0) {
            durationMS = TimeLineConstants.pixelsToMilliSecs((endX - startX).toInt()).toInt()
        }

        if (durationMS > 0) {
            val timeText = durationMS.toString()
            textMeasurementTextPaint.getTextBounds(timeText, 0, timeText.length, millisBounds)

            var x: Float = startX
            // RIGHT ends the text one margin before endX; LEFT starts it one margin after startX.
            if (align === Paint.Align.RIGHT) {
                x = endX - millisBounds.width() - textMeasurementMarginFromSample
            } else {
                x = startX + textMeasurementMarginFromSample
            }

            // Keeps the label at least one margin from canvas x 0.
            x = Math.max(x, textMeasurementMarginFromSample)
            val textMeasurementPadding = 5
            val textY = measurementLineY - 16

            val bgWidth = millisBounds.width().toFloat() + textMeasurementPadding * 2
            val bgHeight = millisBounds.height()
            // The background spans from bgMargin left of the text to 5 px past its right edge, and
            // vertically from one text height plus margin above the baseline to half a height
            // below it.
            textMeasurementRect.set(
                x - textMeasurementBgMargin, (textY - bgHeight).toFloat()
                        - textMeasurementBgMargin, x + bgWidth,
                (textY + bgHeight / 2).toFloat()
            )
            parentCanvas.drawRoundRect(
                textMeasurementRect, 6f, 6f,
                textMeasurementBGPaint
            )
            parentCanvas.drawText(timeText, x.toFloat(), textY.toFloat(), textMeasurementTextPaint)
        }
    }


    private val playedMillisPX: Int
        get() = TimeLineConstants.milliSecsToPixels(playbackMS).toInt()


    /**
     * The same row top that the draw methods compute, but using trackHeight.
     */
    fun getPositionY(): Float {

        return if (sample.hasParent) {
            drawingOffsetY + sample.parentTrackIndex * trackHeight
        } else drawingOffsetY
    }


    /**
     * Tests the span from getStartPositionWithStartOffsetPX to getEndPositionWithOffsetPX, widened
     * on both sides by the handle radius so the side circles count as inside; the row's top and
     * bottom edges are included.
     */
    fun isPointInside(x: Int, y: Int): Boolean {
        var yOffset = drawingOffsetY.toInt()
        if (sample.hasParent) {
            yOffset += sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT
        }

        val right = sample.getEndPositionWithOffsetPX().toInt()
        val left = sample.getStartPositionWithStartOffsetPX().toInt()

        val xOffSet = x - tracksContentDrawingOffset
        return (xOffSet > left - selectionSideCircleRadius
                && xOffSet < right + selectionSideCircleRadius
                && yOffset <= y && y <= yOffset + AudioMixerActivity.MIXER_TRACK_HEIGHT)
    }


    /**
     * Unlike isPointInside, this tests each repeat's own span, returns true at the first repeat
     * hit and false when none matches.
     */
    fun isPointOnSampleContent(x: Int, y: Int): Boolean {
        var yOffset = drawingOffsetY.toInt()
        if (sample.hasParent) {
            yOffset += sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT
        }

        for (i in 0..sample.repeatCount) {
            val right = sample.getEndPositionWithOffsetPXForRepeat(i).toInt()
            val left = sample.getStartPositionWithOffsetPXForRepeat(i).toInt()
            val xOffSet = x - tracksContentDrawingOffset
            if (xOffSet > left - selectionSideCircleRadius
                    && xOffSet < right + selectionSideCircleRadius
                    && yOffset <= y && y <= AudioMixerActivity.MIXER_TRACK_HEIGHT + yOffset) {
                return true
            }
        }

        return false
    }

    /**
     * The left window is tested first. When a sample is narrower than twice the radius, for
     * example left 100, right 110 and radius 20, x 105 falls in both windows and LEFT_SIDE wins.
     */
    fun touchedSide(x: Int, y: Int): Int {

        var yOffset = drawingOffsetY.toInt()
        if (sample.hasParent) {
            yOffset += sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT
        }

        val right = sample.getEndPositionWithOffsetPX().toInt()
        val left = sample.getStartPositionWithStartOffsetPX().toInt()
        val xOffSet = x - tracksContentDrawingOffset
        return if (xOffSet > left.toFloat() - selectionSideCircleRadius &&
            xOffSet < left.toFloat() + selectionSideCircleRadius &&
            yOffset <= y && y <= yOffset + AudioMixerActivity.MIXER_TRACK_HEIGHT
        ) {
            LEFT_SIDE
        } else if (xOffSet > right.toFloat() - selectionSideCircleRadius &&
            xOffSet < right.toFloat() + selectionSideCircleRadius &&
            yOffset <= y && y <= yOffset + AudioMixerActivity.MIXER_TRACK_HEIGHT
        ) {
            RIGHT_SIDE
        } else 0

    }

    /**
     * Order matters: backgrounds go first, the waveform second, then the badge and selection
     * chrome, and the missing-source mask last on top.
     */
    fun onDraw(
        parentCanvas: Canvas,
        scrollOffsetX: Int,
        scrollOffsetY: Int,
        drawPlayback: Boolean
    ) {
        // Shadows the field with the row top that includes the parent track shift.
        val drawingOffsetY =
            drawingOffsetY + if (sample.hasParent) sample.parentTrackIndex * AudioMixerActivity.MIXER_TRACK_HEIGHT else 0
        selectedBorderRect.set(
            sample.getStartPositionWithStartOffsetPX(),
            trackContentWaveHeightPadding + drawingOffsetY, sample
                .getEndPositionWithOffsetPX(),
            drawingOffsetY + AudioMixerActivity.MIXER_TRACK_HEIGHT - trackContentWaveHeightPadding
        )

        // Backgrounds are drawn only when the source file exists; otherwise the mask at the end
        // covers the sample.
        if (sample.originalSourceConvertedFileExists()) {
            for (i in 0..sample.repeatCount) {
                val srcBeginPosition = sample.getStartPositionWithOffsetPXForRepeat(i)
                val srcEndPosition = sample.getEndPositionWithOffsetPXForRepeat(i)
                sampleBgRect.set(
                    srcBeginPosition,
                    trackContentWaveHeightPadding + drawingOffsetY, srcEndPosition,
                    drawingOffsetY + AudioMixerActivity.MIXER_TRACK_HEIGHT - trackContentWaveHeightPadding
                )

                parentCanvas.drawRoundRect(
                    sampleBgRect, rectCornerRadius, rectCornerRadius,
                    backgroundPaint
                )
            }
        }

        // Must run before drawContent, which clamps offset and width against this value.
        originalSampleRealWidth = (
            TimeLineConstants.milliSecsToPixels(
                sample.originalSampleRealDurationMS.toLong()
            ).toInt()
        )

        originalSamplePlayingWidth = (TimeLineConstants.milliSecsToPixels(
                sample.originalSamplePlayingDurationMS.toLong()
            ).toInt()
        )

        drawContent(parentCanvas, scrollOffsetX, scrollOffsetY, drawPlayback)

        // The badge is drawn only when the sample's playing width in pixels exceeds the bitmap's
        // width, so it never overhangs a short sample.
        if (sample.hasPaidEffectsApplied() || sample.hasFreeEffectsApplied()) {
            val drawableWidth = sample.originalSamplePlayingDurationPX

            if (drawableWidth > fxAppliedBitmap!!.width) {
                fxAppliedPaint.colorFilter =
                    PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)

                parentCanvas.drawBitmap(
                    fxAppliedBitmap!!,
                    selectedBorderRect.left,
                    selectedBorderRect.top,
                    fxAppliedPaint
                )
            }
        }

        if (sample.isSelected) {
            // The error mask goes under the white wash and the border, so it shows tinted.
            if (!canDropInTrack) {
                parentCanvas.drawRect(
                    selectedBorderRect,
                    errorDropPaint
                )
            }
            parentCanvas.drawRoundRect(
                selectedBorderRect,
                rectCornerRadius, rectCornerRadius, selectedPaint
            )
            parentCanvas.drawRoundRect(
                selectedBorderRect, rectCornerRadius, rectCornerRadius,
                selectedBorderPaint
            )
            // Handles are centred vertically on the row's top plus half the track height.
            if (!isDragging) {
                parentCanvas.drawCircle(
                    selectedBorderRect.left,
                    (selectedBorderRect.top + AudioMixerActivity.MIXER_TRACK_HEIGHT / 2),
                    selectionSideCircleRadius, selectedBorderSideCirclePaint
                )
                parentCanvas.drawCircle(
                    selectedBorderRect.right,
                    (selectedBorderRect.top + AudioMixerActivity.MIXER_TRACK_HEIGHT / 2),
                    selectionSideCircleRadius, selectedBorderSideCirclePaint
                )
            }
        }
        if (!sample.originalSourceConvertedFileExists() && !isClosing) {
            parentCanvas.drawRect(selectedBorderRect, errorDropPaint)

            // The message starts 20 px inside the sample's trimmed start, at the row's top, and
            // the canvas is moved back afterwards.
            val textStartX = sample.getStartPositionWithStartOffsetPX() + 20

            parentCanvas.translate(textStartX.toFloat(), drawingOffsetY)
            sourceRemovedTextStaticLayout.draw(parentCanvas)
            parentCanvas.translate(-textStartX.toFloat(), -drawingOffsetY)
        }
    }


    /**
     * Labels the gap from the previous sample's end, or x 0 when there is none, to this sample's
     * start, right-aligned. The gap to the next sample is labelled only when one exists and is not
     * selected.
     */
    fun onDrawMeasurements(parentCanvas: Canvas, scrollOffsetX: Int) {
        if (sample.isSelected && canDropInTrack) {
            val previousSample = sample.previousSample
            drawMeasurementLine(
                parentCanvas, scrollOffsetX,
                previousSample?.getEndPositionWithOffsetPX() ?: 0
                        .toFloat(),
                sample.getStartPositionWithStartOffsetPX(), Paint.Align.RIGHT
            )

            if (sample.nextSample != null && !sample.nextSample!!.isSelected) {
                drawMeasurementLine(
                    parentCanvas, scrollOffsetX, sample.getEndPositionWithOffsetPX(),
                    sample.nextSample?.getStartPositionWithStartOffsetPX() ?: -1f, Paint.Align.LEFT
                )
            }
        }
    }

    /**
     * Each text size becomes clamp(base * zoom, min, base): with base 30, min 20 and zoom 0.5 it
     * is 20, and with zoom 2 it stays 30.
     */
    fun onZoomChange() {
        updateOriginalWidth()

        val measurementTextSize =
            context.resources.getDimensionPixelSize(R.dimen.repeat_drag_measurement_text_size)

        val measurementTextMinSize = context.resources.getDimensionPixelSize(R.dimen.repeat_drag_measurement_text_min_size)

        val textSize = Math.max(
            Math.min(measurementTextSize.toFloat(), measurementTextSize * TimeLineConstants.getTimeLineZoom()),
            measurementTextMinSize.toFloat())
        textMeasurementTextPaint.textSize = textSize

        val sourceNotFoundTextMaxSize = context.resources.getDimensionPixelSize(
            R.dimen.sample_source_not_found_max_text_size).toFloat()
        val sourceNotFoundTextMinSize = context.resources.getDimensionPixelSize(
            R.dimen.sample_source_not_found_min_text_size).toFloat()

        val sourceNotFoundDynamicTextSize = Math.max(
            Math.min(sourceNotFoundTextMaxSize, TimeLineConstants.getTimeLineZoom() * sourceNotFoundTextMaxSize),
            sourceNotFoundTextMinSize)
        errorTextPaint.textSize = sourceNotFoundDynamicTextSize
    }

    fun setIsClosing() {
        isClosing = true
    }

    /**
     * Read on the next draw; nothing is redrawn here.
     */
    fun setPlaybackMS(playbackMS: Float) {
        this.playbackMS = playbackMS
    }

    /**
     * Every later draw and hit test reads this value, so it should be updated before either is
     * called.
     */
    fun updateDrawingOffsetsY(drawingOffsetY: Float) {
        this.drawingOffsetY = drawingOffsetY
    }

    /**
     * Values returned by touchedSide.
     */
    companion object {
        /**
         * 0, returned by touchedSide, means neither side.
         */
        val LEFT_SIDE = 1
        val RIGHT_SIDE = 2
    }

}
