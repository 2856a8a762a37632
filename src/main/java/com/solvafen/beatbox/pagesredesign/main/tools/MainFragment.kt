/*
 * Builds the home screen from one binding and a MainViewModel shared with the activity.
 * onViewCreated wires the tools grid, the projects grid and a kits grid built in code. After that,
 * each onResume re-reads the premium state and reloads projects from storage. Clicks either open
 * other screens for a result, which onActivityResult mostly turns into a refresh, or go through
 * DrumUtils and ProjectCreator with callbacks. The projects field mirrors the projects adapter, so
 * the project actions look up their adapter index there. Background work runs through
 * SimpleExecutor, and its UI part is dropped once the view is gone.
 */
package com.solvafen.beatbox.pagesredesign.main.tools

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.ActionCallback
import com.solvafen.beatbox.databinding.MainFragmentBinding
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.model.local.project.DrumCustomPackage
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.model.local.project.Project
import com.solvafen.beatbox.model.remote.firebase.drumpad.DrumPadPackage
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivityNew
import com.solvafen.beatbox.pagesredesign.dialog.SetNameDialog
import com.solvafen.beatbox.pagesredesign.drumpad.DrumPadActivity
import com.solvafen.beatbox.pagesredesign.drumpad.DrumUtils
import com.solvafen.beatbox.pagesredesign.drumpad.custom.CustomDrumPadFragment
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.pagesredesign.editor.ToolNextAction
import com.solvafen.beatbox.pagesredesign.main.MainActivity
import com.solvafen.beatbox.pagesredesign.main.MainContentFragment
import com.solvafen.beatbox.pagesredesign.main.MainViewModel
import com.solvafen.beatbox.pagesredesign.main.projects.ProjectsAdapter
import com.solvafen.beatbox.pagesredesign.main.projects.ProjectsGridAdapter
import com.solvafen.beatbox.pagesredesign.recorder.RecorderActivity
import com.solvafen.beatbox.pagesredesign.tools.cutter.AudioCutterActivity
import com.solvafen.beatbox.pagesredesign.tools.speed.AudioSpeedActivity
import com.solvafen.beatbox.pagesredesign.tools.volume.AudioVolumeActivity
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import java.io.File

/**
 * The home screen's content: the quick tools grid, the new mixer / new custom drum pad buttons,
 * and two tabs, the user's projects and the ready drum pad kits. MainActivity sets progressHelper
 * and drawerClick before adding it and forwards its results, ad state and back presses.
 */
