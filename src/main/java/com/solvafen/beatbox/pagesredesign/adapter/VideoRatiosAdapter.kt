/*
 * Shows every ratio in the shared VideoRatio.RATIOS list as a tile with an icon, ratio text and
 * name, and marks the tile whose alias matches selectedRatio. Tapping a tile's preview image
 * selects that ratio, reports it through onItemSelected and rebinds all tiles so the mark moves.
 * Selection is compared by alias, not by object identity.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.databinding.VideoSizePreviewItemBinding
import com.solvafen.beatbox.utils.media.VideoRatio

class VideoRatiosAdapter : RecyclerView.Adapter<VideoRatiosAdapter.VideoRatioViewHolder>() {

    /**
     * Starts at FULL_HD_LANDSCAPE. Set it before binding to preselect another ratio.
     */
    var selectedRatio: VideoRatio? = VideoRatio.FULL_HD_LANDSCAPE

    var onItemSelected:(VideoRatio) -> Unit = { _ -> }

    class VideoRatioViewHolder(var binding: VideoSizePreviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * The row count comes from the shared RATIOS list, so the adapter keeps no copy of its items.
     */
    override fun getItemCount(): Int = VideoRatio.RATIOS.size

    override fun onBindViewHolder(holder: VideoRatioViewHolder, position: Int) {
        val pos = holder.absoluteAdapterPosition

        if (pos != RecyclerView.NO_POSITION) {
            val item = VideoRatio.RATIOS[pos]
            // isSelected is a binding variable, so the layout decides how a selected tile looks.
            holder.binding.isSelected = item.alias == selectedRatio?.alias

            holder.binding.previewImage.setImageResource(item.iconPreviewResId)

            holder.binding.ratio.text = item.ratioText
            holder.binding.ratioName.text = item.title


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoRatioViewHolder {

        val binding = VideoSizePreviewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = VideoRatioViewHolder(binding)

        // Only the preview image takes clicks, not the whole tile.
        holder.binding.previewImage.setOnClickListener {
            val pos = holder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                // Tapping the tile that is already selected does nothing: no callback and no
                // rebind.
                if (selectedRatio?.alias != VideoRatio.RATIOS[pos].alias) {
                    selectedRatio = VideoRatio.RATIOS[pos]
                    // The !! holds because selectedRatio was just assigned a list element.
                    onItemSelected.invoke(selectedRatio!!)

                    // Rebinds every tile (for example positions 0 to 4 with five ratios), so both
                    // the old and the new selected tile refresh their mark.
                    this@VideoRatiosAdapter.notifyItemRangeChanged(0,itemCount)
                }

            }
        }
        return holder
    }
}
