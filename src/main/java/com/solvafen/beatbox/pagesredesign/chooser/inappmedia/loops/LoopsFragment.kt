/*
 * Shows a two-level loop library: first a grid of loop groups, then, once a group is picked, a
 * grid of that group's loops that can be previewed with one shared MediaPlayer and chosen.
 * onCreateView gets the activity-scoped LoopsLibraryViewModel, starts fetching, and connects both
 * adapters to three LiveData streams; each observer acts only when its event's isNotHandled() is
 * true. A group click sets the view model's selectedLoopGroup, and the selectedGroupLiveData
 * observer sets isCategorySelected, which decides the empty-state flag, back handling and
 * expansion. Choosing a loop downloads it to a cache file if it is missing, sends an analytics
 * event and passes the local path to onAudioItemChosen.
 */
package com.solvafen.beatbox.pagesredesign.chooser.inappmedia.loops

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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FragmentLoopsBinding
import com.solvafen.beatbox.model.local.loops.LoopGroup
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserViewModel
import com.solvafen.beatbox.pagesredesign.chooser.AudioLibraryGroupsAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioLibrarySoundsAdapter
import com.solvafen.beatbox.pagesredesign.main.BackPressFragment
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager
import com.solvafen.beatbox.utils.common.DownloadUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import java.io.IOException

