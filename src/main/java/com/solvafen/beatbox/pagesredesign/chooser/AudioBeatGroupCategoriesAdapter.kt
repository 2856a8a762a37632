/*
 * Shows sound-group categories in a RecyclerView and reports taps through onItemClick. The owner
 * replaces the whole list through setItems, which rebinds every row, and each row looks up its
 * item from its current position when tapped.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.LibraryBeatGroupCategoryItemBinding
import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory
import java.util.Locale

class AudioBeatGroupCategoriesAdapter :
    RecyclerView.Adapter<AudioBeatGroupCategoriesAdapter.AudioBeatGroupCategoryViewHolder>() {

    /**
     * Only ever reassigned as a whole by setItems, never changed in place; both binding and the
     * click listener read it by position.
     */
    private var items: List<LibrarySoundGroupCategory> = mutableListOf()
    var onItemClick: (item: LibrarySoundGroupCategory) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioBeatGroupCategoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = LibraryBeatGroupCategoryItemBinding.inflate(inflater, parent, false)
        val holder = AudioBeatGroupCategoryViewHolder(
            binding
        )

        // The listener is registered once per holder and fetches the item at click time, so a
        // recycled holder reports the row it now shows. A tap during a pending layout, where the
        // position is NO_POSITION, is ignored.
        holder.binding.rootBtn.setOnClickListener {
            if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(items[holder.absoluteAdapterPosition])
            }
        }
        return holder
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: AudioBeatGroupCategoryViewHolder, position: Int) {
        if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
            val item = items[position]

            val binding = holder.binding
            val groupName = item?.categoryName
            // Only the first character is upper-cased, so "drums" becomes "Drums". Locale.ROOT
            // keeps the result the same whatever the device language is.
            holder.binding.groupName.text =
                "${groupName?.substring(0, 1)?.uppercase(Locale.ROOT)}${groupName?.substring(1)}"
            holder.binding.groupItemsCount.text =
                binding.root.context.getString(R.string.beats_count, item?.itemCount.toString())
        }
    }

    fun setItems(newItems: List<LibrarySoundGroupCategory>?) {
        // A null list is treated as empty, so getItemCount returns 0.
        items = newItems ?: mutableListOf()
        notifyDataSetChanged()
    }

    class AudioBeatGroupCategoryViewHolder(var binding: LibraryBeatGroupCategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
