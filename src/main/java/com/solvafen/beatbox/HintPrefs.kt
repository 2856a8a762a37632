/*
 * Keeps hint state: a boolean stored in Prefs that reads as true until it is first written, and a
 * helper that shows a showcase tooltip over an anchor view. singleUse with showCaseId makes the
 * library show each id's showcase only once.
 */
package com.solvafen.beatbox

import android.app.Activity
import android.view.Gravity
import android.view.View
import androidx.core.content.ContextCompat
import com.pixplicity.easyprefs.library.Prefs
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView

object HintPrefs {
    var showChooserRecentHint: Boolean
        get() = Prefs.getBoolean("chooserRecentHint", true)
        set(show) {
            Prefs.putBoolean("chooserRecentHint", show)
        }

    fun showHint(activity: Activity, anchor: View, dismissTextId: Int, contentTextId: Int, showCaseId: String) {
        // Showing is skipped for a finishing activity. The tooltip appears after a 300 ms delay
        // and is dismissed by a touch.
        if (!activity.isFinishing) {
            MaterialShowcaseView.Builder(activity)
                .setTarget(anchor)
                .setDismissText(activity.getString(dismissTextId))
                .setContentText(activity.getString(contentTextId))
                .setDelay(300)
                .setDismissOnTouch(true)
                .setGravity(Gravity.CENTER)
                .setMaskColour(ContextCompat.getColor(activity, R.color.hint_background))
                .singleUse(showCaseId)
                .show()
        }
    }
}
