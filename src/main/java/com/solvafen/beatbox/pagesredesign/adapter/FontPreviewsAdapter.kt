/*
 * Shows font file names as previews, each row drawn in its own typeface loaded from the assets
 * folder "Fonts/", with a mask over the row at selectedFontPos. Assigning fontNames redraws every
 * row. A tap stores the tapped position in selectedFontPos and passes the loaded typeface and
 * position to onFontChosen. The tap does not notify the adapter, so the mask reflects
 * selectedFontPos only on the next bind.
 */
package com.solvafen.beatbox.pagesredesign.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.R

class FontPreviewsAdapter : RecyclerView.Adapter<FontPreviewViewHolder>() {

    /**
     * The setter calls notifyDataSetChanged, so assigning a new list is all that is needed to
     * refresh the rows.
     */
    internal var fontNames: List<String> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * -1 matches no row, so no mask shows until a font is tapped or a position is set.
     */
    var selectedFontPos = -1

    var onFontChosen:(Typeface, Int) -> Unit = { _, _ ->

    }

    override fun getItemCount(): Int = fontNames.size


    override fun onBindViewHolder(holder: FontPreviewViewHolder, position: Int) {
        // Uses the holder's current adapter position, not the position argument, and leaves the
        // row unbound when it is NO_POSITION.
        val pos = holder.absoluteAdapterPosition

        if (pos != RecyclerView.NO_POSITION) {
            // A new Typeface is loaded on every bind; for example, the name "a.ttf" resolves to
            // the asset path Fonts/a.ttf.
            holder.fontPreview.typeface =  Typeface.createFromAsset(
                holder.itemView.context.assets,
                "Fonts/${fontNames[pos]}")
            holder.selectedMask.visibility = if (selectedFontPos == pos) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontPreviewViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.font_preview_item, parent, false)
        val viewHolder = FontPreviewViewHolder(view)

        viewHolder.itemView.setOnClickListener {
            val pos = viewHolder.absoluteAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                // The elvis operator falls back to Typeface.DEFAULT when the load yields null.
                val font = Typeface.createFromAsset(
                    viewHolder.itemView.context.assets,
                    "Fonts/${fontNames[pos]}")?: Typeface.DEFAULT
                selectedFontPos = pos
                onFontChosen.invoke(font, pos)
            }
        }
        return viewHolder
    }
}
