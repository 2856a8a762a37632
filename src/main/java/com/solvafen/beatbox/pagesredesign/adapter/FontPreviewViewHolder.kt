/*
 * Holds a font preview row's text view and selection mask, looked up once in init so binding code
 * reuses them instead of searching the row each time.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R

class FontPreviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var fontPreview: TextView
    var selectedMask: FrameLayout

    init {
        fontPreview = itemView.findViewById(R.id.font_preview_text)
        selectedMask = itemView.findViewById(R.id.font_selected_mask)
    }
}
