/*
 * Shows a vertically scrolling stack of MusicTrackLayout rows, one per MusicTrackHolder, and keeps
 * three index-aligned lists in step: musicTrackWrappers, tracks, and trackViews, which mirrors the
 * row children of tracksContainer. Callers must run setup and the setters for the tool manager,
 * listeners and project before touches or refreshes arrive, because most paths dereference those
 * fields with !!. Every structural change (add, remove, swap, merge, isolate) edits the data lists
 * first, then the views, and then refreshes rows so that each holder's position equals its index
 * again. Touches enter through onTrackTouchEvent, which routes a gesture to one row. Drag, resize
 * and toolbar callbacks attached in updateTrackView edit that row's samples and report back
 * through the listeners.
 */
package com.solvafen.beatbox.view.custom

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.graphics.PointF
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.EditorBinding
import com.solvafen.beatbox.media.editor.listener.CutActionListener
import com.solvafen.beatbox.media.editor.listener.PlayerListener
import com.solvafen.beatbox.media.editor.listener.TrackActionListener
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.pagesredesign.editor.EditorActivity
import com.solvafen.beatbox.pagesredesign.editor.EditorController
import com.solvafen.beatbox.pagesredesign.editor.EditorToolsManager
import com.solvafen.beatbox.pagesredesign.editor.EditorViewModel
import com.solvafen.beatbox.pagesredesign.editor.OpenAs
import com.solvafen.beatbox.pagesredesign.editor.ToolButtonsMaskFragment
import com.solvafen.beatbox.track.audio.model.MusicTrack
import com.solvafen.beatbox.track.audio.model.MusicTrackHolder
import com.solvafen.beatbox.ui.track.MusicTrackLayout
import com.solvafen.beatbox.ui.track.SamplesLayout.DragSampleListener
import com.solvafen.beatbox.utils.MergeTask
import com.solvafen.beatbox.utils.analytics.AnalyticsTracker
import com.solvafen.beatbox.utils.audio.AudioFileUtils
import com.solvafen.beatbox.utils.general.MediaLoader
import com.solvafen.beatbox.utils.general.TimeUtils
import com.solvafen.beatbox.utils.general.TouchUtils
import com.solvafen.beatbox.utils.math.TrackMath
import com.solvafen.beatbox.utils.touch.TouchHandler.TouchResult
import com.solvafen.beatbox.view.container.LockableScrollView
import java.io.File
import java.util.Collections
import java.util.UUID
import kotlin.math.abs

/**
 * Its own scrollY offsets touch coordinates and the timeline line heights. The horizontal position
 * comes from outside through setParentScrollX and is never read from this view.
 */
class TracksLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : LockableScrollView(context, attrs) {

    /**
     * Row picked by the last contextual or more-options tap, or -1 for none. Toolbar buttons act
     * on it only while it indexes an existing row.
     */
    private var selectedTrackIndex = -1
    /**
     * Holds (row position, sample index) for the sample last picked through onSamplePositionSet.
     * The dragingSamplePosition getter returns this same mutable Point.
     */
    private val dragingSamplePoint = Point()

    private lateinit var binding: EditorBinding
    private lateinit var editorViewModel: EditorViewModel
    /**
     * One holder per row, index-aligned with musicTrackWrappers and with the container's children.
     * It never contains footerSpacer, which rebuildTrackViews adds as the container's last child
     * after the rows.
     */
    private var trackViews: MutableList<TrackViewHolder?>? = null
    private var tracksContainer: LinearLayout? = null
    /**
     * Where the current gesture went down. ACTION_UP uses it for the tap test, and ACTION_MOVE
     * uses it for the drag dead zone.
     */
    private val touchDownPoint = PointF()
    /**
     * Base from which the next move-mode step is measured. Unlike touchDownPoint, it advances as
     * steps are applied.
     */
    private val lastTouchPoint = PointF()

    /**
     * These four flags only decide which row buttons are shown, and rec and frozen also make
     * onTrackTouch refuse touches. A row picks up a change on its next refresh.
     */
    private var rec = false
    private var frozen = false
    private var toolMode = false
    private var editingMode = false
    private var toolButtonsFragment: ToolButtonsMaskFragment? = null

    /**
     * Set once a move-mode drag has shifted tracks, so that later small moves skip the dead zone.
     * ACTION_UP clears it.
     */
    private var dragHandling = false

    private var editorToolsManager: EditorToolsManager? = null
    private var editorProject: EditorProject? = null
    private var uiInteractionsManager: EditorController? = null

    private var openAs: OpenAs? = null
    private var vibrator: Vibrator? = null
    /**
     * Display width in pixels, captured in setup. Scroll targets subtract half of it to centre a
     * point on screen.
     */
    private var screenWidth = 0
    // callbacks
    private var cutActionListener: CutActionListener? = null
    private var updateMetaAndAddActionListener: EditorActivity.ResultListener? = null
    private var lockUnlockParentScrollListener: EditorActivity.ScrollLockListener? = null
    private var parentActionListener: ParentActionListener? = null
    private var listener: OnTracksChangedListener? = null


    /**
     * musicTrackWrappers and tracks are index-aligned: entry i of each describes the same track.
     * setTrackLists stores the caller's list references, so later edits made here change those
     * lists too.
     */
    private var musicTrackWrappers: MutableList<MusicTrackHolder> = ArrayList()
    private var tracks: MutableList<MusicTrack> = ArrayList()
    // layout
    private val footerSpacer = View(context)
    /**
     * Horizontal scroll of the outer container. It is subtracted from event x before a row handles
     * a down touch, and it is pushed to every row on refresh.
     */
    private var parentScrollX = 0
    /**
     * Holds a row position as stored in TrackViewHolder.position, or -1 when no row owns the
     * current gesture.
     */
    private var hoveredIndex = -1

    /**
     * Runs from the constructor, so the container exists before setup. binding and editorViewModel
     * are still unset at this point.
     */
    init {
        initLayout()
    }

    /**
     * Must run before anything reads binding or editorViewModel, which are lateinit and throw if
     * read earlier. openAs is stored before setupToolButtons because it decides which button set
     * is built.
     */
    fun setup(binding: EditorBinding, viewModel: EditorViewModel) {
        openAs = viewModel.openAs
        this.binding = binding
        this.editorViewModel = viewModel
        screenWidth = resources.displayMetrics.widthPixels
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        setupToolButtons()
    }

    /**
     * Drum-loop projects get loop and move buttons, and every other mode gets cut, volume and
     * tempo. The click listener acts only when selectedTrackIndex is inside trackViews, and it
     * closes the menu after acting.
     */
    private fun setupToolButtons() {
        toolButtonsFragment = ToolButtonsMaskFragment()
        toolButtonsFragment!!.setButtons(
            if (openAs == OpenAs.DRUM_LOOP)
                arrayOf(
                    ToolButtonsMaskFragment.ToolButton.LOOP_TRACK,
                    ToolButtonsMaskFragment.ToolButton.MOVE_TRACK
                )
            else
                arrayOf(
                    ToolButtonsMaskFragment.ToolButton.CUT,
                    ToolButtonsMaskFragment.ToolButton.VOLUME,
                    ToolButtonsMaskFragment.ToolButton.TEMPO
                )
        )
        toolButtonsFragment!!.setOnButtonClickListener(object : ToolButtonsMaskFragment.OnButtonClickListener {
            override fun onButtonClick(button: ToolButtonsMaskFragment.ToolButton) {
                // A click while no valid row is selected does nothing and leaves the menu open.
                if (selectedTrackIndex >= 0 && selectedTrackIndex < trackViews!!.size) {
                    when (button) {
                        ToolButtonsMaskFragment.ToolButton.CUT -> editorToolsManager!!.onCutTrack(selectedTrackIndex)
                        ToolButtonsMaskFragment.ToolButton.TEMPO -> editorToolsManager!!.onTempoTrack(selectedTrackIndex)
                        ToolButtonsMaskFragment.ToolButton.VOLUME -> editorToolsManager!!.onVolumeTrack(selectedTrackIndex)
                        ToolButtonsMaskFragment.ToolButton.COMMON_ACTION_1 -> removeTrackAt(selectedTrackIndex)
                        // LOOP_TRACK passes the MusicTrack itself, while the other tool actions
                        // pass the row index.
                        ToolButtonsMaskFragment.ToolButton.LOOP_TRACK -> editorToolsManager!!.onLoop(tracks[selectedTrackIndex])
                        ToolButtonsMaskFragment.ToolButton.MOVE_TRACK -> editorToolsManager!!.onMove(selectedTrackIndex)
                        else -> {}
                    }
                    dismissToolMenu()
                }
            }
        })
        toolButtonsFragment!!.setTitle(R.string.delete_track)
    }

