/*
 * Hosts one music track on the mixer timeline as a RelativeLayout that stacks a MusicWaveView, an
 * EditorGridView grid, a 2 px playback line and a bottom divider, and turns touches and playback
 * progress into changes on a MusicTrackWrapper. Cut markers are kept in milliseconds on the
 * wrapper; pixel input is converted with TimeLineConstants, clamped, and followed by a wave redraw
 * and a CutActionListener selection update. playSelection installs one of two AudioTrack position
 * listeners by cut mask type, and each periodic callback moves the playback line, reports time to
 * PlayerListener and nudges parent scrolling. Most methods do nothing until setMusicTrackWrapper
 * has supplied a wrapper, and the playback listeners dereference playerListener and
 * cutActionListener without null checks, so those must be set before playback.
 */
package com.solvafen.beatbox.view.audio

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Point
import android.media.AudioTrack
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.audio.CutActionListener
import com.solvafen.beatbox.callback.listeners.audio.PlayerListener
import com.solvafen.beatbox.callback.listeners.audio.TrackActionListener
import com.solvafen.beatbox.model.local.musictrack.MusicTrackWrapper
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.gesture.GestureDetector
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.view.audio.MusicWaveView.CutMaskType
import com.solvafen.beatbox.view.audio.MusicWaveView.SampleTouchListener
import com.solvafen.beatbox.view.audio.MusicWaveView.TouchType
import com.solvafen.beatbox.view.drawing.EditorGridView

import kotlin.math.min

/**
 * Acts as both the cut-mask touch listener and the track-tap listener for its own MusicWaveView;
 * init registers it for both.
 */
