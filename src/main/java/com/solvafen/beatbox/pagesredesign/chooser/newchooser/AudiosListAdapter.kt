/*
 * A RecyclerView adapter that shows a search and folder header row, native ad rows and device
 * audio rows, and previews audio inline. The caller fills allItems and submits a list, and
 * search() rebuilds the shown list from allItems as the query changes. Click listeners are
 * attached once per holder in onCreateViewHolder. They read the holder's position at click time
 * and hand work to the callback properties. Playback state (isPlaying, playingItemPosition,
 * playerPositionMS, currentPlayingItem) is shared by all rows, cleared by reset() and read on
 * bind. The MediaPlayer itself comes from a MediaPlayerListener the host sets.
 */
package com.solvafen.beatbox.pagesredesign.chooser.newchooser

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.PopupMenu
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdLoader
import com.solvafen.beatbox.BeatBoxApplication
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.databinding.AudioVerticalListSearchHeaderBinding
import com.solvafen.beatbox.databinding.AudiosVerticalListItemBinding
import com.solvafen.beatbox.databinding.BeatLoopListNativeAdItemBinding
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.video.DeviceFolder
import com.solvafen.beatbox.pagesredesign.adapter.DeviceFolderChooserAdapter
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.DateUtils
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.media.AudioUtils

import java.io.File
import java.util.Date

/**
 * Rows are diffed by AudiosDiffCallback. Every position that is not the header or an ad is cast to
 * DeviceAudioFile, so any other item type in the list would throw ClassCastException when bound or
 * clicked.
 */
class AudiosListAdapter : ListAdapter<AudioListItem, RecyclerView.ViewHolder>(AudiosDiffCallback()) {

    /**
     * Written by the header's folder chooser click before onFolderSelected runs. It is read back
     * into the chooser each time the header binds.
     */
    var selectedFolder: DeviceFolder? = null
    /**
     * The unfiltered list that search() filters. A non-empty query reads index 0 as the header
     * row, so this must be non-empty and start with the header by then.
     */
    var allItems: List<AudioListItem> = ArrayList()

    /**
     * The chooser click checks its position against folders.indices before indexing, so a stale
     * click past the end is ignored.
     */
    var folders: List<DeviceFolder> = ArrayList()
    /**
     * Every callback defaults to a no-op, so the adapter works before the host assigns them. The
     * remove and rename callbacks receive the adapter position read when the menu item was
     * clicked.
     */
    var onAudioItemChosen: (DeviceAudioFile) -> Unit = {}
    var onAudioItemRemoveClick: (DeviceAudioFile, Int) -> Unit = { _, _ -> }
    var onAudioItemRenameClick: (DeviceAudioFile, Int) -> Unit = { _, _ -> }
    var onAudioItemShareClick: (DeviceAudioFile) -> Unit = {}
    var onSortClick: () -> Unit = {}
    var onFolderSelected: (DeviceFolder) -> Unit = {}
    /**
     * Supplies the player for preview. While it is null, getMediaPlayer and initMediaPlayer calls
     * through the safe call yield null.
     */
    private var mediaPlayerListener: MediaPlayerListener? = null
    /**
     * True only between a successful startPlayWithMediaPlayer and the next reset(). Binding
     * combines it with playingItemPosition to decide which play button is activated.
     */
    var isPlaying: Boolean = false
    /**
     * -1 means no row is playing. It is range-checked against itemCount before it is passed to
     * notifyItemChanged.
     */
    private var playingItemPosition = -1
    /**
     * The last position reported by the playing row's progress view. It is restored into that row
     * when it rebinds, so scrolling away and back keeps the progress. reset() sets it back to 0.
     */
    private var playerPositionMS = 0
    /**
     * Read only during bind, so a change shows on rows bound after it.
     */
    var showChooseBtn: Boolean = false
    private var contextualMenu: PopupMenu? = null
    var sortBy = AudioChooserActivity.SortBy.MODIFIED_TIME
    /**
     * When false, play, choose and more-action clicks are ignored, and those buttons are drawn at
     * half alpha. The show-location button still works.
     */
    var isEnabled = true

