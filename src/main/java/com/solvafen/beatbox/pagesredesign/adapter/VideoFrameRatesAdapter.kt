/*
 * Lists VideoFrameRate choices in a bottom sheet, passing the current frame rate as the selected
 * item and showing each rate's title.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.VideoFrameRate

class VideoFrameRatesAdapter(
    context: Context,
    objects: List<VideoFrameRate>,
    selectedItem: VideoFrameRate
) : BaseBottomSheetAdapter<VideoFrameRate>(context, objects, selectedItem) {
    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // The guard reads absoluteAdapterPosition rather than the position argument. That position
        // then picks the item for the title.
        if (holder.absoluteAdapterPosition != -1) {
            super.onBindViewHolder(holder, position)
            holder.itemText?.text = getItems()[holder.absoluteAdapterPosition].title
        }
    }
}
