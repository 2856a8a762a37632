/*
 * Shows the images already chosen as a row of thumbnails, each with a remove button. The adapter
 * edits its items list directly. A remove tap deletes the entry there first and only then reports
 * it through removeClick, so the callback sees the list without that entry.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.SelectedImageItemBinding
import com.solvafen.beatbox.model.local.image.DeviceImage

class DeviceSelectedImagesAdapter : RecyclerView.Adapter<DeviceSelectedImagesAdapter.ExportItemViewHolder>() {


    /**
     * Assignment keeps the caller's list rather than a copy, so removals and swaps made here
     * change that same list.
     */
    var items: MutableList<DeviceImage> = ArrayList(0)
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var removeClick: (deviceImage: DeviceImage) -> Unit = {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ExportItemViewHolder, position: Int) {

        val pos = holder.absoluteAdapterPosition

        if (pos == RecyclerView.NO_POSITION) {
            return
        }

        val item = items[pos]

        Glide.with(holder.itemView.context)
            .load(item.uri)
            .apply(RequestOptions().centerCrop())
            .into(holder.binding.imagePreview)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportItemViewHolder {

        val imageBinding: SelectedImageItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.selected_image_item, parent, false
        )

        val viewHolder =
            ExportItemViewHolder(imageBinding)

        viewHolder.binding.removeSelectedImage.setOnClickListener {
            val pos = viewHolder.absoluteAdapterPosition
            if (pos == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val removed = items.removeAt(pos)
            removeClick(removed)
            // Animates only the removed row; rows after it move up by one position, and their
            // holders read the new position on their next tap.
            notifyItemRemoved(pos)
        }

        return viewHolder
    }

    class ExportItemViewHolder(
        var binding: SelectedImageItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Exchanges two entries, e.g. positions 0 and 2 of [A, B, C] give [C, B, A]; no notify call is
     * made here, so the caller updates the view.
     */
    fun swapSelectedImages(fromPosition: Int, toPosition: Int) {
        val temp = items[fromPosition]
        items[fromPosition] = items[toPosition]
        items[toPosition] = temp
    }
}
