/*
 * Holds shared constants for the editor's tools: display labels, matching lowercase identifier
 * strings, three integer tier codes, ordered lists of Tool values, and key strings for source,
 * result and export values. It holds no state, and nothing here changes at runtime. Several Tool
 * values appear in more than one list in different orders, and each list is built separately.
 */
package com.solvafen.beatbox.pagesredesign.editor

object ToolConstants {

        /**
         * Labels come first, and the *_ID constants further down mirror them one for one, so
         * adding a tool means adding both.
         */
        const val CUT = "Cut"

        const val VOLUME = "Volume"

        const val TEMPO = "Tempo"

        const val MULTI_CUT = "Multi Cut"

        const val MIXER = "Mixer"

        const val CUSTOM_DRUM_PAD = "Custom Pad"

        const val CONVERTER = "Converter"

        const val PACKAGE_DRUM_PAD = "Drum Pad"

        const val RECORDER = "Recorder"

        const val SONG_MAKER = "Song Maker"

        const val SAMPLE_RATE = "Sample Rate"

        const val ALL = "All"

        const val MUSIC_ON_IMAGE = "Music on photo"


        /**
         * These identifier strings are separate from the labels above, so changing a label does
         * not change its identifier.
         */
        const val CUT_ID = "cut"

        const val VOLUME_ID = "volume"

        const val TEMPO_ID = "tempo"

        const val MULTI_CUT_ID = "multicut"

        const val MIXER_ID = "mixer"

        const val CUSTOM_DRUM_PAD_ID = "custom_pad"

        const val CONVERTER_ID = "converter"

        const val PACKAGE_DRUM_PAD_ID = "drum_pad"

        const val RECORDER_ID = "recorder"
    const val SONG_MAKER_ID = "song_maker"

        const val SAMPLE_RATE_ID = "aample_rate"

        const val MUSIC_ON_IMAGE_ID = "music_on_photo"



        /**
         * Tier codes 1, 2 and 3 are distinct, so code can compare them or branch on them directly.
         */
        const val TOOL_PREMIUM = 1

        const val TOOL_PRIMARY = 2

        const val TOOL_SECONDARY = 3

        val tools =
                listOf(
                        Tool.CUSTOM_DRUM,
                        Tool.SIMPLE_RECORDER,
                        Tool.CUT,
                        Tool.TEMPO,
                        Tool.VOLUME,
                        Tool.CONVERTER
                )


        /**
         * This list and the variant below hold most of the same tools. They differ in which
         * leading entries they include and where QUICK_MUSIC_ON_IMAGE is placed.
         */
        val quickUseTools =
                listOf(
                        Tool.SONG_MAKER,
                        Tool.QUICK_MUSIC_ON_IMAGE,
                        Tool.SIMPLE_RECORDER,
                        Tool.CUT,
                        Tool.TEMPO,
                        Tool.VOLUME,
                        Tool.CONVERTER
                )

        val quickUseToolsVariantA =
                listOf(
                        Tool.SIMPLE_RECORDER,
                        Tool.CUT,
                        Tool.TEMPO,
                        Tool.VOLUME,
                        Tool.CONVERTER,
                        Tool.QUICK_MUSIC_ON_IMAGE

                )

        /**
         * Empty, so anything built from this list has no entries.
         */
        val secondaryTools = emptyList<Tool>()

        const val EXTRA_SOURCE_PATH = "extra.source.path"

        const val EXTRA_RESULT_PATH = "extra.return.path"

        const val EXTRA_NEXT_ACTION = "extra.next.action"

        const val EXTRA_EXPORT_FILE_NAME = "extra.output.file.name"

        const val EXTRA_EXPORT_FILE_FROM = "extra.output.file.name.prefix"

        const val EXTRA_EXPORT_FILE_PATH = "extra.output.file.path"

        const val EXTRA_EXPORT_FILE_NO_HEADER_PATH = "extra.output.file.path.no.header"

        const val EXTRA_EXPORTED_FILE_DURATION_MS = "extra.exported.file.duration.ms"

}
