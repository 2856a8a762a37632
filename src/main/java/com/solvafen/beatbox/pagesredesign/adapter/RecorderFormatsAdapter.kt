/*
 * Fills bottom-sheet rows with AudioFormat titles on top of BaseBottomSheetAdapter, with no
 * selected item passed.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context

import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.utils.media.AudioFormat

class RecorderFormatsAdapter(context: Context, objects: List<AudioFormat>) :
    BaseBottomSheetAdapter<AudioFormat>(context, objects) {
    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // Skips rows at -1, the NO_POSITION value, and, unlike the adapters given a selected item,
        // never calls the base bind.
        if (holder.absoluteAdapterPosition != -1) {
            holder.itemText?.text = getItems()[holder.absoluteAdapterPosition].title
        }
    }

}
