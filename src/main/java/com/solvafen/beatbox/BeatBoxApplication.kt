/*
 * Application class that sets up app-wide services once per process and frees native ads under
 * memory pressure. onCreate runs in this order: timeline constants, event logging, Mobile Ads
 * initialization, creation of the AdMobManager stored in the companion field that view models
 * read, Prefs setup, then the subscription client. SubscriptionConstants.adsInitialized becomes
 * true in the initialization callback and false if initialize throws.
 */
package com.solvafen.beatbox

import android.content.ComponentCallbacks2
import android.content.Context
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.pagesredesign.subscription.SubscriptionClient
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import kotlinx.coroutines.GlobalScope

class BeatBoxApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        TimeLineConstants.init(this)
        
        AppEventsLogger.activateApp(this)
        
        // Initialize Google Mobile Ads
        try {
            // The callback runs asynchronously, so adsInitialized keeps its earlier value until
            // initialization completes.
            MobileAds.initialize(this) { status ->
                SubscriptionConstants.adsInitialized = true
            }
        } catch (e: Exception) {
            Log.e("BeatBoxApplication", "Failed to initialize MobileAds", e)
            SubscriptionConstants.adsInitialized = false
        }
        
        adMobManager = AdMobManager(this)
        
        Prefs.Builder()
            .setContext(this)
            .setMode(Context.MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()

        // The returned instance is discarded, so this call only creates it. GlobalScope ties the
        // client's coroutines to the process lifetime.
        SubscriptionClient.getInstance(this, GlobalScope)
    }
    
    override fun onLowMemory() {
        super.onLowMemory()
        adMobManager?.clearAllNativeAds()
        System.gc()
    }
    
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only these four trim levels clear native ads. Other levels, such as
        // TRIM_MEMORY_UI_HIDDEN, are ignored.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW ||
            level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE ||
            level == ComponentCallbacks2.TRIM_MEMORY_MODERATE) {
            adMobManager?.clearAllNativeAds()
            System.gc()
        }
    }

    /**
     * adMobManager is null until onCreate assigns it, so callers use safe calls with fallbacks.
     */
    companion object {
        // AdMobManager instance - accessible globally
        var adMobManager: AdMobManager? = null
    }
}
