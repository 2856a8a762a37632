/*
 * Applies a parsed sound file to an existing sample: it updates the sample's name, source path,
 * frame count, gains and duration, clears the activity's pendingFixingSample and refreshes the
 * mixer, ending by closing the audio chooser sheet. Nothing happens when soundFile is null.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import java.io.File

fun finishFixingSample(soundFile: CheapSoundFile?,
                       originalFilePath: String?,
                       isVideoExtract: Boolean,
                       sample: MixerTrackSample,
                       removeSource: Boolean,
                       srcConvertedFile: File?,
                       originalDuration: Int,
                       activity: AudioMixerActivity) {
    if (soundFile != null) {
        var name = File(originalFilePath!!).name
        if (name == null) name = if (isVideoExtract) "Video" else "Record"
        sample.isSelected = false
        sample.sourceName = name
        // The path is dropped when removeSource is set, because the next line deletes the
        // converted source in that case.
        sample.sourcePath = if (removeSource) null else originalFilePath!!
        if (removeSource || srcConvertedFile?.path?.contains("changedSampleRateSrc") == true) srcConvertedFile?.delete()
        sample.audioFramesCount = soundFile.numFrames
        sample.audioFrameGains = soundFile.frameGains
        sample.setOriginalSampleRealDuration(originalDuration)
        activity.updateMemoryPreview()
        // Clearing this after the sample is updated ends the pending fix.
        activity.pendingFixingSample = null
        activity.addAction(1)
        activity.mixerViewModel.updateMeta()
        activity.mixerSampleToolsHelper.checkAreToolsAvailable()
        activity.fitContent()
        activity.mixerViewModel.tracksUpdated()
        activity.mixerViewModel.forceHideProgress()
        activity.audioChooserSheetFragment.close()
    }
}