    //region ClipSearch
    internal var searchRunnable: () -> Unit
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the adapter, so the
     * debounced searches run on that thread.
     */
    internal var searchHandler = Handler()
    /**
     * Written by both query listeners just before a search is posted, and read when the delayed
     * task fires.
     */
    internal var currentQuery: String = ""
    private var lastRequestedQuery: String = ""

    // Single Runnable instance so pending searches can be removed from the handler
    private val searchTask = Runnable { searchRunnable() }

    /**
     * Assigned in init because the lambda calls search() with the adapter's own state. It runs 400
     * ms after the last posted query change.
     */
    init {
        searchRunnable = {
            search(currentQuery)
            lastRequestedQuery = currentQuery
        }
    }
    //endregion

    private fun cleanupAllNativeAds() {
        // Ad views are cleaned up individually in onViewRecycled
    }

    fun setMediaPlayerListener(mediaPlayerListener: MediaPlayerListener?) {
        this.mediaPlayerListener = mediaPlayerListener
    }

    /**
     * Stops the player if it is playing, clears the shared playback state and refreshes rows so no
     * row stays activated. An IllegalStateException from isPlaying or stop on a player in the
     * wrong state is swallowed.
     */
    fun findAndStopPlayingAudio() {
        val items = ArrayList<Int>()
        val mediaPlayer = mediaPlayerListener?.getMediaPlayer()
        try {
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    player.stop()
                }
            }
        } catch (e: IllegalStateException) {
            // Ignore invalid player state
        }
        (0..itemCount).forEach {
            items.add(it)
        }
        // reset() runs before the notifications, so the rebinds read the cleared state.
        reset()
        items.forEach {
            if (it >= 0 && it < itemCount)
                notifyItemChanged(it)
        }
    }

    /**
     * Maps AudioListISearchItem to the header type, AudioListIAdItem to the ad type, and anything
     * else to an audio row.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is AudioListISearchItem -> ITEM_SEARCH_HEADER
            is AudioListIAdItem -> ITEM_TYPE_AD
            else -> ITEM_TYPE_AUDIO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SearchHeaderViewHolder -> {
                val binding = holder.binding

                // The chooser's text, selection and adapter are all reset from selectedFolder and
                // folders on every header bind. A changed folder list therefore appears once the
                // header rebinds.
                binding.folderChooser.setText(selectedFolder?.folderName)
                binding.folderChooser.setSelectedItem(selectedFolder)

                binding.folderChooser.setAdapter(DeviceFolderChooserAdapter(binding.root.context, folders))
            }

            is AudioAdTemplateHolder -> holder.bind()
            is AudioViewHolder -> {
                // The holder's absoluteAdapterPosition is used to fetch the item instead of the
                // position argument.
                val adapterPosition = holder.absoluteAdapterPosition
                val item = getItem(adapterPosition) as DeviceAudioFile
                // The tag marks which item this view shows. The background duration result is
                // applied only if the tag is still the same object, so a view recycled to another
                // item in the meantime drops the stale duration.
                holder.binding.audioDuration.tag = item
                SimpleExecutor.getInstance().lunchOnBackground {
                    val duration = AudioUtils.getAudioDurationFromFile(holder.binding.root.context, File(item.path ?: ""))
                    SimpleExecutor.getInstance().lunchOnUI {
                        if (holder.binding.audioDuration.tag === item) {
                            holder.binding.audioDuration.text = StringUtils.stringForTime(duration)
                        }
                    }
                }
                val binding = holder.binding
                // Half alpha signals the disabled state. The click listeners check isEnabled
                // separately.
                binding.playStopBtn.alpha = if (isEnabled) 1f else 0.5f
                binding.moreActionBtn.alpha = if (isEnabled) 1f else 0.5f
                binding.audioName.text = (item.name)
                binding.moreActionBtn.visibility = View.VISIBLE
                binding.chooseAudioBtn.visibility = if (showChooseBtn) View.VISIBLE else View.GONE
                // Only the row at playingItemPosition shows as playing, and only while isPlaying
                // is true.
                binding.playStopBtn.isActivated = isPlaying && holder.absoluteAdapterPosition == playingItemPosition
                // Date(Long) reads modifiedDate as milliseconds since the epoch.
                binding.audioCreationDate.text = DateUtils.stringFromDate(Date(item.modifiedDate), DateUtils.getFullDateFormat())

                // Only the row of the playing item restores its progress and registers the
                // callback that writes playerPositionMS. Every other row resets its progress and
                // drops the callback, so a recycled view that once showed the playing row stops
                // updating the shared position.
                if (currentPlayingItem === item && isPlaying && holder.absoluteAdapterPosition == playingItemPosition) {
                    binding.playProgress.setProgress(playerPositionMS.toFloat())
                    binding.playProgress.setPositionChangeCallback { positionMS ->
                        playerPositionMS = positionMS.toInt()
                    }
                } else {
                    binding.playProgress.reset()
                    binding.playProgress.setPositionChangeCallback(null)
                }
            }
        }
    }


    /**
     * The view type from getItemViewType picks the binding. Listeners are wired here once per
     * holder rather than on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder: RecyclerView.ViewHolder = when (viewType) {
            ITEM_SEARCH_HEADER -> {
                val binding = AudioVerticalListSearchHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                SearchHeaderViewHolder(binding)
            }

            ITEM_TYPE_AD -> {
                val binding = BeatLoopListNativeAdItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AudioAdTemplateHolder(binding)
            }

            else -> {
                val binding = AudiosVerticalListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AudioViewHolder(binding)
            }
        }

        when (holder) {
            is SearchHeaderViewHolder -> {
                val binding = holder.binding

                // On a valid pick, the chooser is updated immediately and selectedFolder is set
                // before onFolderSelected runs, so the callback sees the new selection.
                binding.folderChooser.setOnItemClickListener(AdapterView.OnItemClickListener { _, _, position, _ ->
                    if (position in folders.indices) {
                        val folder = folders[position]
                        selectedFolder = folder
                        binding.folderChooser.setText(folder.folderName)
                        binding.folderChooser.setSelectedItem(folder)
                        AnalyticsHelper.getInstance(parent.context).sendEvent("event_folder_choose", null)
                        onFolderSelected(folder)
                    }
                })

                binding.sortByBtn.setOnClickListener {
                    onSortClick()
                }

                binding.folderChooser.setOnClickListener {
                    binding.folderChooser.showPopup()
                }

                val searchView = binding.searchAudio

                // The text field inside the SearchView is looked up by the AppCompat id to restyle
                // its text, hint and font.
                val textView = searchView.findViewById<SearchView.SearchAutoComplete>(androidx.appcompat.R.id.search_src_text)
                // search text color
                textView.setTextColor(Color.WHITE)
                // search hint color
                textView.setHintTextColor(Color.WHITE)
                textView.typeface = ResourcesCompat.getFont(parent.context, R.font.avenir_roman)
                searchView.visibility = View.VISIBLE
                searchView.queryHint = parent.context.getString(R.string.search)
                searchView.isActivated = true
                // The view is expanded and not iconified so the field shows at once. clearFocus
                // then keeps it from taking focus when the header is created.
                searchView.onActionViewExpanded()
                searchView.setIconified(false)
                searchView.clearFocus()

                searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                    // An empty submit restores the list at once through search(""). A non-empty
                    // submit goes through the same 400 ms debounce as typing and also drops focus.
                    override fun onQueryTextSubmit(query: String): Boolean {
                        if (TextUtils.isEmpty(query)) {
                            search("")
                            return true
                        }

                        searchHandler.removeCallbacks(searchTask)
                        currentQuery = query
                        searchHandler.postDelayed(searchTask, 400)
                        searchView.clearFocus()
                        return true
                    }

                    override fun onQueryTextChange(newText: String): Boolean {
                        // Removing the pending task first means only the last change within 400 ms
                        // searches. For example, typing "b", "be" and "bea" 100 ms apart runs a
                        // single search for "bea" 400 ms after the last key.
                        searchHandler.removeCallbacks(searchTask)
                        currentQuery = newText
                        searchHandler.postDelayed(searchTask, 400)
                        return true
                    }

                })
            }

            is AudioAdTemplateHolder -> {
                // Ads are requested once when the holder is created, not on each bind. If there is
                // no manager, native ads are not allowed, or the circuit check is open, the holder
                // returns with an unfilled template.
                val mediaManager = BeatBoxApplication.adMobManager

                //If ads is disabled finish loading ads
                if (mediaManager == null || !mediaManager.canLoadNativeAd()) {
                    return holder
                }

                // Check circuit breaker before loading ad
                if (mediaManager.isOmidCircuitOpen()) {
                    return holder
                }

                // Unique ID, stored as the template's tag for cleanup when the view is recycled
                val adId = "native_ad_${System.currentTimeMillis()}_${hashCode()}"
                
                // The id is registered before the load starts and unregistered if the load or
                // render hits OutOfMemoryError. Otherwise it is unregistered in onViewRecycled,
                // through the template's tag.
                mediaManager.registerNativeAd(adId)
                
                val builder = AdLoader.Builder(holder.binding.root.context, holder.binding.root.context.getString(R.string.device_audio_chooser_native_ad))
                // The loaded ad is rendered into this holder's template with a white background
                // style. The tag is set only after setNativeAd returns.
                val adLoader = builder.forNativeAd { nativeAd ->
                    try {
                        // Create our custom style
                        val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(ColorDrawable(Color.WHITE)).build()

                        val audioItemNativeTemplate = holder.binding.audioItemNativeTemplate
                        audioItemNativeTemplate!!.setStyles(styles)

                        audioItemNativeTemplate.setNativeAd(nativeAd)
                        
                        // Store the ad ID as tag for cleanup tracking
                        audioItemNativeTemplate.tag = adId
                    } catch (e: OutOfMemoryError) {
                        // OOM during ad rendering/inflation
                        mediaManager.unregisterNativeAd(adId)
                        // The failure is recorded with the manager as well as the id being
                        // unregistered.
                        mediaManager.recordOmidFailure()
                    }
                }.build()
                try {
                    adLoader.loadAd(AdMobManager.getAdRequest())
                } catch (e: OutOfMemoryError) {
                    // OOM while creating the ad request
                    mediaManager.unregisterNativeAd(adId)
                    mediaManager.recordOmidFailure()
                }
            }

            is AudioViewHolder -> {

                val binding = holder.binding

                // The position is read at click time and bounds-checked, so a click on a row being
                // removed does nothing.
                binding.chooseAudioBtn.setOnClickListener {
                    if (isEnabled) {
                        val adapterPosition = holder.absoluteAdapterPosition
                        // Validate position is valid
                        if (adapterPosition != RecyclerView.NO_POSITION && 
                            adapterPosition < itemCount && 
                            adapterPosition >= 0) {
                            val item = getItem(adapterPosition) as DeviceAudioFile
                            onAudioItemChosen(item)
                        }
                    }
                }

                // Shows the item's path in a toast. It is not gated by isEnabled.
                binding.showNameActionBtn.setOnClickListener {
                    val adapterPosition = holder.absoluteAdapterPosition
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        val location = getItem(adapterPosition) as DeviceAudioFile
                        Toast.makeText(parent.context, "File location: ${location.path}", Toast.LENGTH_LONG).show()
                    }
                }

                //region set click listener
                binding.moreActionBtn.setOnClickListener {
                    // If a player exists, playback is stopped and the shared state cleared before
                    // the menu opens. The previously playing row is refreshed, and this row's
                    // button and progress are cleared directly. Rename or remove therefore never
                    // act on a playing item.
                    if (isEnabled && holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                        //If audio play stop it
                        val mediaPlayer = mediaPlayerListener?.getMediaPlayer()
                        mediaPlayer?.let {
                            try {
                                if (mediaPlayer.isPlaying) {
                                    mediaPlayer.stop()
                                }
                            } catch (e: IllegalStateException) {
                                // Ignore if already stopped
                            }
                            //reset playing state
                            val previousPosition = playingItemPosition
                            reset()
                            if (previousPosition >= 0 && previousPosition < itemCount) {
                                notifyItemChanged(previousPosition)
                            }
                            holder.binding.playStopBtn.isActivated = false
                            holder.binding.playProgress.cleanup()
                        }

                        showPopup(binding.moreActionBtn, holder)
                    }
                }

                // Toggles playback for this row. Example: row 3 is playing and row 5 is tapped. A
                // new player is requested for row 5's path, row 3 is reset and refreshed, then row
                // 5 starts and playingItemPosition becomes 5. Tapping row 5 again takes the stop
                // branch.
                binding.playStopBtn.setOnClickListener {
                    if (isEnabled) {
                        val adapterPosition = holder.absoluteAdapterPosition
                        // Validate position is valid
                        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < itemCount) {
                            var mediaPlayer = mediaPlayerListener?.getMediaPlayer()
                            val item = getItem(adapterPosition) as DeviceAudioFile
                            
                            // Tapping the playing row stops the player, clears the state and
                            // refreshes the row, then returns without starting anything.
                            if (playingItemPosition == adapterPosition) {
                                // Stop current playback
                                binding.playProgress.cleanup()
                                mediaPlayer?.let { player ->
                                    try {
                                        player.stop()
                                    } catch (e: IllegalStateException) {
                                        // Ignore invalid player state
                                    }
                                }
                                reset()
                                notifyItemChanged(adapterPosition)
                                return@setOnClickListener
                            }
                            
                            // Initialize new media player if needed
                            if (playingItemPosition != adapterPosition) {
                                // Reached only when another row or none is playing, so a fresh
                                // player is requested for this item's path.
                                mediaPlayer = mediaPlayerListener?.initMediaPlayer(
                                    item.path ?: "",
                                    MediaPlayer.OnCompletionListener { _ ->
                                        reset()
                                        // The completion listener captures this holder's binding
                                        // and the position read at click time. When playback ends
                                        // it clears the state and refreshes that position.
                                        binding.playProgress.reset()
                                        notifyItemChanged(adapterPosition)
                                    }
                                )
                            }
                            
                            // Stop previous playing item if different
                            val previousPosition = playingItemPosition
                            // Clearing the old row's state and refreshing it deactivates its
                            // button before this row becomes the playing one.
                            if (previousPosition != adapterPosition && currentPlayingItem != null) {
                                reset()
                                if (previousPosition >= 0 && previousPosition < itemCount) {
                                    notifyItemChanged(previousPosition)
                                }
                            }
                            
                            // Start playback
                            if (binding.playProgress.startPlayWithMediaPlayer(mediaPlayer, 0f)) {
                                binding.playStopBtn.isActivated = true
                                currentPlayingItem = item
                                playingItemPosition = adapterPosition
                                isPlaying = true
                            }
                            AnalyticsHelper.getInstance(parent.context).sendEvent("event_play_audio")
                        }
                    }
                }
                //endregion
            }
        }
        return holder
    }

    /**
     * Compared by identity during bind, together with playingItemPosition, to decide which row
     * restores its progress.
     */
    private var currentPlayingItem: DeviceAudioFile? = null

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        cleanupAllNativeAds()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)

        // Clean up ad before recycling
        if (holder is AudioAdTemplateHolder) {
            try {
                // Unregister the ad before destroying it
                val adId = holder.binding.audioItemNativeTemplate?.getTag() as? String
                adId?.let {
                    BeatBoxApplication.adMobManager?.unregisterNativeAd(it)
                }

                // Destroy native ad to free resources
                holder.binding.audioItemNativeTemplate?.destroyNativeAd()
            } catch (e: Exception) {
                // Ignore cleanup errors - view might already be destroyed
            }
        }
    }

    /**
     * The item is read before the list without it is submitted, so the caller gets the item that
     * was at that position.
     */
    fun removeItemAt(deletedItemPosition: Int): AudioListItem {
        val deleted = getItem(deletedItemPosition)
        // List minus removes only the first element equal to the item. allItems is not changed
        // here.
        submitList(currentList - deleted)
        return deleted
    }

    /**
     * Mutates the item in place and keeps its directory, replacing only the last path segment. For
     * example, "/music/a.mp3" renamed to "b.mp3" becomes "/music/b.mp3". The file on disk is not
     * touched here.
     */
    fun renameItemAt(renamingItemPosition: Int, newName: String): AudioListItem {
        val item = getItem(renamingItemPosition) as DeviceAudioFile
        item.name = newName

        File(item.path).let {
            val parent = it.parentFile
            item.path = "${parent?.path}/$newName"
        }
        // The item object is the same one the list holds, so the row is refreshed explicitly
        // rather than through a new submitList.
        notifyItemChanged(renamingItemPosition)
        return item
    }

    /**
     * Clears only the shared fields. Stopping the player and refreshing rows are left to the
     * callers.
     */
    fun reset() {
        isPlaying = false
        playerPositionMS = 0
        playingItemPosition = -1
        currentPlayingItem = null
    }

    /**
     * Rebuilds the shown list from allItems. An empty or null query restores allItems unchanged.
     * Otherwise the result is the item now at position 0, then every DeviceAudioFile whose name
     * contains the query, ignoring case. Ad rows are dropped. For example, "Beat" matches
     * "my_beat.mp3". This relies on the header being at position 0 of allItems.
     */
    fun search(query: String?) {

        submitList(ArrayList())
        if (query.isNullOrEmpty()) {
            submitList(allItems)
            return
        }
        val result: MutableList<AudioListItem> = ArrayList()

        val searchItem = allItems[0]
        result.add(searchItem) // to keep the search header always on top


        // Both sides are lowercased with Kotlin's locale-independent lowercase(), so the match
        // does not depend on the device locale.
        val queryLower = query.lowercase()
        allItems.forEach { item ->
            if (item is DeviceAudioFile) {
                val itemName = item.name.lowercase()
                if (itemName.contains(queryLower)) {
                    result.add(item)
                }
            }
        }

        submitList(result)
    }


    /**
     * The adapter plays whatever player initMediaPlayer returns for a path, and stops whatever
     * getMediaPlayer returns.
     */
    interface MediaPlayerListener {
        fun initMediaPlayer(path: String, onCompletionListener: MediaPlayer.OnCompletionListener): MediaPlayer?
        fun getMediaPlayer(): MediaPlayer?
    }

    /**
     * Builds a new PopupMenu on each call. The item position is read when a menu entry is clicked,
     * and a click is ignored if the holder no longer has a position.
     */
    internal fun showPopup(anchor: View, viewHolder: AudioViewHolder) {

        contextualMenu = PopupMenu(anchor.context, anchor)
        contextualMenu?.menuInflater?.inflate(R.menu.audio_list_more_menu, contextualMenu?.menu)
        contextualMenu?.setOnMenuItemClickListener { item ->
            val adapterPosition = viewHolder.absoluteAdapterPosition
            if (adapterPosition != RecyclerView.NO_POSITION) {
                val audioItem = getItem(adapterPosition)
                val itemId = item?.itemId
                when (itemId) {
                    R.id.rename -> onAudioItemRenameClick(audioItem as DeviceAudioFile, adapterPosition)
                    R.id.share -> onAudioItemShareClick(audioItem as DeviceAudioFile)
                    R.id.remove -> onAudioItemRemoveClick(audioItem as DeviceAudioFile, adapterPosition)
                }
            }
            true
        }
        contextualMenu?.show()
    }

    /**
     * Carries the row binding. Binding and listener wiring are done by the adapter's own
     * overrides.
     */
    class AudioViewHolder(var binding: AudiosVerticalListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: DeviceAudioFile) {
        }
    }

    class SearchHeaderViewHolder(var binding: AudioVerticalListSearchHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
        }

    }

    class AudioAdTemplateHolder(var binding: BeatLoopListNativeAdItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind() {
        }
    }

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder: header 0,
     * audio 1, ad 2.
     */
    companion object {
        private var ITEM_TYPE_AUDIO = 1
        private var ITEM_TYPE_AD = 2
        private var ITEM_SEARCH_HEADER = 0
    }

}
