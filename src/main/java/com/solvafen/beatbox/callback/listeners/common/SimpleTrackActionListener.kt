/*
 * Supplies empty bodies for ten TrackActionListener callbacks so that a subclass overrides only
 * the track actions it handles. Eight receive the targeted MusicTrack, while onContextualClicked
 * and onMoreOptionsClicked take no arguments.
 */
package com.solvafen.beatbox.callback.listeners.common

import com.solvafen.beatbox.callback.listeners.audio.TrackActionListener
import com.solvafen.beatbox.model.local.musictrack.MusicTrack

open class SimpleTrackActionListener : TrackActionListener {
  override fun onLoopClicked(musicTrack: MusicTrack) {}
  override fun onMuteClicked(musicTrack: MusicTrack) {}
  override fun onSoloClicked(musicTrack: MusicTrack) {}
  override fun onMergeClicked(musicTrack: MusicTrack) {}
  override fun onContextualClicked() {}
  override fun onMoreOptionsClicked() {}
  override fun onMoveClicked(musicTrack: MusicTrack) {}
  override fun onMoveUpClicked(musicTrack: MusicTrack) {}
  override fun onMoveDownClicked(musicTrack: MusicTrack) {}
  override fun onDuplicateClicked(musicTrack: MusicTrack) {}
}
