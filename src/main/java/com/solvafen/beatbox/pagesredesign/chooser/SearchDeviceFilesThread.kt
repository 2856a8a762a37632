/*
 * Scans the device for audio files on its own thread and hands the files and folders it finds to
 * the repository's device-audio cache through the DB executor. isSearching is true from the scan's
 * start until the result callback runs.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import android.content.Context
import com.solvafen.beatbox.repository.RepositoryProvider
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.helpers.FileContentHelper

class SearchDeviceFilesThread(var context: Context) : Thread() {

    var isSearching = false

    override fun run() {
        super.run()

        val beatBoxRepository = RepositoryProvider.provideBeatBoxRepository(context)
        isSearching = true
        FileContentHelper.getAllAudiosList(context, { deviceAudioFiles, folders ->
            isSearching = false
            SimpleExecutor.getInstance().lunchOnDB {
                beatBoxRepository.updateDeviceAudiosCacheNonSuspend(deviceAudioFiles, folders)
            }
        }, { folderName -> run { } })
    }
}
