/*
 * Drives a bound progress overlay: it shows the overlay with either a determinate bar and percent
 * label or an equalizer, tracks a maximum and a position, and hides it again. The show and hide
 * calls are queued onto the UI thread through SimpleExecutor, while setMax, setProgress and
 * increaseByOne change views on the calling thread. The max field divides the percent label, so
 * setMax should come before progress updates. showProgressTime is stamped on each show and lets
 * hideProgress keep the overlay up longer for non-premium users. Every view access is null-safe,
 * so without a binding the calls have no visible effect and the getters return 0.
 */
package com.solvafen.beatbox.utils

import android.animation.ValueAnimator
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE

import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.PercentProgressBinding

import java.util.concurrent.TimeUnit

import kotlin.math.min

class ProgressHelper(var percentProgressBinding: PercentProgressBinding? = null) {


    /**
     * Set when the overlay is shown. hideProgress compares it with the current time.
     */
    private var showProgressTime: Long = 0

    /**
     * Loads an ad once, at construction, and only when both the binding and its ad view exist.
     * Later show calls only toggle the ad view's visibility.
     */
    init {
        percentProgressBinding?.let {
            it.progressAd?.let {
                val adRequest = AdMobManager.getAdRequest()
                it.loadAd(adRequest)
            }
        }
    }


    /**
     * Passes each animated value to setProgress. The animator must produce Long values or the cast
     * throws.
     */
    private val animationUpdateListener =
        ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            setProgress((valueAnimator.animatedValue as Long))
        }

    private var progressAnimator: ValueAnimator? = null
    /**
     * Defaults to 1, so the percent label has a non-zero divisor even if setMax is never called.
     */
    private var max: Long = 1

    fun forceHideProgress() {
        SimpleExecutor.getInstance().lunchOnUI {
            percentProgressBinding?.root?.visibility = GONE
        }
    }

    /**
     * Reads the bar's Int max, not the Long field, and returns 0 when there is no binding or bar.
     */
    fun getMaxProgress(): Long {
        return percentProgressBinding?.progressBar?.max?.toLong() ?: 0
    }

    fun getProgress(): Long {
        return percentProgressBinding?.progressBar?.progress?.toLong() ?: 0
    }

    fun hideProgress() {
        SimpleExecutor.getInstance().lunchOnUI {
            if (SubscriptionConstants.isPremiumUser) {
                percentProgressBinding?.root?.visibility = GONE
            } else {
                // Non-premium users: if the progress was shown less than 3 seconds ago, hide it 3 seconds later
                if (System.currentTimeMillis() - showProgressTime < TimeUnit.SECONDS.toMillis(3)) {
                    // The delay is a fixed 3 seconds from now, not the rest of the window. For
                    // example, a hide 1 second after show keeps the overlay visible for 3 more
                    // seconds.
                    percentProgressBinding?.root?.postDelayed(
                        {
                            percentProgressBinding?.root?.visibility = GONE
                        },
                        3000
                    )
                } else {
                    percentProgressBinding?.root?.visibility = GONE

                }
            }
        }

    }

    /**
     * Reads the bar's current position instead of tracking its own, so it counts up from whatever
     * show or setProgress last set. Without a bar it counts from 0.
     */
    fun increaseByOne() {
        setProgress((1 + (percentProgressBinding?.progressBar?.progress ?: 0)).toLong())
    }

    /**
     * Keeps max as a Long for the percent math, but the bar gets an Int, so values above
     * Int.MAX_VALUE are truncated on the bar.
     */
    fun setMax(max: Long) {
        this.max = max
        percentProgressBinding?.progressBar?.max = max.toInt()
    }

    fun setProgress(value: Long) {
        // For example, max 200 and value 50 give 0.25 * 100 = 25, shown as "25 %". Value 250 gives
        // 125, which the label clamps to 100, while the bar still receives 250.
        val progress = ((value / max.toFloat()) * 100).toInt()
        percentProgressBinding?.value?.text = "${min(progress, 100)} %"
        percentProgressBinding?.progressBar?.progress = (value).toInt()
    }

    /**
     * Unlike showProgress, this shows the cancel button only when a listener is passed, and the
     * caller can suppress the ad.
     */
    fun show(
        message: String,
        showPercent: Boolean,
        cancelClick: View.OnClickListener?,
        showAd: Boolean = true
    ) {
        SimpleExecutor.getInstance().lunchOnUI {
            showProgressTime = System.currentTimeMillis()
            // Resets the bar before the overlay becomes visible, so the previous run's position is
            // not shown.
            percentProgressBinding?.progressBar?.progress = 0
            percentProgressBinding?.progressBar?.visibility =
                if (showPercent) VISIBLE else GONE
            percentProgressBinding?.equalizer?.visibility =
                if (showPercent) GONE else VISIBLE
            percentProgressBinding?.value?.visibility =
                if (showPercent) VISIBLE else GONE
            percentProgressBinding?.cancelBtn?.visibility =
                if (cancelClick != null) VISIBLE else GONE
            percentProgressBinding?.cancelBtn?.setOnClickListener(
                cancelClick
            )
            percentProgressBinding?.root?.visibility = VISIBLE
            percentProgressBinding?.message?.text = message
            if (!SubscriptionConstants.isPremiumUser&&showAd) {
                percentProgressBinding?.progressAd?.visibility = VISIBLE
            } else {
                percentProgressBinding?.progressAd?.visibility = GONE
            }
        }

    }

    fun showProgress(message: String) {
        showProgress(message, false)
    }

    /**
     * Here the cancel button's visibility follows showPercent, and no listener is set, so the
     * button keeps any listener an earlier show call attached.
     */
    fun showProgress(message: String, showPercent: Boolean) {
        SimpleExecutor.getInstance().lunchOnUI {
            showProgressTime = System.currentTimeMillis()
            percentProgressBinding?.progressBar?.visibility =
                if (showPercent) VISIBLE else GONE
            percentProgressBinding?.equalizer?.visibility =
                if (showPercent) GONE else VISIBLE
            percentProgressBinding?.value?.visibility =
                if (showPercent) VISIBLE else GONE

            percentProgressBinding?.cancelBtn?.visibility =
                if (showPercent) VISIBLE else GONE
            percentProgressBinding?.root?.visibility = VISIBLE
            percentProgressBinding?.progressBar?.progress = 0
            percentProgressBinding?.message?.text = message
            // Every non-premium user sees the ad here. There is no per-call opt-out as in show.
            if (!SubscriptionConstants.isPremiumUser) {
                percentProgressBinding?.progressAd?.visibility = VISIBLE
            } else {
                percentProgressBinding?.progressAd?.visibility = GONE
            }

        }


    }


}
