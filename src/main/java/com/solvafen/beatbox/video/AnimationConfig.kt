/*
 * Holds the settings for one animation and builds them from an untyped map of optional values.
 * Missing or wrongly typed entries fall back to their defaults.
 */
package com.solvafen.beatbox.video

data class AnimationConfig(
    val type: Int = 0,
    val durationMS: Int = 0,
    val withFade: Boolean = true,
    val letterAnimation: Int? = null,
    val letterStagger: Float = 0.5f
) {
    companion object {
        fun fromMap(map: Map<String, Any?>?): AnimationConfig? {
            if (map == null) return null
            
            // Any Number kind is accepted and truncated, so 2.7 becomes 2. A value that is not a
            // Number counts as 0.
            val type = (map["type"] as? Number)?.toInt() ?: 0
            val letterAnim = (map["letterAnimation"] as? Number)?.toInt()
            
            // No animation at all when neither a type nor a letter animation is given
            if (type == 0 && letterAnim == null) return null
            
            // withFade stays true unless a Boolean is present. letterStagger defaults to 0.5.
            return AnimationConfig(
                type = type,
                durationMS = (map["durationMS"] as? Number)?.toInt() ?: 0,
                withFade = map["withFade"] as? Boolean ?: true,
                letterAnimation = letterAnim,
                letterStagger = (map["letterStagger"] as? Number)?.toFloat() ?: 0.5f
            )
        }
    }
}
