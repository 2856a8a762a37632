/*
 * Watches the chorus delay field and, while its tag is null, caps the typed value at 60 with a
 * toast warning, then marks the effect sheet as changed.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.widget.Toast
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcher
import com.solvafen.beatbox.databinding.ChorusItemBinding
import com.solvafen.beatbox.utils.common.StringUtils

class ChorusDelayWatcher(
    private val binding: ChorusItemBinding,
    private val fragment: MixerEffectDetailsSheetFragment,
) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (binding.chorusDelayValue.tag == null) {
            val chorusDelay =
                StringUtils.removeLeadingZeros(binding.chorusDelayValue.text.toString())
            // BigInteger compares digit strings of any length without overflowing Int, and empty
            // text skips the cap, so typing 75 resets the field to 60.
            if (chorusDelay.isNotEmpty() && chorusDelay.toBigInteger() > 60.toBigInteger()) {
                fragment.setEditTextValueNotFromUser(binding.chorusDelayValue, "60")
                Toast.makeText(
                    fragment.activity,
                    fragment.getString(R.string.cant_be_bigger, "60"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            fragment.setHasChanges(true)
        }
    }
}
