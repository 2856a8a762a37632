/*
 * Watches the echo delay field and, while its tag is null, caps the typed value at 90000 with a
 * toast warning, then flags unsaved changes on the sheet.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.widget.Toast
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcher
import com.solvafen.beatbox.databinding.EchoItemBinding
import com.solvafen.beatbox.utils.common.StringUtils

class EchoDelayWatcher(
    private val binding: EchoItemBinding,
    private val fragment: MixerEffectDetailsSheetFragment,
) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (binding.echoDelayValue.tag == null) {
            val echoDelay = StringUtils.removeLeadingZeros(binding.echoDelayValue.text.toString())
            // Converting to BigInteger lets long entries such as 100000 compare without
            // overflowing; they are replaced by 90000 before the change flag is set.
            if (echoDelay.isNotEmpty() && echoDelay.toBigInteger() > 90000.toBigInteger()) {
                fragment.setEditTextValueNotFromUser(binding.echoDelayValue, "90000")
                Toast.makeText(
                    fragment.activity,
                    fragment.getString(R.string.cant_be_bigger, "90000"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            fragment.setHasChanges(true)
        }
    }
}
