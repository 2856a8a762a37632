/*
 * Abstract fragment that lists audio files from device storage in a RecyclerView once read-storage
 * permission is held, and lets the user pick, play, share, sort, rename or remove them.
 * onCreateView inflates the binding and calls the subclass's createViewModel. onViewCreated then
 * reads the arguments, builds the adapter, calls loadAudios and registers two consent launchers.
 * loadAudios connects the adapter's callbacks to the view model, restores the saved sort and asks
 * for a list update. Rename and remove store their target in shared fields before calling the
 * scoped-storage helpers, so finalRenameItem and finalRemoveItem can finish either from the
 * helper's callback or later from a launcher result.
 */
package com.solvafen.beatbox.pagesredesign.chooser.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.BaseBottomSheetAdapter
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FragmentAudiosListBinding
import com.solvafen.beatbox.extentions.grantStoragePermission
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.pagesredesign.adapter.SortByAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity.SortBy
import com.solvafen.beatbox.pagesredesign.chooser.AudioListViewModel
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudiosListAdapter
import com.solvafen.beatbox.pagesredesign.dialog.BottomSheetListChooserFragment
import com.solvafen.beatbox.pagesredesign.dialog.SetNameDialog
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.pagesredesign.main.MainContentFragment
import com.solvafen.beatbox.utils.WrapContentLinearLayoutManager
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DialogUtils
import com.solvafen.beatbox.utils.common.getFileUri
import com.solvafen.beatbox.utils.common.removeItemFromScopedStorage
import com.solvafen.beatbox.utils.common.renameFileInScopedStorage
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import java.io.FileNotFoundException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Subclasses must assign audiosViewModel in createViewModel, because onViewCreated reads the
 * lateinit property straight away and would throw if it were unset.
 */
abstract class AudioListFragment : MainContentFragment(), View.OnClickListener, BackPressFragment {

    lateinit var audiosViewModel: AudioListViewModel
    var binding: FragmentAudiosListBinding? = null
    var audioVerticalListAdapter: AudiosListAdapter? = null

    var bottomMargin = 0
    var showSearchHeader = false
    var showChooseBtn = false
    var enableSwipeToRefresh = false

    /**
     * Defaults to a no-op. It runs when a row with a non-null path is chosen, after playback has
     * been stopped.
     */
    var onAudioItemChosen: (DeviceAudioFile) -> Unit = {}

    /**
     * One shared instance, so the audios callback can remove it before adding it again and the
     * list never gets two copies of the offset.
     */
    private var lastItemDecoration = LastItemDecoration()

    var removeItemIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null
    var renameItemIntentSenderLauncher: ActivityResultLauncher<IntentSenderRequest>? = null

    /**
     * -1 means no pending action. It is set before a storage helper runs because the final*
     * methods may run later, from a launcher result, and read the row from here.
     */
    var actionItemAdapterPosition: Int = -1

    /**
     * Uri of the row being renamed or removed. finalRenameItem force-unwraps it, so it must be set
     * before that method runs.
     */
    var actionItemUri: Uri? = null

    /**
     * Full target file name with the extension already added back.
     */
    var renameNewName: String = ""

    /**
     * Deletes from the database, sends analytics and rechecks the empty state only when the
     * adapter returns a removed item. Removing the last row therefore shows the empty state.
     */
    fun finalRemoveItem() {
        audioVerticalListAdapter?.removeItemAt(actionItemAdapterPosition)?.let  {
            audiosViewModel.removeAudioFromDb(it as DeviceAudioFile)
            AnalyticsHelper.getInstance(requireActivity()).sendEvent("event_remove_audio")
            setIsEmpty(audioVerticalListAdapter?.itemCount == 0)
        }
    }

