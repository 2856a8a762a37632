/*
 * Shows font previews in a three-column grid and closes once a font is picked, passing the
 * Typeface and its position to onFontChosen. Callers set onFontChosen and selectedFontPosition
 * before the activity is created, because onActivityCreated copies them into a new adapter. The
 * layout's clicks binding routes the cancel button to onClick.
 */
package com.solvafen.beatbox.pagesredesign.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FontsDialogBinding
import com.solvafen.beatbox.pagesredesign.adapter.FontPreviewsAdapter
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager
import com.solvafen.beatbox.utils.common.StringUtils

class FontsDialog : DialogFragment(), View.OnClickListener {
    private var binding: FontsDialogBinding? = null
    var onFontChosen: (Typeface, position: Int) -> Unit = { _, _ -> }
    /**
     * -1 is what the adapter receives when the caller set no position.
     */
    var selectedFontPosition: Int = -1

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val fontPreviewsAdapter = FontPreviewsAdapter()
        // Wraps the caller's callback so that every pick also closes the dialog.
        fontPreviewsAdapter.onFontChosen = { typeFace: Typeface, position: Int ->
            onFontChosen(typeFace, position)
            dismiss()
        }
        fontPreviewsAdapter.selectedFontPos = selectedFontPosition
        binding!!.fontsRecyclerView.layoutManager =
            WrapContentGridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        binding!!.fontsRecyclerView.adapter = fontPreviewsAdapter
        fontPreviewsAdapter.fontNames = StringUtils.getFontNames(requireActivity())
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cancel_btn -> dismiss()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FontsDialogBinding.inflate(inflater, container, false)
        binding?.clicks = this
        return binding?.root
    }
}
