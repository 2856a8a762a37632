/*
 * Lets the user pick device images folder by folder and returns the chosen image URIs to the host
 * through a callback. The fragment is a thin view layer over an activity-scoped
 * ImageChooserViewModel: a folder dropdown, an image grid and a reorderable strip of selected
 * previews all read from and write to that shared view model through LiveData observers. Setup
 * runs in onActivityCreated after onCreateView has inflated the binding, because every init method
 * touches `binding`. A banner ad is added below the content unless the user is premium.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.FragmentVideoBackgroundChooserBinding
import com.solvafen.beatbox.extentions.grantStoragePermission
import com.solvafen.beatbox.model.local.image.DeviceImage
import com.solvafen.beatbox.pagesredesign.adapter.DeviceFolderChooserAdapter
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.CommonUtils

class ImageChooserFragment : Fragment(), BackPressFragment, View.OnClickListener {

    companion object {
        const val TAG = "ImageChooserFragment"
        const val EXTRA_IS_ADD_MORE = "isAddMore"
    }

    /**
     * Scoped to the activity, so the selection and folder list are shared with any other fragment
     * of the same activity.
     */
    private val viewModel: ImageChooserViewModel by activityViewModels()
    private var imagesAdapter = DeviceImagesAdapter()
    private var selectedImagesAdapter = DeviceSelectedImagesAdapter()

    private lateinit var binding: FragmentVideoBackgroundChooserBinding

    /**
     * Set by the host; receives the selected image URIs when the done button is pressed, and
     * nothing happens if it is left null.
     */
    var doneClick: ((ArrayList<Uri>) -> Unit)? = null

    private fun initFolderChooser() {
        // Without read permission, nothing is observed and no folders load; the chooser is only
        // set up once onActivityResult calls this method again.
        if (CommonUtils.hasReadVImageStoragePermission(requireActivity())) {
            binding.folderChooser.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->
                    val folder = viewModel.folders[position]
                    binding.folderChooser.setText(folder.folderName)
                    binding.folderChooser.setSelectedItem(folder)
                    viewModel.setSelectedFolder(folder)
                }

            // The observer is registered before updateFolders so that the emitted list is caught;
            // the first folder becomes the default selection, and the view model then loads that
            // folder's images.
            viewModel.foldersLiveData.observe(viewLifecycleOwner) {
                binding.folderChooser.setText(it[0].folderName)
                binding.folderChooser.setSelectedItem(it[0])
                binding.folderChooser.setAdapter(
                    DeviceFolderChooserAdapter(
                        requireActivity(),
                        it
                    )
                )
                viewModel.setSelectedFolder(it[0])
            }

            viewModel.updateFolders()

        } else {
            activity?.let { it.grantStoragePermission() }
        }
    }

    private fun initImagesRecyclerView() {
        val columnCount = resources.getInteger(R.integer.image_chooser_column_count)
        binding.imagesRecyclerView.layoutManager =
            WrapContentGridLayoutManager(activity, columnCount)
        binding.imagesRecyclerView.adapter = imagesAdapter

        // Adds the decoration only once so bottom offsets are not stacked if this setup runs again
        // on the same RecyclerView.
        if (binding.imagesRecyclerView.itemDecorationCount == 0) {
            binding.imagesRecyclerView.addItemDecoration(GridViewDecoration())
        }

        imagesAdapter.onItemClick = {
            viewModel.itemClick(it)
        }

        // The adapter asks the view model for each cell's selected state instead of keeping its
        // own copy.
        imagesAdapter.isItemSelected = {
            viewModel.isImageSelected(it)
        }

        viewModel.imagesLiveData.observe(viewLifecycleOwner) {
            it?.let { items -> imagesAdapter.items = items }
        }
    }

    private fun initSelectedItemPreviews() {
        binding.selectedImagesRecyclerView.layoutManager =
            WrapContentLinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        binding.selectedImagesRecyclerView.adapter = selectedImagesAdapter

        selectedImagesAdapter.removeClick = {
            viewModel.unSelectImage(it)
        }

        // The listener is attached after the helper; drag moves pass through it to reorder the
        // view model's list.
        val callback = ImageChooserSimpleItemTouchHelperCallback()
        val touchHelper = ItemTouchHelper(callback)
        touchHelper.attachToRecyclerView(binding.selectedImagesRecyclerView)
        callback.setActionListener(object : ImageChooserSimpleItemTouchHelperCallback.ActionListener {
            override fun onItemMove(fromPosition: Int, toPosition: Int) {
                // The view model is reordered first, then the adapter is told about the move, so
                // the drag animation matches the new order.
                viewModel.swapSelectedImages(fromPosition, toPosition)
                selectedImagesAdapter.notifyItemMoved(fromPosition, toPosition)
            }
        })

        viewModel.selectedImagesLiveData.observe(viewLifecycleOwner) {
            binding.selectedImagesContainer.visibility =
                if (it.isEmpty()) View.GONE else View.VISIBLE
            // Done is only offered while at least one image is selected.
            binding.doneBtn.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
            selectedImagesAdapter.items = it as MutableList<DeviceImage>
            // Every grid cell is redrawn because any selection change can alter the selected
            // marker of items anywhere in the grid.
            imagesAdapter.notifyItemRangeChanged(0, imagesAdapter.itemCount)
        }
    }

    private fun setupObservers() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initImagesRecyclerView()
        initSelectedItemPreviews()
        binding.closeBtn.setOnClickListener(this)
        binding.doneBtn.setOnClickListener(this)
        initFolderChooser()
        setupObservers()
        adView = AdView(requireActivity())
        // Keeps the ad's child views from taking focus.
        adView?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView?.adUnitId = getString(R.string.banner_ad)
        binding.adViewContainer.addView(adView)
        loadAd()
    }

    var adView: AdView? = null

    override fun onDestroyView() {
        // The ad is destroyed and dropped together with the view, since it lives inside the view
        // hierarchy.
        adView?.destroy()
        adView = null
        super.onDestroyView()
    }

    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            // The container's visibility follows the load result: hidden on failure, shown on
            // success.
            adView?.adListener = object : AdListener() {
                override fun onAdFailedToLoad(err: LoadAdError) {
                    super.onAdFailedToLoad(err)
                    binding.adViewContainer.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    binding.adViewContainer.visibility = View.VISIBLE
                }
            }
            adView?.setAdSize(
                AdMobManager.getAdSizeWidth(
                    requireActivity().windowManager,
                    requireActivity(),
                    resources.displayMetrics.widthPixels
                )
            )
            // A request is only built while the ad view exists, so a null adView skips loading
            // entirely.
            val adRequest: AdRequest? = adView?.let { AdMobManager.getAdRequest() }
            adRequest?.let { adView?.loadAd(it) }
        } else {
            binding.adViewContainer.visibility = View.GONE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result carrying request code 5001 retries the folder chooser setup.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 5001) {
                initFolderChooser()
            }
        }
    }

    /**
     * Returning false leaves back handling to the caller.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onClick(v: View?) {
        // Ids without an explicit listener in this class arrive here through `binding.clicks`.
        when (v?.id) {
            R.id.close_btn -> {
                requireActivity().finish()
            }
            R.id.done_btn -> {
                doneClick?.invoke(viewModel.getSelectedImagesUris())
            }
            R.id.folder_chooser_container -> {
                binding.folderChooser.showPopup()
            }
            R.id.remove_all_selections_icon, R.id.remove_all_selections_text -> {
                viewModel.clearSelections()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVideoBackgroundChooserBinding.inflate(inflater, container, false)
        // Passes this fragment to the layout as its click handler, which is how folder chooser and
        // clear-all ids reach onClick.
        binding.clicks = this
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // On every resume with folders loaded, the selection goes back to the first folder.
        if (!viewModel.folders.isNullOrEmpty()) {
            val folder = viewModel.folders[0]
            binding.folderChooser.setText(folder.folderName)
            binding.folderChooser.setSelectedItem(folder)
            viewModel.setSelectedFolder(folder)
        }
    }

    // Adds a bottom margin to the items of the last grid row
    private inner class GridViewDecoration : RecyclerView.ItemDecoration() {

        /**
         * Both values are read once from the fragment's resources when the decoration is built,
         * which is why this is an inner class.
         */
        var lastItemBottomMargin = resources.getDimensionPixelSize(R.dimen.images_last_item_bottom_margin)
        var columnCount = resources.getInteger(R.integer.image_chooser_column_count)

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            // Row count is the ceiling of itemCount / columnCount; with 7 items and 3 columns, 7 /
            // 3 = 2 plus the remainder row gives 3.
            var rows = parent.adapter!!.itemCount / columnCount
            rows = if (parent.adapter!!.itemCount % columnCount > 0) rows + 1 else rows
            // The 1-based row of the item by the same ceiling; position 6 gives 7 / 3 = 2 with
            // remainder 1, so row 3, while position 5 gives 6 / 3 = 2 with no remainder, so row 2.
            val row = (itemPosition+1) / columnCount
            val elementRow = if ((itemPosition+1) % columnCount > 0) row + 1 else row

            // Only items in the final row get the bottom margin; in the 7-item example only
            // position 6 qualifies.
            if (elementRow == rows) {
                outRect.set(0, 0, 0, lastItemBottomMargin)
            }
        }
    }
}