    /**
     * Inflates tracks_view without attaching it, then adds it as this view's only child, filling
     * it. The cast throws if that layout's root is not a LinearLayout.
     */
    private fun initLayout() {
        trackViews = ArrayList()
        val tracksLayout: View = LayoutInflater.from(context).inflate(R.layout.tracks_view, this, false)
        tracksContainer = tracksLayout as LinearLayout
        addView(
            tracksContainer,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        )
    }

    /**
     * Builds a row bound to the holder at position and tags it with the track id. The row is not
     * in the container yet; addTrackView inserts it.
     */
    private fun createTrackLayout(position: Int): MusicTrackLayout {
        val musicTrackWrapper = musicTrackWrappers[position]
        val trackLayout = MusicTrackLayout(context)
        trackLayout.setMusicTrackWrapper(musicTrackWrapper)
        trackLayout.setTag(musicTrackWrapper.track.id)
        return trackLayout
    }

    /**
     * Move-mode handling for one row, reached after the row's own onTouch has not claimed the
     * down. It returns POSSIBLE to keep watching the gesture, HANDLING while selected tracks are
     * being shifted, and DISABLED otherwise. Recording, active playback, frozen or rec blocks
     * every action.
     */
    private fun onTrackTouch(
        index: Int,
        x: Float,
        y: Float,
        moment: Long,
        downTime: Long,
        touch: Int
    ): TouchResult {
        if (index < 0 || index >= musicTrackWrappers.size) {
            return TouchResult.DISABLED
        }
        val trackWrapper: MusicTrackHolder = musicTrackWrappers[index]
        val trackLayout = getTrackLayout(index)
        if (editorToolsManager!!.isRecording() || editorToolsManager!!.isPlaybackActive() || frozen || rec) {
            return TouchResult.DISABLED
        }
        // cutMode here means this row may be dragged: the tool manager's cut mode must be on and
        // this holder must be locked. Other rows answer DISABLED on down.
        val cutMode = editorToolsManager!!.isCutModeActive() && trackWrapper.isLocked()
        if (editorToolsManager!!.isLoopMode()) {
            trackWrapper.isLocked()
        }
        when (touch) {
            MotionEvent.ACTION_DOWN -> {
                // PointF index-set syntax: touchDownPoint[x] = y calls touchDownPoint.set(x, y).
                touchDownPoint[x] = y
                lastTouchPoint[x] = y
                return if (cutMode) TouchResult.POSSIBLE else TouchResult.DISABLED
            }
            MotionEvent.ACTION_UP -> {
                dragHandling = false

                // A tap while cut mode is on ends it for this row through onMoveEnd. A drag on a
                // draggable row finishes instead through onMoveTrackFinished.
                val handled = TouchUtils.isTap(x, y, moment, downTime, touchDownPoint)
                if (editorToolsManager!!.isCutModeActive()) {
                    // While cut mode is on, every up sends a null track and 0 to the parent first,
                    // tap or not.
                    parentActionListener!!.onTrackUpdated(null, 0)
                }

                if (handled && editorToolsManager!!.isCutModeActive()) {
                    editorToolsManager!!.onMoveEnd(index)
                    trackLayout?.update()
                    return TouchResult.DISABLED
                }

                if (cutMode) {
                    parentActionListener!!.onTrackUpdated(null, 0)
                    editorToolsManager!!.onMoveTrackFinished()
                    AnalyticsTracker.get(context).logEvent("event_move_mode_move_track", null)
                }
                return TouchResult.DISABLED
            }
            MotionEvent.ACTION_MOVE -> {
                if (cutMode) {
                    // dx is the pointer travel since the last applied step, rounded to the grid by
                    // TrackMath.roundToGrid.
                    val dx = TrackMath.roundToGrid((x - lastTouchPoint.x).toInt())
                    val scale: Float = context.resources.displayMetrics.density
                    // Dead zone: until a drag has started, a move of less than 10 dp from the down
                    // point keeps the gesture POSSIBLE. The 10 dp is 20 dp halved and converted by
                    // density, so at density 2.0 the zone is 20 px.
                    if (abs(x - touchDownPoint.x) < scale * 20.0f / 2 && !dragHandling) {
                        return TouchResult.POSSIBLE
                    }
                    // shiftSamples returns false only when the selection is empty. A step that
                    // snaps to zero still returns true and leaves the tracks where they are.
                    if (!shiftSamples(dx, true)) {
                        return TouchResult.DISABLED
                    }
                    dragHandling = true
                    // This is the new base for the next dx. It is set only after shiftSamples
                    // accepts a move of at least one snap step.
                    if (abs(dx) >= TrackMath.GRID_SNAP) {
                        lastTouchPoint.set(x, y)
                    }
                    return TouchResult.HANDLING
                }
            }
        }
        // ACTION_MOVE on a row that is not draggable, and any other action, fall through to
        // DISABLED.
        return TouchResult.DISABLED
    }

    private fun dismissToolMenu() {
        toolButtonsFragment!!.dismiss()
    }

    /**
     * Bounds come from tracks rather than trackViews, which relies on both lists having the same
     * size.
     */
    private fun hasNextTrack(position: Int): Boolean {
        return position < tracks.size - 1
    }

    private fun hasPreviousTrack(position: Int): Boolean {
        return position > 0
    }

    /**
     * Toggles mute on the model, recomputes pending flags from the player, and redraws every row,
     * not only this one.
     */
    private fun muteTrackAt(index: Int) {
        tracks[index].toggleMute()
        updateMetaAndAddActionListener!!.onResult(-2)
        refreshTrackStates()
        updateTrackLayouts()
    }

    /**
     * Same sequence as muteTrackAt, but toggles solo.
     */
    private fun soloTrackAt(index: Int) {
        tracks[index].toggleSolo()
        updateMetaAndAddActionListener!!.onResult(-2)
        refreshTrackStates()
        updateTrackLayouts()
    }

