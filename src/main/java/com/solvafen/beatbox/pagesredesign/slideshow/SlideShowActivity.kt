/*
 * Runs a portrait slideshow editor screen that shows an images track on a horizontally scrolling
 * timeline, with a playback indicator at the screen centre. onCreate sets up data binding, starts
 * a background HandlerThread and reads a project from the intent into the activity-scoped
 * SlideShowViewModel. It then either posts a project load to the worker thread or, when restored,
 * calls projectLoaded on the view model. The projectLoadedLiveData observer runs setup, which
 * creates the metadata helper, applies the saved zoom, sizes the content and records a first
 * history action. Scrolling, player callbacks and zoom all convert between pixels and milliseconds
 * through TimeLineConstants, so its scale must be set before these conversions matter.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.SlideShowActivityBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.math.BigDecimal
import java.math.RoundingMode

class SlideShowActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var slideShowViewModel: SlideShowViewModel
    private lateinit var binding: SlideShowActivityBinding

    /**
     * Handler on the "worker" thread, used for project loading and for saving zoom metadata after
     * a delay. onDestroy quits its looper and sets it to null, so the safe calls after that post
     * nothing.
     */
    private var workerHandler: Handler? = null

    private var trackHeight = 0
    private val timeLineHeight = 0
    private val timeLineTopOffset = 0

    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Half the screen width. It is passed to the timeline as its drawing offset, and the indicator
     * is placed from it so that time zero lines up with the screen centre.
     */
    private var drawerStartOffset = 0

    private var indicatorMarkerWidth = 0

    private var isProgressShowing = false

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val isFirstLaunch = savedInstanceState == null
        if (savedInstanceState != null) savedInstanceState.clear()
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        binding = DataBindingUtil.setContentView(this, R.layout.slide_show_activity);
        binding.clicks = this

        // Must run before any pixel and millisecond conversion below.
        TimeLineConstants.init(this)

        trackHeight = resources.getDimensionPixelSize(R.dimen.slide_show_images_track_height)

        val thread = HandlerThread("worker")
        thread.start()
        workerHandler = Handler(thread.looper)

        slideShowViewModel = obtainViewModel(this)

        screenWidth = resources.displayMetrics.widthPixels
        screenHeight = resources.displayMetrics.heightPixels

        indicatorMarkerWidth = resources.getDimensionPixelSize(R.dimen.playback_marker_width)

        drawerStartOffset = screenWidth / 2

        readIntent()
        initView()
        setupObservers()

        // On a fresh start the progress message appears only when a project is already set, for
        // example from the intent extra. Either way, loadProject runs on the worker thread instead
        // of the main thread.
        if (isFirstLaunch) {
            //if is first launch
            if (!slideShowViewModel.isProjectNull()) {
                //load saved project
                val loading: String = getString(R.string.loading_project)
                slideShowViewModel.showProgress(loading)
            }
            workerHandler?.post { slideShowViewModel.loadProject() }
        } else {
            //if restored, request project data
            slideShowViewModel.projectLoaded()
        }
    }

    /**
     * Records the action in the history helper and then refreshes the undo and redo buttons. If
     * historyHelper is null, nothing is recorded and both buttons become disabled.
     */
    private fun addAction(actionType: Int) {
        slideShowViewModel.historyHelper?.addAction(actionType)
        checkForUndoRedo()
    }

    /**
     * A single stored instance, so that zoom can cancel a pending metadata update with
     * removeCallbacks before it posts a new one.
     */
    private val zoomUpdateMetaRunnable = Runnable { slideShowViewModel.updateMetaDataHelper() }

    private fun checkForUndoRedo() {
        AnimationUtil.setViewEnabledAnimated(
            binding.undoBtn,
            slideShowViewModel.historyHelper?.canUndo() ?: false
        )
        AnimationUtil.setViewEnabledAnimated(
            binding.redoBtn,
            slideShowViewModel.historyHelper?.canRedo() ?: false
        )
    }

    /**
     * Gives the player the images track and a listener that keeps the scroll view in step with
     * playback. updatePlayback scrolls to the played time in pixels, and that scroll also fires
     * the scroll listener set in initView.
     */
    private fun initPlayer() {
        slideShowViewModel.player.setSlideShowImagesTrack(slideShowViewModel.imagesTrack)
        slideShowViewModel.player.listener = (object : SlideShowPlayer.Listener {
            override fun endPlaying() {
                binding.drawerHorizontalScroll.setAllowScroll(true)
                setPlaying(false)
                setIndicatorViewPosition()
            }

            override fun updatePlayback(currentPlayedMillis: Float) {
                val scroll: Float = TimeLineConstants.milliSecsToPixels(
                    currentPlayedMillis.toDouble()
                )
                binding.drawerHorizontalScroll.scrollTo(scroll.toInt(), 0)
                updatePlaybackPreviewValue(currentPlayedMillis.toInt())
                binding.slideShowImagesDrawer.setPlayedMillis(
                    currentPlayedMillis
                )
            }

            override fun stop() {
                setPlaying(false)
                binding.drawerHorizontalScroll.setAllowScroll(true)
            }
        })
        slideShowViewModel.player.start()
        updatePlaybackPreviewValue(0)
    }

    /**
     * The view model's project is replaced only when the intent carries a "project" extra.
     * Otherwise any project the view model already holds is kept.
     */
    private fun readIntent() {
        val intent: Intent? = getIntent()

        if (intent != null && intent.hasExtra("project")) {
            slideShowViewModel.slideShowProject = intent
                .getParcelableExtra(
                    "project"
                )
        }

    }

    private fun updateIndicatorHeight() {
        // Makes the indicator line span the images track plus the timeline ruler.
        val contentHeight = trackHeight + resources.getDimension(R.dimen.timeline_height)
        binding.indicatorView.setVerticalLineHeight(contentHeight)
    }

    fun allowContainersScroll(allowScroll: Boolean) {
        binding.drawerHorizontalScroll.setAllowScroll(allowScroll)
    }

    /**
     * The content width is the track duration in pixels plus one screen width, which leaves half a
     * screen of padding at each end. For example, a track that maps to 2000 px on a 1080 px wide
     * screen gives 3080 px, so both the start and the end can reach the centre indicator.
     */
    fun fitContent() {
        val newWidth: Int = TimeLineConstants.milliSecsToPixels(
            slideShowViewModel.imagesTrack.durationMS
        ) + screenWidth
        binding.timelineView.setDrawingOffset(drawerStartOffset)
        // The layout is redone only when the width changes. scrollX is saved first and written
        // back afterwards so that resizing the container does not move the visible position.
        if (newWidth != binding.slideShowImagesDrawer.getDrawerWidth()) {
            val scrollX = binding.drawerHorizontalScroll.scrollX
            val layoutParams = binding.contentContainer.layoutParams
            layoutParams.width = newWidth
            binding.contentContainer.layoutParams = layoutParams
            binding.timelineView.setMeasureWidth(newWidth)
            binding.timelineView.requestLayout()
            binding.slideShowImagesDrawer.setDrawerWidth(newWidth)
            binding.drawerHorizontalScroll.scrollX = scrollX
            updateIndicatorHeight()
        }
    }

    fun initView() {

        // The scroll position in pixels is the current time on the timeline, so it is converted to
        // milliseconds for the time label. When the player is not playing, dragging the view
        // scrubs the drawer's played position.
        binding.drawerHorizontalScroll.setOnScrollListener { scroll, _, _, _, _ ->
            binding.slideShowImagesDrawer.setScrollOffsetX(scroll)
            binding.timelineView.setParentScrollX(scroll)
            val motionX: Int = TimeLineConstants.pixelsToMilliSecs(scroll)
            updatePlaybackPreviewValue(motionX)
            setIndicatorViewPosition()

            if (!slideShowViewModel.player.isPlaying) {
                binding.slideShowImagesDrawer.setPlayedMillis(
                    motionX.toFloat(),
                    true
                )
            }
        }

        binding.slideShowImagesDrawer.setGesturesListener(object :
            SlideShowImagesDrawerView.GesturesListener {
            override fun zoom(value: BigDecimal, zoomCenterOffsetPX: Int) {
                this@SlideShowActivity.zoom(value, zoomCenterOffsetPX)
            }

            override fun fitContent() {
                TODO("Not yet implemented")
            }

            override fun onDummyTap() {
                TODO("Not yet implemented")
            }

            override fun allowScrolls(allow: Boolean) {
                this@SlideShowActivity.allowContainersScroll(
                    allow
                )
            }

            override fun selectSample(sample: MixerTrackSample, openTools: Boolean) {
                TODO("Not yet implemented")
            }

            override fun unSelectSample(sample: MixerTrackSample) {
                TODO("Not yet implemented")
            }

            override fun unSelectAll() {
                TODO("Not yet implemented")
            }

            override fun addNewTrackClick() {
                TODO("Not yet implemented")
            }

        })
    }

    override fun onClick(v: View) {}

    override fun onDestroy() {
        workerHandler?.looper?.quitSafely()
        workerHandler = null
        super.onDestroy()
    }

    fun setIndicatorViewPosition() {
        // Centres the marker on drawerStartOffset plus scrollX. For example, with a 1080 px
        // screen, scrollX 400 and a 20 px marker, x = 540 + 400 - 10 = 930.
        binding.indicatorView.setX(
            drawerStartOffset
                    + binding.drawerHorizontalScroll.scrollX
                    - indicatorMarkerWidth.toFloat() / 2
        )
    }

    fun setPlaying(playing: Boolean) {
        binding.setIsPlaying(playing)
        binding.slideShowImagesDrawer.setPlaying(playing, true)
    }

    /**
     * Without a project, this loads it on the calling thread and returns without building the UI.
     */
    fun setup() {
        if (slideShowViewModel.slideShowProject == null) {
            slideShowViewModel.loadProject()
            return
        }
        slideShowViewModel.delayedHideProgress()
        setIndicatorViewPosition()
        slideShowViewModel.addImageSampleListener = binding.slideShowImagesDrawer

        // An existing metadata helper held by the view model is reused rather than rebuilt.
        if (slideShowViewModel.metaDataHelper == null) {
            val metaDataFile = slideShowViewModel.slideShowProject?.metaDataFile
            slideShowViewModel.metaDataHelper = SlideShowMetaDataHelper(metaDataFile)
        }

        slideShowViewModel.metaDataHelper!!.imagesTrack = slideShowViewModel.imagesTrack
        // The saved zoom is applied before the drawer setup and fitContent, because both size
        // their content through pixel conversions.
        TimeLineConstants.setScale(slideShowViewModel.metaDataHelper!!.getTimeLineZoom())
        binding.slideShowImagesDrawer.setup(slideShowViewModel)
        fitContent()
        updatePlaybackPreviewValue(0)
        // Records the loaded state as the first history entry, which also sets the undo and redo
        // buttons.
        addAction(0)
    }

    fun setupObservers() {
        slideShowViewModel.projectLoadedLiveData.observe(this) { event->
            if (event.isNotHandled()) {
                setup()
            }
        }
    }

    fun updatePlaybackPreviewValue(msValue: Int) {
        // Shows "position / total", using the player's duration as the total.
        binding.progressAndDurationMsValue.setText(
            StringUtils.getDurationStringFromMillis(
                msValue,
                false,
                false
            ) + " / " + StringUtils.getDurationStringFromMillis(slideShowViewModel.player.durationMS, false, false)
        )
    }

    /**
     * Keeps the time under the gesture centre fixed on screen while the scale changes.
     * zoomCenterMS is read before the new scale is applied.
     */
    internal fun zoom(value: BigDecimal, zoomCenterOffsetPX: Int) {
        val scroll = binding.drawerHorizontalScroll.scrollX
        val zoomCenterMS: Int = TimeLineConstants.pixelsToMilliSecs(
            binding.drawerHorizontalScroll.scrollX + zoomCenterOffsetPX
        )
        val prevZoom = TimeLineConstants.timeLineZoom

        // The value is cut down to 5 decimal places and then clamped to the range between
        // MIN_TIME_ZOOM and MAX_TIME_ZOOM.
        var newZoom = value.setScale(5, RoundingMode.DOWN)
        if (newZoom.compareTo(TimeLineConstants.MAX_TIME_ZOOM) > 0) newZoom = TimeLineConstants.MAX_TIME_ZOOM
        else if (newZoom.compareTo(TimeLineConstants.MIN_TIME_ZOOM) < 0) newZoom = TimeLineConstants.MIN_TIME_ZOOM

        val delta = newZoom.subtract(prevZoom)

        // If the clamped zoom equals the current one, for example when already at the maximum,
        // nothing is changed or saved.
        if (delta.signum() != 0) {
            //we need to update scale
            TimeLineConstants.setScale(newZoom)
            binding.slideShowImagesDrawer.onZoomChange()
            fitContent()
            binding.slideShowImagesDrawer.invalidate()

            val newZoomCenterX: Float =
                TimeLineConstants.milliSecsToPixels(
                    zoomCenterMS.toDouble()
                )
            // Scrolls so that the same time sits at the same screen offset again. For example,
            // with scroll 1000 and offset 300, the centre is at 1300 px. If doubling the scale
            // moves that time to 2600 px, the new scroll is 2300.
            var newScroll = newZoomCenterX.toInt() - zoomCenterOffsetPX
            // A view scrolled to the very start stays pinned at the start.
            if (scroll == 0) newScroll = 0
            binding.drawerHorizontalScroll.scrollTo(newScroll, 0)
            setIndicatorViewPosition()
            // Each zoom step cancels the pending update, so a quick series of zooms writes the
            // metadata only once, 300 ms after the last step.
            workerHandler?.removeCallbacks(zoomUpdateMetaRunnable)
            workerHandler?.postDelayed(zoomUpdateMetaRunnable, 300)
        }
    }

    companion object {

    @JvmStatic
    fun obtainViewModel(activity: FragmentActivity): SlideShowViewModel {
        return ViewModelProvider(activity).get(SlideShowViewModel::class.java)
    }

    }
}
