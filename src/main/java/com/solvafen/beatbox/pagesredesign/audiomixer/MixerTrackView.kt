/*
 * Draws one mixer track row onto a shared parent canvas and handles taps on its buttons and checks
 * for dropping dragged samples into it. The row's vertical position is always derived from `top`,
 * which is track.index times MIXER_TRACK_HEIGHT, so drawing and hit tests follow any change to the
 * track's index. The host calls drawLeftActions and onDraw to paint the row, passes taps to
 * handleButtonClickIfCan, and during a drag calls canDropSampleInTrack. hasDraggingSampleInside
 * stays set until resetDraggingSettings is called. addSample and removeSample keep sampleViews and
 * the track's own sample list in step.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader

import androidx.core.content.ContextCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity.Companion.MIXER_TRACK_HEIGHT
import com.solvafen.beatbox.utils.common.CommonUtils

import kotlin.math.max

/**
 * The init block appends a view for each non-null sample of the track to sampleViews, so a
 * non-empty list passed in ends up holding both sets.
 */
class MixerTrackView(var context: Context,
                     var track: MixerTrack,
                     var position: Int = 0,
                     var sampleViews: MutableList<MixerTrackSampleView> = ArrayList()) {

    /**
     * The same paint draws the divider line under the button panel in drawLeftActions and the
     * divider rect in onDraw; with STROKE style the rect is drawn as an outline of this width.
     */
    private val dividerLinePaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = context.resources.getDimension(R.dimen.track_bottom_divider_height)
        color = ContextCompat.getColor(context, R.color.editor_bg_fill)
    }

    /**
     * In init this paint gets an SRC_ATOP filter in the error color and alpha 30 (of 255), giving
     * a faint tint over locked rows.
     */
    private val lockTilePaint = Paint()

    private val hasDraggingSampleIndicatorPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.dragging_sample_indicator_color)
    }

    /**
     * SRC_ATOP recolors the opaque pixels of the remove icon with mixer_icon_color and keeps the
     * icon's own transparency.
     */
    private var removeTrackIconPaint = Paint().apply {
        colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.mixer_icon_color),
            PorterDuff.Mode.SRC_ATOP
        )
    }

    private val lockBtnBgPaint = Paint()

    private val bgPaint = Paint()

    private val actionButtonsPanelFadeOutPaint = Paint()

    /**
     * Reused on every draw of a locked row instead of allocating a new Rect each frame.
     */
    private val lockedLinesRect = Rect()

    private val trackActionButtonsBgRect = RectF()
    private val trackActionButtonsRightFadeOutBgRect = RectF()

    var indicatorRect = Rect()

    var isSingleTrack = false

    /**
     * Width of the left button panel; onDraw shifts sample content right by this amount.
     */
    var tracksContentDrawingOffset = 0

    var addSampleIconPadding = 0f

    var removeTrackIconPadding = 0f

    private var screenWidth = 0

    /**
     * Vertical tolerance for drops. For example, with MIXER_TRACK_HEIGHT 90 this is 30, so a row
     * at index 2 (top 180) accepts sample y values from 150 to 240.
     */
    var sampleDropOffset = 0

    var lockEnabledColor = 0

    var muteEnabledColor = 0
    var soloEnabledColor = 0

    var trackActionButtonsSize = 0

    var tracksActionButtonsRectWidth = 0

    var tracksActionButtonsRightFadeOutRectWidth = 0

    private val addSampleIcon = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_add_sample)
    private val removeTrackIcon = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_delete_white)
    private val lockBitmap = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_lock_selected)
    private val unlockBitmap = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_lock)
    private val muteBitmap = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_mute)
    private val muteEnabledBitmap = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_mute_selected)
    private val soloBitmap = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_solo)
    private val soloEnabledBitmap = CommonUtils.getBitmapFromVectorDrawable(context, R.drawable.ic_solo_selected)

    var overlayButtonsSize = 0
    var overlayMuteSoloButtonsSize = 0
    var overlayMuteSoloButtonLeft = 0f
    var overlayLockButtonLeft = 0f

    init {
        screenWidth = context.resources.displayMetrics.widthPixels
        tracksContentDrawingOffset =
            context.resources.getDimensionPixelSize(R.dimen.tracks_action_btns_panel_offset)
        addSampleIconPadding = context.resources.getDimension(R.dimen.mixer_add_sample_on_track_icon_padding)
        removeTrackIconPadding = context.resources.getDimension(R.dimen.mixer_remove_track_icon_padding)
        // Integer division, so heights that are not multiples of 3 round down.
        sampleDropOffset = MIXER_TRACK_HEIGHT / 3

        lockEnabledColor = ContextCompat.getColor(context, R.color.lock_btn_bg_color)
        muteEnabledColor = ContextCompat.getColor(context, R.color.mute_enabled_bg_color)
        soloEnabledColor = ContextCompat.getColor(context, R.color.solo_enabled_bg_color)
        lockBtnBgPaint.color = lockEnabledColor

        bgPaint.color = ContextCompat.getColor(context, R.color.editor_track_bg_color)

        trackActionButtonsSize =
            context.resources.getDimensionPixelSize(R.dimen.edtior_track_action_button_size)

        tracksActionButtonsRectWidth =
            context.resources.getDimensionPixelSize(R.dimen.edtior_track_action_buttons_rect_width)

        tracksActionButtonsRightFadeOutRectWidth =
            context.resources.getDimensionPixelSize(R.dimen.edtior_track_action_buttons_fade_out_rect_width)

        overlayButtonsSize =
            context.resources.getDimensionPixelSize(R.dimen.overlay_btns_width)
        overlayMuteSoloButtonsSize = overlayButtonsSize
        overlayMuteSoloButtonLeft = overlayButtonsSize / 3f
        // For example, with overlayButtonsSize 60 the mute/solo button starts at 20 and the lock
        // button at 20 + 60 + 20 = 100.
        overlayLockButtonLeft = overlayMuteSoloButtonLeft + overlayButtonsSize + overlayButtonsSize / 3f

        val sampleOrients = BitmapFactory.Options()
        sampleOrients.inSampleSize = MIXER_TRACK_HEIGHT

        lockTilePaint.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, R.color.editor_error_color),
            PorterDuff.Mode.SRC_ATOP
        )
        lockTilePaint.alpha = 30

        // top is a getter without a backing field, so it can be read in init. These rects are moved
        // to the current row before each draw.
        trackActionButtonsBgRect.set(
            0f,
            top.toFloat(),
            tracksActionButtonsRectWidth.toFloat(),
            (top + MIXER_TRACK_HEIGHT).toFloat()
        )

        // Placed directly to the right of the button background so the fade continues from its
        // edge.
        trackActionButtonsRightFadeOutBgRect.set(
            tracksActionButtonsRectWidth.toFloat(),
            top.toFloat(),
            (tracksActionButtonsRectWidth + tracksActionButtonsRightFadeOutRectWidth).toFloat(),
            (top + MIXER_TRACK_HEIGHT).toFloat(),
        )

        // Start and end points share one y, so the gradient only varies along x. It therefore
        // stays correct when drawLeftActions moves the rect to another row. The canvas translation
        // there also carries the gradient sideways along with the rect.
        actionButtonsPanelFadeOutPaint.shader = LinearGradient(
            trackActionButtonsRightFadeOutBgRect.left,
            trackActionButtonsRightFadeOutBgRect.top,
            trackActionButtonsRightFadeOutBgRect.right,
            trackActionButtonsRightFadeOutBgRect.top,
            bgPaint.color,
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP,
        )

        // Null sample slots get no view, so indices in sampleViews need not match indices in
        // track.samples.
        for (i in 0 until track.samples.size) {
            if (track.getSample(i) != null) {
                sampleViews.add(MixerTrackSampleView(context, track.getSample(i)!!))
            }
        }
    }

    /**
     * Before the sample joins this track, its copy flag is cleared and its parent index is set to
     * this track. Then it is added to both the track model and sampleViews.
     */
    fun addSample(sampleView: MixerTrackSampleView) {
        val sample = sampleView.sample
        sample.isCopy = false
        sample.parentTrackIndex = track.index
        track.addSample(sample)
        sampleViews.add(sampleView)
    }

    var hasDraggingSampleInside = false
    /**
     * Returns false without touching canDropInTrack when the sample's y is outside this row's drop
     * window. A locked track clears canDropInTrack. If canOverlay is false, the dragged range is
     * checked against every repeat of every other sample. If canOverlay is true, the drop is
     * always allowed.
     */
    fun canDropSampleInTrack(
        draggingSampleView: MixerTrackSampleView,
        canOverlay: Boolean,
    ): Boolean {
        val draggingSampleEndPositionInCurrentTrack =
            draggingSampleView.sample.getEndPositionWithOffsetPX()
        val draggingSampleStartPositionInCurrentTrack =
            draggingSampleView.sample.getStartPositionWithStartOffsetPX()

        val draggingSampleY = draggingSampleView.getPositionY()
        if (draggingSampleY < top - sampleDropOffset || draggingSampleY > top + MIXER_TRACK_HEIGHT - sampleDropOffset) {
            return false
        }
        if (track.isLocked) {
            draggingSampleView.canDropInTrack = false
            return false
        } else {
            if (!canOverlay) {
                var canDrop = true
                for (i in sampleViews.indices) {
                    // The dragged sample is skipped only when it is selected and has the same id,
                    // so it never blocks its own drop.
                    if (sampleViews[i].sample.isSelected && sampleViews[i].sample.id == draggingSampleView.sample.id) {
                        continue
                    }
                    // The range 0..repeatCount is inclusive, giving repeatCount + 1 intervals per
                    // sample.
                    for (j in 0..sampleViews[i].sample.repeatCount) {
                        val startPositionWithOffsetPX =
                            sampleViews[i].sample.getStartPositionWithOffsetPXForRepeat(j)
                        val endPositionWithOffsetPX =
                            sampleViews[i].sample.getEndPositionWithOffsetPXForRepeat(j)
                        // There are three cases: the dragged start is inside an interval, the
                        // dragged end is inside it, or the dragged sample covers it. For example,
                        // against an existing sample at [100, 200], a drag at [150, 250]
                        // conflicts. A drag at [50, 100] does not, because touching edges are
                        // allowed.
                        if (draggingSampleStartPositionInCurrentTrack >= startPositionWithOffsetPX && draggingSampleStartPositionInCurrentTrack < endPositionWithOffsetPX
                            || draggingSampleEndPositionInCurrentTrack > startPositionWithOffsetPX && draggingSampleEndPositionInCurrentTrack <= endPositionWithOffsetPX
                            || draggingSampleStartPositionInCurrentTrack < startPositionWithOffsetPX && draggingSampleEndPositionInCurrentTrack > endPositionWithOffsetPX
                        ) {
                            // Set even when the drop is refused, so onDraw still shows the
                            // indicator over this row.
                            hasDraggingSampleInside = true
                            draggingSampleView.canDropInTrack = false
                            canDrop =  false
                            // This only leaves the repeat loop; the outer loop keeps going, but
                            // canDrop is already false.
                            break
                        }
                    }
                }
                if(canDrop) {
                    hasDraggingSampleInside = true
                    draggingSampleView.canDropInTrack = true
                }
                return canDrop
            } else {
                hasDraggingSampleInside = true
                draggingSampleView.canDropInTrack = true
                return true
            }
        }
    }

    var trackActionFirstColumnButtonsLeft = 0f
    var trackActionSecondColumnButtonsLeft = 0f
    fun drawLeftActions(parentCanvas: Canvas, scrollOffsetX: Int) {
        val offsetY = top.toFloat()

        // Pins the panel to the visible left edge; negative scroll values are clamped to 0.
        trackActionFirstColumnButtonsLeft = max(scrollOffsetX.toFloat(), 0f)

        trackActionButtonsBgRect.offsetTo(0f, offsetY)
        trackActionButtonsRightFadeOutBgRect.offsetTo(tracksActionButtonsRectWidth.toFloat(), offsetY)

        // The translate is undone right after the two rects are drawn, so the stored rects keep x
        // = 0 while being drawn at the scroll position.
        parentCanvas.translate(trackActionFirstColumnButtonsLeft, 0f)
        parentCanvas.drawRect(
            trackActionButtonsBgRect,
            bgPaint
        )
        parentCanvas.drawRect(
            trackActionButtonsRightFadeOutBgRect,
            actionButtonsPanelFadeOutPaint
        )
        parentCanvas.translate(-trackActionFirstColumnButtonsLeft, 0f)

        // Centers the mute and solo icons, stacked with an 8px gap, in the row. For example, with
        // height 90 and icon height 30: (90 - 68) / 2 = 11, so mute is drawn at 11 and solo at 11
        // + 30 + 8 = 49.
        val marginY = (MIXER_TRACK_HEIGHT - (muteBitmap.height * 2 + 8)) / 2

        parentCanvas.drawBitmap(
            if (track.isMute) muteEnabledBitmap else muteBitmap,
            trackActionFirstColumnButtonsLeft,
            offsetY + marginY,
            null
        )

        parentCanvas.drawBitmap(
            if (track.isSolo) soloEnabledBitmap else soloBitmap,
            trackActionFirstColumnButtonsLeft,
            offsetY + marginY + muteBitmap.height + 8,
            null
        )

        // The second column starts 1.5 button widths to the right of the first.
        trackActionSecondColumnButtonsLeft =
            trackActionFirstColumnButtonsLeft + trackActionButtonsSize + trackActionButtonsSize / 2
        parentCanvas.drawBitmap(
            if (track.isLocked) lockBitmap else unlockBitmap,
            trackActionSecondColumnButtonsLeft,
            offsetY + marginY,
            null
        )

        parentCanvas.drawLine(0f, offsetY + MIXER_TRACK_HEIGHT, tracksContentDrawingOffset.toFloat(), offsetY + MIXER_TRACK_HEIGHT, dividerLinePaint)
    }

    val top
        get() = track.index * MIXER_TRACK_HEIGHT

    /**
     * Ignores taps outside the row's vertical span. For non-empty tracks it checks mute (first
     * column, top half), then solo (first column, bottom half), then lock (second column, top
     * half). For empty tracks it checks add-sample, then remove-track. The state is flipped before
     * the listener is called. Returns true once a tap is handled.
     */
    fun handleButtonClickIfCan(tapX: Float, tapY: Float, scrollOffsetX: Int): Boolean {
        if (tapY < top || tapY > top + MIXER_TRACK_HEIGHT) {
            return false
        }
        // Equals the panel width, or the scroll offset if that is larger. For example, with a
        // panel width of 200, a scroll of 50 gives 200 and a scroll of 300 gives 300.
        val offsetX = tracksContentDrawingOffset + max(0f, scrollOffsetX.toFloat() - tracksContentDrawingOffset)

        val removeTrackLeft = offsetX + removeTrackIconPadding

        // Recomputed here so hit tests match the positions drawLeftActions uses, even before the
        // first draw.
        trackActionFirstColumnButtonsLeft = max(scrollOffsetX.toFloat(), 0f)
        trackActionSecondColumnButtonsLeft =
            trackActionFirstColumnButtonsLeft + trackActionButtonsSize + trackActionButtonsSize / 2f

        if (!track.isEmpty) {
            if (tapX >= trackActionFirstColumnButtonsLeft && tapX <= trackActionFirstColumnButtonsLeft + trackActionButtonsSize && tapY >= top && tapY <= top + MIXER_TRACK_HEIGHT / 2) {
                track.isMute = !track.isMute
                trackListener?.onMuteClick(track)
                return true
            }
        }
        if (!track.isEmpty) {
            if (tapX >= trackActionFirstColumnButtonsLeft && tapX <= trackActionFirstColumnButtonsLeft + trackActionButtonsSize && tapY >= top + MIXER_TRACK_HEIGHT / 2 && tapY <= top + MIXER_TRACK_HEIGHT) {
                track.isSolo = !track.isSolo
                trackListener?.onSoloClick(track)
                return true
            }
        }
        if (!track.isEmpty) {
            if (tapX >= trackActionSecondColumnButtonsLeft && tapX <= trackActionSecondColumnButtonsLeft + trackActionButtonsSize && tapY >= top && tapY <= top + MIXER_TRACK_HEIGHT / 2) {
                track.isLocked = !track.isLocked
                trackListener?.onLockClick(track)
                return true
            }
        }

        // The hit area includes the icon padding on both sides of the icon.
        if (track.isEmpty && tapX >= offsetX && tapX <= offsetX + addSampleIcon.width + 2 * addSampleIconPadding) {
            trackListener?.onAddSampleClick(track)
            return true
        }
        // Remove is not offered when this is the only track, which matches onDraw skipping the
        // icon.
        if (!isSingleTrack && track.isEmpty && tapX > removeTrackLeft && tapX < removeTrackLeft + removeTrackIcon.width) {
            trackListener?.onRemoveTrack(track.index)
            return true
        }
        return false
    }

    var trackListener: TrackViewListener? = null

    /**
     * Uses the same vertical window as canDropSampleInTrack but skips the lock and overlap checks.
     */
    fun isSampleInsideTrack(sampleView: MixerTrackSampleView): Boolean {
        val y = sampleView.getPositionY()
        return y >= top - sampleDropOffset && y <= top + MIXER_TRACK_HEIGHT - sampleDropOffset
    }

    /**
     * Only the vertical span is tested; tapX is not used.
     */
    fun isTouchInside(tapX: Float, tapY: Float): Boolean {
        return tapY >= top && tapY <= top + MIXER_TRACK_HEIGHT
    }

    /**
     * Paints in this order: the locked tint, the drag indicator, the bottom divider, the samples
     * and their measurements in content coordinates, and then, for empty tracks, the add and
     * remove icons.
     */
    fun onDraw(parentCanvas: Canvas,
               drawingStartX: Int,
               scrollOffsetX: Int,
               scrollOffsetY: Int,
               drawPlayback: Boolean) {
        val offsetX = tracksContentDrawingOffset + drawingStartX
        if (track.isLocked) {
            lockedLinesRect.set(offsetX, top, screenWidth + offsetX, top + MIXER_TRACK_HEIGHT)
            parentCanvas.drawRect(
                lockedLinesRect,
                lockTilePaint
            )
        }

        if(hasDraggingSampleInside) {
            indicatorRect.set(offsetX, top, screenWidth + offsetX + tracksContentDrawingOffset, top + MIXER_TRACK_HEIGHT)
            parentCanvas.drawRect(indicatorRect, hasDraggingSampleIndicatorPaint)
        }

        val trackBottomOffsetY = top + MIXER_TRACK_HEIGHT
        val trackActionButtonsOffsetY = top + MIXER_TRACK_HEIGHT / 2f
        parentCanvas.drawRect(
            drawingStartX.toFloat(),
            trackBottomOffsetY.toFloat(),
            screenWidth + drawingStartX.toFloat() + tracksContentDrawingOffset,
            trackBottomOffsetY.toFloat() + 4f, // divider is 4px high
            dividerLinePaint
        )

        // Shifts sample drawing past the button panel. It is undone below so the icon positions
        // can use offsetX directly.
        parentCanvas.translate(tracksContentDrawingOffset.toFloat(), 0f)

        for (sample in sampleViews) {
            // Samples being dragged are skipped here, but their measurements are still drawn in
            // the next loop.
            if (!sample.isDragging) {
                sample.onDraw(
                    parentCanvas,
                    drawingStartX,
                    scrollOffsetY,
                    drawPlayback && track.isInPlayList
                )
            }
        }

        for (sample in sampleViews) {
            sample.onDrawMeasurements(parentCanvas, drawingStartX)
        }

        parentCanvas.translate(-tracksContentDrawingOffset.toFloat(), 0f)


        if (track.isEmpty) {
            // Icons are centered vertically on the middle of the row.
            parentCanvas.drawBitmap(
                addSampleIcon,
                offsetX + addSampleIconPadding,
                trackActionButtonsOffsetY - addSampleIcon.height / 2,
                null
            )
            if (!isSingleTrack) {
                parentCanvas.drawBitmap(
                    removeTrackIcon,
                    offsetX + removeTrackIconPadding,
                    trackActionButtonsOffsetY - removeTrackIcon.height / 2,
                    removeTrackIconPaint
                )
            }
        }
    }

    fun onZoomChange() {
        sampleViews.forEach { sampleView -> sampleView.onZoomChange() }
    }

    /**
     * Matches by id and removes only the first match from both sampleViews and the track.
     */
    fun removeSample(sample: MixerTrackSample) {
        val iterator = sampleViews.iterator()
        while (iterator.hasNext()) {
            val trackSample = iterator.next()
            if (trackSample.sample.id == sample.id) {
                iterator.remove()
                track.removeSample(sample)
                break
            }
        }
        // This check runs even when no sample matched.
        if (track.isEmpty) {
            // An empty track gets mute and solo reset
            track.isMute = false
            track.isSolo = false
        }
    }

    /**
     * Until this is called, onDraw keeps painting the drag indicator over this row.
     */
    fun resetDraggingSettings() {
        hasDraggingSampleInside = false
    }

    fun setPlaybackMS(playbackMS: Float) {
        sampleViews.forEach { sampleView -> sampleView.setPlaybackMS(playbackMS) }
    }

    /**
     * Callbacks fired from handleButtonClickIfCan. onRemoveTrack receives only the track index,
     * while the others receive the track after its flag has been toggled.
     */
    interface TrackViewListener {
        fun onRemoveTrack(index: Int)
        fun onAddSampleClick(track: MixerTrack)
        fun onMuteClick(track: MixerTrack)
        fun onSoloClick(track: MixerTrack)
        fun onLockClick(track: MixerTrack)
    }
}
