package com.solvafen.beatbox.video

/**
 * Transition from a clip into the next clip on its track. Type 0 means none; the transition runs
 * over the time the two clips overlap.
 */
data class TransitionConfig(
    val type: Int = 0,
) {
    companion object {
        fun fromMap(map: Map<String, Any?>?): TransitionConfig? {
            if (map == null) return null
            return TransitionConfig(type = (map["type"] as? Number)?.toInt() ?: 0)
        }
    }
}
