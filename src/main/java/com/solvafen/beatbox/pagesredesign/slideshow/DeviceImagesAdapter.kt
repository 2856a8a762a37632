/*
 * Shows device images as a grid of centre-cropped thumbnails that the user taps to select. The
 * adapter holds no selection state of its own. A tap is passed to onItemClick, and each bind asks
 * isItemSelected whether to show the selected mask. After every tap all rows are rebound so they
 * pick up whatever the callback changed.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ImageChooserItemBinding
import com.solvafen.beatbox.model.local.image.DeviceImage

class DeviceImagesAdapter : RecyclerView.Adapter<DeviceImagesAdapter.ExportItemViewHolder>() {


    companion object {
        private const val TYPE_ADD_BG = 1
        private const val TYPE_BG_PREVIEW = 2
    }

    var items: List<DeviceImage> = ArrayList(0)
        set(value) {
            field = value
            notifyDataSetChanged()
        }


    var onItemClick: (deviceImage: DeviceImage) -> Unit = {}
    /**
     * Queried on each bind; the default reports nothing as selected, so no mask shows until a
     * caller supplies its own check.
     */
    var isItemSelected: (deviceImage: DeviceImage) -> Boolean = { false }

    var selectedItems: MutableList<DeviceImage> = ArrayList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ExportItemViewHolder, position: Int) {

        // Reads the holder's current position rather than the passed one, and skips the bind when
        // the holder is no longer attached to a position.
        val pos = holder.absoluteAdapterPosition

        if (pos == RecyclerView.NO_POSITION) {
            return
        }

        val item = items[pos]

        Glide.with(holder.itemView.context)
            .load(item.uri)
            .apply(RequestOptions().centerCrop())
            .into(holder.binding.imagePreview)

        val visibility =
            if (isItemSelected(item)) View.VISIBLE else View.GONE

        holder.binding.imageSelectedMask.visibility = visibility

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportItemViewHolder {

        val imageBinding: ImageChooserItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.image_chooser_item, parent, false
        )

        val viewHolder =
            ExportItemViewHolder(imageBinding)

        viewHolder.binding.imageBtn.setOnClickListener {
            val pos = viewHolder.absoluteAdapterPosition
            if (pos == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val item = items[pos]
            onItemClick(item)
            // Rebinds every row, not only the tapped one, because selecting one image may change
            // which other rows show the mask.
            notifyItemRangeChanged(0, itemCount)
        }

        return viewHolder
    }

    class ExportItemViewHolder(
        var binding: ImageChooserItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
