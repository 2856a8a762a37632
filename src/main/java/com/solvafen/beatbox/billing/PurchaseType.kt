package com.solvafen.beatbox.billing

/**
 * What the purchase BillingManager launches next is for: a coin pack or premium.
 */
enum class PurchaseType {
    COINS,
    SUBSCRIPTION
}
