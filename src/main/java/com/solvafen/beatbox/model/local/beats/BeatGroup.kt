/*
 * A library sound group for beats that passes all of its fields straight to LibrarySoundGroup.
 */
package com.solvafen.beatbox.model.local.beats

import com.solvafen.beatbox.model.local.LibrarySoundGroup

class BeatGroup : LibrarySoundGroup {
    constructor() : super()
    constructor(id: String, groupName: String?, parentId: String?, groupIconUrl: String?, itemCount: Int, isPremium: Boolean, order: Int, showName: Boolean, showGroup: Boolean) : super(
        id,
        groupName,
        parentId,
        groupIconUrl,
        itemCount,
        isPremium,
        order,
        showName,
        showGroup
    ) {
        // Only this constructor sets soundType to "beatGroup"; the empty one leaves the superclass
        // value.
        soundType = "beatGroup"
    }
}
