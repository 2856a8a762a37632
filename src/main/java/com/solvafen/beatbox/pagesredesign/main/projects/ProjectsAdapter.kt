/*
 * Shared base for the project adapters. It holds the project list, the click Listener and a tap
 * timestamp that subclasses read and write. It supplies the item count, a view type taken from
 * each project's type, a minutes:seconds formatter and the copy/rename/remove popup. A caller sets
 * the list and the listener; subclasses then bind rows from projectList and report the tapped row
 * index through Listener.
 */
package com.solvafen.beatbox.pagesredesign.main.projects

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ProjectGridItemBinding
import com.solvafen.beatbox.model.local.project.Project
import com.solvafen.beatbox.pagesredesign.main.ProjectType

abstract class ProjectsAdapter<E: RecyclerView.ViewHolder>(private val context: Context) :
    RecyclerView.Adapter<E>() {

    private var contextualMenu: PopupMenu? = null
    internal var listener: Listener? = null

    /**
     * Time in milliseconds of the last accepted open tap. Subclasses compare against it to drop
     * taps within one second, and one value covers every row of an adapter.
     */
    protected var lastClickTime = 0L

    internal var projectList: List<Project> = ArrayList()

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Only swaps the reference; nothing here tells RecyclerView that the data changed.
     */
    fun setProjectList(projectList: List<Project>) {
        this.projectList = projectList
    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds with no hour part. For example,
     * 125 gives 2 and 5, so "02:05", and 3725 gives "62:05".
     */
    internal fun durationText(durationSec: Int): String {
        val mins = durationSec / 60
        val secs = durationSec % 60
        val minsString = if (mins < 10) "0$mins" else "$mins"
        val secsString = if (secs < 10) ":0$secs" else ":$secs"
        return minsString + secsString
    }

    override fun getItemCount(): Int {
        return projectList.size
    }

    /**
     * Uses the project's type id as the view type. projectType must be non-null or the !! throws,
     * and a position outside 0 until itemCount falls back to UNKNOWN.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position in 0 until itemCount) {
            projectList[position].projectType!!.typeId
        } else {
            ProjectType.UNKNOWN.typeId
        }
    }

    fun onBindViewHolder() {

    }

    /**
     * Builds a new PopupMenu anchored on the tapped view each time. The row index is fixed when
     * the menu opens and is passed unchanged to the matching Listener call. Returning true marks
     * every menu click as handled, including ids not matched here.
     */
    internal fun showPopup(anchor: View, adapterPosition: Int) {
        contextualMenu = PopupMenu(context, anchor)
        contextualMenu?.menuInflater?.inflate(R.menu.project_more_menu, contextualMenu?.menu)
        contextualMenu?.setOnMenuItemClickListener {
            when (it?.itemId) {
                R.id.copy -> listener?.onProjectCopyClicked(adapterPosition)
                R.id.rename -> listener?.onProjectEditNameClicked(adapterPosition)
                R.id.remove -> listener?.onProjectDeleteClicked(adapterPosition)
            }

            true
        }


        contextualMenu?.show()
    }


    interface Listener {
        fun onProjectClicked(projectIndex: Int)

        fun onProjectPlayClick(projectIndex: Int)

        fun onProjectEditNameClicked(projectIndex: Int)

        fun onProjectCopyClicked(projectIndex: Int)

        fun onProjectDeleteClicked(projectIndex: Int)

        fun onCreateProjectZip(projectIndex: Int)
    }

    class ProjectViewHolder(var binding: ProjectGridItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
