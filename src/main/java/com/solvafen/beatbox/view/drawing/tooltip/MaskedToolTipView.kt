/*
 * Shows a tooltip tour over the screen, one step at a time. Callers add steps with
 * addMaskedTooltip and then call moveToFirstShow. show() refreshes each mask's rectangle and makes
 * the view visible. onDraw paints the dim layer, clears a hole per mask and calls drawHint for its
 * bubble. A touch up advances currentIndex until clear() hides the view and drops every step.
 * tooltips and currentIndex are the only state shared between touch and drawing, and a step's
 * masks are read again on each draw.
 */
package com.solvafen.beatbox.view.drawing.tooltip

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * A full-screen overlay for tooltip tours. It dims the screen, cuts a hole for every mask of the
 * current step and shows each mask's hint in a bubble on the mask's text side, with a small
 * triangle pointing at the hole. A tap moves to the next step; after the last one the overlay
 * hides. Masks are given in window coordinates.
 */
class MaskedToolTipView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val density = resources.displayMetrics.density

    private val backgroundMaskColor = 0xB3000000.toInt()
    /**
     * Sizes are given in dp and multiplied by density, so they keep their look across screen
     * densities.
     */
    private val hintPadding = 8f * density
    private val textPadding = 12f * density
    private val triangleSize = 10f * density
    private val maxToolTipWidth = (260f * density).toInt()
    private val cornerRadius = 8f * density

    /**
     * CLEAR erases pixels already drawn, so shapes painted with this paint remove the dim colour
     * and leave transparent holes.
     */
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        // scaledDensity makes the hint text follow the user's font-size setting as well as screen
        // density.
        textSize = 14f * resources.displayMetrics.scaledDensity
        color = Color.BLACK
    }

    private val tooltips = mutableListOf<MaskedTooltip>()
    /**
     * -1 means no step is showing; onTouchEvent and onDraw both check it before touching tooltips.
     */
    private var currentIndex = -1

    /**
     * These are reused on every draw, so onDraw allocates nothing for them.
     */
    private val ownLocation = IntArray(2)
    private val holeRect = RectF()
    private val bubbleRect = RectF()
    private val trianglePath = Path()

    init {
        // The cleared holes need their own layer, or CLEAR would punch through to black.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        visibility = GONE
    }

    /**
     * After this, moveToFirstShow keeps the view hidden until new steps are added.
     */
    fun clear() {
        tooltips.clear()
        currentIndex = -1
        visibility = GONE
    }

    fun addMaskedTooltip(tooltip: MaskedTooltip) {
        tooltips.add(tooltip)
    }

    /**
     * Starts the tour at its first step. With no steps the overlay stays hidden.
     */
    fun moveToFirstShow() {
        if (tooltips.isEmpty()) {
            clear()
            return
        }
        show(0)
    }

    private fun show(index: Int) {
        currentIndex = index
        for (mask in tooltips[index].masks) {
            // The pre-show action runs before updateRect, so the rectangle reflects any move the
            // action makes.
            mask.preShowAction?.invoke()
            mask.updateRect()
        }
        visibility = VISIBLE
        bringToFront()
        invalidate()
    }

    private fun moveToNext() {
        // With two steps and currentIndex 1, 2 is not below 2, so the tour ends and the overlay
        // hides.
        if (currentIndex + 1 < tooltips.size) {
            show(currentIndex + 1)
        } else {
            clear()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch is taken while a step shows, so the screen below cannot be used mid-tour.
        if (currentIndex < 0) return false
        // Only the lift of a finger advances, so one tap moves exactly one step while down and
        // move events are still consumed.
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            moveToNext()
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (currentIndex !in tooltips.indices) return
        canvas.drawColor(backgroundMaskColor)
        // Mask rectangles are in window coordinates, and subtracting the view's own window
        // position converts them to canvas coordinates. For example, a view at window y 48 and a
        // mask top at 100 give a hole top of 52.
        getLocationInWindow(ownLocation)
        val masks = tooltips[currentIndex].masks
        for (mask in masks) {
            holeRect.set(mask.rect)
            holeRect.offset(-ownLocation[0].toFloat(), -ownLocation[1].toFloat())
            if (mask.shape == MaskedShape.CIRCLE) {
                // The circle covers the larger side plus padding. A 40×20 mask gets radius 20 +
                // hintPadding.
                val radius = max(holeRect.width(), holeRect.height()) / 2f + hintPadding
                canvas.drawCircle(holeRect.centerX(), holeRect.centerY(), radius, clearPaint)
                // This grows holeRect to the circle's bounding square (2·radius on each side), so
                // the bubble is placed outside the circle and not just outside the mask.
                holeRect.inset(-(radius - holeRect.width() / 2f), -(radius - holeRect.height() / 2f))
            } else {
                holeRect.inset(-hintPadding, -hintPadding)
                canvas.drawRoundRect(holeRect, cornerRadius, cornerRadius, clearPaint)
            }
            drawHint(canvas, mask, holeRect)
        }
    }

    /**
     * Places the bubble beside the hole on the mask's side, kept inside the view, and points the
     * triangle at the hole.
     */
    private fun drawHint(canvas: Canvas, mask: Mask, hole: RectF) {
        // The text width is capped by maxToolTipWidth and by the view width less the paddings.
        // coerceAtLeast(1) keeps it positive when the view is narrower than the paddings, as with
        // a width of 0 before layout.
        val layoutWidth = min(maxToolTipWidth, (width - 2 * (textPadding + hintPadding)).toInt()).coerceAtLeast(1)
        val textLayout = StaticLayout.Builder.obtain(mask.text, 0, mask.text.length, textPaint, layoutWidth)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .build()
        // The bubble hugs the widest line rather than layoutWidth, so short text gets a narrow
        // bubble.
        var textWidth = 0f
        for (line in 0 until textLayout.lineCount) {
            textWidth = max(textWidth, textLayout.getLineWidth(line))
        }
        val bubbleWidth = textWidth + 2 * textPadding
        val bubbleHeight = textLayout.height + 2 * textPadding

        var left: Float
        var top: Float
        // Each side leaves triangleSize between the hole and the bubble. TOP centres the bubble
        // over the hole and ends it triangleSize above hole.top. BOTTOM_RIGHT aligns the bubble's
        // right edge with the hole's right edge.
        when (mask.textSide) {
            TextSide.TOP -> {
                left = hole.centerX() - bubbleWidth / 2f
                top = hole.top - triangleSize - bubbleHeight
            }
            TextSide.BOTTOM -> {
                left = hole.centerX() - bubbleWidth / 2f
                top = hole.bottom + triangleSize
            }
            TextSide.LEFT -> {
                left = hole.left - triangleSize - bubbleWidth
                top = hole.centerY() - bubbleHeight / 2f
            }
            TextSide.RIGHT -> {
                left = hole.right + triangleSize
                top = hole.centerY() - bubbleHeight / 2f
            }
            TextSide.BOTTOM_RIGHT -> {
                left = hole.right - bubbleWidth
                top = hole.bottom + triangleSize
            }
        }
        // The upper bound is raised to at least hintPadding so coerceIn never gets an empty range.
        // A bubble wider than the view is then pinned at the left padding.
        left = left.coerceIn(hintPadding, max(hintPadding, width - hintPadding - bubbleWidth))
        top = top.coerceIn(hintPadding, max(hintPadding, height - hintPadding - bubbleHeight))
        bubbleRect.set(left, top, left + bubbleWidth, top + bubbleHeight)
        canvas.drawRoundRect(bubbleRect, cornerRadius, cornerRadius, bubblePaint)

        trianglePath.reset()
        // BOTTOM_RIGHT shares BOTTOM's triangle. The tip is coerced to stay between the rounded
        // corners, so when the bubble was clamped away from the hole, the triangle sits at the
        // bubble's nearest straight edge.
        when (mask.textSide) {
            TextSide.TOP -> {
                val x = hole.centerX().coerceIn(bubbleRect.left + cornerRadius, bubbleRect.right - cornerRadius)
                trianglePath.moveTo(x - triangleSize, bubbleRect.bottom)
                trianglePath.lineTo(x + triangleSize, bubbleRect.bottom)
                trianglePath.lineTo(x, bubbleRect.bottom + triangleSize)
            }
            TextSide.BOTTOM, TextSide.BOTTOM_RIGHT -> {
                val x = hole.centerX().coerceIn(bubbleRect.left + cornerRadius, bubbleRect.right - cornerRadius)
                trianglePath.moveTo(x - triangleSize, bubbleRect.top)
                trianglePath.lineTo(x + triangleSize, bubbleRect.top)
                trianglePath.lineTo(x, bubbleRect.top - triangleSize)
            }
            TextSide.LEFT -> {
                val y = hole.centerY().coerceIn(bubbleRect.top + cornerRadius, bubbleRect.bottom - cornerRadius)
                trianglePath.moveTo(bubbleRect.right, y - triangleSize)
                trianglePath.lineTo(bubbleRect.right, y + triangleSize)
                trianglePath.lineTo(bubbleRect.right + triangleSize, y)
            }
            TextSide.RIGHT -> {
                val y = hole.centerY().coerceIn(bubbleRect.top + cornerRadius, bubbleRect.bottom - cornerRadius)
                trianglePath.moveTo(bubbleRect.left, y - triangleSize)
                trianglePath.lineTo(bubbleRect.left, y + triangleSize)
                trianglePath.lineTo(bubbleRect.left - triangleSize, y)
            }
        }
        trianglePath.close()
        canvas.drawPath(trianglePath, bubblePaint)

        // save and restore keep the text offset from moving the next mask's hole and bubble.
        canvas.save()
        canvas.translate(bubbleRect.left + textPadding, bubbleRect.top + textPadding)
        textLayout.draw(canvas)
        canvas.restore()
    }
}
