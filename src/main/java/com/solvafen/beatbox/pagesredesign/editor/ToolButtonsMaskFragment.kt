/*
 * Shows a frameless, undimmed dialog with a grid of tool buttons and up to two bottom action
 * buttons, and reports each tap to one listener as a ToolButton value. Callers set
 * toolButtonArray, the two bottom text resource ids and onButtonClickListener before the dialog is
 * shown, because onActivityCreated reads them to build the grid and to hide the bottom buttons.
 * Grid taps come from a click listener on each view holder. Taps on the bottom buttons and the
 * root go through onClick. A root tap dismisses the dialog, but the fragment does not dismiss
 * itself after a button tap.
 */
package com.solvafen.beatbox.pagesredesign.editor

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.FragmentToolButtonsMaskBinding
import com.solvafen.beatbox.databinding.ToolMaskButtonBinding
import com.solvafen.beatbox.utils.WrapContentGridLayoutManager

class ToolButtonsMaskFragment : DialogFragment(), View.OnClickListener {

    companion object {
        const val TAG = "ToolButtonsMaskFragment"
    }

    /**
     * The grid's column count is fixed from this array's size at setup: more than six entries give
     * three columns, otherwise two.
     */
    var toolButtonArray: Array<ToolButton> = arrayOf(ToolButton.CUT, ToolButton.VOLUME, ToolButton.TEMPO)

    /**
     * A non-positive value such as the default 0 hides the matching bottom button instead of
     * setting its text.
     */
    var bottomActionButton1TextResId: Int = 0
    var bottomActionButton2TextResId: Int = 0

    var onButtonClickListener: OnButtonClickListener? = null

    lateinit var decoration: ButtonsDecoration
    private lateinit var binding: FragmentToolButtonsMaskBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME removes the dialog's own frame and title, so only the inflated layout
        // shows, themed by MenuFragmentStyle.
        setStyle(STYLE_NO_FRAME, R.style.MenuFragmentStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentToolButtonsMaskBinding.inflate(inflater, container, false)
        // Passes this fragment to the layout as its click handler, which is how onClick receives
        // taps on the action buttons and the root.
        binding.clicks = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Keep the content behind the dialog undimmed
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must be assigned before initButtonsMaskRecyclerView adds it, since reading an unassigned
        // lateinit property throws.
        decoration = ButtonsDecoration()
        initButtonsMaskRecyclerView()
        if (bottomActionButton1TextResId > 0) {
            binding.actionBtn1Text.setText(bottomActionButton1TextResId)
        } else {
            binding.actionBtn1.visibility = View.GONE
        }
        if (bottomActionButton2TextResId > 0) {
            binding.actionBtn2Text.setText(bottomActionButton2TextResId)
        } else {
            binding.actionBtn2.visibility = View.GONE
        }
    }

    private fun initButtonsMaskRecyclerView() {
        // For example, eight tools give 3 columns, and six or fewer give 2.
        val gridCount = if (toolButtonArray.size > 6) {
            3
        } else {
            2
        }
        binding.toolButtonsRecyclerView.layoutManager =
            WrapContentGridLayoutManager(activity as Context, gridCount)
        // Adds the decoration only when none is present, so running setup again does not stack a
        // second set of offsets.
        if (binding.toolButtonsRecyclerView.itemDecorationCount == 0) {
            binding.toolButtonsRecyclerView.addItemDecoration(decoration)
        }
        val adapter = ToolButtonsAdapter()
        binding.toolButtonsRecyclerView.adapter = adapter
    }

    inner class ButtonsDecoration : RecyclerView.ItemDecoration() {
        var margin = resources.getDimensionPixelSize(R.dimen.tools_button_margin)
        var columnCount = if (toolButtonArray.size > 6) {
            3
        } else {
            2
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            parent.getChildAdapterPosition(view)
            // Each item gets half the margin on its right and the full margin below, with nothing
            // on top or left; a 16px margin gives 8px right and 16px bottom.
            outRect.set(0, 0, margin / 2, margin)
        }
    }


    override fun onClick(v: View?) {
        // Any other id, or a null view, matches no branch and is ignored.
        when (v?.id) {
            R.id.action_btn_1 -> {
                // Bottom buttons report the COMMON_ACTION values rather than a grid tool.
                onButtonClickListener?.onButtonClick(ToolButton.COMMON_ACTION_1)
            }
            R.id.action_btn_2 -> {
                onButtonClickListener?.onButtonClick(ToolButton.COMMON_ACTION_2)
            }
            R.id.root -> {
                dismiss()
            }
        }
    }

    /**
     * Each value pairs an icon drawable with a label string for a grid cell. COMMON_ACTION_1 and
     * COMMON_ACTION_2 hold 0 for both and only identify the bottom buttons in callbacks.
     */
    enum class ToolButton(var imageResId: Int, var nameResId: Int) {
        CUT(R.drawable.ic_cutter_tool, R.string.tools_cut_audio),
        VOLUME(R.drawable.ic_volume_tool, R.string.tools_change_volume),
        TEMPO(R.drawable.ic_tempo_tool, R.string.tools_change_tempo),
        MERGE(R.drawable.ic_merge_track, R.string.merge_track),
        LOOP_TRACK(R.drawable.ic_track_looper, R.string.repeat_content),
        MOVE_TRACK(R.drawable.ic_move_gray, R.string.move_content),
        DUPLICATE(R.drawable.ic_track_duplicate, R.string.duplicate),
        MOVE_TRACK_UP(R.drawable.ic_move_track_up, R.string.move_track_up),
        MOVE_TRACK_DOWN(R.drawable.ic_move_track_down, R.string.move_track_down),
        MIXER(R.drawable.ic_mixer_gray, R.string.audio_mixer),
        COMMON_ACTION_1(0, 0),
        COMMON_ACTION_2(0, 0);
    }



    class ToolButtonViewHolder(var binding: ToolMaskButtonBinding) :
        RecyclerView.ViewHolder(binding.root)


    inner class ToolButtonsAdapter : RecyclerView.Adapter<ToolButtonViewHolder>() {
        override fun getItemCount(): Int {
            return toolButtonArray.size
        }

        override fun onBindViewHolder(viewHolder: ToolButtonViewHolder, position: Int) {
            // Reads the holder's absolute position and skips binding when it is NO_POSITION.
            viewHolder.absoluteAdapterPosition.let { pos ->
                if (pos != RecyclerView.NO_POSITION) {
                    viewHolder.binding.toolButtonImage.setImageResource(toolButtonArray[pos].imageResId)
                    viewHolder.binding.toolButtonName.setText(toolButtonArray[pos].nameResId)
                }
            }
        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ToolButtonViewHolder {
            val itemBinding = ToolMaskButtonBinding.inflate(
                LayoutInflater.from(activity as Context),
                viewGroup,
                false
            )

            val holder = ToolButtonViewHolder(itemBinding)
            // Set once per holder when it is created; the position is read at tap time, so a
            // recycled holder reports the tool it currently shows.
            holder.binding.toolBtn.setOnClickListener {
                if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
                    onButtonClickListener?.onButtonClick(toolButtonArray[holder.absoluteAdapterPosition])
                }
            }
            return holder
        }
    }

    interface OnButtonClickListener {
        fun onButtonClick(button: ToolButton)
    }

}
