/*
 * Lists audio channel options in a bottom sheet, the base adapter binding each row first and this
 * class then setting the channel's title as the row text.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.AudioChannel

class ChannelsAdapter(context: Context, objects: List<AudioChannel>,
                      selectedItem: AudioChannel) :
    BaseBottomSheetAdapter<AudioChannel>(context, objects, selectedItem) {

    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // Without a position there is no channel to read.
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
            return
        super.onBindViewHolder(holder, position)
        holder.itemText?.setText(getItems().get(holder.absoluteAdapterPosition).title)
    }
}
