/*
 * Pairs each way of opening the editor with a Tool and a title string resource; both drum modes
 * map to Tool.UNKNOWN.
 */
package com.solvafen.beatbox.pagesredesign.editor

import com.solvafen.beatbox.R

enum class OpenAs(var tool: Tool, var titleResId: Int) {
  MIXER(Tool.MIXER, R.string.audio_mixer),
  SONG_MAKER(Tool.SONG_MAKER, R.string.song_maker),
  DRUM_LOOP(Tool.UNKNOWN, R.string.drum_loop),
  DRUM_REC(Tool.UNKNOWN, R.string.drum_record),
  CUTTER(Tool.CUT, R.string.cutter),
  VOLUME_CHANGER(Tool.VOLUME, R.string.volume),
  TEMPO_CHANGER(Tool.TEMPO, R.string.tempo_and_pitch)
}
