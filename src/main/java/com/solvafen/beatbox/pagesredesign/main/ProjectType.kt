package com.solvafen.beatbox.pagesredesign.main

import com.solvafen.beatbox.R

/**
 * Kind of an on-disk project. typeId is the project lists' view type, typeNameResId its label and
 * typeAlias the text stored in the project's project.info file.
 */
enum class ProjectType(val typeId: Int, val typeNameResId: Int, val typeAlias: String) {
    UNKNOWN(0, R.string.project, "unknown"),
    MIXER_PROJECT(1, R.string.mixer_project, "mixer_project"),
    CUSTOM_DRUM_PACKAGE(2, R.string.drum_package, "custom_drum_package"),
    DRUM_PAD_RECORD_MIXER_PROJECT(3, R.string.drum_record_new, "drum_pad_record_mixer_project"),
    DRUM_PAD_RECORD_PROJECT_OLD(4, R.string.drum_record, "drum_pad_record_project"),
    // 5 is the "new mixer project" tile of ProjectsToolsAdapter, so no project type uses it.
    SINGLE_TRACK_TEMP_MIXER_PROJECT(6, R.string.temp, "single_track_temp_mixer_project"),
    SLIDE_SHOW_PROJECT(7, R.string.slide_show_project, "slide_show_project");

    companion object {
        /**
         * An alias no type has (or null) gives UNKNOWN.
         */
        @JvmStatic
        fun getTypeByAlias(alias: String?): ProjectType =
            values().firstOrNull { it.typeAlias == alias } ?: UNKNOWN
    }
}