    /**
     * Offers to merge row i with the row below (positive button) or the row above (negative
     * button). Each button is enabled after show only when that neighbour exists and is not empty,
     * so the handlers index i+1 or i-1 without another check. MergeTask does the merge, and its
     * callback replaces both entries with one merged track in the upper slot and rebuilds every
     * row.
     */
    private fun showMergeDialog(i: Int) {
        val builder = AlertDialog.Builder(context)
            .setMessage(R.string.mix_two_track_message)
        builder.setPositiveButton(R.string.mix_with_bottom) { dialog: DialogInterface?, which: Int ->
            editorViewModel.showProgress(
                context.getString(
                    R.string.merging
                ))
                // o1 is this row and o2 the row below; the task receives the upper track first,
                // then the lower one, then the output.
                val o1 = tracks[i]
                val o2 = tracks[i + 1]
                // The output file and path are created in the project's tracks directory before
                // merging, and the new track gets a random UUID as its id.
                val create: File = MediaLoader.createFile(editorProject!!.tracksDirectory)
                val newTrack =
                    MusicTrack.create(create, MediaLoader.createPath(editorProject!!.tracksDirectory), UUID.randomUUID().toString(), -1)
                newTrack.setMerged(true)
                val mergeTask = MergeTask()
                mergeTask.setCallback {
                    // Removes i+1 before i, so the first removal does not shift the second index.
                    // Example: tracks [A,B,C] with i=0 removes B, then A, leaving [C], and
                    // inserting merged M at 0 gives [M,C].
                    tracks.removeAt(i + 1)
                    tracks.removeAt(i)
                    musicTrackWrappers.removeAt(i + 1)
                    musicTrackWrappers.removeAt(i)
                    tracks.add(i, newTrack)
                    val musicTrackWrapper =
                        MusicTrackHolder(newTrack)
                    musicTrackWrappers.add(i, musicTrackWrapper)
                    musicTrackWrapper.notifyTrackAdded()
                    updateMetaAndAddActionListener!!.onResult(12)
                    editorViewModel.hideProgress()
                    // rebuildTrackViews recreates every row from musicTrackWrappers, so trackViews
                    // is not edited by hand here.
                    rebuildTrackViews(false)
                    AnalyticsTracker.get(context)
                        .logEvent("event_mixer_merge_with_bottom", null)
                }
                mergeTask.execute(o1, o2, newTrack)

        }
        builder.setNegativeButton(R.string.mix_with_top) { dialog: DialogInterface?, which: Int ->
            editorViewModel.showProgress(
                context.getString(
                    R.string.merging
                ))
                // For merge with top, o2 is the row above and o1 this row, so execute still
                // receives the upper track first.
                val o2 = tracks[i - 1]
                val o1 = tracks[i]
                val create: File = MediaLoader.createFile(editorProject!!.tracksDirectory)
                val musicTrack =
                    MusicTrack.create(create, MediaLoader.createPath(editorProject!!.tracksDirectory), UUID.randomUUID().toString(), -1)
                musicTrack.setMerged(true)
                val mergeTask = MergeTask()
                mergeTask.setCallback {
                    // Removes i, then i-1, and inserts the result at i-1. Example: [A,B,C] with
                    // i=2 removes C, then B, and gives [A,M].
                    tracks.removeAt(i)
                    tracks.removeAt(i - 1)
                    musicTrackWrappers.removeAt(i)
                    musicTrackWrappers.removeAt(i - 1)
                    tracks.add(i - 1, musicTrack)
                    val musicTrackWrapper =
                        MusicTrackHolder(musicTrack)
                    musicTrackWrappers.add(i - 1, musicTrackWrapper)
                    musicTrackWrapper.notifyTrackAdded()
                    updateMetaAndAddActionListener!!.onResult(12)
                    editorViewModel.hideProgress()
                    rebuildTrackViews(false)
                    AnalyticsTracker.get(context)
                        .logEvent("event_mixer_merge_with_top", null)
                }
                mergeTask.execute(o2, o1, musicTrack)

        }
        val dialog = builder.create()
        dialog.show()
        // Enabled states are set after show, because AlertDialog creates its buttons only when the
        // dialog is created and shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled =
            i < tracks.size - 1 && !tracks[i + 1].isEmpty
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isEnabled =
            i > 0 && !tracks[i - 1].isEmpty
    }

    /**
     * Rewrites each holder's position to its index. The loop bound comes from musicTrackWrappers,
     * so trackViews must hold at least that many entries.
     */
    private fun updateTrackIndices() {
        for (i in musicTrackWrappers.indices) {
            trackViews!![i]!!.position = i
        }
    }

    /**
     * newPosition is the first row to refresh after the removal, and every later row is refreshed
     * too. That is the row that slides into
     * position, or the new last row when the last track goes. It becomes -1 when the only track is
     * removed, and then nothing is refreshed.
     */
    fun removeTrackAt(position: Int) {
        var newPosition = position
        // Example with 3 rows: removing position 2 sets newPosition to 1, so the new last row is
        // refreshed. Removing position 1 refreshes row 1 onward.
        if (position == musicTrackWrappers.size - 1) {
            newPosition--
        }
        // An out-of-range position only shows a toast, and no list is touched.
        if (position < 0 || position >= musicTrackWrappers.size) {
            Toast.makeText(context, "Can't remove track", Toast.LENGTH_SHORT).show()
            return
        } else {
            // The data lists shrink before removeTrackView, because its renumbering loops over
            // musicTrackWrappers. In the reverse order it would read one past the new end of
            // trackViews.
            musicTrackWrappers.removeAt(position)
            tracks.removeAt(position)
            removeTrackView(position)
            if (newPosition >= 0) {
                for (i in newPosition until trackViews!!.size) {
                    refreshTrackAt(i)
                }
            }
            updateMetaAndAddActionListener!!.onResult(6)
            requestLayout()
            // Visibility follows the view model's trackList, not the tracks field of this view.
            binding.indicatorView.visibility = when {
                editorViewModel.trackList.isEmpty() -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    /**
     * Removes the view and the holder at the same index, then renumbers, so positions stay equal
     * to indices.
     */
    private fun removeTrackView(index: Int) {
        tracksContainer!!.removeViewAt(index)
        trackViews!!.removeAt(index)
        updateTrackIndices()
    }

    // Removes the track views from start down to end, both included
    private fun removeTrackViewsRange(
        start: Int,
        end: Int
    ) {
        // Does nothing when start is less than end. Example: start 4, end 2 removes rows 4, 3 and
        // 2 in that order; working downward keeps the lower indices valid while the higher rows
        // go.
        if (start >= end) {
            var i = start
            while (true) {
                removeTrackView(i)
                if (i == end) {
                    return
                }
                i--
            }
        }
    }

    /**
     * The view's context must be an AppCompatActivity, or the cast throws.
     */
    private fun showToolButtonsMask() {
        toolButtonsFragment!!.show(
            (context as AppCompatActivity).supportFragmentManager,
            "ToolButtonsMaskFragment"
        )
    }

    /**
     * Pairs a row view with its current index. position is rewritten by updateTrackIndices after
     * every insert, removal or swap, and it is the index used to look up the row's holder.
     */
    class TrackViewHolder(
        val trackLayout: MusicTrackLayout
    ) {
        var position = 0

    }

    /**
     * Clears pending on every holder, then sets it on each holder whose track id appears in the
     * player's track list. The player in the view model must be set, and the nested loops cost
     * rows times player tracks.
     */
    private fun refreshTrackStates() {
        for (musicTrackWrapper in musicTrackWrappers) {
            musicTrackWrapper.setPending(false)
        }
        val multiTrackPlayer = editorViewModel.multiTrackPlayer!!
        for (musicTrack in multiTrackPlayer.tracks) {
            for (musicTrackWrapper2 in musicTrackWrappers) {
                if (musicTrackWrapper2.track.id == musicTrack.id) {
                    musicTrackWrapper2.setPending(true)
                }
            }
        }
    }

    /**
     * Each vertical scroll changes how much of the stack lies below the top, so the timeline line
     * heights are recomputed.
     */
    override fun onScrollChanged(
        scrollX: Int,
        scrollY: Int,
        oldX: Int,
        oldY: Int
    ) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY)
        updateTimelineLines()
    }

    /**
     * A size change alters the row heights that updateTimelineLines reads, so the lines are
     * resized here too.
     */
    override fun onSizeChanged(
        width: Int,
        height: Int,
        oldWidth: Int,
        oldHeight: Int
    ) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        updateTimelineLines()
    }

    /**
     * The holder must already sit in musicTrackWrappers at position; this only creates and inserts
     * its row. Pass isRefresh as true after an insert in the middle, so later rows are renumbered
     * and refreshed.
     */
    fun addTrack(
        position: Int,
        isRefresh: Boolean
    ) {
        addTrackView(position, createTrackLayout(position))
        if (isRefresh) {
            refreshTrackViews()
        }
    }

