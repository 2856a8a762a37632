/*
 * Lists audio bit rates in a bottom sheet; each row gets the base adapter's binding, then its bit
 * rate title as text.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.AudioBitRate

class AudioBitRatesAdapter(context: Context, objects: List<AudioBitRate>,
                           selectedItem: AudioBitRate) :
    BaseBottomSheetAdapter<AudioBitRate>(context, objects, selectedItem) {

    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // A detached holder has no position to index the list with, so binding stops here.
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
            return
        super.onBindViewHolder(holder, position)
        holder.itemText?.setText(getItems().get(holder.absoluteAdapterPosition).title)
    }
}
