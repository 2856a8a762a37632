/*
 * Lets a fragment respond to back presses and report the outcome as a Boolean.
 */
package com.solvafen.beatbox.pagesredesign.main

interface BackPressFragment {

    fun onBackPressed(): Boolean

}