class LoopsFragment : Fragment(),
        AudioLibrarySoundsAdapter.MediaPlayerListener,
        AudioLibrarySoundsAdapter.OnDownloadListener, BackPressFragment{

    private var binding: FragmentLoopsBinding? = null

    /**
     * Single player shared with the sounds adapter through MediaPlayerListener; initMediaPlayer
     * can replace it with a new instance, so holders of an old reference should use the returned
     * one.
     */
    override var mediaPlayer: MediaPlayer = MediaPlayer()

    /**
     * Sent as "open_from" in the analytics event when a loop is chosen.
     */
    var openFor:String?=null

    private var loopsLibraryViewModel: LoopsLibraryViewModel? = null

    private val chooserViewModel: AudioChooserViewModel by activityViewModels()
    /**
     * True while a group's loops are shown; set only by the selectedGroupLiveData observer, and
     * read by updateEmptyState, canBeBack and onBackPressed.
     */
    private var isCategorySelected = false

    /**
     * Receives the local file path of the chosen loop, whether it was just downloaded or already
     * cached.
     */
    var onAudioItemChosen: (path:String) -> Unit = {}
    var onAudioItemClick: () -> Unit = {}
    var onGroupOpened: () -> Unit = {}

    private var screenWidth = 0

    private var audioLibraryGroupsAdapter: AudioLibraryGroupsAdapter? = null
    private var audioLibrarySoundsAdapter: AudioLibrarySoundsAdapter? = null

    /**
     * Bottom padding given to the last sounds item and the last categories row; the decorations
     * read it at layout time, so it must be set before the first layout pass.
     */
    var bottomMargin = 0

    /**
     * Also gates group clicks and download starts; the setter passes the value to the current
     * sounds adapter only, so an adapter created later keeps its own default.
     */
    var canChoose = true
        set(value) {
            field = value
            audioLibrarySoundsAdapter?.canPlay = value
        }

    /**
     * Read from resources on each access, so the value follows the current configuration.
     */
    private val categoriesColumnCount:Int
        get() {
            return resources.getInteger(R.integer.loops_categories_column_count)
        }

    private val soundsColumnCount:Int
        get() {
            return resources.getInteger(R.integer.loops_sounds_column_count)
        }

    /**
     * Builds both adapters and observers; needs binding and loopsLibraryViewModel to be set first,
     * otherwise the !! calls throw.
     */
    private fun initRecyclerViews() {
        binding?.let { mBinding ->

            mBinding.fetching = loopsLibraryViewModel!!.fetching

            audioLibraryGroupsAdapter = AudioLibraryGroupsAdapter()

            mBinding.categoriesRecyclerView.layoutManager = WrapContentGridLayoutManager(activity, categoriesColumnCount)

            mBinding.categoriesRecyclerView.adapter = audioLibraryGroupsAdapter
            // Drops the decoration left from an earlier view so bottom offsets do not stack when
            // this runs again.
            if (mBinding.categoriesRecyclerView.itemDecorationCount > 0) {
                mBinding.categoriesRecyclerView.removeItemDecorationAt(0)
            }

            mBinding.categoriesRecyclerView.addItemDecoration(LastLineItemDecoration())

            // Ignores clicks while choosing is disabled; stops any preview before switching groups
            // so sound from the old group does not keep playing.
            audioLibraryGroupsAdapter!!.onItemClick = { group ->
                if(canChoose) {
                    if (group is LoopGroup) {
                        audioLibrarySoundsAdapter?.stopCurrentPlaying()
                        loopsLibraryViewModel!!.selectedLoopGroup = group
                    }
                }
            }

            loopsLibraryViewModel!!.loopGroupsLiveData.observe(viewLifecycleOwner, { event ->
                event?.let {
                    if (it.isNotHandled()) {
                        audioLibraryGroupsAdapter!!.setItems(it.param)

                        // The categories empty flag is refreshed only while the group grid is
                        // showing; with a group open, the loops observer handles the empty state.
                        if (!isCategorySelected) {
                            updateEmptyState()
                        }
                    }
                }
            })

            audioLibrarySoundsAdapter = AudioLibrarySoundsAdapter()

            mBinding.soundsRecyclerView.layoutManager = WrapContentGridLayoutManager(activity, soundsColumnCount)
            mBinding.soundsRecyclerView.adapter = audioLibrarySoundsAdapter
            if (mBinding.soundsRecyclerView.itemDecorationCount > 0) {
                mBinding.soundsRecyclerView.removeItemDecorationAt(0)
            }
            mBinding.soundsRecyclerView.addItemDecoration(LastItemDecoration())

            // A null group means no group is open: isCategorySelected turns false, but isExpanded
            // is left as it is here and is only cleared by onBackPressed.
            loopsLibraryViewModel!!.selectedGroupLiveData.observe(viewLifecycleOwner, { event ->
                event?.let {
                    if (it.isNotHandled()) {
                        val loopGroup = it.param
                        audioLibrarySoundsAdapter!!.setGroup(loopGroup)

                        isCategorySelected = loopGroup != null
                        if(isCategorySelected)
                            mBinding.isExpanded = true

                        updateEmptyState()
                        onGroupOpened()
                    }
                }
            })

            // New loop items always go to the adapter; the beats empty flag is refreshed only
            // while a group is open.
            loopsLibraryViewModel!!.loopsLiveData.observe(viewLifecycleOwner, { event ->
                event?.let {
                    if (it.isNotHandled()) {
                        audioLibrarySoundsAdapter!!.setItems(it.param)

                        if (isCategorySelected)
                            updateEmptyState()
                    }
                }
            })

            audioLibrarySoundsAdapter!!.setMediaPlayerListener(this)
            audioLibrarySoundsAdapter!!.setOnDownloadListener(this)

        }
    }

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; throws
     * if the fragment is not attached.
     */
    private fun obtainViewModel(appCompatActivity: FragmentActivity?): LoopsLibraryViewModel {
        return ViewModelProvider(appCompatActivity!!).get(LoopsLibraryViewModel::class.java)

    }

    /**
     * Updates only one flag, picked by isCategorySelected; for example, with a group open,
     * beatsEmpty comes from isLoopsEmpty. A missing view model counts as empty.
     */
    private fun updateEmptyState() {
        binding?.let { mBinding ->

            if(isCategorySelected) {
                mBinding.beatsEmpty =  loopsLibraryViewModel?.isLoopsEmpty ?: true
            } else {
                mBinding.categoriesEmpty = loopsLibraryViewModel?.isLoopGroupsEmpty ?: true
            }

        }
    }

    fun canBeBack(): Boolean {
        return isCategorySelected
    }

    /**
     * Order matters: binding and view model must exist before initRecyclerViews; fetchLoops runs
     * each time the view is created.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLoopsBinding.inflate(inflater, container, false)
        loopsLibraryViewModel = obtainViewModel(activity)
        loopsLibraryViewModel!!.fetchLoops()

        screenWidth = resources.displayMetrics.widthPixels

        initRecyclerViews()
        bottomMargin = resources.getDimensionPixelSize(R.dimen.in_app_media_last_item_bottom_padding)
        updateEmptyState()

        return binding!!.root
    }

    /**
     * Stops the adapter's preview, then pauses the player; errors from a released or wrong-state
     * player are swallowed.
     */
    override fun onPause() {
        super.onPause()
        audioLibrarySoundsAdapter?.stopCurrentPlaying()

        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        } catch (ignored: Exception) {
        }
    }

    /**
     * After release the player cannot be used; initMediaPlayer would hit its exception path and
     * create a new one.
     */
    override fun onDestroy() {
        super.onDestroy()
        audioLibrarySoundsAdapter?.stopCurrentPlaying()
        try {
            mediaPlayer.release()
        } catch (e: Exception) {
        }
    }

    fun stopCurrentPlaying(){
        audioLibrarySoundsAdapter?.stopCurrentPlaying()
    }

    /**
     * Reuses the player when stop and reset succeed; if either throws, the player is released and
     * replaced. Preparation is asynchronous, so playback must start from onPreparedListener.
     */
    override fun initMediaPlayer(filePath: String, onPreparedListener: MediaPlayer.OnPreparedListener): MediaPlayer {
        try {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.reset()
        } catch (e: Exception) {
            try {
                mediaPlayer.release()
            } catch (ignored: Exception) {
            }

            mediaPlayer = MediaPlayer()
        }

        // Sets the source and listeners and starts preparing; a fresh player gets the same.
        fun prepare() {
            mediaPlayer.setDataSource(filePath)
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer.setOnPreparedListener(onPreparedListener)
            // On a playback error the player is reset; returning false lets MediaPlayer go on to
            // call its completion listener.
            mediaPlayer.setOnErrorListener { mp, what, extra ->
                try {
                    mp.reset()
                } catch (ignored: Exception) {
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
            } catch (ignored: Exception) {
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

    override fun showAd(): Boolean {
        return false
    }

    /**
     * Consumes back only while a group is open: it clears the selection, stops the preview and
     * collapses the view. Returns false so the host handles back from the group grid.
     */
    override fun onBackPressed(): Boolean {
        if (isCategorySelected) {
            loopsLibraryViewModel?.selectedLoopGroup = null
            audioLibrarySoundsAdapter?.stopCurrentPlaying()

            binding?.isExpanded = false
            updateEmptyState()

            return true
        }

        return false
    }

    override fun onStartDownload(
            soundNameAlias: String?,
            soundType: String?,
            position: Int,
            url: String?
    ) {

        if(!canChoose)
            return

        // Runnable.run executes on the calling thread right away; no new thread is started.
        Runnable { downloadItem(soundNameAlias, soundType, position, url) }.run()
    }

    /**
     * Cache file location depends on the selected group's name plus alias and type, so the same
     * alias in two groups maps to separate files. Both branches send the same analytics event
     * before handing over the path.
     */
    fun downloadItem(
            soundNameAlias: String?,
            soundType: String?,
            position: Int,
            url: String?
    ) {

        onAudioItemClick()

        val destinationFile = FileContentHelper.getSoundCacheFile(
                activity,
                null,
                loopsLibraryViewModel?.selectedLoopGroup?.groupName,
                soundNameAlias, soundType
        )

        if (!destinationFile.exists()) {
            // Progress is shown only for a real download and hidden again in both onEnd and
            // onFail.
            chooserViewModel.showProgress(getString(R.string.downloading_beats), false)
            DownloadUtils.DownloadTask(destinationFile,
                    object : DownloadUtils.OnTaskListener {
                        override fun onEnd() {

                            chooserViewModel.forceHideProgress()
                            audioLibrarySoundsAdapter?.stopCurrentPlaying()

                            val params = Bundle()
                            params.putString("group", loopsLibraryViewModel?.selectedLoopGroup?.groupName)
                            params.putString("open_from", openFor)
                            params.putInt("pos", position)
                            AnalyticsHelper.getInstance(activity).sendEvent("event_choose_ready_loop", params)

                            onAudioItemChosen(destinationFile.path)
                        }

                        override fun onFail(errorMessage: String?) {
                            chooserViewModel.forceHideProgress()
                            // The fragment may be detached when the download fails; then no toast
                            // is shown.
                            val context = activity ?: return
                            Toast.makeText(context, context.getString(R.string.we_have_server_problem), Toast.LENGTH_LONG).show()
                        }

                        override fun onProgress(progressPercents: Int) {}
                    }).execute(url)
        } else {
            audioLibrarySoundsAdapter?.stopCurrentPlaying()

            val params = Bundle()
            params.putString("group", loopsLibraryViewModel?.selectedLoopGroup?.groupName)
            params.putString("open_from", openFor)
            params.putInt("pos", position)
            AnalyticsHelper.getInstance(activity).sendEvent("event_choose_ready_loop", params)

            onAudioItemChosen(destinationFile.path)
        }
    }

    /**
     * Pads only the very last adapter item; for example, with 10 items only position 9 gets
     * bottomMargin at the bottom.
     */
    private inner class LastItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val childCount = parent.adapter?.itemCount ?: 0
            // Indexed assignment calls Rect.set(left, top, right, bottom), giving zero for every
            // side except the bottom.
            if (position == childCount - 1) outRect[0, 0, 0] = bottomMargin
        }
    }

    /**
     * Pads every item in the last grid row. With 3 columns and 10 items, (9 / 3) * 3 = 9, so only
     * position 9 is padded. With 9 items, (8 / 3) * 3 = 6, so positions 6 to 8 are padded.
     */
    private inner class LastLineItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            val adapter = parent.adapter
            val itemCount = adapter?.itemCount ?: 0
            // items from the start of the last row onwards get the bottom padding
            val needPadding = position >= (itemCount - 1) / categoriesColumnCount * categoriesColumnCount
            if (needPadding) {
                outRect[0, 0, 0] = bottomMargin
            }
        }
    }

}
