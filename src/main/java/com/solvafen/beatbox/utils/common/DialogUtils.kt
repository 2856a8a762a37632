/*
 * Shows a native AlertDialog with a required positive button and optional negative and neutral
 * buttons. Each button runs its callback and then dismisses the dialog.
 */
package com.solvafen.beatbox.utils.common

import android.app.AlertDialog
import android.content.Context

object DialogUtils {

    fun showPopupWithAd(context: Context,
                        title: String,
                        message: String,
                        positiveButtonText: String,
                        negativeButtonText: String?,
                        neutralButtonText: String?,
                        onPositiveClick: () -> Unit = {},
                        onNegativeClick: (() -> Unit)? = {},
                        onNeutralClick: (() -> Unit)? = {},
    ) {
        val builder: android.app.AlertDialog.Builder =
            android.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveButtonText) { dialog, _ ->
            onPositiveClick()
            dialog.dismiss()
        }
        // A button is added only when its text is non-null. A null callback on a present button
        // still dismisses the dialog, and nothing else runs.
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText) { dialog, _ ->
                onNegativeClick?.invoke()
                dialog.dismiss()
            }
        }
        if (neutralButtonText != null) {
            builder.setNeutralButton(neutralButtonText) { dialog, _ ->
                onNeutralClick?.invoke()
                dialog.dismiss()
            }
        }

        // Create the AlertDialog object and show it
        builder.create().show()
    }
}
