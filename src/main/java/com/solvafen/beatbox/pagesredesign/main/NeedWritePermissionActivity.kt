package com.solvafen.beatbox.pagesredesign.main

import android.Manifest
import com.solvafen.beatbox.R

/**
 * The storage screen for devices that still need write access to shared storage.
 */
class NeedWritePermissionActivity : NeedReadPermissionActivity() {

    override val permissions: Array<String>
        get() = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    override val descriptionResId: Int
        get() = R.string.need_storage_permission_message
}
