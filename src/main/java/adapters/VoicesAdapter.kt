/*
 * Voices come from submitList and the selection is kept as an id, not an object. A new list with a
 * voice of the same id therefore keeps that voice highlighted.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import sources.Voice

/**
 * The text-to-speech voice picker: one chip per voice; a tap selects it and passes it on.
 */
class VoicesAdapter(private val onVoiceSelected: (Voice) -> Unit) :
    RecyclerView.Adapter<VoicesAdapter.ViewHolder>() {

    private var voices: List<Voice> = emptyList()
    private var selectedId: String? = null

    fun submitList(list: List<Voice>) {
        voices = list
        notifyDataSetChanged()
    }

    fun release() {
        // Clears the list without notifying, so the view is not redrawn until the next submit or
        // rebind.
        voices = emptyList()
    }

    override fun getItemCount() = voices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        TextView(parent.context).apply {
            setPadding(24, 12, 24, 12)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voice = voices[position]
        holder.label.text = voice.name
        holder.label.isActivated = voice.id == selectedId
        holder.label.setOnClickListener {
            selectedId = voice.id
            onVoiceSelected(voice)
            // Rebinding all chips clears the old highlight and sets the new one.
            notifyDataSetChanged()
        }
    }

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
