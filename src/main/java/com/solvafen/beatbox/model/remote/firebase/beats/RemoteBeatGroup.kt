/*
 * Data class for one beat group read from Firebase, with its name, display flags, sort order,
 * beats and icon URL.
 */
package com.solvafen.beatbox.model.remote.firebase.beats

import com.google.firebase.database.PropertyName

/**
 * Every property has a default, so the class also gets the no-argument constructor Firebase
 * mapping needs.
 */
data class RemoteBeatGroup(
    var _id: String? = null,
    var name: String? = null,
    var showGroup: Boolean = true,
    var showName: Boolean = false,
    private var isPremium: Boolean = false,
    var order: Int = 0,
    var beats: List<RemoteBeat>? = null,
    var iconUrl: String? = null
) {
    // Explicit accessors keep the "isPremium" name in the Firebase mapping
    @PropertyName("isPremium")
    fun getIsPremium(): Boolean {
        return isPremium
    }

    @PropertyName("isPremium")
    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
    }
}
