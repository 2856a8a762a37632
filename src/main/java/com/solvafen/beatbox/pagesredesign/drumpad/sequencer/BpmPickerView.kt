/*
 * Shows a horizontally scrolling row of BPM labels and highlights the selected one. Tapping a
 * label goes through selectBpm, which restyles every label and posts a scroll that centres the
 * chosen one, and then reports the value to the listener. Calling selectBpm directly restyles and
 * scrolls without notifying the listener. The label at child position i always shows bpmValues[i];
 * updateSelection and scrollToSelected rely on this to match labels to values.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.sequencer

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children

/**
 * HorizontalScrollView containing TextView items for BPM selection.
 * The selected item is centered using smoothScrollTo.
 */
class BpmPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    private val density = resources.displayMetrics.density
    private val itemWidth = (48 * density).toInt()
    private val itemHeight = (36 * density).toInt()
    private val textSize = 14f

    /**
     * Holds 47 values: 10, 15, 20 … 240. selectBpm can store a value outside this set, such as
     * 122, but then no label is highlighted and no scroll happens.
     */
    private val bpmValues = mutableListOf<Int>().apply {
        for (i in 10..240 step 5) {
            add(i)
        }
    }

    private var listener: OnBpmSelectedListener? = null
    /**
     * The default of 120 is in bpmValues, so a label is highlighted before any selection is made.
     */
    var selectedBpm = 120; private set

    interface OnBpmSelectedListener {
        fun onBpmSelected(bpm: Int)
    }

    fun setOnBpmSelectedListener(listener: OnBpmSelectedListener) {
        this.listener = listener
    }

    private val container = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding((8 * density).toInt(), 0, (8 * density).toInt(), 0)
    }

    init {
        isHorizontalScrollBarEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
        addView(container)
        createBpmItems()
    }

    private fun createBpmItems() {
        // Clearing the row first keeps each child's index equal to its value's index in bpmValues.
        container.removeAllViews()
        bpmValues.forEach { bpm ->
            val tv = TextView(context).apply {
                text = bpm.toString()
                gravity = Gravity.CENTER
                setTextSize(this@BpmPickerView.textSize)
                setPadding(
                    (12 * density).toInt(),
                    (8 * density).toInt(),
                    (12 * density).toInt(),
                    (8 * density).toInt(),
                )
                setOnClickListener { onBpmItemClick(bpm) }
            }
            container.addView(tv, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                itemHeight
            ))
        }
        updateSelection()
    }

    private fun updateSelection() {
        container.children.forEachIndexed { index, child ->
            val tv = child as? TextView ?: return@forEachIndexed
            // Any child beyond the value list is left unstyled instead of throwing.
            val bpm = bpmValues.getOrNull(index) ?: return@forEachIndexed
            if (bpm == selectedBpm) {
                tv.setBackgroundResource(android.R.drawable.dialog_holo_light_frame)
                tv.background?.setTint(Color.parseColor("#3A3A4A"))
                tv.setTextColor(Color.WHITE)
            } else {
                tv.background = null
                tv.setTextColor(Color.parseColor("#8888AA"))
            }
        }
    }

    private fun onBpmItemClick(bpm: Int) {
        selectBpm(bpm)
        // The listener hears only user taps. Programmatic calls to selectBpm stay silent, so a
        // caller can sync the picker without a feedback loop.
        listener?.onBpmSelected(bpm)
    }

    fun selectBpm(bpm: Int) {
        selectedBpm = bpm
        updateSelection()
        scrollToSelected()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A pending scroll may have run before layout, so the selected label is centred again once
        // the view is attached.
        scrollToSelected()
    }

    private fun scrollToSelected() {
        val index = bpmValues.indexOf(selectedBpm)
        if (index >= 0) {
            // Posting defers the scroll until after layout, when the child's left and width are
            // measured. Read before layout, both could still be 0.
            post { scrollToChild(index) }
        }
    }

    /**
     * Smoothly scrolls so that the child at [index] is centered.
     */
    private fun scrollToChild(index: Int) {
        val child = container.getChildAt(index)
        // For example, a child at left 400 px and 60 px wide, in a 300 px wide view, gives 400 -
        // 150 + 30 = 280.
        val scrollX = child.left - width / 2 + child.width / 2
        // Labels near the start cannot be centred, so a negative target is clamped to the left
        // edge.
        val targetX = scrollX.coerceAtLeast(0)
        smoothScrollTo(targetX, 0)
    }
}
