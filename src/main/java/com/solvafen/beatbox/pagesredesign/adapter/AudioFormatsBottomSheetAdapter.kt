/*
 * Lists audio formats in a bottom sheet, reusing the base adapter's row binding and then replacing
 * the row text with the format's title.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.AudioFormat

class AudioFormatsBottomSheetAdapter(context: Context, objects: List<AudioFormat>,
                                     selectedItem: AudioFormat) :
    BaseBottomSheetAdapter<AudioFormat>(context, objects, selectedItem) {

    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
            return
        super.onBindViewHolder(holder, position)
        // Reads by the holder's absolute position, checked above, rather than the passed position
        // argument.
        holder.itemText?.setText(getItems().get(holder.absoluteAdapterPosition).title)
    }
}
