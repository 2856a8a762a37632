/*
 * Generic bottom sheet that shows a caller-supplied adapter in a vertical list with a banner ad
 * below it. The caller sets adapter before the view is created. onViewCreated attaches the
 * adapter, points its onClose at dismiss, builds an AdView sized to the screen width, and calls
 * loadAd, which shows or hides the ad container depending on premium status and the load result.
 * In landscape, the first layout pass opens the sheet fully expanded. onDestroyView destroys the
 * AdView and clears the reference.
 */
package com.solvafen.beatbox.pagesredesign.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.BottomSheetListChooserFragmentBinding
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager

class BottomSheetListChooserFragment<T> : BottomSheetDialogFragment() {
    companion object {
        const val TAG = "BottomSheetListChooserFragment"
    }

    /**
     * Read only in onViewCreated, so setting it later has no effect on the shown list. If it is
     * null, the RecyclerView shows nothing.
     */
    var adapter: BaseBottomSheetAdapter<T>? = null
    lateinit var binding: BottomSheetListChooserFragmentBinding
    var items: List<String> = arrayListOf()
    var adView: AdView? = null

    /**
     * Premium users get a hidden container and no request. Otherwise the listener is attached
     * before the request is sent, so the container becomes visible on load and is hidden on
     * failure. If adView is null, nothing is requested.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.adListener = object : AdListener() {
                override fun onAdLoaded() {
                    binding.adViewContainer.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    super.onAdFailedToLoad(error)
                    binding.adViewContainer.visibility = View.GONE
                }
            }
            if (adView != null) {
                val adRequest = AdMobManager.getAdRequest()
                adView!!.loadAd(adRequest)
            }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetListChooserFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once after the first layout and then unregisters itself. By then the view sits
        // inside the sheet's FrameLayout parent, which BottomSheetBehavior.from needs.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val configuration = activity?.resources?.configuration
                configuration?.let {
                    if (it.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        val parent = view.parent as FrameLayout
                        val behaviour = BottomSheetBehavior.from(parent)
                        // In landscape the sheet opens fully expanded. A peek height of 0 means
                        // that a collapsed sheet shows none of its content.
                        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                        behaviour.peekHeight = 0
                    }
                }
            }
        })

        adapter?.onClose = { dismiss() }
        binding.itemsRecyclerView.layoutManager = WrapContentLinearLayoutManager(activity)
        binding.itemsRecyclerView.adapter = adapter

        // Blocking descendant focus keeps the ad's child views from taking focus away from the
        // list.
        adView = AdView(requireActivity()).apply {
            this.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        adView?.adUnitId = getString(R.string.banner_ad)
        binding.adViewContainer.addView(adView)
        // The ad size is computed from the full display width in pixels.
        adView?.setAdSize(
            AdMobManager.getAdSizeWidth(
                requireActivity().windowManager,
                requireActivity(),
                resources.displayMetrics.widthPixels
            )
        )
        loadAd()
    }

    override fun onDestroyView() {
        // Ties the ad's lifetime to the view. After this, loadAd has no AdView and so sends no
        // request.
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }
}
