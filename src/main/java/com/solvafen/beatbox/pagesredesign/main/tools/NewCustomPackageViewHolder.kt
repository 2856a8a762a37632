/*
 * Holds the binding of the leading "new custom drum pad" row.
 */
package com.solvafen.beatbox.pagesredesign.main.tools

import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.databinding.NewCustomDpPackageItemBinding

class NewCustomPackageViewHolder(var binding: NewCustomDpPackageItemBinding) :
    RecyclerView.ViewHolder(binding.root)
