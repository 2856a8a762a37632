/*
 * A dialog fragment that offers a premium subscription, an ad or closing, and reports each choice
 * through analytics and an optional ActionListener. The host sets actionListener and reasonText on
 * the instance before the view is created. These are plain fields, so a recreated fragment starts
 * with both null. Every click that matches a known button sends an analytics event, then fires
 * onDismiss and dismisses the dialog.
 */
package com.solvafen.beatbox.ad

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.solvafen.beatbox.databinding.SubscribeOrInterstitalDialogBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

class SubscribeOrInterstitalDialog : DialogFragment(), View.OnClickListener {

    /**
     * Callbacks for the host. onDismiss and onClose default to no-ops, so a listener only has to
     * implement onAdClick.
     */
    interface ActionListener {
        fun onAdClick()
        fun onDismiss(){}
        fun onClose(){}
    }

    private val viewModel: SubOrRewardedViewModel by viewModels()
    private lateinit var binding: SubscribeOrInterstitalDialogBinding

    var actionListener: ActionListener? = null
    var reasonText: String? = null


    companion object {
        const val TAG = "SubscribeOrRewardedBottomSheet"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SubscribeOrInterstitalDialogBinding.inflate(inflater, container, false)
        // Hands this fragment to the layout's clicks variable, so taps on the bound buttons reach
        // onClick.
        binding.clicks = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null reasonText leaves the description empty.
        binding.description.text = reasonText
    }

    /**
     * Every path except the close icon, even a null view or an unknown id, reaches the
     * onDismiss and dismiss calls below; the close icon calls them itself and returns.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        when (id) {
            R.id.close_icon -> {
                actionListener?.onDismiss()
                AnalyticsHelper.getInstance(activity)
                    .sendEvent("sub_or_reward_close_click", null)
                dismiss()
                return
            }
            R.id.subscribe_to_premium_btn -> {
                AnalyticsHelper.getInstance(activity)
                    .sendEvent("sub_or_reward_sub_click", null)
                // requireActivity throws if the fragment is detached, unlike the nullable activity
                // passed to analytics.
                requireActivity().openSubscriptionActivity(
                    8001,
                    "buy_sub_from_slide_show"
                )
                dismiss()
            }
            R.id.ad_btn -> {
                AnalyticsHelper.getInstance(activity)
                    .sendEvent("sub_or_reward_ad_click", null)
                // This branch does not return, so onAdClick runs before onDismiss and the dialog
                // closes.
                actionListener?.onAdClick()
            }
            R.id.close_btn -> {
                AnalyticsHelper.getInstance(activity).sendEvent("sub_or_reward_close_click",null)
                // onClose runs first, then the shared onDismiss below, so a listener gets both
                // callbacks in that order.
                actionListener?.onClose()
            }
        }
        // Any click closes the dialog
        actionListener?.onDismiss()
        dismiss()
    }

}
