/*
 * Draws a grid of pad rows by step columns under a header of beat numbers and tick marks, and
 * turns taps on cells into step toggles. Callers push all state through the setters. Each setter
 * invalidates, and setStepCount and setVisiblePads also request layout so onMeasure recomputes the
 * cell size before onDraw uses it. Drawing and hit-testing share one geometry: columns start at
 * gridLeft (padding, label column, one spacing) with a pitch of cellWidth + cellSpacing, and rows
 * start under the header with a pitch of cellHeight + rowSpacing. On touch, ACTION_DOWN records
 * the cell and time, and ACTION_UP on the same cell either reports a long press or toggles the
 * step in the pattern object the caller supplied.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.sequencer

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.drumpad.DrumUtils

/**
 * Custom View for the step sequencer grid.
 * Handles: step grid, playhead, beat markers, tap-to-toggle.
 */
class SequencerGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * CELL_CORNER_RADIUS is multiplied by display density where it is drawn, while PLAYHEAD_WIDTH
     * and BEAT_MARKER_HEIGHT are used directly as pixels.
     */
    companion object {
        private const val DEFAULT_STEP_COUNT = 16
        private const val DEFAULT_VISIBLE_PADS = 4
        private const val CELL_CORNER_RADIUS = 4f
        private const val PLAYHEAD_WIDTH = 4f
        private const val BEAT_MARKER_HEIGHT = 8f
    }

    // -------------------------------------------------------------------------
    // Interface
    // -------------------------------------------------------------------------

    interface OnStepClickListener {
        /**
         * isActive is the step's state after the toggle, and the pattern has already been changed
         * when this is called.
         */
        fun onStepClicked(padIndex: Int, stepIndex: Int, isActive: Boolean)
        /**
         * Fires on release, not while the finger is held, and only when the finger lifts on the
         * same cell it went down on after more than 500 ms.
         */
        fun onRowLongPressed(padIndex: Int)
    }

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    /** Number of step cells per pad row */
    private var stepCount: Int = DEFAULT_STEP_COUNT

    /** Number of pad rows to show */
    private var padCount: Int = DEFAULT_VISIBLE_PADS

    /** Current playhead step position */
    private var currentStep: Int = 0

    /** Whether playback is active (controls highlight and playhead drawing) */
    private var isPlaying: Boolean = false

    /** Animated playhead position */
    private var playheadAnimatedPosition: Float = 0f

    /** Animator for the playhead */
    private var playheadAnimator: ValueAnimator? = null

    /** Sequencer patterns keyed by padIndex */
    private val patterns = mutableMapOf<Int, SequencerPattern>()

    /** Ordered list of pad indices to render */
    private var visiblePadIndices: List<Int> = emptyList()

    /** Step click listener */
    private var listener: OnStepClickListener? = null

    // Measured cell dimensions (set in onMeasure)
    private var cellWidth: Float = 0f
    /**
     * Set in onMeasure to 0.8 times cellWidth; both stay 0 until the first measure pass.
     */
    private var cellHeight: Float = 0f
    /**
     * These starting values are replaced in init by density-scaled pixel values.
     */
    private var cellSpacing: Float = 4f
    private var rowSpacing: Float = 6f
    private var headerHeight: Float = 32f

    // Long-press detection
    private var touchDownTime: Long = 0

    // -------------------------------------------------------------------------
    // Paints
    // -------------------------------------------------------------------------

    private val cellInactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // drawPadRow reassigns this colour for every inactive cell, choosing a lighter shade on
        // every fourth step.
        color = Color.parseColor("#2A2A2A")
        style = Paint.Style.FILL
    }

    /**
     * drawPadRow overwrites this colour with the row's pad colour before each active cell is
     * drawn.
     */
    private val cellActivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#00E676")
        style = Paint.Style.FILL
    }

    private val cellBorderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#404040")
        style = Paint.Style.STROKE
        strokeWidth = 1f
    }

    private val playheadPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#FF5722")
        style = Paint.Style.FILL
    }

    private val beatMarkerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#666666")
        style = Paint.Style.FILL
    }

    /**
     * init replaces this text size with 12 scaled by density.
     */
    private val beatNumberPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#888888")
        textSize = 24f
        textAlign = Paint.Align.CENTER
    }

    /**
     * init replaces this text size with 11 scaled by density.
     */
    private val rowLabelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#AAAAAA")
        textSize = 20f
        textAlign = Paint.Align.LEFT
    }

    private val currentStepHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#33FF5722")
        style = Paint.Style.FILL
    }

    /** Per-pad colors for active cell rendering */
    private var padColors = DrumUtils.NEON_COLORS.map { it.primaryColor }.toMutableList()

    /**
     * A value of -1 means no press is pending; both fields are reset on ACTION_UP and
     * ACTION_CANCEL.
     */
    private var touchDownPad: Int = -1
    private var touchDownStep: Int = -1

    // Reusable RectF for rounded rect drawing
    private val cellRect = RectF()

    /**
     * When no vibrator service is returned, this is null and vibrate() does nothing.
     */
    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    /**
     * Width of the left column holding the row labels; every x position in the grid is shifted
     * right by it.
     */
    private var labelWidth: Float = 0f

    // -------------------------------------------------------------------------
    // Initialization
    // -------------------------------------------------------------------------

    init {
        // If the dimension lookup throws, the spacing falls back to 4 scaled by density.
        cellSpacing = try {
            resources.getDimension(R.dimen.sequencer_cell_spacing)
        } catch (e: Exception) {
            4f * resources.displayMetrics.density
        }
        rowSpacing = 6f * resources.displayMetrics.density
        headerHeight = 32f * resources.displayMetrics.density
        labelWidth = 48f * resources.displayMetrics.density
        beatNumberPaint.textSize = 12f * resources.displayMetrics.density
        rowLabelPaint.textSize = 11f * resources.displayMetrics.density
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    fun setOnStepClickListener(listener: OnStepClickListener) {
        this.listener = listener
    }

    /**
     * Requests layout because cellWidth and cellHeight are derived from stepCount in onMeasure.
     */
    fun setStepCount(count: Int) {
        this.stepCount = count
        requestLayout()
        invalidate()
    }

    /**
     * Row i draws pad padIndices[i], so the list order sets the row order, and padCount follows
     * the list size.
     */
    fun setVisiblePads(padIndices: List<Int>) {
        this.visiblePadIndices = padIndices
        this.padCount = padIndices.size
        requestLayout()
        invalidate()
    }

    /**
     * The map keeps this instance, so taps later toggle steps in the caller's own object.
     */
    fun setPattern(padIndex: Int, pattern: SequencerPattern) {
        patterns[padIndex] = pattern
        invalidate()
    }

    /**
     * Replaces every pattern; any visible pad missing from the new map draws all cells inactive.
     */
    fun setPatterns(newPatterns: Map<Int, SequencerPattern>) {
        patterns.clear()
        patterns.putAll(newPatterns)
        invalidate()
    }

    /**
     * The value is not clamped; the highlight and playhead x positions are computed straight from
     * it.
     */
    fun setCurrentStep(step: Int) {
        this.currentStep = step
        invalidate()
    }

    fun setPlaying(playing: Boolean) {
        this.isPlaying = playing
        invalidate()
    }

    /**
     * Rows pick colour padIndex % size, so a list shorter than the pad indices repeats colours.
     */
    fun setPadColors(colors: List<Int>) {
        padColors.clear()
        padColors.addAll(colors)
        invalidate()
    }

    /**
     * Grows the list with cycling NEON_COLORS entries until padIndex is addressable. For example,
     * with 8 entries and padIndex 10, it appends entries for 8, 9 and 10, then overwrites 10 with
     * the given colour.
     */
    fun updatePadColor(padIndex: Int, color: Int) {
        while (padColors.size <= padIndex) {
            padColors.add(DrumUtils.NEON_COLORS[padColors.size % DrumUtils.NEON_COLORS.size].primaryColor)
        }
        padColors[padIndex] = color
        invalidate()
    }

    /**
     * Does not call the listener, unlike a tap; it redraws even when the pad has no pattern.
     */
    fun toggleStep(padIndex: Int, stepIndex: Int) {
        patterns[padIndex]?.toggleStep(stepIndex)
        invalidate()
    }

    // -------------------------------------------------------------------------
    // Measurement
    // -------------------------------------------------------------------------

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Example at density 3 with no padding and a width of 1080: labelWidth 144 and spacing 12
        // give an available width of 936. With 16 steps, cellWidth = (936 - 12*17)/16 = 45.75 and
        // cellHeight = 36.6.
        val availableWidth = widthSize - paddingLeft - paddingRight - labelWidth

        // Calculate cell width from available width and step count
        cellWidth = (availableWidth - cellSpacing * (stepCount + 1)) / stepCount
        cellHeight = cellWidth * 0.8f

        val neededHeight = headerHeight +
                (cellHeight + rowSpacing) * maxOf(padCount, 1) +
                paddingTop + paddingBottom

        // EXACTLY ignores the needed height, AT_MOST caps it, and UNSPECIFIED uses it. Continuing
        // the example: 96 + (36.6 + 18) * 4 rows = 314.4, which becomes 314. maxOf keeps room for
        // one row when no pads are set.
        val finalHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> neededHeight.toInt().coerceAtMost(heightSize)
            else -> neededHeight.toInt()
        }

        // The width is taken from the spec size whatever the spec mode.
        setMeasuredDimension(widthSize, finalHeight)
    }

    // -------------------------------------------------------------------------
    // Drawing
    // -------------------------------------------------------------------------

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Returns before the header too, so an empty pad list draws nothing at all.
        if (padCount == 0 || visiblePadIndices.isEmpty()) return

        // Draw beat markers in header
        drawHeader(canvas)

        // Draw current step highlight
        if (isPlaying) {
            // The highlight is drawn before the rows, so cells paint over it and it shows only in
            // the gaps; the playhead is drawn after the rows and sits on top.
            drawCurrentStepHighlight(canvas)
        }

        // Draw each pad row
        visiblePadIndices.forEachIndexed { rowIndex, padIndex ->
            drawPadRow(canvas, rowIndex, padIndex)
        }

        // Draw playhead line on top
        if (isPlaying) {
            drawPlayhead(canvas)
        }
    }

    private fun drawHeader(canvas: Canvas) {
        val gridLeft = paddingLeft + labelWidth + cellSpacing
        val headerCenterY = paddingTop + headerHeight / 2

        // Beat numbers (1, 2, 3, 4, etc.) for each group of 4
        val beatGroupCount = stepCount / 4
        // Integer division: 14 steps give 3 numbers, and the last 2 steps get no number.
        for (group in 0 until beatGroupCount) {
            // The group's left edge plus one spacing and two cell widths is the right edge of its
            // second cell, roughly the centre of a four-cell group.
            val x = gridLeft + group * 4 * (cellWidth + cellSpacing) + cellSpacing + cellWidth * 2
            // Adding a third of the text size to the baseline roughly centres the digits
            // vertically in the header.
            canvas.drawText(
                "${group + 1}",
                x,
                headerCenterY + beatNumberPaint.textSize / 3,
                beatNumberPaint
            )
        }

        // Beat markers (small vertical lines)
        for (step in 0 until stepCount) {
            val x = gridLeft + step * (cellWidth + cellSpacing) + cellWidth / 2
            // Steps 0, 4, 8 and so on get a marker 1.5 times taller, 12 pixels instead of 8.
            val markerHeight = if (step % 4 == 0) BEAT_MARKER_HEIGHT * 1.5f else BEAT_MARKER_HEIGHT
            canvas.drawRect(
                x - 1f,
                paddingTop + headerHeight - markerHeight,
                x + 1f,
                paddingTop + headerHeight,
                beatMarkerPaint
            )
        }
    }

    private fun drawPadRow(canvas: Canvas, rowIndex: Int, padIndex: Int) {
        val gridLeft = paddingLeft + labelWidth + cellSpacing
        // Vertical position comes from rowIndex, the position in visiblePadIndices, not from
        // padIndex.
        val rowTop = paddingTop + headerHeight + rowIndex * (cellHeight + rowSpacing)
        val rowCenterY = rowTop + cellHeight / 2

        // Draw row label (P1, P2, etc.)
        val labelY = rowCenterY + rowLabelPaint.textSize / 3
        // The label is padIndex + 1, so pad 0 shows "P1".
        canvas.drawText("P${padIndex + 1}", paddingLeft.toFloat() + 4, labelY, rowLabelPaint)

        // Get pattern for this pad
        val pattern = patterns[padIndex]
        // The modulo wraps pads beyond the colour list back to its start.
        val activeColor = padColors[padIndex % padColors.size]

        // Draw cells
        for (stepIndex in 0 until stepCount) {
            val cellLeft = gridLeft + stepIndex * (cellWidth + cellSpacing)
            cellRect.set(
                cellLeft,
                rowTop,
                cellLeft + cellWidth,
                rowTop + cellHeight
            )

            // A pad with no pattern draws every cell inactive.
            val isActive = pattern?.isStepActive(stepIndex) == true
            val isCurrent = stepIndex == currentStep && isPlaying

            if (isActive) {
                // Active cell with pad color
                cellActivePaint.color = activeColor
                canvas.drawRoundRect(
                    cellRect,
                    CELL_CORNER_RADIUS * resources.displayMetrics.density,
                    CELL_CORNER_RADIUS * resources.displayMetrics.density,
                    cellActivePaint
                )
            } else {
                // Inactive cell
                // Highlight beat boundaries with slightly lighter shade
                if (stepIndex % 4 == 0) {
                    cellInactivePaint.color = Color.parseColor("#333333")
                } else {
                    cellInactivePaint.color = Color.parseColor("#2A2A2A")
                }
                canvas.drawRoundRect(
                    cellRect,
                    CELL_CORNER_RADIUS * resources.displayMetrics.density,
                    CELL_CORNER_RADIUS * resources.displayMetrics.density,
                    cellInactivePaint
                )
            }

            // Draw border
            canvas.drawRoundRect(
                cellRect,
                CELL_CORNER_RADIUS * resources.displayMetrics.density,
                CELL_CORNER_RADIUS * resources.displayMetrics.density,
                cellBorderPaint
            )
        }
    }

    private fun drawCurrentStepHighlight(canvas: Canvas) {
        val gridLeft = paddingLeft + labelWidth + cellSpacing
        // The band extends half a spacing on each side so it also covers the gaps, and it runs
        // from the header bottom to the bottom padding.
        val highlightLeft = gridLeft + currentStep * (cellWidth + cellSpacing)
        canvas.drawRect(
            highlightLeft - cellSpacing / 2,
            paddingTop + headerHeight,
            highlightLeft + cellWidth + cellSpacing / 2,
            height.toFloat() - paddingBottom,
            currentStepHighlightPaint
        )
    }

    private fun drawPlayhead(canvas: Canvas) {
        val gridLeft = paddingLeft + labelWidth + cellSpacing
        // Centred on the current column, the playhead spans the header as well as the rows.
        val playheadX = gridLeft + currentStep * (cellWidth + cellSpacing) + cellWidth / 2

        canvas.drawRoundRect(
            playheadX - PLAYHEAD_WIDTH / 2,
            paddingTop.toFloat(),
            playheadX + PLAYHEAD_WIDTH / 2,
            height.toFloat() - paddingBottom,
            PLAYHEAD_WIDTH / 2,
            PLAYHEAD_WIDTH / 2,
            playheadPaint
        )
    }

    // -------------------------------------------------------------------------
    // Touch Handling
    // -------------------------------------------------------------------------

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // Returns true only when the press lands on a cell, so the view takes the rest of that
            // gesture; other presses go to the default View handling.
            MotionEvent.ACTION_DOWN -> {
                val (padIndex, stepIndex) = getCellAt(event.x, event.y)
                if (padIndex >= 0 && stepIndex >= 0) {
                    touchDownTime = System.currentTimeMillis()
                    touchDownPad = padIndex
                    touchDownStep = stepIndex
                    return true
                }
            }
            MotionEvent.ACTION_UP -> {
                val (padIndex, stepIndex) = getCellAt(event.x, event.y)
                // Measured from the time recorded at the last ACTION_DOWN that landed on a cell.
                val clickDuration = System.currentTimeMillis() - touchDownTime

                // Lifting on a different cell than the press started on does nothing beyond
                // resetting the pending state.
                if (padIndex == touchDownPad && stepIndex == touchDownStep) {
                    // For example, a 600 ms hold reports a row long press, while a 300 ms tap
                    // toggles the step.
                    if (clickDuration > 500) {
                        // Long press: row options
                        vibrate()
                        listener?.onRowLongPressed(padIndex)
                    } else {
                        // Short click: toggle step with haptic
                        vibrate()
                        val pattern = patterns[padIndex]
                        // Read before toggling so the listener receives the state after the
                        // toggle.
                        val wasActive = pattern?.isStepActive(stepIndex) == true
                        pattern?.toggleStep(stepIndex)
                        listener?.onStepClicked(padIndex, stepIndex, !wasActive)
                        invalidate()
                    }
                }
                // Cleared on every release, whatever the outcome.
                touchDownPad = -1
                touchDownStep = -1
                return true
            }
            MotionEvent.ACTION_CANCEL -> {
                // Clears the pending cell, so a later ACTION_UP cannot match it; the event then
                // falls through to the default handling.
                touchDownPad = -1
                touchDownStep = -1
            }
        }
        return super.onTouchEvent(event)
    }

    /** Returns (padIndex, stepIndex) of the cell under the point, or (-1, -1). */
    private fun getCellAt(x: Float, y: Float): Pair<Int, Int> {
        // Example with gridLeft 156, column pitch 57.75, gridTop 96 and row pitch 54.6: the point
        // (300, 200) gives step 144/57.75 = 2.49, truncated to 2, and row 104/54.6 = 1.9,
        // truncated to 1. A point in the gap after a cell maps to that cell.
        val gridLeft = paddingLeft + labelWidth + cellSpacing
        val gridTop = paddingTop + headerHeight

        // Checked before dividing because toInt truncates toward zero, so an offset of -0.5 would
        // otherwise map to index 0.
        if (x < gridLeft || y < gridTop) {
            return Pair(-1, -1)
        }

        val stepIndex = ((x - gridLeft) / (cellWidth + cellSpacing)).toInt()
        if (stepIndex < 0 || stepIndex >= stepCount) {
            return Pair(-1, -1)
        }

        val rowIndex = ((y - gridTop) / (cellHeight + rowSpacing)).toInt()
        if (rowIndex < 0 || rowIndex >= visiblePadIndices.size) {
            return Pair(-1, -1)
        }

        val padIndex = visiblePadIndices.getOrNull(rowIndex) ?: return Pair(-1, -1)
        return Pair(padIndex, stepIndex)
    }

    private fun vibrate() {
        // A 20 ms one-shot pulse at the device's default amplitude.
        vibrator?.vibrate(VibrationEffect.createOneShot(20, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
