/*
 * A Android FrameLayout that lays out a grid of drum pad buttons, plays their samples on touch,
 * and, in editing mode, lets the user add, drag, swap and remove buttons. Each ButtonHolder pairs
 * an inflated view with its DrumButtonData and DPSample, and the holder's index in buttons is kept
 * equal to the data's positionOnPad. updateDrumButtonsViews rebuilds every child view and
 * recomputes the grid from DrumUtils, so any change to the list must be followed by it. A shared
 * alpha level, animationValue, dims idle buttons while something plays and is raised back by a
 * delayed animation once nothing does.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.custom

import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.model.local.drumpad.DPSample
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.nativeclasses.MultiTrackAudioPlayer
import com.solvafen.beatbox.pagesredesign.drumpad.DPRecordManager
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.DrumUtils
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.view.custom.DrumPadButton
import com.solvafen.beatbox.view.drawing.CircleColorView
import java.io.File

class CustomDrumPadLayout : FrameLayout {

    /**
     * Ordered pad contents; a holder's index is its grid cell, its positionOnPad and the index
     * passed to MultiTrackAudioPlayer.swapSamplesNative, so reordering must keep all three in
     * step.
     */
    var buttons: MutableList<ButtonHolder> = ArrayList(0)
    /**
     * Grid shape and cell size come from the last DrumUtils.findRowAndColumnCounts callback and
     * are read by the coordinate helpers between layouts.
     */
    private var columnCount = 0
    private var rowCount = 0
    var btnSize = 0
    /**
     * Hit rectangle of the remove target in this view's coordinates, recomputed whenever the
     * remove panel is inflated.
     */
    private var removeButtonBound: Rect = Rect()
    private var removeButtonPanel: View? = null
    private var removeBoundImage: View? = null
    /**
     * Holder under the finger since ACTION_DOWN in editing mode; findButtonPosByCoords skips it so
     * a drop never matches the dragged button itself.
     */
    private var movingButton: ButtonHolder? = null
    var recordListener: DPRecordManager.AddToRecordListener? = null

    var buttonListener: ButtonListener? = null
    private var isDragging = false
    private var touchInsideRemoveBoundIndicator: CircleColorView? = null
    /**
     * Recomputed on every view rebuild: true only while every holder is of the empty type.
     */
    var areAllEmpty = true
    private var moveToPlayingStateAnimation: ValueAnimator? = null
    private var moveToNormalStateAnimation: ValueAnimator? = null
    /**
     * Cleared once the cell size falls below the minimum; removing a button sets it back to true.
     */
    private var canAddMoreButtons = true
    /**
     * Current dim level shared by both alpha animators: 1 at rest, down to 0.7 while something
     * plays.
     */
    private var animationValue = 1f
    internal var isEditingMode = false
        set(editingMode) {
            for (holder in buttons) {
                holder.settingIcon.visibility = if (editingMode) View.VISIBLE else View.GONE
            }
            field = editingMode
        }

    /**
     * Runs after the long-press timeout from ACTION_DOWN; it turns the touch into a drag and
     * centres the button on the latest finger position.
     */
    private val longPressRunnable = Runnable {
        if (isEditingMode) {
            isDragging = true
            vibrate(50)
            showRemovePanel()
            movingButton?.itemView?.bringToFront()
            movingButton?.itemView?.x = previousTouch.x - btnSize / 2f
            movingButton?.itemView?.y = previousTouch.y - btnSize / 2f
        }
    }
    private val touchDown = PointF()
    private val previousTouch = PointF()

    /**
     * The running check keeps repeated posts from restarting the fade back to full alpha halfway
     * through.
     */
    protected val moveToNormalStateRunnable = Runnable {
        if (moveToNormalStateAnimation != null && !moveToNormalStateAnimation!!.isRunning) {
            moveToNormalStateAnimation?.start()
        }
    }

    private var vibrator: Vibrator? = null

    private var drumButtonMinSize = 0
    private var itemMargin = 0


    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        init()
    }

    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(
        context,
        attr,
        defStyle
    ) {
        init()
    }

    /**
     * The two property animators share the 250 ms that dropMovingButton waits before swapping list
     * entries.
     */
    private fun animateButtonToPosition(button: ButtonHolder?, newPosition: Int?) {
        if (button == null || newPosition == null) return
        findButtonRealCoordsByPos(newPosition) { x: Float, y: Float ->
            button.itemView.animate().x(x).setDuration(250L).start()
            button.itemView.animate().y(y).setDuration(250L).start()
        }
    }

    /**
     * Sends the dragged button back to the cell given by its unchanged positionOnPad.
     */
    private fun cancelMoving() {
        isDragging = false
        if (movingButton != null) {
            animateButtonToPosition(movingButton, movingButton!!.drumButtonData.positionOnPad)
        }
    }

    /**
     * Tapping the add view adds one empty button; in editing mode the view is also attached here
     * with the current cell size, otherwise it is only returned.
     */
    private fun createAddButtonView(): View {
        val v =
            LayoutInflater.from(context).inflate(R.layout.custom_drum_add_button, this, false)
        val runnable = Runnable {
            addButton()
        }
        v.setOnClickListener {
            // non-premium users may add only a limited number of buttons
            if (buttons.size >= 14 && !SubscriptionConstants.isPremiumUser) {
                // The same add action is passed to the listener so it can run later from the
                // premium dialog.
                buttonListener?.openPremiumDialog(runnable)
            } else {
                runnable.run()
            }
        }
        if (isEditingMode) {
            val lp = v.layoutParams
            lp?.width = btnSize
            lp?.height = btnSize
            addView(v, lp)
        }
        return v
    }

    /**
     * The listener must return a non-null DPSample; the sample is set up in the player before the
     * holder is built.
     */
    private fun createNewButton(drumButtonData: DrumButtonData): ButtonHolder {
        val v =
            LayoutInflater.from(context)
                .inflate(R.layout.custom_drum_pad_button, this, false)!!
        val dpSample = buttonListener?.createDpSample(drumButtonData)
        dpSample!!.initSampleInPlayer()
        return ButtonHolder(v, drumButtonData, dpSample)
    }

    private fun createStopAllButtonView(): View {
        val v =
            LayoutInflater.from(context).inflate(R.layout.custom_drum_stop_all_btn, this, false)
        v.setOnClickListener {
            buttonListener?.onStopAllPlays()
        }
        val bottomY = resources.getDimension(R.dimen.drum_stop_all_btn_bottom_margin)
        addView(v)
        v.y = resources.displayMetrics.heightPixels - bottomY
        v.x = resources.getDimension(R.dimen.custom_drum_stop_all_margin_start)
        return v
    }

    /**
     * On release after a drag, the button is removed if the finger is over the remove target,
     * swapped with the button under the finger, or sent back home if no other button is there.
     */
    private fun dropMovingButton(touchX: Float, touchY: Float) {
        val movingButtonPosition = movingButton?.drumButtonData?.positionOnPad ?: -1
        if (movingButtonPosition > -1) {
            if (isButtonInRemoveBound(touchX, touchY)) {
                // The button was hidden while over the remove target; it is shown again so it is
                // visible if removal is cancelled or refused.
                movingButton?.itemView?.visibility = View.VISIBLE
                cancelMoving()
                tryRemoveButton(movingButtonPosition)
                return
            }
            val newButtonPosition = findButtonPosByCoords(touchX, touchY)

            if (newButtonPosition >= 0) {
                animateButtonToPosition(movingButton, newButtonPosition)
                // Both buttons animate to each other's cells before the list is touched, so the
                // swap after 250 ms lands when the animations end.
                animateButtonToPosition(buttons[newButtonPosition], movingButtonPosition)
                postDelayed({
                    swapItems(movingButtonPosition, newButtonPosition)
                }, 250L)
            } else {
                cancelMoving()
            }
            isDragging = false
        }
    }

    private fun findButtonByCoords(touchX: Float, touchY: Float): ButtonHolder? {
        var result: ButtonHolder? = null
        val res = findButtonPosByCoords(touchX, touchY)
        if (res >= 0) result = buttons[res]
        return result
    }

    /**
     * Linear scan using the views' current x and y with strict bounds, so a point on a button's
     * edge or in the margins gives -1.
     */
    private fun findButtonPosByCoords(x: Float, y: Float): Int {
        var i = 0
        val size = buttons.size
        while (i < size) {
            val holder = buttons[i]
            if (x > holder.itemView.x && x < holder.itemView.x + btnSize &&
                y > holder.itemView.y && y < holder.itemView.y + btnSize &&
                holder != movingButton
            ) {
                return i
            }
            i++
        }
        return -1
    }

    /**
     * Computes a cell's top-left corner from the same grid formula updateDrumButtonsViews uses, so
     * animated buttons land where a rebuild places them. For example, with 3 columns position 4
     * gives row 1 and column 1, so x = startX + btnSize + 2 * padding.
     */
    private fun findButtonRealCoordsByPos(position: Int, findPointFunc: (Float, Float) -> Unit) {
        val padding = resources.getDimensionPixelSize(R.dimen.drum_pad_buttons_margin)
        val row = (position / columnCount).toFloat()
        val column = (position % columnCount).toFloat()
        // Integer arithmetic centres the grid block vertically and horizontally, then lifts it by
        // the bottom padding.
        val topY = ((height - (rowCount * btnSize + (rowCount + 1) * padding)) / 2 -
                resources.getDimensionPixelSize(R.dimen.custom_drum_padding_bottom))
        val startX = ((width - (columnCount * btnSize + (columnCount + 1) * padding)) / 2)
        val xPoint: Float = startX + column * btnSize + (column + 1) * padding
        val yPoint: Float = topY + row * btnSize + (row + 1) * padding
        findPointFunc(xPoint, yPoint)
    }

    /**
     * Height left for the grid after removing the top padding, records panel and ad view heights;
     * it is passed to DrumUtils.findRowAndColumnCounts as the available space.
     */
    private fun getContentHeight(): Int {
        val heightPadding = resources.getDimensionPixelSize(R.dimen.custom_drum_pad_top_padding)
        val recHeight = resources.getDimensionPixelSize(R.dimen.drum_records_panel_height)
        val adViewHeight = resources.getDimensionPixelSize(R.dimen.ad_view_height)
        return height - heightPadding - recHeight - adViewHeight
    }

    /**
     * The record sample id is used directly as an index into buttons, i.e. as a pad position.
     */
    private fun getDpSample(dpButtonSampleId: Int): DPSample? {
        return buttons[dpButtonSampleId].dpSample
    }

    private fun hideRemovePanel() {
        removeButtonPanel?.visibility = View.GONE
        touchInsideRemoveBoundIndicator?.visibility = View.GONE
        // Moves the image up by the panel size so showRemovePanel can slide it back in.
        val yOffsetHide = resources.getDimensionPixelSize(R.dimen.remove_drum_button_confirm_bound_size)
        removeBoundImage?.y = -yOffsetHide.toFloat()
    }

    /**
     * Called on every rebuild after removeAllViews, so the panel is added first and lies below the
     * buttons; its bound is centred horizontally within the top padding using the current width.
     */
    private fun inflateRemoveButtonPanel() {
        removeButtonPanel = LayoutInflater.from(context)
            .inflate(R.layout.remove_custom_drum_button_panel, this, false)!!
        addView(removeButtonPanel)
        val removeButtonSize =
            resources.getDimensionPixelSize(R.dimen.remove_drum_button_confirm_bound_size)
        val indicatorTopMargin = resources.getDimensionPixelSize(R.dimen.custom_drum_pad_top_padding)
        removeButtonPanel?.visibility = View.GONE
        val removeBtnStartX = (this.width - removeButtonSize) / 2
        val removeBtnTopY = (indicatorTopMargin - removeButtonSize) / 2
        removeButtonBound.set(
            removeBtnStartX, removeBtnTopY,
            (this.width - removeButtonSize) / 2 + removeButtonSize,
            removeBtnTopY + removeButtonSize
        )
        touchInsideRemoveBoundIndicator =
            removeButtonPanel?.findViewById(R.id.touch_inside_indicator)
        removeBoundImage = removeButtonPanel?.findViewById(R.id.image)
        removeBoundImage?.y = -removeButtonSize.toFloat()
    }

    private fun init() {
        vibrator =
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        drumButtonMinSize = resources.getDimensionPixelSize(R.dimen.drum_pad_buttons_min_size)
        itemMargin = resources.getDimensionPixelSize(R.dimen.loop_rec_items_margin)
        initMoveToNormalStateAnimation()
    }

    /**
     * Play handling for normal mode; in editing mode the listener returns false, so this listener
     * does not consume the touch.
     */
    private fun initButtonTouchListener(drumButtonData: DrumButtonData, holder: ButtonHolder?) {
        if (holder != null) {
            val sample = holder.dpSample
            holder.drumPadBtn.setOnTouchListener { _, event: MotionEvent ->
                if (isEditingMode) return@setOnTouchListener false
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    // A loop that is already playing is stopped by the next press, making loop
                    // buttons toggle on and off.
                    if (sample.isLoop() && sample.isPlaying) {
                        sample.stop(System.currentTimeMillis())
                        onButtonReleased(drumButtonData.positionOnPad)
                    } else {
                        sample.play(
                            System.currentTimeMillis(),
                            !sample.isPlayForLoop || drumButtonData.isDelayedLoop(),
                            true,
                            0
                        )
                        onButtonPressed(drumButtonData.positionOnPad)
                    }
                    // Starting any sound dims the other buttons toward 0.7.
                    if (isSomeButtonPressed()) {
                        startMoveToPlayingAnimation()
                    }
                } else if (event.actionMasked == MotionEvent.ACTION_UP ||
                    event.actionMasked == MotionEvent.ACTION_CANCEL
                ) {
                    // Pad samples play only while held, so lifting the finger or a cancelled
                    // gesture stops them.
                    if (sample.isPad() && sample.isPlaying) {
                        sample.stop(System.currentTimeMillis())
                    }
                    // Loop buttons keep their highlight after release because they keep playing
                    // until pressed again.
                    if (drumButtonData.playingMode != PlayingMode.LOOP) {
                        onButtonReleased(drumButtonData.positionOnPad)
                    }
                    if (!isSomeButtonPressed()) {
                        // When nothing is held or looping, full alpha comes back after 800 ms
                        // unless something is pressed first.
                        postDelayed(moveToNormalStateRunnable, 800)
                    }
                }
                return@setOnTouchListener true
            }
        }
    }

    /**
     * Built once in init; it runs from 0.7 to 1 over 700 ms and only ever raises a button's alpha,
     * so a button already brighter than the current value is left alone.
     */
    private fun initMoveToNormalStateAnimation() {
        val animator = ValueAnimator.ofFloat(0.7f, 1f)
        moveToNormalStateAnimation = animator
        moveToNormalStateAnimation!!.duration = 700L
        moveToNormalStateAnimation!!.addUpdateListener { animation ->
            animationValue = animation.animatedValue as Float
            for (i in 0 until buttons.size) {
                val holder = buttons[i]
                val nextAlpha = animationValue
                if (nextAlpha >= holder.drumPadBtn.alpha) {
                    holder.drumPadBtn.alpha = nextAlpha
                }
            }
        }
    }

    private fun isButtonInRemoveBound(x: Float, y: Float): Boolean {
        return removeButtonBound.contains(x.toInt(), y.toInt())
    }

    /**
     * The empty-button hint is shown at most once, since the pref is set to false right after the
     * first toast.
     */
    private fun onButtonPressed(pos: Int) {
        if (buttons[pos].drumButtonData.isEmptyType() &&
            Prefs.getBoolean(PREF_SHOW_FIRST_EMPTY_BUTTON_CLICK_HINT, true)
        ) {
            Toast.makeText(context, R.string.add_music_for_button, Toast.LENGTH_LONG).show()
            Prefs.putBoolean(PREF_SHOW_FIRST_EMPTY_BUTTON_CLICK_HINT, false)
        }
        val holder = buttons[pos]
        holder.drumPadBtn.setTap(true)
        // The pressed button takes the current dim level; the playing animation then leaves tapped
        // buttons alone.
        holder.drumPadBtn.alpha = animationValue
        holder.colorMask.visibility = View.VISIBLE
    }

    private fun onButtonReleased(pos: Int) {
        val holder = buttons[pos]
        holder.drumPadBtn.setTap(false)
        holder.colorMask.visibility = View.GONE
    }

    /**
     * Releases the sample's track, drops the holder, renumbers positions so indices stay equal to
     * positionOnPad, allows adding again and rebuilds the grid.
     */
    private fun removeButton(pos: Int) {
        buttons[pos].dpSample.removeTrack()
        buttons.removeAt(pos)
        updateDrumButtonDataPositions()
        canAddMoreButtons = true
        updateDrumButtonsViews()
        buttonListener?.onChangeCount()
        AnalyticsHelper.getInstance(context).sendEvent("event_custom_dp_remove_button")
    }

    private fun removePadSample(position: Int) {
        buttons[position].dpSample.removeTrack()
    }

    private fun showRemovePanel() {
        // The remove target is shown only when there is more than one button, matching
        // tryRemoveButton, which never removes the last one.
        if (buttons.size > 1) {
            removeButtonPanel?.visibility = View.VISIBLE
            touchInsideRemoveBoundIndicator?.visibility = View.GONE
            val topMargin = resources.getDimension(R.dimen.remove_drum_button_icon_margin_top)
            removeBoundImage?.let {
                it.animate().y(topMargin).setDuration(150).start()
            }
        }
    }

    /**
     * While already running it returns at once; otherwise it stops any fade to normal and animates
     * from the current level, so a partial fade continues from where it is.
     */
    private fun startMoveToPlayingAnimation() {
        if (moveToPlayingStateAnimation != null && moveToPlayingStateAnimation!!.isRunning) return
        // set start alpha equals to current alpha - we need to animate only values left on end.
        val finalAlpha = 0.7f
        val size = buttons.size
        if (moveToNormalStateAnimation?.isRunning == true) moveToNormalStateAnimation?.cancel()
        val animator = ValueAnimator.ofFloat(animationValue, finalAlpha)
        moveToPlayingStateAnimation = animator
        moveToPlayingStateAnimation!!.duration = 150L
        moveToPlayingStateAnimation!!.addUpdateListener { animation ->
            animationValue = animation.animatedValue as Float
            // Size is captured when the animator is made; the loop assumes the list does not
            // shrink while the 150 ms animation runs.
            for (i in 0 until size) {
                val holder = buttons[i]
                if (!holder.drumPadBtn.isTap()) holder.drumPadBtn.alpha = animationValue
            }
        }
        animator.start()
    }

    /**
     * The swap is mirrored in the native player at the same indices before positions are
     * renumbered, so pad cells and audio tracks stay aligned; the new order is then saved through
     * the listener.
     */
    private fun swapItems(movingButtonPosition: Int, newButtonPosition: Int) {
        val value = buttons[movingButtonPosition]
        buttons[movingButtonPosition] = buttons[newButtonPosition]
        buttons[newButtonPosition] = value
        MultiTrackAudioPlayer.swapSamplesNative(movingButtonPosition, newButtonPosition)
        updateDrumButtonDataPositions()
        updateDrumButtonsViews()
        buttonListener?.saveButtonsState()
        AnalyticsHelper.getInstance(context).sendEvent("event_custom_dp_swap_buttons")
    }

    private fun tryRemoveButton(pos: Int) {
        //do not support empty list
        if (buttons.size == 1) return
        // Empty buttons are removed without asking; any other button needs confirmation in a
        // dialog that cannot be dismissed by back or outside taps.
        if (buttons[pos].drumButtonData.isEmptyType()) {
            removeButton(pos)
            return
        }
        val builder = AlertDialog.Builder(context)
        builder.setTitle(resources.getString(R.string.remove_question))
            .setCancelable(false)
            .setPositiveButton(
                resources.getString(R.string.remove)
            ) { dialog, _ ->
                removeButton(pos)
                dialog.cancel()
            }.setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ -> dialog.cancel() }
        val createAlert = builder.create()
        createAlert?.show()
    }

    private fun vibrate(millis: Long) {
        // An amplitude of -1 is VibrationEffect.DEFAULT_AMPLITUDE.
        vibrator?.vibrate(VibrationEffect.createOneShot(millis, -1))
    }

    /**
     * Sizes the grid as if one more button and the add button were present, then either refuses
     * with a toast or appends a new empty button at the end of the list.
     */
    fun addButton() {
        val availableHeight = getContentHeight()
        //+2 - the new button and the add button
        val buttonsCount = buttons.size + 2
        DrumUtils.findRowAndColumnCounts(availableHeight, buttonsCount, context.resources) { _, _, size ->
            val btnSize = size.toInt()
            // The refusal happens only when the cell would fall below the minimum and adding was
            // already switched off, so the first addition past the limit still goes through.
            if (btnSize < drumButtonMinSize && (btnSize >= drumButtonMinSize || !canAddMoreButtons)) {
                canAddMoreButtons = false
                Toast.makeText(context, R.string.max_buttons_count, Toast.LENGTH_SHORT).show()
            } else {
                // Below the minimum size, adding is switched off once the new count fills a row of
                // the current column count; for example with 4 columns and 11 buttons the twelfth
                // one stops further adds.
                if (btnSize < drumButtonMinSize && (buttons.size + 1) % columnCount == 0) {
                    canAddMoreButtons = false
                }
                createAndAddDrumButton(
                    DrumButtonData(
                        "", "", "",
                        0, buttons.size, PlayingMode.EMPTY, 0
                    )
                )
                buttonListener?.onChangeCount()
            }
            AnalyticsHelper.getInstance(context).sendEvent("event_custom_dp_add_button")
        }
    }

    fun animateToNormalState() {
        post(moveToNormalStateRunnable)
    }

    /**
     * The new holder is appended at the end, so its data's positionOnPad must already equal the
     * old list size.
     */
    fun createAndAddDrumButton(drumButtonData: DrumButtonData) {
        val newButtonHolder: ButtonHolder = createNewButton(drumButtonData)
        buttons.add(newButtonHolder)
        initButtonTouchListener(drumButtonData, newButtonHolder)
        updateDrumButtonsViews()
    }

    /**
     * Replaces all buttons: old tracks are released, positions are renumbered 0..n-1 in the given
     * list, a holder and sample are built for each item, and the grid is rebuilt.
     */
    fun createDrumButtons(drumButtonsData: List<DrumButtonData>) {
        val buttonsCount =
            if (isEditingMode) drumButtonsData.size + 1 else drumButtonsData.size
        val availableHeight = getContentHeight()
        DrumUtils.findRowAndColumnCounts(availableHeight, buttonsCount, context.resources) { column, row, size ->
            columnCount = column.toInt()
            rowCount = row.toInt()
            btnSize = size.toInt()
            // Removed from the last one down, because the native player closes the gap after each
            // removal.
            for (i in buttons.size - 1 downTo 0) {
                removePadSample(i)
            }
            buttons.clear()
            for (i in drumButtonsData.indices) {
                val drumButtonData = drumButtonsData[i]
                drumButtonData.positionOnPad = i
            }
            for (i in drumButtonsData.indices) {
                val holder = createNewButton(drumButtonsData[i])
                addView(holder.itemView)
                buttons.add(holder)
                initButtonTouchListener(drumButtonsData[i], holder)
            }
            updateDrumButtonsViews()
        }
    }

    fun getDpSamples(): List<DPSample> {
        val result: MutableList<DPSample> = ArrayList()
        for (holder in buttons) {
            result.add(holder.dpSample)
        }
        return result
    }

    fun getDrumButtonsDataList(): MutableList<DrumButtonData> {
        val result: MutableList<DrumButtonData> = ArrayList()
        for (holder in buttons) {
            result.add(holder.drumButtonData)
        }
        return result
    }

    fun getEmptyButtonsCount(): Int {
        var counter = 0
        for (holder in buttons) {
            if (holder.drumButtonData.isEmptyType()) counter++
        }
        return counter
    }

    /**
     * True when any button is held or any loop sample is playing; this decides when the dim state
     * begins and ends.
     */
    fun isSomeButtonPressed(): Boolean {
        for (i in buttons.indices) {
            val holder = buttons[i]
            if (holder.drumPadBtn.isTap() || holder.dpSample.isLoop() && holder.dpSample.isPlaying)
                return true
        }
        return false
    }

    /**
     * Stops a sample started by a record only if the user is not also playing it, and schedules
     * the return to full alpha when neither the pad nor the record manager is playing.
     */
    fun onForceStopFromRecordSample(dpRecordSample: DPRecordSample, dpRecordManager: DPRecordManager?) {
        val dpSample = getDpSample(dpRecordSample.dpButtonSampleId)
        if (dpSample != null) {
            val position = dpSample.position
            if (!dpSample.isPlayingFromUser && dpSample.isPlaying) {
                dpSample.stop(System.currentTimeMillis())
                onButtonReleased(position)
            }
            if (!isSomeButtonPressed() && dpRecordManager != null && !dpRecordManager.isSomeThingPlaying) {
                val delay: Long = 800
                removeCallbacks(moveToNormalStateRunnable)
                postDelayed(moveToNormalStateRunnable, delay)
            }
        }
    }

    /**
     * Plays a recorded hit starting from its offset; 500 ms of offset, for example, gives 500 /
     * 1000 * 88200 = 44100 frames.
     */
    fun onPlayFromRecordSample(dpRecordSample: DPRecordSample, dpRecordManager: DPRecordManager?) {
        val dpSample = getDpSample(dpRecordSample.dpButtonSampleId) ?: return
        val position = dpSample.position
        removeCallbacks(moveToNormalStateRunnable)
        val posFrames = (dpRecordSample.startOffsetMS / 1000f * 88200f).toInt()
        dpSample.play(
            System.currentTimeMillis(),
            false, false, posFrames
        )
        // The highlight is applied on the UI thread; one-shot samples that are neither pad nor
        // loop flash for only 70 ms.
        post {
            onButtonPressed(position)
            if (!dpSample.isPad() && !dpSample.isLoop()) {
                postDelayed({ onButtonReleased(position) }, 70)
            }
            if (dpRecordManager != null && dpRecordManager.isSomeThingPlaying || dpRecordManager != null && dpRecordManager.isPreviewMusicPlaying) startMoveToPlayingAnimation()
        }
    }

    /**
     * The sample is stopped unless it is playing and was started by the user, so a note the user
     * holds is not cut off by the record.
     */
    fun onStopFromRecordSample(dpRecordSample: DPRecordSample, dpRecordManager: DPRecordManager?) {
        val dpSample = getDpSample(dpRecordSample.dpButtonSampleId)
        if (dpSample != null) {
            val position = dpSample.position
            if (!dpSample.isPlaying || !dpSample.isPlayingFromUser) {
                dpSample.stop(System.currentTimeMillis())
                post {
                    // Only pad and loop buttons keep a highlight while playing; one-shot buttons
                    // were already released 70 ms after they started.
                    if (dpSample.isPad() || dpSample.isLoop()) {
                        onButtonReleased(position)
                    }
                    if (!isSomeButtonPressed() && dpRecordManager != null && !dpRecordManager.isSomeThingPlaying && !dpRecordManager.isPreviewMusicPlaying) {
                        val delay: Long = 800
                        removeCallbacks(moveToNormalStateRunnable)
                        postDelayed(moveToNormalStateRunnable, delay)
                    }
                }
            }
        }
    }

    /**
     * Editing-mode gesture handling: a quick tap opens the button's editor, a long press starts a
     * drag, and the release decides between remove, swap and return.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEditingMode) {
            if (event == null) return true
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    touchDown.set(event.x, event.y)
                    previousTouch.set(event.x, event.y)
                    val buttonPosition = findButtonPosByCoords(event.x, event.y)
                    // Returning false when the touch misses every button declines the gesture, so
                    // this view gets no more events from it.
                    if (buttonPosition < 0) return false
                    postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout().toLong())
                    movingButton = buttons[buttonPosition]
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        movingButton?.itemView?.x = event.x - btnSize / 2f
                        movingButton?.itemView?.y = event.y - btnSize / 2f
                        if (isButtonInRemoveBound(event.x, event.y)) {
                            // Comparing with the previous point makes the vibration fire only when
                            // the finger enters the remove target, not on every move inside it.
                            if (!isButtonInRemoveBound(previousTouch.x, previousTouch.y)) {
                                vibrate(50)
                            }
                            touchInsideRemoveBoundIndicator?.visibility = View.VISIBLE
                            touchInsideRemoveBoundIndicator?.setColor(
                                movingButton?.drumButtonData?.drawableResId ?: 0
                            )
                            // Inside the target the button is hidden and the indicator takes its
                            // colour instead.
                            movingButton?.itemView?.visibility = View.INVISIBLE
                        } else {
                            movingButton?.itemView?.visibility = View.VISIBLE
                            touchInsideRemoveBoundIndicator?.visibility = View.GONE
                        }
                    }
                    previousTouch.set(event.x, event.y)
                }
                MotionEvent.ACTION_UP -> {
                    if (CommonUtils.isTap(event, touchDown)) {
                        // The drag reference is cleared first so findButtonByCoords can match the
                        // tapped button, which would otherwise be skipped.
                        movingButton = null
                        val holder = findButtonByCoords(event.x, event.y)
                        if (holder != null) {
                            buttonListener?.onEditButton(holder)
                        }
                    } else if (isDragging) {
                        dropMovingButton(event.x, event.y)
                    }
                    movingButton = null
                    // The pending long press is cancelled on every release, so a short tap never
                    // starts a drag later.
                    removeCallbacks(longPressRunnable)
                    hideRemovePanel()
                }
            }
            return true
        }
        return false
    }

    fun stopAllSamples() {
        for (holder in buttons) {
            holder.dpSample.stopPlayer()
        }
    }

    fun updateAllButtonsState() {
        for (holder in buttons) {
            val sample = holder.dpSample
            val button = holder.drumPadBtn
            // After a state change, only loops that are still playing stay highlighted.
            button.setTap(sample.isLoop() && sample.isPlaying)
        }
    }

    /**
     * Keeps each holder's positionOnPad equal to its list index; it must run after any insertion,
     * removal or swap.
     */
    fun updateDrumButtonDataPositions() {
        for (i in 0 until buttons.size) {
            val holder = buttons[i]
            holder.drumButtonData.positionOnPad = i
        }
    }

    /**
     * Rebuilds everything: clears all children, re-adds the remove panel and every button at the
     * new cell size, then places them row by row, with the add button in the first free cell in
     * editing mode.
     */
    fun updateDrumButtonsViews() {
        removeAllViews()
        inflateRemoveButtonPanel()
        val buttonsCount = if (isEditingMode) buttons.size + 1 else buttons.size
        val availableHeight = getContentHeight()
        DrumUtils.findRowAndColumnCounts(availableHeight, buttonsCount, context.resources) { column, row, size ->
            val columnCount = column.toInt()
            val rowCount = row.toInt()
            val btnSize = size.toInt()
            val padding = resources.getDimensionPixelSize(R.dimen.drum_pad_buttons_margin)
            this.columnCount = columnCount
            this.rowCount = rowCount
            this.btnSize = btnSize
            var previousItem: View? = null
            areAllEmpty = true
            for (i in 0 until buttons.size) {
                val holder = buttons[i]
                val buttonData = holder.drumButtonData
                previousItem = holder.itemView
                holder.settingIcon.visibility = if (isEditingMode) View.VISIBLE else View.GONE
                val drawable =
                    if (File(buttonData.sourcePath ?: "").length() > 0) R.drawable.ic_track_settings else R.drawable.ic_drum_button_edit_plus
                holder.settingIcon.setImageResource(drawable)
                val buttonLp = holder.itemView.layoutParams
                buttonLp?.width = btnSize
                buttonLp?.height = btnSize
                addView(previousItem, buttonLp)
                val resId =
                    if (buttonData.drawableResId > 0) buttonData.drawableResId else buttonData.playingMode.drawableResId
                holder.colorMask.setBackgroundResource(resId)
                holder.drumPadBtn.setBackgroundResource(resId)
                if (!buttonData.isEmptyType()) {
                    areAllEmpty = false
                }
            }
            val lastItem = createAddButtonView()
            val heightMargin =
                (height - (rowCount * btnSize + (rowCount + 1) * padding)) / 2 -
                        resources.getDimensionPixelSize(R.dimen.custom_drum_padding_bottom)
            val startX = ((width - (columnCount * btnSize + (columnCount + 1) * padding)) / 2)
            for (rowId in 0 until rowCount) {
                for (columnId in 0 until columnCount) {
                    // Cells are filled row-major, so pos matches the list index and the
                    // positionOnPad of the button placed there.
                    val pos = rowId * columnCount + columnId
                    val xPoint: Float = (startX + columnId * (btnSize + padding) + padding).toFloat()
                    val yPoint: Float = (heightMargin + rowId * (btnSize + padding) + padding).toFloat()
                    if (pos < buttons.size) {
                        val holder = buttons[pos]
                        holder.itemView.x = xPoint
                        holder.itemView.y = yPoint
                    } else if (isEditingMode && pos == buttons.size && canAddMoreButtons) {
                        lastItem.visibility = View.VISIBLE
                        lastItem.x = xPoint
                        lastItem.y = yPoint
                    } else if (!canAddMoreButtons) {
                        lastItem.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Swaps in new data for one button and rebuilds the grid; when updatePlayer is set the sample
     * is reloaded on a background thread and the callback runs on the UI thread afterwards,
     * otherwise the callback runs at once.
     */
    fun updateDrumItem(
        pos: Int,
        newDrumButtonData: DrumButtonData,
        updatePlayer: Boolean,
        callback: () -> Unit
    ) {
        val buttonsList = getDrumButtonsDataList()
        val holder = buttons[pos]
        holder.drumButtonData = newDrumButtonData
        holder.dpSample.drumButtonData = newDrumButtonData
        buttonsList[pos] = newDrumButtonData
        updateDrumButtonsViews()
        if (updatePlayer) {
            SimpleExecutor.getInstance().lunchOnBackground {
                holder.dpSample.updateSampleInPlayer()
                SimpleExecutor.getInstance().lunchOnUI {
                    callback()
                }
            }
        } else {
            callback()
        }
    }

    /**
     * Callbacks the host supplies for creating samples, opening editors and dialogs, and saving
     * changes to the pad.
     */
    interface ButtonListener {
        fun createDpSample(drumButtonData: DrumButtonData): DPSample?
        fun onEditButton(button: ButtonHolder)
        fun openPremiumDialog(unlockViaAdRunnable: Runnable)
        fun onChangeCount()
        fun onStopAllPlays()
        fun saveButtonsState()
        fun onButtonTouchDown(holder: ButtonHolder)
    }

    /**
     * Holds the views of one pad cell along with its data and sample; the item layout must contain
     * the button, colour mask and settings icon ids, or the lookups fail at construction.
     */
    class ButtonHolder(
        var itemView: View, var drumButtonData: DrumButtonData,
        internal var dpSample: DPSample
    ) {
        internal var drumPadBtn: DrumPadButton = itemView.findViewById(R.id.button)
        internal var colorMask: View = itemView.findViewById(R.id.color_mask)
        internal var settingIcon: ImageView = itemView.findViewById(R.id.settings_icon)

    }

    companion object {
        /**
         * Pref key that controls the one-time hint shown on the first press of an empty button.
         */
        const val PREF_SHOW_FIRST_EMPTY_BUTTON_CLICK_HINT = "firstEmptyButtonClickHint"
    }
}
