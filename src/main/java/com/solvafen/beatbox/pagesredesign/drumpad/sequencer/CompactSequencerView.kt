/*
 * Draws a 4×8 grid of 32 toggleable steps for one pattern and marks the playing step with a white
 * outline. Step index runs row by row: step = row * 8 + col. A tap on a cell flips that step in
 * patternSteps, vibrates briefly, redraws and reports the step and its new state to the listener.
 * Callers feed state in with loadPattern, setCurrentStep and setPlaying, and read it back with
 * getPattern. Each setter calls invalidate so the next onDraw reflects it.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.sequencer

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
import androidx.annotation.ColorInt

class CompactSequencerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    companion object {
        const val COLUMNS = 8
        const val ROWS = 4
        const val TOTAL_STEPS = COLUMNS * ROWS  // 32
    }

    private val density = resources.displayMetrics.density
    private val screenWidth = resources.displayMetrics.widthPixels

    private val horizontalPadding = 8 * density
    private val cellSpacing = 4 * density
    private val cornerRadius = 1 * density
    private val bgCornerRadius = 8 * density
    private val verticalPadding = 12 * density
    private val shadowOffset = 2 * density

    private val availableWidth = screenWidth - horizontalPadding * 2
    /**
     * Cell size comes from the display width, not the view's measured width. For example, 1080 px
     * at density 3 gives (1032 - 7 * 12) / 8 = 118.5 px per cell.
     */
    private val cellSize = (availableWidth - (COLUMNS - 1) * cellSpacing) / COLUMNS

    private val bgColor = Color.parseColor("#242336")
    private val cellInactiveColor = Color.parseColor("#1E1E2A")
    private val cellInactiveStrokeColor = Color.parseColor("#3A3A4A")
    private val cellShadowColor = Color.parseColor("#15000000")
    private val playheadColor = Color.parseColor("#FFFFFF")
    private var activeColor = Color.parseColor("#2196F3")

    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = bgColor; style = Paint.Style.FILL }
    private val cellShadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = cellShadowColor; style = Paint.Style.FILL }
    private val cellInactivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = cellInactiveColor; style = Paint.Style.FILL }
    private val cellInactiveStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = cellInactiveStrokeColor; style = Paint.Style.STROKE; strokeWidth = 1.5f * density }
    private val cellActivePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val playheadPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = playheadColor; style = Paint.Style.STROKE; strokeWidth = 3f * density }

    private val cellRect = RectF()

    // ── Step data ──
    private val patternSteps = BooleanArray(TOTAL_STEPS)
    private var selectedPadIndex = -1
    private var currentStep = 0
    private var isPlaying = false

    // ── Listener ──
    private var listener: OnStepToggleListener? = null

    /** Whether tapping a cell toggles its step. */
    var isToggleEnabled = true

    private val vibrator: Vibrator? = context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    interface OnStepToggleListener {
        /**
         * @param step step index (0..31)
         * @param isActive after toggle
         */
        fun onStepToggled(step: Int, isActive: Boolean)
    }

    // ── Drawing ──

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Height fits four cell rows, three gaps and the vertical padding. With the 118.5 px
        // cells, that is 474 + 36 + 72 = 582 px. Width is whatever the parent offers.
        val height = (ROWS * cellSize + verticalPadding * 2 + (ROWS - 1) * cellSpacing).toInt()
        setMeasuredDimension(width, height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val w = width.toFloat()
        val h = height.toFloat()
        // Background
        canvas.drawRoundRect(0f, 0f, w, h, bgCornerRadius, bgCornerRadius, bgPaint)

        // Computed once per frame. Only the cell matching this row and column gets the playhead
        // outline, and only while isPlaying is true.
        val (row, col) = stepToRowCol(currentStep)

        // Draw each cell
        for (r in 0 until ROWS) {
            for (c in 0 until COLUMNS) {
                val left = horizontalPadding + c * (cellSize + cellSpacing)
                val top = verticalPadding + r * (cellSize + cellSpacing)

                // Shadow
                val shadowRect = RectF(left + shadowOffset, top + shadowOffset, left + cellSize + shadowOffset, top + cellSize + shadowOffset)
                canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, cellShadowPaint)

                // Cell
                cellRect.set(left, top, left + cellSize, top + cellSize)
                val step = rowColToStep(r, c)
                val isActive = patternSteps[step]
                // An active cell and the playhead can coincide. The outline is drawn after the
                // fill, so it sits on top.
                val isPlayhead = isPlaying && r == row && c == col

                if (isActive) {
                    cellActivePaint.color = activeColor
                    canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, cellActivePaint)
                } else {
                    canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, cellInactivePaint)
                    canvas.drawRoundRect(cellRect, cornerRadius, cornerRadius, cellInactiveStrokePaint)
                }

                // Playhead glow
                if (isPlayhead) {
                    // The outline is grown by 2 dp on each side so its stroke sits around the cell
                    // rather than over its fill.
                    val glowRect = RectF(cellRect.left - 2 * density, cellRect.top - 2 * density, cellRect.right + 2 * density, cellRect.bottom + 2 * density)
                    canvas.drawRoundRect(glowRect, cornerRadius + 2 * density, cornerRadius + 2 * density, playheadPaint)
                }
            }
        }
    }

    // ── Touch ──

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // With toggling off, the touch is still consumed, so it does not reach views behind
            // this one.
            if (!isToggleEnabled) return true
            val cell = getCellAt(event.x, event.y)
            if (cell != null) {
                val (row, col) = cell
                val step = rowColToStep(row, col)
                vibrate()
                val isActive = toggleStep(step)
                listener?.onStepToggled(step, isActive)
                return true
            }
        }
        // Touches outside any cell, and all non-down actions, fall through to the default
        // handling.
        return super.onTouchEvent(event)
    }

    private fun getCellAt(x: Float, y: Float): Pair<Int, Int>? {
        val left = horizontalPadding
        val top = verticalPadding
        if (x < left || y < top) return null
        // Each column and row slot spans one cell plus the gap that follows it. Dividing by that
        // span gives the slot the touch falls in.
        val col = ((x - left) / (cellSize + cellSpacing)).toInt()
        val row = ((y - top) / (cellSize + cellSpacing)).toInt()
        if (row !in 0 until ROWS || col !in 0 until COLUMNS) return null
        val cellLeft = left + col * (cellSize + cellSpacing)
        val cellTop = top + row * (cellSize + cellSpacing)
        // A touch in the gap to the right of or below a cell lands in that cell's slot but outside
        // the cell itself, so it is rejected.
        if (x > cellLeft + cellSize || y > cellTop + cellSize) return null
        return Pair(row, col)
    }

    // ── Step operations ──

    fun toggleStep(step: Int): Boolean {
        // An out-of-range step returns false, the same result as an inactive step.
        if (step < 0 || step >= TOTAL_STEPS) return false
        patternSteps[step] = !patternSteps[step]
        invalidate()
        return patternSteps[step]
    }

    fun isStepActive(step: Int): Boolean {
        if (step < 0 || step >= TOTAL_STEPS) return false
        return patternSteps[step]
    }

    fun loadPattern(padPattern: List<Boolean>?) {
        // Steps the new pattern does not cover stay cleared. A null pattern clears every step, and
        // entries past index 31 are ignored.
        patternSteps.fill(false)
        if (padPattern != null) {
            padPattern.forEachIndexed { index, active ->
                if (index < TOTAL_STEPS) patternSteps[index] = active
            }
        }
        invalidate()
    }

    fun getPattern(): List<Boolean> = patternSteps.toList()

    /**
     * Override the active cell fill color; defaults to blue otherwise.
     * @param color pass 0 to keep the current color
     */
    fun setActiveColor(@ColorInt color: Int) {
        // A value of 0 is ignored, so a fully transparent colour cannot be set through this
        // method.
        if (color != 0) {
            activeColor = color
            invalidate()
        }
    }

    // ── Playhead ──

    fun setCurrentStep(step: Int) {
        // The modulo wraps counts that run past the grid, so step 33 shows as step 1.
        currentStep = step % TOTAL_STEPS
        invalidate()
    }

    fun setPlaying(playing: Boolean) {
        isPlaying = playing
        invalidate()
    }

    fun clearPattern() {
        patternSteps.fill(false)
        invalidate()
    }

    // ── Selection ──

    fun setSelectedPad(padIndex: Int) {
        selectedPadIndex = padIndex
        invalidate()
    }

    // ── Listener ──

    fun setOnStepToggleListener(listener: OnStepToggleListener) {
        this.listener = listener
    }

    // ── Helpers ──

    private fun rowColToStep(row: Int, col: Int): Int = row * COLUMNS + col
    /**
     * This is the inverse of rowColToStep. For example, step 13 maps to row 1, column 5.
     */
    private fun stepToRowCol(step: Int): Pair<Int, Int> = Pair(step / COLUMNS, step % COLUMNS)
    private fun vibrate() {
        // Gives a 15 ms pulse at the default strength. If the system returns no Vibrator, nothing
        // happens.
        vibrator?.vibrate(VibrationEffect.createOneShot(15, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
