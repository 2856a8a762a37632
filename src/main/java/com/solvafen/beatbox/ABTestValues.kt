/*
 * String keys naming the A/B test values the app reads.
 */
package com.solvafen.beatbox

object ABTestValues {

    const val HAS_TRIAL = "has_trial"
    const val PRODUCTS_VARIANT = "products_variant"
}
