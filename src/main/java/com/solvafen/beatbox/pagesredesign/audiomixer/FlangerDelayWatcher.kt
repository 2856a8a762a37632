/*
 * Watches the flanger delay field; while its tag is null, values above 30 are reset to 30 with a
 * short toast, and the sheet is marked changed.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.widget.Toast
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcher
import com.solvafen.beatbox.databinding.MixerEffectsFlangerBarBinding
import com.solvafen.beatbox.utils.common.StringUtils

class FlangerDelayWatcher(
    private val binding: MixerEffectsFlangerBarBinding,
    private val fragment: MixerEffectDetailsSheetFragment,
) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (binding.flangerDelayValue.tag == null) {
            val flangerDelay =
                StringUtils.removeLeadingZeros(binding.flangerDelayValue.text.toString())
            // Empty text after removeLeadingZeros skips the check; otherwise BigInteger avoids
            // overflow, so 45 becomes 30, and the change flag is set either way.
            if (flangerDelay.isNotEmpty() && flangerDelay.toBigInteger() > 30.toBigInteger()) {
                fragment.setEditTextValueNotFromUser(binding.flangerDelayValue, "30")
                Toast.makeText(
                    fragment.activity,
                    fragment.getString(R.string.cant_be_bigger, "30"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            fragment.setHasChanges(true)
        }
    }
}
