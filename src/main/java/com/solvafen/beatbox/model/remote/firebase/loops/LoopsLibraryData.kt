package com.solvafen.beatbox.model.remote.firebase.loops

/**
 * loopCategories stays null until populated, so readers must handle null.
 */
class LoopsLibraryData {
    // All loop groups declared here
    var loopCategories: List<RemoteLoopGroup>? = null
}
