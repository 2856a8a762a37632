package com.solvafen.beatbox.pagesredesign.export.imagevideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ExportVideoFragmentStoreProvider(
    private val fragment: Fragment,
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // Uses the activity's store so the ViewModel outlives this fragment; throws if the
        // fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
