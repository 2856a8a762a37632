/*
 * Builds a map from pad position to sample for every pad button in the inherited button list that
 * is not in the empty playing mode, then loads those samples into their players off the main
 * thread. initSamples is the entry point: it shows progress, rebuilds the map synchronously, then
 * on an IO coroutine reattaches each usable button's data to its sample and initializes it, hides
 * progress, and runs the callback on the main thread.
 */
package com.solvafen.beatbox.pagesredesign.drumpad.ready

import android.app.Application
import com.solvafen.beatbox.model.local.drumpad.DPSample
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.pagesredesign.drumpad.DrumPadViewModel
import com.solvafen.beatbox.pagesredesign.drumpad.PlayingMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PackageDrumViewModel(application: Application) : DrumPadViewModel(application) {
  /**
   * Keyed by positionOnPad, so a later button with the same position replaces the earlier sample,
   * and insertion order follows the button list.
   */
  val drumPadTrackHashMap = LinkedHashMap<Int, DPSample>()

  private fun initBeats() {
    drumPadTrackHashMap.clear()
    for (i in 0 until drumButtonData.size) {
      val data = drumButtonData[i]
      if (data.playingMode !== PlayingMode.EMPTY) addPadSample(data)
    }
  }

  fun addPadSample(drumButtonData: DrumButtonData) {
    drumPadTrackHashMap[drumButtonData.positionOnPad] = createDpSample(drumButtonData)
  }

  fun getButtonsCount(): Int {
    return drumButtonData.size
  }

  fun initSamples(finishCallback: () -> Unit) {
    showProgress("", false)
    initBeats()
    CoroutineScope(Dispatchers.IO).launch {
      drumButtonData.forEach {
        if (!it.isEmptyType() && !it.isEmptySource()) {
          // The safe calls skip a button whose position has no map entry, such as one whose
          // playing mode was EMPTY in initBeats.
          drumPadTrackHashMap[it.positionOnPad]?.drumButtonData = it
          drumPadTrackHashMap[it.positionOnPad]?.initSampleInPlayer()
        }
      }
      delayedHideProgress()
      // The callback is posted to the main dispatcher so that it can update the UI.
      launch(Dispatchers.Main) { finishCallback() }
    }
  }
}
