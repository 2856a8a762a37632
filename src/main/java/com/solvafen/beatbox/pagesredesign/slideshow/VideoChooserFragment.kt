/*
 * Lets the user pick a video from device storage: a folder dropdown sets the selected folder on a
 * view model shared across the activity, and that view model's video list fills a grid whose item
 * taps hand an Intent to onVideoItemChosen. Without read permission, only the empty state is
 * shown, and tapping it asks for permission. A successful result for request code 5001 then
 * rebuilds the folder chooser. onCreateView must create the binding before onActivityCreated wires
 * the grid and then the folders.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FragmentVideoChooserBinding
import com.solvafen.beatbox.extentions.grantStoragePermission
import com.solvafen.beatbox.pagesredesign.adapter.DeviceFolderChooserAdapter
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

/**
 * Is also the click handler the layout calls through binding.clicks.
 */
class VideoChooserFragment : Fragment(), BackPressFragment, View.OnClickListener {


    /**
     * Set in onCreateView, so every method that touches the binding must run after it.
     */
    private lateinit var binding: FragmentVideoChooserBinding
    /**
     * Created once per fragment instance, so it outlives view recreation, and the videos observer
     * only swaps its items.
     */
    private val videosAdapter = DeviceVideosAdapter()
    /**
     * Defaults to a no-op until the host assigns it, and receives an Intent carrying the tapped
     * item under "extra.selected.video".
     */
    var onVideoItemChosen: (Intent) -> Unit = { }
    /**
     * Scoped to the activity, so the folder and video state is shared with other fragments of the
     * same activity.
     */
    private val viewModel: VideoChooserViewModel by activityViewModels()

    private fun initFolderChooser() {
        val hasReadStoragePermission = CommonUtils.hasReadVideoStoragePermission(requireActivity())
        if (hasReadStoragePermission) {
            binding.noPermission = false
            // The clicked position indexes viewModel.folders, so that list must be in the same
            // order as the dropdown adapter's list.
            binding.folderChooser.onItemClickListener =
                AdapterView.OnItemClickListener { adapterView, view, i, l ->
                    val folder = viewModel.folders[i]
                    binding.folderChooser.text = folder.folderName
                    binding.folderChooser.selectedItem = folder
                    viewModel.setSelectedFolder(folder)
                }
            // Each new folder list rebuilds the adapter and selects its first folder.
            viewModel.foldersLiveData.observe(viewLifecycleOwner) {
                binding.folderChooser.text = it[0].folderName
                binding.folderChooser.selectedItem = it[0]
                binding.folderChooser.setAdapter(DeviceFolderChooserAdapter(requireActivity(), it))
                viewModel.setSelectedFolder(it[0])
            }
            // Called after the observer is registered so that the loaded folders reach it.
            viewModel.updateFolders()
        } else {
            binding.noPermission = true
        }

    }

    private fun initImagesRecyclerView() {
        val resources = resources
        // Comes from an integer resource, so it can vary by configuration; GridViewDecoration
        // reads the same value.
        val columnCount = resources.getInteger(R.integer.video_chooser_column_count)
        binding.videosRecyclerView.layoutManager =
            WrapContentGridLayoutManager(activity, columnCount)
        binding.videosRecyclerView.adapter = videosAdapter
        // Adds the decoration only when none is attached, so repeated calls do not stack bottom
        // margins.
        if (binding.videosRecyclerView.itemDecorationCount == 0) {
            binding.videosRecyclerView.addItemDecoration(GridViewDecoration())
        }

        videosAdapter.onItemClick = {
            AnalyticsHelper.getInstance(requireActivity())
                .sendEvent("event_video_choose_item_click", null)
            val intent = Intent()
            intent.putExtra("extra.selected.video", it)
            onVideoItemChosen(intent)
        }

        // Null lists are ignored, and an empty list switches on the empty state.
        viewModel.videosLiveData.observe(viewLifecycleOwner) { it ->
            it?.let {
                videosAdapter.items = it
                setIsEmpty(it.isEmpty())
            }
        }
    }

    private fun setupObservers() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initImagesRecyclerView()
        initFolderChooser()
        setupObservers()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            initFolderChooser()
        }
    }

    /**
     * Always returns false, so this fragment never consumes the back press.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // Dispatches by view id; clicks on any other view do nothing.
        if (v?.id == R.id.folder_chooser_container)
            binding.folderChooser.showPopup()
        else if (v?.id == R.id.empty_state_container)
            requireActivity().grantStoragePermission()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoChooserBinding.inflate(inflater, container, false)

        binding.clicks = this

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Each resume selects the first folder again, replacing any earlier choice.
        if (viewModel.folders.isNotEmpty()) {
            val folder = viewModel.folders[0]
            binding.folderChooser.text = folder.folderName
            binding.folderChooser.selectedItem = folder
            viewModel.setSelectedFolder(folder)
        }
    }


     fun setIsEmpty(isEmpty: Boolean) {
        binding.isEmpty = isEmpty

        // Hidden whenever this method runs, whether or not the list is empty; the safe call skips
        // it when the view is absent.
        val emptyListNativeTemplate =
             binding.emptyStatePanel.emptyListNativeTemplate
        emptyListNativeTemplate?.visibility = View.GONE

    }

     fun stopPlay() {
        videosAdapter.findAndStopPlayingAudio()
    }

    // Adds a bottom margin to the items of the last grid row.
    private inner class GridViewDecoration : RecyclerView.ItemDecoration() {
        /**
         * Both values are read when the decoration is built, which needs the fragment attached to
         * a context.
         */
        var lastItemBottomMargin = resources
            .getDimensionPixelSize(R.dimen.videos_last_item_bottom_margin)
        var columnCount = resources.getInteger(R.integer.video_chooser_column_count)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Rounds up, e.g. 7 items in 3 columns gives 2 + 1 = 3 rows.
            val rowsCount: Int =
                parent.adapter!!.itemCount / columnCount + if (parent.adapter!!.itemCount % columnCount > 0) 1 else 0
            // 1-based row of this position, e.g. position 6 gives 7 / 3 + 1 = 3 and position 5
            // gives 6 / 3 + 0 = 2.
            val row: Int = (position + 1) / columnCount + if ((position + 1) % columnCount > 0) 1 else 0
            if (row == rowsCount) {
                // Sets left, top and right to 0 and bottom to the margin for every item in the
                // last row.
                outRect[0, 0, 0] = lastItemBottomMargin
            }

        }
    }

    companion object {
        const val TAG = "ImageChooserFragment"
        const val EXTRA_IS_ADD_MORE = "isAddMore"
    }

}
