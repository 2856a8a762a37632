/*
 * Extension functions that let any Activity open the app's other screens: a permission screen when
 * storage or media access is missing, the export and image-chooser tools, settings and the
 * subscription page. The tool and subscription launchers first log an analytics event through
 * AnalyticsHelper. They then pass their inputs as string-keyed Intent extras and start the screen
 * for a result, so the caller's onActivityResult sees request code 314, 315 or the code it
 * supplied. hideKeyboard stands apart and only dismisses the soft keyboard.
 */
package com.solvafen.beatbox.extentions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.inputmethod.InputMethodManager

import androidx.core.app.ActivityCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.editor.ImageChooserNextAction
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.pagesredesign.main.NeedReadPermissionActivity
import com.solvafen.beatbox.pagesredesign.main.NeedWritePermissionActivity
import com.solvafen.beatbox.pagesredesign.main.SettingsActivity
import com.solvafen.beatbox.pagesredesign.slideshow.ImageChooserActivity
import com.solvafen.beatbox.pagesredesign.subscription.PremiumFeatures
import com.solvafen.beatbox.pagesredesign.subscription.SubscriptionActivity
import com.solvafen.beatbox.utils.common.sdkVersion
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

import java.util.ArrayList

/**
 * Each branch starts the permission screen only when a check fails; if everything is granted
 * nothing is launched, so the caller gets no result for requestCode (5001 by default).
 */
fun Activity.grantStoragePermission(requestCode: Int = 5001) {
    // sdkVersion runs the one callback that fits the device's storage permission model
    sdkVersion(
            {
                if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(Intent(this, NeedReadPermissionActivity::class.java), requestCode)
                }
            },

            {
                if (ActivityCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(Intent(this, NeedWritePermissionActivity::class.java), requestCode)
                }
            },

            {
                // Both media permissions are needed: missing either audio or video opens the same
                // read-permission screen that the read-storage branch uses.
                if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_AUDIO") != PackageManager.PERMISSION_GRANTED ||
                        ActivityCompat.checkSelfPermission(this, "android.permission.READ_MEDIA_VIDEO") != PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(Intent(this, NeedReadPermissionActivity::class.java), requestCode)
                }
            })
}

/**
 * The window token comes from the focused view, so with nothing focused this does nothing; it also
 * does nothing if the as? cast gives null, and flag 0 passes no extra hide options.
 */
fun Activity.hideKeyboard() {
    currentFocus?.let {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(it.windowToken, 0)
    }
}



/**
 * The converter reuses ExportActivity with the converter prefix and the export next-action; its
 * result comes back under request code 314, and a null sourceName is stored as a null extra.
 */
fun Activity.openConverter(sourcePath: String, sourceName: String?, analyticsMessage: String) {
    AnalyticsHelper.getInstance(this).sendOpenToolEvent(analyticsMessage)
    val intent = Intent(this, ExportActivity::class.java)
    intent.putExtra("extra.output.file.path", sourcePath)
    intent.putExtra("extra.output.file.name", sourceName)
    intent.putExtra("extra.output.file.name.prefix", Tool.CONVERTER)
    intent.putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_EXPORT)
    startActivityForResult(intent, 314)
}

/**
 * Opens the image chooser in music-on-photo mode with the audio path as the output source; the
 * result returns under request code 315.
 */
fun Activity.openQuickVideoExporter(audioPath : String?, analyticsMessage : String) {
    AnalyticsHelper.getInstance(this).sendOpenToolEvent(analyticsMessage)
    val intent = Intent(this, ImageChooserActivity::class.java).apply {
        putExtra("extra.output.file.path", audioPath)
        putExtra("extra.output.file.name.prefix", Tool.QUICK_MUSIC_ON_IMAGE)
        putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_EXPORT)
        putExtra("extra_open_for", ImageChooserActivity.ImageChooserOpenFor.MUSIC_ON_PHOTO)
        putExtra("extra.next.action", ImageChooserNextAction.OPEN_SLIDE_SHOW)
    }
    startActivityForResult(intent, 315)
}

/**
 * Started without a result, since settings sends nothing back to the caller.
 */
fun Activity.openSettingsActivity() {
    AnalyticsHelper.getInstance(this).sendEvent("event_settings_open", null)
    startActivity(Intent(this, SettingsActivity::class.java))
}

/**
 * Sends the current screen orientation and the source tag; the premium-features list is only added
 * when non-null, so the receiver then finds the extra absent instead of null.
 */
fun Activity.openSubscriptionActivity(requestCode: Int, openAndBuyFrom: String, usedPremiumFeatures : ArrayList<PremiumFeatures>?= null) {
    AnalyticsHelper.getInstance(this).sendEvent("event_subscription_open", null)
    val intent = Intent(this, SubscriptionActivity::class.java)
    intent.putExtra("orientation", resources.configuration.orientation)
    intent.putExtra("openAndBuyFrom", openAndBuyFrom)
    usedPremiumFeatures?.let {
        intent.putExtra("usedPremiums", it)
    }
    this.startActivityForResult(intent, requestCode)
    // Must come right after the start call to replace the default transition with a slide-up
    // entrance while this screen stays in place.
    overridePendingTransition(R.anim.slide_in_up, R.anim.slide_stay)
}
