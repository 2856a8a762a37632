/*
 * Base RecyclerView adapter for a bottom-sheet chooser. It inflates each row and colours the row
 * equal to selectedItem. A tap becomes a position callback followed by a close callback. The
 * caller sets itemSelectedListener and onClose, and either may stay null.
 */
package com.solvafen.beatbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBottomSheetAdapter<T>(context: Context,
                                        private val items: List<T>,
                                        var selectedItem: T? = null)
    : RecyclerView.Adapter<BaseBottomSheetAdapter.BottomSheetItemViewHolder>() {

    var itemSelectedListener: ((position: Int) -> Unit)? = null
    var onClose: (() -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    internal fun getItems(): List<T> {
        return items
    }

    override fun onBindViewHolder(holder: BottomSheetItemViewHolder, position: Int) {
        // The row is reset to the normal colour first, because a recycled holder may still carry
        // the selected colour from another row.
        holder.itemText?.setTextColor(ContextCompat.getColor(holder.itemText!!.context, R.color.bottom_chooser_item_text_color))

        // Matching uses equals, so every item equal to selectedItem is highlighted.
        if (selectedItem == items[position]) {
            holder.itemText?.setTextColor(ContextCompat.getColor(holder.itemText!!.context, R.color.bottom_chooser_item_selected_text_color))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : BottomSheetItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.bottom_sheet_list_chooser_item, parent, false)
        val viewHolder = BottomSheetItemViewHolder(view)

        viewHolder.itemText?.setOnClickListener {
            val position: Int
            // A tap can arrive while the holder is detached or being removed. NO_POSITION then
            // skips both callbacks.
            if (viewHolder.absoluteAdapterPosition.also { position = it } != RecyclerView.NO_POSITION) {
                itemSelectedListener?.invoke(position)
                onClose?.invoke()
            }
        }

        return viewHolder
    }

    class BottomSheetItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var itemText: TextView? = itemView.findViewById(R.id.item_text)
    }
}
