/*
 * Mutable model of a library category's listing data. The no-arg constructor keeps the defaults of
 * an empty id, a visible category, a null name and icon, and a zero count and order, while the
 * other constructor sets each field.
 */
package com.solvafen.beatbox.model.local

class LibrarySoundGroupCategory {
    constructor() {

    }

    var id: String = ""

    var showCategory: Boolean = true

    var categoryName: String? = null

    var categoryIconUrl: String? = null

    var itemCount: Int = 0

    var order: Int = 0

    constructor(id: String, categoryName: String?, categoryIconUrl: String?, itemCount: Int, order: Int, showCategory: Boolean) {
        this.id = id
        this.showCategory = showCategory
        this.categoryName = categoryName
        this.categoryIconUrl = categoryIconUrl
        this.itemCount = itemCount
        this.order = order
    }
}
