package com.solvafen.beatbox.model.local.loops

import com.solvafen.beatbox.model.local.LibrarySound

/**
 * A library loop (Room table loops_table, the same columns as beats_table). Open, because the
 * Room DAO code takes `List<? extends Loop>`.
 */
open class Loop : LibrarySound {
    constructor() : super()
    constructor(beatId: String, groupId: String?, categoryId: String?, name: String?, beatUrl: String?) : super(
        beatId,
        groupId,
        categoryId,
        name,
        beatUrl
    )
}
