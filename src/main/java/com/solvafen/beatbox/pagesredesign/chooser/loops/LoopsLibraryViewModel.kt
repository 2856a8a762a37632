package com.solvafen.beatbox.pagesredesign.chooser.loops

import android.app.Application
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.Resource
import kotlinx.coroutines.launch
import te.Loop
import te.LoopGroup

@Keep
class LoopsLibraryViewModel(
  application: Application) : BaseViewModel(application) {

  // Selecting a group publishes it and loads its loops
  var selectedLoopGroup: LoopGroup? = null
    set(d) {
      field = d
      viewModelScope.launch {
        fetching.set(true)
        selectedGroupLiveData.setValue(Resource(d))
        // No null check here: a null group is still passed to fetchLoops.
        loopsLiveData.setValue(Resource(beatBoxRepository.fetchLoops(d)))
        fetching.set(false)
      }
    }
  var selectedGroupLiveData = MutableLiveData<Resource<LoopGroup?>>()
  /**
   * Asks the repository on every read instead of holding one LiveData.
   */
  val loopGroupsLiveData: LiveData<List<LoopGroup?>?>
    get() = beatBoxRepository.loopGroups()

  val fetching = ObservableBoolean()
  var loopsLiveData = MutableLiveData<Resource<List<Loop?>?>>()

  fun fetchLoops() {
    viewModelScope.launch {
      fetching.set(true)
      // The result is not kept; only the fetching flag reflects this call.
      beatBoxRepository.fetchLoops()
      fetching.set(false)
    }
  }

}
