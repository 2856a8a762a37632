/*
 * Tells a ListAdapter-style differ how to match rows of mixed AudioListItem types: the two marker
 * subtypes match by type alone, and device files match by id.
 */
package com.solvafen.beatbox.pagesredesign.chooser.newchooser

import androidx.recyclerview.widget.DiffUtil
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile

class AudiosDiffCallback : DiffUtil.ItemCallback<AudioListItem>() {
    override fun areItemsTheSame(oldItem: AudioListItem, newItem: AudioListItem): Boolean {
        if (oldItem is AudioListIAdItem && newItem is AudioListIAdItem) {
            return true
        } else if (oldItem is AudioListISearchItem && newItem is AudioListISearchItem) {
            return true
        } else if (oldItem is DeviceAudioFile && newItem is DeviceAudioFile) {
            // Matching by id means a file whose other fields changed keeps its row and is rebound
            // instead of removed and reinserted.
            return oldItem.id == newItem.id
        } else {
            return false
        }
    }

    override fun areContentsTheSame(oldItem: AudioListItem, newItem: AudioListItem): Boolean {
        // DiffUtil only calls this after areItemsTheSame returned true, and equality is whatever
        // equals the item classes define.
        return oldItem == newItem
    }
}
