/*
 * Callable action that asks the controller to show its progress indicator.
 */
package com.solvafen.beatbox.pagesredesign.editor

class ShowProgressAction(private val controller: EditorController) : () -> Unit {
    override fun invoke() {
        controller.showProgress(true, false)
    }
}
