/*
 * Data class for one beat group category from Firebase; all defaults give it a no-argument
 * constructor.
 */
package com.solvafen.beatbox.model.remote.firebase.beats

data class RemoteBeatGroupCategory(
        var _id: String? = null,
        var name: String? = null,
        var showCategory: Boolean = true,
        var order: Int = 0,
        var beatsCount: Int = 0,
        var groups: List<RemoteBeatGroup>? = null,
        var iconUrl: String? = null
)
