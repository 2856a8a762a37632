/*
 * Shows the premium subscription offer and starts a subscription purchase through the shared
 * BillingManager. onCreate binds the layout with this activity as its click handler, fills a fixed
 * feature list and loads subscription products on a background dispatcher. The first loaded
 * product is stored in selectedProduct on the UI thread. Both purchase buttons end up in onClick,
 * which builds BillingFlowParams for that product and launches the billing flow; a purchase
 * callback closes the screen.
 */
package com.solvafen.beatbox.billing

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.SubscriptionActivityBinding
import com.solvafen.beatbox.pagesredesign.subscription.FeaturesAdapter
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subscription screen. The activity is the layout's click handler through binding.clicks.
 */
class SubscriptionActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: SubscriptionActivityBinding
    var selectedProduct: ProductDetails? = null
    lateinit var billingManager: BillingManager

    /**
     * Empty when the launching intent has no "openAndBuyFrom" extra; it is sent with the open
     * analytics event.
     */
    var openFrom: String = ""

    var usedPremiums: ArrayList<String>? = arrayListOf()

    fun getBinding(): SubscriptionActivityBinding {
        return binding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        // The manager is shared with other screens; here no listener is set, and only
        // purchaseListener is assigned once a purchase starts.
        billingManager = BillingManager.getInstance(application, lifecycleScope, CreditManager.getInstance(this))
        binding = DataBindingUtil.setContentView(this, R.layout.subscription_activity)
        // Sets the layout's click variable, so views wired to it call onClick with their own id.
        binding.clicks = this
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }

        openFrom = intent.getStringExtra("openAndBuyFrom") ?: ""
        AnalyticsHelper.getInstance(this).sendEvent("open_subscription", bundleOf("openFrom" to openFrom))

        // Stays null when the intent has no "usedPremiums" extra.
        usedPremiums = intent.getSerializableExtra("usedPremiums") as ArrayList<String>?

        // Handle orientation from intent
        requestedOrientation = if (intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Initialize features list
        binding.featuresList.layoutManager = LinearLayoutManager(this)
        binding.featuresList.adapter = FeaturesAdapter(
            arrayListOf(
                getString(R.string.pro_feature_no_ads),
                getString(R.string.pro_feature_audio_effects),
                getString(R.string.pro_feature_unlimited_tracks),
                getString(R.string.pro_feature_custom_drumpad),
                getString(R.string.pro_feature_premium_sound_beats),
                getString(R.string.pro_feature_extract_from_video),
                getString(R.string.pro_feature_export_without_ads),
                getString(R.string.pro_feature_projects_backup)
            )
        )

        // Runs continueBuyPackageBtn's click listener, so both buttons share one purchase path.
        binding.btnContinue.setOnClickListener { _ ->
            binding.continueBuyPackageBtn.callOnClick()
        }

        binding.btnContinue.text = getString(R.string.continue_buy_package)

        // loadSubscriptionProducts runs on Dispatchers.Default, so the callback moves to the UI
        // thread before touching views; an empty list leaves selectedProduct null and the purchase
        // buttons then do nothing.
        val onProductsLoaded: (List<ProductDetails>) -> Unit = { products ->
            runOnUiThread {
                products.firstOrNull()?.let {
                    showProduct(it)
                }
            }
        }
        billingManager.scope.launch(Dispatchers.Default) {
            billingManager.loadSubscriptionProducts(onProductsLoaded)
        }
    }

    /**
     * Finishes with a slide-down exit animation instead of the default back behaviour.
     */
    override fun onBackPressed() {
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_down)
        finish()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.continue_buy_package_btn -> {
                // Nothing happens until showProduct has stored a product.
                selectedProduct?.let { product ->
                    billingManager.purchaseListener = { finish() }
                    billingManager.purchaseType = PurchaseType.SUBSCRIPTION
                    // The lifetime product is sent without an offer token; every other product
                    // uses the token of its first subscription offer, or an empty string if it has
                    // none.
                    val productDetailsParamsList = if (product.productId == "voxbox_life_time_2") {
                        listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build())
                    } else {
                        val builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(product)
                        val offerToken = product.subscriptionOfferDetails?.get(0)?.offerToken ?: ""
                        listOf(builder.setOfferToken(offerToken).build())
                    }
                    // Keep the current orientation while the billing flow is shown
                    requestedOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                        // The SENSOR variants keep the current landscape or portrait while still
                        // letting the device flip within it.
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    else
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                    val params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build()
                    // With a null billingClient the safe call skips the launch and no purchase
                    // screen appears.
                    billingManager.billingClient?.launchBillingFlow(this, params)
                }
            }
        }
    }

    /**
     * selectedPackageId is the value purchaseTypeOf gives for the product id, which the layout
     * binding reads.
     */
    fun showProduct(productDetails: ProductDetails) {
        getBinding().selectedPackageId = billingManager.purchaseTypeOf(productDetails.productId)
        selectedProduct = productDetails
    }

}
