/*
 * Maps one Firestore document to a Kotlin object holding a device's purchase history, balance,
 * generation and speech-to-text totals, and a reason and blockedAt time. Each property pins its
 * stored field name on both getter and setter through PropertyName, so the names stay fixed even
 * where their styles differ: most are camelCase, while lastUpdated and the totals map to
 * snake_case names such as last_updated. Every constructor parameter has a default, which gives
 * the class the no-argument constructor that Firestore's reflective mapper needs. The var
 * properties let the mapper set each field afterwards.
 */
package com.solvafen.beatbox.model.remote.firebase

import androidx.annotation.Keep
import com.google.firebase.firestore.PropertyName

/**
 * Keep stops code shrinking from renaming or removing these members, which the mapper finds by
 * reflection.
 */
@Keep
data class BlockedUser(
    @get:PropertyName("deviceId")
    @set:PropertyName("deviceId")
    var deviceId: String = "",
    @get:PropertyName("purchaseCount")
    @set:PropertyName("purchaseCount")
    var purchaseCount: Int = 0,
    @get:PropertyName("purchasedProductIds")
    @set:PropertyName("purchasedProductIds")
    var purchasedProductIds: List<String> = emptyList(),
    @get:PropertyName("orderIds")
    @set:PropertyName("orderIds")
    var orderIds: List<String> = emptyList(),
    @get:PropertyName("balance")
    @set:PropertyName("balance")
    var balance: Int = 0,
    @get:PropertyName("lastPurchaseToken")
    @set:PropertyName("lastPurchaseToken")
    var lastPurchaseToken: String = "",
    @get:PropertyName("lastProductId")
    @set:PropertyName("lastProductId")
    var lastProductId: String = "",
    @get:PropertyName("lastOrderId")
    @set:PropertyName("lastOrderId")
    var lastOrderId: String = "",
    @get:PropertyName("lastPurchaseDate")
    @set:PropertyName("lastPurchaseDate")
    var lastPurchaseDate: Long = 0L,
    @get:PropertyName("createdAt")
    @set:PropertyName("createdAt")
    var createdAt: Long = 0L,
    @get:PropertyName("last_updated")
    @set:PropertyName("last_updated")
    var lastUpdated: Long = 0L,
    @get:PropertyName("total_characters_generated")
    @set:PropertyName("total_characters_generated")
    var totalCharactersGenerated: Long = 0L,
    @get:PropertyName("total_generations")
    @set:PropertyName("total_generations")
    var totalGenerations: Int = 0,
    @get:PropertyName("total_coins_used")
    @set:PropertyName("total_coins_used")
    var totalCoinsUsed: Int = 0,
    @get:PropertyName("total_stt_transcriptions")
    @set:PropertyName("total_stt_transcriptions")
    var totalSTTTranscriptions: Int = 0,
    @get:PropertyName("total_stt_duration_seconds")
    @set:PropertyName("total_stt_duration_seconds")
    var totalSTTDurationSeconds: Float = 0f,
    @get:PropertyName("reason")
    @set:PropertyName("reason")
    var reason: String = "",
    @get:PropertyName("blockedAt")
    @set:PropertyName("blockedAt")
    var blockedAt: Long = 0L,
)
