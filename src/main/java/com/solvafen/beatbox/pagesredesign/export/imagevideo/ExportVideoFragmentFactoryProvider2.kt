package com.solvafen.beatbox.pagesredesign.export.imagevideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider.Factory

class ExportVideoFragmentFactoryProvider2(
    private val fragment: Fragment,
) : Function0<Factory> {
    override fun invoke(): Factory {
        // Uses the activity's default factory, matching the activity-scoped store.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
