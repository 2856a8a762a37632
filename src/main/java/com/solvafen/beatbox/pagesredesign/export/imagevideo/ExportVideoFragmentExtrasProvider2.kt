package com.solvafen.beatbox.pagesredesign.export.imagevideo

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ExportVideoFragmentExtrasProvider2(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment,
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // A given producer takes precedence; without one the activity's default extras are used.
        val creationExtras = extrasProducer?.invoke()
        if (creationExtras != null) {
            return creationExtras
        }
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
