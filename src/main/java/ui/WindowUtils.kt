package ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.solvafen.beatbox.R
import com.solvafen.beatbox.billing.CreditStoreActivity

/**
 * Screens the AI tools open: the coin store and a tool's info dialog.
 */
object WindowUtils {

    /**
     * Opens the coin store, telling it which tool sent the user and the orientation to keep.
     */
    fun showCoinsShop(activity: Activity, context: Context, sourceTool: String, orientation: Int) {
        activity.startActivity(
            Intent(context, CreditStoreActivity::class.java)
                .putExtra("source_tool", sourceTool)
                .putExtra("orientation", orientation)
        )
    }

    /**
     * Explains a tool: its text is the string resource "ai_info_<key>", if the app has one.
     */
    fun showToolInfo(activity: Activity, context: Context, key: String, orientation: Int) {
        val textRes = context.resources.getIdentifier("ai_info_$key", "string", context.packageName)
        if (textRes == 0 || activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setMessage(textRes)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}
