/*
 * Shows a RecyclerView whose first row is a fixed button for starting a new mixer project,
 * followed by the inherited projectList shifted down by one position. getItemViewType returns the
 * header type for position 0 and the project's type id for every other row, and onCreateViewHolder
 * uses that type to choose which binding to inflate. Clicks are passed to the newMixerProjectClick
 * and projectClick callbacks, which callers can replace after construction. Binding a project row
 * sets its name and a fixed image, and for mixer and old drum pad record projects it also sets a
 * duration read from the project's metadata JSON.
 */
package com.solvafen.beatbox.pagesredesign.main.projects

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.NewMixerProjectPackageItemBinding
import com.solvafen.beatbox.databinding.ProjectToolItemBinding
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.project.Project
import com.solvafen.beatbox.pagesredesign.main.ProjectType
import com.solvafen.beatbox.utils.common.FileUtils

class ProjectsToolsAdapter(private val context: Context) :
    ProjectsAdapter<RecyclerView.ViewHolder>(context) {

    companion object{
        const val TYPE_NEW_MIXER_PROJECT = 5
        const val TYPE_PROJECT = 1
    }
    var newMixerProjectClick :() -> Unit = {}

    override fun getItemCount(): Int {
        // Adds one row for the header, so an empty list still gives a count of 1.
        return super.getItemCount() +1
    }

    // Position 0 holds the "new mixer project" item, projects follow shifted by one
    override fun getItemViewType(position: Int): Int {
        if(position == 0) return TYPE_NEW_MIXER_PROJECT
        return if (position - 1 in 0 until projectList.size) projectList[position-1].projectType!!.typeId else ProjectType.UNKNOWN.typeId
    }


     var projectClick = fun(_: Project) {}



    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, adapterPosition: Int) {
        val position = viewHolder.absoluteAdapterPosition
        // The header has nothing to bind because its click handler is set when its holder is
        // created.
        if(getItemViewType(position) == TYPE_NEW_MIXER_PROJECT){return}
        // Subtracting 1 turns the adapter position into a list index, so adapter position 1 maps
        // to projectList[0].
        val project = projectList[position-1]
        val holder = viewHolder as ProjectToolItemViewHolder
        val binding = holder.binding
        val projectTypeId = getItemViewType(position)
        binding.projectType = project.projectType
        if (projectTypeId == ProjectType.MIXER_PROJECT.typeId || projectTypeId == ProjectType.DRUM_PAD_RECORD_PROJECT_OLD.typeId) {
            // The cast lets the next line read metaDataFile.
            project as EditorProject

            // The stored duration is in milliseconds, so 95000 is shown as 95 seconds. If the file
            // read returns null, the duration text is left as it was.
            FileUtils.readJSONFromFile(project.metaDataFile!!)?.let { json ->
                holder.binding.duration.text = durationText(json.getInt("duration") / 1000)
            }
        }
        binding.image.setImageResource(R.drawable.mixer_project)
        binding.moreBtn.visibility = View.GONE
        binding.projectName.text = project.name
    }

    override
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == TYPE_NEW_MIXER_PROJECT) {
            val binding = NewMixerProjectPackageItemBinding.inflate(
                LayoutInflater.from(context), parent,false
            )
            val holder =  NewMixerProjectItemViewHolder(binding)
            holder.binding.mixerToolBtn.setOnClickListener { newMixerProjectClick() }
            return holder
        }
        val binding = ProjectToolItemBinding.inflate(
            LayoutInflater.from(context), parent,false
        )
        val holder =  ProjectToolItemViewHolder(binding)
        val listener = View.OnClickListener { v ->
            val position = holder.absoluteAdapterPosition
            // Clicks on a holder that has no current adapter position are ignored.
            if (position == RecyclerView.NO_POSITION) {
                return@OnClickListener
            }
            when (v.id) {
                R.id.project_preview -> {
                    // A click is ignored if it comes within 1000 ms of the last accepted one. For
                    // example, after a click accepted at time t, a click at t+800 is dropped and
                    // one at t+1200 goes through. lastClickTime is updated only when a click is
                    // accepted.
                    if(System.currentTimeMillis() - lastClickTime <= 1_000) return@OnClickListener

                  projectClick(projectList[position-1])
                    lastClickTime = System.currentTimeMillis()
                }
                R.id.more_btn -> {
                    // Passes the list index, not the adapter position.
                    showPopup(holder.binding.moreBtn, position-1)
                }
                R.id.play_stop_btn -> {
                }
            }
        }
        holder.binding.projectPreview.setOnClickListener(listener)
        holder.binding.moreBtn.setOnClickListener(listener)
        return holder
    }

    class ProjectToolItemViewHolder(var binding: ProjectToolItemBinding) : RecyclerView.ViewHolder(binding.root)

    class NewMixerProjectItemViewHolder(var binding: NewMixerProjectPackageItemBinding) : RecyclerView.ViewHolder(binding.root)
}
