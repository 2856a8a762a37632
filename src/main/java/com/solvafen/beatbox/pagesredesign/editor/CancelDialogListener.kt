/*
 * Shared dialog click handler that cancels the clicked dialog, whatever button was pressed.
 */
package com.solvafen.beatbox.pagesredesign.editor

import android.content.DialogInterface

object CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, i: Int) {
        dialog.cancel()
    }
}
