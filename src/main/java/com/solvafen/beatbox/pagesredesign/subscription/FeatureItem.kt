/*
 * Mutable holder pairing a title string with an integer image reference.
 */
package com.solvafen.beatbox.pagesredesign.subscription

class FeatureItem(var title: String, var imageRes: Int)
