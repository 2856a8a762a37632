/*
 * Device audio list fragment backed by the activity-scoped AudioChooserViewModel, so it shares one
 * instance with any other caller in the same activity. Refresh logs an analytics event and asks
 * the view model to reload the selected folder, both on the background executor.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserViewModel
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

class DeviceAudioListFragment : AudioListFragment() {

    override fun createViewModel() {
        audiosViewModel = obtainViewModel(activity)
    }

    override fun refresh() {
        // Work runs off the main thread, so refreshSelectedFolder does not block the UI.
        SimpleExecutor.getInstance().lunchOnBackground {
            AnalyticsHelper.getInstance(activity).sendEvent("event_refresh_audio_list")
            audiosViewModel.refreshSelectedFolder()
        }
    }

    companion object {
        const val TAG = "DeviceAudioListFragment"
        fun obtainViewModel(activity: FragmentActivity?): AudioChooserViewModel {
            return ViewModelProvider(activity!!).get(AudioChooserViewModel::class.java)
        }
    }

    /**
     * The item count is ignored here.
     */
    override fun listUpdated(itemsCount: Int) {
    }
}
