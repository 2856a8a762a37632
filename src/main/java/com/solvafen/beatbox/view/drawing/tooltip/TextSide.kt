package com.solvafen.beatbox.view.drawing.tooltip

/**
 * Where a mask's hint text is placed, relative to the uncovered area.
 */
enum class TextSide {
    TOP,
    BOTTOM,
    LEFT,
    RIGHT,
    BOTTOM_RIGHT
}
