/*
 * Watches the tremolo frequency field; while its tag is null, input above 20000 is clamped to
 * 20000 with a toast, and the sheet is flagged as changed.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.widget.Toast
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcher
import com.solvafen.beatbox.databinding.MixerEffectsTremoloBarBinding
import com.solvafen.beatbox.utils.common.StringUtils

class TremoloFreqWatcher(
    private val binding: MixerEffectsTremoloBarBinding,
    private val fragment: MixerEffectDetailsSheetFragment,
) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (binding.tremoloFreqValue.tag == null) {
            val tremoloFreq =
                StringUtils.removeLeadingZeros(binding.tremoloFreqValue.text.toString())
            // The field's own text is read rather than s; BigInteger handles long digit strings,
            // so 25000 becomes 20000, while empty text passes unchecked.
            if (tremoloFreq.isNotEmpty() && tremoloFreq.toBigInteger() > 20000.toBigInteger()) {
                fragment.setEditTextValueNotFromUser(binding.tremoloFreqValue, "20000")
                Toast.makeText(
                    fragment.activity,
                    fragment.getString(R.string.cant_be_bigger, "20000"),
                    Toast.LENGTH_SHORT
                ).show()
            }
            fragment.setHasChanges(true)
        }
    }
}
