/*
 * Lists device videos as thumbnails, plays one video at a time inline in its row, and reports a
 * tapped video through onItemClick. Playback state is kept in playingItemPosition,
 * currentPlayingItem and isPlaying, and reset clears all three together. onBindViewHolder reads
 * that state to decide whether a row shows its video view and an active play button. Starting a
 * video in one row notifies the previously playing row, so that row's rebind stops the old video.
 * Choosing a video first stops any playback through findAndStopPlayingAudio.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.VideoChooserItemBinding
import com.solvafen.beatbox.model.local.video.DeviceVideo

class DeviceVideosAdapter : RecyclerView.Adapter<DeviceVideosAdapter.ExportItemViewHolder>() {


    var items: List<DeviceVideo> = ArrayList(0)
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The playing video and its row index, with -1 when nothing plays; both are set when playback
     * starts and cleared by reset.
     */
    private var currentPlayingItem: DeviceVideo? = null
    private var playingItemPosition = -1

    var isPlaying = false
    /**
     * Player handed over by the video view once it is prepared, kept so findAndStopPlayingAudio
     * can stop it from outside the row.
     */
    private var mediaPlayer: MediaPlayer? = null

    var onItemClick: (deviceVideo: DeviceVideo) -> Unit = {}

    fun findAndStopPlayingAudio() {
        val itemsToNotify = ArrayList<Int>()
        if (isPlaying) {
            // The kept player may already be released by its view, and then counts as stopped.
            try {
                if (mediaPlayer != null && mediaPlayer?.isPlaying == true) {
                    mediaPlayer?.stop()
                }
            } catch (e: IllegalStateException) {
            }
        }

        // Collects the index of every item so that each row is rebound with playback cleared;
        // indexOf returns the first match, so a duplicate item notifies the first row twice. On an
        // empty list neither reset nor any notify runs.
        for (i in items) {
            itemsToNotify.add(items.indexOf(i))
            reset()
        }
        for (j in itemsToNotify) {
            notifyItemChanged(j)
        }
    }


    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ExportItemViewHolder, position: Int) {

        val pos = holder.absoluteAdapterPosition

        if (pos == RecyclerView.NO_POSITION) {
            return
        }
        val item = items[pos]

        Glide.with(holder.itemView.context)
            .load(item.uri)
            .apply(RequestOptions().centerCrop())
            .into(holder.binding.imagePreview)

        // A recycled holder may still be playing a video from an earlier row, so playback stops
        // whenever this row is not the playing one.
        if (pos != playingItemPosition && holder.binding.videoPreview.isPlaying) {
            holder.binding.videoPreview.stopPlayback()
        }

        holder.binding.playStopBtn.isActivated = pos == playingItemPosition

        val visibility =
            if (pos == playingItemPosition) View.VISIBLE else View.GONE

        holder.binding.videoPreview.visibility = visibility

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExportItemViewHolder {

        val videoBinding: VideoChooserItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.video_chooser_item, parent, false
        )

        val viewHolder =
            ExportItemViewHolder(videoBinding)

        viewHolder.binding.imageBtn.setOnClickListener {
            val pos = viewHolder.absoluteAdapterPosition
            if (pos == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            val item = items[pos]
            findAndStopPlayingAudio()
            onItemClick(item)
        }

        viewHolder.binding.playStopBtn.setOnClickListener {
            val pos = viewHolder.absoluteAdapterPosition
            // Besides a detached holder, a position past the end of items is also ignored.
            if (pos == RecyclerView.NO_POSITION || pos >= itemCount) {
                return@setOnClickListener
            }
            val videoView = viewHolder.binding.videoPreview
            val currentVideo = items[pos]

            if (playingItemPosition != pos) {
                videoView.visibility = View.VISIBLE
                currentVideo.let {
                    videoView.setVideoPath(it.path)
                    videoView.setDimensions(videoBinding.root.width, videoBinding.root.height)
                    videoView.holder.setFixedSize(videoBinding.root.width, videoBinding.root.height)

                    // Stretch the preview along one side so the video fills the view without distortion
                    videoView.setOnPreparedListener { mediaPlayer ->
                        this.mediaPlayer = mediaPlayer
                        val ratioWidth = mediaPlayer.videoWidth.toFloat()
                        val ratioHeight = mediaPlayer.videoHeight.toFloat()

                        val viewRatio =
                            videoView.width.toFloat() / videoView.height.toFloat()

                        // Compares the video's shape to the view's. A 1920x1080 video in a
                        // 1000x1000 view gives 1.778 / 1.0 = 1.778, so the width passed becomes
                        // 1778 and the height stays 1000. A 1080x1920 video gives 0.5625, so the
                        // height passed becomes 1000 / 0.5625 = 1777 and the width stays 1000.
                        val videoRatio = ratioWidth / ratioHeight / viewRatio
                        if (videoRatio >= 1) {
                            videoView.setDimensions(
                                (videoView.width * videoRatio).toInt(),
                                videoView.height
                            )
                            videoView.holder.setFixedSize(
                                (videoView.width * videoRatio).toInt(),
                                videoView.height
                            )
                        } else {
                            videoView.setDimensions(
                                videoView.width,
                                (videoView.height * 1f / videoRatio).toInt()
                            )
                            videoView.holder.setFixedSize(
                                videoView.width,
                                (videoView.height * 1f / videoRatio).toInt()
                            )
                        }
                    }

                    // When the clip ends, the row captured at tap time is rebound with its
                    // playback state cleared.
                    videoView.setOnCompletionListener {
                        videoBinding.videoPreview.stopPlayback()
                        reset()
                        notifyItemChanged(pos)
                    }
                }
                // The old row's rebind runs in a later layout pass, after playingItemPosition
                // below already points at the new row, so onBindViewHolder stops the old video
                // there.
                if (playingItemPosition != pos) {
                    currentPlayingItem?.let { nonNullPLayingItem ->
                        notifyItemChanged(items.indexOf(nonNullPLayingItem))
                    }
                }

                viewHolder.binding.playStopBtn.isActivated = true

                videoView.start()

                currentPlayingItem = currentVideo
                playingItemPosition = pos
                isPlaying = true

            } else {
                // Tapping the playing row stops it; if its video view is not yet playing, for
                // example while it is still preparing, the tap does nothing.
                if (videoBinding.videoPreview.isPlaying) {
                    viewHolder.binding.playStopBtn.isActivated = false
                    videoBinding.videoPreview.stopPlayback()
                    reset()
                    notifyItemChanged(pos)
                }
            }
        }
        return viewHolder
    }

    /**
     * Clears only the bookkeeping; it neither stops a video nor drops the kept mediaPlayer.
     */
    fun reset() {
        isPlaying = false
        playingItemPosition = -1
        currentPlayingItem = null
    }

    class ExportItemViewHolder(
        var binding: VideoChooserItemBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
