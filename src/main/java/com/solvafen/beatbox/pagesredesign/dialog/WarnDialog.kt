/*
 * Shows a warning dialog with a title, an optional message and one or two buttons. It is
 * configured through public properties rather than an arguments bundle. onViewCreated copies those
 * properties into the bound views, and update() repeats the same copy for changes made once the
 * view exists. Button clicks are passed to onClickListener, which also decides about dismissal
 * through its dismiss(dialog) hook; when no listener is set, the dialog dismisses itself.
 */
package com.solvafen.beatbox.pagesredesign.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.WarnDialogBinding

class WarnDialog : AppCompatDialogFragment(), View.OnClickListener {

    interface OnClickListener {
        fun onPositiveClick()
        fun onNegativeClick()
        fun dismiss(dialog: WarnDialog)
    }

    /**
     * Every method is a no-op, so callers override only what they need; unless dismiss is
     * overridden, the dialog stays open after a click.
     */
    open class SimpleListener() : OnClickListener {
        override fun onPositiveClick() {
        }

        override fun onNegativeClick() {
        }

        override fun dismiss(dialog: WarnDialog) {
        }
    }

    private var binding: WarnDialogBinding? = null
    var onClickListener: OnClickListener? = null
    var title : String = ""
    var message : String? = null
    var positiveText : String = ""
    /**
     * A null negativeText hides the negative button, and a null message hides the message view;
     * title and positiveText are always shown, empty by default.
     */
    var negativeText : String? = null

    fun loadAd() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.warn_dialog, container, false)
        binding!!.clicks = this
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            negativeBtn?.visibility = if (negativeText != null) View.VISIBLE else View.GONE
            negativeBtn?.text = negativeText ?: ""
            positiveBtn?.text = positiveText
            // Inside run, title and message resolve to the binding's views, so the fragment's
            // properties with those names need the this@WarnDialog qualifier.
            title?.text = this@WarnDialog.title
            message?.visibility = if (this@WarnDialog.message != null) View.VISIBLE else View.GONE
            message?.text = this@WarnDialog.message
        }
    }

    /**
     * Before onCreateView the binding is null, so calling this does nothing; the properties are
     * applied later by onViewCreated.
     */
    fun update(){
        binding?.run {
            negativeBtn?.visibility = if (negativeText != null) View.VISIBLE else View.GONE
            negativeBtn?.text = negativeText ?: ""
            positiveBtn?.text = positiveText
            title?.text = this@WarnDialog.title
            message?.visibility = if (this@WarnDialog.message != null) View.VISIBLE else View.GONE
            message?.text = this@WarnDialog.message
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.positive_btn -> {
                onClickListener?.onPositiveClick()
                onClickListener?.dismiss(this)
                // Self-dismissal happens only without a listener; with one, closing is left to its
                // dismiss(dialog) callback.
                if (onClickListener == null) dismiss()
            }
            R.id.negative_btn -> {
                onClickListener?.onNegativeClick()
                onClickListener?.dismiss(this)
                if (onClickListener == null) dismiss()
            }
        }
    }

    companion object {
        const val SHOW_DIALOG_TITLE = "showDialogTitle"
        const val DIALOG_TITLE = "dialogTitle"
        const val DIALOG_TITLE_CAN_BE_EMPTY = "dialogTitleCanBeEmpty"
        const val CHANGED_NAME = "changedName"
        const val RENAME_DIALOG = "renameDialog"
    }
}
