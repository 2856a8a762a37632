/*
 * Binds library sound groups to RecyclerView rows and reports taps through the replaceable
 * onItemClick lambda. Each row shows a Glide-loaded icon, a capitalised name and an item count.
 * setItems swaps the whole list and triggers a full rebind. The click listener reads items at
 * click time, so it uses whatever list is current then.
 */
package com.solvafen.beatbox.pagesredesign.chooser

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.LibraryGroupItemBinding
import com.solvafen.beatbox.model.local.LibrarySoundGroup
import java.util.Locale

class AudioLibraryGroupsAdapter :
    RecyclerView.Adapter<AudioLibraryGroupsAdapter.AudioLibraryGroupsViewHolder>() {

    private var items: List<LibrarySoundGroup> = arrayListOf()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(
        holder: AudioLibraryGroupsViewHolder, position: Int
    ) {

        if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
            val item = items[position]
            val binding = holder.binding
            // Glide loads the icon asynchronously into the view. The color filter set next tints
            // it with the primary text color.
            Glide.with(holder.itemView.context).load(item?.groupIconUrl)
                .into(binding.groupItemIcon)
            val groupName = item?.groupName
            holder.binding.groupItemIcon.setColorFilter(
                ContextCompat.getColor(
                    binding.root.context, R.color.colorTextPrimary
                )
            )
            // Uppercases only the first character, using Locale.ROOT so the result does not depend
            // on the device locale. For example, "drums" becomes "Drums".
            holder.binding.groupName.text =
                groupName?.substring(0, 1)?.uppercase(Locale.ROOT) + groupName?.substring(1)

            // Fills the beats_count string resource with the group's item count as text.
            holder.binding.groupItemsCount.text = binding.root.context.getString(
                R.string.beats_count, item?.itemCount?.toString()
            )
            holder.binding.isPremiumIcon.visibility =  View.VISIBLE

        }
    }

    /**
     * Defaults to a no-op, so taps before a handler is assigned do nothing.
     */
    var onItemClick: (item: LibrarySoundGroup) -> Unit = {
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AudioLibraryGroupsViewHolder {
        val holder = AudioLibraryGroupsViewHolder(
            LibraryGroupItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
        // The listener is attached once per holder and resolves the position when tapped, because
        // a recycled holder later shows other items. NO_POSITION is skipped for rows being
        // removed.
        holder.binding.rootBtn.setOnClickListener {
            if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                onItemClick(items[holder.absoluteAdapterPosition])
            }
        }

        return holder
    }

    class AudioLibraryGroupsViewHolder(var binding: LibraryGroupItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun setItems(items: List<LibrarySoundGroup>?) {
        /**
         * A null list is treated as empty. notifyDataSetChanged rebinds every visible row without
         * diffing.
         */
        this.items = if (items == null) arrayListOf() else items
        notifyDataSetChanged()
    }
}
