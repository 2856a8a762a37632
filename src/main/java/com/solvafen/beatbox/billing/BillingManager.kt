/*
 * Sells coin packs and premium through Play Billing. The constructor opens the store connection,
 * and once setup succeeds the coin-pack prices are queried and handed to the coin store on the
 * main thread. Purchases reach handlePurchase in two ways: new ones through onPurchasesUpdated,
 * and earlier ones through restorePurchases. Coin packs are consumed and then credited to the
 * CreditManager; subscriptions and the lifetime product are acknowledged and then mark the user
 * premium. getInstance keeps one instance for the process, and each later call swaps in the
 * caller's scope, so coroutines launched after that run there.
 */
package com.solvafen.beatbox.billing

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.SubscriptionConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Play Billing for the coin store and the second subscription screen. Coins are added to the
 * CreditManager only for a coin pack the store reports as purchased (after it is consumed), and
 * premium is set only for a purchased subscription; without a store nothing is bought.
 */
class BillingManager private constructor(
    application: Application,
    var scope: CoroutineScope,
    private val creditManager: CreditManager
) : PurchasesUpdatedListener, BillingClientStateListener {

    /** The open coin store, told about prices, balance changes and errors. */
    var listener: CreditStoreActivity? = null

    /** Runs on the main thread after a subscription purchase went through. */
    var purchaseListener: (() -> Unit)? = null

    /**
     * launchBilling sets this to COINS before each coin-pack flow.
     */
    var purchaseType = PurchaseType.COINS

    /**
     * Built with this object as the purchases listener. Pending one-time purchases are allowed, so
     * a pack can first arrive in the PENDING state, and handlePurchase ignores it until the store
     * reports it PURCHASED.
     */
    var billingClient: BillingClient? = BillingClient.newBuilder(application)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /** The coin packs with their store prices, empty until the store answers. */
    var productList: List<ProductDetails> = emptyList()

    init {
        // The connection starts with the object, so coin prices load without any call from a
        // screen; the answer comes to onBillingSetupFinished.
        billingClient?.startConnection(this)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only a successful setup loads prices. On failure the store's own debug text goes to the
        // coin store, if one is open.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            scope.launch { loadCoinProducts() }
        } else {
            listener?.showError(billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    private suspend fun loadCoinProducts() {
        val client = billingClient ?: return
        val result = client.queryProductDetails(productParams(COIN_PRODUCT_IDS, BillingClient.ProductType.INAPP))
        // A missing list from the store becomes empty, and getProductDetails then returns null for
        // every pack.
        productList = result.productDetailsList.orEmpty()
        // The coin store's views are touched on the main thread, and progress is hidden even when
        // no prices came back.
        withContext(Dispatchers.Main) {
            listener?.setProgressVisible(false)
            listener?.updatePrices(productList)
        }
    }

    /**
     * The subscriptions and the lifetime product; the list is empty when the store is not reached.
     */
    suspend fun loadSubscriptionProducts(onLoaded: (List<ProductDetails>) -> Unit) {
        // Without a client the callback still runs with an empty list, so the subscription screen
        // is not left waiting.
        val client = billingClient ?: return onLoaded(emptyList())
        val subs = client.queryProductDetails(productParams(SUBSCRIPTION_IDS, BillingClient.ProductType.SUBS))
        // The lifetime product is a one-time product and gets a query of its own. The callback
        // receives the subscriptions first and then it.
        val inApp = client.queryProductDetails(productParams(listOf(SubscriptionConstants.LIFE_TIME_2), BillingClient.ProductType.INAPP))
        onLoaded(subs.productDetailsList.orEmpty() + inApp.productDetailsList.orEmpty())
    }

    /**
     * Builds one entry per id, all with the same product type.
     */
    private fun productParams(ids: List<String>, productType: String) =
        QueryProductDetailsParams.newBuilder()
            .setProductList(ids.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()
            })
            .build()

    /**
     * Searches only the coin packs, so this returns null for subscription ids and before the
     * prices have arrived.
     */
    fun getProductDetails(productId: String): ProductDetails? = productList.firstOrNull { it.productId == productId }

    fun launchBilling(activity: Activity, productDetails: ProductDetails?) {
        val client = billingClient
        // Nothing is launched without details and a ready client; the coin store shows the error
        // instead.
        if (productDetails == null || client == null || !client.isReady) {
            listener?.showError("Store not available")
            return
        }
        purchaseType = PurchaseType.COINS
        val params = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build()
            ))
            .build()
        // The outcome is not returned here. It arrives later through onPurchasesUpdated.
        client.launchBillingFlow(activity, params)
    }

    /**
     * Coin packs bought but not yet consumed (e.g. the app stopped mid-purchase) are credited now.
     */
    fun restorePurchases() {
        scope.launch {
            val client = billingClient
            if (client != null && client.isReady) {
                // Only one-time purchases are asked for, which covers coin packs and the lifetime
                // product. handlePurchase skips anything not PURCHASED.
                val result = client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
                )
                if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    result.purchasesList.forEach { handlePurchase(it) }
                }
            } else {
                listener?.showError("Store not available")
            }
            // Progress is hidden and the balance is redrawn in every case, including when the
            // store was not ready.
            withContext(Dispatchers.Main) {
                listener?.setProgressVisible(false)
                listener?.showBalance()
            }
        }
    }

    /**
     * The package name the subscription screen marks as selected: "yearly", "monthly", "weekly"
     * or "life_time".
     */
    fun purchaseTypeOf(productId: String): String = when (productId) {
        // Ids outside these four give an empty string.
        SubscriptionConstants.YEARLY_NEW_2 -> SubscriptionConstants.SUB_PACKAGE_YEARLY
        SubscriptionConstants.MONTHLY_NEW_2 -> SubscriptionConstants.SUB_PACKAGE_MONTHLY
        SubscriptionConstants.WEEKLY_NEW_2 -> SubscriptionConstants.SUB_PACKAGE_WEEKLY
        SubscriptionConstants.LIFE_TIME_2 -> SubscriptionConstants.SUB_PACKAGE_LIFE_TIME
        else -> ""
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // A user cancel stays silent; any other failure shows the store's debug text.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            if (billingResult.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                listener?.showError(billingResult.debugMessage)
            }
            return
        }
        // An OK result with a null list handles nothing.
        scope.launch { purchases.orEmpty().forEach { handlePurchase(it) } }
    }

    private suspend fun handlePurchase(purchase: Purchase) {
        // Pending purchases stop here and can be handled by a later onPurchasesUpdated or
        // restorePurchases.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) return
        val client = billingClient ?: return
        // The first coin-pack id among the purchase's products decides the amount.
        val coinPack = purchase.products.firstOrNull { it in COIN_PRODUCT_IDS }
        if (coinPack != null) {
            val consumed = client.consumePurchase(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            )
            // Coins are added only after a successful consume. A failed consume credits nothing
            // and leaves the pack for a later restorePurchases. For example, coins_300 bought with
            // quantity 2 adds 300 × 2 = 600.
            if (consumed.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                creditManager.add(coinsOf(coinPack) * purchase.quantity)
                withContext(Dispatchers.Main) { listener?.showBalance() }
            }
        } else if (purchase.products.any { it in SUBSCRIPTION_IDS || it == SubscriptionConstants.LIFE_TIME_2 }) {
            // Purchases that are already acknowledged, such as those seen again on a restore, skip
            // the call.
            if (!purchase.isAcknowledged) {
                client.acknowledgePurchase(
                    AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                )
            }
            SubscriptionConstants.isPremiumUser = true
            UserLocalPrefs.setUserBoughtSubscription()
            withContext(Dispatchers.Main) {
                // The listener runs once and is then cleared, so a second subscription purchase
                // stays silent until a screen sets a new one.
                purchaseListener?.invoke()
                purchaseListener = null
            }
        }
    }

    companion object {
        /**
         * Each id ends in its coin count, which coinsOf reads.
         */
        val COIN_PRODUCT_IDS = listOf("coins_100", "coins_300", "coins_600", "coins_1500")
        private val SUBSCRIPTION_IDS = listOf(
            SubscriptionConstants.YEARLY_NEW_2,
            SubscriptionConstants.MONTHLY_NEW_2,
            SubscriptionConstants.WEEKLY_NEW_2
        )

        /** "coins_300" holds 300 coins. */
        fun coinsOf(productId: String): Int = productId.substringAfter("coins_").toIntOrNull() ?: 0

        @Volatile
        private var INSTANCE: BillingManager? = null

        /**
         * One client for the process; the scope is that of the screen that asked last.
         */
        fun getInstance(application: Application, scope: CoroutineScope, creditManager: CreditManager): BillingManager =
            synchronized(this) {
                // Later calls keep the first application and CreditManager and only replace the
                // scope.
                INSTANCE?.also { it.scope = scope }
                    ?: BillingManager(application, scope, creditManager).also { INSTANCE = it }
            }
    }
}
