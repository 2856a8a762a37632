/*
 * Runs the in-app coin store: it shows the balance and four coin packs, lets the user pick one and
 * starts a one-time purchase through the shared BillingManager singleton. The activity registers
 * itself as the manager's listener in onCreate and clears it in onDestroy, so the manager never
 * keeps a finished screen. selectedProductId drives both the highlighted card and the Buy button,
 * while pendingProductId lets Retry relaunch billing for a product. If the stored block flag is
 * set, only a dialog is shown and no views or managers are created.
 */
package com.solvafen.beatbox.billing

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.ProductDetails
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.CreditStoreBinding
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

class CreditStoreActivity : AppCompatActivity() {
    lateinit var binding: CreditStoreBinding
    lateinit var creditManager: CreditManager
    lateinit var billingManager: BillingManager
    /**
     * Starts on the same pack that setSelectedProduct highlights during onCreate.
     */
    var selectedProductId: String = "coins_300"
    /**
     * Cleared by Restore and resetViews; when it is non-blank, Retry relaunches billing for it
     * instead of just refreshing the balance.
     */
    var pendingProductId: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Credit purchases are blocked: show the fraud dialog instead of the store
        if (Prefs.getBoolean("billing.blocked.credit.purchases", false)) {
            MaterialAlertDialogBuilder(this)
                .setTitle(R.string.fraud_detected_title)
                .setMessage(R.string.fraud_detected_message)
                .setPositiveButton(R.string.fraud_contact_support) { _, _ -> contactSupport() }
                .setNegativeButton(R.string.ok) { _, _ -> finish() }
                .setCancelable(false)
                .setOnCancelListener { finish() }
                .show()
            return
        }
        // Only on API levels above UPSIDE_DOWN_CAKE does content draw behind the system bars, and
        // the inset listener below then pads the root so nothing sits under them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
        }
        binding = CreditStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
                val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
                insets
            }
        }
        creditManager = CreditManager.getInstance(this)
        // The manager is a singleton that can outlive this activity, so the listener reference set
        // here must be dropped in onDestroy.
        billingManager = BillingManager.getInstance(application, lifecycleScope, creditManager).apply {
            listener = this@CreditStoreActivity
        }

        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.supportButton.setOnClickListener {
            contactSupport()
        }
        binding.buyButton.setOnClickListener {
            val productDetails = billingManager.getProductDetails(selectedProductId)
            billingManager.launchBilling(this, productDetails)
        }
        binding.restoreButton.setOnClickListener {
            pendingProductId = null
            setProgressVisible(true)
            billingManager.restorePurchases()
        }
        binding.closeButton.setOnClickListener { finish() }
        // A blank or null pending id means there is nothing to retry, so Retry only reloads the
        // balance label and shows the spinner.
        binding.retryButton.setOnClickListener {
            val targetPending = pendingProductId
            if (targetPending.isNullOrBlank()) {
                showBalance()
                setProgressVisible(true)
                return@setOnClickListener
            }

            // resetViews also nulls pendingProductId, so the target is copied into targetPending
            // first.
            resetViews()
            selectedProductId = targetPending
            billingManager.launchBilling(this, billingManager.getProductDetails(selectedProductId))
        }

        showBalance()
        setSelectedProduct(selectedProductId)
        mapOf(binding.coins100Card to "coins_100", binding.coins300Card to "coins_300", binding.coins600Card to "coins_600",
            binding.coins1500Card to "coins_1500").forEach { (card, id) -> card.setOnClickListener { setSelectedProduct(id) } }
        // Products loaded by an earlier screen are priced at once; an empty list keeps the spinner
        // showing.
        val currentList = billingManager.productList
        if (currentList.isNotEmpty()) {
            setProgressVisible(false)
            updatePrices(currentList)
        } else {
            setProgressVisible(true)
        }

        AnalyticsHelper.getInstance(this).sendEvent(
            "coins_store_open",
            bundleOf(
                "current_balance" to creditManager.getBalance(),
                "source_tool" to (intent.getStringExtra("source_tool") ?: "unknown")
            )
        )

        // Handle orientation from intent
        requestedOrientation = if (intent.getIntExtra("orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE)
            // Landscape is used only when the extra equals ORIENTATION_LANDSCAPE; a missing extra
            // falls back to portrait.
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onDestroy() {
        AnalyticsHelper.getInstance(this).sendEvent("coins_store_close", null)
        if (::billingManager.isInitialized) {
            billingManager.listener = null
        }
        super.onDestroy()
    }

    /**
     * Posts to the UI thread, so billing callbacks on other threads can call it.
     */
    fun showError(error: String) {
        runOnUiThread {
            setProgressVisible(false)
            Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
        }
    }

    /** Opens an e-mail to support about an account issue. */
    fun contactSupport() {
        // If no app handles the mailto intent, startActivity throws, and a toast is shown instead
        // of crashing.
        try {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = android.net.Uri.parse("mailto:support@mail.example")
                putExtra(Intent.EXTRA_SUBJECT, "Account Issue")
            }
            startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(this, "Unable to open email app", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Hides the result panels and the balance row, restores the default title and forgets any
     * pending retry.
     */
    fun resetViews() {
        binding.errorView.visibility = View.GONE
        binding.supportView.visibility = View.GONE
        binding.dismissView.visibility = View.GONE
        binding.nextView.visibility = View.GONE
        binding.balanceRow.visibility = View.GONE
        binding.titleText.text = getString(R.string.buy_coins)
        pendingProductId = null
    }

    /**
     * At most one card is activated; an id outside the four packs leaves all cards inactive.
     */
    fun setSelectedProduct(productId: String) {
        selectedProductId = productId
        binding.selectedProductId = productId
        binding.coins100Card.isActivated = productId == "coins_100"
        binding.coins300Card.isActivated = productId == "coins_300"
        binding.coins600Card.isActivated = productId == "coins_600"
        binding.coins1500Card.isActivated = productId == "coins_1500"
    }

    fun setProgressVisible(visible: Boolean) {
        binding.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun showBalance() {
        binding.balanceText.text = creditManager.getBalanceLabel()
    }

    /**
     * Products without a one-time offer, such as subscriptions, and unknown ids are skipped, so
     * their price labels stay unchanged.
     */
    fun updatePrices(products: List<ProductDetails>) {
        products.forEach { product ->
            val price = product.oneTimePurchaseOfferDetails?.formattedPrice
            if (price != null) {
                when (product.productId) {
                    "coins_100" -> binding.price100.text = price
                    "coins_300" -> binding.price300.text = price
                    "coins_600" -> binding.price600.text = price
                    "coins_1500" -> binding.price1500.text = price
                }
            }
        }
    }
}
