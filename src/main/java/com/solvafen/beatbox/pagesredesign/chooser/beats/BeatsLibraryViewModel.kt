/*
 * Holds the beat library chooser's selection state and shows it to the UI as LiveData. Choosing a
 * category publishes it and loads that category's beat groups through beatBoxRepository. Choosing
 * a group publishes it and loads its beats. Loading a group's beats uses the category selected at
 * that moment, so the category should be set before the group. The fetching flag is set while each
 * of these coroutines runs and cleared when it finishes.
 */
package com.solvafen.beatbox.pagesredesign.chooser.beats

import android.app.Application
import androidx.annotation.Keep
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.Resource
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import ne.BeatGroupCategory
import pe.Beat
import pe.BeatGroup

@Keep
class BeatsLibraryViewModel(
  application: Application) : BaseViewModel(application) {

  private var selectBeatGroupJob: Job? = null

  // Selecting a group publishes it and loads its beats
  var selectedBeatGroup: BeatGroup? = null
    set(d) {
      field = d
      // Cancelling the previous load stops a quick change of group from publishing an older
      // group's beats after the newer group's beats.
      selectBeatGroupJob?.cancel()
      selectBeatGroupJob = viewModelScope.launch {
        fetching.set(true)
        selectedGroupLiveData.setValue(Resource(d))
        if (d == null) {
          fetching.set(false)
          return@launch
        }
        val beats = beatBoxRepository.fetchBeats(selectedLibrarySoundGroupCategory, d)
        // If a newer selection cancelled this job during the fetch, nothing is published here.
        if (!isActive) return@launch
        beatsLiveData.setValue(Resource(beats))
        fetching.set(false)
      }
    }
  var selectedLibrarySoundGroupCategory: BeatGroupCategory? = null
    private set
  var selectedGroupCategoryLiveData = MutableLiveData<Resource<BeatGroupCategory?>>()
  var selectedGroupLiveData = MutableLiveData<Resource<BeatGroup?>>()
  val groupCategoriesLiveData: LiveData<List<BeatGroupCategory?>?>
    get() = beatBoxRepository.groupCategories()

  val fetching = ObservableBoolean()
  var beatsLiveData = MutableLiveData<Resource<List<Beat?>?>>()
  var beatGroupsLiveData = MutableLiveData<Resource<List<BeatGroup?>?>>()

  fun fetchBeats() {
    viewModelScope.launch {
      fetching.set(true)
      beatBoxRepository.fetchBeats()
      fetching.set(false)
    }
  }

  fun setSelectedBeatGroupCategory(
    d: BeatGroupCategory?) {
    // This is stored before the coroutine starts, so a group selected right afterwards reads the
    // new category.
    selectedLibrarySoundGroupCategory = d
    viewModelScope.launch {
      fetching.set(true)
      selectedGroupCategoryLiveData.setValue(Resource(d))
      if (d == null) {
        fetching.set(false)
        return@launch
      }
      beatGroupsLiveData.setValue(Resource(beatBoxRepository.fetchBeatGroups(d)))
      fetching.set(false)
    }
  }

}
