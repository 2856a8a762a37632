/*
 * Shows a dialog that offers the user either a subscription or a rewarded action, with a banner ad
 * or a fallback image in its header. The host sets reasonText and actionListener before the view
 * is created. onViewCreated then shows the text and logs an open event. A separate loadAd call,
 * which needs the binding already inflated, chooses between ad and image by premium state and by
 * the ad's load result. onClick sends each button to analytics and the listener, and usually
 * dismisses.
 */
package com.solvafen.beatbox.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.SubscribeOrRewardedDialogBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

class SubscribeOrRewardedDialog : DialogFragment(), View.OnClickListener {
    /**
     * Every use of the listener is null-safe, so with none set, clicks only log and close.
     */
    var actionListener: ActionListener? = null
    private lateinit var binding: SubscribeOrRewardedDialogBinding

    interface ActionListener {
        /**
         * The default no-op bodies mean an implementer only has to supply onRewardedClick.
         */
        fun onDismiss() {}
        fun onClose() {}
        fun onRewardedClick()
    }

    /**
     * This is read once in onViewCreated, so setting it later does not change the shown
     * description.
     */
    var reasonText: String? = null

    companion object {
        const val TAG = "SubscribeOrRewardedBottomSheet"
    }

    /**
     * Reasons for offering premium, each with an analytics alias and a description text.
     */
    enum class PremiumAction(var alias: String = "", var descriptionResId: Int = 0) {
        MIXER_ORIENTATION(
            "orientation_change",
            R.string.sub_reason_change_orientation
        ),
        SAVE_DRUM_PACKAGE_ON_BACK(
            "save_package_on_back",
            R.string.reason_to_save_drum_pad
        ),
        LAST_OPEN_DRUM_PACKAGE_NOT_SAVED(
            "last_package_not_saved",
            R.string.remove_last_open_custom_package
        ),
        SAVED_LIMIT_REACHED(
            "save_limit_reached",
            R.string.premium_reason_text_cant_save_more_packages
        ),
        COPY_LIMIT_REACHED(
            "copy_limit_reached",
            R.string.premium_reason_text_cant_copy_more_packages
        ),
        USE_PREMIUM_BEAT(
            "premium_beat",
            R.string.reason_use_premium_beats
        ),
        USE_PREMIUM_LOOP(
            "premium_loop",
            R.string.reason_use_premium_loops
        ),
        ADD_VIDEO_AS_MUSIC(
            "add_video_as_music",
            R.string.reason_add_video_to_mixer
        ),
        REMOVE_ADS(
            "remove_ads",
            R.string.reason_remove_ads
        ),
        ADD_MORE_DRUM_BUTTONS(
            "add_more_drum_buttons",
            R.string.reason_add_more_drum_buttons
        ),
        USE_MORE_TRACKS(
            "more_tracks",
            R.string.sub_reason_track_limit
        ),
        REMOVE_WATERMARK(
            "remove_watermark",
            R.string.sub_reason_remove_watermark
        ),
        /**
         * Its description id is 0, which is not a valid resource id, so no text can be loaded for
         * it.
         */
        UNKNOWN(
            "unknown",
            0
        ),
    }

    /**
     * Call this only after onCreateView, because it reads the lateinit binding. Premium users get
     * the image and no ad request. For other users, the visibility stays as it is until the
     * listener reports a result. A layout without adView skips the request.
     */
    fun loadAd() {
        if (SubscriptionConstants.isPremiumUser) {
            binding.run {
                adView?.visibility = View.GONE
                pageImage.visibility = View.VISIBLE
            }
        } else {
            binding.run {
                adView?.apply {
                    adListener = object : AdListener() {
                        // On failure the image takes the ad's place, so the header is not left
                        // empty.
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            super.onAdFailedToLoad(adError)
                            binding.adView?.visibility = View.GONE
                            binding.pageImage.visibility = View.VISIBLE
                        }

                        override fun onAdLoaded() {
                            binding.adView?.visibility = View.VISIBLE
                            // INVISIBLE hides the image but keeps its space in the layout.
                            binding.pageImage.visibility = View.INVISIBLE
                        }
                    }
                }
                adView?.loadAd(AdMobManager.getAdRequest())
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscribeOrRewardedDialogBinding.inflate(inflater, container, false)
        // The layout's click bindings call onClick through this variable.
        binding.clicks = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.description.text = reasonText
        val analyticsHelper = AnalyticsHelper.getInstance(activity)
        analyticsHelper.sendEvent("sub_or_reward_open")
        // The image starts hidden while the ad loads. If the layout has no adView, the image is
        // shown at once.
        binding.pageImage.visibility = View.INVISIBLE
        binding.adView ?: run {
            binding.pageImage.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Opens the subscription screen with the shared request code, so the result can be
            // matched by that code.
            R.id.subscribe_to_premium_btn -> {
                AnalyticsHelper.getInstance(activity).sendEvent("sub_or_reward_sub_click")
                requireActivity().openSubscriptionActivity(
                    SubscriptionConstants.REQUEST_CODE_OPEN_SUBSCRIPTION,
                    "buy_sub_from_slide_show"
                )
                dismiss()
            }
            R.id.rewarded_btn -> {
                AnalyticsHelper.getInstance(activity).sendEvent("sub_or_reward_reward_click")
                // After the listener runs, control falls to the shared ending, so the dialog also
                // calls onDismiss and closes.
                actionListener?.onRewardedClick()
            }
            R.id.close_btn -> {
                AnalyticsHelper.getInstance(activity).sendEvent("sub_or_reward_close_click")
                actionListener?.onClose()
            }
            R.id.close_icon -> {
                AnalyticsHelper.getInstance(activity).sendEvent("sub_or_reward_close_click")
                // The early return makes onDismiss fire only once and skips the shared ending.
                actionListener?.onDismiss()
                dismiss()
                return
            }
        }
        // This runs after every branch but the close icon's, even for an unknown id, so any other
        // click notifies onDismiss and closes the dialog.
        actionListener?.onDismiss()
        dismiss()
    }
}
