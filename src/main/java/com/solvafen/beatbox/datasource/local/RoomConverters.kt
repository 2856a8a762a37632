/*
 * Room type converters that store Uri values as strings and parse them back; null maps to null
 * both ways.
 */
package com.solvafen.beatbox.datasource.local

import android.net.Uri
import androidx.room.TypeConverter

class RoomConverters {
    companion object {
        @TypeConverter
        @JvmStatic
        fun stringToUri(value: String?) = value?.let { Uri.parse(it) }

        @TypeConverter
        @JvmStatic
        fun uriToString(uri: Uri?) = uri?.toString()
    }
}
