package com.solvafen.beatbox.view.drawing.tooltip

import android.graphics.RectF
import android.view.View

/**
 * An area left uncovered by the tooltip overlay, in window coordinates, with the hint text shown
 * beside it. A mask made from a view reads the view's place and size each time updateRect runs.
 * preShowAction runs just before the mask is shown and may move it (it then calls updateRect).
 */
class Mask(
    var x: Float,
    var y: Float,
    var width: Float,
    var height: Int,
    val text: String,
    val textSide: TextSide,
    val shape: MaskedShape
) {
    private var view: View? = null

    var preShowAction: (() -> Unit)? = null

    val rect = RectF()

    constructor(view: View, text: String, textSide: TextSide, shape: MaskedShape) :
            this(0f, 0f, view.width.toFloat(), view.height, text, textSide, shape) {
        this.view = view
    }

    init {
        updateRect()
    }

    fun updateRect() {
        view?.let {
            val location = IntArray(2)
            it.getLocationInWindow(location)
            x = location[0].toFloat()
            y = location[1].toFloat()
            width = it.width.toFloat()
            height = it.height
        }
        rect.set(x, y, x + width, y + height)
    }
}