class MainFragment : MainContentFragment(), View.OnClickListener, ProjectsAdapter.Listener,
    OnItemClickListener {

    /**
     * Which projects loadProjectsByType returns.
     */
    enum class NeedShowType { DRUM_PACKAGE, MIXER, ALL }

    /**
     * Request codes share one when in onActivityResult with the chooser's openFor.requestCode
     * values, so any new code here must differ from all of them.
     */
    companion object {
        private const val TAB_PROJECTS = 0
        private const val TAB_DRUM_PACKAGES = 1
        private const val REQUEST_CODE_OPEN_MIXER = 2
        private const val REQUEST_CODE_OPEN_CUSTOM_DRUM = 5
        private const val REQUEST_CODE_OPEN_PACKAGE_DRUM = 7
        private const val REQUEST_CODE_GRANT_STORAGE = 5001
        private const val REQUEST_CODE_SUBSCRIPTION = 8001

        // The tools of the grid, in their order. Mixer and custom drum pad have their own buttons.
        private val QUICK_TOOLS = listOf(
            Tool.CUT, Tool.TEMPO, Tool.VOLUME, Tool.CONVERTER, Tool.SIMPLE_RECORDER,
            Tool.QUICK_MUSIC_ON_IMAGE
        )

        fun newInstance() = MainFragment()
    }

    /**
     * Set by the host; while it is null, every progress call in this fragment is skipped by the
     * safe calls.
     */
    var progressHelper: ProgressHelper? = null

    /**
     * Opens the navigation drawer; the host sets it.
     */
    var drawerClick: () -> Unit = {}

    private var binding: MainFragmentBinding? = null
    /**
     * Obtained from the activity, so the host and this fragment share one MainViewModel, including
     * the subscription event posted in onClick.
     */
    private var mainViewModel: MainViewModel? = null

    private val toolsAdapter = ToolsAdapter(QUICK_TOOLS)
    private var projectsAdapter: ProjectsGridAdapter? = null
    private var drumPackagesAdapter: DrumPadReadyPackagesAdapter? = null
    /**
     * Holds the same list as the projects adapter and is replaced together with it in refresh.
     * Click callbacks get an adapter index and look it up here with getOrNull, so an index past
     * the end is ignored.
     */
    private var projects: List<Project> = ArrayList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Premium state and the first tab are set before the view is returned, so the first bind
        // already shows the projects tab; TAB_PROJECTS matches the first tab added in
        // onViewCreated.
        val binding = MainFragmentBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.clicks = this
        binding.isPremiumUser = SubscriptionConstants.isPremiumUser
        binding.selectedTab = TAB_PROJECTS
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        mainViewModel = MainActivity.obtainViewModel(requireActivity())

        binding.toolsRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.toolsRecyclerView.adapter = toolsAdapter
        // The adapter reports a tool id, which Tool.toolById turns back into a Tool for openTool.
        toolsAdapter.toolClick = { toolName -> openTool(Tool.toolById(toolName)) }

        binding.mixerToolBtn.setOnClickListener { openNewMixerProject() }
        binding.drumToolBtn.setOnClickListener { onNewDrumPadClick() }

        projectsAdapter = ProjectsGridAdapter(requireContext()).apply { setListener(this@MainFragment) }
        binding.projectsRecyclerView.layoutManager =
            GridLayoutManager(requireContext(), resources.getInteger(R.integer.drafts_column_count))
        binding.projectsRecyclerView.adapter = projectsAdapter

        // The kits list fills the second tab's container.
        drumPackagesAdapter = DrumPadReadyPackagesAdapter(requireActivity()).apply { listener = this@MainFragment }
        // The kits list is built in code with two columns and added to the container at full size.
        val drumPackagesRecyclerView = RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            adapter = drumPackagesAdapter
        }
        binding.exportsTabContainer.addView(
            drumPackagesRecyclerView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        // Observed with viewLifecycleOwner, so the observer ends with the view. Each update
        // replaces the whole list and rebinds every row.
        mainViewModel?.getDrumPackagesLiveData()?.observe(viewLifecycleOwner) { packages ->
            drumPackagesAdapter?.drumPadPackagePreviews = packages
            drumPackagesAdapter?.notifyDataSetChanged()
        }
        // The fetched kits reach the list through the local table, observed above.
        mainViewModel?.fetchDrumPackages(object : ActionCallback<Unit> {
            override fun onSuccess(result: Unit?) {}
        })

        // Tabs are added in the order of TAB_PROJECTS and TAB_DRUM_PACKAGES, so tab.position can
        // be stored as selectedTab directly.
        binding.localTabs.addTab(binding.localTabs.newTab().setText(R.string.projects))
        binding.localTabs.addTab(binding.localTabs.newTab().setText(R.string.drum_pad))
        binding.localTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Any kit preview that is playing is stopped before the visible list changes.
                drumPackagesAdapter?.findAndStopPlayingAudio()
                binding.selectedTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // Free space is checked once per view creation, not on each resume.
        checkForLowMemory()
    }

    override fun onResume() {
        super.onResume()
        // Each return to this screen, for example from the mixer or the subscription screen,
        // re-reads the premium state and reloads projects from storage.
        invalidate()
        refresh()
    }

    override fun onPause() {
        super.onPause()
        // Stops a kit preview so it does not keep playing while the screen is hidden.
        drumPackagesAdapter?.findAndStopPlayingAudio()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is cleared, pending refresh results and other binding checks see null
        // and skip their UI work.
        binding = null
    }

    private fun checkForLowMemory() {
        val availableInternalMemorySize = FileUtils.getAvailableInternalMemorySize()
        // Below 1,000,000,000 free bytes the warning line is shown, as in the audio chooser.
        binding?.lowMemoryErrorText?.visibility = if (availableInternalMemorySize < 1000000000) {
            binding?.lowMemoryErrorText?.text =
                getString(R.string.low_memory, FileUtils.formatSize(availableInternalMemorySize))
            View.VISIBLE
        } else View.GONE
    }

    /**
     * Reloads all projects off the main thread and shows them newest first.
     */
    override fun refresh() {
        // The application context is taken so the background load holds no reference to the
        // activity; with no context at all the refresh is skipped.
        val context = context?.applicationContext ?: return
        SimpleExecutor.getInstance().lunchOnBackground {
            val loadedProjects = FileContentHelper.loadProjectsByType(context, NeedShowType.ALL).orEmpty()
            SimpleExecutor.getInstance().lunchOnUI {
                // The view may be gone when loading ends; then the result is dropped and projects
                // keeps its old value.
                val binding = binding ?: return@lunchOnUI
                // projects and the adapter list are set together, so indexes from adapter clicks
                // match this list.
                projects = loadedProjects
                projectsAdapter?.setProjectList(loadedProjects)
                projectsAdapter?.notifyDataSetChanged()
                binding.isEmpty = loadedProjects.isEmpty()
                // Only EditorProject entries are counted. This count and isEmpty feed the layout
                // bindings.
                binding.mixerProjectCount = loadedProjects.count { it is EditorProject }
            }
        }
    }

    /**
     * Re-reads the premium state, which hides the subscription button for premium users.
     */
    override fun invalidate() {
        binding?.isPremiumUser = SubscriptionConstants.isPremiumUser
    }

    /**
     * adLess is true when no banner is shown, so the placeholder that keeps the lists clear of the
     * banner is not needed.
     */
    override fun adLoaded(adLess: Boolean) {
        binding?.bottomPlaceholder?.visibility = if (adLess) View.GONE else View.VISIBLE
    }

    /**
     * Never consumes the press; a playing kit preview is stopped.
     */
    override fun onBackPressed(): Boolean {
        drumPackagesAdapter?.findAndStopPlayingAudio()
        return false
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.drawer_btn -> drawerClick()
            R.id.contact_for_problem -> CommonUtils.openGmail(requireActivity())
            // The subscription screen is not opened here; a one-shot event is posted on the shared
            // view model for the host to act on.
            R.id.open_subscription_button -> mainViewModel?.openSubscriptionLiveData?.value = BaseEvent(true)
        }
    }

    private fun openTool(tool: Tool) {
        // Tools without a branch fall into else and do nothing. MIXER, SONG_MAKER and CUSTOM_DRUM
        // lead to the same actions as the two buttons.
        when (tool) {
            Tool.CUT -> openAudioChooser(AudioChooserActivity.AudioChooserOpenFor.CUT)
            Tool.TEMPO -> openAudioChooser(AudioChooserActivity.AudioChooserOpenFor.TEMPO)
            Tool.VOLUME -> openAudioChooser(AudioChooserActivity.AudioChooserOpenFor.VOLUME)
            Tool.CONVERTER -> openAudioChooser(AudioChooserActivity.AudioChooserOpenFor.CONVERTER)
            Tool.QUICK_MUSIC_ON_IMAGE -> openAudioChooser(AudioChooserActivity.AudioChooserOpenFor.MUSIC_ON_PHOTO)
            Tool.SIMPLE_RECORDER -> {
                // The recorder needs no chosen audio, so it opens directly and not for a result.
                AnalyticsHelper.getInstance(requireActivity()).sendOpenToolEvent(AnalyticsHelper.PARAM_OPEN_TOOL_RECORDER)
                startActivity(Intent(requireActivity(), RecorderActivity::class.java))
            }
            Tool.MIXER, Tool.SONG_MAKER -> openNewMixerProject()
            Tool.CUSTOM_DRUM -> onNewDrumPadClick()
            else -> {}
        }
    }

    /**
     * The converter and music on photo continue inside the chooser; cut, tempo and volume come
     * back here with the chosen path.
     */
    private fun openAudioChooser(openFor: AudioChooserActivity.AudioChooserOpenFor) {
        // onActivityResult picks the tool from the openFor it reads back from the result data, not
        // from the request code.
        val intent = Intent(requireActivity(), AudioChooserActivityNew::class.java).apply {
            putExtra(AudioChooserActivityNew.EXTRA_OPEN_FOR, openFor)
            putExtra(AudioChooserActivityNew.EXTRA_SHOW_RECORD, true)
            putExtra(AudioChooserActivityNew.EXTRA_DEFAULT_PAGE, 0)
        }
        startActivityForResult(intent, openFor.requestCode)
    }

    /**
     * The audio is wrapped in a temporary one-track project, which the tool edits and exports.
     */
    private fun openToolWithAudio(path: String, openFor: AudioChooserActivity.AudioChooserOpenFor) {
        // CUT maps to the cutter and TEMPO to the speed screen; VOLUME and any other value go to
        // the volume screen. Only CUT, TEMPO and VOLUME arrive here from onActivityResult.
        val toolActivity = when (openFor) {
            AudioChooserActivity.AudioChooserOpenFor.CUT -> AudioCutterActivity::class.java
            AudioChooserActivity.AudioChooserOpenFor.TEMPO -> AudioSpeedActivity::class.java
            else -> AudioVolumeActivity::class.java
        }
        // Progress is shown before the conversion starts; the step callback changes its text once
        // the track is being added.
        progressHelper?.showProgress(getString(R.string.converting_to_wav))
        ProjectCreator.createTempMixerProjectFromAudio(
            requireActivity(),
            File(path),
            null,
            { progressHelper?.showProgress(getString(R.string.adding_track), true) }
        ) { project ->
            progressHelper?.hideProgress()
            // Progress is hidden first in every case. If the fragment has left its activity while
            // the project was being built, nothing is opened.
            val activity = activity ?: return@createTempMixerProjectFromAudio
            if (project == null) {
                Toast.makeText(activity, R.string.fail_to_open, Toast.LENGTH_LONG).show()
            } else {
                AnalyticsHelper.getInstance(activity).sendOpenToolEvent(openFor.analyticsName)
                val intent = Intent(activity, toolActivity)
                // The tool receives the project object itself under "project" and gets
                // NEXT_ACTION_EXPORT as its next action.
                intent.putExtra("project", project)
                intent.putExtra("extra.next.action", ToolNextAction.NEXT_ACTION_EXPORT)
                startActivity(intent)
            }
        }
    }

    private fun openNewMixerProject() {
        AnalyticsHelper.getInstance(requireActivity()).sendOpenToolEvent(AnalyticsHelper.PARAM_OPEN_TOOL_MIXER)
        // Started for a result so that returning from the mixer reloads the projects in
        // onActivityResult.
        startActivityForResult(Intent(requireActivity(), AudioMixerActivity::class.java), REQUEST_CODE_OPEN_MIXER)
    }

    override fun onNewDrumPadClick() {
        DrumUtils.openNewCustomDrum(requireActivity())
    }

    /**
     * A downloaded kit opens at once; otherwise its details are fetched and it is downloaded
     * first, with the progress shown.
     */
    override fun openDrumPackage(packageDir: File?, preview: DrumPackage?) {
        if (packageDir == null || preview == null) return
        // The activity is captured once, so the async callbacks below use it instead of
        // requireActivity, which would throw after the fragment detaches.
        val activity = requireActivity()
        val meta = File(packageDir, "packageMeta.json")
        // A packageMeta.json in the directory marks a kit that is already downloaded. If that file
        // cannot be read, nothing opens and no download starts.
        if (meta.exists()) {
            FileUtils.readJSONFromFile(meta)?.let {
                DrumUtils.openDrumPackageFromSdCard(activity, it, packageDir, preview)
            }
            return
        }
        // Only a kit that is not on disk needs the network, so this check comes after the local
        // case.
        if (!CommonUtils.checkInternetConnection(activity)) {
            Toast.makeText(activity, R.string.no_internet_title, Toast.LENGTH_LONG).show()
            return
        }
        progressHelper?.showProgress(getString(R.string.downloading_package))
        mainViewModel?.fetchDrumPackage(preview.id, object : ActionCallback<DrumPadPackage> {
            override fun onSuccess(result: DrumPadPackage?) {
                // A null package takes the same failure path as a failed fetch: the progress is
                // hidden and a server error toast is shown.
                if (result == null) {
                    onFail(null)
                    return
                }
                DrumUtils.downloadPackage(activity, preview, result, object : DrumUtils.OnDrumPackageDownloadListener {
                    // When the download starts, the progress is shown again with the true flag and
                    // max as its range; onProgress passes each value on unchanged.
                    override fun onStarted(max: Int) {
                        progressHelper?.showProgress(activity.getString(R.string.downloading_package), true)
                        progressHelper?.setMax(max.toLong())
                    }

                    override fun onProgress(progressChange: Int) {
                        progressHelper?.setProgress(progressChange.toLong())
                    }

                    override fun preStart(downloadingPackageDir: File) {}

                    override fun onFail(message: String) {
                        // Inside the download listener, onFail is the listener's own method, so
                        // the fragment's failure handling is called explicitly.
                        this@MainFragment.onDrumPackageFail()
                    }

                    override fun onEnded(downloadingPackageDir: File) {
                        // The downloaded directory is opened the same way as a kit already on
                        // disk, by reading its packageMeta.json.
                        progressHelper?.forceHideProgress()
                        FileUtils.readJSONFromFile(File(downloadingPackageDir, "packageMeta.json"))?.let {
                            DrumUtils.openDrumPackageFromSdCard(activity, it, downloadingPackageDir, preview)
                        }
                    }
                })
            }

            override fun onFail(message: String?) {
                onDrumPackageFail()
            }
        })
    }

    private fun onDrumPackageFail() {
        // forceHideProgress is used on every failure and at the end of a download. The toast is
        // skipped once the fragment has no context.
        progressHelper?.forceHideProgress()
        context?.let {
            Toast.makeText(it, R.string.we_have_server_problem, Toast.LENGTH_LONG).show()
        }
    }

    override fun onProjectClicked(projectIndex: Int) {
        val project = projects.getOrNull(projectIndex) ?: return
        // Custom drum pad projects open in the drum pad screen with the project object; all other
        // projects open in the mixer with only their root directory path.
        if (project is DrumCustomPackage) {
            AnalyticsHelper.getInstance(requireActivity()).sendOpenToolEvent(AnalyticsHelper.PARAM_OPEN_TOOL_CUSTOM_DRUM_PAD)
            val intent = Intent(requireActivity(), DrumPadActivity::class.java)
            intent.putExtra("extra.drum.mode", DrumPadActivity.Mode.CUSTOM)
            intent.putExtra(CustomDrumPadFragment.EXTRA_CUSTOM_DRUM_PROJECT, project)
            // Started from the activity, so the result reaches the activity rather than this
            // fragment's onActivityResult.
            requireActivity().startActivityForResult(intent, REQUEST_CODE_OPEN_CUSTOM_DRUM)
        } else {
            AnalyticsHelper.getInstance(requireActivity()).sendEvent("open_project_from_main")
            val intent = Intent(requireActivity(), AudioMixerActivity::class.java)
            intent.putExtra("project", project.rootDirectoryPath)
            startActivityForResult(intent, REQUEST_CODE_OPEN_MIXER)
        }
    }

    override fun onProjectPlayClick(projectIndex: Int) {
    }

    override fun onProjectEditNameClicked(projectIndex: Int) {
        val project = projects.getOrNull(projectIndex) ?: return
        // The dialog opens with the current name. After a rename, the whole list is reloaded from
        // storage rather than one row updated.
        val dialog = SetNameDialog()
        dialog.arguments = Bundle().apply {
            putBoolean(SetNameDialog.SHOW_DIALOG_TITLE, true)
            putString(SetNameDialog.DIALOG_TITLE, getString(R.string.rename))
            putString(SetNameDialog.CHANGED_NAME, project.name)
        }
        dialog.setOnRenameCallback(object : SetNameDialog.OnRenameCallback {
            override fun onRename(newName: String) {
                project.setName(newName)
                refresh()
            }

            override fun onCancel() {}
        })
        dialog.show(childFragmentManager, SetNameDialog.RENAME_DIALOG)
    }

    /**
     * The copy goes next to the project under the first free "<name>_copy(n)" name.
     */
    override fun onProjectCopyClicked(projectIndex: Int) {
        val project = projects.getOrNull(projectIndex) ?: return
        SimpleExecutor.getInstance().lunchOnBackground {
            val copy = FileUtils.createUniqueFileInDirectory(
                project.rootDirectory.parentFile, project.name + "_copy", null, false, true
            )
            // The whole project directory is copied off the main thread. refresh is then posted to
            // the UI thread, and from there it starts its own background load.
            FileUtils.copyFileOrDirectory(project.rootDirectory, copy)
            SimpleExecutor.getInstance().lunchOnUI { refresh() }
        }
    }

    override fun onProjectDeleteClicked(projectIndex: Int) {
        val project = projects.getOrNull(projectIndex) ?: return
        // Nothing is deleted until the popup's action runs. That action removes the project's
        // whole directory recursively and then reloads the list.
        DialogUtils.showPopupWithAd(
            requireActivity(),
            getString(R.string.delete_question),
            project.name,
            getString(R.string.delete),
            getString(R.string.cancel),
            null,
            {
                FileUtils.deleteDirectoryRecursive(project.rootDirectory)
                refresh()
            }
        )
    }

    /**
     * Project zips are made from the mixer screen; the home list has no such action.
     */
    override fun onCreateProjectZip(projectIndex: Int) {
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            AudioChooserActivity.AudioChooserOpenFor.CUT.requestCode,
            AudioChooserActivity.AudioChooserOpenFor.TEMPO.requestCode,
            AudioChooserActivity.AudioChooserOpenFor.VOLUME.requestCode -> {
                // Cut, tempo and volume results need RESULT_OK, a path and an openFor in the data;
                // a cancelled chooser, or one that returns without a path, does nothing.
                val path = data?.getStringExtra(AudioChooserActivityNew.EXTRA_SELECTED_AUDIO_PATH)
                val openFor = data?.getSerializableExtra(AudioChooserActivityNew.EXTRA_OPEN_FOR)
                        as AudioChooserActivity.AudioChooserOpenFor?
                if (resultCode == Activity.RESULT_OK && path != null && openFor != null) {
                    openToolWithAudio(path, openFor)
                }
            }
            // These codes reload projects whatever the result code; the subscription code only
            // re-reads the premium state.
            REQUEST_CODE_OPEN_MIXER, REQUEST_CODE_OPEN_CUSTOM_DRUM, REQUEST_CODE_OPEN_PACKAGE_DRUM,
            REQUEST_CODE_GRANT_STORAGE -> refresh()
            REQUEST_CODE_SUBSCRIPTION -> invalidate()
        }
    }
}
