/*
 * Checks an integer EditText against [minValue, maxValue] in two ways. While typing,
 * afterTextChanged shows a toast for out-of-range values but leaves the text as is. On the
 * keyboard's done action, the listener set in init rewrites the text to the nearer bound. minValue
 * must be set whenever editText is, and maxValue must be set for values at or above minValue.
 */
package com.solvafen.beatbox.callback.listeners.common

import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import com.solvafen.beatbox.R

open class SimpleTextWatcher(
  private val editText: EditText? = null,
  private val minValue: Int? = null,
  private val maxValue: Int? = null,
) : TextWatcher {
  init {
    // On "done", clamps the entered value into [minValue, maxValue]
    editText?.setOnEditorActionListener { _, actionId, _ ->
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        // Empty or non-numeric text parses to null and is replaced by minValue.
        val int = editText.text.toString().toIntOrNull()
        if (int == null || int.toString() == "") {
          editText.setText(minValue.toString())
          // Puts the cursor after the rewritten text so further typing appends.
          editText.setSelection(editText.text.length)
        } else {
          if (int < minValue!!) {
            editText.setText(minValue.toString())
            editText.setSelection(editText.text.length)
          } else {
            if (int > maxValue!!) {
              editText.setText(maxValue.toString())
              editText.setSelection(editText.text.length)
            }
          }
        }
        // Returning true consumes the done action, and other actions pass through.
        true
      } else {
        false
      }
    }
  }

  override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

  override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

  /**
   * Example with range 1 to 10: typing "12" shows the toast and keeps 12 until done turns it into
   * 10.
   */
  override fun afterTextChanged(s: Editable) {
    if (editText != null && s.toString().toIntOrNull() != null) {
      val int = s.toString().toIntOrNull()
      int?.let {
        if (int < minValue!!) {
          Toast.makeText(
            editText.context,
            editText.context.getString(R.string.value_range_is, " from $minValue to $maxValue"),
            Toast.LENGTH_SHORT
          ).show()
        } else {
          if (int > maxValue!!) {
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
