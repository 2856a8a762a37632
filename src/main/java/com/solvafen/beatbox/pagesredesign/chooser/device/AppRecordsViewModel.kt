/*
 * Loads every external recording folder on the IO dispatcher, sorts the files by newest
 * modifiedDate first and delivers the list to audiosCallback on the main thread.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.pagesredesign.chooser.AudioListViewModel
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class AppRecordsViewModel(application: Application) :
    AudioListViewModel(application) {

    override fun updateList() {
        viewModelScope.launch(Dispatchers.IO) {
            val recordsFolders = FileContentHelper.getAllExternalExportedRecordFolders(getApplication())

            val audioList = FileContentHelper.getAudioListFromFolders(recordsFolders)
            // Descending by modifiedDate; null entries or null o2 dates count as equal.
            audioList.sortWith { o1, o2 ->
                o2?.modifiedDate?.compareTo(o1?.modifiedDate ?: 0)
                        ?: 0
            }

            launch(Dispatchers.Main) {
                audiosCallback.invoke(audioList)
            }
        }
    }
}
