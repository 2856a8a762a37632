/*
 * Shows the transcripts held by RecordingsRepository in a RecyclerView, with each row built in
 * code as a horizontal LinearLayout holding a stretching text view and two buttons. The adapter
 * reads the repository once, when it is created. After a save or a delete, the caller must assign
 * a new list to items and notify the adapter. A click on copy or delete passes the bound
 * transcript to the matching callback, and the adapter itself never removes files.
 */
package com.solvafen.beatbox.pagesredesign.tools.stt

import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The saved transcripts: each row shows the text, with copy and delete.
 */
class RecordingsAdapter(
    private val repository: RecordingsRepository,
    private val onCopy: (RecordingsRepository.Transcript) -> Unit,
    private val onDelete: (RecordingsRepository.Transcript) -> Unit,
) : RecyclerView.Adapter<RecordingsAdapter.ViewHolder>() {

    /**
     * Filled once at construction; later repository changes show only after this is reassigned.
     */
    var items: List<RecordingsRepository.Transcript> = repository.list()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(row)
    }

    /**
     * The click listeners are set again on every bind, so a recycled row always passes its current
     * item, not the first one it showed.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.text.text = item.text
        holder.copy.setOnClickListener { onCopy(item) }
        holder.delete.setOnClickListener { onDelete(item) }
    }

    class ViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val text = TextView(row.context)
        val copy = Button(row.context).apply { text = "Copy" }
        val delete = Button(row.context).apply { text = "Delete" }

        init {
            // A width of 0 with weight 1 lets the text take all the width the two buttons leave.
            row.addView(text, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(copy)
            row.addView(delete)
        }
    }
}
