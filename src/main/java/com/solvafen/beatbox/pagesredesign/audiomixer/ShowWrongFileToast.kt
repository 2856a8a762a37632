/*
 * Shows a long toast telling the user the chosen file seems wrong.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.widget.Toast
import com.solvafen.beatbox.R

internal fun showWrongFileToast(activity: AudioMixerActivity) {
    Toast.makeText(activity, activity.getString(R.string.seems_this_is_a_wrong_file), Toast.LENGTH_LONG).show()
}
