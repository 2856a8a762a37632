/*
 * Receives clicks on the custom row and on drum package rows.
 */
package com.solvafen.beatbox.pagesredesign.main.tools

import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage

import java.io.File

interface OnItemClickListener {
    fun onNewDrumPadClick()

    fun openDrumPackage(packageDir: File?, preview: DrumPackage?)
}
