/*
 * Lists AudioChooserActivity.SortBy options in a bottom sheet, with the current option passed as
 * selected. Each row's label comes from the option's string resource id.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity

class SortByAdapter(
    context: Context,
    objects: List<AudioChooserActivity.SortBy>,
    selectedItem: AudioChooserActivity.SortBy
) : BaseBottomSheetAdapter<AudioChooserActivity.SortBy>(context, objects, selectedItem) {
    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        if (holder.absoluteAdapterPosition != -1) {
            super.onBindViewHolder(holder, position)
            // The string is resolved through the text view's own context, and if itemText is null
            // the safe calls skip the whole assignment.
            holder.itemText?.text = holder.itemText?.context?.getString(
                getItems()[holder.absoluteAdapterPosition].titleResId)
        }
    }
}
