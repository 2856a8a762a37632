/*
 * Shows a fixed list of feature strings. The item count is the list size, and each row's text view
 * is bound to the string at its position, in list order.
 */
package com.solvafen.beatbox.pagesredesign.subscription

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.databinding.SubscriptionFeatureListItemBinding

/**
 * The subscription screen's list of premium features, one text row per feature.
 */
class FeaturesAdapter(private val features: List<String>) :
    RecyclerView.Adapter<FeaturesAdapter.FeatureViewHolder>() {

    override fun getItemCount() = features.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        // The adapter never changes the list, so positions index straight into it.
        holder.binding.text.text = features[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder =
        FeatureViewHolder(
            SubscriptionFeatureListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    class FeatureViewHolder(val binding: SubscriptionFeatureListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
