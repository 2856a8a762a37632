/*
 * Fragment that lists exported audios from an AppExportsViewModel scoped to the host activity; its
 * refresh and list-count hooks do nothing.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

class AppExportsListFragment : AudioListFragment() {

    override fun createViewModel() {
        audiosViewModel = obtainViewModel(activity)
    }

    override fun refresh() {

    }

    companion object {
        const val TAG = "AppExportsListFragment"
        fun obtainViewModel(activity: FragmentActivity?): AppExportsViewModel {
            // activity!! throws if the fragment is detached; scoping to the activity gives every
            // caller in that activity the same instance.
            return ViewModelProvider(activity!!).get(AppExportsViewModel::class.java)
        }
    }


    override fun listUpdated(itemsCount: Int) {
    }
}
