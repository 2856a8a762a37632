package com.solvafen.beatbox

import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Computes the device identifier on the IO dispatcher and replies to Flutter. */
suspend fun replyDeviceId(result: MethodChannel.Result, activity: MainActivity) {
    try {
        val id = withContext(Dispatchers.IO) { activity.getDeviceIdentifier() }
        result.success(id)
    } catch (e: Exception) {
        // Unlike the other replies, no stack trace is sent; the details argument is null.
        result.error("DEVICE_ID_ERROR", e.message, null)
    }
}
