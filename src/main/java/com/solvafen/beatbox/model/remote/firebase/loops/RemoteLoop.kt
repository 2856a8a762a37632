package com.solvafen.beatbox.model.remote.firebase.loops

/**
 * One loop of a remote loop group. Every property has a default, so a no-argument constructor
 * exists for Firestore.
 */
data class RemoteLoop(
    var _id: String? = null,
    var name: String? = null,
    var url: String? = null
)
