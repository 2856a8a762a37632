/*
 * Shows the saved loop records as a horizontally scrolling strip of items and turns touches on a
 * mask view laid over it into taps, scrolls and drag-and-drop. bindAllLoopRecs rebuilds one view
 * holder per record from DPRecordManager, so a holder's list index is also its record position. A
 * press on an item schedules dragLoopItemRunnable after the long-press timeout; moving past the
 * tap threshold first cancels it and scrolls the strip instead. Once dragging, the item follows
 * the finger, and dropMovingLoopRecItem chooses delete, edit or plain release by the remove and
 * edit target bounds. draggingHolder and isDraggingItem are the shared state, and stopDragging
 * expects draggingHolder to be set.
 */
package com.solvafen.beatbox.pagesredesign.drumpad

import android.content.Context
import android.graphics.PointF
import android.graphics.RectF
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.DpLoopRecItemBinding
import com.solvafen.beatbox.databinding.DrumRecordsPanelBinding
import com.solvafen.beatbox.model.local.drumpad.Record
import com.solvafen.beatbox.utils.common.CommonUtils

class LoopRecordsViewHelper(private val loopPanelBinding: DrumRecordsPanelBinding,
                            private val dpRecordManager: DPRecordManager) : View.OnClickListener {

    private val context = loopPanelBinding.root.context

    /**
     * Point of the last ACTION_DOWN in mask coordinates, used both for the tap threshold and to
     * find which item a tap hit.
     */
    private val maskTouchDown = PointF()

    /**
     * Point of the last handled event, used for scroll deltas and to notice the moment the finger
     * enters the remove or edit target.
     */
    private var maskTouchPrevious = PointF()

    /**
     * True from the long-press runnable until stopDragging; it switches ACTION_MOVE and ACTION_UP
     * from scroll and tap handling to drag handling.
     */
    private var isDraggingItem: Boolean = false

    /**
     * Indexed by record position; findItemPosByCoords returns an index into this list that callers
     * pass straight to DPRecordManager.
     */
    private val loopRecViewHolders: MutableList<LoopRecItemViewHolder> = mutableListOf()

    private var screenHeight: Int = 0

    private var vibrator: Vibrator? = null

    private var itemSize: Int = 0

    /**
     * Holds twice the margin dimension, so it covers the space on both sides of one item.
     */
    private var itemMargin: Int = 0

    /**
     * Size of the floating drag copy, used to centre it under the finger.
     */
    private var draggingItemSize: Int = 0

    //callbacks

    var recLoopBtnClick: () -> Unit = {}

    var recAllBtnClick: () -> Unit = {}

    /**
     * Invoked when an item is dropped on the edit target; the record comes from
     * getRecordByPosition and may be null.
     */
    var loopRecEdit: (loopRec: Record?, position: Int) -> Unit = { _, _ -> }

    var loopRecDelete: (loopRec: Record?, position: Int) -> Unit = { _, _ -> }

    /**
     * Invoked after a tap has already started or stopped playback at that position.
     */
    var loopPlayStopBtnClick: (position: Int) -> Unit = {}

    var startLoopItemDragCallback: () -> Unit = {}

    init {
        screenHeight = context.resources.displayMetrics.heightPixels
        loopPanelBinding.recAllBtn.setOnClickListener(this)
        loopPanelBinding.recLoopBtn.setOnClickListener(this)

        // dragLoopItemRunnable, removeBound, editBound and draggingHolder are declared below and
        // initialized after this block, which is fine because the listeners set here read them
        // only when a touch arrives.
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        loopPanelBinding.clicks = this
        itemSize = context.resources.getDimensionPixelSize(R.dimen.fab_size_mini)
        itemMargin = context.resources.getDimensionPixelSize(R.dimen.loop_rec_item_margin) * 2
        draggingItemSize = context.resources.getDimensionPixelSize(R.dimen.fab_size_normal)
        bindAllLoopRecs()
        initDraggingMaskTouch()
    }

    /**
     * Fires after the long-press timeout; while something is playing it does nothing, so no drag
     * starts during playback.
     */
    private val dragLoopItemRunnable = Runnable {
        if (!dpRecordManager.isSomeThingPlaying) {
            loopPanelBinding.dragLoopRecMask.setBackgroundResource(R.color.drag_loop_rec_mask_color)
            isDraggingItem = true
            loopPanelBinding.isDragingItem = isDraggingItem

            // Places the floating copy over the original item: its x inside the scrolled container
            // minus scrollX plus the container root offset gives mask coordinates, e.g. item x
            // 300, scrollX 100, root x 20 gives 220. The original is hidden so only the copy
            // shows.
            loopPanelBinding.loopRecDragItem.post {
                draggingHolder?.binding?.apply {
                    loopPanelBinding.loopRecDragItem.x = draggingHolder!!.binding.root.x - loopPanelBinding.loopRecsContainer.scrollX + loopPanelBinding.loopRecsContainerRoot.x
                    loopPanelBinding.loopRecDragItem.y = draggingHolder!!.binding.root.y + loopPanelBinding.loopRecsContainerRoot.y

                    draggingHolder!!.binding.root.visibility = View.INVISIBLE
                }
            }

            // Target bounds are recomputed at every drag start from the current positions of the
            // remove and edit images, each a square of loop_rec_action_button_size from the
            // image's top-left.
            loopPanelBinding.dragLoopRecMask.post {
                val buttonSize = context.resources.getDimensionPixelSize(R.dimen.loop_rec_action_button_size)
                removeBound.set(
                        loopPanelBinding.removeLoopRecImage.x,
                        loopPanelBinding.removeLoopRecImage.y,
                        loopPanelBinding.removeLoopRecImage.x + buttonSize,
                        loopPanelBinding.removeLoopRecImage.y + buttonSize)

                editBound.set(
                        loopPanelBinding.editLoopRecImage.x,
                        loopPanelBinding.editLoopRecImage.y,
                        loopPanelBinding.editLoopRecImage.x + buttonSize,
                        loopPanelBinding.editLoopRecImage.y + buttonSize
                )
            }
        }
    }

    private val removeBound = RectF()

    private val editBound = RectF()

    /**
     * Three outcomes: over the remove target a confirm dialog decides deletion, over the edit
     * target the edit callback runs, otherwise the drag simply ends. Nothing happens if no holder
     * was picked up.
     */
    private fun dropMovingLoopRecItem(x: Float, y: Float) {
        if (draggingHolder != null) {
            if (isDragItemInRemoveBound(x, y)) {
                // The drag state stays on while the dialog is open, so the item stays hidden until
                // an answer is chosen or the dialog is cancelled.
                AlertDialog.Builder(context)
                        .setTitle(R.string.delete_question)
                        .setPositiveButton(R.string.yes) { dialog, which ->
                            loopRecDelete(dpRecordManager.getRecordByPosition(draggingHolder!!.position), draggingHolder!!.position)
                            stopDragging()
                            bindAllLoopRecs()
                            dialog.dismiss()
                        }
                        .setNegativeButton(R.string.no) { dialog, which ->
                            stopDragging()
                            dialog.dismiss()
                        }
                        .setOnCancelListener {
                            stopDragging()
                        }
                        .create()
                        .show()
            } else {
                if (isDragItemInEditBound(x, y)) {
                    with(loopPanelBinding) {
                        // Drag state is cleared before the edit callback runs; the strip is not
                        // rebuilt here.
                        stopDragging()
                        loopRecEdit(
                                dpRecordManager.getRecordByPosition(draggingHolder!!.position),
                                draggingHolder!!.position
                        )
                    }
                } else {
                    stopDragging()
                    // Rebuilding the strip after a plain release puts every item back in its bound
                    // position.
                    bindAllLoopRecs()
                }
            }

        }
    }

    /**
     * Hit-tests the strip in mask coordinates by removing the container root offset and adding
     * back the scroll; e.g. x 130, root x 20, scrollX 100, item x 200 tests 110 against 100..140
     * (itemSize 40) and matches. Edges are exclusive, the first match wins and -1 means no item.
     */
    private fun findItemPosByCoords(x: Float, y: Float): Int {
        val scrollX = loopPanelBinding.loopRecsContainer.scrollX
        val containerRootX = loopPanelBinding.loopRecsContainerRoot.x
        val containerRootY = loopPanelBinding.loopRecsContainerRoot.y

        for (position in 0 until loopRecViewHolders.size) {
            val item = loopRecViewHolders[position]

            val itemView = item.binding.root
            if (x - containerRootX > itemView.x - scrollX && x - containerRootX < itemView.x - scrollX + itemSize) {
                if (y - containerRootY > itemView.y && y - containerRootY < itemView.y + itemSize) {
                    return position
                }
            }
        }
        return -1
    }

    private fun initDraggingMaskTouch() {
        loopPanelBinding.dragLoopRecMask.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    maskTouchDown.set(event.x, event.y)
                    maskTouchPrevious.set(event.x, event.y)
                    val findItemPosByCoords = findItemPosByCoords(event.x, event.y)
                    if (findItemPosByCoords >= 0) {
                        // A drag only starts if the finger stays down for the long-press timeout
                        // without ACTION_MOVE passing the tap threshold, which cancels this post.
                        loopPanelBinding.root.postDelayed(dragLoopItemRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                        draggingHolder = loopRecViewHolders[findItemPosByCoords]
                        return@setOnTouchListener true
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    if (isDraggingItem) {
                        // Centres the floating copy on the finger.
                        loopPanelBinding.loopRecDragItem.x = event.x - draggingItemSize / 2f
                        loopPanelBinding.loopRecDragItem.y = event.y - draggingItemSize / 2f

                        if (isDragItemInRemoveBound(event.x, event.y)) {
                            // Comparing with the previous point makes the 50 ms vibration fire
                            // only when the finger enters the target, not on every move inside it.
                            if (!isDragItemInRemoveBound(maskTouchPrevious.x, maskTouchPrevious.y)) {
                                vibrate(50L)
                            }

                            loopPanelBinding.removeLoopRecTouchInsideIndicator.visibility = View.VISIBLE
                            loopPanelBinding.removeLoopRecTouchInsideIndicator.setColor(ContextCompat.getColor(context, R.color.remove_loop_rec_touch_inside_color))

                            // The floating copy is hidden while over a target so only the target's
                            // indicator shows.
                            loopPanelBinding.loopRecDragItem.visibility = View.INVISIBLE
                        } else {
                            if (isDragItemInEditBound(event.x, event.y)) {
                                if (!isDragItemInEditBound(maskTouchPrevious.x, maskTouchPrevious.y)) {
                                    vibrate(50L)
                                }

                                loopPanelBinding.editLoopRecTouchInsideIndicator.visibility = View.VISIBLE
                                loopPanelBinding.editLoopRecTouchInsideIndicator.setColor(ContextCompat.getColor(context, R.color.edit_loop_rec_touch_inside_color))

                                loopPanelBinding.loopRecDragItem.visibility = View.INVISIBLE
                            } else {
                                loopPanelBinding.loopRecDragItem.visibility = View.VISIBLE
                                loopPanelBinding.editLoopRecTouchInsideIndicator.visibility = View.GONE
                                loopPanelBinding.removeLoopRecTouchInsideIndicator.visibility = View.GONE
                            }
                        }

                        maskTouchPrevious.set(event.x, event.y)
                        return@setOnTouchListener true
                    } else {
                        if (CommonUtils.isTapThresholdPassed(event, maskTouchDown)) {
                            loopPanelBinding.root.removeCallbacks(dragLoopItemRunnable)

                            val scrollContainer = loopPanelBinding.loopRecsContainer

                            // Total strip width is count times item plus doubled margin, e.g. 5
                            // records, itemSize 40, itemMargin 16 gives 280.
                            val containerWidth = dpRecordManager.getRecordsCount() * itemSize + dpRecordManager.getRecordsCount() * itemMargin

                            // Scrolling happens only when the strip is wider than its visible
                            // root.
                            if (containerWidth > loopPanelBinding.loopRecsContainerRoot.width) {
                                // Content moves with the finger, so a move to the right lowers
                                // scrollX; it is then clamped to 0..containerWidth minus root
                                // width, e.g. 280 minus 200 gives at most 80.
                                scrollContainer.scrollX = scrollContainer.scrollX - (event.x - maskTouchPrevious.x).toInt()

                                if (scrollContainer.scrollX < 0) {
                                    scrollContainer.scrollX = 0
                                } else {
                                    if (scrollContainer.scrollX + loopPanelBinding.loopRecsContainerRoot.width > containerWidth) {
                                        scrollContainer.scrollX = containerWidth - loopPanelBinding.loopRecsContainerRoot.width
                                    }
                                }

                                maskTouchPrevious.set(event.x, event.y)
                                return@setOnTouchListener true
                            }
                        }
                    }
                    // Updated even when nothing scrolled, so the next scroll delta is measured
                    // from this event.
                    maskTouchPrevious.set(event.x, event.y)
                }

                MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                    // Releasing before the long-press timeout cancels a pending drag start.
                    loopPanelBinding.root.removeCallbacks(dragLoopItemRunnable)

                    if (isDraggingItem) {
                        dropMovingLoopRecItem(event.x, event.y)
                        return@setOnTouchListener true
                    } else {
                        // A tap is resolved with the ACTION_DOWN point, not the release point.
                        if (CommonUtils.isTap(event, maskTouchDown)) {

                            val findClickedItemPos = findItemPosByCoords(maskTouchDown.x, maskTouchDown.y)
                            val clickedRecord = dpRecordManager.getRecordByPosition(findClickedItemPos)
                            val holder = loopRecViewHolders[findClickedItemPos]

                            if (clickedRecord != null) {
                                // Toggles playback: a stopped record starts with its progress
                                // animated over its duration, a playing one stops and its progress
                                // resets.
                                if (!clickedRecord.isPlaying) {
                                    holder.binding.playProgress.startProgressWithFixDuration(clickedRecord.getDurationMS(), 0f)
                                    dpRecordManager.playRec(findClickedItemPos)
                                } else {
                                    holder.binding.playProgress.reset()
                                    dpRecordManager.stopPlayingRec(findClickedItemPos)
                                }
                            } else {
                                holder.binding.playProgress.reset()
                                dpRecordManager.stopPlayingRec(findClickedItemPos)
                            }

                            // The activated state is read back from the record after the call, so
                            // it shows what the manager actually did.
                            holder.binding.playStopLoopRec.isActivated = dpRecordManager.getRecordByPosition(findClickedItemPos)?.isPlaying ?: false

                            loopPlayStopBtnClick(findClickedItemPos)
                        }
                        // Cleared after every non-drag release so a later drop cannot act on a
                        // stale holder.
                        draggingHolder = null
                    }
                    // Returns false for release events except a drop, which returns true.
                    return@setOnTouchListener false
                }

            }
            return@setOnTouchListener false
        }
    }

    private var draggingHolder: LoopRecItemViewHolder? = null

    private fun isDragItemInEditBound(x: Float, y: Float) = editBound.contains(x, y)

    private fun isDragItemInRemoveBound(x: Float, y: Float) = removeBound.contains(x, y)

    /**
     * Restores the hidden original item and the idle mask look; draggingHolder must be set and is
     * left as it is.
     */
    private fun stopDragging() {
        isDraggingItem = false
        loopPanelBinding.isDragingItem = isDraggingItem
        draggingHolder!!.binding.root.visibility = View.VISIBLE

        loopPanelBinding.dragLoopRecMask.setBackgroundResource(R.drawable.bg_transparent)
        loopPanelBinding.editLoopRecTouchInsideIndicator.visibility = View.GONE
        loopPanelBinding.removeLoopRecTouchInsideIndicator.visibility = View.GONE
    }

    /**
     * Drops all holders and views and inflates one item per record, so positions always match the
     * manager's current order; the container width uses the same formula as scrolling.
     */
    fun bindAllLoopRecs() {

        loopRecViewHolders.clear()

        val recordsCount = dpRecordManager.getRecordsCount()

        loopPanelBinding.loopRecsContainer.removeAllViews()

        val containerWidth = dpRecordManager.getRecordsCount() * itemSize + dpRecordManager.getRecordsCount() * itemMargin

        loopPanelBinding.loopRecsContainer.layoutParams.width = containerWidth
        loopPanelBinding.loopRecsContainer.requestLayout()

        for (position in 0 until recordsCount) {

            // The root is passed only for layout params; the view is attached to the strip
            // container below.
            val loopRecItemBinding = DpLoopRecItemBinding.inflate(LayoutInflater.from(loopPanelBinding.root.context), loopPanelBinding.root as ViewGroup, false)
            val loopRecordViewHolder = LoopRecItemViewHolder(loopRecItemBinding).apply {
                this.position = position
            }

            // Playing state is set at bind time; progress animation is not restored here.
            loopRecItemBinding.playStopLoopRec.isActivated = dpRecordManager.getRecordByPosition(position)?.isPlaying ?: false

            loopRecViewHolders.add(loopRecordViewHolder)

            loopPanelBinding.loopRecsContainer.addView(loopRecordViewHolder.binding.root)
        }
    }

    private fun vibrate(duration: Long) {
        if (vibrator != null) {
            vibrator!!.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }

    /**
     * Both record buttons rebuild the strip right after their callback, since recording can change
     * the record list.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rec_loop_btn -> {
                recLoopBtnClick()
                bindAllLoopRecs()
            }
            R.id.rec_all_btn -> {
                recAllBtnClick()
                bindAllLoopRecs()
            }
        }
    }

    /**
     * Ties an item binding to its record position; the position stays -1 until bindAllLoopRecs
     * sets it.
     */
    inner class LoopRecItemViewHolder(var binding: DpLoopRecItemBinding) {

        var position = -1
    }
}
