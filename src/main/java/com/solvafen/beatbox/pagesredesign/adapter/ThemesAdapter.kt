/*
 * Lists SettingsActivity.Theme options in a bottom sheet, with the current theme passed as
 * selected, and labels each row from the theme's string resource id.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.pagesredesign.main.SettingsActivity.Theme

class ThemesAdapter(
    context: Context,
    objects: List<Theme>,
    selectedItem: Theme
) : BaseBottomSheetAdapter<Theme>(context, objects, selectedItem) {


    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // The row is bound only while the holder has a position other than -1, and the base bind
        // runs before the label is set.
        if (holder.absoluteAdapterPosition != -1) {
            super.onBindViewHolder(holder, position)
            holder.itemText?.text = holder.itemText?.context?.getString(
                getItems()[holder.absoluteAdapterPosition].titleResId)
        }
    }
}
