/*
 * Paywall screen that reads the launch source and the used premium features from the intent, locks
 * the orientation, lists the gold features, then asks the subscription client for product details.
 * Its callback fills the yearly and monthly buttons from subscription products and the lifetime
 * button from one-time products. Each button records a choice through selectPackage. The continue
 * button starts billing only once a product is chosen, and the purchase callback logs an analytics
 * event, sets the premium flags and finishes. Closing sends a close event and finishes with a
 * slide-down animation.
 */
package com.solvafen.beatbox.pagesredesign.subscription

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.ProductDetails
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.SubscriptionActivityBinding
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

/**
 * The layout routes clicks here through binding.clicks, and onClick reacts only to the continue
 * button id.
 */
class SubscriptionActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Assigned first thing in onCreate, before any other member reads it.
     */
    private lateinit var subscriptionClient: SubscriptionClient
    lateinit var binding: SubscriptionActivityBinding
    /**
     * Empty when the launching intent has no source extra, and forwarded as-is in the subscribe
     * event.
     */
    var openFrom: String = ""

    /**
     * onCreate overwrites this with the intent extra, so it is null when that extra is absent;
     * getPremiumsString then yields an empty list.
     */
    var usedPremiums: ArrayList<PremiumFeatures>? = ArrayList()
    /**
     * Stays null until selectPackage runs; onClick checks for null before lunchBilling
     * dereferences it with !!.
     */
    var selectedProduct: ProductDetails? = null

    companion object {
        const val EXTRA_OPEN_AND_BUY_FROM = "openAndBuyFrom"
        const val EXTRA_USED_PREMIUMS = "usedPremiums"
        const val REQUEST_CODE_OPEN_SUBSCRIPTION = 8001
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        subscriptionClient = SubscriptionClient.getInstance(application, lifecycleScope)
        binding = DataBindingUtil.setContentView(this, R.layout.subscription_activity)
        // Wires the layout's click bindings to this activity's onClick.
        binding.clicks = this
        window.decorView.setBackgroundColor(Color.TRANSPARENT)
        openFrom = intent.getStringExtra(EXTRA_OPEN_AND_BUY_FROM) ?: ""
        // Unchecked cast: the extra must be a serializable ArrayList of PremiumFeatures, and a
        // missing extra gives null.
        usedPremiums = intent.getSerializableExtra(EXTRA_USED_PREMIUMS) as ArrayList<PremiumFeatures>?

        val orientation = if (intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        requestedOrientation = orientation


        binding.featuresList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.featuresList.adapter = FeaturesAdapter(StringUtils.getGoldFeaturesList())
        binding.closeBtn.setOnClickListener { onBackPressed() }

        binding.btnContinue.text = getString(R.string.continue_buy_package)
        // The first result is read through subscription offers and the nullable second one through
        // one-time offers. Each matched product shows its button and hides its progress indicator.
        subscriptionClient.queryProductDetails { subDetailsResult, result ->
            subDetailsResult.productDetailsList.orEmpty().forEach { productDetails ->
                val pricingPhases = productDetails.subscriptionOfferDetails!![0].pricingPhases.pricingPhaseList

                //skip the first pricing phase when there are several
                val pricingPhase = if (pricingPhases.size > 1)
                    // With an intro phase followed by a regular phase, the regular price at index
                    // 1 is shown; three or more phases still show index 1.
                    pricingPhases[1]
                else pricingPhases[0]

                // Converts micros to currency units, e.g. 59990000 micros becomes 59.99.
                val price = CommonUtils.formatDouble(pricingPhase.priceAmountMicros / 1000000.0)
                val currencyCode = pricingPhase.priceCurrencyCode
                val priceWithCurrency = CommonUtils.getCurrencySymbol(currencyCode) + price

                // Preselects the product whose mapped name equals the client's initialSelection,
                // before its button is wired.
                if (subscriptionClient.initialSelection == subscriptionClient.getMappingSkuName(productDetails.productId)) {
                    selectPackage(productDetails)
                }

                // Products that map to any name other than yearly or monthly are skipped.
                when (subscriptionClient.getMappingSkuName(productDetails.productId)) {
                    "yearly" -> {
                        binding.btnYearly.isVisible = true
                        binding.btnYearlyProgress.isVisible = false
                        binding.btnYearlyText.text = getString(R.string.price_yearly, priceWithCurrency)
                        // Truncates rather than rounds: 59.99 / 12 gives "4.9991666", cut to
                        // "4.99"; 239.99 / 12 gives "19.99916…", cut to "19.9".
                        val monthlyPrice = (price / 12.toFloat()).toString()
                        binding.btnYearlySubText.text = getString(
                                R.string.price_devided_by_monthly,
                                CommonUtils.getCurrencySymbol(currencyCode) + if (monthlyPrice.length > 4) monthlyPrice.substring(0, 4) else monthlyPrice
                        )
                        // Re-tapping also restores the continue label, undoing the lifetime
                        // button's one-time-payment text.
                        binding.btnYearly.setOnClickListener {
                            selectPackage(productDetails)
                            binding.btnContinue.text = getString(R.string.continue_buy_package)
                        }
                    }
                    "monthly" -> {
                        binding.btnMonthly.isVisible = true
                        binding.btnMonthlyProgress.isVisible = false
                        binding.btnMonthlyText.text = getString(R.string.price_monthly, priceWithCurrency)
                        // The monthly plan is already per month, so its sub-text repeats the full
                        // price.
                        binding.btnMonthlySubText.text = getString(R.string.price_devided_by_monthly, priceWithCurrency)
                        binding.btnMonthly.setOnClickListener {
                            selectPackage(productDetails)
                            binding.btnContinue.text = getString(R.string.continue_buy_package)
                        }
                    }
                }
            }
            // A null second result counts as empty. Unlike the subscription loop, this loop never
            // checks initialSelection, so lifetime is only chosen by tapping.
            result?.productDetailsList.orEmpty().forEach { product ->
                if (subscriptionClient.getMappingSkuName(product.productId) == "life_time") {
                    binding.btnLifeTime.isVisible = true
                    binding.btnLifeTimeProgress.isVisible = false
                    // !! throws if the one-time product has no purchase offer; the micros are
                    // converted as in the subscription loop.
                    val priceWithCurrency = CommonUtils.getCurrencySymbol(product.oneTimePurchaseOfferDetails!!.priceCurrencyCode) + CommonUtils.formatDouble(product.oneTimePurchaseOfferDetails!!.priceAmountMicros / 1000000.0)
                    binding.btnLifeTimeText.text = getString(R.string.price_life_time, priceWithCurrency)
                    binding.btnLifeTimeSubText.text = getString(R.string.buy_once)
                    binding.btnLifeTime.setOnClickListener {
                        selectPackage(product)
                        binding.btnContinue.text = getString(R.string.one_time_payment)
                    }
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Taps made before any product is selected do nothing.
            R.id.continue_buy_package_btn -> {
                if (selectedProduct != null)
                    lunchBilling()
            }
        }
    }

    private fun lunchBilling() {
        // Depends on onClick's null check for the !!, and finishPurchase runs only from the
        // client's callback.
        subscriptionClient.buyProduct(this, selectedProduct!!) {
            finishPurchase()
        }
    }

    fun selectPackage(product: ProductDetails) {
        // Exposes the mapped name, such as "yearly", to the layout binding.
        binding.selectedPackageId = subscriptionClient.getMappingSkuName(product.productId)
        selectedProduct = product
    }

    /**
     * Sends the event before setting the premium flags, and finishes last.
     */
    private fun finishPurchase() {
        val params = bundleOf(
                "openFrom" to openFrom,
                "usedPremiums" to getPremiumsString()
        )
        AnalyticsHelper.getInstance(this).sendEventWithData("event_subscribe", params)

        UserLocalPrefs.isUserHadSubscription = true
        UserLocalPrefs.setUserBoughtSubscription()
        SubscriptionConstants.isPremiumUser = true
        finish()
    }

    /**
     * Maps enum names, so [EFFECTS, MERGE] gives ["EFFECTS", "MERGE"].
     */
    fun getPremiumsString(): List<String> {
        val prems = arrayListOf<String>()
        usedPremiums?.forEach {
            prems.add(it.name)
        }
        return prems
    }

    /**
     * Also reached from the close button, so both exits send the same close event.
     */
    override fun onBackPressed() {
        AnalyticsHelper.getInstance(this).sendEvent("event_subscription_close", null)
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_down)
        finish()
    }
}
