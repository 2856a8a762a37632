package com.solvafen.beatbox.utils.common

import java.text.SimpleDateFormat
import java.util.Date

object DateUtils {

    const val FULL_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    fun getFullDateFormat(): SimpleDateFormat {
        // New instance per call, because a SimpleDateFormat must not be shared across threads.
        return SimpleDateFormat(FULL_DATE_FORMAT)
    }

    fun isToday(date: Date?): Boolean {
        return android.text.format.DateUtils.isToday(date?.time ?: 0)
    }

    fun isTomorrow(date: Date?): Boolean {
        // It is tomorrow when one day earlier is today. A null date is checked as the epoch.
        return android.text.format.DateUtils.isToday((date?.time ?: 0L) - android.text.format.DateUtils.DAY_IN_MILLIS)
    }

    /**
     * Get the string of a date.
     * @param date The date to create string from it.
     * @return A string of a date.
     */
    fun stringFromDate(date: Date?, format: SimpleDateFormat): String? {
        return date?.let {
            format.format(date)
        }
    }
}
