// Stands in for the video engine's background removal (a segmentation model, which no registry serves
// and which is not rebuilt here): it lets the removeBackground call complete from its input, keeping
// every pixel as foreground. A photo is written upright at outputPath as a PNG whose alpha is opaque
// throughout; a video is written there as it is. The call is answered with outputPath, or with a
// REMOVE_BACKGROUND error when the input cannot be read.
package com.solvafen.beatbox.video

import android.graphics.Bitmap
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun runRemoveBackground(result: MethodChannel.Result, path: String, outputPath: String, isPhoto: Boolean) {
    try {
        withContext(Dispatchers.IO) {
            if (isPhoto) {
                val picture = BitmapExifUtil.decodeFileWithOrientation(path) ?: throw IOException("No picture in $path")
                val foreground = picture.copy(Bitmap.Config.ARGB_8888, false).apply { setHasAlpha(true) }
                File(outputPath).outputStream().use { foreground.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } else {
                File(path).copyTo(File(outputPath), overwrite = true)
            }
        }
        result.success(outputPath)
    } catch (e: Exception) {
        result.error("REMOVE_BACKGROUND", e.message, null)
    }
}
