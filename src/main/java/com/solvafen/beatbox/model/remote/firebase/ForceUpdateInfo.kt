package com.solvafen.beatbox.model.remote.firebase

import androidx.annotation.Keep

/**
 * # ForceUpdateInfo
 *
 * @Description 强制更新信息
 */
@Keep
data class ForceUpdateInfo(
    // 是否需要更新
    val needUpdate: Boolean = false,
    // 必须更新的版本号
    val forceUpdateVersion: Int = 0,
    // 更新提示描述
    val reason: List<String>? = null,
    // 是否可选更新
    val optional: Boolean = false
)
