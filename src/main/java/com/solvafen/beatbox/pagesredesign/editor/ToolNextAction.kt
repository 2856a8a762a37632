/*
 * Lists the two next-step choices: export, or return a value.
 */
package com.solvafen.beatbox.pagesredesign.editor

enum class ToolNextAction {
 NEXT_ACTION_EXPORT,
 NEXT_ACTION_RETURN_VALUE,
}
