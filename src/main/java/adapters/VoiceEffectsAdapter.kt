/*
 * Offers every VoiceChangeTypes entry in declaration order, one centered TextView cell each.
 * selected holds an enum value, so the highlight stays correct across rebinds. setSelected serves
 * both taps and callers that preselect a voice.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerToolSheetFragment.VoiceChangeTypes

/**
 * The voice FX tool's presets, the mixer's voice changes: one cell per voice; the selected one is
 * activated and a tap passes the voice on.
 */
class VoiceEffectsAdapter(private val onVoiceSelected: (VoiceChangeTypes) -> Unit) :
    RecyclerView.Adapter<VoiceEffectsAdapter.ViewHolder>() {

    private val voices = VoiceChangeTypes.entries
    private var selected: VoiceChangeTypes? = null

    fun setSelected(voice: VoiceChangeTypes) {
        selected = voice
        notifyDataSetChanged()
    }

    override fun getItemCount() = voices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        TextView(parent.context).apply {
            gravity = Gravity.CENTER
            setPadding(16, 24, 16, 24)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val voice = voices[position]
        // Only the first letter is uppercased: an alias "robot" shows as "Robot".
        holder.label.text = voice.alias.replaceFirstChar { it.uppercase() }
        holder.label.isActivated = voice == selected
        holder.label.setOnClickListener {
            // The highlight moves before the callback runs, so the listener sees the list already
            // updated.
            setSelected(voice)
            onVoiceSelected(voice)
        }
    }

    class ViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)
}
