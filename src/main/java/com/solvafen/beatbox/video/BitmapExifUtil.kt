/*
 * Decodes an image file and then rotates or mirrors it so a photo with an EXIF orientation tag
 * appears upright. The orientation is read separately from decoding, and a missing or unreadable
 * tag counts as normal. Each of the seven non-normal EXIF orientations maps to a Matrix. Only
 * those produce a transformed copy, after which the decoded original is recycled.
 */
package com.solvafen.beatbox.video

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface

/** Decodes image files upright, following their EXIF orientation. */
object BitmapExifUtil {

    /** Null when the file cannot be decoded; a file without EXIF data is returned as decoded. */
    fun decodeFileWithOrientation(path: String): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        val orientation = try {
            ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
        val matrix = Matrix()
        when (orientation) {
            ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
            ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
            ExifInterface.ORIENTATION_FLIP_VERTICAL -> matrix.setScale(1f, -1f)
            // Transpose is a 90° turn followed by a horizontal mirror; transverse below does the
            // same with a -90° turn.
            ExifInterface.ORIENTATION_TRANSPOSE -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
            ExifInterface.ORIENTATION_TRANSVERSE -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
            ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
            else -> return bitmap
        }
        // With filter true, the resampled pixels are smoothed; the identity check below keeps the
        // original from being recycled if the same object comes back.
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        if (rotated !== bitmap) bitmap.recycle()
        return rotated
    }
}
