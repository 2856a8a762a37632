/*
 * Shows a three-level browser of beat categories, beat groups and the beats inside a group, and
 * turns the chosen beat into a local file path for the host. The current level lives in
 * `binding.openType`; view-model events switch the level, fill the matching adapter and refresh
 * the empty state, while `onBackPressed` steps back up one level. Beat previews share one
 * `MediaPlayer`, which the sounds adapter gets through `initMediaPlayer`. Picking a beat downloads
 * it into the sound cache if it is missing, sends an analytics event and passes the cached path to
 * `onAudioItemChosen`.
 */
package com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats

import android.graphics.Rect
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FragmentBeatsBinding
import com.solvafen.beatbox.model.local.beats.BeatGroup
import com.solvafen.beatbox.pagesredesign.chooser.AudioBeatGroupCategoriesAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserViewModel
import com.solvafen.beatbox.pagesredesign.chooser.AudioLibraryGroupsAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioLibrarySoundsAdapter
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager
import com.solvafen.beatbox.utils.common.DownloadUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper

import java.io.IOException

/**
 * Works as the sounds adapter's media-player and download listener and as a back-press handler for
 * the host screen, so the adapter and the host both call back into it.
 */
class BeatsFragment(

) : Fragment(),

    AudioLibrarySoundsAdapter.MediaPlayerListener,
    BackPressFragment,
    AudioLibrarySoundsAdapter.OnDownloadListener {

    private var screenWidth: Int = 0
    /**
     * Scoped to the activity, so the progress shown and hidden here goes through the same instance
     * other fragments of that activity use.
     */
    private val chooserViewModel: AudioChooserViewModel by activityViewModels()
    /**
     * Stays null until `onCreateView` fetches it, so the `!!` uses in `initRecyclerViews` rely on
     * that order.
     */
    private var beatsLibraryViewModel: BeatsLibraryViewModel? = null

    /**
     * Names the level on screen; it is stored on the binding and read back from there, so it does
     * not outlive the view.
     */
    enum class OpenType {
        CATEGORIES,
        GROUPS,
        BEATS,
    }

    private var binding: FragmentBeatsBinding? = null

    private var audioLibraryGroupCategoriesAdapter: AudioBeatGroupCategoriesAdapter? = null
    private var audioLibraryGroupsAdapter: AudioLibraryGroupsAdapter? = null
    private var audioLibrarySoundsAdapter: AudioLibrarySoundsAdapter? = null
    /**
     * When false, category and group clicks and download requests are ignored, and the value is
     * forwarded to the sounds adapter's `canPlay`.
     */
    var canChoose = true
        set(value) {
            field = value
            audioLibrarySoundsAdapter?.canPlay = value
        }
    /**
     * Extra pixels of space below the final row or item; it is read when the lists lay out, so
     * setting it after the decorations are added still takes effect.
     */
    var bottomMargin: Int = 0
    var openFor: String? = null

    /**
     * Host callbacks; `onAudioItemChosen` receives the path of the cached beat file.
     */
    var onAudioItemChosen: (path: String) -> Unit = {}
    var onAudioItemClick: () -> Unit = {}
    var onGroupOpened: () -> Unit = {}


    /**
     * Read from integer resources, so the count can change with resource qualifiers such as screen
     * size.
     */
    private fun getCategoriesColumnCount(): Int {
        return resources.getInteger(R.integer.beats_categories_column_count)
    }

    private fun getSoundsColumnCount(): Int {
        return resources.getInteger(R.integer.beats_sounds_column_count)
    }

    /**
     * Pads every cell in the last grid row; it uses the categories column count, which matches
     * both grids it is attached to.
     */
    private inner class LastLineItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            // Threshold is the start of the last grid row; with 10 items and 3 columns it is 9 /
            // 3 * 3 = 9, so only position 9 gets the bottom margin. When the count divides evenly
            // (9 items, 3 columns) the threshold is 6, so positions 6 to 8 get it.
            if (itemPosition >= ((parent.adapter?.itemCount
                    ?: 0) - 1) / getCategoriesColumnCount() * getCategoriesColumnCount()
            ) {
                outRect.set(0, 0, 0, bottomMargin)
            }
        }
    }

    /**
     * Pads only the final item, which suits the sounds grid where only the end of the list needs
     * space.
     */
    private inner class LastItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val itemPosition = parent.getChildAdapterPosition(view)
            if (itemPosition == (parent.adapter?.itemCount ?: 0) - 1) {
                outRect.set(0, 0, 0, bottomMargin)
            }
        }
    }

    /**
     * Builds the three adapters and grids and subscribes to the view model; it does nothing
     * without a binding and needs `beatsLibraryViewModel` set first.
     */
    private fun initRecyclerViews() {
        binding?.let { binding ->
            binding.fetching = beatsLibraryViewModel!!.fetching
            audioLibraryGroupCategoriesAdapter = AudioBeatGroupCategoriesAdapter()
            binding.groupCategoriesRecyclerView.layoutManager =
                WrapContentGridLayoutManager(activity, getCategoriesColumnCount())
            binding.groupCategoriesRecyclerView.adapter = audioLibraryGroupCategoriesAdapter
            // Drops an earlier decoration so that running this again does not stack padding; only
            // the one at index 0 is removed.
            if (binding.groupCategoriesRecyclerView.itemDecorationCount > 0) {
                binding.groupCategoriesRecyclerView.removeItemDecorationAt(0)
            }
            binding.groupCategoriesRecyclerView.addItemDecoration(LastLineItemDecoration())
            // Stops any preview before switching category; the level change then comes from the
            // view model's selected-category event handled below.
            audioLibraryGroupCategoriesAdapter!!.onItemClick = { categoryItem ->
                if (canChoose) {
                    audioLibrarySoundsAdapter?.stopCurrentPlaying()
                    beatsLibraryViewModel!!.setSelectedBeatGroupCategory(categoryItem)
                }
            }
            audioLibraryGroupsAdapter = AudioLibraryGroupsAdapter()
            binding.groupsRecyclerView.layoutManager =
                WrapContentGridLayoutManager(activity, getCategoriesColumnCount())
            binding.groupsRecyclerView.adapter = audioLibraryGroupsAdapter
            if (binding.groupsRecyclerView.itemDecorationCount > 0) {
                binding.groupsRecyclerView.removeItemDecorationAt(0)
            }
            binding.groupsRecyclerView.addItemDecoration(LastLineItemDecoration())
            // Only `BeatGroup` items are accepted; any other group type is ignored.
            audioLibraryGroupsAdapter!!.onItemClick = { libraryGroup ->
                if (canChoose && libraryGroup is BeatGroup) {
                    audioLibrarySoundsAdapter?.stopCurrentPlaying()
                    beatsLibraryViewModel!!.selectedBeatGroup = libraryGroup
                }
            }

            audioLibrarySoundsAdapter = AudioLibrarySoundsAdapter()
            binding.soundsRecyclerView.layoutManager =
                WrapContentGridLayoutManager(activity, getSoundsColumnCount())
            binding.soundsRecyclerView.adapter = audioLibrarySoundsAdapter
            if (binding.soundsRecyclerView.itemDecorationCount > 0) {
                binding.soundsRecyclerView.removeItemDecorationAt(0)
            }
            binding.soundsRecyclerView.addItemDecoration(LastItemDecoration())
            audioLibrarySoundsAdapter!!.setMediaPlayerListener(this)
            audioLibrarySoundsAdapter!!.setOnDownloadListener(this)

            // Observers are bound to the view lifecycle, so they go away with the view, and each
            // event is applied only while `isNotHandled` returns true.
            beatsLibraryViewModel!!.categoriesLiveData.observe(
                viewLifecycleOwner
            ) { beatGroupCategoryListEvent ->
                if (beatGroupCategoryListEvent?.isNotHandled() == true) {
                    audioLibraryGroupCategoriesAdapter!!.setItems(beatGroupCategoryListEvent.param)
                    // The empty flag is recomputed only when this list belongs to the level on
                    // screen, because `updateEmptyState` reads the current level.
                    if (binding.openType == OpenType.CATEGORIES) {
                        updateEmptyState()
                    }
                }
            }

            beatsLibraryViewModel!!.selectedGroupCategoryLiveData.observe(
                viewLifecycleOwner
            ) { groupCategoryEvent ->
                if (groupCategoryEvent?.isNotHandled() == true) {
                    // A null category means the selection was cleared, so the screen returns to
                    // the category level.
                    if (groupCategoryEvent.param != null) {
                        binding.openType = OpenType.GROUPS
                        updateEmptyState()
                        // `onGroupOpened` fires whenever the screen moves down into groups or
                        // beats.
                        onGroupOpened()
                    } else {
                        binding.openType = OpenType.CATEGORIES
                        updateEmptyState()

                    }
                }
            }

            beatsLibraryViewModel!!.selectedGroupLiveData.observe(
                viewLifecycleOwner
            ) { beatGroupEvent ->
                if (beatGroupEvent?.isNotHandled() == true) {
                    val beatGroup = beatGroupEvent.param
                    // A null group means the selection was cleared, so the screen falls back to
                    // the groups level.
                    if (beatGroup != null) {
                        binding.openType = OpenType.BEATS
                        audioLibrarySoundsAdapter?.setGroup(beatGroup)
                        audioLibrarySoundsAdapter?.setGroupCategory(beatsLibraryViewModel!!.selectedLibrarySoundGroupCategory)
                        updateEmptyState()
                        onGroupOpened()
                    } else {
                        binding.openType = OpenType.GROUPS
                        updateEmptyState()
                    }
                }
            }

            beatsLibraryViewModel!!.beatGroupsLiveData.observe(
                viewLifecycleOwner
            ) { beatGroupListEvent ->
                if (beatGroupListEvent?.isNotHandled() == true) {
                    audioLibraryGroupsAdapter!!.setItems(
                        beatGroupListEvent.param
                    )
                    if (binding.openType == OpenType.GROUPS) {
                        updateEmptyState()
                    }
                }
            }

            beatsLibraryViewModel!!.beatsLiveData.observe(
                viewLifecycleOwner
            ) { beatListEvent ->
                if (beatListEvent?.isNotHandled() == true) {
                    audioLibrarySoundsAdapter!!.setItems(
                        beatListEvent.param
                    )
                    if (binding.openType == OpenType.BEATS) {
                        updateEmptyState()
                    }
                }
            }
        }
    }

    /**
     * Uses the activity as the store owner, so every instance of this fragment in that activity
     * gets the same view model; a null activity throws at `!!`.
     */
    private fun obtainViewModel(appCompatActivity: FragmentActivity?): BeatsLibraryViewModel {
        return ViewModelProvider(appCompatActivity!!)
            .get(BeatsLibraryViewModel::class.java)
    }

    /**
     * Maps the current level to the view model's matching emptiness flag; without a view model the
     * level counts as empty.
     */
    private fun updateEmptyState() {
        binding?: return
        when (binding!!.openType) {
            OpenType.CATEGORIES -> binding!!.isCurrentOpenEmpty =
                beatsLibraryViewModel?.isCategoriesEmpty ?: true

            OpenType.GROUPS -> binding!!.isCurrentOpenEmpty =
                beatsLibraryViewModel?.isBeatGroupsEmpty ?: true

            OpenType.BEATS -> binding!!.isCurrentOpenEmpty =
                beatsLibraryViewModel?.isBeatsEmpty ?: true

            else -> binding!!.isCurrentOpenEmpty = true
        }
    }

    /**
     * True on the groups and beats levels, and also when there is no binding, because null is not
     * `CATEGORIES`.
     */
    fun canBeBack(): Boolean {
        return binding?.openType != OpenType.CATEGORIES
    }

    /**
     * Moves up one level and returns true when it consumed the press; for example, on BEATS it
     * clears the group and shows GROUPS. With no binding the level reads as null, so it returns
     * true without changing anything.
     */
    override fun onBackPressed(): Boolean {
        if (binding?.openType != OpenType.CATEGORIES) {
            audioLibrarySoundsAdapter?.stopCurrentPlaying()
            when (binding?.openType) {
                OpenType.BEATS -> {
                    // Skips touching the view model and binding once the fragment is destroyed.
                    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        beatsLibraryViewModel?.selectedBeatGroup = null
                        // The level is set here directly instead of waiting for a view-model
                        // event, so the back step does not depend on one arriving.
                        binding?.openType = OpenType.GROUPS
                        updateEmptyState()
                    }
                }

                OpenType.GROUPS -> {
                    if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
                        beatsLibraryViewModel?.setSelectedBeatGroupCategory(null)
                        binding?.openType = OpenType.CATEGORIES
                        updateEmptyState()
                    }
                }

                else -> {
                }
            }
            return true
        } else {
            return false
        }
    }


    /**
     * A single player is reused for every preview; `initMediaPlayer` may swap in a new instance,
     * which then replaces this one.
     */
    override var mediaPlayer: MediaPlayer = MediaPlayer()

    /**
     * Stops and resets the current player, or releases it and makes a new one if that fails, then
     * starts async preparation. An IOException leaves the player unprepared, while an
     * IllegalStateException gets one retry on a fresh player. Callers should use the returned
     * instance, since it may not be the one they held before.
     */
    override fun initMediaPlayer(
        filePath: String,
        onPreparedListener: MediaPlayer.OnPreparedListener
    ): MediaPlayer {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.reset()
        } catch (e: Exception) {
            try {
                mediaPlayer.release()
            } catch (error: Exception) {
            }
            mediaPlayer = MediaPlayer()
        }
        // Sets the source and listeners and starts preparing; a fresh player gets the same.
        fun prepare() {
            mediaPlayer.setDataSource(filePath)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.setOnPreparedListener(onPreparedListener)
            // Resets the player after an error; returning false tells MediaPlayer that the error
            // was not handled, so the completion listener is called.
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                try {
                    mp.reset()
                } catch (_: Exception) {
                }
                false
            }
            mediaPlayer.prepareAsync()
        }
        try {
            prepare()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            try {
                mediaPlayer.release()
            } catch (_: Exception) {
            }
            mediaPlayer = MediaPlayer()
            try {
                prepare()
            } catch (retryError: Exception) {
                retryError.printStackTrace()
            }
        }
        return mediaPlayer
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Order matters: the binding and view model must exist before `initRecyclerViews`, and the
        // level is reset to CATEGORIES on every view creation, whatever the view model still holds
        // as selected.
        binding = FragmentBeatsBinding.inflate(inflater, container, false)

        beatsLibraryViewModel = obtainViewModel(activity)
        // Runs on every view creation, not only the first.
        beatsLibraryViewModel!!.fetchBeats()

        screenWidth = resources.displayMetrics.widthPixels
        initRecyclerViews()
        binding!!.openType = (OpenType.CATEGORIES)
        // Set after the decorations are added; this still works because they read it only when the
        // lists lay out.
        bottomMargin = resources.getDimensionPixelSize(R.dimen.in_app_media_last_item_bottom_padding)
        return binding!!.root
    }

    override fun showAd(): Boolean {
        return false
    }

    /**
     * Stops the preview through the adapter, then releases the shared player; any failure in
     * release is swallowed.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioLibrarySoundsAdapter?.stopCurrentPlaying()
        try {
            mediaPlayer.release()
        } catch (_: Exception) {
        }
    }

    /**
     * Pauses rather than releases, so the same player can be reused after `onResume`.
     */
    override fun onPause() {
        super.onPause()
        audioLibrarySoundsAdapter?.stopCurrentPlaying()
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        } catch (_: Exception) {
        }
    }

    /**
     * `Runnable.run()` runs the download request at once on the calling thread; it does not start
     * a new thread.
     */
    override fun onStartDownload(soundNameAlias: String?, soundType: String?, position: Int, url: String?) {
        if (!canChoose) return
        Runnable { downloadItem(soundNameAlias, soundType, position, url) }.run()
    }

    /**
     * Builds the cache file from the selected category name, group name, sound alias and type. A
     * missing file is downloaded first and then reported; an existing file is reported at once.
     * Both paths send the same analytics event and pass the same path to `onAudioItemChosen`.
     */
    fun downloadItem(soundNameAlias: String?, soundType: String?, position: Int, url: String?) {
        onAudioItemClick()
        val soundCacheFile = FileContentHelper.getSoundCacheFile(
            activity,
            beatsLibraryViewModel?.selectedLibrarySoundGroupCategory?.categoryName,
            beatsLibraryViewModel?.selectedBeatGroup?.groupName,
            soundNameAlias,
            soundType
        )
        if (!soundCacheFile.exists()) {
            chooserViewModel.showProgress(getString(R.string.downloading_beats), false)
            val downloadTask =
                DownloadUtils.DownloadTask(soundCacheFile, object : DownloadUtils.OnTaskListener {
                    override fun onProgress(progressChange: Int) {}
                    // Runs after the download finishes, hiding the progress before handing the new
                    // file to the host.
                    override fun onEnd() {
                        chooserViewModel.forceHideProgress()
                        audioLibrarySoundsAdapter?.stopCurrentPlaying()
                        val params = Bundle()
                        params.putString("group", beatsLibraryViewModel?.selectedBeatGroup?.groupName)
                        params.putString("groupCategory", beatsLibraryViewModel?.selectedLibrarySoundGroupCategory?.categoryName)
                        params.putString("open_from", openFor)
                        params.putInt("beat_pos", position)
                        AnalyticsHelper.getInstance(activity)
                            .sendEvent("event_choose_ready_beat", params)
                        onAudioItemChosen(soundCacheFile.path)
                    }

                    override fun onFail(message: String?) {
                        chooserViewModel.forceHideProgress()
                        // After the fragment detaches there is no activity, so the failure toast
                        // is skipped.
                        val context = activity ?: return
                        Toast.makeText(
                            context,
                            context.getString(R.string.we_have_server_problem),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                })
            downloadTask.execute(url)
        } else {
            // The cache hit does the same steps as `onEnd` but skips the progress dialog.
            audioLibrarySoundsAdapter?.stopCurrentPlaying()
            val params = Bundle()
            params.putString("group", beatsLibraryViewModel?.selectedBeatGroup?.groupName)
            params.putString("groupCategory", beatsLibraryViewModel?.selectedLibrarySoundGroupCategory?.categoryName)
            params.putString("open_from", openFor)
            params.putInt("beat_pos", position)
            AnalyticsHelper.getInstance(activity).sendEvent(
                "event_choose_ready_beat",
                params
            )
            onAudioItemChosen(soundCacheFile.path)
        }
    }

    /**
     * Lets the host stop a running preview without reaching into the adapter.
     */
    fun stopCurrentPlaying() {
        audioLibrarySoundsAdapter?.stopCurrentPlaying()
    }
}
