/*
 * Shows a dialog where the user types a name and then confirms or cancels it. The host registers a
 * callback to receive the result. onCreateView binds the layout with this fragment as click
 * handler, and onViewCreated then fills the text box and the optional title from the arguments
 * bundle. For non-premium users it also requests a banner ad. The binding is non-null only between
 * view creation and onDestroyView, which releases the ad and clears it.
 */
package com.solvafen.beatbox.pagesredesign.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.SetNameBinding

class SetNameDialog: AppCompatDialogFragment() {
    private var binding: SetNameBinding? = null
    /**
     * When this is null, the rename button skips the empty-name check and just dismisses, and
     * cancel only dismisses.
     */
    private var onRenameCallback: OnRenameCallback? = null

    interface OnRenameCallback {
        fun onRename(newName: String)
        fun onCancel()
    }

    fun setOnRenameCallback(onRenameCallback: OnRenameCallback?) {
        this.onRenameCallback = onRenameCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.set_name, container, false)
        binding!!.handlers = this
        binding!!.rename.isActivated = true
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        loadAd()
    }

    private fun readArguments() {
        val bundle = arguments
        if (bundle != null) {
            // getBoolean returns false for a missing key, so the title appears only when this flag
            // is set and a non-null title is also supplied.
            val showDialogTitle = bundle.getBoolean(SHOW_DIALOG_TITLE)
            val dialogTitle = bundle.getString(DIALOG_TITLE)
            val changedName = bundle.getString(CHANGED_NAME)
            if (changedName != null) {
                binding!!.nameBox.setText(changedName)
                // Places the cursor after the prefilled text; for "Beat" the selection index is 4,
                // so typing appends.
                binding!!.nameBox.setSelection(changedName.length)
            } else binding!!.nameBox.setText("")

            if (showDialogTitle && dialogTitle != null) {
                binding!!.titleText.text = dialogTitle
                binding!!.titleText.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The listener is attached before the request so it receives that request's outcome: the
     * banner becomes visible only on a successful load and is set to GONE on failure. Premium
     * users get GONE with no request.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            binding!!.adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    binding!!.adView.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    binding!!.adView.visibility = View.VISIBLE
                }
            }
            binding?.adView?.let { adView ->
                val adRequest: AdRequest = AdMobManager.getAdRequest()
                adView.loadAd(adRequest)
            }

        } else binding?.adView?.visibility = View.GONE

    }

    override fun onDestroyView() {
        // Releases the ad view while the binding still references it; after the next line it can
        // no longer be reached.
        binding?.adView?.destroy()
        binding = null
        super.onDestroyView()
    }

    fun onClick(v: View) {
        if (v.id == R.id.rename) {
            if (onRenameCallback != null) {
                // isEmpty is true only for null or zero length, so a name of only spaces is
                // accepted and passed on.
                if (TextUtils.isEmpty(binding!!.nameBox.text)) {
                    // Keep the dialog open so the user can enter a name
                    Toast.makeText(
                        activity,
                        "Name can't be empty",
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                onRenameCallback!!.onRename(binding!!.nameBox.text.toString())
            }
            dismiss()
        } else if (v.id == R.id.negative) {
            onRenameCallback?.onCancel()
            dismiss()
        }
    }
    /**
     * Argument keys; readArguments reads SHOW_DIALOG_TITLE, DIALOG_TITLE and CHANGED_NAME.
     */
    companion object {
        const val SHOW_DIALOG_TITLE = "showDialogTitle"
        const val DIALOG_TITLE = "dialogTitle"
        const val DIALOG_TITLE_CAN_BE_EMPTY = "dialogTitleCanBeEmpty"
        const val CHANGED_NAME = "changedName"
        const val RENAME_DIALOG = "renameDialog"
    }
}
