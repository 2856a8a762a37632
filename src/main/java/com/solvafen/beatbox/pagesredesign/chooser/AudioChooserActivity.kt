package com.solvafen.beatbox.pagesredesign.chooser

import android.provider.MediaStore
import com.solvafen.beatbox.R
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper

/**
 * Holds the audio chooser's enums. The chooser screen itself is AudioChooserActivityNew, whose
 * request code constants the entry points below use.
 */
object AudioChooserActivity {

    /**
     * Each entry point carries its own request code and analytics name.
     */
    enum class AudioChooserOpenFor(var requestCode: Int, var analyticsName: String) {
        UNKNOWN(-1, "unknown"),
        CUT(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_CUT_AUDIO, AnalyticsHelper.PARAM_OPEN_TOOL_CUT),
        TEMPO(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_TEMPO, AnalyticsHelper.PARAM_OPEN_TOOL_TEMPO),
        VOLUME(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_VOLUME, AnalyticsHelper.PARAM_OPEN_TOOL_VOLUME),
        CONVERTER(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_CONVERT, AnalyticsHelper.PARAM_OPEN_TOOL_CONVERTER),
        MUSIC_ON_PHOTO(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_MUSIC_PHOTO, AnalyticsHelper.PARAM_OPEN_TOOL_MUSIC_ON_PHOTO),
        MIXER_SAMPLE_SOURCE(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_TRACK_SOURCE, "mixer_sample_source"),
        MIXER_SAMPLE_FIX_SOURCE(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_FIX_TRACK_SOURCE, "mixer_sample_fix_source"),
        DRUM_BUTTON_SOURCE(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_DRUM_BUTTON_SOURCE, "drum_button_source"),
        CHANGE_SLIDE_MUSIC(AudioChooserActivityNew.REQUEST_CODE_OPEN_DEVICE_AUDIO_CHOOSER_FOR_CHOOSE_WAV, "change_slide_music")
    }

    // sortOrder is the MediaStore ORDER BY clause of the sort.
    enum class SortBy(var titleResId: Int, val sortOrder: String) {
        MODIFIED_TIME(R.string.sort_modified, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC"),
        NAME(R.string.sort_name, "${MediaStore.MediaColumns.DISPLAY_NAME} ASC"),
        SIZE_BIGGER(R.string.sort_size_bigger_to_smaller, "${MediaStore.MediaColumns.SIZE} DESC"),
        SIZE_SMALLER(R.string.sort_size_smaller_to_bigger, "${MediaStore.MediaColumns.SIZE} ASC");

        companion object {
            // The order shown in the sort chooser; a chosen position indexes this list.
            val SORT_BY_LIST = listOf(MODIFIED_TIME, NAME, SIZE_BIGGER, SIZE_SMALLER)

            // An unknown or empty name falls back to MODIFIED_TIME, the default sort.
            fun toEnumFormat(name: String): SortBy = try {
                valueOf(name)
            } catch (_: Exception) {
                MODIFIED_TIME
            }
        }
    }
}
