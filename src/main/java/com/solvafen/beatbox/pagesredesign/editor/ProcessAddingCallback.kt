/*
 * Turns a Boolean audio-operation result into a File result: success hands the stored file to the
 * wrapped callback, and both success and failure are forwarded on the main dispatcher.
 */
package com.solvafen.beatbox.pagesredesign.editor

import com.solvafen.beatbox.callback.ActionCallback
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProcessAddingCallback(private val callback: ActionCallback<File>, private val file: File):
    ActionCallback<Boolean> {
    /**
     * The Boolean value is ignored; any success delivers the file.
     */
    override fun onSuccess(result: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            callback.onSuccess(file)
        }
    }

    override fun onFail(message: String) {
        // Runs the interface's default onFail before forwarding the message.
        super<ActionCallback>.onFail(message)
        CoroutineScope(Dispatchers.Main).launch {
            callback.onFail(message)
        }
    }
}
