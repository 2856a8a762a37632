package com.solvafen.beatbox.pagesredesign.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solvafen.beatbox.databinding.DpFirstOpenHintDialogBinding

/**
 * Shown once, the first time a drum package opens, to explain the pads. "Got it" closes it.
 */
class DrumPadFirstOpenHintDialog : DialogFragment() {
    private lateinit var binding: DpFirstOpenHintDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DpFirstOpenHintDialogBinding.inflate(inflater, container, false)
        binding.gotIt.setOnClickListener { dismiss() }
        return binding.root
    }
}
