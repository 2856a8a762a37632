/*
 * Star-rating prompt that saves the chosen rating in Prefs, reports it to analytics, and closes
 * itself. Opening the view stores the current time under PREF_RATE_US_DIALOG_OPEN_TIME. A
 * previously saved rating of 1–3 switches the subtitle to the low-rate text with that number.
 * Stars 1–3 light up and dismiss after 300 ms. Stars 4 and 5 open the Play Store rating page and
 * dismiss at once, and cancel saves -1. Every dismiss goes through one Handler runnable, which
 * onDestroyView removes.
 */
package com.solvafen.beatbox.pagesredesign.dialog

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.RateUsDialogBinding
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

class RateUsDialogFragment : DialogFragment() {
    companion object {
        const val PREF_SHOULD_OPEN_RATE_US = "shouldOpenRateUsNewNew"
        const val PREF_RATE_US_DIALOG_OPEN_TIME = "rateUsDialogOpenTimeNew"
        const val PREF_RATE_NUMBER = "rateNumberNew"
        const val PREF_RATE_CANCELED = "rateCanceled"
        const val PREF_PLAY_STORE_OPENED_FOR_RATE = "playStoreOpenedForRateNew"

        const val OPEN_RATE_US_ACTION_COUNT = 2
    }

    private lateinit var binding: RateUsDialogBinding
    private lateinit var handler: Handler
    /**
     * dismissAllowingStateLoss lets a delayed dismiss run even after the fragment's state was
     * saved, where plain dismiss would throw.
     */
    private val dismissRunnable = Runnable { dismissAllowingStateLoss() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.rate_us_dialog, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Prefs.putLong(PREF_RATE_US_DIALOG_OPEN_TIME, System.currentTimeMillis())
        // Created on the main thread during view setup, so posted dismisses run on that thread's
        // looper.
        handler = Handler()
        // The default of 5 means no saved rating gives the normal subtitle. A saved 2 passes both
        // checks and the subtitle shows "2". A saved -1 from cancel, or a 4 or 5, falls through to
        // the else branch.
        if (Prefs.getInt(PREF_RATE_NUMBER, 5) < 4 && Prefs.getInt(PREF_RATE_NUMBER, 5) != -1) {
            binding.subtitle.text = resources.getString(
                    R.string.rate_us_subtitle_low_rate,
                    (Prefs.getInt(PREF_RATE_NUMBER, 0)).toString()
            )
        } else {
            binding.subtitle.setText(R.string.rate_us_subtitle)
        }
        val onClickListener = View.OnClickListener { v ->
            when (v.id) {
                R.id.star_1 -> {
                    // Lower ratings light the stars up to the one tapped. The 300 ms delay lets
                    // that state show before the dialog closes.
                    binding.star1.isActivated = true
                    Prefs.putInt(PREF_RATE_NUMBER, 1)
                    handler.postDelayed(dismissRunnable, 300)
                    AnalyticsHelper.getInstance(activity).sendRateEvent("1")
                }
                R.id.star_2 -> {
                    binding.star1.isActivated = true
                    binding.star2.isActivated = true
                    Prefs.putInt(PREF_RATE_NUMBER, 2)
                    handler.postDelayed(dismissRunnable, 300)
                    AnalyticsHelper.getInstance(activity).sendRateEvent("2")
                }
                R.id.star_3 -> {
                    binding.star1.isActivated = true
                    binding.star2.isActivated = true
                    binding.star3.isActivated = true
                    Prefs.putInt(PREF_RATE_NUMBER, 3)
                    handler.postDelayed(dismissRunnable, 300)
                    AnalyticsHelper.getInstance(activity).sendRateEvent("3")
                }
                R.id.star_4 -> {
                    // Ratings 4 and 5 leave the stars unlit. The dismiss is posted, so it runs
                    // only after this click handler returns.
                    Prefs.putInt(PREF_RATE_NUMBER, 4)
                    CommonUtils.openPlayStoreRate(activity as AppCompatActivity)
                    handler.post(dismissRunnable)
                    AnalyticsHelper.getInstance(activity).sendRateEvent("4")
                }
                R.id.star_5 -> {
                    Prefs.putInt(PREF_RATE_NUMBER, 5)
                    handler.post(dismissRunnable)
                    AnalyticsHelper.getInstance(activity).sendRateEvent("5")
                    CommonUtils.openPlayStoreRate(activity as AppCompatActivity)
                }
                R.id.cancel_btn -> {
                    // -1 marks a cancelled prompt, and the subtitle check above excludes it from
                    // the low-rate text.
                    Prefs.putInt(PREF_RATE_NUMBER, -1)
                    handler.post(dismissRunnable)
                    AnalyticsHelper.getInstance(activity).sendRateEvent("Cancel")
                }
            }
        }
        binding.star1.setOnClickListener(onClickListener)
        binding.star2.setOnClickListener(onClickListener)
        binding.star3.setOnClickListener(onClickListener)
        binding.star4.setOnClickListener(onClickListener)
        binding.star5.setOnClickListener(onClickListener)
        binding.cancelBtn.setOnClickListener(onClickListener)
    }

    override fun onDestroyView() {
        // Drops a pending 300 ms dismiss so it cannot fire against a view that is already gone.
        handler.removeCallbacks(dismissRunnable)
        super.onDestroyView()
    }
}
