/*
 * Shows each tool's icon and title, and reports a tapped tool's toolName through toolClick,
 * accepting at most one click per second.
 */
package com.solvafen.beatbox.pagesredesign.main.tools

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.databinding.ToolsItemBinding
import com.solvafen.beatbox.pagesredesign.editor.Tool

class ToolsAdapter(
   var tools: List<Tool> = ArrayList()
) : RecyclerView.Adapter<ToolsAdapter.ToolItemViewHolder>() {
    /**
     * The default does nothing, so clicks before a callback is assigned have no effect.
     */
    var toolClick: (String) -> Unit = {}
    var lastClickTime = 0L

    override fun getItemCount() = tools.size

    override fun onBindViewHolder(holder: ToolItemViewHolder, position: Int) {
        if (holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        // Uses the holder's current position, and skips holders that are being removed.
        val toolIndex = holder.absoluteAdapterPosition
        val tool = tools[toolIndex]
        holder.binding.quickToolImage.setImageResource(tool.iconResId)
        holder.binding.quickToolName.text = holder.itemView.context.getString(tool.displayTitleRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolItemViewHolder {
        val binding = ToolsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val viewHolder = ToolItemViewHolder(binding)
        viewHolder.binding.quickToolBtn.setOnClickListener {
            // lastClickTime changes only on an accepted click. For example, if a click is accepted
            // at t, a tap at t+400 ms is dropped and a tap at t+1200 ms is accepted.
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            // A click on a holder with no position is ignored and does not restart the one-second
            // window.
            if (viewHolder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                lastClickTime = System.currentTimeMillis()
                toolClick.invoke(tools[viewHolder.absoluteAdapterPosition].toolName)
            }
        }
        return viewHolder
    }

    class ToolItemViewHolder(var binding: ToolsItemBinding) : RecyclerView.ViewHolder(binding.root)
}
