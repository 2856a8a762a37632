package com.solvafen.beatbox.ad

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

fun AdView.loadBannerAd(adViewContainer: View) {

    // The listener is attached only for non-premium users: it shows the container when an ad loads
    // and hides it if loading fails.
    if (!SubscriptionConstants.isPremiumUser) adListener = object : AdListener() {
        override fun onAdLoaded() {
            adViewContainer.isVisible = true
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            adViewContainer.isGone = true
        }
    }

    // Premium users always get a hidden container; others see it at once, before any load result.
    if (!SubscriptionConstants.isPremiumUser) {
        adViewContainer.isVisible = true
        AdMobManager.getAdRequest()
    } else adViewContainer.isGone = true

}
