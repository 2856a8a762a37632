/*
 * Shorthand that resolves a string resource through the fragment's getString.
 */
package com.solvafen.beatbox.extentions

import androidx.fragment.app.Fragment

fun Fragment.string(resId: Int): String {
    return getString(resId)
}
