/*
 * Shows the drawables in DrumUtils.DRUM_BUTTON_COLORS as selectable cards in a RecyclerView and
 * tracks one selection. The selection is stored as the drawable value itself, not as a list
 * position. A click updates selectedItemId, reports it through itemSelected and rebinds cards.
 * Binding then raises and whitens the card whose drawable equals selectedItemId and flattens all
 * the others.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.custom

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.databinding.DrumButtonColorPreviewItemBinding
import com.solvafen.beatbox.pagesredesign.drumpad.DrumUtils

class CustomDrumButtonColorsAdapter : RecyclerView.Adapter<CustomDrumButtonColorsAdapter.ButtonColorViewHolder>() {
    /**
     * Holds a drawable value from colors, not an index, and starts at 0. Every assignment rebinds
     * all items so the highlight can move.
     */
    var selectedItemId = 0
        set(value) {
            field = value
            notifyItemRangeChanged(0, itemCount)
        }

    val colors = DrumUtils.DRUM_BUTTON_COLORS

    /**
     * Callback invoked with the chosen drawable after each click, and a no-op until set.
     */
    var itemSelected: (color: Int) -> Unit = {}

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ButtonColorViewHolder, position: Int) {
        // Reads the holder's live position and skips binding while it is NO_POSITION.
        val itemPosition = holder.absoluteAdapterPosition
        if (itemPosition != RecyclerView.NO_POSITION){
            if (selectedItemId != colors[itemPosition]) {
                holder.binding.rootCard.cardElevation = 0f
                holder.binding.rootCard.setCardBackgroundColor(Color.TRANSPARENT)
            } else {
                holder.binding.rootCard.cardElevation = 6f
                holder.binding.rootCard.setCardBackgroundColor(Color.WHITE)
            }
            holder.binding.colorImage.setBackgroundResource(colors[itemPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonColorViewHolder {
        val binding = DrumButtonColorPreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ButtonColorViewHolder(binding)

        // The listener is set once per holder and reads the position at click time, so recycled
        // holders report their current item.
        binding.rootCard.setOnClickListener {
            if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                // Keeps the old drawable so its card's position can be found with indexOf and
                // rebound.
                val prevSelected = selectedItemId
                selectedItemId = colors[holder.absoluteAdapterPosition]
                itemSelected(selectedItemId)
                notifyItemChanged(colors.indexOf(prevSelected))
                notifyItemChanged(holder.absoluteAdapterPosition)
            }
        }
        return holder
    }

    class ButtonColorViewHolder(var binding: DrumButtonColorPreviewItemBinding) : RecyclerView.ViewHolder(binding.root)
}
