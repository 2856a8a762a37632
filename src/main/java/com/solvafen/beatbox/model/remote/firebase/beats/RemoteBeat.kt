package com.solvafen.beatbox.model.remote.firebase.beats

/**
 * One beat of a remote beat group. Every property has a default, so a no-argument constructor
 * exists for Firestore.
 */
data class RemoteBeat(
    var _id: String? = null,
    var name: String? = null,
    var url: String? = null
)
