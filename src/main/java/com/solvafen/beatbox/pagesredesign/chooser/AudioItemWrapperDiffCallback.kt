/*
 * Lets DiffUtil compare two DeviceAudioFile lists, so a RecyclerView updates only the rows that
 * differ.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import androidx.recyclerview.widget.DiffUtil
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile

/**
 * Calculates the diff between two lists of device audio files, comparing items by equality.
 */
class AudioItemWrapperDiffCallback(
    private val oldList: List<DeviceAudioFile>,
    private val newList: List<DeviceAudioFile>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        oldList[oldItemPosition] == newList[newItemPosition]

    /**
     * Both checks reduce to equals, so an item whose fields change is reported as a removal plus
     * an insertion, not an in-place change.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        areItemsTheSame(oldItemPosition, newItemPosition)
}
