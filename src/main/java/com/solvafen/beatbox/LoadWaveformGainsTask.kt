package com.solvafen.beatbox

// ─── loadWaveformGains ───────────────────────────────────────────────────────
internal suspend fun loadWaveformGainsTask(
    projectLoader: NativeProjectLoader,
    filePath: String,
): Map<String, Any>? = projectLoader.loadWaveformGains(filePath)
