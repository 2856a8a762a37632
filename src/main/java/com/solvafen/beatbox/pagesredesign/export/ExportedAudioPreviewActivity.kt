/*
 * Shows a just-saved audio file, given either as a file path or as a content URI in the launching
 * intent, and lets the user play, pause, share it or leave. onCreate reads the extras, fills the
 * name and path labels, and adds a banner ad sized to the screen width. It then wires the buttons
 * and the album-art animation and prepares a single MediaPlayer asynchronously. The controller
 * view gets the player in the prepared callback. onScreenPlayClick switches the player, the
 * button's activated state and the cover animation together, and onStop reuses it to pause.
 */
package com.solvafen.beatbox.pagesredesign.export

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.andremion.music.MusicCoverView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ActivityExportedAudioPreviewBinding
import com.solvafen.beatbox.utils.common.getFileName
import com.solvafen.beatbox.view.custom.ExportedVideoControllerView
import java.io.File

class ExportedAudioPreviewActivity : AppCompatActivity() {
    var adView: AdView? = null
    var binding: ActivityExportedAudioPreviewBinding? = null
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var controller: ExportedVideoControllerView

    var isPlaying = false
    var savedAudioPath: String? = null
    var savedAudioUri: Uri? = null

    /**
     * Non-premium users get a listener that shows the ad container only once an ad loads and hides
     * it if loading fails. Premium users get the container hidden and no request is made. onCreate
     * creates and sizes adView before calling this.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser) {
            adView?.setAdListener(object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    binding?.adViewContainer?.setVisibility(View.GONE)
                }

                override fun onAdLoaded() {
                    binding?.adViewContainer?.setVisibility(View.VISIBLE)
                }
            })

            if (adView != null) {
                val adRequest = AdMobManager.getAdRequest()
                adView!!.loadAd(adRequest)
            }
        } else {
            binding?.adViewContainer?.setVisibility(View.GONE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<ActivityExportedAudioPreviewBinding>(
            this,
            R.layout.activity_exported_audio_preview
        )
        // The path extra takes priority. When it is absent, the URI extra must be present, because
        // the else branches here and below dereference it with !!.
        savedAudioPath = getIntent().getStringExtra(EXTRA_SAVED_AUDIO_PATH)
        savedAudioUri = getIntent().getParcelableExtra(EXTRA_SAVED_AUDIO_URI)

        if (savedAudioPath != null) {
            val file = File(savedAudioPath)
            binding?.savedName?.text = "Name is - " + file.name
            // For a bare file name with no parent directory, parentFile is null and string
            // concatenation prints it as the text null.
            binding?.savedPath?.text = "Path is - " + file.parentFile?.path
        } else {
            binding?.savedName?.text = "Name is - " + getFileName(this, savedAudioUri!!)
        }

        //Banner ad
        adView = AdView(this)
        // Blocking descendant focus keeps the ad's inner views from taking focus.
        adView!!.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        adView!!.setAdUnitId(getString(R.string.banner_ad))
        binding?.adViewContainer?.addView(adView)
        // The ad size is derived from the full display width in pixels. It must be set before
        // loadAd requests an ad.
        val adSize = AdMobManager.getAdSizeWidth(
            windowManager,
            this,
            resources.displayMetrics.widthPixels
        )
        adView!!.setAdSize(adSize)

        // The controller is anchored here but has no player until onPrepared passes one in.
        controller = ExportedVideoControllerView(this, R.layout.player_preview_controller)
        controller.setAnchorView(binding!!.audioControlsAnchor)

        loadAd()

        binding!!.shareButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.setType("audio/*")

                // Only the content URI extra is attached to the share intent; the path extra is
                // not.
                shareIntent.putExtra(Intent.EXTRA_STREAM, savedAudioUri)

                startActivity(Intent.createChooser(shareIntent, "Share your audio"))
            }
        })

        binding!!.backBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Stopping first keeps audio from continuing while the activity finishes.
                mediaPlayer?.stop()
                onBackPressed()
            }
        })

        binding!!.homeBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                mediaPlayer?.stop()
                // RESULT_OK tells the caller the user chose home, whereas the back button leaves
                // the default result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        // The callbacks chain the cover animation: once it has morphed into a circle it starts
        // rotating, and when rotation ends it morphs again.
        binding!!.albumArt.setCallbacks(object : MusicCoverView.Callbacks {
            override fun onMorphEnd(coverView: MusicCoverView) {
                if (MusicCoverView.SHAPE_CIRCLE == coverView.getShape()) {
                    // Start rotating the circle
                    coverView.start()
                }
            }

            override fun onRotateEnd(coverView: MusicCoverView) {
                coverView.morph()
            }
        })

        binding!!.overlayPlayStopBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                onScreenPlayClick()
            }
        })

        mediaPlayer = MediaPlayer()

        // Rewinding to 0 in a paused state means the next tap plays from the start. The
        // controller's progress is then refreshed to match.
        mediaPlayer!!.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mediaPlayer: MediaPlayer) {
                binding!!.overlayPlayStopBtn.isActivated = false
                this@ExportedAudioPreviewActivity.mediaPlayer?.pause()
                this@ExportedAudioPreviewActivity.mediaPlayer?.seekTo(0)
                controller.setProgress()
            }
        })

        if (savedAudioPath != null) {
            mediaPlayer!!.setDataSource(savedAudioPath)
        } else {
            // use closes the descriptor once setDataSource returns.
            contentResolver.openFileDescriptor(savedAudioUri!!, "r").use { pfd ->
                mediaPlayer!!.setDataSource(pfd?.fileDescriptor)
            }
        }

        mediaPlayer!!.prepareAsync()

        mediaPlayer!!.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
            override fun onPrepared(mediaPlayer: MediaPlayer?) {
                controller.setMediaPlayer(mediaPlayer)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer?.release()
    }

    /**
     * Decides by the player's own isPlaying rather than the field. Starting begins controller
     * progress, activates the button, starts playback and morphs the art. Pausing deactivates the
     * button and stops the art. mediaPlayer must already exist, so this works only after onCreate.
     */
    fun onScreenPlayClick() {
        if (!mediaPlayer!!.isPlaying) {
            controller.startProgress()
            startProgress()
            binding!!.overlayPlayStopBtn.isActivated = true
            mediaPlayer!!.start()
            binding!!.albumArt.morph()
        } else {
            binding!!.overlayPlayStopBtn.isActivated = false
            mediaPlayer!!.pause()
            binding!!.albumArt.stop()
        }
    }

    /**
     * Leaving the screen pauses playback as the pause button does, so the prepared player can play
     * again when the user comes back.
     */
    override fun onStop() {
        super.onStop()

        binding!!.overlayPlayStopBtn.isActivated = false
        // The toggle runs only when audio is playing, so leaving the screen can never start
        // playback.
        if (mediaPlayer?.isPlaying == true) onScreenPlayClick()
    }

    fun startProgress() {
    }

    companion object {
        /**
         * Intent extra keys: callers pass either a file path string or a parcelable content URI.
         */
        const val EXTRA_SAVED_AUDIO_PATH: String = "saved_audio_path"
        const val EXTRA_SAVED_AUDIO_URI: String = "saved_audio_uri"

        private const val SHOW_PROGRESS = 2
    }
}
