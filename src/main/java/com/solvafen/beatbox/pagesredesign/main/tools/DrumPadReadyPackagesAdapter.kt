/*
 * Lists a leading "new custom drum pad" row followed by one row per remote drum package, and plays
 * audio previews through one shared MediaPlayer. Each package row maps to a folder named by the
 * package id under the drum pad internal directory. On bind, the preview image is downloaded there
 * once as preview_image.jpg and then loaded with Glide on the UI thread. The play button either
 * toggles a preview that is already saved as previewMusic.mp3, or downloads it first and then
 * plays it. currentPlayingPreviewPos and previousPlaynigPreviewPos hold adapter positions, not
 * list indexes, and decide which rows get redrawn; findAndStopPlayingAudio runs before control
 * passes to the listener.
 */
package com.solvafen.beatbox.pagesredesign.main.tools

import android.app.Activity
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.DpPackageListItemBinding
import com.solvafen.beatbox.databinding.NewCustomDpPackageItemBinding
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.DownloadUtils
import com.solvafen.beatbox.utils.helpers.FileContentHelper

import java.io.File
import java.io.IOException

class DrumPadReadyPackagesAdapter(var activity: Activity? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replacing the list redraws every row. A package's adapter position is its list index plus
     * one, because the custom row comes first.
     */
    var drumPadPackagePreviews: List<DrumPackage>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnItemClickListener? = null
    /**
     * Only one player exists at a time, because handlePlayPreview releases the old one before it
     * creates the next.
     */
    private var previewMusicPlayer: MediaPlayer? = null
    /**
     * Adapter position of the row whose preview is playing or downloading, or -1 for none. For
     * example, list index 2 is stored as 3.
     */
    var currentPlayingPreviewPos = -1
    /**
     * Holds the row that was current before the latest play or stop, so that row can be redrawn
     * with its button turned off.
     */
    var previousPlaynigPreviewPos = -1
    /**
     * Every click handler here ignores a click that comes less than 1000 ms after this value.
     */
    var lastClickTime = 0

    /**
     * Stops and releases any current preview and builds a fresh player for audioFile, then hands
     * it to the row's progress view. An IllegalStateException from a player in a bad state is
     * ignored. Returns false, with the row stopped, when the file can't be played.
     */
    fun handlePlayPreview(holder: PackagePreviewViewHolder, audioFile: File): Boolean {
        if (previewMusicPlayer != null) {
            try {
                // Ask mediaPlayer only when it's not null
                if (previewMusicPlayer!!.isPlaying) {
                    previewMusicPlayer!!.stop()
                }
            } catch (_: IllegalStateException) {
            }
            // The player is released even when stop threw, so a broken player is never reused.
            previewMusicPlayer!!.release()
        }
        previewMusicPlayer = MediaPlayer()
        try {
            previewMusicPlayer!!.setDataSource(holder.binding.root.context, Uri.fromFile(audioFile))
            // prepare() is synchronous, so the player is ready before it is handed to the progress
            // view.
            previewMusicPlayer!!.prepare()
        } catch (e: IOException) {
            e.printStackTrace()
            handleStopPreview(holder)
            return false
        }
        // When playback finishes, the row's button and progress are reset and
        // currentPlayingPreviewPos is cleared.
        previewMusicPlayer!!.setOnCompletionListener { handleStopPreview(holder) }
        holder.binding.playProgress.startPlayWithMediaPlayer(previewMusicPlayer, 0f)
        holder.binding.playStopPreviewBtn.isActivated = true
        return true
    }

    /**
     * Stops the player but does not release it, because the next handlePlayPreview releases it.
     * stop() throws IllegalStateException in some player states, and that case is ignored.
     */
    private fun handleStopPreview(holder: PackagePreviewViewHolder) {
        currentPlayingPreviewPos = -1
        try {
            previewMusicPlayer?.stop()
        } catch (e: IllegalStateException) {

        }
        holder.binding.playProgress.cleanup()
        holder.binding.playStopPreviewBtn.isActivated = false
    }

    /**
     * Rebinds every row so that onBindViewHolder resets their progress and buttons. If no player
     * exists yet, for example while the first preview downloads, currentPlayingPreviewPos is left
     * unchanged.
     */
    fun findAndStopPlayingAudio() {
        if (previewMusicPlayer != null) {
            try {
                // Ask mediaPlayer only when it's not null
                if (previewMusicPlayer!!.isPlaying) {
                    previewMusicPlayer!!.stop()
                }
            } catch (e: IllegalStateException) {
            }
            currentPlayingPreviewPos = -1
        }
        notifyItemRangeChanged(0, itemCount)
    }


    /**
     * The extra row is the custom row, so a null list still gives a count of 1.
     */
    override fun getItemCount() = (drumPadPackagePreviews?.size ?: 0) + 1

    override fun getItemViewType(position: Int) = if (position == 0) TYPE_NEW_CUSTOM else TYPE_PACKAGE

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // The holder's own position is used rather than the position parameter, and a holder that
        // is being removed is skipped.
        if (viewHolder.absoluteAdapterPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (getItemViewType(viewHolder.absoluteAdapterPosition) == TYPE_PACKAGE) {
            // Removes the custom row's offset. For example, adapter position 3 gives list index 2.
            val packagePosBinded = viewHolder.absoluteAdapterPosition - 1
            if (packagePosBinded >= 0 && packagePosBinded < (drumPadPackagePreviews?.size ?: 0)) {
                val preview = drumPadPackagePreviews?.get(packagePosBinded)
                val packageId = preview?.id
                val holder = viewHolder as PackagePreviewViewHolder
                val drumPadDir = FileContentHelper.getDrumPadInternalDir(holder.binding.root.context)
                if (drumPadDir != null) {
                    val packageDir = File(drumPadDir, packageId ?: "")
                    // Creates the package folder so the image and music downloads can write into
                    // it.
                    packageDir.mkdirs()

                    if (currentPlayingPreviewPos != viewHolder.getAbsoluteAdapterPosition()) {
                        // Recycled views may still show another row's progress, so every row
                        // except the playing one is reset.
                        holder.binding.playProgress.reset()
                    }
                    var isMediaPlaying = false
                    try {
                        // isPlaying throws IllegalStateException in some player states; that case
                        // counts as not playing.
                        isMediaPlaying = previewMusicPlayer != null && previewMusicPlayer!!.isPlaying
                    } catch (e: IllegalStateException) {
                    }
                    holder.binding.playStopPreviewBtn.isActivated = isMediaPlaying
                            && viewHolder.getAbsoluteAdapterPosition() == currentPlayingPreviewPos


                    val previewPicDir = File(packageDir, "preview_image.jpg")
                    val executor = SimpleExecutor.getInstance()
                    executor.lunchOnBackground {
                        // The image is downloaded only once per package; later binds find the file
                        // and go straight to Glide.
                        if (!previewPicDir.exists()) {
                            DownloadUtils.downloadSync(
                                    preview?.imageUrl,
                                    previewPicDir
                            )
                        }
                        // Glide is called on the main thread, and only while the activity is alive
                        // and the holder still shows this package.
                        SimpleExecutor.getInstance().lunchOnUI {
                            if (activity != null
                                    && !activity!!.isFinishing
                                    && holder.absoluteAdapterPosition == packagePosBinded + 1
                            ) {
                                Glide.with(activity!!.applicationContext)
                                        .load(previewPicDir.path)
                                        .into(holder.binding.packagePreviewImage)
                            }
                        }
                    }


                    // The name is shown at once, while the image arrives later from the background
                    // task.
                    holder.binding.drumPackageName.text = preview?.name
                }
            }
        }
    }

    /**
     * Listeners are attached once per holder and read the holder's position at click time, because
     * the holder is rebound to other rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NEW_CUSTOM) {
            val binding: NewCustomDpPackageItemBinding = NewCustomDpPackageItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            val holder = NewCustomPackageViewHolder(binding)
            holder.binding.drumToolBtn
                .setOnClickListener {
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    // Any preview is stopped before the listener takes over.
                    findAndStopPlayingAudio()
                    if (listener != null) {
                        listener!!.onNewDrumPadClick()
                    }
                }
            return holder
        }

        val binding: DpPackageListItemBinding = DpPackageListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val holder = PackagePreviewViewHolder(binding)
        holder.binding.root.setOnClickListener {
            if (System.currentTimeMillis() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            val drumPadDir = FileContentHelper.getDrumPadInternalDir(parent.context)
            if (drumPadDir == null || holder.absoluteAdapterPosition == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            // A package list index is resolved the same way as in onBindViewHolder.
            val packagePosBinded = holder.absoluteAdapterPosition - 1
            if (packagePosBinded < 0 || packagePosBinded >= (drumPadPackagePreviews?.size
                            ?: 0)
            ) {
                return@setOnClickListener
            }
            val preview = drumPadPackagePreviews?.get(packagePosBinded)
            val packageDir = File(drumPadDir, preview?.id ?: "")
            packageDir.mkdirs()
            if (listener != null) {
                // The listener is called before playback is stopped and the rows are redrawn.
                listener!!.openDrumPackage(packageDir, preview)
            }
            findAndStopPlayingAudio()
        }
        holder.binding.playStopPreviewBtn
                .setOnClickListener {
                    if (System.currentTimeMillis() - lastClickTime < 1000) {
                        return@setOnClickListener
                    }
                    val drumPadDir = FileContentHelper.getDrumPadInternalDir(parent.context)
                    // The position is read once here, so the download callback keeps the position
                    // of the row that was clicked.
                    val adapterPos = holder.absoluteAdapterPosition
                    if (drumPadDir == null || adapterPos == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    val packagePosBinded = adapterPos - 1
                    if (packagePosBinded < 0 || packagePosBinded >= (drumPadPackagePreviews?.size
                                    ?: 0)
                    ) {
                        return@setOnClickListener
                    }
                    val preview = drumPadPackagePreviews?.get(packagePosBinded)
                    val packageDir = File(drumPadDir, preview?.id ?: "")
                    packageDir.mkdirs()

                    val previewMusicFile = File(packageDir, "previewMusic.mp3")
                    if (previewMusicFile.exists()) {
                        // For example, if row 3 plays and row 5 is tapped, previous becomes 3, row
                        // 5 starts playing, and row 3 is redrawn with its button off.
                        previousPlaynigPreviewPos = currentPlayingPreviewPos
                        var isMediaPlaying = false
                        try {
                            isMediaPlaying = previewMusicPlayer != null && previewMusicPlayer!!.isPlaying
                        } catch (e: IllegalStateException) {
                        }
                        // Tapping the row that is playing stops it. Any other tap starts this row,
                        // and handlePlayPreview stops the old player.
                        if (previewMusicPlayer != null && isMediaPlaying && currentPlayingPreviewPos == adapterPos) {
                            handleStopPreview(holder)
                        } else {
                            // The position is set only on success; on failure, handleStopPreview
                            // has already set it to -1.
                            if (handlePlayPreview(holder, previewMusicFile)) currentPlayingPreviewPos = adapterPos
                        }
                        //update screen
                        if (previousPlaynigPreviewPos >= 0
                                && previousPlaynigPreviewPos < itemCount) {
                            notifyItemChanged(previousPlaynigPreviewPos)
                        }
                        if (currentPlayingPreviewPos != -1) {
                            holder.binding.playStopPreviewBtn.isActivated = true
                        } else {
                            if (currentPlayingPreviewPos >= 0
                                    && currentPlayingPreviewPos < itemCount) {
                                notifyItemChanged(currentPlayingPreviewPos)
                            }
                        }
                    } else {
                        // Marks this row as pending before the download. If another row is played
                        // in the meantime, this value changes and onEnd skips playback.
                        currentPlayingPreviewPos = holder.absoluteAdapterPosition
                        val task = DownloadUtils.DownloadTask(previewMusicFile, object : DownloadUtils.OnTaskListener {
                            override fun onEnd() {
                                // The holder may now show another row or may have been superseded
                                // by a later tap; in either case the finished file is kept but not
                                // played.
                                if (currentPlayingPreviewPos == holder.absoluteAdapterPosition) {
                                    if (previewMusicFile.exists()) {
                                        // Here previous equals this row's own position, which was
                                        // set when the download began, so the redraw below targets
                                        // this row.
                                        previousPlaynigPreviewPos = currentPlayingPreviewPos
                                        // On failure, handleStopPreview has already reset the row
                                        // and cleared the position.
                                        if (!handlePlayPreview(holder, previewMusicFile)) return
                                        currentPlayingPreviewPos = adapterPos

                                        //update screens
                                        if (previousPlaynigPreviewPos >= 0
                                                && previousPlaynigPreviewPos < itemCount) {
                                            notifyItemChanged(previousPlaynigPreviewPos)
                                        }
                                        holder.binding.playStopPreviewBtn.isActivated = true
                                    }
                                }
                            }

                            override fun onFail(mes: String?) {
                                // A long toast with the server-problem string is the only feedback
                                // shown when the download fails.
                                Toast.makeText(holder.binding.root.context,
                                        holder.binding.root.context.getString(R.string.we_have_server_problem),
                                        Toast.LENGTH_LONG).show()
                            }

                            override fun onProgress(progressChange: Int) {}
                        })
                        // Downloads the package's preview music URL into previewMusicFile.
                        task.execute(preview?.previewMusicUrl)
                    }
                }
        return holder
    }

    companion object {
        /**
         * View type 0 is always position 0, the custom row; every other position uses
         * TYPE_PACKAGE.
         */
        private const val TYPE_NEW_CUSTOM = 0
        private const val TYPE_PACKAGE = 1
    }
}