    /**
     * The selection listener is set on the adapter before the sheet shows it. The sheet is shown
     * on childFragmentManager, so it belongs to this fragment.
     */
    private fun <T> openBottomSheetChooser(adapter: BaseBottomSheetAdapter<T>, itemSelected: (Int) -> Unit) {
        val frag: BottomSheetListChooserFragment<T> = BottomSheetListChooserFragment()
        adapter.itemSelectedListener = itemSelected
        frag.adapter = adapter
        frag.show(childFragmentManager, "BottomSheetListChooserFragment")
    }

    /**
     * Shows the rename dialog with only the base name editable, and builds the full new name once
     * the user confirms.
     */
    private fun showRenameAudioFilePopup(context: Context, deviceAudioFile: DeviceAudioFile?, position: Int) {
        val dialog = SetNameDialog()
        var arguments = dialog.arguments
        if (arguments == null) arguments = Bundle()
        val name = deviceAudioFile?.name ?: ""

        // Splits at the last dot: "my.song.mp3" gives "my.song" for editing and "mp3" as the kept
        // extension, rejoined later as "$newName.$oldNameExt".
        val newName = if (name.contains(".")) {
            name.substring(0, name.lastIndexOf("."))
        } else {
            name
        }

        // No dot gives an empty extension, so "track" renamed to "intro" stays "intro" with no
        // trailing dot.
        var oldNameExt = if (name.contains(".")) {
            name.substring(name.lastIndexOf(".") + 1)
        } else {
            ""
        }
        arguments.putString("changedName", newName)
        arguments.putBoolean("showDialogTitle", true)
        arguments.putString("dialogTitle", context.getString(R.string.rename))
        arguments.putBoolean("dialogTitleCanBeEmpty", true)
        // Assigned only when the dialog had no arguments; otherwise the existing bundle was filled
        // in place above.
        if (dialog.arguments == null) {
            dialog.arguments = arguments
        }
        dialog.setOnRenameCallback(object : SetNameDialog.OnRenameCallback {
            override fun onRename(newName: String) {
                // Written to fields rather than passed along, because finalRenameItem may run
                // later from renameItemIntentSenderLauncher and reads them there.
                actionItemAdapterPosition = position
                // Example: "my.song.mp3" edited to "intro" gives "intro.mp3". A name without a dot
                // is used exactly as typed.
                renameNewName = if (name.contains(".")) "$newName.$oldNameExt" else newName
                getFileUri(requireActivity(), deviceAudioFile?.path ?: "") {
                    actionItemUri = it
                    // If no Uri is found, nothing further happens: no rename is attempted and no
                    // message is shown.
                    if (it != null) {
                        lifecycleScope.launch(Dispatchers.IO) {
                            renameFileInScopedStorage(
                                requireActivity(), it,
                                renameNewName,
                                renameItemIntentSenderLauncher
                            ) {
                                finalRenameItem()
                            }
                        }
                    }
                }
            }

            override fun onCancel() {
            }
        })
        dialog.show(childFragmentManager, "renameDialog")
    }

    /**
     * Renames the adapter row at actionItemAdapterPosition, calls renameFileInScopedStorage again
     * with an empty callback, and stores the returned item in the database with an analytics
     * event. The database step is skipped when the adapter returns null.
     */
    fun finalRenameItem() {
        val newAudioItem = audioVerticalListAdapter?.renameItemAt(actionItemAdapterPosition,  renameNewName)
        lifecycleScope.launch {
            renameFileInScopedStorage(requireActivity(), actionItemUri!!, renameNewName, renameItemIntentSenderLauncher) {

            }
        }
        if (newAudioItem != null) {
            audiosViewModel.insertAudioFileToDb(newAudioItem as DeviceAudioFile)
            AnalyticsHelper
                .getInstance(requireActivity())
                .sendEvent("event_rename_audio")
        }
    }

    /**
     * Empty override; ad load results do not change this list.
     */
    override fun adLoaded(fail: Boolean) {
    }

    /**
     * Handler() binds to the calling thread's looper, and updateList runs 1000 ms later.
     */
    override fun invalidate() {
        Handler().postDelayed({
            audiosViewModel.updateList()
        }, 1000)
    }

