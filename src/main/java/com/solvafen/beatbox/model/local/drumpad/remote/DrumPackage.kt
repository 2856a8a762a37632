/*
 * Plain mutable holder for one drum package entry, with an empty id, nullable text fields and
 * isNew false until they are set.
 */
package com.solvafen.beatbox.model.local.drumpad.remote

class DrumPackage {
    var id = ""
    var name: String? = null
    var category: String? = null
    var imageUrl: String? = null
    var previewMusicUrl: String? = null
    var type: String? = null
    var isNew = false
}
