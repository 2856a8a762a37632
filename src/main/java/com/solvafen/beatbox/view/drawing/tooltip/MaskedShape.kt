package com.solvafen.beatbox.view.drawing.tooltip

/**
 * The shape of the hole a mask cuts into the dimmed overlay.
 */
enum class MaskedShape {
    RECTANGLE,
    CIRCLE
}
