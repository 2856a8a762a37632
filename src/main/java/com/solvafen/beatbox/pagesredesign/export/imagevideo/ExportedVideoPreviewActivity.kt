/*
 * Plays back an exported video file, given by path in the launching intent, on a SurfaceView, with
 * play/pause, tap-to-toggle controls, sharing and a banner ad for non-premium users. onCreate
 * builds the MediaPlayer and its listeners and registers for surface callbacks. surfaceCreated
 * sets the data source and prepares asynchronously, which leads to onPrepared. onPrepared sizes
 * the preview to the video's aspect ratio and hands the player to the controller view. onStop
 * stops and resets the shared player so a later surfaceCreated can load it again, and onDestroy
 * releases it.
 */
package com.solvafen.beatbox.pagesredesign.export.imagevideo

import android.app.Activity
import android.graphics.Point
import android.media.MediaPlayer
import android.os.Bundle
import android.os.StrictMode
import android.view.SurfaceHolder
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import androidx.core.content.FileProvider
import androidx.databinding.DataBindingUtil
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.AdMobManager
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.databinding.ExportedVidoePreviewActivityBinding
import com.solvafen.beatbox.view.custom.ExportedVideoControllerView
import java.io.File

class ExportedVideoPreviewActivity : AppCompatActivity(), SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {

    private var mediaPlayer: MediaPlayer? = null
    private var videoFile: File? = null
    private var videoFilePath: String? = null
    /**
     * Read from intent extras in onCreate, defaulting to 0, and used only for the aspect-ratio
     * math in onPrepared.
     */
    var videoWidth: Int = 0
    var videoHeight: Int = 0
    /**
     * Reused on each onPrepared call to hold the computed preview width (x) and height (y) in
     * pixels.
     */
    private val previewSize = Point()
    private lateinit var controller: ExportedVideoControllerView
    private var binding: ExportedVidoePreviewActivityBinding? = null
    /**
     * Flipped by taps on the preview and forced back to true whenever the surface is created.
     */
    private var showControllers = true
    var adView: AdView? = null

    /**
     * Premium users only get the container hidden; otherwise the container stays as laid out until
     * the ad loads, which shows it, or fails, which hides it.
     */
    fun loadAd() {
        if (!SubscriptionConstants.isPremiumUser){
            adView?.setAdListener(object : AdListener() {
                override fun onAdLoaded() {
                    binding?.adViewContainer?.visibility = View.VISIBLE
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    super.onAdFailedToLoad(adError)
                    binding?.adViewContainer?.visibility = View.GONE
                }
            })

            adView?.let {
                val request: AdRequest = AdMobManager.getAdRequest()
                it.loadAd(request)
            }
        }else{
            binding?.adViewContainer?.visibility = View.GONE
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.exported_vidoe_preview_activity)
        // Installs a VM policy with no detections enabled, replacing any policy set earlier in the
        // process.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        videoFilePath = intent.getStringExtra(EXTRA_VIDEO_PATH)
        // A missing path extra becomes File(""), while videoFilePath itself stays null.
        videoFile = File(videoFilePath?: "")

        videoWidth = intent.getIntExtra(EXTRA_VIDEO_WIDTH, 0)
        videoHeight = intent.getIntExtra(EXTRA_VIDEO_HEIGHT, 0)

        mediaPlayer = MediaPlayer()

        controller = ExportedVideoControllerView(this, R.layout.player_preview_controller)
        controller.setAnchorView(binding!!.videoControlsAnchor)

        binding!!.shareButton.setOnClickListener {
            val file = File(videoFilePath)
            // The authority is the package name plus ".fileprovider"; FileProvider throws if no
            // provider with that authority covers the file's location.
            val uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)

            ShareCompat.IntentBuilder.from(this)
                .setStream(uri)
                .setType("video/mp4")
                .setChooserTitle("Share video...")
                .startChooser()
        }

        binding!!.btnOnScreenPlay.setOnClickListener {

            onScreenPlayClick()
        }

        findViewById<View>(R.id.back_btn)!!.setOnClickListener {

            onBackPressed()
        }

