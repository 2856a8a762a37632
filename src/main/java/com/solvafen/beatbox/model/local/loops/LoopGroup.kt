/*
 * Library sound group for loops, which forwards every value to LibrarySoundGroup and tags the
 * group with a loop sound type.
 */
package com.solvafen.beatbox.model.local.loops

import com.solvafen.beatbox.model.local.LibrarySoundGroup

class LoopGroup : LibrarySoundGroup {
    constructor() : super()
    constructor(
        id: String,
        groupName: String?,
        parentId: String?,
        groupIconUrl: String?,
        itemCount: Int,
        isPremium: Boolean,
        order: Int,
        showName: Boolean,
        showGroup: Boolean
    ) : super(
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
        // Only the full constructor sets this tag; the no-argument constructor keeps whatever
        // soundType the superclass gives.
        soundType = "loopGroup"
    }
}
