/*
 * Shows one seekbar row per equalizer band with its frequency and gain. Gains live in items, a
 * copy whose key order sets the row order in keys. Dragging only relabels a row; release writes a
 * new full gain map back through items and reports the band and gain via stopProgressChanged.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.EqualizerBandHzItemBinding
import com.solvafen.beatbox.utils.constant.Constants

class EqualizerBandHZItemAdapter : RecyclerView.Adapter<EqualizerBandHZItemAdapter.ViewHolder>() {

    var keys: List<String> = ArrayList()
    var values: MutableMap<String, Int>? = null      // collected on Seekbar.onReleaseListener
    var items: MutableMap<String, Int>? = null       // copied on assignment; keys follow it
        set(obj) {
            // Copying keeps later edits to the passed map off the rows; null leaves items null and
            // keys falls back to the custom preset's band order.
            field = if (obj != null) LinkedHashMap() else null
            field?.putAll(obj ?: LinkedHashMap())
            keys = field?.keys?.toMutableList() ?: Constants.EQUALIZER.CUSTOM.map!!.keys.toList()
            notifyItemRangeChanged(0, itemCount)
        }

    var startProgressChanged: (band: String, value: Int) -> Unit = { _, _ -> }
    var stopProgressChanged: (band: String, value: Int) -> Unit = { _, _ -> }

    /**
     * Row count follows the custom preset's band count, not keys, so keys must hold at least that
     * many bands.
     */
    override fun getItemCount(): Int = Constants.EQUALIZER.CUSTOM.map!!.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
            return
        val item = viewHolder.binding
        item.bandHzValue.text = "${keys.get(viewHolder.absoluteAdapterPosition)}HZ";
        // With items set, every band in keys must have a gain, or the non-null assertion throws.
        item.value.text = if (items == null) "n/a" else "${items!!.get(keys[viewHolder.absoluteAdapterPosition])!!}dB"
        // A gain of -3 dB becomes seekbar progress 9, and with items null the gain is 0 dB,
        // progress 12.
        val progress: Int = items?.get(keys[viewHolder.absoluteAdapterPosition]) ?: 0
        // seekbar progress is the dB value shifted by 12
        item.seekbar.progress = progress + 12;
        val context = item.root.context;
        // Gains matching the NONE preset get no gradient colors.
        if (Constants.EQUALIZER.findByMap(items) == Constants.EQUALIZER.NONE) {
            item.seekbar.setBarProgressStartColor(0)
            item.seekbar.setBarProgressEndColor(0)
            return
        }
        item.seekbar.setBarProgressStartColor(ContextCompat.getColor(context, R.color.equalizer_seek_bar_gradient_start_color))
        item.seekbar.setBarProgressEndColor(ContextCompat.getColor(context, R.color.equalizer_seek_bar_gradient_end_color))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ViewHolder {
        val binding: EqualizerBandHzItemBinding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.context), R.layout.equalizer_band_hz_item, viewGroup, false)
        val viewHolder = ViewHolder(binding)
        // Live drag feedback only: the label shows progress minus 12, e.g. 20 shows 8dB, and items
        // is untouched until release.
        viewHolder.binding.seekbar.setOnProgressChangeListener { progress: Int ->
            viewHolder.binding.value.text =
                "${progress - 12}dB";
        };
        viewHolder.binding.seekbar.setOnPressListener { _: Int -> };
        viewHolder.binding.seekbar.setOnReleaseListener { progress: Int ->
            if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION)
                return@setOnReleaseListener
            // A new map is built per release, starting from current gains or the flat preset when
            // none are set.
            values = LinkedHashMap()
            if (items != null)
                values?.putAll(items ?: LinkedHashMap())
            else
                values?.putAll(Constants.EQUALIZER.FLAT.map!!)
            // apply changes
            values!!.put(keys[viewHolder.absoluteAdapterPosition], progress - 12);
            items = values
            stopProgressChanged(keys[viewHolder.absoluteAdapterPosition], progress - 12);
        };
        return viewHolder
    }

    class ViewHolder(var binding: EqualizerBandHzItemBinding) : RecyclerView.ViewHolder(binding.getRoot())

}
