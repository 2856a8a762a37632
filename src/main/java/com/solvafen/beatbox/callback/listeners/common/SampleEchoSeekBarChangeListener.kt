/*
 * Gives every seek bar callback an empty body that subclasses may override, and keeps a data
 * binding they can use inside those overrides.
 */
package com.solvafen.beatbox.callback.listeners.common

import android.widget.SeekBar
import androidx.databinding.ViewDataBinding

open class SampleEchoSeekBarChangeListener<T : ViewDataBinding>(
  var binding: T
) : SeekBar.OnSeekBarChangeListener {
  override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

  override fun onStartTrackingTouch(seekBar: SeekBar) {}

  override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
