/*
 * Shows effects in a RecyclerView and hands all behaviour to lambda properties that the owner
 * assigns. On each bind, a row shows the effect's title text and activates its button when
 * hasApplied returns true for that effect. A tap on a row calls effectClicked with the effect at
 * the holder's current position. The adapter reads items by position and never changes the list.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.EffectItemBinding
import com.solvafen.beatbox.utils.constant.Constants.EFFECT

class EffectsAdapter(private val items: List<EFFECT>, var context: Context) : RecyclerView.Adapter<EffectsAdapter.ViewHolder>() {

    /**
     * The defaults return false or do nothing, so rows show as inactive and taps have no effect
     * until the owner replaces these lambdas.
     */
    var hasApplied: EFFECT.() -> Boolean = { false }
    var isEnabled: EFFECT.() -> Boolean = { false }
    var valueChanged: (Boolean, EFFECT) -> Unit = { _, _ -> }
    var applyEffects: () -> Unit = {}
    var effectClicked: EFFECT.() -> Unit = {}

    override fun getItemCount() = items.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.absoluteAdapterPosition.apply {
            // The item is looked up by the holder's absolute position, not by the position
            // parameter, and a holder that reports NO_POSITION is left unbound.
            if (this == RecyclerView.NO_POSITION) return
            val binding = viewHolder.binding
            val card = items[this]
            binding.effectName.setText(card.titleResId)
            // The activated state is worked out again only when the row is rebound, so a change in
            // the applied state needs a notify call before it shows.
            binding.effectButton.isActivated = card.hasApplied()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.effect_item, viewGroup, false) as EffectItemBinding
        val holder = ViewHolder(binding)
        // The listener is set once for each holder and reads the position when the tap happens, so
        // a recycled holder reports the effect it shows now; a tap that gets NO_POSITION is
        // dropped.
        holder.binding.root.setOnClickListener {
            holder.absoluteAdapterPosition.apply {
                if (this == RecyclerView.NO_POSITION) return@setOnClickListener
                effectClicked.invoke(items[this])
            }
        }
        return holder
    }

    class ViewHolder(var binding: EffectItemBinding) : RecyclerView.ViewHolder(binding.root)
}
