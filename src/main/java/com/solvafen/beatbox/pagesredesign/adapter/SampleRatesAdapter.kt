/*
 * Lists AudioSampleRate choices in a bottom sheet and passes the current rate to
 * BaseBottomSheetAdapter as the selected item.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.AudioSampleRate

class SampleRatesAdapter(
    context: Context,
    objects: List<AudioSampleRate>,
    selectedItem: AudioSampleRate
) : BaseBottomSheetAdapter<AudioSampleRate>(context, objects, selectedItem) {
    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        if (holder.absoluteAdapterPosition != -1) {
            // The base bind runs first, so the title set on the next line replaces any text the
            // base bind put in itemText.
            super.onBindViewHolder(holder, position)
            holder.itemText?.text = getItems()[holder.absoluteAdapterPosition].title
        }
    }
}
