/*
 * Feeds a RecyclerView in which row 0 is an add-slide button and each later row shows one image
 * Uri from items, shifted by one. Callers fill the list with setItems, change the selection with
 * setSelectedPos and reorder with swapSlideItems. User actions leave through the three lambda
 * properties, which do nothing by default. selectedPos is an item index, not a row position, and
 * decides on bind which row shows the selected border.
 */
package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.common.DialogUtils

class ExportVideoSlidesPreviewAdapter : RecyclerView.Adapter<ViewHolder>() {
    companion object {
        /**
         * These are the view type codes returned by getItemViewType and checked in
         * onCreateViewHolder; only the position decides which one applies.
         */
        private val TYPE_ADD_SLIDE_ITEM = 1
        private val SLIDE_ITEM = 2
    }

    /**
     * Slide Uris in display order; index i is shown at adapter position i + 1.
     */
    val items: MutableList<Uri> = ArrayList()
    /**
     * Index into items, not an adapter position. It changes only through setSelectedPos or
     * swapSlideItems and is not adjusted when setItems shrinks the list.
     */
    var selectedPos = 0
        private set
    var addSlideBtnClick: () -> Unit = {}
    var onSlidePreviewClick: (Int) -> Unit = {}
    var removeSlide: (Int) -> Unit = {}

    // The first position is the "add slide" button, the slides follow it
    override fun getItemCount(): Int {
        // With an empty list one row remains, so the add button always shows.
        return items.size + 1
    }

    override fun getItemViewType(pos: Int): Int {
        return if (pos == 0) TYPE_ADD_SLIDE_ITEM else SLIDE_ITEM
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The holder's current position is used instead of the position argument, and a holder
        // with no position is left unbound.
        if (holder.absoluteAdapterPosition != NO_POSITION) {
            // The add button needs no binding; its click was wired when the holder was created.
            if (getItemViewType(holder.absoluteAdapterPosition) == TYPE_ADD_SLIDE_ITEM) {
            } else if (getItemViewType(holder.absoluteAdapterPosition) == SLIDE_ITEM) {
                val slideImageViewHolder = holder as SlideImageViewHolder
                // Subtract one for the add button: position 3 shows items[2].
                val itemIndex = holder.absoluteAdapterPosition - 1
                // Images are loaded at 200 by 200, and both source and transformed data are cached
                // on disk.
                Glide.with(holder.itemView.context)
                    .load(items[itemIndex])
                    .apply(
                        RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .override(200, 200)
                    )
                    .into(slideImageViewHolder.imageView!!)
                if (slideImageViewHolder.selectedBorder != null) {
                    slideImageViewHolder.selectedBorder!!.visibility =
                        if (selectedPos == itemIndex) View.VISIBLE else View.GONE
                }
                // The remove button is hidden while only one slide is left, so this button cannot
                // empty the list.
                if (slideImageViewHolder.removeSlideBtn != null) {
                    slideImageViewHolder.removeSlideBtn!!.visibility =
                        if (items.size == 1) View.GONE else View.VISIBLE
                }
            }
        }
    }

    class AddSlideImageViewHolder(itemView: View) : ViewHolder(itemView)
    class SlideImageViewHolder(itemView: View) : ViewHolder(itemView) {
        internal var imageView: ImageView? = null
        internal var removeSlideBtn: View? = null
        internal var selectedBorder: View? = null

        init {
            imageView = itemView.findViewById(R.id.image)
            selectedBorder = itemView.findViewById(R.id.item_selected)
            removeSlideBtn = itemView.findViewById(R.id.remove_slide)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        if (viewType == TYPE_ADD_SLIDE_ITEM) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.add_slide_item, parent, false)
            val viewHolder = AddSlideImageViewHolder(view)
            viewHolder.itemView.setOnClickListener { view: View? ->
                addSlideBtnClick.invoke()
            }
            return viewHolder
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.export_video_slide_image_preview,
                parent, false
            )
            val viewHolder = SlideImageViewHolder(view)
            run {
                // The position is read at click time, not at creation, because holders are reused
                // across rows.
                viewHolder.imageView?.setOnClickListener { view ->
                    if (viewHolder.absoluteAdapterPosition != NO_POSITION) {
                        // Converts the clicked row to an item index and rebinds every row so the
                        // border moves. The callback then gets that index.
                        setSelectedPos(viewHolder.absoluteAdapterPosition - 1, true)
                        onSlidePreviewClick.invoke(selectedPos)
                    }
                }
            }
            run {
                viewHolder.removeSlideBtn?.setOnClickListener {
                    if (viewHolder.absoluteAdapterPosition != NO_POSITION) {
                        // Removal runs only after the popup is confirmed; the cancel action does
                        // nothing.
                        DialogUtils.showPopupWithAd(
                            parent.context,
                            parent.context.getString(R.string.remove_question),
                            parent.context.getString(R.string.remove_audio_popup_message),
                            parent.context.getString(R.string.remove),
                            parent.context.getString(R.string.cancel),
                            null,
                            {
                                // The position is read again on confirmation, so it reflects moves
                                // made while the popup was open.
                                removeSlide.invoke(viewHolder.absoluteAdapterPosition - 1)
                            },
                            { },
                            null
                        )
                    }
                }
            }
            return viewHolder
        }
    }


    fun setItems(value: List<Uri>) {
        items.clear()
        items.addAll(value)
        // This is a full refresh because the whole list is replaced; selectedPos is kept as it
        // was.
        notifyDataSetChanged()
    }

    fun setSelectedPos(value: Int, notify: Boolean) {
        selectedPos = value
        if (notify) {
            // Rebinds all rows, the add button included, so both the old and the new border
            // update.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    /**
     * pos1 and pos2 are item indices and must be in range, or the list access throws.
     */
    fun swapSlideItems(pos1: Int, pos2: Int) {
        val temp = items[pos1]
        items[pos1] = items[pos2]
        items[pos2] = temp
        // The selection follows the moved image: swapping 0 and 2 while selectedPos is 0 leaves
        // selectedPos at 2.
        if (pos1 == selectedPos) {
            selectedPos = pos2
        } else if (pos2 == selectedPos) {
            selectedPos = pos1
        }
        // Rows are rebound in place rather than reported as moved.
        notifyItemRangeChanged(0, itemCount)
    }
}
