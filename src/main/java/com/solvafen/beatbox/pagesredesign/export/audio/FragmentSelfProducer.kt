package com.solvafen.beatbox.pagesredesign.export.audio

import androidx.fragment.app.Fragment

/**
 * Always hands back the same fragment it was built with, as the owner.
 */
internal class FragmentSelfProducer(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
