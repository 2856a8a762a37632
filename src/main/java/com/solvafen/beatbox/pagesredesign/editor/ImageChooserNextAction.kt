/*
 * Enumerates the two actions that can follow choosing an image.
 */
package com.solvafen.beatbox.pagesredesign.editor

enum class ImageChooserNextAction {
  OPEN_SLIDE_SHOW,
  RETURN_VALUE
}
