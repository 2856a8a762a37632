/*
 * Base fragment for a sheet panel that slides in from the right or bottom edge, shows an optional
 * banner ad, and toggles a play/stop state. Subclasses supply root, the panel and screen sizes,
 * openSide and playingButton, because the animations, ad sizing and click wiring all read these
 * fields. animateOpen and animateClose move root between an off-screen position and one where the
 * panel's far edge meets the screen edge, and isOpen keeps the two strictly alternating. Ads flow
 * from createAdView to loadAd, whose listener keeps isAdLoaded and the container's visibility in
 * step. Play state changes either through a button click, which reports to playStopCallback, or
 * through setIsPlaying from outside.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.animation.Animator
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.listeners.common.SimpleAnimatorListener
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerToolSheetFragment.OpenSide

abstract class OpeningSheetFragment: Fragment() {
    var root: View? = null
    var panelWidth: Int = 0
    var panelHeight: Int = 0

    var screenWidth: Int = 0
    var screenHeight: Int = 0

    protected var isPlaying: Boolean = false
    var playingButton: View? = null
    var closeSheet : () -> Unit = {}
    protected var playStopCallback: (Boolean) -> Unit = {}

    var isOpen = false
    protected fun animateClose() {
        // The guard plus flag flip make repeated close calls do nothing until the sheet has been
        // opened again.
        if (!isOpen) return
        isOpen = false
        // Example: RIGHT with screenWidth 1080 and panelWidth 400 animates x from 680 to 1080. Any
        // side other than RIGHT uses the vertical axis instead.
        val startX = if (openSide == OpenSide.RIGHT) screenWidth - panelWidth else screenHeight - panelHeight
        val endX = (if (openSide == OpenSide.RIGHT) screenWidth else screenHeight).toFloat()
        ValueAnimator.ofFloat(startX.toFloat(), endX).apply {
            duration = 500
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                if (openSide == OpenSide.RIGHT)
                    root?.x = value
                else
                    root?.y = value
            }
        }.also {
            // closeSheet fires as the slide begins, not when it finishes, so listeners react
            // before the panel has left the screen.
            closeSheet.invoke()
            it.start() }
    }

    var openSide: MixerToolSheetFragment.OpenSide = MixerToolSheetFragment.OpenSide.BOTTOM
    protected fun animateOpen() {
        if (isOpen) return
        isOpen = true
        val startX = if (openSide == OpenSide.RIGHT) screenWidth.toFloat() else screenHeight.toFloat()
        // Example: BOTTOM with screenHeight 1920 and panelHeight 600 moves y from 1920 to 1320
        // over 500 ms.
        val endX = if (openSide == OpenSide.RIGHT) screenWidth - panelWidth else screenHeight - panelHeight
        // Root is placed at the off-screen start first, so the first frame does not jump from
        // wherever it sat before.
        if (openSide == OpenSide.RIGHT) root?.x = startX else root?.y = startX
        ValueAnimator.ofFloat(startX, endX.toFloat()).apply {
            duration = 500
            addUpdateListener { animation ->
                val value = animation.animatedValue as Float
                if (openSide == OpenSide.BOTTOM)
                    root?.y = value
                else if (openSide == OpenSide.RIGHT)
                    root?.x = value
            }
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                }
            })
        }.start()
    }

    var isAdLoaded = false
    fun createAdView(adViewContainer: FrameLayout) {
        // With ads turned off, the container is hidden and no AdView is built.
        if (!UserLocalPrefs.showAllAds) {
            adViewContainer.visibility = View.GONE
            return
        }
        // Once a banner has loaded, no second AdView is added. A failed load resets the flag, so a
        // later call can try again.
        if (isAdLoaded) return
        val adView = AdView(
            requireActivity()
        )
        adView.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        val adUnitId = getString(R.string.audio_mixer_banner)
        adView.adUnitId = adUnitId ?: ""

        // The ad width comes from panelWidth, so the panel must be measured before this call.
        val width = panelWidth
        val adSize: AdSize = AdMobManager.getAdSizeWidth(
            requireActivity().windowManager,
            requireActivity(),
            width
        )

        adView.adSize = adSize
        adViewContainer.addView(adView)
        loadAd(adView, adViewContainer)
    }

    fun loadAd(adView: AdView, container: FrameLayout) {
        // Premium users get no ad request, and the container stays hidden.
        if (!SubscriptionConstants.isPremiumUser) {
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    container.visibility = View.GONE
                    this@OpeningSheetFragment.isAdLoaded = false
                }

                override fun onAdLoaded() {
                    container.visibility = View.VISIBLE
                    this@OpeningSheetFragment.isAdLoaded = true
                }
            }
            adView.loadAd(AdMobManager.getAdRequest())
        } else {
            container.visibility = View.GONE
            isAdLoaded = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a button assigned before onViewCreated gets this handler. If it is null, clicks are
        // never wired.
        playingButton?.setOnClickListener {
            isPlaying = !isPlaying
            // The callback receives the new state before the button's activated look is updated.
            playStopCallback(isPlaying)
            playingButton!!.isActivated = isPlaying
        }
    }

    /**
     * This changes state and visuals without calling playStopCallback, so syncing from outside
     * does not echo back to the caller.
     */
    open fun setIsPlaying(playing: Boolean) {
        isPlaying = playing
        playingButton?.isActivated = playing
    }

    open fun setPlayingCallback(callback: (Boolean) -> Unit) {
        playStopCallback = callback
    }
}
