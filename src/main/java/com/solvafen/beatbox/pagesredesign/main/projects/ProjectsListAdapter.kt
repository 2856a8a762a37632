/*
 * Binds projects as list rows, filling each one from projectList and sending taps through the base
 * class's Listener and popup. Each row names its project type and puts English labels before its
 * duration, date and size. Editor-based types read a duration from their metadata file, while
 * custom drum packages show their button count, and the image depends on the type. The preview
 * opens the project after a one-second debounce, and the more button opens the copy, rename and
 * remove menu.
 */
package com.solvafen.beatbox.pagesredesign.main.projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ProjectListItemBinding
import com.solvafen.beatbox.model.local.project.DrumCustomPackage
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.utils.common.DateUtils
import com.solvafen.beatbox.utils.common.FileUtils
import java.util.Date

class ProjectsListAdapter(private val context: Context) : ProjectsAdapter<ProjectsListAdapter.ProjectListItemViewHolder>(context) {

    /**
     * Reads the project and its type by the holder's absoluteAdapterPosition, not by the position
     * argument.
     */
    override fun onBindViewHolder(holder: ProjectListItemViewHolder, position: Int) {
        val adapterPosition = holder.absoluteAdapterPosition

        val project = projectList[adapterPosition]
        val binding = holder.binding
        val projectType = getItemViewType(adapterPosition)

        binding.projectType = project.projectType
        // typeNameResId is resolved through the row's own context, and a project without a type
        // throws here.
        binding.projectTypePreview.text =
            binding.root.context.getString(project.projectType!!.typeNameResId)

        // Mixer and old drum-pad projects share one image. Both are cast to EditorProject, and
        // their millisecond duration becomes whole seconds: 61000 shows "Duration: 01:01". When no
        // metadata is read, the duration text stays as it was.
        if (projectType == ProjectType.MIXER_PROJECT.typeId || projectType == ProjectType.DRUM_PAD_RECORD_PROJECT_OLD.typeId) {
            val editorProject = project as EditorProject
            val metaData = FileUtils.readJSONFromFile(editorProject.metaDataFile!!)
            val duration = metaData?.getInt("duration")
            duration?.let {
                val durationSec = it / 1000
                holder.binding.duration.text = "Duration: ${durationText(durationSec)}"
            }

            binding.image.setImageResource(R.drawable.gold_item_5)
        } else if (projectType == ProjectType.CUSTOM_DRUM_PACKAGE.typeId) {
            // Custom packages put their button count in the duration view through a format string.
            val customPackage = project as DrumCustomPackage
            holder.binding.duration.text = context.getString(R.string.drum_buttons_count, customPackage.buttonsCount())
            binding.image.setImageResource(R.drawable.gold_item_1)
        } else if (projectType == ProjectType.DRUM_PAD_RECORD_MIXER_PROJECT.typeId) {
            val editorProject = project as EditorProject
            val metaData = FileUtils.readJSONFromFile(editorProject.metaDataFile!!)
            val duration = metaData?.getInt("duration")
            duration?.let {
                val durationSec = it / 1000
                holder.binding.duration.text = "Duration: ${durationText(durationSec)}"
            }

            binding.image.setImageResource(R.drawable.gold_item_3)
        }

        // Each bind reads the root directory's last-modified time and size from disk.
        binding.date.text = "Last update: ${DateUtils.stringFromDate(
            Date(project.rootDirectory.lastModified()),
            DateUtils.getFullDateFormat()
        )}"

        binding.projectSize.text = "Size: ${FileUtils.getFileSize(project.rootDirectory)}"

        binding.projectName.text = project.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProjectListItemViewHolder {
        val binding: ProjectListItemBinding =
            ProjectListItemBinding.inflate(LayoutInflater.from(context), parent, false)

        val holder = ProjectListItemViewHolder(binding)

        // Handles only the preview and the more button. It uses the holder's position at tap time
        // and does nothing when the holder has no position or no Listener is set.
        val listener = View.OnClickListener {

            val index = holder.absoluteAdapterPosition
            if (index != RecyclerView.NO_POSITION && listener != null) {
                when (it.id) {
                    // Shares the adapter-wide timestamp, so a second preview tap on any row within
                    // 1000 ms of an accepted one is ignored. The timestamp updates only on an
                    // accepted tap.
                    R.id.project_preview -> if (System.currentTimeMillis() - lastClickTime > 1000) {
                        listener!!.onProjectClicked(index)
                        lastClickTime = System.currentTimeMillis()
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

    class ProjectListItemViewHolder(var binding: ProjectListItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
