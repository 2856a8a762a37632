/*
 * Lists equalizer preset templates and highlights the one in selectedItem. Each row shows the
 * template's title; the selected row is marked activated and drawn in black, others in the tool
 * panel color. Tapping a row makes its template selected, which refreshes all rows, and passes it
 * to bandTemplateSelected.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.EqualizerBandTemplateItemBinding
import com.solvafen.beatbox.utils.constant.Constants

class EqualizerBandTemplatesAdapter(private val items: List<Constants.EQUALIZER>) :
    RecyclerView.Adapter<EqualizerBandTemplatesAdapter.ViewHolder>() {

    var selectedItem = Constants.EQUALIZER.NONE
        set(item) {
            // Every assignment rebinds all rows, since both the old and new selection change
            // appearance.
            field = item
            notifyItemRangeChanged(0, itemCount)
        }

    /**
     * Called after a tap, with the tapped template already stored as selectedItem.
     */
    var bandTemplateSelected: (template: Constants.EQUALIZER) -> Unit = {}

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
            return
        val binding = viewHolder.binding
        binding.bandTemplateTitle.setText(items.get(viewHolder.absoluteAdapterPosition).titleResId)
        binding.root.isActivated = selectedItem == items.get(viewHolder.absoluteAdapterPosition);
        // The text color is set in both branches because recycled rows may carry the color of a
        // previous binding.
        val color: Int =
            if (selectedItem == items.get(viewHolder.absoluteAdapterPosition)) ContextCompat
                .getColor(binding.root.context, android.R.color.black) else ContextCompat.getColor(
                binding.root.context, R.color.mixer_tool_panel_items_color);
        binding.bandTemplateTitle.setTextColor(color);
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val binding: EqualizerBandTemplateItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.equalizer_band_template_item, viewGroup, false)
        val viewHolder = ViewHolder(binding)
        viewHolder.binding.root.setOnClickListener{
                _ ->
            if(viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
                return@setOnClickListener
            // Assigning here goes through the setter, so rows refresh before the callback runs.
            selectedItem = items.get(viewHolder.absoluteAdapterPosition);
            bandTemplateSelected(selectedItem)
            notifyItemRangeChanged(0, itemCount)
        }
        return viewHolder
    }

    class ViewHolder(var binding: EqualizerBandTemplateItemBinding) : RecyclerView.ViewHolder(binding.root)
}
