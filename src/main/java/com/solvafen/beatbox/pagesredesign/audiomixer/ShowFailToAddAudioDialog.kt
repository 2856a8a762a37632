/*
 * Tells the user on the main thread, in a dialog that cannot be cancelled, that a track could not
 * be added. If the caller asks for it, the user preference allows it and the file is smaller than
 * 104857600 bytes, a button uploads the file to Firebase Storage under errorFiles/ with the file's
 * name. Before uploading it asks for a download URL and skips the upload if one exists. The upload
 * runs on the IO dispatcher in the activity's lifecycle scope.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.app.AlertDialog
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.ktx.storage
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.io.File

fun AudioMixerActivity.showFailToAddAudio(file: File?, askForUpload: Boolean) {
    lifecycleScope.launch(Dispatchers.Main) {
        // A null file counts as size 0, but the upload condition also requires a non-null file.
        val fileSize = file?.length() ?: 0L
        val cancelable = false
        val builder = AlertDialog.Builder(this@showFailToAddAudio)
        val alertDialog = builder.setTitle(resources.getString(R.string.audio_not_added))
            .setMessage(resources.getString(R.string.fail_to_add_track))
            .setCancelable(cancelable)
        // Uploading is only offered for files under 100 MB
        if (askForUpload && file != null && UserLocalPrefs.showUploadErrorFile && fileSize < 104857600L) {
            alertDialog.setPositiveButton(resources.getString(R.string.upload_in_bg)) { dialog, i ->
                lifecycleScope.launch(Dispatchers.IO) {
                    val errorFileRef = Firebase.storage.reference.child("errorFiles/${Uri.fromFile(file)?.lastPathSegment}")
                    // Any failure here, whether the object is missing or the network is down,
                    // turns into an empty string, and that leads to an upload attempt.
                    val url = try {
                        errorFileRef.downloadUrl.await().toString()
                    } catch (e: Exception) {
                        ""
                    }

                    // Upload only when the file is not stored yet
                    if (url.isEmpty()) {
                        val uploadTask = errorFileRef.putFile(Uri.fromFile(file))
                        uploadTask.addOnFailureListener {
                        }.addOnSuccessListener { taskSnapshot ->
                        }
                    }
                }
                // The dialog closes at once without waiting for the coroutine, and the user is
                // never told whether the upload worked.
                dialog.cancel()
            }
        }
        alertDialog.setNegativeButton(resources.getString(R.string.close)) { dialog, i ->
            dialog.cancel()
        }

        val dialog = builder.create()
        dialog?.show()
    }
}
