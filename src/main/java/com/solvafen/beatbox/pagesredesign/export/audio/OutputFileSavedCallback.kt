/*
 * Callback type receiving an exported file's URI and its filesystem path.
 */
package com.solvafen.beatbox.pagesredesign.export.audio

import android.net.Uri

internal typealias OutputFileSavedCallback =
    (outputUri: Uri, outputPath: String) -> Unit
