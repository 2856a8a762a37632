/*
 * Base for the popup list adapters: getView reuses a recycled row or inflates the shared popup
 * item layout, then hands it to the subclass's initView to fill in.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.solvafen.beatbox.R

abstract class BasePopupAdapter<T>(context: Context, objects: List<T>) :
    ArrayAdapter<T>(context, 0, 0, objects) {

    /**
     * Kept so subclasses can index the original list by row position.
     */
    internal val items = objects

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.simple_popup_item, parent, false)
        initView(view, position)
        return view!!
    }

    internal abstract fun initView(convertView: View?, position: Int)

}
