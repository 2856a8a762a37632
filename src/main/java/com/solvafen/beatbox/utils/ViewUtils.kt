/*
 * Builds hint cards from string, drawable and dimension resource IDs and appends them to the end
 * of a container. Each card is inflated with the container as parent, so its layout attributes are
 * resolved, but it is not attached at that point. Then it is added with full width, content height
 * and the shared top margin.
 */
package com.solvafen.beatbox.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ImageHintContainerBinding
import com.solvafen.beatbox.databinding.TextHintContainerBinding

object ViewUtils {
    fun addHintTextView(container: ViewGroup, titleId: Int, subtitleId: Int) {
        // Passing false for attachToParent lets addView below attach the card with its own params.
        val hint = TextHintContainerBinding.inflate(
            LayoutInflater.from(container.context),
            container,
            false
        )
        hint.title.setText(titleId)
        hint.subtitle.setText(subtitleId)
        val params = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT,
        )
        // hint_margin_top is converted to pixels for the device's density, so consecutive cards
        // are spaced apart.
        params.topMargin = container.context.resources.getDimensionPixelSize(R.dimen.hint_margin_top)
        container.addView(hint.root, params)
    }
    fun addImageHintView(container:ViewGroup,titleId: Int, subtitleId: Int, imageId: Int,widthResId:Int){
        val hint= ImageHintContainerBinding.inflate(LayoutInflater.from(container.context),container,false)
        hint.title.setText(titleId)
        hint.subtitle.setText(subtitleId)
        hint.image.setImageResource(imageId)
        // Only the image width comes from the given dimension resource. Its height stays as set in
        // the inflated layout.
        hint.image.layoutParams.width=container.context.resources.getDimensionPixelSize(widthResId)
        val params = LinearLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT,
        )
        params.topMargin = container.context.resources.getDimensionPixelSize(R.dimen.hint_margin_top)
        container.addView(hint.root, params)

    }
}
