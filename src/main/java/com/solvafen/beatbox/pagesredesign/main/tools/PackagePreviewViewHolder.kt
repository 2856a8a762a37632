package com.solvafen.beatbox.pagesredesign.main.tools

import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.databinding.DpPackageListItemBinding

/**
 * Holder for one ready drum pad kit row: preview image, name and the preview play button.
 */
class PackagePreviewViewHolder(var binding: DpPackageListItemBinding) :
    RecyclerView.ViewHolder(binding.root)
