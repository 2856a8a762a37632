/*
 * Shows VideoOrientation titles in a bottom sheet, with no selected item passed to the base
 * adapter.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.VideoOrientation

class VideoOrientationsAdapter(context: Context,objects:List<VideoOrientation>) :
    BaseBottomSheetAdapter<VideoOrientation>(context,objects) {
        override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
            // Sets only the title and, unlike the adapters given a selected item, does not call
            // the base bind.
            if (holder.absoluteAdapterPosition != -1) {
                holder.itemText?.text = getItems()[holder.absoluteAdapterPosition].title
            }
        }

}
