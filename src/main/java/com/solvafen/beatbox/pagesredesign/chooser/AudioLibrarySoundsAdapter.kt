package com.solvafen.beatbox.pagesredesign.chooser

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import com.google.android.gms.ads.AdLoader
import com.solvafen.beatbox.BeatBoxApplication
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.AudioLibrarySoundItemBinding
import com.solvafen.beatbox.databinding.BeatLoopListNativeAdItemBinding
import com.solvafen.beatbox.model.local.LibrarySound
import com.solvafen.beatbox.model.local.LibrarySoundGroup
import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.common.DownloadUtils
import com.solvafen.beatbox.utils.helpers.FileContentHelper

class AudioLibrarySoundsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var soundGroup: LibrarySoundGroup? = null
    private var soundGroupCategory: LibrarySoundGroupCategory? = null
    /**
     * The item whose playback or download is in progress. It is set from the background task in
     * startAudioPlayback.
     */
    private var currentPlayingItem: AudioItemWrapper? = null
    private var ITEM_TYPE_AUDIO = 1
    private var ITEM_TYPE_AD = 2
    private var items: List<AudioItemWrapper> = ArrayList()

    /**
     * When false, play and stop clicks are ignored.
     */
    var canPlay = true

    inner class AudioAdTemplateHolder(var binding: BeatLoopListNativeAdItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    private fun cleanupAllNativeAds() {
    }

    override fun getItemCount(): Int {
        return if (SubscriptionConstants.isPremiumUser) {
            items.size
        } else {
            // Non-premium lists get one ad row after every ten sounds, at adapter positions 10,
            // 20, 30 and so on. For example, 25 sounds give 27 rows, and 9 sounds give 9 rows with
            // no ad.
            items.size + (items.size / 10)
        }
    }
    
    /**
     * Get the real position in the items list from adapter position
     */
    fun getItemRealPosition(adapterPosition: Int): Int {
        val realPosition = if (SubscriptionConstants.isPremiumUser) {
            adapterPosition
        } else {
            // Subtracts the number of ad rows before this position. For example, position 11 maps
            // to index 10, and position 21 maps to index 19. An ad position also yields an index
            // here, so callers check the view type first.
            adapterPosition - (adapterPosition / 10)
        }
        // Ensure bounds safety - coerceIn handles negative and out of bounds cases
        return realPosition.coerceIn(0, maxOf(0, items.size - 1))
    }

    override fun getItemViewType(position: Int): Int {
        return if (SubscriptionConstants.isPremiumUser) {
            ITEM_TYPE_AUDIO
        } else {
            // Position 0 is excluded, so the list never starts with an ad.
            if (position % 10 == 0 && position != 0) {
                ITEM_TYPE_AD
            } else {
                ITEM_TYPE_AUDIO
            }
        }
    }

    /**
     * The player is owned by the listener. The adapter only stops it, and it gets a new one from
     * initMediaPlayer for each playback.
     */
    interface MediaPlayerListener {
        val mediaPlayer: MediaPlayer?
        fun initMediaPlayer(
            filePath: String,
            onPreparedListener: MediaPlayer.OnPreparedListener,
        ): MediaPlayer?

        fun showAd(): Boolean
    }

    interface OnDownloadListener {
        fun onStartDownload(soundNameAlias: String?, soundType: String?, position: Int, url: String?)
    }

    private var onDownloadListener: OnDownloadListener? = null
    private var mediaPlayerListener: MediaPlayerListener? = null

    fun setOnDownloadListener(onDownloadListener: OnDownloadListener?) {
        this.onDownloadListener = onDownloadListener
    }

    fun setMediaPlayerListener(mediaPlayerListener: MediaPlayerListener?) {
        this.mediaPlayerListener = mediaPlayerListener
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Get the current adapter position
        val currentPosition = holder.absoluteAdapterPosition
        // Uses the holder's current adapter position instead of the passed one, and skips rows
        // that are detached or beyond the count.
        if (currentPosition == RecyclerView.NO_POSITION || currentPosition >= itemCount) {
            return // Skip processing if position is invalid
        }
        
        val viewType = getItemViewType(currentPosition)
        if (viewType != ITEM_TYPE_AUDIO) {
            return // Skip if this is not an audio item
        }
        
        val realPosition = getItemRealPosition(currentPosition)
        // Ensure realPosition is within bounds
        if (realPosition < 0 || realPosition >= items.size) {
            return
        }
        
        val item = items[realPosition]

        // The cast holds because only audio view types reach this point.
        val itemHolder = holder as LibrarySoundItemViewHolder
        val binding = itemHolder.binding

        val soundGroup = soundGroup
        if (soundGroup != null && soundGroup.showName) {
            binding.audioName.text = item?.name ?: ""
        } else {
            // When names are hidden, the row shows a 1-based sound number that excludes ad rows.
            binding.audioName.text = (realPosition + 1).toString()
        }
        binding.loadingProgress.visibility = if (item != null && item.isDownloading) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.playStopImage.visibility = if (item != null && item.isDownloading) {
            View.GONE
        } else {
            View.VISIBLE
        }

        binding.playStopImage.isActivated = item?.isPlaying ?: false

        // --- Reset view state on rebind ---

        if (currentPlayingItem == item && currentPlayingItem != null && currentPlayingItem!!.isPlaying) {
            binding.playProgress.setProgress(item?.playerPositionMS?.toFloat() ?: 0f)
            binding.playProgress.setPositionChangeCallback { progress: Long ->
                item?.playerPositionMS = progress.toInt()
                //no update UI here
            }
        } else {
            binding.playProgress.reset()

            // Release previous listener
            binding.playProgress.setPositionChangeCallback(null)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Create a new view by inflating the row item XML
        return if (viewType == ITEM_TYPE_AUDIO) {
            val binding = AudioLibrarySoundItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            LibrarySoundItemViewHolder(binding).apply {
                binding.chooseAudioBtn.setOnClickListener { btnView: View? ->
                    val context = this.binding.root.context

                    if (!CommonUtils.checkInternetConnection(context)) {
                        Toast.makeText(context, R.string.no_internet_title, Toast.LENGTH_SHORT)
                            .show()
                        return@setOnClickListener
                    }

                    // 1. Get the position directly from the ViewHolder at the time of the click.
                    val absolutePosition = this.absoluteAdapterPosition

                    // 2. Always validate the position before using it.
                    if (absolutePosition == RecyclerView.NO_POSITION
                        || absolutePosition >= this@AudioLibrarySoundsAdapter.itemCount
                    ) return@setOnClickListener

                    // 3. Convert to real position for data access
                    val realPosition = this@AudioLibrarySoundsAdapter.getItemRealPosition(absolutePosition)
                    if (realPosition < 0 || realPosition >= items.size) return@setOnClickListener

                    // 4. Use the position to safely get the item.
                    //    This prevents the IndexOutOfBoundsException.
                    val item = items[realPosition]
                    // Requires setOnDownloadListener before any click. The listener receives the
                    // list index, not the adapter position.
                    onDownloadListener!!.onStartDownload(
                        item!!.name, item.type, realPosition, item.url
                    )
                }
                binding.playStopBtn.setOnClickListener { btnView: View? ->
                    //do not handle clicks while playback is disabled
                    if (canPlay.not()) return@setOnClickListener

                    val context = this.binding.root.context
                    if (!CommonUtils.checkInternetConnection(context)) {
                        Toast.makeText(context, R.string.no_internet_title, Toast.LENGTH_SHORT)
                            .show()
                        return@setOnClickListener
                    }

                    //get the position directly from the ViewHolder at the time of the click
                    val absolutePosition = this.absoluteAdapterPosition

                    if (absolutePosition == RecyclerView.NO_POSITION
                        || absolutePosition >= this@AudioLibrarySoundsAdapter.itemCount
                    ) return@setOnClickListener

                    val realPosition = getItemRealPosition(absolutePosition)

                    if (realPosition < 0 || realPosition >= items.size) return@setOnClickListener
                    val mediaPlayer = mediaPlayerListener?.mediaPlayer

                    val itemWrapper = items[realPosition]
                    if (itemWrapper == null) return@setOnClickListener
                    // Only one item plays at a time. Clicking a different row first stops the
                    // active one and rebinds its row.
                    if (currentPlayingItem != null) {
                        if (currentPlayingItem != itemWrapper) {
                            // Another track is active, not the one we clicked. Stop it.
                            if (currentPlayingItem!!.isPlaying || currentPlayingItem!!.isDownloading) {
                                // Update the old track's view to a "reset" state
                                currentPlayingItem?.reset()
                                // stop() throws IllegalStateException in states that do not allow
                                // it, so that case is ignored.
                                try {
                                    mediaPlayer?.stop()
                                } catch (_: IllegalStateException) {
                                }
                                val previousPlayingItemIndex = items.indexOf(currentPlayingItem)
                                if (currentPlayingItem !== itemWrapper) {
                                    if (previousPlayingItemIndex >= 0) {
                                        val notifyPosition = if (SubscriptionConstants.isPremiumUser) {
                                            previousPlayingItemIndex
                                        } else {
                                            previousPlayingItemIndex + (previousPlayingItemIndex / 10)
                                        }
                                        // Keeps notifyItemChanged within the current row count.
                                        if (notifyPosition < this@AudioLibrarySoundsAdapter.itemCount) {
                                            notifyItemChanged(notifyPosition)
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // --- Now, handle the item we actually clicked on ---
                    if (itemWrapper.isPlaying.not()) {
                        // Do not start playback if the listener showed an ad
                        if (mediaPlayerListener?.showAd() == true) {
                            return@setOnClickListener
                        }

                        // No ad shown - start playback normally
                        startAudioPlayback(
                            context,
                            binding,
                            itemWrapper,
                            absolutePosition,
                            mediaPlayer
                        )
                    } else {
                        // Action: Stop

                        if (mediaPlayer != null) {
                            try {
                                // Safety check: Only stop if the player is actually playing
                                if (mediaPlayer.isPlaying) {
                                    mediaPlayer.stop()
                                }
                            } catch (e: IllegalStateException) {
                                // Silently handle the exception - the player might already be in an invalid state
                            }
                            // Stops the progress animation and drops its listener. This only runs
                            // when a player exists.
                            binding.playProgress.cleanup() // Safely cleans up animator and listener
                        }
                        // Clears the active item so a pending download aborts instead of starting
                        // playback.
                        currentPlayingItem = null
                        itemWrapper.reset()
                        notifyItemChanged(absolutePosition)
                    }
                }
            }
        } else {
            val binding = BeatLoopListNativeAdItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            val templateHolder = AudioAdTemplateHolder(binding)
            
            val adMobManager = BeatBoxApplication.adMobManager
            // Native ads load only when the manager allows it and its OMID circuit is not open.
            if (adMobManager != null && adMobManager.canLoadNativeAd() && !adMobManager.isOmidCircuitOpen()) {
                // The timestamp and the adapter hash make the id distinct per created ad row.
                val adId = "native_ad_" + System.currentTimeMillis() + "_" + this.hashCode()
                
                // Register this native ad with the global manager
                adMobManager.registerNativeAd(adId)
                
                val adLoader = AdLoader.Builder(binding.root.context, binding.root.context.getString(R.string.device_audio_chooser_native_ad))
                    .forNativeAd { nativeAd ->
                        try {
                            val backgroundColor = ColorDrawable(Color.WHITE)
                            val styles = NativeTemplateStyle.Builder().withMainBackgroundColor(backgroundColor).build()

                            binding.audioItemNativeTemplate.setStyles(styles)
                            // Set native ad to the template
                            binding.audioItemNativeTemplate.setNativeAd(nativeAd)
                            // Store the ad ID for tracking
                            binding.audioItemNativeTemplate.tag = adId
                        } catch (e: OutOfMemoryError) {
                            // Unregister on OOM
                            adMobManager.unregisterNativeAd(adId)
                            // Counts the failure toward the manager's OMID circuit.
                            adMobManager.recordOmidFailure()
                        }
                    }.build()

                try {
                    adLoader.loadAd(AdMobManager.getAdRequest())
                } catch (e: OutOfMemoryError) {
                    // Unregister on OOM
                    adMobManager.unregisterNativeAd(adId)
                    adMobManager.recordOmidFailure()
                }
            }
            
            templateHolder
        }
    }

    /**
     * Audio playback logic used by the play/stop button click listener
     */
    private fun startAudioPlayback(
        context: Context,
        binding: AudioLibrarySoundItemBinding,
        itemWrapper: AudioItemWrapper,
        position: Int,
        mediaPlayer: MediaPlayer?
    ) {
        var player: MediaPlayer? = mediaPlayer

        // Action: Play
        val audioFile = FileContentHelper.getSoundCacheFile(
            context, soundGroupCategory?.categoryName, soundGroup?.groupName, itemWrapper.name,
            itemWrapper.type
        )
        // The download is needed only when the cache file is missing. The spinner is shown either
        // way until the player is prepared.
        val haveToDownload = audioFile.exists().not()

        itemWrapper.isDownloading = haveToDownload
        binding.loadingProgress.visibility = View.VISIBLE
        binding.playStopImage.visibility = View.GONE

        // isPlaying and currentPlayingItem are set before the download, so a stop during the
        // download is visible to the check below.
        SimpleExecutor.instance.lunchOnBackground {
            // Set state to playing immediately on a successful click.
            binding.playStopBtn.isActivated = true
            itemWrapper.isPlaying = true
            currentPlayingItem = itemWrapper

            // Download audio in background. A failed download stops the row, unless an earlier
            // download of the sound is still kept.
            if (!DownloadUtils.downloadSync(itemWrapper.url, audioFile) && !audioFile.exists()) {
                SimpleExecutor.instance.lunchOnUI {
                    if (currentPlayingItem === itemWrapper) currentPlayingItem = null
                    itemWrapper.reset()
                    notifyItemChanged(position)
                }
                return@lunchOnBackground
            }

            // Check state after download
            val currentItem = currentPlayingItem
            // A stop during the download clears currentPlayingItem or resets it, and a tap on
            // another sound replaces it. In that case the player is never started for this item.
            if (currentItem !== itemWrapper || itemWrapper.isPlaying.not()) {
                return@lunchOnBackground // Item was stopped, abort
            }

            // Initialize and start MediaPlayer on UI thread
            val finalPosition = position
            SimpleExecutor.instance.lunchOnUI {
                // The prepared callback hides the spinner and drives the progress bar from the
                // player it was given.
                player = mediaPlayerListener?.initMediaPlayer(audioFile.path) { _ ->
                    // This callback runs when audio is prepared and ready to play
                    binding.loadingProgress.visibility = View.GONE
                    binding.playStopImage.visibility = View.VISIBLE
                    binding.playProgress.startPlayWithMediaPlayer(player, 0f)
                }
                // Set completion listener
                player?.setOnCompletionListener { _ ->
                    currentPlayingItem?.reset()
                    itemWrapper.isPlaying = false

                    binding.playProgress.reset()
                    notifyItemChanged(finalPosition)
                }
            }
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        cleanupAllNativeAds()
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only ad rows hold native ads. Destruction errors are swallowed so recycling continues.
        if (holder is AudioAdTemplateHolder) {
            try {
                // Check if this template still has a reference to an ad
                val adId = holder.binding.audioItemNativeTemplate.tag as? String
                if (adId != null) {
                    holder.binding.root.context.applicationContext
                    // Unregister this ad ID from the global manager
                    BeatBoxApplication.adMobManager?.unregisterNativeAd(adId)
                }
                
                // Destroy the native ad when the view is recycled
                holder.binding.audioItemNativeTemplate.destroyNativeAd()
            } catch (e: Exception) {
                // Silently handle destruction failures - they are common
            }
        }
    }

    fun setGroup(soundGroup: LibrarySoundGroup?) {
        this.soundGroup = soundGroup
    }

    fun setGroupCategory(librarySoundGroupCategory: LibrarySoundGroupCategory?) {
        this.soundGroupCategory = librarySoundGroupCategory
    }

    fun setItems(_items: List<LibrarySound?>?) {
        // A null list is treated as empty.
        if (_items == null) items = ArrayList<AudioItemWrapper>()
        else {
            val wrapperList = ArrayList<AudioItemWrapper>()
            for (item in _items) {
                val itemWrapper = AudioItemWrapper()
                // Entries must not be null, or this throws.
                itemWrapper.url = item!!.beatUrl
                itemWrapper.name = item.name
                itemWrapper.type = item.soundType
                itemWrapper.id = item.beatId
                wrapperList.add(itemWrapper)
            }
            items = wrapperList
        }
        // Each call builds fresh wrappers, so the play and download flags start cleared.
        notifyDataSetChanged()
    }

    fun stopCurrentPlaying() {
        // Does nothing when no item is playing.
        if (currentPlayingItem == null || currentPlayingItem?.isPlaying == false) return

        // Stop the MediaPlayer
        val mediaPlayer = mediaPlayerListener?.mediaPlayer
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
        } catch (_: IllegalStateException) {
            // Silently handle the exception - the player might already be in an invalid state
        }

        // Reset the current item and notify adapter
        currentPlayingItem?.reset()
        // Rebinds every row, because the playing item's row position is not tracked.
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Holds audio item data including playback state
     */
    class AudioItemWrapper {
        var url: String? = null
        var playerPositionMS: Int = 0
        var isPlaying: Boolean = false
        var isDownloading: Boolean = false
        var name: String = ""
        var type: String = ""
        var id: String? = null

        /**
         * Clears playback state only. The url, name, type and id are kept.
         */
        fun reset() {
            isPlaying = false
            isDownloading = false
            playerPositionMS = 0
        }
    }

    inner class LibrarySoundItemViewHolder(var binding: AudioLibrarySoundItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
