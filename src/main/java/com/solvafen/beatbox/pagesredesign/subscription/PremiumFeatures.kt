/*
 * Fixed set of premium features, each pairing a drawable icon with a string resource for its name.
 * SubscriptionActivity receives a list of them as an intent extra and reports their enum names in
 * its purchase analytics event.
 */
package com.solvafen.beatbox.pagesredesign.subscription

import com.solvafen.beatbox.R

//unlock premium features
enum class PremiumFeatures(var iconRes: Int,var nameRes: Int) {
    ADD_LINE (R.drawable.ic_add_track, R.string.new_empty_track),
    EFFECTS (R.drawable.ic_effects, R.string.effects_title),
    EQUALIZER (R.drawable.ic_equalizer, R.string.equalizer),
    REMOVE_VOCAL (R.drawable.ic_vocal_remove, R.string.vocal_remove),
    NOISE_REMOVE (R.drawable.ic_noise_remove, R.string.noise_remove),
    PREMIUM_BEATS (R.drawable.library_music, R.string.library_music),
    VIDEO_EXTRACT (R.drawable.audio_file, R.string.video_extract),
    MERGE (R.drawable.ic_merge, R.string.merge)
}
