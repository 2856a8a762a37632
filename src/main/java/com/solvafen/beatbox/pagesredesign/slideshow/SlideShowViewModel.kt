/*
 * Keeps a slide show editor's state (project, player, images track, text tracks, mixer track and
 * history and metadata helpers) and loads the project. loadProject makes a new project when none
 * is set; otherwise it keeps the one already assigned. Either path ends in projectLoaded, which
 * signals observers through projectLoadedLiveData. Image sample notices are passed on to
 * addImageSampleListener when one is set.
 */
package com.solvafen.beatbox.pagesredesign.slideshow

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.solvafen.beatbox.BaseEvent
import com.solvafen.beatbox.BaseViewModel
import com.solvafen.beatbox.history.SlideShowHistoryHelper
import com.solvafen.beatbox.model.local.project.SlideShowProject
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImageSample
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowImagesTrack
import com.solvafen.beatbox.pagesredesign.slideshow.tracks.SlideShowTextTrack
import com.solvafen.beatbox.utils.helpers.FileContentHelper

import java.io.File

class SlideShowViewModel(application: Application) :
    BaseViewModel(application) {

    var slideShowProject : SlideShowProject?= null

    /**Listener notified when image samples are added.*/
    var addImageSampleListener: AddSlideShowImageSampleListener?= null

    /** Whether the project was newly created. */
    var isNewProject = false

    val projectLoadedLiveData = MutableLiveData<BaseEvent<Void?>>()

    var historyHelper: SlideShowHistoryHelper?= null

    var metaDataHelper: SlideShowMetaDataHelper?= null

    var player: SlideShowPlayer = SlideShowPlayer()

    /** image track  */
    var imagesTrack: SlideShowImagesTrack = SlideShowImagesTrack()

    var textsTracks: List<SlideShowTextTrack>  = mutableListOf()

    var mixerTrack: MixerTrack = MixerTrack(0)

    /**
     * The history helper is built around the current imagesTrack. The metadata helper is created
     * only when none exists, so a later new project keeps the first one. The !! throws if
     * createNewSlideShowProject returns null.
     */
    private fun loadNewProject(projectRoot: File?) {
        slideShowProject = FileContentHelper.createNewSlideShowProject(
            getApplication<Application>(),
            projectRoot,
            "Slide_Show_project_"
        )
        isNewProject = true
        historyHelper = SlideShowHistoryHelper(imagesTrack)
        if (metaDataHelper == null)
            metaDataHelper = SlideShowMetaDataHelper(slideShowProject!!.metaDataFile)
        projectLoaded()
    }

    private fun loadProjectFromStorage() {
        isNewProject = false

        projectLoaded()
    }

    fun isProjectNull() = slideShowProject == null

    /**
     * To open an existing project, callers assign slideShowProject before calling this.
     */
    fun loadProject() {
        if (isProjectNull())
            loadNewProject(null)
        else
            loadProjectFromStorage()
    }

    fun notifyImageAdded(sample: SlideShowImageSample) {
        addImageSampleListener?.onAddImageSample(sample)
    }

    fun notifyImagesAdded(samples: List<SlideShowImageSample>) {
        addImageSampleListener?.onAddImageSamples(samples)
    }

    fun projectLoaded() {
        // postValue may be called from any thread and delivers on the main thread. If several
        // values are posted before then, only the last reaches observers. A fresh BaseEvent is
        // posted for each load.
        projectLoadedLiveData.postValue(BaseEvent<Void?>())
    }



    fun updateMetaDataHelper() {
        // Passes the player's loop-free durationMS; does nothing while metaDataHelper is null.
        metaDataHelper?.updateAllMetaInfo(
            player.durationMS
        )
    }
}
