/*
 * Compile-time integer constants: daily free, interstitial and rewarded limits, plus a button cap.
 */
package com.solvafen.beatbox.ad

object AdStaticCounter {
    const val FREE_DAY_LIMIT = 2
    const val INTERSTITIAL_DAY_LIMIT = 5
    const val REWARDED_DAY_LIMIT = 3
    const val MAX_BUTTONS_COUNT = 14
}
