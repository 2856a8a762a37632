/*
 * Checks a decimal EditText against [minValue, maxValue]. Edits outside the range only trigger a
 * toast from afterTextChanged. Pressing done rewrites the text through the listener registered in
 * init, using minValue for unparsable text and the nearer bound for out-of-range numbers. Both
 * bounds are unwrapped with !!, so they must be non-null whenever editText is given and a number
 * is compared with them.
 */
package com.solvafen.beatbox.callback.listeners.common

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import com.solvafen.beatbox.R

open class SimpleTextWatcherDecimal(
  private val editText: EditText? = null,
  private val minValue: Double? = null,
  private val maxValue: Double? = null,
) : TextWatcher {
  init {
    // On "done", clamps the entered value into [minValue, maxValue]
    editText?.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // Text such as "abc" or "" yields null and is reset to minValue.
        val value = editText.text.toString().toDoubleOrNull()
        if (value == null || value.toString() == "") {
          // Double.toString writes whole bounds with a fraction, so a bound of 1.0 appears as
          // "1.0".
          editText.setText(minValue.toString())
          editText.setSelection(editText.text.length)
        } else {
          if (value < minValue!!) {
            editText.setText(minValue.toString())
            editText.setSelection(editText.text.length)
          } else {
            if (value > maxValue!!) {
              editText.setText(maxValue.toString())
              editText.setSelection(editText.text.length)
            }
          }
        }
        // The done action is consumed here, and any other action is left to the default handling.
        true
      } else {
        false
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

  /**
   * Example with range 0.5 to 2.0: typing "3" shows the toast, and done later turns it into "2.0".
   */
  override fun afterTextChanged(s: Editable) {
    if (editText != null && s.toString().toDoubleOrNull() != null) {
      val value = s.toString().toDoubleOrNull()
      value?.let {
        if (value < minValue!!) {
          Toast.makeText(
            editText.context,
            editText.context.getString(R.string.value_range_is, " from $minValue to $maxValue"),
            Toast.LENGTH_SHORT
          ).show()
        } else {
          if (value > maxValue!!) {
            Toast.makeText(
              editText.context,
              editText.context.getString(R.string.value_range_is, " from $minValue to $maxValue"),
              Toast.LENGTH_SHORT
            ).show()
          }
        }
      }
    }
  }
}
