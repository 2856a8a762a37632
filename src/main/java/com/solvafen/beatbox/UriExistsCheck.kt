package com.solvafen.beatbox

import android.net.Uri
import io.flutter.plugin.common.MethodChannel

/** Replies whether the URI is non-null. */
fun replyUriExists(result: MethodChannel.Result, uri: Uri?) {
    // Only nullness is checked; the URI's target is not opened.
    result.success(uri != null)
}
