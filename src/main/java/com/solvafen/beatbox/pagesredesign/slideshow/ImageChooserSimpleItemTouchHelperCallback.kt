/*
 * Lets the user reorder images by dragging them in any direction. The movement flags allow all
 * four drag directions and no swipe. Each time the dragged row crosses another, onMove reports
 * both adapter positions to the listener set through setActionListener.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press drag of the selected images; each step of a drag is reported to the action listener
 * as adapter positions. No swipe.
 */
class ImageChooserSimpleItemTouchHelperCallback : ItemTouchHelper.Callback() {

    interface ActionListener {
        fun onItemMove(fromPosition: Int, toPosition: Int)
    }

    private var actionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // Returning true tells ItemTouchHelper that the move took place, so the listener has to
        // reorder its data and notify the adapter to match.
        actionListener?.onItemMove(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
