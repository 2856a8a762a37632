/*
 * Displays a fixed list of PremiumFeatures as rows, each with an icon and a title set from the
 * item's resource ids. The list is given once in the constructor and never replaced, so the row
 * count stays constant.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.subscription.PremiumFeatures

class PremiumFeatureAdapter(private val items: List<PremiumFeatures>) : RecyclerView.Adapter<PremiumFeatureAdapter.FeatureViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FeatureViewHolder, position: Int) {
        val item = items[position]

        holder.iconView.setImageResource(item.iconRes)
        holder.titleView.setText(item.nameRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.premium_feature_item, parent, false)
        return FeatureViewHolder(view)
    }

    /**
     * Looks up the icon and title views once per created row, so binding only sets their contents.
     */
    class FeatureViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val iconView: ImageView = view.findViewById(R.id.icon)
        val titleView: TextView = view.findViewById(R.id.title)
    }
}
