package com.solvafen.beatbox.model.local.beats

import com.solvafen.beatbox.model.local.LibrarySound

/**
 * A library beat (Room table beats_table). Open, because the Room DAO code takes
 * `List<? extends Beat>`.
 */
open class Beat : LibrarySound {
    constructor() : super()
    constructor(beatId: String, groupId: String?, categoryId: String?, name: String?, beatUrl: String?) : super(
        beatId,
        groupId,
        categoryId,
        name,
        beatUrl
    )
}
