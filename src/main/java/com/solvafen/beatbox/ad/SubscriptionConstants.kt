/*
 * Holds shared billing product ids, plan names, orientation values and process-wide mutable flags.
 * isPremiumUser decides in loadAd whether an ad is requested.
 */
package com.solvafen.beatbox.ad

import android.content.res.Configuration

object SubscriptionConstants {
    const val REQUEST_CODE_OPEN_SUBSCRIPTION = 8001
    const val MONTHLY_NEW_2 = "voxbox_monthly_2"
    const val WEEKLY_NEW_2 = "voxbox_weekly_2"
    const val LIFE_TIME_2 = "voxbox_life_time_2"
    const val YEARLY_NEW_2 = "voxbox_yearly_3"
    const val SUB_PACKAGE_MONTHLY = "monthly"
    const val SUB_PACKAGE_LIFE_TIME = "life_time"
    const val SUB_PACKAGE_WEEKLY = "weekly"
    const val SUB_PACKAGE_YEARLY = "yearly"
    const val PORTRAIT: Int = Configuration.ORIENTATION_PORTRAIT
    const val LANDSCAPE: Int = Configuration.ORIENTATION_LANDSCAPE
    /**
     * This is a var, so the track limit for non-premium users can be changed at runtime.
     */
    var STANDARD_USER_MIXER_TRACK_COUNT: Int = 2
    @JvmField
    var isPremiumUser: Boolean = false
    @JvmField
    var adsInitialized: Boolean = false
}
