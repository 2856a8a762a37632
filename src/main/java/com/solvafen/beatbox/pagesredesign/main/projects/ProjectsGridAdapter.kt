/*
 * Binds projects as grid cells. onCreateViewHolder inflates a cell and wires its preview and more
 * buttons, and onBindViewHolder fills the cell from projectList. Editor-based types read their
 * metadata file to show a duration, and custom drum packages show their button count. Every cell
 * also gets the root directory's last-modified date, its size and the project name. Preview taps
 * reach the Listener after a one-second debounce kept in the base class, while the more button
 * opens the base popup.
 */
package com.solvafen.beatbox.pagesredesign.main.projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ProjectGridItemBinding
import com.solvafen.beatbox.model.local.project.DrumCustomPackage
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.utils.common.DateUtils
import com.solvafen.beatbox.utils.common.FileUtils
import java.util.Date

class ProjectsGridAdapter(private val context: Context) : ProjectsAdapter<ProjectsGridAdapter.ProjectGridItemViewHolder>(context) {

    private fun computeItemSize(): Int {
        val screenWidth = context.resources.displayMetrics.widthPixels
        val margin = context.resources.getDimensionPixelSize(R.dimen.projects_recycler_view_margin) * 2
        val itemMargin = context.resources.getDimensionPixelSize(R.dimen.projects_item_margin)
        val columnsCount = context.resources.getInteger(R.integer.drafts_column_count)
        val availableWidth = screenWidth - margin - itemMargin * columnsCount
        return availableWidth / columnsCount
    }

    /**
     * Looks up the project and its type by the holder's absoluteAdapterPosition rather than by the
     * position argument.
     */
    override fun onBindViewHolder(holder: ProjectGridItemViewHolder, position: Int) {
        val adapterPosition = holder.absoluteAdapterPosition

        val project = projectList[adapterPosition]
        val binding = holder.binding
        val projectType = getItemViewType(adapterPosition)

        binding.projectType = project.projectType

        // These three types are cast to EditorProject, so their objects must be of that class. The
        // stored duration is in milliseconds and is cut to whole seconds: 125900 becomes 125 and
        // shows "02:05". When no metadata is read, the duration view keeps its previous text.
        if (projectType == ProjectType.DRUM_PAD_RECORD_PROJECT_OLD.typeId || projectType == ProjectType.DRUM_PAD_RECORD_MIXER_PROJECT.typeId || projectType == ProjectType.MIXER_PROJECT.typeId) {
            val editorProject = project as EditorProject
            val metaData = FileUtils.readJSONFromFile(editorProject.metaDataFile!!)
            val duration = metaData?.getInt("duration")
            duration?.let {
                val durationSec = it / 1000
                holder.binding.duration.text = durationText(durationSec)
            }

            binding.image.setImageResource(R.drawable.gold_item_5)
        } else if (projectType == ProjectType.CUSTOM_DRUM_PACKAGE.typeId) {
            val customPackage = project as DrumCustomPackage
            holder.binding.duration.text = context.getString(R.string.drum_buttons_count, customPackage.buttonsCount())
            binding.image.setImageResource(R.drawable.gold_item_1)
        }

        // Date and size are read from the project's root directory on every bind, so both reflect
        // the files at that moment.
        binding.date.text = DateUtils.stringFromDate(
            Date(project.rootDirectory.lastModified()),
            DateUtils.getFullDateFormat()
        )

        binding.projectSize.text = FileUtils.getFileSize(project.rootDirectory)

        binding.projectName.text = project.name
        // Requests a new layout pass for the preview once the cell's fields are set.
        binding.projectPreview.requestLayout()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectGridItemViewHolder {
        val binding: ProjectGridItemBinding =
            ProjectGridItemBinding.inflate(LayoutInflater.from(context), parent, false)

        val holder = ProjectGridItemViewHolder(binding)

        // One handler serves both wired views and switches on the view id. It reads the holder's
        // position at tap time and ignores the tap when the holder has no position or the adapter
        // has no Listener.
        val listener = View.OnClickListener {

            val index = holder.absoluteAdapterPosition
            if (index != RecyclerView.NO_POSITION && listener != null) {
                when (it.id) {
                    // The debounce spans all cells. After a tap accepted at 5000 ms, a tap at 5800
                    // is dropped and one at 6100 passes, since 1100 exceeds 1000. The timestamp
                    // moves only when a tap is accepted.
                    R.id.project_preview -> if (System.currentTimeMillis() - lastClickTime > 1000) {
                        listener!!.onProjectClicked(index)
                        lastClickTime = System.currentTimeMillis()
                    }

                    R.id.play_stop_btn -> {
                    }

                    R.id.more_btn -> {
                        showPopup(holder.binding.moreBtn, index)
                    }
                }
            }
        }
        holder.binding.projectPreview.setOnClickListener(listener)
        holder.binding.moreBtn.setOnClickListener(listener)

        return holder
    }

    class ProjectGridItemViewHolder(var binding: ProjectGridItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
