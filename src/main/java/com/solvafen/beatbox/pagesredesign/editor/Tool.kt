/*
 * Enumerates the tools with a display name, a string identifier, icon and background drawables, a
 * title resource, an integer type and a new flag, and maps a display name back to its constant.
 */
package com.solvafen.beatbox.pagesredesign.editor

import com.solvafen.beatbox.R

/**
 * A constant that gives only a name and identifier keeps the defaults: zero resource ids, type 2
 * and isNew false. The properties are var, so a change applies to the single shared constant for
 * the whole process.
 */
enum class Tool(var toolName: String = "", var newToolId: String = "", var iconResId: Int = 0, var bgResId: Int = 0, var displayTitleRes: Int = 0, var type: Int = 2, var isNew: Boolean = false) {
  CUSTOM_DRUM("Custom Pad", "custom_pad", R.drawable.ic_drum_pad_tool, R.drawable.gold_item_1, R.string.custom_drum_pad_btn_text, 1),
  SONG_MAKER("Song Maker", "song_maker", R.drawable.ic_mixer_tool, R.drawable.mixerbg, R.string.song_maker_title, 2),
  MIXER("Mixer", "mixer", R.drawable.ic_mixer_tool, R.drawable.mixerbg, R.string.all_in_one_mixer, 2),
  PACKAGE_DRUM_PAD("Drum Pad", "drum_pad", R.drawable.ic_drum_pad_tool, R.drawable.gold_item_1, R.string.tools_library_drum_pad, 3),
  CUT("Cut", "cut", R.drawable.ic_cutter_tool, R.drawable.cutterbg, R.string.tools_cut_audio, 2),
  TEMPO("Tempo", "tempo", R.drawable.ic_tempo_tool, R.drawable.tempobg, R.string.tools_change_tempo, 2),
  VOLUME("Volume", "volume", R.drawable.ic_volume_tool, R.drawable.volumebg, R.string.tools_change_volume, 2),
  CONVERTER("Converter", "converter", R.drawable.ic_converter_tool, R.drawable.converterbg, R.string.converter, 2),
  SIMPLE_RECORDER("Recorder", "recorder", R.drawable.ic_recorder_tool, R.drawable.gold_item_6, R.string.tool_recorder, 2),
  QUICK_MUSIC_ON_IMAGE("Music on photo", "music_on_photo", R.drawable.ic_music_on_photo, R.drawable.slideshowbg, R.string.quick_music_on_photo, 2),
  /**
   * UNKNOWN reuses the name and identifier of QUICK_MUSIC_ON_IMAGE, so neither field tells the two
   * apart.
   */
  SAMPLE_RATE("Sample Rate", "aample_rate"), MULTI_CUT("Multi Cut", "multicut"), UNKNOWN("Music on photo","music_on_photo");
  companion object {
    @JvmStatic
    fun toolById(id: String): Tool = when (id) {
      "Mixer" -> MIXER
      "Converter" -> CONVERTER
      "Cut" -> CUT
      "Volume" -> VOLUME
      "Tempo" -> TEMPO
      "Song Maker" -> SONG_MAKER
      "Recorder" -> SIMPLE_RECORDER
      "Music on photo" -> QUICK_MUSIC_ON_IMAGE
      "Custom Pad" -> CUSTOM_DRUM
      "Sample Rate" -> SAMPLE_RATE
      "Multi Cut" -> MULTI_CUT
      else -> UNKNOWN
    }
  }
}