    private fun addTrackView(
        position: Int,
        trackLayout: MusicTrackLayout
    ) {
        // Rows take the full width and wrap their height. Inserting at position shifts the later
        // children down by one.
        tracksContainer!!.addView(
            trackLayout,
            position,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        val ref: TrackViewHolder = TrackViewHolder(trackLayout)
        // Holders after the inserted one keep their old positions until updateTrackIndices runs,
        // which refreshTrackViews does first.
        ref.position = position
        trackViews!!.add(position, ref)
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    fun getTrackLayout(i: Int): MusicTrackLayout? {
        val trackViewHolder = getTrackViewHolder(i)
        return trackViewHolder?.trackLayout
    }

    fun getTrackViewHolder(i: Int): TrackViewHolder? {
        if (i < 0 || i >= trackViews!!.size) {
            return null
        }
        return trackViews!![i]
    }

    /**
     * Renumbers first, because updateTrackIndicesFor looks up each row's holder by its position.
     */
    fun refreshTrackViews() {
        updateTrackIndices()
        for (trackViewHolder in trackViews!!) {
            updateTrackIndicesFor(trackViewHolder)
        }
    }

    /**
     * Fully refreshes one row: buttons, waveform, scroll offset, playhead, height, then the
     * holder's one-shot flags. Each pending flag is applied once and then cleared, so a second
     * refresh does not repeat it. A holder whose position falls outside musicTrackWrappers is
     * skipped.
     */
    private fun updateTrackIndicesFor(trackViewHolder: TrackViewHolder?) {
        val size = musicTrackWrappers.size
        val index = trackViewHolder!!.position
        if (index >= 0 && size > index) {
            val musicTrackWrapper = musicTrackWrappers[trackViewHolder.position]
            val trackLayout = trackViewHolder.trackLayout
            updateTrackView(trackViewHolder, musicTrackWrapper)
            trackLayout.setParentScrollX(parentScrollX)
            // Falls back to 0 ms when no player exists.
            trackLayout.setPlayedMillis(editorViewModel.multiTrackPlayer?.playedMillis ?: 0)
            trackViewHolder.trackLayout.setHeight(resources.getDimensionPixelSize(R.dimen.old_editor_track_height))
            // Start and finish are exclusive within one refresh: if both are pending, only the
            // start is applied, and the finish waits for a later refresh.
            if (musicTrackWrapper.isStartCutModePending()) {
                trackLayout.startCutMode()
                trackLayout.setToggleCutModeButtonEnabled(false)
                musicTrackWrapper.setStartCutModePending(false)
            } else if (musicTrackWrapper.isFinishCutModePending()) {
                trackLayout.finishCutMode()
                trackLayout.setToggleCutModeButtonEnabled(true)
                musicTrackWrapper.resetCutRange()
                musicTrackWrapper.setFinishCutModePending(false)
            }
            if (musicTrackWrapper.isClearAnimationsPending()) {
                trackLayout.clearAnimations()
                musicTrackWrapper.setClearAnimationsPending(false)
            }
            if (musicTrackWrapper.isRepeatModeChanged()) {
                trackLayout.setRepeatMode(musicTrackWrapper.getRepeatMode())
                musicTrackWrapper.setRepeatModeChanged(false)
            }
            if (musicTrackWrapper.isCutModeChanged()) {
                trackLayout.setCutMode(musicTrackWrapper.isCutMode())
                trackLayout.applyCutMode()
                musicTrackWrapper.setCutModeChanged(false)
            }
            trackLayout.refreshState()
            if (parentActionListener != null) {
                parentActionListener!!.onLayoutUpdated()
            }
            trackLayout.update()
            // Deferred to the row's message queue rather than run inline, so updateTimelineLines
            // reads heights after this refresh has returned.
            trackLayout.post {
                updateTimelineLines()
            }
        }
    }

    /**
     * Ignores indices outside trackViews, so callers may pass -1 or an index that is out of date.
     */
    fun refreshTrackAt(trackIndex: Int) {
        if (trackIndex >= 0 && trackIndex < trackViews!!.size) {
            updateTrackIndicesFor(trackViews!![trackIndex])
        }
    }

    /**
     * Pushes holder and flag state into the row, reloads waveform data when the holder asks for a
     * save, and replaces every listener on the row. Because the listeners are recreated on each
     * call, their own state, such as lastHaptic and dST, starts over after each refresh.
     */
    private fun updateTrackView(trackViewHolder: TrackViewHolder, musicTrackWrapper: MusicTrackHolder) {
        // The listeners below capture this position value, so a row's callbacks learn its new
        // index only after that row is refreshed again.
        val position = trackViewHolder.position
        val track = musicTrackWrapper.track
        val trackLayout = trackViewHolder.trackLayout
        trackLayout.setDrawEndEmptyPart(openAs == OpenAs.DRUM_LOOP)
        trackLayout.setGridEnabled(musicTrackWrapper.isGridEnabled())
        // Solo/mute, settings and more hide while frozen, recording, in the holder's cut mode, in
        // tool mode, or on an empty track. Settings and more also hide in editing mode, and
        // settings hides for drum loops. The trim button shows only in cut mode.
        trackLayout.setShowSoloMuteButtons(!frozen && !track.isEmpty && !rec && !musicTrackWrapper.isCutMode() && !toolMode)
        trackLayout.setShowSettingsButton(!frozen && !track.isEmpty && !rec && !musicTrackWrapper.isCutMode() && !editingMode && !toolMode && openAs != OpenAs.DRUM_LOOP)
        trackLayout.setShowMoreButton(!frozen && !track.isEmpty && !rec && !musicTrackWrapper.isCutMode() && !editingMode && !toolMode)
        trackLayout.setShowTrimModeButton(!frozen && !track.isEmpty && !rec && musicTrackWrapper.isCutMode())
        // The scroll buttons ignore frozen and the mode flags.
        trackLayout.setShowScrollButtons(!track.isEmpty && !rec)
        trackLayout.setEditorMode(openAs)
        if (musicTrackWrapper.isPendingEdit()) {
            trackLayout.invalidateWaveform()
        }
        // needsSave triggers a one-time reload. With no pending edit, samples are read from the
        // edited WAV, the offset is reset to 0 and the length taken from the track. With pending
        // edits, only the waveform is invalidated. The flag is cleared after the change listener
        // fires.
        if (musicTrackWrapper.needsSave) {
            if (!musicTrackWrapper.isPendingEdit() && !track.isEmpty) {
                val f = track.editedMusicWav
                val wf = AudioFileUtils.readSamples(f)
                track.setSamples(wf, true)
                musicTrackWrapper.setOffset(0)
                musicTrackWrapper.setLength(track.length)
                trackLayout.reloadWaveform()
            } else if (musicTrackWrapper.isPendingEdit() && musicTrackWrapper.getPendingCount() > 0) {
                trackLayout.invalidateWaveform()
            }
            listener!!.onTracksChanged()
            musicTrackWrapper.needsSave = false
        }
        trackLayout.setLockUnlockParentScrollListener(lockUnlockParentScrollListener)
        trackLayout.setDragSampleListener(object : DragSampleListener {
            var lastHaptic: Long = 0
            var dST: Point = Point()

            // Snaps the dragged sample edge to a sample edge of the given neighbouring track
            private fun tryMagnet(other: MusicTrack?, dST: Point, index: Int): Boolean {
                // Scans other's samples in order and takes the first whose start or end lies
                // within magnetDistance of dST.y; a start edge uses a window one unit wider on
                // each side. Example: start 1000 and distance 25 snap any y from 974 to 1026. The
                // snapped value is then raised to at least the previous sample's end.
                var result = false
                val startLimit = if (index > 0) track.getSample(index - 1).end else 0
                // 50 divided by the zoom scale and truncated: at zoom 2.0 it is 25, at 0.5 it is
                // 100.
                val magnetDistance = (50 / TrackMath.getZoomScale()).toInt()
                for (j in 0 until other!!.sampleCount) {
                    val sampleTo = other.getSample(j)
                    if (dST.y >= sampleTo.start - magnetDistance - 1 && dST.y <= sampleTo.start + magnetDistance + 1) {
                        result = true
                        dST.y = sampleTo.start
                        if (dST.y < startLimit) {
                            dST.y = startLimit
                        }
                        break
                    } else if (dST.y >= sampleTo.end - magnetDistance && dST.y <= sampleTo.end + magnetDistance) {
                        result = true
                        dST.y = sampleTo.end
                        if (dST.y < startLimit) {
                            dST.y = startLimit
                        }
                        break
                    }
                }
                return result
            }

            // Resets the offset to -1 on the other tracks whose offset is -1 or more and refreshes
            // those rows. It then stores the chosen sample index on this track and stores (row,
            // sample) in dragingSamplePoint. This row is refreshed only when another row was
            // refreshed too.
            override fun onSamplePositionSet(sampleIndex: Int) {
                var anySelected = false
                for (j in musicTrackWrappers.indices) {
                    val holder: MusicTrackHolder = musicTrackWrappers[j]
                    if (holder.track.offset >= -1 && holder.track != track) {
                        holder.track.setOffset(-1)
                        refreshTrackAt(j)
                        anySelected = true
                    }
                }
                track.setOffset(sampleIndex)
                dragingSamplePosition.set(position, sampleIndex)
                if (anySelected) {
                    refreshTrackAt(position)
                }
            }

            // While not final, the nonzero one of dS and dE changes the sample's trim and
            // duration. The final call only reports the change, ends the drag, unlocks the
            // container scroll and logs it. audioEnd starts as the track length, raised to at
            // least GRID_UNIT, and serves as the floor for the duration when trimming.
            override fun onSampleResized(sampleIndex: Int, dS: Int, dE: Int, isFinal: Boolean): Boolean {
                if (!isFinal) {
                    lockUnlockParentScrollListener!!.lockUnlockContainerScrolls(true)
                    // A negative index means no sample is held. The scroll lock stays on until the
                    // final call.
                    if (sampleIndex < 0) {
                        return false
                    }
                    val resizingStart = dS != 0
                    val resizingEnd = dE != 0
                    var startPos = dS
                    var endPos = dE
                    var audioEnd = TrackMath.GRID_UNIT.coerceAtLeast(
                        track.length
                    )
                    val originalSample = track.getSample(sampleIndex)
                    if (resizingStart) {
                        // When trimStart plus startPos plus offset would land before the previous
                        // sample's end, startPos is cut to that end minus this sample's start.
                        if (sampleIndex > 0 && originalSample.trimStart > 0 && originalSample.trimStart + startPos + originalSample.offset < track.getSample(sampleIndex - 1).end) {
                            startPos = track.getSample(sampleIndex - 1).end - originalSample.start
                        }
                        // When the start is dragged past the trimmed part, the trim is dropped and
                        // the sample grows back by the old trimStart. If no end trim remains and a
                        // later sample exists, the sample is set to loop.
                        if (originalSample.trimStart > 0 && originalSample.trimStart + startPos < 0) {
                            val trimStart = originalSample.trimStart
                            originalSample.setTrimStart(0)
                            originalSample.expandBy(trimStart)
                            if (originalSample.trimEnd == 0 && originalSample.index < track.sampleCount - 1) {
                                originalSample.setLoop(true)
                            }
                        } else if (originalSample.trimStart >= 0 && originalSample.trimStart + startPos > 0) {
                            // Example: duration 4000, audioEnd 3000 and startPos 1500 give
                            // measured 2500. That is below the floor, so startPos becomes 1000,
                            // trimStart grows by 1000 and the duration is 3000.
                            val measured = originalSample.duration - startPos
                            if (measured < audioEnd && originalSample.duration >= audioEnd) {
                                startPos = originalSample.duration - audioEnd
                            } else {
                                audioEnd = measured
                            }
                            originalSample.setTrimStart(originalSample.trimStart + startPos)
                            originalSample.setDuration(audioEnd)
                        }
                    } else if (originalSample.isStretchable) {
                        if (originalSample.trimEnd > 0 && originalSample.trimEnd - endPos < 0) {
                            val trimEnd = originalSample.trimEnd
                            originalSample.setTrimEnd(0)
                            originalSample.expandBy(trimEnd)
                            if (originalSample.trimStart == 0 && originalSample.index < track.sampleCount - 1) {
                                originalSample.setLoop(true)
                            }
                        } else if (originalSample.trimEnd >= 0 && originalSample.trimEnd - endPos > 0) {
                            // Example: duration 4000, audioEnd 3000 and endPos -1500 give measured
                            // 2500. endPos becomes -1000, trimEnd grows by 1000 and the duration
                            // is 3000.
                            val measured = originalSample.duration + endPos
                            if (measured < audioEnd) {
                                endPos = audioEnd - originalSample.duration
                            } else {
                                audioEnd = measured
                            }
                            originalSample.setTrimEnd(originalSample.trimEnd - endPos)
                            originalSample.setDuration(audioEnd)
                        }
                    }
                    // After an end resize, pushes the following samples right by their overlap and
                    // stops at the first gap. Example: this sample ends at 1200, the next spans
                    // 1000 to 1400 and a third starts at 1500; the next moves to 1200–1600, which
                    // then pushes the third to 1600.
                    if (originalSample.isStretchable && resizingEnd) {
                        if (sampleIndex < track.sampleCount - 1 && originalSample.end > track.getSample(sampleIndex + 1).start) {
                            var i = sampleIndex + 1
                            while (i < track.sampleCount) {
                                val currentSample = track.getSample(i)
                                val previousSample = track.getSample(i - 1)
                                if (previousSample.end > currentSample.start) {
                                    currentSample.moveTo(
                                        currentSample.offset + (previousSample.end - currentSample.start),
                                        previousSample.end
                                    )
                                    i++
                                    continue
                                }
                                break
                            }
                        }
                    }
                    // Every intermediate step notifies the change listener and redraws this row,
                    // and the container scrolls stay locked until the final call.
                    listener!!.onTracksChanged()
                    parentActionListener!!.onLayoutUpdated()
                    trackLayout.update()
                } else {
                    listener!!.onTracksChanged()
                    editorToolsManager!!.onDragFinished()
                    lockUnlockParentScrollListener!!.lockUnlockContainerScrolls(false)
                    parentActionListener!!.onTrackUpdated(null, 0)
                    AnalyticsTracker.get(context)
                        .logEvent("event_loop_mode_change_sample_offset", null)
                }
                return true
            }

            // Posted on the tracks layout so that its width is current. If the sample start plus
            // half a screen reaches the layout width, it scrolls to the start; otherwise it
            // centres the start. Example: screen 1080, startX 3000, width 5000 gives 3540, so it
            // scrolls to 2460.
            override fun onScrollToSample(sampleIndex: Int) {
                this@TracksLayout.binding.tracksLayout.post {
                    val sample =
                        track.getSample(sampleIndex)
                    val trackLayoutWidth = screenWidth
                    val startTrackPoint = sample.startX + trackLayoutWidth / 2
                    val scrollView = this@TracksLayout.binding.tracksLayout
                    if (startTrackPoint >= scrollView.width) {
                        this@TracksLayout.binding.scrollContainer.scrollTo(
                            sample.startX,
                            0
                        )
                    } else {
                        this@TracksLayout.binding.scrollContainer.scrollTo(
                            sample.startX - this@TracksLayout.screenWidth / 2,
                            0
                        )
                    }
                }
            }

            // While not final, moves one sample by dX without passing the previous sample's end,
            // tries magnet snapping, and then pushes overlapping later samples right. It returns
            // whether a magnet snapped. The final call only ends the drag and returns false.
            override fun onSampleDragged(dX: Int, index: Int, skipMagnet: Boolean, isFinal: Boolean): Boolean {
                if (!isFinal) {
                    lockUnlockParentScrollListener!!.lockUnlockContainerScrolls(true)
                    val currentSample =
                        track.getSample(index)
                    // sampleDiff is the free gap before this sample: its start minus the previous
                    // end, or its start when it is first. Example: previous end 800, start 1000
                    // and dX -300 give a gap of 200, so adjX becomes -200. With no gap, any
                    // leftward move is refused.
                    var sampleDiff = currentSample.start
                    if (index != 0) {
                        sampleDiff -= track.getSample(index - 1).end
                    }
                    var adjX = dX
                    if (sampleDiff > 0 && adjX < 0 && abs(adjX) > sampleDiff) {
                        adjX = -sampleDiff
                    } else if (sampleDiff == 0 && adjX < 0) {
                        return false
                    }
                    val newXPos = currentSample.offset + adjX
                    val newPos = currentSample.trimStart + newXPos
                    // Index-set on Point: dST.x gets the proposed offset and dST.y that offset
                    // plus trimStart, the value the magnets compare with sample edges.
                    dST[newXPos] = newPos
                    var magnetized = false
                    // The row above is tried first, and the row below only if the row above did
                    // not snap. skipMagnet turns both off.
                    if (position > 0 && !skipMagnet) {
                        magnetized = tryMagnet(tracks[position - 1], dST, index)
                    }
                    if (!magnetized && position < tracks.size - 1 && !skipMagnet) {
                        magnetized = tryMagnet(tracks[position + 1], dST, index)
                    }
                    // Vibrates for 30 ms only when the sample first becomes snapped and more than
                    // 300 ms have passed since the last snap. isSelected records the snapped
                    // state, so a held snap does not vibrate again. lastHaptic is updated on every
                    // new snap, even one that did not vibrate.
                    if (magnetized && !currentSample.isSelected) {
                        currentSample.isSelected = true
                        if (System.currentTimeMillis() - lastHaptic > 300) {
                            vibrator!!.vibrate(30)
                        }
                        lastHaptic = System.currentTimeMillis()
                    } else if (!magnetized) {
                        currentSample.isSelected = false
                    }
                    var start = 0
                    if (index > 0) {
                        start = track.getSample(index - 1).end
                    }
                    // Writes the possibly snapped position back as an offset by subtracting
                    // trimStart.
                    currentSample.moveTo(dST.y - currentSample.trimStart, start)
                    // diff is the overlap with the next sample, computed once; each later sample
                    // that still overlaps its predecessor is moved right by that same diff.
                    if (index < track.sampleCount - 1) {
                        if (currentSample.end > track.getSample(index + 1).start) {
                            val diff = currentSample.end - track.getSample(index + 1).start
                            var i = index + 1
                            while (i < track.sampleCount) {
                                val sampleTo = track.getSample(i)
                                val sampleFrom = track.getSample(i - 1)
                                if (sampleFrom.end <= sampleTo.start) {
                                    break
                                }
                                start = 0
                                if (index > 0) {
                                    start = sampleFrom.end
                                }
                                sampleTo.moveTo(sampleTo.offset + diff, start)
                                i++
                            }
                        }
                    }
                    listener!!.onTracksChanged()
                    parentActionListener!!.onLayoutUpdated()
                    trackLayout.update()
                    // Reports this sample's timeline position while the drag is under way.
                    parentActionListener!!.onTrackUpdated(track, currentSample.timelinePosition)
                    return magnetized
                } else {
                    listener!!.onTracksChanged()
                    editorToolsManager!!.onDragFinished()
                    lockUnlockParentScrollListener!!.lockUnlockContainerScrolls(false)
                    parentActionListener!!.onTrackUpdated(null, 0)
                    AnalyticsTracker.get(context).logEvent("event_loop_mode_drag_sample", null)
                    return false
                }
            }

            // Shifts the whole track by dX until released, and always returns false. With a
            // stretchable last sample, moves of 15 or less either way are ignored. With a
            // non-stretchable one it moves by sampleDiff instead when sampleDiff is nonzero, at
            // most 15, and not below dX+1; for example sampleDiff 10 and dX 5 move the track by
            // 10.
            override fun onSampleRelease(dX: Int, release: Boolean): Boolean {
                if (!release) {
                    lockUnlockParentScrollListener!!.lockUnlockContainerScrolls(true)
                    val currentSample = track.lastSample
                    if (currentSample != null) {
                        val sampleDiff = track.length - currentSample.duration
                        if (currentSample.isStretchable) {
                            if (dX <= 15 && dX >= -15) {
                                return true
                            }
                            track.moveBy(dX)
                        } else if (dX + 1 > sampleDiff || 15 < sampleDiff || sampleDiff == 0) {
                            track.moveBy(dX)
                        } else {
                            track.moveBy(sampleDiff)
                        }
                    }
                } else {
                    editorToolsManager!!.onDragFinished()
                    lockUnlockParentScrollListener!!.lockUnlockContainerScrolls(false)
                }
                // The change listener fires on both paths, and the parent layout is updated only
                // for a rightward dX.
                listener!!.onTracksChanged()
                if (dX > 0) {
                    parentActionListener!!.onLayoutUpdated()
                }
                trackLayout.update()
                return false
            }
        })
        trackLayout.setCutActionListener(cutActionListener)
        // With end set, the target is the last sample's startX; otherwise it is track.end. Either
        // target is centred by subtracting half the screen width.
        trackLayout.setOnScrollCallback { end: Boolean ->
            if (track != null) {
                val index: Int
                index = if (end) track.lastSample.startX else track.end

                binding.scrollContainer.smoothScrollTo(
                    index - screenWidth / 2,
                    0
                )
            }
        }
        trackLayout.setPlayerListener(object : PlayerListener {
            // Read once per listener. The indicator's x is moved left by half this width, so its
            // centre sits on the played time.
            private val playbackMarkerWidth = resources.getDimension(R.dimen.playback_marker_width).toInt()

            override fun onPlayedMillisChanged(millis: Int) {
                parentActionListener!!.onPositionChanged(millis)
            }

            override fun onPlaybackMillis(timeStamp: Float) {
                binding.playbackDurationPreviewPanel.playbackMsValue.text = TimeUtils.formatMs(timeStamp.toInt(), false)
                binding.indicatorView.x = TrackMath.millisToPixels(timeStamp) - playbackMarkerWidth / 2f
            }

            // Seeks the player, if one exists, and moves every row's playhead to the same time.
            override fun onSeek(timeStamp: Int) {
                editorViewModel.multiTrackPlayer?.seekTo(timeStamp, true)
                setPlayedMillis(timeStamp.toFloat())
            }
        })
        trackLayout.setTrackActionListener(object : TrackActionListener {
            // Mute and solo find the track with indexOf on tracks rather than using the captured
            // row position.
            override fun onMuteClicked(musicTrack: MusicTrack) {
                muteTrackAt(tracks.indexOf(musicTrack))
            }

            override fun onSoloClicked(musicTrack: MusicTrack) {
                soloTrackAt(tracks.indexOf(musicTrack))
            }

            // Merge, duplicate, loop, move and the reorder actions use selectedTrackIndex, which
            // onContextualClicked or onMoreOptionsClicked must have set for this row first.
            override fun onMergeClicked(track: MusicTrack?) {
                showMergeDialog(selectedTrackIndex)
            }

            override fun onContextualClicked() {
                selectedTrackIndex = position
                showToolButtonsMask()
            }

            override fun onDuplicateClicked(track: MusicTrack?) {
                if (editorToolsManager != null) {
                    editorToolsManager!!.onDuplicate(selectedTrackIndex)
                }
            }

            override fun onLoopClicked(track: MusicTrack?) {
                if (editorToolsManager != null) {
                    editorToolsManager!!.onLoop(tracks[selectedTrackIndex])
                }
            }

            override fun onMoveClicked(track: MusicTrack?) {
                if (editorToolsManager != null) {
                    editorToolsManager!!.onMove(selectedTrackIndex)
                }
            }

            // Moving down swaps with the next index, and moving up with the previous one. At
            // either end of the list, a toast is shown instead.
            override fun onMoveDownClicked(track: MusicTrack?) {
                if (hasNextTrack(selectedTrackIndex)) {
                    AnalyticsTracker.get(context).logEvent("event_mixer_move_down_click", null)
                    swapTracks(selectedTrackIndex, selectedTrackIndex + 1)
                } else {
                    Toast.makeText(context, R.string.can_not_move_down, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onMoveUpClicked(track: MusicTrack?) {
                if (hasPreviousTrack(selectedTrackIndex)) {
                    AnalyticsTracker.get(context).logEvent("event_mixer_move_up_click", null)
                    swapTracks(selectedTrackIndex, selectedTrackIndex - 1)
                } else {
                    Toast.makeText(context, R.string.can_not_move_up, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onMoreOptionsClicked() {
                selectedTrackIndex = position
            }
        })
    }

    /**
     * Assumes every row has the first row's height. The height is rows times that height plus the
     * timeline height, minus scrollY. Example: 4 rows of 200 px, timeline 60 and scrollY 100 give
     * 760.
     */
    fun updateTimelineLines() {
        if (trackViews != null && trackViews!!.isNotEmpty()) {
            val trackHeight = trackViews!![0]?.trackLayout?.height ?: 0
            val height = trackHeight * trackViews!!.size + resources.getDimension(R.dimen.timeline_height)
            binding.indicatorView.setVerticalLineHeight(height - scrollY)
            binding.dragLine.setVerticalLineHeight(height - scrollY)
            binding.dragIndicator.layoutParams.height = height.toInt() - scrollY
            binding.dragIndicator.requestLayout()
        }
    }

    /**
     * Truncates to whole milliseconds and skips null holders.
     */
    fun setPlayedMillis(millis: Float) {
        val views = trackViews
        if (views != null) {
            for (trackViewHolder in views) {
                trackViewHolder?.trackLayout?.setPlayedMillis(millis.toInt())
            }
        }
    }

    /**
     * Only redraws the rows; it does not reapply holder flags or buttons, which refreshTrackViews
     * does.
     */
    fun updateTrackLayouts() {
        for (trackViewHolder in trackViews!!) {
            trackViewHolder!!.trackLayout.update()
        }
    }

    /**
     * index must be a valid row.
     */
    fun pulseTrack(index: Int) {
        val trackLayout = trackViews!![index]!!.trackLayout
        trackLayout.invalidateWaveform()
    }

    fun isFrozen(): Boolean {
        return frozen
    }

    /**
     * x and y are in this view's own coordinates, and both edges count as inside.
     */
    fun isPointInside(x: Float, y: Float): Boolean {
        return x >= 0.0f && x <= width.toFloat() && y >= 0.0f && y <= height.toFloat()
    }

    // Keeps only the given track in the layout and hides the footer
    fun isolateTrack(item: MusicTrackHolder, position: Int) {
        // Replaces the data lists with one-element lists before trimming views, so the renumbering
        // inside removeTrackView sees a size of 1. Example: 5 rows with position 2 removes rows 4
        // and 3, then rows 1 and 0, leaving the old row 2 at index 0. When position is first or
        // last, the matching call removes nothing.
        val wrappers = mutableListOf(item)
        val size = musicTrackWrappers.size
        setTrackLists(mutableListOf(item.track), wrappers, false)
        removeTrackViewsRange(size - 1, position + 1)
        removeTrackViewsRange(position - 1, 0)
        footerSpacer.visibility = View.GONE
        requestLayout()
    }

    /**
     * Shifts every selected track horizontally, with the move clamped so the leftmost selected
     * track does not go below 0. When snap is on, steps smaller than GRID_SNAP either way count as
     * no move. Returns false only for an empty selection.
     */
    fun shiftSamples(dX: Int, snap: Boolean): Boolean {
        val selectedIndexes = editorToolsManager!!.selectedIndexes
        if (selectedIndexes != null && selectedIndexes.isEmpty()) {
            return false
        }
        var firstTrack = tracks[selectedIndexes!![0]]
        for (i in 1 until selectedIndexes.size) {
            val track = tracks[selectedIndexes[i]]
            if (track.position < firstTrack.position) {
                firstTrack = track
            }
        }
        // Example: leftmost selected track at 30 and dX -50 give offsetPixels -30, so that track
        // lands at 0.
        var offsetPixels = dX
        if (firstTrack.position + offsetPixels < 0) {
            offsetPixels = if (firstTrack.position > 0) -firstTrack.position else 0
        }
        val snappedPixels = if (snap) {
            if (offsetPixels < TrackMath.GRID_SNAP && offsetPixels > -TrackMath.GRID_SNAP) {
                0
            } else {
                offsetPixels / TrackMath.GRID_SNAP * TrackMath.GRID_SNAP
            }
        } else {
            offsetPixels
        }
        // On a move, every selected row is redrawn, the UI refreshed, and the parent told the
        // leftmost track and its end.
        if (snappedPixels != 0) {
            for (selectedIndex in selectedIndexes) {
                tracks[selectedIndex].shiftBy(offsetPixels)
                updateTrackAnimations(selectedIndex)
            }
            uiInteractionsManager!!.refreshUi()
            parentActionListener!!.onTrackUpdated(firstTrack, firstTrack.end)
        }
        return true
    }

    fun updateTrackAnimations(trackIndex: Int) {
        val trackLayout = trackViews!![trackIndex]!!.trackLayout
        trackLayout.update()
    }

    /**
     * Swaps both data lists, then the two row views in the container, then the holders, and
     * refreshes every row to renumber. The view at the higher index is removed first so the lower
     * index stays valid, then the views are added back lower index first. trackViews is swapped
     * last, so while re-adding, trackViews[i2] still holds the view that came from i2.
     */
    fun swapTracks(i: Int, i2: Int) {
        Collections.swap(musicTrackWrappers, i, i2)
        Collections.swap(tracks, i, i2)
        if (i > i2) {
            tracksContainer!!.removeViewAt(i)
            tracksContainer!!.removeViewAt(i2)
            tracksContainer!!.addView(trackViews!![i]!!.trackLayout, i2)
            tracksContainer!!.addView(trackViews!![i2]!!.trackLayout, i)
        } else {
            tracksContainer!!.removeViewAt(i2)
            tracksContainer!!.removeViewAt(i)
            tracksContainer!!.addView(trackViews!![i2]!!.trackLayout, i)
            tracksContainer!!.addView(trackViews!![i]!!.trackLayout, i2)
        }
        // swap in viewholders list
        Collections.swap(trackViews, i, i2)
        refreshTrackViews()
    }

    /**
     * Returns true only when the menu fragment was attached and has now been dismissed.
     */
    fun dismissToolMenuIfShown(): Boolean {
        if (toolButtonsFragment != null && toolButtonsFragment!!.isAdded) {
            dismissToolMenu()
            return true
        }
        return false
    }

    /**
     * Loops over trackViews and requires no null holder in it.
     */
    fun clearTrackAnimations() {
        for (trackViewHolder in trackViews!!) {
            trackViewHolder!!.trackLayout.clearAnimations()
        }
    }



    /**
     * The row for selected must already be the only row in the container, as isolateTrack leaves
     * it. The other rows are inserted in index order, so each insert lands at its final index and
     * pushes the existing row down to selected. The footer is shown again afterwards.
     */
    fun setTracks(musicTrackWrappers: MutableList<MusicTrackHolder>, trackList: MutableList<MusicTrack>, selected: Int) {
        this.setTrackLists(trackList, musicTrackWrappers, false)
        for (i in 0 until selected) {
            addTrackView(i, createTrackLayout(i))
        }
        for (i in selected + 1 until musicTrackWrappers.size) {
            addTrackView(i, createTrackLayout(i))
        }
        refreshTrackViews()
        footerSpacer.visibility = View.VISIBLE
    }

    /**
     * Rebinds the row at position to the holder now at that index, then refreshes it.
     */
    fun updateTrackWrapperAt(position: Int) {
        val trackViewHolder = trackViews!![position]
        trackViewHolder!!.trackLayout.setMusicTrackWrapper(musicTrackWrappers[position])
        refreshTrackAt(position)
    }

    val dragingSamplePosition: Point
        get() = dragingSamplePoint


    /**
     * Drops every row and the footer, recreates one row per holder, refreshes them, and then
     * appends footerSpacer last with zero width. With animateChanges set, the container's
     * transition is removed during the rebuild and a fresh LayoutTransition is installed
     * afterwards, so later changes animate but the rebuild does not.
     */
    fun rebuildTrackViews(animateChanges: Boolean) {
        if (animateChanges) {
            tracksContainer!!.layoutTransition = null
        }
        tracksContainer!!.removeAllViews()
        trackViews!!.clear()
        for (i in musicTrackWrappers.indices) {
            addTrack(i, false)
        }
        refreshTrackViews()
        if (animateChanges) {
            tracksContainer!!.layoutTransition = LayoutTransition()
        }
        val footerHeight = context.resources.getDimensionPixelSize(R.dimen.tracks_last_item_padding_bottom)
        val footerParams = ViewGroup.LayoutParams(0, footerHeight)
        tracksContainer!!.addView(footerSpacer, footerParams)
    }



    /**
     * With updateTrackViews false, the new state shows only on the next refresh.
     */
    fun setFrozen(frozen: Boolean, updateTrackViews: Boolean) {
        this.frozen = frozen
        if (updateTrackViews) {
            refreshTrackViews()
        }
    }

    /**
     * The two lists must be index-aligned and the same length; when rebuildTrackViews is false,
     * the rows are left as they are.
     */
    fun setTrackLists(tracks: MutableList<MusicTrack>, trackItemWrappers: MutableList<MusicTrackHolder>, rebuildTrackViews: Boolean) {
        musicTrackWrappers = trackItemWrappers
        this.tracks = tracks
        if (rebuildTrackViews) {
            rebuildTrackViews(true)
        }
    }

    /**
     * Gives the event to the row under the pointer, or to the row that already owns the gesture.
     * On down, the row's own onTouch goes first and wins with HANDLING; then comes move-mode
     * handling in onTrackTouch, then the row's onTouchEvent. Returns DISABLED when no row matches.
     */
    fun onTrackTouchEvent(event: MotionEvent): TouchResult {
        val views = trackViews
        if (views != null) {
            val scrollViewY = scrollY
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                hoveredIndex = -1
            }

            for (trackViewHolder in views) {
                if (trackViewHolder == null) {
                    continue
                }
                val trackLayout = trackViewHolder.trackLayout
                val trackX: Float = event.x - parentScrollX
                // Converts to row space by subtracting the row's top as seen after vertical scroll
                // and the timeline height. Example: event y 500, row y 300, scrollY 100 and
                // timeline 50 give 500 - 200 - 50 = 250.
                val trackY: Float = (event.y - (trackLayout.y - scrollViewY)) - binding.timelineView.height


                // hoveredIndex keeps sending MOVE and UP to the row that got the gesture, even
                // after the finger leaves it. It is cleared on UP and on DOWN.
                if ((hoveredIndex == -1 && trackLayout.isPointInside(event.x, trackY)) || hoveredIndex == trackViewHolder.position) {
                    hoveredIndex = trackViewHolder.position

                    // Passing the event to the track layout to handle its drags first
                    if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                        val result = trackLayout.onTouch(trackX, trackY)
                        if (result == TouchResult.HANDLING) return result
                    }

                    val trackLayoutSpecificResult = onTrackTouch(
                        trackViewHolder.position,
                        event.x,
                        trackY,
                        event.eventTime,
                        event.downTime,
                        event.actionMasked
                    )
                    if (trackLayoutSpecificResult == TouchResult.HANDLING) return TouchResult.HANDLING
                    // Ownership is cleared on up before the row handles the event, so the next
                    // gesture starts with no owner.
                    if (event.actionMasked == MotionEvent.ACTION_UP) hoveredIndex = -1
                    val trackHandleResult = trackLayout.onTouchEvent(event.x, trackY, event.eventTime, event.downTime, event.actionMasked)

                    return trackHandleResult
                }
            }
        }
        return TouchResult.DISABLED
    }



    /**
     * Both setters store parentScrollX for later refreshes and redraw every row; they differ only
     * in which MusicTrackLayout setter receives the value.
     */
    fun setParentScrollX(parentScrollX: Int) {
        this.parentScrollX = parentScrollX
        for (trackViewHolder in trackViews!!) {
            trackViewHolder!!.trackLayout.setParentScrollX(parentScrollX)
        }
        updateTrackLayouts()
    }

    fun setParentScrollXToContent(parentScrollX: Int) {
        this.parentScrollX = parentScrollX
        for (trackViewHolder in trackViews!!) {
            trackViewHolder!!.trackLayout.setParentScrollXToContent(parentScrollX)
        }
        updateTrackLayouts()
    }

    /**
     * Changes only the inner container's width; the size of this view is left to its own parent.
     */
    fun setWidth(width: Int) {
        val layoutParams = tracksContainer!!.layoutParams
        layoutParams.width = width
        tracksContainer!!.requestLayout()
    }

    fun setListener(listener: OnTracksChangedListener?) {
        this.listener = listener
    }

    fun setEditingMode(editingMode: Boolean) {
        this.editingMode = editingMode
    }

    fun setEditorProject(project: EditorProject?) {
        editorProject = project
    }

    fun setEditorToolsManager(editorToolsManager: EditorToolsManager?) {
        this.editorToolsManager = editorToolsManager
    }

    fun setRec(isRec: Boolean) {
        rec = isRec
    }

    fun setToolMode(value: Boolean) {
        this.toolMode = value
    }

    fun setUiInteractionsManager(uiInteractionsManager: EditorController?) {
        this.uiInteractionsManager = uiInteractionsManager
    }

    fun setUpdateMetaAndAddActionListener(listener: EditorActivity.ResultListener?) {
        this.updateMetaAndAddActionListener = listener
    }

    fun setLockUnlockParentScrollListener(listener: EditorActivity.ScrollLockListener?) {
        this.lockUnlockParentScrollListener = listener
    }

    fun setParentActionListener(listener: ParentActionListener?) {
        this.parentActionListener = listener
    }

    fun setCutActionListener(listener: CutActionListener?) {
        this.cutActionListener = listener
    }



    fun setScrollEnabled(enabled: Boolean) {
        this.setAllowScroll(enabled)
    }

    /**
     * Fired after in-place edits to sample positions or reloaded audio, once per step during a
     * drag.
     */
    fun interface OnTracksChangedListener {
        fun onTracksChanged()
    }
    /**
     * onTrackUpdated receives null and 0 when a drag or move ends, and a track with a position
     * while one is under way.
     */
    interface ParentActionListener {
        fun onPositionChanged(timeStamp: Int)
        fun onTrackUpdated(track: MusicTrack?, samplePosition: Int)
        fun onLayoutUpdated()
    }

}
