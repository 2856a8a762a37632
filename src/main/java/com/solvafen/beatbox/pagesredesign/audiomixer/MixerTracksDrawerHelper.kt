/*
 * Holds one reassignable reference to a MixerTracksDrawerView and adds no behaviour of its own.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

class MixerTracksDrawerHelper(var tracksDrawerView: MixerTracksDrawerView)
