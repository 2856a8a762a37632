/*
 * Lists the app's recordings from an AppRecordsViewModel scoped to this fragment and reports each
 * new list size to the recorder's activity-scoped view model as a count event.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.pagesredesign.recorder.RecorderActivity
import com.solvafen.beatbox.pagesredesign.recorder.RecorderViewModel

class AppRecordingsFragment : AudioListFragment() {

    /**
     * Set in createViewModel; listUpdated called before that would throw.
     */
    private lateinit var recorderViewModel: RecorderViewModel

    override fun createViewModel() {
        audiosViewModel = obtainViewModel(this)
        // requireActivity throws if the fragment is not attached.
        recorderViewModel = RecorderActivity.obtainViewModel(requireActivity())
    }

    override fun refresh() {
    }

    override fun listUpdated(itemsCount: Int) {
        // postValue lets this run from any thread, with the value delivered on the main thread.
        recorderViewModel.recordsCountLiveData.postValue(BaseEvent(itemsCount))
    }

    companion object {
        const val TAG = "appRecordingsFragment"
        fun obtainViewModel(fragment: Fragment): AppRecordsViewModel {
            return ViewModelProvider(fragment).get(AppRecordsViewModel::class.java)
        }
    }
}