        // Unlike back, this stops playback and returns RESULT_OK to the caller.
        findViewById<View>(R.id.home_btn)!!.setOnClickListener {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
            }
            setResult(Activity.RESULT_OK)
            finish()
        }

        if (mediaPlayer != null) {
            mediaPlayer!!.setOnPreparedListener(this)
        }
        if (mediaPlayer != null) {
            // On completion the player rewinds to the start and pauses, and the play button and
            // controller progress are reset to match.
            mediaPlayer!!.setOnCompletionListener { mp ->
                binding!!.btnOnScreenPlay.isActivated = false
                mediaPlayer!!.pause()
                mediaPlayer!!.seekTo(0)
                controller.setProgress()
            }
        }

        binding!!.showViews = showControllers
        binding!!.videoPreview.setOnClickListener {

            showControllers = !showControllers
            binding!!.showViews = showControllers
        }

        binding!!.videoPreview.holder.addCallback(this)

        adView = AdView(this)
        adView!!.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        adView!!.adUnitId = getString(R.string.banner_ad)
        binding!!.adViewContainer.addView(adView)
        adView!!.setAdSize(
            AdMobManager.getAdSizeWidth(windowManager,this,
                resources.displayMetrics.widthPixels
            )
        )

        loadAd()
    }

    override
    fun onDestroy() {
        super.onDestroy()

        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }
    }

    override
    fun onPrepared(mp: MediaPlayer) {
        // The controller can only drive the player once it is prepared.
        controller.setMediaPlayer(mediaPlayer)

        // Fit the video to the container height, or to the screen width if it would be wider
        val windowSize = binding?.videoPreviewContainer?.height ?: 0
        val screenWidth = resources.displayMetrics.widthPixels
        // Example: a 1920x1080 video in a 600 px container gives 1920/1080*600 = 1066.67, so
        // 1066x600.
        previewSize.set((videoWidth.toFloat() / videoHeight * windowSize).toInt(), windowSize)

        // Example: with a 700 px container the width would be 1244, so on a 1080 px screen it
        // becomes 1080x(1080/1920*1080 = 607.5), giving 1080x607.
        if (previewSize.x > screenWidth) {
            previewSize.set(screenWidth, (videoHeight.toFloat() / videoWidth * screenWidth).toInt())
        }

        val params = binding?.videoPreview?.layoutParams
        params?.width = previewSize.x
        params?.height = previewSize.y
        binding?.videoPreview?.layoutParams = params

        // Starting and immediately pausing leaves the player in the Paused state, so the first
        // start() from onScreenPlayClick resumes from the beginning.
        mediaPlayer?.start()
        mediaPlayer?.pause()
    }

    /**
     * Uses isPlaying to decide the direction, keeping the button's activated state equal to the
     * playing state; progress tracking starts before playback.
     */
    fun onScreenPlayClick() {
        if (mediaPlayer!!.isPlaying) {
            binding!!.btnOnScreenPlay.isActivated = false
            mediaPlayer!!.pause()
        } else {
            controller.startProgress()
            binding!!.btnOnScreenPlay.isActivated = true
            mediaPlayer!!.start()
        }
    }

    override
    fun onStop() {
        super.onStop()

        // reset returns the player to the Idle state, which setDataSource requires when
        // surfaceCreated runs again after the activity returns.
        if (mediaPlayer != null) {
            binding!!.btnOnScreenPlay.isActivated = false
            mediaPlayer!!.stop()
            mediaPlayer!!.reset()
        }
    }

    override
    fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override
    /**
     * Runs each time the surface is created; prepareAsync finishes through onPrepared, and the
     * controls are shown again.
     */
    fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        if (mediaPlayer != null) {
            mediaPlayer!!.setDataSource(videoFilePath)
            mediaPlayer!!.setDisplay(surfaceHolder)
            mediaPlayer!!.prepareAsync()

            showControllers = true
            binding!!.showViews = true
        }
    }

    override
    fun surfaceDestroyed(holder: SurfaceHolder) {}

    /**
     * Keys the launching intent uses for the video path and its pixel width and height.
     */
    companion object {

        const val EXTRA_VIDEO_PATH = "videoPath"
        const val EXTRA_VIDEO_WIDTH = "videoWidth"
        const val EXTRA_VIDEO_HEIGHT = "videoHeight"
        const val EXTRA_VIDEO_URI = "videoUri"
    }
}
