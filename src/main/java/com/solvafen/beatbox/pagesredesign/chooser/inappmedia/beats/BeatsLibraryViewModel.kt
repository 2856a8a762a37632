/*
 * Holds the beats library's selection state: the category list mirrored from the repository, the
 * beat groups of the chosen category, and the beats of the chosen group. Choosing a category loads
 * its groups, and choosing a group loads its beats. Each load runs in viewModelScope, publishes
 * its list wrapped in BaseEvent, and then publishes the selection itself. The shared fetchCount
 * keeps the fetching flag raised while any load is running. A group should be chosen only after a
 * category, because the group loader reads selectedLibrarySoundGroupCategory.
 */
package com.solvafen.beatbox.pagesredesign.chooser.inappmedia.beats

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory
import com.solvafen.beatbox.model.local.beats.Beat
import com.solvafen.beatbox.model.local.beats.BeatGroup
import kotlinx.coroutines.launch

class BeatsLibraryViewModel(application: Application) : BaseViewModel(application) {

    private var repositoryCategoriesLiveData: LiveData<List<LibrarySoundGroupCategory>>? = null
    private var categoriesList: List<LibrarySoundGroupCategory> = emptyList()
    private var beatGroupsList: List<BeatGroup> = emptyList()
    private var beatsList: List<Beat> = emptyList()

    var selectedLibrarySoundGroupCategory: LibrarySoundGroupCategory? = null
        private set
    var selectedBeatGroup: BeatGroup? = null
        set(value) {
            field = value

            // A non-null group needs selectedLibrarySoundGroupCategory to be set already, or the
            // !! below throws inside the coroutine.
            viewModelScope.launch {
                startFetching()
                if (value == null) {
                    beatsList = emptyList()
                    beatsLiveData.value = BaseEvent(beatsList)

                } else {
                    val list = beatBoxRepository
                        .getBeatsByCategoryAndGroup(selectedLibrarySoundGroupCategory!!, value)
                    // If the selection changed while the repository call was suspended, this
                    // result is dropped and neither the beats nor selectedGroupLiveData are
                    // published. For example, choosing group A and then B quickly leaves only B's
                    // beats shown.
                    if (selectedBeatGroup !== value) {
                        stopFetching()
                        return@launch
                    }
                    beatsList = list ?: emptyList()
                    beatsLiveData.value = BaseEvent(beatsList)

                }

                selectedGroupLiveData.value = BaseEvent(value)
                stopFetching()
            }
        }

    var selectedGroupCategoryLiveData: MutableLiveData<BaseEvent<LibrarySoundGroupCategory?>> = MutableLiveData()
    var selectedGroupLiveData: MutableLiveData<BaseEvent<BeatGroup?>> = MutableLiveData()

    val fetching = ObservableBoolean()

    /**
     * Number of loads in flight, shared by the group, beat and library fetches.
     */
    private var fetchCount = 0

    private fun startFetching() {
        fetchCount++
        fetching.set(true)
    }

    private fun stopFetching() {
        // Two overlapping loads raise the count to 2, so the first stopFetching leaves 1 and
        // fetching stays true until the second load finishes.
        fetchCount--
        fetching.set(fetchCount > 0)
    }

    val beatGroups get() = beatGroupsList
    val beats get() = beatsList

    val categories get() = categoriesList
    val isBeatGroupsEmpty get() = beatGroupsList.isEmpty()
    val isBeatsEmpty get() = beatsList.isEmpty()

    val isCategoriesEmpty get() = categoriesList.isEmpty()

    var beatsLiveData: MutableLiveData<BaseEvent<List<Beat>>> = MutableLiveData()
    var beatGroupsLiveData: MutableLiveData<BaseEvent<List<BeatGroup>>> = MutableLiveData()

    private val mutableCategoriesLiveData = MutableLiveData<BaseEvent<List<LibrarySoundGroupCategory>>>()
    val categoriesLiveData: LiveData<BaseEvent<List<LibrarySoundGroupCategory>>> get() = mutableCategoriesLiveData

    // Kept as a field so the same instance can be removed in onCleared
    private val categoriesObserver = Observer<List<LibrarySoundGroupCategory>> {
        // A null list from the repository is ignored and the last categories are kept; null
        // entries inside a list are filtered out.
        if (it != null) {
            categoriesList = it.filterNotNull()
            mutableCategoriesLiveData.value = BaseEvent(categoriesList)
        }
    }

    init {
        observeRepositoryData()
    }

    private fun observeRepositoryData() {
        repositoryCategoriesLiveData = beatBoxRepository.groupCategoriesLiveData

        repositoryCategoriesLiveData?.observeForever(categoriesObserver)
    }

    fun fetchBeats() {
        viewModelScope.launch {
            startFetching()
            beatBoxRepository.fetchLibraryBeats()
            stopFetching()
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The observer was added with observeForever and has no lifecycle owner, so without this
        // the repository LiveData would keep calling into the cleared instance.
        repositoryCategoriesLiveData?.removeObserver(categoriesObserver)
    }

    fun setSelectedBeatGroupCategory(groupCategory: LibrarySoundGroupCategory?) {
        // This is assigned before the coroutine starts, so a group chosen right after this call
        // already sees the new category.
        selectedLibrarySoundGroupCategory = groupCategory

        viewModelScope.launch {
            startFetching()

            // A null category clears the groups and publishes an empty list, so observers still
            // receive an update.
            if (groupCategory == null) {
                beatGroupsList = emptyList()
                beatGroupsLiveData.value = BaseEvent(beatGroupsList)

            } else {
                val groups = beatBoxRepository.getBeatGroupsByCategory(groupCategory)
                beatGroupsList = groups.filterNotNull()
                beatGroupsLiveData.value = BaseEvent(beatGroupsList)

            }

            selectedGroupCategoryLiveData.value = BaseEvent(groupCategory)
            stopFetching()
        }
    }
}
