/*
 * Builds one banner per call and adds it to the container before loading; destroyBanner undoes
 * this for the same container.
 */
package ads

import android.app.Activity
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.loadBannerAd

/**
 * The banner of screens outside ToolsActivity, built as ToolsActivity builds its own.
 */
object AdManager {

    fun showBanner(activity: Activity, container: ViewGroup) {
        val adView = AdView(activity)
        adView.adUnitId = activity.getString(R.string.banner_ad)
        // The ad size follows the screen's full pixel width, not the container's width.
        adView.setAdSize(AdMobManager.getAdSizeWidth(activity.windowManager, activity, activity.resources.displayMetrics.widthPixels))
        container.addView(adView)
        adView.loadBannerAd(container)
    }

    fun destroyBanner(container: ViewGroup) {
        (container.getChildAt(0) as? AdView)?.destroy()
        container.removeAllViews()
    }
}
