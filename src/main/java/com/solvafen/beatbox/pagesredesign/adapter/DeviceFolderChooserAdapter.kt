/*
 * Fills popup rows with device folder names, using the base adapter's recycled or freshly inflated
 * row and the folder at the given position.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context
import android.view.View
import android.widget.TextView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.video.DeviceFolder

class DeviceFolderChooserAdapter(context: Context, objects: List<DeviceFolder>) :
    BasePopupAdapter<DeviceFolder>(context, objects) {

    override fun initView(convertView: View?, position: Int) {
        val textView: TextView? = convertView?.findViewById(R.id.popup_item_text);
        items.get(position).also {
            textView?.setText(it.folderName)
        }
    }
}
