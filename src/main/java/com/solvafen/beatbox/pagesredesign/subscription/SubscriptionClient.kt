package com.solvafen.beatbox.pagesredesign.subscription

import android.app.Activity
import android.app.Application
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.isBillingClientInit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One Play Billing client for the whole process. Observing a lifecycle connects it; once connected
 * the owned purchases decide SubscriptionConstants.isPremiumUser. Premium comes only from a
 * purchase the store reports, so without a store the user stays unpaid.
 */
class SubscriptionClient private constructor(
    application: Application,
    private val externalScope: CoroutineScope
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    companion object {
        private val SUBSCRIPTION_IDS = listOf(
            SubscriptionConstants.YEARLY_NEW_2,
            SubscriptionConstants.MONTHLY_NEW_2,
            SubscriptionConstants.WEEKLY_NEW_2
        )
        private val IN_APP_IDS = listOf(SubscriptionConstants.LIFE_TIME_2)

        @Volatile
        private var INSTANCE: SubscriptionClient? = null

        /**
         * The scope of the first call is kept for the life of the process.
         */
        fun getInstance(application: Application, externalScope: CoroutineScope): SubscriptionClient =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: SubscriptionClient(application, externalScope).also { INSTANCE = it }
            }
    }

    /**
     * The package preselected on the subscription screen, as a getMappingSkuName value.
     */
    var initialSelection = SubscriptionConstants.SUB_PACKAGE_YEARLY

    // Runs once the purchase started by buyProduct is completed.
    private var onBought: (() -> Unit)? = null

    private val billingClient: BillingClient = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    override fun onCreate(owner: LifecycleOwner) {
        if (!billingClient.isReady) {
            billingClient.startConnection(this)
        }
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        isBillingClientInit = billingResult.responseCode == BillingClient.BillingResponseCode.OK
        if (isBillingClientInit) {
            externalScope.launch { restorePurchases() }
        }
    }

    override fun onBillingServiceDisconnected() {
        isBillingClientInit = false
    }

    /**
     * Premium follows the purchases the store reports as owned; both queries must succeed for the
     * flag to change.
     */
    private suspend fun restorePurchases() {
        val subs = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
        )
        val inApp = billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
        )
        if (subs.billingResult.responseCode != BillingClient.BillingResponseCode.OK ||
            inApp.billingResult.responseCode != BillingClient.BillingResponseCode.OK
        ) return

        val owned = (subs.purchasesList + inApp.purchasesList).filter { isOwnPurchase(it) }
        owned.forEach { acknowledge(it) }
        SubscriptionConstants.isPremiumUser = owned.isNotEmpty()
    }

    private fun isOwnPurchase(purchase: Purchase) =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
                purchase.products.any { it in SUBSCRIPTION_IDS || it in IN_APP_IDS }

    private suspend fun acknowledge(purchase: Purchase) {
        if (!purchase.isAcknowledged) {
            billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )
        }
    }

    /**
     * Hands the subscriptions and the one-time (lifetime) products to onResult on the main
     * thread. A client that is not connected yields results without products.
     */
    fun queryProductDetails(onResult: (ProductDetailsResult, ProductDetailsResult?) -> Unit) {
        externalScope.launch {
            val subs = billingClient.queryProductDetails(productDetailsParams(SUBSCRIPTION_IDS, BillingClient.ProductType.SUBS))
            val inApp = billingClient.queryProductDetails(productDetailsParams(IN_APP_IDS, BillingClient.ProductType.INAPP))
            withContext(Dispatchers.Main) { onResult(subs, inApp) }
        }
    }

    private fun productDetailsParams(ids: List<String>, productType: String) =
        QueryProductDetailsParams.newBuilder()
            .setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(it)
                    .setProductType(productType)
                    .build()
            })
            .build()

    /**
     * Maps a store product id to the package name the subscription screen uses: "yearly",
     * "monthly", "weekly" or "life_time"; an unknown id gives "".
     */
    fun getMappingSkuName(productId: String): String = when (productId) {
        SubscriptionConstants.YEARLY_NEW_2 -> SubscriptionConstants.SUB_PACKAGE_YEARLY
        SubscriptionConstants.MONTHLY_NEW_2 -> SubscriptionConstants.SUB_PACKAGE_MONTHLY
        SubscriptionConstants.WEEKLY_NEW_2 -> SubscriptionConstants.SUB_PACKAGE_WEEKLY
        SubscriptionConstants.LIFE_TIME_2 -> SubscriptionConstants.SUB_PACKAGE_LIFE_TIME
        else -> ""
    }

    /**
     * Opens the store's purchase flow; onBought runs on the main thread only after the store
     * reports the product as purchased.
     */
    fun buyProduct(activity: Activity, productDetails: ProductDetails, onBought: () -> Unit) {
        val paramsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(productDetails)
        productDetails.subscriptionOfferDetails?.firstOrNull()?.let {
            paramsBuilder.setOfferToken(it.offerToken)
        }
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(paramsBuilder.build()))
            .build()
        this.onBought = onBought
        billingClient.launchBillingFlow(activity, flowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val bought = purchases.orEmpty().filter { isOwnPurchase(it) }
        if (bought.isEmpty()) return
        externalScope.launch {
            bought.forEach { acknowledge(it) }
            withContext(Dispatchers.Main) {
                onBought?.invoke()
                onBought = null
            }
        }
    }
}
