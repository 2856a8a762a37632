/*
 * Holds one loop group as read from the Firebase Realtime Database. Every constructor parameter
 * has a default, so Firebase can create the object empty and fill it in. The private isPremium
 * flag is reached only through the annotated accessor pair.
 */
package com.solvafen.beatbox.model.remote.firebase.loops

import com.google.firebase.database.PropertyName

data class RemoteLoopGroup(
    var _id: String? = null,
    var name: String? = null,
    var showCategory: Boolean = true,
    var showName: Boolean = false,
    private var isPremium: Boolean = false,
    var order: Int = 0,
    var loops: List<RemoteLoop>? = null,
    var iconUrl: String? = null
) {
    // Explicit accessors so Firebase maps the "isPremium" key
    @PropertyName("isPremium")
    fun getIsPremium(): Boolean = isPremium

    @PropertyName("isPremium")
    fun setIsPremium(isPremium: Boolean) {
        this.isPremium = isPremium
    }
}
