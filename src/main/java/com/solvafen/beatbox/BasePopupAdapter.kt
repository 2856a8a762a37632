/*
 * Base ArrayAdapter for popup lists. getView reuses or inflates the popup row and hands it to the
 * subclass's initView to fill for that position.
 */
package com.solvafen.beatbox

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter

abstract class BasePopupAdapter<T>(context: Context,
                                   objects: List<T>) : ArrayAdapter<T>(context, 0, 0, objects)  {

    private val items: List<T> = objects

    internal fun getItems(): List<T> {
        return items
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup) : View {
        var view = convertView
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.simple_popup_item, parent, false)
        }

        initView(view!!, position)
        return view
    }

    internal abstract fun initView(convertView: View, position: Int)
}
