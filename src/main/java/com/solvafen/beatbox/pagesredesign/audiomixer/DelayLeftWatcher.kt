/*
 * Marks the mixer effect sheet as changed whenever the left delay field's text changes while its
 * tag is null; while the tag is set, edits do not raise the flag.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.callback.listeners.common.SimpleTextWatcher
import com.solvafen.beatbox.databinding.MixerEffectsDelayBarBinding

class DelayLeftWatcher(
    private val binding: MixerEffectsDelayBarBinding,
    private val fragment: MixerEffectDetailsSheetFragment,
) :
    SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        if (binding.leftDelayValue.tag == null) {
            fragment.setHasChanges(true)
        }
    }
}
