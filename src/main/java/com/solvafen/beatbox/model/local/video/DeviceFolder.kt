package com.solvafen.beatbox.model.local.video

/**
 * A device folder holding media; `path` is the key (Room table device_audio_folders_table:
 * path, folderName). Value equality, so a folder is listed once however many files it holds.
 */
data class DeviceFolder(
    var path: String = "",
    var folderName: String? = null
)
