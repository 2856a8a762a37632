/*
 * Runs the app's AdMob interstitial, rewarded and app-open ads, and adds a banner-loading
 * extension for AdView. AdMobManager registers itself for activity and process lifecycle
 * callbacks, keeps the most recent foreground activity, and shows full-screen ads on it. Each show
 * method follows the same pattern: if no ad is loaded, it stores a pending request and starts a
 * load, and the load callback then finishes the show. After an ad is shown or dismissed, a new
 * load begins. The interval between interstitials is enforced through a timestamp kept in Prefs,
 * and a small registry caps native ads and trips a cooldown after repeated OMID failures.
 */
package com.solvafen.beatbox.ad

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.BeatBoxApplication
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.isBillingClientInit
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The init block registers the instance with both the application and ProcessLifecycleOwner, so
 * creating one instance wires everything up, and creating a second one would register callbacks
 * twice.
 */
class AdMobManager(var myApplication: BeatBoxApplication) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    /**
     * This is the host used for loading and showing ads; it is null before any activity starts and
     * after the tracked activity is destroyed.
     */
    private var currentActivity: Activity? = null

    private var mInterstitialAd: InterstitialAd? = null
    private var isInterstitialAdLoaded = false
    /**
     * Holds the tag from the latest showInterstitialAd call, so a show deferred until onAdLoaded
     * still reports the caller's tag to analytics.
     */
    var showFrom = ""
    private var interstitialLastShownTime = 0L

    /**
     * Set when a show is requested before an interstitial has loaded; onAdLoaded then replays the
     * show with postForce.
     */
    private var postShowInterstitialAd = false
    private var postForce = false

    private var mRewardedAd: RewardedAd? = null
    /**
     * These are the pending runnables for a rewarded show waiting on a load; onAdLoaded shows the
     * ad only when the action task is non-null.
     */
    private var postShowActionTask: Runnable? = null
    private var postFailActionTask: Runnable? = null
    private var isRewardedAdLoaded = false

    private var appOpenAd: AppOpenAd? = null
    private var appOpenAdLoadTime: Long = 0

    private var loadAppOpenAdCallback: AppOpenAd.AppOpenAdLoadCallback? = null

    /**
     * Set by the reward listener while the ad is on screen, then read and cleared on dismiss, so
     * the action runs only when a reward was earned.
     */
    private var isRewarded = false

    /**
     * mutableSetOf gives a LinkedHashSet, which iterates in insertion order; registerNativeAd
     * relies on this to evict the oldest id.
     */
    private val activeNativeAds = mutableSetOf<String>()
    private val maxConcurrentNativeAds = 10

    /**
     * These fields form a circuit breaker: 3 failures keep it open for 60000 ms after the latest
     * failure.
     */
    private var omidFailureCount = 0
    private var lastOmidFailureTime = 0L
    private val omidFailureThreshold = 3
    private val omidCooldownPeriod = 60000L

    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // The test device configuration applies process-wide to every request made after this
        // point.
        val testDeviceIds = listOf("YOUR_TEST_DEVICE_ID")
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)
    }

    companion object {
        /**
         * Static flag that is true while an app open ad is on screen; showAppOpenAd loads instead
         * of showing while it is set.
         */
        @JvmStatic
        var isShowingAd = false
        /**
         * Within this class, the shown-count keys are only read, by the availability getters
         * below.
         */
        private var REWARDED_SHOWN_COUNT = "rewardedShownCount"
        private var REWARDED_LAST_SHOWN_TIME = "rewardedLastShownTime"

        private var REWARD_INTERSTITIAL_SHOWN_COUNT = "interstitialShownCount"
        private var REWARD_INTERSTITIAL_LAST_SHOWN_TIME = "rewardInterstitialLastShownTime"


        /**
         * This class writes this key after each interstitial show, and the interval check reads it
         * back.
         */
        var INTERSTITIAL_LAST_SHOWN_TIME = "interstitialLastShownTime"

        var FREE_SHOWN_COUNT = "freeShownCount"


        /**
         * The normal request carries two targeting pairs. OutOfMemoryError is not an Exception, so
         * it gets its own branch with a minimal request, while any other exception falls back to a
         * request tagged "fallback_request". A bare request is the last resort, and an exception
         * from that bare build still propagates.
         */
        fun getAdRequest(): AdManagerAdRequest {
            return try {
                AdManagerAdRequest.Builder()
                    .addCustomTargeting("omid_safe", "true")
                    .addCustomTargeting("viewability_safe", "true")
                    .build()!!
            } catch (e: OutOfMemoryError) {
                try {
                    AdManagerAdRequest.Builder()
                        .addCustomTargeting("minimal_request", "true")
                        .build()!!
                } catch (e: Exception) {
                    AdManagerAdRequest.Builder().build()!!
                }
            } catch (e: Exception) {
                try {
                    AdManagerAdRequest.Builder()
                        .addCustomTargeting("fallback_request", "true")
                        .build()!!
                } catch (e: Exception) {
                    AdManagerAdRequest.Builder().build()!!
                }
            }
        }

        /**
         * Converts a pixel height to dp by dividing by density and truncating, e.g. 1080 px at
         * density 2.75 gives 392, and that value sizes a portrait anchored adaptive banner.
         */
        fun getAdSizeHeight(windowManager: WindowManager, context: Context, height: Int): AdSize {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val heightPixels = height.toFloat()
            return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(
                context,
                (heightPixels / outMetrics.density).toInt()
            )
        }

        /**
         * Uses the same conversion, e.g. 1080 px at density 3.0 gives 360 dp; partial dp values
         * are truncated.
         */
        fun getAdSizeWidth(windowManager: WindowManager, context: Context, width: Int): AdSize {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels = width.toFloat()
            return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(context, (widthPixels / outMetrics.density).toInt())
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        // currentActivity holds the last started or resumed activity until that activity is
        // destroyed.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        // Resuming also updates the host, so returning to an already-started activity makes it
        // current again.
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The identity check keeps the reference when a background activity is destroyed while a
        // different one is in front.
        if (currentActivity === activity) currentActivity = null
    }


    /**
     * The result is a fixed limit minus the stored count, e.g. 2 shown gives 3; it goes negative
     * if the count exceeds 5.
     */
    fun getInterstitialAvailableCount(): Int {
        val shownCount = Prefs.getInt(REWARD_INTERSTITIAL_SHOWN_COUNT, 0)
        return 5 - shownCount
    }

    /**
     * Limit is 2, computed the same way; a missing key counts as 0 shown, so it returns 2.
     */
    fun getFreeAvailableCount(): Int {
        val shownCount = Prefs.getInt(FREE_SHOWN_COUNT, 0)
        return 2 - shownCount
    }

    /**
     * Limit is 3, computed the same way as the other counters.
     */
    fun getRewardedAvailableCount(): Int {
        val shownCount = Prefs.getInt(REWARDED_SHOWN_COUNT, 0)
        return 3 - shownCount
    }

    /**
     * Prefers the current activity and falls back to the given context; with neither, it returns
     * without loading. The result arrives asynchronously in the callback.
     */
    fun createAndLoadInterstitialAd(context: Context? = null) {
        val currentActivity = currentActivity
        if (currentActivity == null && context == null) return
        val contextToUse: Context = if (currentActivity != null) {
            currentActivity

        } else {
            checkNotNull(context)
        }

        InterstitialAd.load(
            contextToUse,
            "YOUR_INTERSTITIAL_AD_UNIT_ID", getAdRequest(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterstitialAd = ad
                    isInterstitialAdLoaded = true
                    // Replays a deferred show with its original tag and force flag; that show can
                    // still return false if the interval has not passed.
                    if (postShowInterstitialAd) {
                        showInterstitialAd(showFrom, postForce)
                    }
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    mInterstitialAd = null
                    isInterstitialAdLoaded = false
                    // The toast appears only while a rewarded action is pending and the activity
                    // is not finishing.
                    val activity = this@AdMobManager.currentActivity
                    if (activity != null && !activity.isFinishing && postShowActionTask != null) {
                        Toast.makeText(
                            activity,
                            R.string.failed_to_load_ad,
                            Toast.LENGTH_LONG
                        )
                            .show()
                    }

                }
            })
    }


    /**
     * Returns true when a loaded ad passes the interval check. If no ad is loaded, the request is
     * queued and false is returned; a throttled call queues nothing.
     */
    fun showInterstitialAd(from: String, force: Boolean = false): Boolean {
        showFrom = from
        interstitialLastShownTime =
            Prefs.getLong(INTERSTITIAL_LAST_SHOWN_TIME, 0L)
        if (isInterstitialAdLoaded) {

            val timePassed = System.currentTimeMillis() - interstitialLastShownTime

            // For example, an interval of 2 gives 120000 ms; a show 90 s after the last one
            // returns false unless forced. Reaching exactly the interval also blocks.
            if (timePassed <= TimeUnit.MINUTES.toMillis(UserLocalPrefs.interstitialInterval.toLong()) && !force) return false
            UserLocalPrefs.isFirstAdOpen = false
            // Both callbacks clear the loaded flag and start a new load, so the next ad is
            // requested as soon as this one appears.
            mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    isInterstitialAdLoaded = false
                    postShowInterstitialAd = false
                    createAndLoadInterstitialAd()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    isInterstitialAdLoaded = false
                    postShowInterstitialAd = false
                    postForce = false
                    createAndLoadInterstitialAd()
                }
            }

            if (currentActivity != null && mInterstitialAd != null) {
                mInterstitialAd?.show(currentActivity!!)
            }
            // The timestamp and analytics event are written whether or not show ran above, so the
            // interval counts from this call.
            Prefs.putLong(
                INTERSTITIAL_LAST_SHOWN_TIME,
                System.currentTimeMillis()
            )
            if (currentActivity != null) {
                AnalyticsHelper.getInstance(currentActivity!!)
                    .sendEvent("show_ad_interstitial_" + from)
            }
            return true
        } else {
            // Not loaded: the force flag and pending show are kept for onAdLoaded.
            postForce = force
            postShowInterstitialAd = true
            createAndLoadInterstitialAd()
        }
        return false
    }

    /**
     * The action runs after a reward is earned and the ad dismissed; the fail task runs if loading
     * or showing fails.
     */
    fun showDefaultRewardedAd(actionTaskRunnable: Runnable? = null, failTaskRunnable: Runnable? = null) {
        showRewarded(actionTaskRunnable, failTaskRunnable)
    }


    /**
     * Returns early while a fresh ad is cached. Orientation follows the current activity's
     * resources, and load failures are ignored, so the next call simply tries again.
     */
    fun loadAppOpenAd() {
        if (isAppOpenAdAvailable()) {
            return
        }

        loadAppOpenAdCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAdLoadTime = Date().time
                appOpenAd = ad
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }
        val request = getAdRequest()
        AppOpenAd.load(
            myApplication,
            "YOUR_APP_OPEN_AD_UNIT_ID",
            request,
            if (CommonUtils.isLandscape(currentActivity!!.resources)) AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE else AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
            loadAppOpenAdCallback!!
        )
    }

    /**
     * Runs on process ON_START when the app comes to the foreground: it tries an app open ad and
     * preloads an interstitial.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAppOpenAd(false)
        createAndLoadInterstitialAd()
    }

    /**
     * Premium users are skipped, and so are calls made before billing is initialized unless
     * forced. When an ad is already showing or none is fresh, the call only starts a load; the ad
     * is shown on a later call.
     */
    fun showAppOpenAd(force: Boolean) {
        if (SubscriptionConstants.isPremiumUser) return
        if (!isBillingClientInit && !force) return
        if (isShowingAd || !isAppOpenAdAvailable()) {
            loadAppOpenAd()
            return
        }
        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                // Dismissal drops the used ad and loads another; a show failure leaves both
                // appOpenAd and isShowingAd unchanged.
                override fun onAdDismissedFullScreenContent() {
                    appOpenAd = null
                    isShowingAd = false
                    loadAppOpenAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true
                }
            }
        // Without an activity nothing is shown and the ad stays cached for a later call.
        if (currentActivity != null) {
            appOpenAd?.fullScreenContentCallback = fullScreenContentCallback
            appOpenAd?.show(currentActivity!!)
        }
    }

    /**
     * For example, a load 3 hours ago gives 10800000 < 14400000 for 4 hours, so the result is
     * true.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - appOpenAdLoadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /** Checks that an app open ad is loaded and was loaded less than 4 hours ago. */
    fun isAppOpenAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }


    /**
     * Without a current activity it returns without loading and without running any pending fail
     * task.
     */
    fun createAndLoadRewardedAd() {
        val currentActivity = currentActivity ?: return
        RewardedAd.load(
            currentActivity,
            "YOUR_REWARDED_AD_UNIT_ID",
            getAdRequest(),
            object : RewardedAdLoadCallback() {
                // A failed load runs the pending fail task once and clears both pending tasks.
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    postShowActionTask = null
                    postFailActionTask?.run()
                    postFailActionTask = null
                    isRewardedAdLoaded = false
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                    isRewardedAdLoaded = true
                    val activity = this@AdMobManager.currentActivity
                    // Shows only when an action is pending and the activity is alive; otherwise
                    // the ad stays loaded for the next showRewarded.
                    if (postShowActionTask != null && activity != null && !activity.isFinishing) {
                        showRewarded(postShowActionTask, postFailActionTask)
                    }
                }
            }
        )

    }




    /**
     * When the ad is not loaded, the runnables are stored and a load starts. When it is loaded,
     * the pending fields are cleared and the callbacks capture the runnables passed in, not the
     * fields.
     */
    private fun showRewarded(actionTaskRunnable: Runnable? = null, failTaskRunnable: Runnable? = null) {
        if (!isRewardedAdLoaded) {
            postShowActionTask = actionTaskRunnable
            postFailActionTask = failTaskRunnable
            createAndLoadRewardedAd()
            return
        }

        postShowActionTask = null
        postFailActionTask = null

        val fullScreenContentCallback: FullScreenContentCallback =
            object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent()
                    isRewardedAdLoaded = false
                    postShowActionTask = null
                    postFailActionTask = null
                    createAndLoadRewardedAd()
                    // The action runs only after both the reward and the dismissal, and isRewarded
                    // is reset for the next ad.
                    if (isRewarded) {
                        isRewarded = false
                        actionTaskRunnable?.run()
                    }
                }

                // On a show failure, the manager reloads and runs the caller's fail task.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    super.onAdFailedToShowFullScreenContent(adError)
                    postShowActionTask = null
                    postFailActionTask = null
                    isRewardedAdLoaded = false
                    createAndLoadRewardedAd()
                    failTaskRunnable?.run()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    // The shown ad is dropped so it cannot be shown again.
                    mRewardedAd = null
                    isRewardedAdLoaded = false
                    postShowActionTask = null
                    postFailActionTask = null
                }
            }

        mRewardedAd?.fullScreenContentCallback = fullScreenContentCallback

        // If there is no activity or no ad, nothing is shown and neither runnable runs.
        currentActivity?.let { activity ->
            mRewardedAd?.let {
                it.show(activity) {
                    isRewarded = true
                }
            }
        }
    }

    fun canLoadNativeAd(): Boolean {
        return activeNativeAds.size < maxConcurrentNativeAds
    }

    /**
     * A duplicate id does not grow the set. Adding an 11th id makes the size 11, so the
     * first-inserted id is removed, which brings it back to 10.
     */
    fun registerNativeAd(adId: String) {
        activeNativeAds.add(adId)
        if (activeNativeAds.size > maxConcurrentNativeAds) {
            val oldestAd = activeNativeAds.iterator()
            if (oldestAd.hasNext()) {
                oldestAd.next()
                oldestAd.remove()
            }
        }
    }

    fun unregisterNativeAd(adId: String) {
        activeNativeAds.remove(adId)
    }

    fun clearAllNativeAds() {
        activeNativeAds.clear()
    }

    /**
     * For example, failures at t, t+1 s and t+2 s keep it open until t+62 s. The first query after
     * that resets the count and returns false.
     */
    fun isOmidCircuitOpen(): Boolean {
        if (omidFailureCount >= omidFailureThreshold) {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastOmidFailureTime < omidCooldownPeriod) {
                return true
            } else {
                omidFailureCount = 0
                return false
            }
        }
        return false
    }

    /**
     * Reaching the threshold clears the native registry; each later failure clears it again and
     * restarts the cooldown.
     */
    fun recordOmidFailure() {
        omidFailureCount++
        lastOmidFailureTime = System.currentTimeMillis()
        if (omidFailureCount >= omidFailureThreshold) {
            clearAllNativeAds()
        }
    }

}

/**
 * For non-premium users, the container is shown before the load, stays visible on success and is
 * hidden on failure. For premium users, the container is hidden and no ad is requested.
 */
fun AdView.loadBannerAd(adViewContainer: View) {

    if (!SubscriptionConstants.isPremiumUser) adListener = object : AdListener() {
        override fun onAdLoaded() {
            adViewContainer.isVisible = true
        }

        override fun onAdFailedToLoad(adError: LoadAdError) {
            super.onAdFailedToLoad(adError)
            adViewContainer.isGone = true
        }
    }

    if (!SubscriptionConstants.isPremiumUser) {
        adViewContainer.isVisible = true
        loadAd(AdMobManager.getAdRequest())
    } else adViewContainer.isGone = true

}
