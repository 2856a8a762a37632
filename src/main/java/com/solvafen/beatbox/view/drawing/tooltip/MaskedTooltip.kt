package com.solvafen.beatbox.view.drawing.tooltip

/**
 * One step of a tooltip tour: the masks that are uncovered, each with its hint, at the same time.
 */
class MaskedTooltip(val masks: MutableList<Mask>)
