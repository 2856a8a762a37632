/*
 * Builds each row in code from a horizontal LinearLayout, a play button, a weighted name and three
 * action buttons. One MediaPlayer serves the whole list, and playingPath marks the row that shows
 * the stop symbol. Every play toggle, completion or failure rebinds all rows with
 * notifyDataSetChanged so only that row shows it. The owner should call release when the list goes
 * away, because the player lives outside any row.
 */
package adapters

import android.media.MediaPlayer
import android.os.Environment
import android.view.Gravity
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.utils.common.copyAudioToExternal
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import kotlinx.coroutines.launch
import stems.StemItem

/**
 * Lists audio files (separated stems, generated speech, effects or music). Each row plays or stops
 * its file and offers the actions that are set: save (when callback is set: copies the file to
 * Music/ZazaAudios and passes the saved path on), share and export. A locked adapter shows its rows
 * without actions; a lenient one also lists items whose file is missing.
 */
class StemAdapter(
    private val isLocked: Boolean,
    private val lenient: Boolean,
    private val callback: ((String) -> Unit)?,
    private val onShare: ((StemItem) -> Unit)? = null,
    private val onExport: ((StemItem) -> Unit)? = null
) : RecyclerView.Adapter<StemAdapter.ViewHolder>() {

    private var items: List<StemItem> = emptyList()
    private var player: MediaPlayer? = null
    private var playingPath: String? = null

    fun submitList(list: List<StemItem>) {
        // The file check runs only at submit time, so a file deleted later still shows until the
        // next submitList.
        items = if (lenient) list else list.filter { File(it.absolutePath).exists() }
        notifyDataSetChanged()
    }

    /**
     * Resets playback without rebinding; togglePlay and the completion listener notify afterwards.
     */
    fun release() {
        player?.release()
        player = null
        playingPath = null
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return ViewHolder(row)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.play.text = if (playingPath == item.absolutePath) "■" else "▶"
        // A locked adapter disables every button, play included, while still showing the rows.
        listOf(holder.play, holder.save, holder.share, holder.export).forEach { it.isEnabled = !isLocked }
        holder.save.visibility = if (callback != null) TextView.VISIBLE else TextView.GONE
        holder.share.visibility = if (onShare != null) TextView.VISIBLE else TextView.GONE
        holder.export.visibility = if (onExport != null) TextView.VISIBLE else TextView.GONE
        holder.play.setOnClickListener { togglePlay(item) }
        holder.share.setOnClickListener { onShare?.invoke(item) }
        holder.export.setOnClickListener { onExport?.invoke(item) }
        holder.save.setOnClickListener {
            val file = File(item.absolutePath)
            // The save tap does nothing unless the row's context is a LifecycleOwner, since the
            // copy runs in its lifecycleScope.
            val owner = holder.itemView.context as? LifecycleOwner ?: return@setOnClickListener
            owner.lifecycleScope.launch {
                copyAudioToExternal(
                    holder.itemView.context, file, file.name, "Music/ZazaAudios",
                    AudioUtils.getDurationWithMetaRetreiver(file),
                    AudioFormat.getFormatFromExt(file.extension) ?: AudioFormat.WAV
                ) { _, path -> owner.lifecycleScope.launch { callback?.invoke(path) } }
            }
        }
    }

    private fun togglePlay(item: StemItem) {
        // Tapping the playing row only stops it. Tapping another row stops the old player first,
        // so at most one file plays.
        val wasPlaying = playingPath == item.absolutePath
        release()
        if (!wasPlaying) {
            try {
                player = MediaPlayer()
                player?.apply {
                    setDataSource(item.absolutePath)
                    setOnCompletionListener { release(); notifyDataSetChanged() }
                    prepare()
                    start()
                }
                // playingPath is set only after prepare and start succeed, so a failed file never
                // shows the stop symbol.
                playingPath = item.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
                release()
            }
        }
        notifyDataSetChanged()
    }

    class ViewHolder(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val play = Button(row.context)
        val name = TextView(row.context)
        val save = Button(row.context).apply { text = "Save" }
        val share = Button(row.context).apply { text = "Share" }
        val export = Button(row.context).apply { text = "Export" }

        init {
            row.addView(play)
            // Width 0 with weight 1 gives the name all space the buttons leave.
            row.addView(name, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(save)
            row.addView(share)
            row.addView(export)
        }
    }
}
