/*
 * Lists VideoScaleType choices in a bottom sheet, with the current scale type passed as selected
 * and each row showing its title.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.VideoScaleType

class VideoScaleTypesAdapter(context: Context,objects: List<VideoScaleType>,selectedItem: VideoScaleType) :
    BaseBottomSheetAdapter<VideoScaleType>(context, objects, selectedItem) {
        override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
                // Rows at -1 are left unbound. Otherwise the base bind runs before the title is
                // set.
                if (holder.absoluteAdapterPosition != -1) {
                    super.onBindViewHolder(holder, position)
                    holder.itemText?.text = getItems()[holder.absoluteAdapterPosition].title
                }
        }
}