    /**
     * Called from onCreateView and must set audiosViewModel.
     */
    abstract fun createViewModel()

    /**
     * Receives the raw list size after each update, or 0 when the list is null.
     */
    abstract fun listUpdated(count: Int)

    /**
     * Each call reassigns every adapter callback and the view model callback. Calling it again
     * therefore replaces the old handlers instead of adding to them. Without an attached activity
     * or read permission, it only sets the no-permission flag.
     */
    fun loadAudios() {
        if (activity != null && CommonUtils.hasReadStoragePermission(
                requireActivity()
            )
        ) {
            binding?.setNoPermission(false)
            audioVerticalListAdapter?.onAudioItemChosen = { audioFile ->
                if (audioFile?.path == null) {
                    Toast.makeText(
                        requireActivity(),
                        R.string.could_not_choose,
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // All three branches stop playback and forward the file, so either listed
                    // error from the first attempt triggers one retry. An error from the retry
                    // propagates, and the recent-list insert is then skipped.
                    try {
                        stopPlay()
                        onAudioItemChosen(audioFile)
                    } catch (e: FileNotFoundException) {
                        stopPlay()
                        onAudioItemChosen(audioFile)
                    } catch (e: NoClassDefFoundError) {
                        stopPlay()
                        onAudioItemChosen(audioFile)
                    }
                    audiosViewModel.insertUsedAudioToRecent(audioFile)
                }
            }

            // After the user confirms, the nested coroutines end on IO, where the position is
            // stored, the Uri is resolved and the scoped-storage removal runs. Its callback or
            // removeItemIntentSenderLauncher then calls finalRemoveItem.
            audioVerticalListAdapter?.onAudioItemRemoveClick = { audiofile, position ->
                val finalPosition = position.toInt()
                DialogUtils.showPopupWithAd(
                    requireActivity(),
                    getString(R.string.remove_question),
                    getString(R.string.remove_audio_popup_message),
                    getString(R.string.yes),
                    getString(R.string.no),
                    null,
                    {
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            launch(Dispatchers.Main) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    // Stored before the Uri lookup so that finalRemoveItem,
                                    // wherever it is triggered from, sees the confirmed row.
                                    actionItemAdapterPosition = finalPosition
                                    getFileUri(requireActivity(), audiofile?.path ?: "") {
                                        actionItemUri = it
                                        lifecycleScope.launch(Dispatchers.IO) {
                                            removeItemFromScopedStorage(
                                                requireActivity(), it,
                                                removeItemIntentSenderLauncher
                                            ) {
                                                finalRemoveItem()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    },
                    null,
                    null
                )
            }

            audioVerticalListAdapter?.onAudioItemRenameClick = { audioFile, position ->
                val finalPosition = position.toInt()
                showRenameAudioFilePopup(requireActivity(), audioFile, finalPosition)
            }

            audioVerticalListAdapter?.onFolderSelected = {
                audiosViewModel.setSelectedFolder(it)
            }

            // The chosen sort is saved by enum name under "sort.by.chooser", the same key that
            // loadAudios reads back below. The choice therefore persists across loads.
            audioVerticalListAdapter?.onSortClick = {
                openBottomSheetChooser(SortByAdapter(requireActivity(), SortBy.SORT_BY_LIST, audiosViewModel.sortBy
                )
                ) { position ->
                    Prefs.putString("sort.by.chooser", SortBy.SORT_BY_LIST[position].name)
                    audiosViewModel.changeSort(SortBy.SORT_BY_LIST[position])
                    AnalyticsHelper
                        .getInstance(requireActivity())
                        .sendEvent("event_change_sort_by")
                }
            }

            audioVerticalListAdapter?.onAudioItemShareClick = {
                getFileUri(requireActivity(), it?.path ?: "") {
                    // The share Intent carries the resolved Uri with read permission granted to
                    // the receiver, and a chooser titled "Share your audio" is started.
                    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "audio/*"
                        shareIntent.putExtra(
                            Intent.EXTRA_STREAM, it
                        )
                        shareIntent.addFlags(
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        )
                        requireActivity().startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Share your audio"
                            )
                        )
                        AnalyticsHelper.getInstance(requireActivity()).sendEvent("event_share_audio")
                    }
                }
            }

            // Force-unwraps the adapter, so this relies on onViewCreated having created it before
            // loadAudios runs.
            audioVerticalListAdapter!!.setMediaPlayerListener(object : AudiosListAdapter.MediaPlayerListener {
                override fun initMediaPlayer(
                    audioPath: String,
                    onCompletionListener: MediaPlayer.OnCompletionListener
                ): MediaPlayer {
                    // The adapter gets its MediaPlayer from the view model instead of creating its
                    // own.
                    return audiosViewModel.initMediaPlayer(audioPath, onCompletionListener)
                }

                override fun getMediaPlayer(): MediaPlayer {
                    return audiosViewModel.mediaPlayer
                }
            })

            binding?.audiosRecyclerView?.layoutManager = WrapContentLinearLayoutManager(activity)
            audioVerticalListAdapter?.showChooseBtn = showChooseBtn
            binding?.audiosRecyclerView?.adapter = audioVerticalListAdapter
            // A null or empty list shows the empty state. A non-null list is converted with
            // buildRealAudioList twice, once for allItems and once for submitList, and the folder
            // state is copied to the adapter between the two.
            audiosViewModel.audiosCallback = { audios ->
                setIsEmpty(audios == null || audios!!.isEmpty())
                if (audios != null) {
                    audioVerticalListAdapter?.allItems = audiosViewModel.buildRealAudioList(audios)
                    // Removing before adding keeps exactly one decoration attached across repeated
                    // updates.
                    binding?.audiosRecyclerView?.removeItemDecoration(lastItemDecoration)
                    binding?.audiosRecyclerView?.addItemDecoration(lastItemDecoration)
                    audioVerticalListAdapter?.folders = audiosViewModel.folders
                    audioVerticalListAdapter?.selectedFolder = audiosViewModel.selectedFolder
                    audioVerticalListAdapter?.submitList(audiosViewModel.buildRealAudioList(audios))
                }
                listUpdated(audios?.size ?: 0)
            }
            // With the search header shown and no folder chosen, the first folder is selected, or
            // a folder named "All" is created when there are no folders.
            if (showSearchHeader && audiosViewModel.selectedFolder == null) {
                val select = if (audiosViewModel.folders.isNotEmpty()) audiosViewModel.folders[0] else audiosViewModel.createFolderByName("All")
                audiosViewModel.setSelectedFolder(select, false)
            }
            // "MODIFIED_TIME" is the default when no sort has been saved yet.
            val savedSortFormat = Prefs.getString("sort.by.chooser", "MODIFIED_TIME")
            audiosViewModel.sortBy = SortBy.toEnumFormat(savedSortFormat)
            // Runs after sortBy is restored, so the first list already uses the saved order.
            audiosViewModel.updateList()
        } else {
            binding?.setNoPermission(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 5001 with RESULT_OK reloads the list; any other result is ignored
        // here.
        if (resultCode == Activity.RESULT_OK && requestCode == 5001) {
            loadAudios()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_audios_list,
            container,
            false
        )
        binding?.let {
            it.clicks = this
        }
        // Must come before onViewCreated, which uses audiosViewModel.
        createViewModel()
        return binding?.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments
        if (args != null) {
            // Missing arguments keep the defaults; getInt returns 0 when the margin key is absent.
            bottomMargin = args.getInt(EXTRA_LAST_ITEM_BOTTOM_MARGIN)
            showSearchHeader = args.getBoolean(EXTRA_SHOW_SEARCH_HEADER, false)
            showChooseBtn = args.getBoolean(EXTRA_SHOW_CHOOSE_BTN, false)
            enableSwipeToRefresh = args.getBoolean(EXTRA_ENABLE_SWIPE_REFRESH, false)
        }
        // Set before loadAudios so the first list build knows whether the header is shown.
        audiosViewModel.showHeader = showSearchHeader
        audioVerticalListAdapter = AudiosListAdapter()
        loadAudios()

        // On RESULT_OK after the system consent screen, the pending removal finishes. Any other
        // result leaves the list and database unchanged.
        removeItemIntentSenderLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finalRemoveItem()
                }
            }

        renameItemIntentSenderLauncher =
            registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    finalRenameItem()
                }
            }

