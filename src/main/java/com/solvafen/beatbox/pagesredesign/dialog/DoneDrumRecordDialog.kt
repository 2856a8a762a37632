/*
 * Non-cancelable dialog offering three outcomes after a drum recording. The layout's clicks
 * variable binds its buttons to this fragment. onClick forwards the tapped button's id to the
 * matching Listener callback and then closes the dialog. The listener is optional and is set by
 * the caller.
 */
package com.solvafen.beatbox.pagesredesign.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.DoneDrumRecordDialogBinding

class DoneDrumRecordDialog : DialogFragment(), View.OnClickListener {
    private lateinit var binding: DoneDrumRecordDialogBinding
    var listener: Listener? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With cancelable off, back presses and outside taps do nothing, so the dialog closes only
        // through a button.
        isCancelable = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.discard_btn -> listener?.onDiscardClick()
            R.id.project_btn -> listener?.onProjectClick()
            R.id.export_btn -> listener?.onExportClick()
        }
        // Dismisses on every click, including ids not matched above and clicks made while listener
        // is null.
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DoneDrumRecordDialogBinding.inflate(inflater, container, false)
        binding.clicks = this
        return binding.root
    }

    interface Listener {
        fun onDiscardClick()
        fun onProjectClick()
        fun onExportClick()
    }

    companion object {
        const val TAG = "DoneDrumRecordDialog"
    }
}
