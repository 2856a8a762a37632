package com.solvafen.beatbox.pagesredesign.export.imagevideo

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Long-press drag of the slide previews; each step of a drag is reported to the action listener
 * as adapter positions. The add-slide row does not move. No swipe.
 */
class SimpleItemTouchHelperCallback : ItemTouchHelper.Callback() {

    interface ActionListener {
        fun onItemMove(from: Int, to: Int)
    }

    private var actionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener?) {
        this.actionListener = actionListener
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder is ExportVideoSlidesPreviewAdapter.AddSlideImageViewHolder) return 0
        return makeMovementFlags(ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT or ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        actionListener?.onItemMove(viewHolder.absoluteAdapterPosition, target.absoluteAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