        binding?.swipeToRefresh?.isEnabled = enableSwipeToRefresh
        // The spinner is cleared at once, and refresh runs only if the user confirms the
        // non-cancelable dialog.
        binding?.swipeToRefresh?.setOnRefreshListener {
            binding?.swipeToRefresh?.isRefreshing = false
            AlertDialog.Builder(requireActivity())
                .setTitle(requireActivity().getString(R.string.pull_to_refresh_popup_title))
                .setMessage(requireActivity().getString(R.string.pull_to_refresh_popup_message))
                .setPositiveButton(requireActivity().getString(R.string.pull_to_refresh_popup_pos_btn)) { dialog, which ->
                    dialog.dismiss()
                    refresh()
                }
                .setNegativeButton(requireActivity().getString(R.string.pull_to_refresh_popup_neg_btn)) { dialog, which ->
                    dialog.dismiss()
                }
                .setCancelable(false)
                .show()
        }

        // Observed with the view's lifecycle owner, so it ends with this fragment's view. Only
        // row 0 is redrawn when an unhandled event carries a value.
        audiosViewModel.foldersLiveData.observe(viewLifecycleOwner) { event ->
            if (event.isNotHandled() && event.param != null) {
                audioVerticalListAdapter?.notifyItemChanged(0)
            }
        }
    }

    /**
     * Adds bottomMargin below the last row only when that row is not at position 0. For example,
     * with 5 items and a margin of 80, position 4 gets 80 px; a single-item list gets none.
     */
    private inner class LastItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            if (parent.adapter != null && position == parent.adapter!!
                    .itemCount - 1 && position != 0
            ) {
                // Indexed assignment calls Rect.set(0, 0, 0, bottomMargin), so only the bottom
                // offset is non-zero.
                outRect[0, 0, 0] = bottomMargin
            }
        }
    }

    /**
     * The native template inside the empty-state panel is hidden on every call, whether or not the
     * list is empty.
     */
    fun setIsEmpty(isEmpty: Boolean) {
        binding?.setIsEmpty(isEmpty)
        binding?.emptyStatePanel?.emptyListNativeTemplate?.visibility = View.GONE
    }

    override fun onClick(v: View) {
        // A tap on the empty-state container asks for storage permission. Other views that use
        // this listener do nothing.
        if (v.id == R.id.empty_state_container) {
            activity?.let { it.grantStoragePermission() }
        }
    }

    /**
     * Returns false so that this fragment never consumes the back press.
     */
    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Every row is redrawn so the new enabled flag takes effect. On an empty list, the range has
     * count 0.
     */
    fun setEnabled(isEnabled: Boolean) {
        audioVerticalListAdapter?.isEnabled = isEnabled
        audioVerticalListAdapter?.notifyItemRangeChanged(0, audioVerticalListAdapter?.itemCount ?: 0)
    }

    fun stopPlay() {
        audioVerticalListAdapter?.findAndStopPlayingAudio()
    }

    companion object {
        const val TAG = "tag"

        /**
         * Argument keys read in onViewCreated; any missing key falls back to 0 or false.
         */
        const val EXTRA_LAST_ITEM_BOTTOM_MARGIN = "last.item.bottom.margin"
        const val EXTRA_SHOW_SEARCH_HEADER = "show.search.header"
        const val EXTRA_SHOW_CHOOSE_BTN = "show.choose.btn"
        const val EXTRA_ENABLE_SWIPE_REFRESH = "enable.swipe.refresh"
    }
}
