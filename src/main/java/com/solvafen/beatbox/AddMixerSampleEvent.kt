/*
 * Carries a sample to be added to the mixer: its converted and original files, a start position
 * and flags. isNotHandled lets only the first reader act on it.
 */
package com.solvafen.beatbox

import android.net.Uri
import java.io.File

class AddMixerSampleEvent (var convertedFile: File?,
                           var originalFile: File?,
                           var startPosition: Int,
                           var removeSource: Boolean,
                           var isRec: Boolean,
                           var isBeat: Boolean,
                           var isVideoExtract: Boolean,
                           var showAdAfterAdd: Boolean) {

    /**
     * Starts true and is cleared by the first isNotHandled call.
     */
    private var isNotHandled = true
    var originalFileUri: Uri? = null

    // Returns true only on the first call, marking the event as handled
    fun isNotHandled() : Boolean {
        return (isNotHandled).also {
            isNotHandled = false
        }
    }
}
