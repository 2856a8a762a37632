/*
 * Top-level holder for the beat library's categories, null until set.
 */
package com.solvafen.beatbox.model.remote.firebase.beats

class BeatsLibraryData {
    var beatGroupCategories: List<RemoteBeatGroupCategory>? = null
}
