/*
 * Vibrates the device once for the given milliseconds at default amplitude.
 */
package com.solvafen.beatbox.extentions

import android.os.VibrationEffect
import android.os.Vibrator

fun Vibrator.makeVibration(millis: Long) {
    this.run {
        vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
