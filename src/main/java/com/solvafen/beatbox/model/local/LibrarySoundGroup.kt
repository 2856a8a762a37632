/*
 * Abstract mutable base for a library sound group's listing and display data. The no-arg
 * constructor keeps the defaults: an empty id and parentId, the group visible, and a null name and
 * icon. The full constructor sets every field from its arguments except soundType, which it resets
 * to an empty string.
 */
package com.solvafen.beatbox.model.local

abstract class LibrarySoundGroup {


    var id: String = ""

    var parentId: String? = ""

    var showGroup: Boolean = true

    var soundType: String = ""

    var groupName: String? = null

    var groupIconUrl: String? = null

    var itemCount: Int = 0

    var isPremium: Boolean = false

    var showName: Boolean = false

    var order: Int = 0

    constructor() {

    }


    constructor(id: String, groupName: String?, parentId: String?, groupIconUrl: String?, itemCount: Int, isPremium: Boolean, order: Int, showName: Boolean, showGroup: Boolean) {

        this.id = id
        this.soundType = ""
        this.showGroup = showGroup
        this.groupName = groupName
        this.parentId = parentId
        this.groupIconUrl = groupIconUrl
        this.itemCount = itemCount
        this.isPremium = isPremium
        this.showName = showName
        this.order = order
    }
}
