package com.solvafen.beatbox.model.remote.firebase

import androidx.annotation.Keep

import com.google.firebase.firestore.PropertyName

/**
 * 积分购买记录
 * 
 * 注意：数据类必须有无参构造函数以供 Firebase 反序列化
 * 
 * 字段说明：
 * - purchaseCount: 购买次数
 * - purchasedProductIds: 购买过的产品ID列表
 * - orderIds: 订单ID历史
 * - balance: 当前积分余额
 */
@Keep
data class CreditsPurchaseRecord(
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
    
    // ============================================================================
    // 用户深度数据字段
    // ============================================================================
    
    /**
     * 数据最后更新时间戳
     */
    @get:PropertyName("last_updated")
    @set:PropertyName("last_updated")
    var lastUpdated: Long = 0L,
    
    // ============ 文本生成音频统计 ============
    
    /**
     * 累计生成的字符数（TTS）
     */
    @get:PropertyName("total_characters_generated")
    @set:PropertyName("total_characters_generated")
    var totalCharactersGenerated: Long = 0L,
    
    /**
     * 累计TTS生成次数
     */
    @get:PropertyName("total_generations")
    @set:PropertyName("total_generations")
    var totalGenerations: Int = 0,
    
    /**
     * 累计消耗的金币数量
     */
    @get:PropertyName("total_coins_used")
    @set:PropertyName("total_coins_used")
    var totalCoinsUsed: Int = 0,
    
    // ============ 语音录制识别统计 ============
    
    /**
     * 累计语音识别次数 (STT)
     */
    @get:PropertyName("total_stt_transcriptions")
    @set:PropertyName("total_stt_transcriptions")
    var totalSTTTranscriptions: Int = 0,
    
    /**
     * 累计语音识别时长（秒）
     */
    @get:PropertyName("total_stt_duration_seconds")
    @set:PropertyName("total_stt_duration_seconds")
    var totalSTTDurationSeconds: Float = 0f
)
