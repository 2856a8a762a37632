/*
 * Loads exported audio files on the IO dispatcher, sorts them newest first and passes them to
 * audiosCallback on the main thread. On Android 10 and later the scoped export folders are used;
 * if that returns null, or on older versions, the legacy external folder list is used instead.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import android.app.Application
import android.os.Build
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.pagesredesign.chooser.AudioListViewModel
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class AppExportsViewModel(application: Application) : AudioListViewModel(application) {

    override fun updateList() {
        viewModelScope.launch(Dispatchers.IO) {
            // Scoped folders on Android 10+, falling back to the legacy external folders
            val exportFolders = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // A null result here also falls through to the legacy folder list.
                FileContentHelper.getScopedExportFolders()
            } else {
                null
            }) ?: FileContentHelper.getOldExternalExportedAudioFoldersList(getApplication())

            val audioList = FileContentHelper.getAudioListFromFolders(exportFolders)
            // Comparing o2 to o1 sorts by descending modifiedDate, e.g. dates 5 and 9 come out as
            // 9, 5; a null o2 or a null o2 date counts as equal, and a null o1 date counts as 0.
            audioList.sortWith { o1, o2 ->
                o2?.modifiedDate?.compareTo(o1?.modifiedDate ?: 0)
                        ?: 0
            }

            // Switches to Main for the callback; as a child of viewModelScope, it is cancelled
            // together with the view model.
            launch(Dispatchers.Main) {
                audiosCallback.invoke(audioList)
            }
        }

    }
}