class MusicTrackLayout : RelativeLayout, MusicWaveView.CutMaskTouchListener,
    MusicWaveView.TrackTapListener {
    private var playerListener: PlayerListener? = null

    private var trackActionListener: TrackActionListener? = null

    private var cutActionListener: CutActionListener? = null

    private var lockUnlockParentScrollListener: AudioMixerActivity.LockUnlockParentScrollListener? = null

    /**
     * Last x the playback line was placed at; each periodic update passes it with the new x to
     * updateScrollXByPlaybackPos so the difference can drive scrolling.
     */
    private var playbackPreviousPosPX: Float = 0.toFloat()
    /**
     * Filled once in init from the default display; its x is used as the width of the visible
     * window when deciding whether to report scroll progress.
     */
    private val screenSize = Point()
    /**
     * Thin full-height line whose x follows playback; endPlay and hidePlayback put it back at the
     * track's first sample position and set it to GONE.
     */
    private var playbackView: View? = null
    private var musicTrackWrapper: MusicTrackWrapper? = null
    /**
     * Horizontal scroll offset of the enclosing container, pushed in by setParentScrollX or
     * setParentScrollXToContent.
     */
    private var parentScrollX: Int = 0
    private var btnWidth: Int = 0
    private var musicWaveView: MusicWaveView? = null
    private var editorGridView: EditorGridView? = null
    private var isEditablePreview: Boolean = false
    private var contextualMenu: PopupMenu? = null

    private val overlayButtonsClickListener = View.OnClickListener { view ->
        if (musicTrackWrapper != null) {
            val track = musicTrackWrapper!!.track
        }
    }

    var onScrollCallback: (Boolean) -> Unit = {}

    /**
     * Reads through to the wave view, so it is null until the wave view exists.
     */
    val dragSampleListener: SampleTouchListener?
        get() = if (musicWaveView != null) musicWaveView!!.sampleTouchListener else null

    /**
     * @return cut mask type of the wave view, INSIDE by default
     */
    val cutMaskType: CutMaskType
        get() = musicWaveView?.cutMaskType ?: CutMaskType.INSIDE

    /**
     * Position listener for playback over the whole track content: reaching the marker ends
     * playback, and each periodic notification maps the played fraction onto trackContentLengthMS
     * and its pixel width.
     */
    private val onPlaybackPositionUpdateListener = object : AudioTrack.OnPlaybackPositionUpdateListener {

        override fun onMarkerReached(track: AudioTrack) {
            endPlay()
        }

        // Example: durationPX 1000 and a quarter of the data played gives ceil(250) plus the
        // first-sample offset in px plus the player's offset converted to px.
        override fun onPeriodicNotification(audioTrack: AudioTrack) {
            if (musicTrackWrapper != null && musicWaveView != null) {
                val durationMS = musicTrackWrapper!!.track.trackContentLengthMS
                val durationPX: Int = TimeLineConstants.milliSecsToPixels(durationMS.toLong())

                val trackPlayer = musicTrackWrapper!!.trackPlayer

                if (trackPlayer != null) {
                    val audioDataLength: Int = trackPlayer.audioDataLength
                    // The player position is scaled by four to give playedBytes, which is then
                    // divided by audioDataLength to get the played fraction.
                    val playedBytes = trackPlayer.position * 4.0f
                    var pixelsX: Float =
                            Math.ceil(durationPX.toDouble() * (playedBytes / audioDataLength)).toFloat() + musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetPX + TimeLineConstants.milliSecsToPixels(trackPlayer.playbackOffsetMillis.toLong())
                    var millis: Float = Math.ceil(musicTrackWrapper!!.track.trackContentLengthMS * (playedBytes / audioDataLength).toDouble()).toFloat() +
                            trackPlayer.playbackOffsetMillis + musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetMS

                    playbackView!!.x = pixelsX
                    updateScrollXByPlaybackPos(playbackPreviousPosPX.toDouble(), pixelsX.toDouble())
                    // playerListener is dereferenced with !!, so setPlayerListener must have been
                    // called before playback starts.
                    playerListener!!.onPlaybackTimeUpdate(millis)

                    playbackPreviousPosPX = pixelsX
                    musicWaveView!!.invalidate()
                }
            }
        }
    }
    /**
     * Listener installed by playSelection for an INSIDE mask: the playhead advances until it
     * reaches the end marker, and then playback stops.
     */
    private val insideSelectionPlaybackUpdateListener = object : AudioTrack.OnPlaybackPositionUpdateListener {
        override fun onMarkerReached(audioTrack: AudioTrack) {

        }

        override fun onPeriodicNotification(audioTrack: AudioTrack) {
            if (musicTrackWrapper != null && musicWaveView != null) {

                val trackPlayer = musicTrackWrapper!!.trackPlayer

                if (trackPlayer != null) {
                    val audioDataLength: Int = trackPlayer.audioDataLength
                    val playedBytes = trackPlayer.position * 4.0f
                    // Unlike the full-track listener, the pixel span here is the wave view's
                    // originalWidth and the time span is durationMS.
                    var pixelsX: Float =
                            Math.ceil(musicWaveView!!.originalWidth.toDouble() * (playedBytes / audioDataLength.toFloat())).toFloat() + musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetPX + TimeLineConstants.milliSecsToPixels(trackPlayer.playbackOffsetMillis.toLong())
                    var millis: Float = Math.ceil(musicTrackWrapper!!.track.durationMS * (playedBytes / audioDataLength).toDouble()).toFloat() + trackPlayer.playbackOffsetMillis + musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetMS

                    // On reaching cutEndMarkerPX, the playhead is hidden, the cut listener is told
                    // playback ended and the player is stopped; cutActionListener must therefore
                    // be set.
                    if (pixelsX < musicWaveView!!.cutEndMarkerPX) {
                        playbackView!!.x = pixelsX
                        updateScrollXByPlaybackPos(playbackPreviousPosPX.toDouble(), pixelsX.toDouble())
                        playerListener!!.onPlaybackTimeUpdate(millis)
                        playbackPreviousPosPX = pixelsX
                    } else {
                        setToggleCutModeButtonEnabled(true)
                        hidePlayback()
                        cutActionListener!!.endPlay()
                        musicTrackWrapper!!.stopPlayer()
                    }
                }
            }

        }

    }
    /**
     * Listener installed by playSelection for an OUTSIDE mask: it plays from the start, jumps over
     * the selected range and stops at the end of the track.
     */
    private val outsideSelectionPlaybackUpdateListener = object : AudioTrack.OnPlaybackPositionUpdateListener {
        override fun onMarkerReached(audioTrack: AudioTrack) {

        }

        override fun onPeriodicNotification(audioTrack: AudioTrack) {
            if (musicWaveView == null || musicTrackWrapper == null) {
                return
            }

            val trackPlayer = musicTrackWrapper!!.trackPlayer

            // Evaluated as (not playing and not paused) or no player; either case skips this
            // notification.
            if (!musicTrackWrapper!!.isPlaying && !musicTrackWrapper!!.isPaused || trackPlayer == null) {
                return
            }

            val playedBytes = trackPlayer.position * 4.0f
            // When the playhead lands inside the selection, playback resumes from the end marker,
            // so the selected part is never heard.
            val startMS = musicTrackWrapper!!.cutEndMarkerMS

            var rightCutStartPosPX = TimeLineConstants.milliSecsToPixels(musicTrackWrapper!!.cutStartMarkerMS.toLong())
            var rightCutEndPosPX = TimeLineConstants.milliSecsToPixels(musicTrackWrapper!!.cutEndMarkerMS.toLong())
            val audioDataLength = trackPlayer.audioDataLength

            var pixelsX: Float = Math.ceil(musicWaveView!!.originalWidth.toDouble() * (playedBytes / audioDataLength.toFloat())).toFloat() + musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetPX + TimeLineConstants.milliSecsToPixels(trackPlayer.playbackOffsetMillis.toLong())
            // Strict bounds: a playhead exactly on either marker pixel is not treated as inside
            // the selection.
            if (pixelsX > rightCutStartPosPX && pixelsX < rightCutEndPosPX) {
                musicTrackWrapper!!.seekPlayerAndPlay(startMS)
            } else if (pixelsX <= musicWaveView!!.cutStartMarkerPX
                    || pixelsX > musicWaveView!!.cutEndMarkerPX && pixelsX < musicTrackWrapper!!.track.trackAllLengthWithEmptyPartPX) {
                playbackView!!.x = pixelsX
                val millis: Float = Math.ceil(musicTrackWrapper!!.track.durationMS.toDouble() * (playedBytes / audioDataLength.toFloat())).toFloat() + trackPlayer.playbackOffsetMillis
                updateScrollXByPlaybackPos(playbackPreviousPosPX.toDouble(), pixelsX.toDouble())
                playerListener!!.onPlaybackTimeUpdate(millis)
                playbackPreviousPosPX = pixelsX
            } else {
                setToggleCutModeButtonEnabled(true)
                hidePlayback()
                cutActionListener!!.endPlay()
                musicTrackWrapper!!.stopPlayer()
            }
        }

    }

    val previousTouchType: TouchType?
        get() = if (musicWaveView != null) musicWaveView!!.previousTouchType else null

    /**
     * False when there is no wave view; otherwise mirrors the wave view's drag-together flag.
     */
    val isDragCutMarkersTogether: Boolean
        get() {
            return if (musicWaveView != null) {
                musicWaveView!!.isDragMarkersTogether
            } else false
        }

    /**
     * Each constructor funnels into init, so the child views exist whatever inflation path is
     * used.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs,
        defStyle) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    /**
     * Casts the context to AppCompatActivity to read the display size, so creating this view from
     * any other context throws ClassCastException. Children are added in drawing order: wave, grid
     * over it, playback line, then the divider; LayoutTransition animates child changes.
     */
    fun init(context: Context) {
        val display =
            (context as AppCompatActivity).windowManager.defaultDisplay
        layoutTransition = LayoutTransition()
        display.getSize(screenSize)

        playbackView = View(context)
            .apply {
                setBackgroundColor(
                    ContextCompat.getColor(
                        getContext(),
                        R.color.timeline_text_color
                    )
                )
            }
        playbackView?.visibility = View.GONE
        btnWidth = resources.getDimensionPixelSize(R.dimen.btn_width)

        musicWaveView = MusicWaveView(context)
        val musicWaveViewParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // This layout handles the wave view's cut-mask touches; the tap listener is registered at
        // the end of init.
        musicWaveView?.setCutModeTouchListener(this)
        addView(musicWaveView, musicWaveViewParams)


        editorGridView = EditorGridView(getContext())
        addView(editorGridView, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))


        // The width is a raw 2 pixels, not density-scaled.
        addView(
            playbackView,
            RelativeLayout.LayoutParams(
                2, ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        playbackView?.x = 0f
        addBottomDivider()
        musicWaveView?.setTrackTapListener(this)
    }

    /**
     * Inflated with attachToRoot false so the bottom-aligned params passed to addView are the ones
     * applied.
     */
    private fun addBottomDivider() {
        val dividerHeight = resources.getDimensionPixelSize(R.dimen.track_bottom_divider_height)
        val params = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            dividerHeight
        )
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        addView(
            LayoutInflater.from(getContext()).inflate(
                R.layout.track_item_divider,
                this,
                false
            ), params
        )
    }

    private fun isCutMaskInside(): Boolean {
        return cutMaskType == CutMaskType.INSIDE
    }

    /**
     * Resets and hides the playhead, stops the player, clears the played time on the wave view,
     * then runs hidePlayback, which resets the playhead again and queues a redraw, before
     * notifying the player listener.
     */
    private fun endPlay() {
        val track = if (musicTrackWrapper != null) musicTrackWrapper!!.track else null
        playbackView?.x = track?.firstSamplePositionWithStartOffsetPX?.toFloat() ?: 0f

        playbackView?.visibility = View.GONE

        musicTrackWrapper?.stopPlayer()

        musicWaveView?.setPlayedMillis(0)

        hidePlayback()
        playerListener?.endPlay()
    }

    /**
     * While playing or paused a tap on the right marker is handled as a mask tap, which seeks
     * instead. Otherwise x is made relative to the first sample and clamped to originalWidth; for
     * example, with an offset of 100 and x 350, samplePos is 250, and a width of 200 clamps it to
     * 200 before conversion to ms.
     */
    private fun setEndMarkerPosByX(x: Float) {
        if (musicTrackWrapper == null || musicWaveView == null) return

        if (musicTrackWrapper!!.isPlaying || musicTrackWrapper!!.isPaused) {
            onCutMaskTouchUp(x, true, TouchType.CUT_MASK)
            return
        }

        val xInt: Int = x.toInt()
        val samplePos = xInt - musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetPX
        // The check uses the raw layout x against the start marker's pixel position; the toast is
        // shown and nothing changes.
        if (xInt < musicWaveView!!.cutStartMarkerPX) {
            Toast.makeText(context, R.string.right_marker_can_not_be_set_here, Toast.LENGTH_SHORT)
                .show()
            return
        }

        musicTrackWrapper?.cutEndMarkerMS =
                TimeLineConstants.pixelsToMilliSecs(
                    if (samplePos < musicWaveView!!.originalWidth) samplePos
                    else musicWaveView!!.originalWidth
                )

        updateDisplay()
        AnalyticsHelper.getInstance(context)
            .sendEditorEvent("event_cut_mode_drag_right_marker", null)
    }

    /**
     * Sizes the wave view from recMillis instead of the track length; it does nothing without both
     * the wave view and a wrapper.
     */
    fun computeContentViewWidthForRec() {
        val waveView = musicWaveView ?: return
        val trackWrapper = musicTrackWrapper ?: return

        val musicWaveLayoutParams = waveView.layoutParams
        musicWaveLayoutParams.width =
            TimeLineConstants.milliSecsToPixels(trackWrapper.recMillis.toLong())
        waveView.layoutParams = musicWaveLayoutParams
        waveView.invalidate()
    }

    /**
     * Mirror of setEndMarkerPosByX with a lower clamp: with an offset of 100 and x 80, samplePos
     * is -20 and the marker is set to the time for 0 px.
     */
    private fun setLeftMarkerPosByX(x: Float) {
        if (musicTrackWrapper == null || musicWaveView == null) return

        if (musicTrackWrapper!!.isPlaying || musicTrackWrapper!!.isPaused) {
            onCutMaskTouchUp(x, true, TouchType.CUT_MASK)
            return
        }

        val xInt: Int = x.toInt()
        val samplePos = xInt - musicTrackWrapper!!.track.firstSamplePositionWithStartOffsetPX
        if (xInt > musicWaveView!!.cutEndMarkerPX) {
            Toast.makeText(context, R.string.left_marker_can_not_be_set_here, Toast.LENGTH_SHORT)
                .show()
            return
        }

        musicTrackWrapper?.cutStartMarkerMS =
                TimeLineConstants.pixelsToMilliSecs(if (samplePos > 0) samplePos else 0)
        updateDisplay()
        AnalyticsHelper.getInstance(context)
            .sendEditorEvent("event_cut_mode_drag_left_marker", null)
    }

    /**
     * @param touchpoint move by this marker
     */
    private fun setPreviousTouchPoint(touchpoint: TouchType?) {
        // A null argument is stored as TRACK.
        if (musicWaveView != null) {
            musicWaveView!!.previousTouchType = touchpoint ?: TouchType.TRACK
        }

    }

    /**
     * Reports the x delta only when the new position lies within [parentScrollX, parentScrollX +
     * screen width] and at or past its middle. For example, with a width of 1080 and scroll 0, x
     * 600 reports and x 500 does not, so scrolling starts once the line crosses the center.
     */
    private fun updateScrollXByPlaybackPos(
        oldPlaybackXPos: Double,
        newPlaybackPosX: Double
    ) {
        if (newPlaybackPosX >= parentScrollX && newPlaybackPosX <= parentScrollX + screenSize.x
            && (newPlaybackPosX >= screenSize.x - screenSize.x / 2.toFloat() + parentScrollX)
        ) {
            playerListener?.onPlaybackPosProgress(
                (newPlaybackPosX - oldPlaybackXPos).toInt()
            )
        }
    }

    /**
     * @return parent lock or unlock state
     */
    fun handleParentTouch(
        xPos: Float,
        yPos: Float,
        actionTime: Long,
        downTime: Long,
        action: Int
    ): GestureDetector.GestureDetectorState {
        // Falls back to DISABLED both when there is no wave view and when the wave view returns
        // null.
        return if (musicWaveView != null) {
            musicWaveView!!.handleParentTouch(xPos, yPos, actionTime, downTime, action)
            ?: GestureDetector.GestureDetectorState.DISABLED
        } else {
            GestureDetector.GestureDetectorState.DISABLED
        }
    }

    /**
     * Also reached from the AudioTrack listeners; the redraw is queued through
     * SimpleExecutor.lunchOnUI instead of being run directly.
     */
    fun hidePlayback() {
        val track = if (musicTrackWrapper != null) musicTrackWrapper!!.track else null
        playbackView?.x = track?.firstSamplePositionWithStartOffsetPX?.toFloat() ?: 0f
        playbackView?.visibility = View.GONE
        SimpleExecutor.getInstance()
            .lunchOnUI(Runnable { this.updateDisplay() })

    }

    /**
     * Only notifies the cut listener; the actual redraw comes from invalidateContent or
     * updateDisplay.
     */
    fun invaliateCutMarkers() {
        updateSelectionTimesPreview()
    }

    fun invalidateContent() {
        musicWaveView?.invalidate()

    }

    fun invalidateContent(rebuildWave: Boolean) {
        invalidateContent()

    }

    /**
     * Check if touch position pixelsX is inside view layout
     */
    fun isTouchInside(xPos: Float, yPos: Float): Boolean {
        // Bounds are inclusive and are in this view's own coordinates.
        return xPos >= 0 && xPos <= width && yPos >= 0 && yPos <= height
    }

    /**
     * Move left marker by the given millis
     *
     * @param moveDx,         move distance in millis
     * @param dragWithRight,  if true then drag left marker with right together
     */
    fun moveLeftMarkerPosMS(moveDx: Float, dragWithRight: Boolean) {
        if (musicTrackWrapper == null || musicWaveView == null) return

        if (isCutMaskInside()) {
            if (dragWithRight
                && (moveDx > 0
                        && musicTrackWrapper!!.cutEndMarkerMS >= musicTrackWrapper!!.track.durationMS
                        || moveDx < 0 && musicTrackWrapper!!.cutStartMarkerMS <= 0)
            ) {
                return
            }
            if (dragWithRight && moveDx > 0) {
                moveRightMarkerPosMS(moveDx, false)
            }
        }
        val markerType = musicWaveView!!.cutMaskType
        var end = musicTrackWrapper!!.cutEndMarkerMS.toFloat()

        val cutStartMarkerPosMSF = musicTrackWrapper!!.cutStartMarkerMS.toFloat()
        var moveRes = cutStartMarkerPosMSF + moveDx

        //compute minimal distance between markers by zoom
        val autoMinPos: Float =
            500 - TimeLineConstants.timeLineZoom.toFloat() / (
                            TimeLineConstants.MAX_TIME_ZOOM.subtract(TimeLineConstants.MIN_TIME_ZOOM)
                                .toFloat()) * 375
        // Capped at the current gap so markers that are already closer than autoMinPos are held,
        // not pushed apart. Example: end 1000, start 900 and autoMin 300 give minPos 100, so a
        // move of +50 to 950 is clamped back to 900.
        var minPos = min(autoMinPos, end - cutStartMarkerPosMSF)


        // The INSIDE and OUTSIDE branches apply the same clamp; for any other mask type only the
        // zero floor applies.
        if (moveRes <= 0) {
            moveRes = 0f
        } else if (markerType == CutMaskType.INSIDE && moveRes >= end - minPos) {
            minPos = min(
                minPos,
                musicTrackWrapper!!.track.durationMS.toFloat()
            )
            moveRes = end - minPos
        } else if (markerType == CutMaskType.OUTSIDE && moveRes >= end - minPos) {
            minPos = min(
                minPos,
                musicTrackWrapper!!.track.durationMS.toFloat()
            )
            moveRes = end - minPos
        }

        // The Float result is truncated toward zero when stored.
        musicTrackWrapper!!.cutStartMarkerMS = moveRes.toInt()
        updateDisplay()

        // The right marker follows a leftward move here, after the left marker has already moved.
        if (dragWithRight && moveDx < 0 && isCutMaskInside()) {
            moveRightMarkerPosMS(moveDx, false)
        }
    }

    /**
     * Move right marker by the given millis
     *
     * @param moveDx         move distance in millis
     * @param dragWithLeft,  if true then drag left marker with right together
     */
    fun moveRightMarkerPosMS(moveDx: Float, dragWithLeft: Boolean) {
        if (musicTrackWrapper == null || musicWaveView == null) return

        if (isCutMaskInside()) {
            if (dragWithLeft
                && (moveDx > 0
                        && musicTrackWrapper!!.cutEndMarkerMS >= musicTrackWrapper!!.track.durationMS
                        || moveDx < 0 && musicTrackWrapper!!.cutStartMarkerMS <= 0)
            ) {
                return
            }
            if (dragWithLeft && moveDx < 0) {
                moveLeftMarkerPosMS(moveDx, false)
            }
        }
        val markerType = musicWaveView!!.cutMaskType
        val cutEndMarkerPosMS = musicTrackWrapper!!.cutEndMarkerMS.toFloat()
        var moveRes = musicTrackWrapper!!.cutEndMarkerMS + moveDx
        val cutStartMarkerMS = musicTrackWrapper!!.cutStartMarkerMS.toFloat()
        //compute minimal distance between markers by zoom
        val autoMinPos: Float =
            500 - TimeLineConstants.timeLineZoom.toFloat() / (
                            TimeLineConstants.MAX_TIME_ZOOM.subtract(TimeLineConstants.MIN_TIME_ZOOM)
                                .toFloat()) * 375
        // Capped at the current gap, like the left marker's minimum.
        var minPos: Float = min(autoMinPos, cutEndMarkerPosMS - cutStartMarkerMS)
        if (moveRes >= musicTrackWrapper!!.track.durationMS) {
            moveRes = musicTrackWrapper!!.track.durationMS.toFloat()
        } else if (markerType == CutMaskType.INSIDE
            && moveRes <= cutStartMarkerMS + minPos
        ) {
            minPos = min(
                minPos,
                musicTrackWrapper!!.track.durationMS.toFloat()
            )
            moveRes = cutStartMarkerMS + minPos
        } else if (markerType == CutMaskType.OUTSIDE
            && moveRes <= cutStartMarkerMS + minPos
        ) {
            minPos = min(
                minPos,
                musicTrackWrapper!!.track.durationMS.toFloat()
            )
            moveRes = cutStartMarkerMS + minPos
        }
        musicTrackWrapper!!.cutEndMarkerMS = moveRes.toInt()
        updateDisplay()
        // The left marker follows a rightward move only after the right marker is placed.
        if (dragWithLeft && moveDx > 0 && isCutMaskInside()) {
            moveLeftMarkerPosMS(moveDx, false)
        }
    }

    /**
     * Locks the container scrolls for the duration of a mask gesture; onCutMaskTouchUp unlocks
     * them.
     */
    override fun onCutMaskTouchDown(
        touchX: Float, touchType: TouchType
    ) {
        if (lockUnlockParentScrollListener != null) {
            lockUnlockParentScrollListener?.lockUnlockContainerScrolls(true)

        }
    }

    /**
     * Pixel dx is converted to ms before any marker moves. While playing, no marker moves and
     * parent scrolling is unlocked. A mask drag moves both markers only in cut mode with linked
     * markers and an INSIDE mask; otherwise scrolling is handed back to the parent.
     */
    override fun onCutMaskTouchMove(dx: Float, touchType: TouchType) {
        if (musicTrackWrapper != null) {
            when {
                musicTrackWrapper!!.isPlaying -> {
                    lockUnlockParentScrollListener?.lockUnlockContainerScrolls(false)
                }
                else -> {
                    when (touchType) {
                        TouchType.CUT_LEFT_MARKER -> moveLeftMarkerPosMS(
                            TimeLineConstants.pixelsToMilliSecs(dx.toInt()).toFloat(),
                            isDragCutMarkersTogether
                        )
                        TouchType.CUT_RIGHT_MARKER -> moveRightMarkerPosMS(
                            TimeLineConstants.pixelsToMilliSecs(dx.toInt()).toFloat(),
                            isDragCutMarkersTogether
                        )
                        TouchType.CUT_MASK, TouchType.TRACK -> if (musicTrackWrapper!!.isCutMode && isDragCutMarkersTogether && !musicTrackWrapper!!.isPlaying && touchType == TouchType.CUT_MASK && isCutMaskInside()) {
                            moveLeftMarkerPosMS(
                                TimeLineConstants.pixelsToMilliSecs(dx.toInt()).toFloat(),
                                true
                            )
                        } else {
                            lockUnlockParentScrollListener?.lockUnlockContainerScrolls(false)
                        }
                        else -> {
                        }
                    }
                    // Runs after every move that is not during playback, including drags that
                    // changed nothing.
                    updateSelectionTimesPreview()
                }
            }
        }
    }

    /**
     * Requires the right marker to sit at least 50 ms after the left one: with a start of 1000,
     * 1049 is rejected and 1050 is accepted. Setting it to its current value gives a separate
     * toast.
     */
    fun setEndMarkerPosMS(millis: Int) {
        if (musicTrackWrapper == null) return

        if (millis < musicTrackWrapper!!.cutStartMarkerMS + 50) {
            Toast.makeText(context, R.string.right_marker_can_not_be_set_here, Toast.LENGTH_SHORT)
                .show()
            return
        } else if (millis == musicTrackWrapper!!.cutEndMarkerMS) {
            Toast.makeText(context, R.string.right_marker_already_set_here, Toast.LENGTH_SHORT)
                .show()
            return
        }
        setPreviousTouchPoint(TouchType.CUT_RIGHT_MARKER)

        musicTrackWrapper?.cutEndMarkerMS = millis
        invaliateCutMarkers()
        invalidateContent()
        AnalyticsHelper.getInstance(context)
            .sendEditorEvent("event_cut_mode_set_right_marker_here", null)

    }

    /**
     * Requires the left marker to sit at least 50 ms before the right one: with an end of 3000,
     * 2951 is rejected and 2950 is accepted.
     */
    fun setLeftMarkerPosMS(millis: Int) {
        if (musicTrackWrapper == null) return

        if (millis > musicTrackWrapper!!.cutEndMarkerMS - 50) {
            Toast.makeText(context, R.string.left_marker_can_not_be_set_here, Toast.LENGTH_SHORT)
                .show()
            return
        } else if (millis == musicTrackWrapper!!.cutStartMarkerMS) {
            Toast.makeText(context, R.string.left_marker_already_set_here, Toast.LENGTH_SHORT)
                .show()
            return
        }
        setPreviousTouchPoint(TouchType.CUT_LEFT_MARKER)

        musicTrackWrapper?.cutStartMarkerMS = millis
        invaliateCutMarkers()
        invalidateContent()
        AnalyticsHelper.getInstance(context)
            .sendEditorEvent("event_cut_mode_set_left_marker_here", null)

    }

    /**
     * Order: the original width is recomputed first, then the selection listener is notified (only
     * in cut mode), then the wave view's zoom hook runs, then the view is redrawn.
     */
    fun onZoomChange() {
        if (musicWaveView != null) {
            musicWaveView!!.updateOriginalWidth(true)
        }

        if (musicTrackWrapper != null && musicTrackWrapper!!.isCutMode) {
            updateSelectionTimesPreview()
        }

        musicWaveView?.onZoomChange()

        musicWaveView?.invalidate()

    }

    /**
     * Play the selected part of the track, depending on the cut mask type
     */
    fun playSelection() {
        if (musicTrackWrapper == null) return

        musicTrackWrapper?.createPlayer(true)

        if (isCutMaskInside()) {
            musicTrackWrapper?.setPlaybackPositionUpdateListener(insideSelectionPlaybackUpdateListener)
            musicTrackWrapper?.seekPlayerTo(musicTrackWrapper!!.cutStartMarkerMS)
        } else {
            musicTrackWrapper?.setPlaybackPositionUpdateListener(
                outsideSelectionPlaybackUpdateListener
            )
            musicTrackWrapper?.seekPlayerTo(0)
        }

        musicTrackWrapper?.playPlayer()
    }

    fun setCutActionListener(cutActionListener: CutActionListener?) {
        this.cutActionListener = cutActionListener
    }

    fun setDragCutMarkersTogether(dragTogether: Boolean) {
        if (musicWaveView != null) {
            musicWaveView!!.setDragCutMarkersTogether(dragTogether)
        }
    }

    fun setDragSampleListener(listener: SampleTouchListener?) {
        if (musicWaveView != null && musicWaveView != null) {
            musicWaveView!!.sampleTouchListener = listener
        }
    }

    fun setDrawEndEmptyPart(drawEndEmptyPart: Boolean) {
        musicWaveView?.setDrawEndEmptyPart(drawEndEmptyPart)
    }

    fun setToggleCutModeButtonEnabled(enabled: Boolean) {}

    /**
     * Calculates and sets content origin width by MusicTrack timeline
     */
    fun updateContentWidth() {
        val waveView = musicWaveView ?: return
        val trackWrapper = musicTrackWrapper ?: return

        val musicWaveLayoutParams = waveView.layoutParams
        musicWaveLayoutParams.width = trackWrapper.track.trackAllLengthPX
        waveView.layoutParams = musicWaveLayoutParams
        waveView.invalidate()
    }

    /**
     * Synchronized on this layout instance; it only invalidates the wave view.
     */
    @Synchronized
    fun updateDisplay() {
        musicWaveView?.invalidate()
    }

    /**
     * The selection listener is optional here, unlike in the playback listeners.
     */
    fun updateSelectionTimesPreview() {
        cutActionListener?.onSelectionUpdate()
    }


    /* PUBLIC API ***********************************************************************************/

    /**
     * Enable or disable sounds grid lines background
     *
     * @param isGridEnabled if true then enable grid else hide it
     */
    fun setGridEnabled(isGridEnabled: Boolean) {
        musicTrackWrapper?.isGridEnabled = isGridEnabled

        editorGridView?.lineMode =
                (if (isGridEnabled) EditorGridView.LineMode.LINE_SECS else EditorGridView.LineMode.LINE_NONE).value

        editorGridView?.invalidate()

    }

    /**
     * Set item height in px
     */
    fun setHeight(trackHeight: Int) {
        // Expects layoutParams to be assigned already, which happens once the view is added to a
        // parent.
        layoutParams.height = trackHeight
        requestLayout()
    }

    fun setLockUnlockParentScrollListener(lockUnlockParentScrollListener: AudioMixerActivity.LockUnlockParentScrollListener?) {
        this.lockUnlockParentScrollListener = lockUnlockParentScrollListener
    }

    /**
     * The field is stored even when null, but the wave view and grid keep their previous state in
     * that case. A non-null wrapper restores the grid mode from its flag and recomputes sizes.
     */
    fun setMusicTrackWrapper(musicTrackWrapper: MusicTrackWrapper?) {
        this.musicTrackWrapper = musicTrackWrapper
        if (musicTrackWrapper == null || musicWaveView == null) return

        musicWaveView?.setMusicTrackWrapper(musicTrackWrapper)

        editorGridView!!.lineMode =
                (if (musicTrackWrapper.isGridEnabled) EditorGridView.LineMode.LINE_SECS else EditorGridView.LineMode.LINE_NONE).value
        initSizes()

    }

    /**
     * Has the same effect as setParentScrollX.
     */
    fun setParentScrollXToContent(scrollX: Int) {
        parentScrollX = scrollX
        musicWaveView?.setParentScrollX(scrollX)
    }

    fun setParentScrollX(scrollX: Int) {
        parentScrollX = scrollX
        musicWaveView?.setParentScrollX(scrollX)
    }

    /**
     * Set track played time in millis
     */
    fun setPlayedMillis(playedMillis: Int) {
        musicWaveView?.setPlayedMillis(playedMillis)
    }

    fun setPlayerListener(playerListener: PlayerListener?) {
        this.playerListener = playerListener
    }

    fun setPreview(preview: Boolean) {
        musicWaveView?.setPreview(preview)
    }

    fun setRepeatMode(repeat: Boolean) {
        musicWaveView?.setLoopMode(repeat)
    }

    fun setTrackActionListener(trackActionListener: TrackActionListener?) {
        this.trackActionListener = trackActionListener
    }

    /**
     * Initialize track item content original sizes and width
     */
    fun initSizes() {
        musicWaveView?.computeDoublesForAllZoomLevels()
        musicWaveView?.updateOriginalWidth(true)
        updateDisplay()
    }

    /**
     * Taps seek only while playing and only within 0..trackAllLengthPX. The tap x is converted to
     * ms as-is, without subtracting the first-sample offset.
     */
    override fun onTrackTap(pointX: Float) {
        musicTrackWrapper?.let {
            val musicTrack = it.track

            if (it.isPlaying && pointX >= 0 && pointX <= musicTrack.trackAllLengthPX) {
                val playbackPosMS = TimeLineConstants.pixelsToMilliSecs(pointX.toInt())
                playerListener?.seekTo(playbackPosMS)
            }
        }
    }

    /**
     * Always unlocks parent scrolling. In cut mode, a tap on a marker repositions it unless
     * markers are linked, and a mask tap during playback seeks only into the audible region.
     * Example: with markers at 1000 and 3000 and an INSIDE mask, 2000 seeks while 3000 is ignored;
     * with an OUTSIDE mask, 3000 seeks.
     */
    override fun onCutMaskTouchUp(
        x: Float,
        isTapAction: Boolean,
        touchType: TouchType
    ) {
        val musicTrackWrapping = musicTrackWrapper ?: return
        val musicWaveViewing = musicWaveView ?: return
        if (lockUnlockParentScrollListener != null) {
            lockUnlockParentScrollListener?.lockUnlockContainerScrolls(false)

        }

        val endCutMarkerPos: Int = musicTrackWrapping.cutEndMarkerMS
        val startCutMarkerPos: Int = musicTrackWrapping.cutStartMarkerMS
        if (musicTrackWrapping.isCutMode && isTapAction) {
            when (touchType) {
                TouchType.CUT_LEFT_MARKER -> if (!musicWaveViewing.isDragMarkersTogether) {
                    setLeftMarkerPosByX(x)
                }
                TouchType.CUT_RIGHT_MARKER -> if (!musicWaveViewing.isDragMarkersTogether) {
                    setEndMarkerPosByX(x)
                }
                TouchType.CUT_MASK ->
                    if (musicTrackWrapping.isPlaying) {
                        val playbackPosMS: Int =
                                TimeLineConstants.pixelsToMilliSecs(x.toInt() - musicTrackWrapping.track.firstSamplePositionWithStartOffsetPX)

                        val isMoveInsideCutMask =
                            isCutMaskInside() && playbackPosMS > startCutMarkerPos && playbackPosMS < endCutMarkerPos
                        val isMoveOutsideCutMask =
                            (cutMaskType == CutMaskType.OUTSIDE
                                    && (playbackPosMS <= startCutMarkerPos
                                    || playbackPosMS >= endCutMarkerPos))
                        // After seeking, the redraw is queued through SimpleExecutor.
                        if (isMoveInsideCutMask || isMoveOutsideCutMask) {
                            musicTrackWrapping.seekPlayerAndPlay(playbackPosMS)
                            SimpleExecutor.getInstance()
                                .lunchOnUI(Runnable { this.updateDisplay() })

                        }
                    }
                else -> {
                }
            }
        }
        // Runs on every touch-up, even outside cut mode or for non-tap gestures.
        updateSelectionTimesPreview()

    }

    companion object {
        const val TAG = "WaveformLayout"
    }

}
