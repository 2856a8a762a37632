package com.solvafen.beatbox.view

class AddHistoryEvent {

	var actionType: Int = 0
	var changedTrackIndex: Int = 0
	var changedSamplePosition: Int = 0

	private var isNotHandled: Boolean = true

	constructor(actionType: Int, changedTrackIndex: Int, changedSamplePosition: Int) {
		this.actionType = actionType
		this.changedTrackIndex = changedTrackIndex
		this.changedSamplePosition = changedSamplePosition
	}

	/*
	    returns true only on the first call, then marks the event as handled
	 */
	fun isNotHandled(): Boolean {
		// Reads the flag before clearing it, so the first caller gets true and every later call
		// gets false.
		val isNotHandled = isNotHandled
		this.isNotHandled = false
		return isNotHandled
	}
}
