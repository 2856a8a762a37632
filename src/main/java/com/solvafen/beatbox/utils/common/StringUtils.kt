package com.solvafen.beatbox.utils.common

import android.content.Context
import java.io.InputStream
import java.util.Locale

object StringUtils {

    /**
     * "mm:ss", or "HH:mm:ss" with showHours; showMillis appends ".SSS". For example 65,120 ms gives
     * "01:05", "01:05.120" with showMillis and "00:01:05" with showHours.
     */
    @JvmStatic
    @JvmOverloads
    fun getDurationStringFromMillis(millis: Int, showMillis: Boolean, showHours: Boolean = false): String {
        val ms = if (millis < 0) 0 else millis
        val totalSeconds = ms / 1000
        val seconds = totalSeconds % 60
        val text = if (showHours) {
            String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds / 60 % 60, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", totalSeconds / 60, seconds)
        }
        return if (showMillis) text + String.format(Locale.US, ".%03d", ms % 1000) else text
    }

    /**
     * Time passed between the two moments, e.g. a recording timer: "mm:ss" (or "h:mm:ss" after an hour).
     */
    @JvmStatic
    fun getRecordedTimeFromStart(startMillis: Long, nowMillis: Long): String {
        return stringForTime((nowMillis - startMillis).toInt())
    }

    /**
     * Media player style duration: "m:ss", or "h:mm:ss" when it lasts an hour or more.
     */
    @JvmStatic
    fun stringForTime(timeMs: Int): String {
        val totalSeconds = if (timeMs < 0) 0 else timeMs / 1000
        val seconds = totalSeconds % 60
        val minutes = totalSeconds / 60 % 60
        val hours = totalSeconds / 3600
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Parses an FFmpeg time like "00:01:05.20" (hours:minutes:seconds.fraction) into milliseconds.
     * Trailing text after the time (e.g. " bitrate=...") is ignored.
     */
    @JvmStatic
    fun getMillisFromStringTime(time: String): Long {
        val value = time.trim().split(" ")[0]
        val parts = value.split(":")
        return try {
            var seconds = 0.0
            for (part in parts) {
                seconds = seconds * 60 + part.toDouble()
            }
            (seconds * 1000).toLong()
        } catch (e: NumberFormatException) {
            0L
        }
    }

    @JvmStatic
    fun readStringFromStream(inputStream: InputStream): String {
        return FileUtils.readStringFromStream(inputStream)
    }

    /**
     * "007" gives "7", "000" gives "0"; empty text stays empty.
     */
    @JvmStatic
    fun removeLeadingZeros(value: String): String {
        val trimmed = value.trimStart('0')
        return if (trimmed.isEmpty() && value.isNotEmpty()) "0" else trimmed
    }

    /**
     * File names of the fonts in the assets folder "Fonts".
     */
    @JvmStatic
    fun getFontNames(context: Context): ArrayList<String> {
        val names = ArrayList<String>()
        context.assets.list("Fonts")?.let { names.addAll(it.sorted()) }
        return names
    }

    @JvmStatic
    fun getGoldFeaturesList(): ArrayList<String> {
        return arrayListOf(
            "No ads",
            "Unlimited tracks",
            "Effects",
            "Equalizer",
            "Vocal remove",
            "Noise remove",
            "Premium beats and loops",
            "Extract audio from video",
            "Merge tracks"
        )
    }
}
