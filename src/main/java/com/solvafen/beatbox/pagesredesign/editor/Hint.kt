/*
 * Enumerates eight hint kinds covering editing gestures and drum-pad actions.
 */
package com.solvafen.beatbox.pagesredesign.editor

enum class Hint {
  CUT,
  ZOOM,
  LOOP,
  MOVE,
  DRUM_EDIT_TAP,
  DRUM_DONE_TAP,
  DRUM_BUTTON_TAP,
  DRUM_SETTING_OPEN
}
