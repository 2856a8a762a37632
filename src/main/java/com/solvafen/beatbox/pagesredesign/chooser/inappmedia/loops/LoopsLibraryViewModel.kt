/*
 * Publishes the selected loop group and the loops loaded for it through beatBoxRepository, and
 * mirrors the repository's loop groups into LiveData. The most recently loaded lists are cached in
 * private fields, so isLoopGroupsEmpty and isLoopsEmpty can answer without an observer. The
 * fetching flag is set while a load coroutine runs.
 */
package com.solvafen.beatbox.pagesredesign.chooser.inappmedia.loops

import android.app.Application
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.solvafen.beatbox.model.local.loops.Loop
import com.solvafen.beatbox.model.local.loops.LoopGroup

@Keep
class LoopsLibraryViewModel(
  application: Application) : BaseViewModel(application) {

  private var loopGroupsList: List<LoopGroup> = emptyList()
  private var loopsList: List<Loop> = emptyList()
  private var loadLoopsJob: Job? = null

  // Selecting a group publishes it and loads its loops
  var selectedLoopGroup: LoopGroup? = null
    set(d) {
      field = d
      // Cancelling the previous load stops an older group's slower result from overwriting
      // loopsList after a newer choice.
      loadLoopsJob?.cancel()
      loadLoopsJob = viewModelScope.launch {
        fetching.set(true)
        selectedGroupLiveData.setValue(BaseEvent(d))
        // A null group clears the loops instead of asking the repository.
        loopsList = if (d == null) emptyList() else beatBoxRepository.getLoops(d)
        loopsLiveData.setValue(BaseEvent(loopsList))
        fetching.set(false)
      }
    }
  var selectedGroupLiveData = MutableLiveData<BaseEvent<LoopGroup?>>()
  val loopGroupsLiveData: LiveData<BaseEvent<List<LoopGroup>>>
    get() = beatBoxRepository.loopGroupsLiveData.map { loopGroupsList = it; BaseEvent(it) }

  val fetching = ObservableBoolean()
  var loopsLiveData = MutableLiveData<BaseEvent<List<Loop>>>()

  /**
   * This starts out true because of the empty list and stays true until loop groups have been
   * observed.
   */
  val isLoopGroupsEmpty get() = loopGroupsList.isEmpty()
  val isLoopsEmpty get() = loopsList.isEmpty()

  fun fetchLoops() {
    viewModelScope.launch {
      fetching.set(true)
      beatBoxRepository.fetchLibraryLoops()
      fetching.set(false)
    }
  }

}
