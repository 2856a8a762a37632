/*
 * Fills popup rows with audio format titles; the base adapter inflates or recycles each row view
 * and calls initView with the row's position.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.media.AudioFormat

class AudioFormatsSpinnerAdapter(context: Context, objects: List<AudioFormat>) :
    BasePopupAdapter<AudioFormat>(context, objects) {

    override fun initView(convertView: View?, position: Int) {
        val textView: TextView? = convertView?.findViewById(R.id.popup_item_text);
        items.get(position).also {
            textView?.setText(it.title)
        }

    }
}
