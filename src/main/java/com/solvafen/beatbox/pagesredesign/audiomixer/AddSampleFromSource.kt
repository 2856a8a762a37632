/*
 * Finishes adding an audio sample to the mixer. It copies the converted source into the sample's
 * own converted file, parses that copy with CheapSoundFile to get the frame count and per-frame
 * gains, then fills in the sample's metadata on the UI thread and passes it to the view model. If
 * the copy fails, or parsing throws IOException, it hides progress, records an error message and
 * reports the failure to the activity, then stops. The sample goes either into the track the
 * activity holds as pending, which is then cleared, or to a new vertical position, and afterwards
 * the mixer refreshes its meta, playback, tools and layout.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.os.Bundle
import android.widget.Toast
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.utils.SimpleExecutor
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import java.io.IOException

fun addSampleFromSource(srcConvertedFile: File?,
                        addingSample: MixerTrackSample,
                        activity: AudioMixerActivity,
                        originalFilePath: String?,
                        isVideoExtract: Boolean,
                        isBeat: Boolean,
                        startPosition: Int,
                        removeSource: Boolean,
                        isRec: Boolean,
                        showAdAfterAdd: Boolean) {
    // copyFile returns a non-null error value on failure, and in that case nothing is parsed.
    val error = FileUtils.copyFile(srcConvertedFile, addingSample.getOriginalSourceConvertedFile())
    if (error != null) {
        activity.mixerViewModel.forceHideProgress()
        activity.mixerViewModel.addErrorMessage("$error--- copy of file")
        activity.showFailToAddAudio(null, false)
        return
    }
    val finalSample: CheapSoundFile?
    try {
        finalSample = CheapSoundFile.create(addingSample.getOriginalSourceConvertedFile()?.path)
    } catch (e: IOException) {
        e.printStackTrace()
        activity.mixerViewModel.forceHideProgress()
        activity.mixerViewModel.addErrorMessage(e.message + "--- Creating cheap soundfile")
        // Unlike the copy failure above, this passes the source file and true to
        // showFailToAddAudio.
        activity.showFailToAddAudio(srcConvertedFile, true)
        return
    }

    // Only the parsing runs on the calling thread; all view and view model updates are posted to
    // the UI thread, and they run only when create returned a non-null file.
    SimpleExecutor.getInstance().lunchOnUI {
        if (finalSample != null) {
            val originalDuration = AudioUtils.computeWavAudioDurationMS(addingSample.getOriginalSourceConvertedFile())
            val bundle = Bundle()
            // Without a path, the name falls back to "Video" for video extracts and to "Record"
            // otherwise.
            val name = if (originalFilePath != null) File(originalFilePath).name else if (isVideoExtract) "Video" else "Record"
            bundle.putInt("audioDuration", originalDuration)
            bundle.putString("audioName", name)
            AnalyticsHelper.getInstance(activity).sendEvent("event_mixer_add_sample", bundle)

            // The checks run in order, so a sample named "Record" becomes RECORD even when isBeat
            // is true; for example, no path and isVideoExtract false gives "Record" and therefore
            // RECORD.
            addingSample.sampleType = if (name == "Record") MixerTrackSample.SampleType.RECORD else if (isBeat) MixerTrackSample.SampleType.BEAT else if (isVideoExtract) MixerTrackSample.SampleType.VIDEO_EXTRACT else MixerTrackSample.SampleType.FILE
            addingSample.audioFramesCount = finalSample.numFrames
            addingSample.audioFrameGains = finalSample.frameGains
            addingSample.setOriginalSampleRealDuration(originalDuration)
            addingSample.isSelected = true
            addingSample.sourceName = name
            addingSample.startPositionMS = startPosition

            // The source is deleted when the caller asks for it, and also whenever its path
            // contains the changedSampleRateSrc marker.
            if (removeSource || srcConvertedFile?.path?.contains("changedSampleRateSrc") == true) {
                srcConvertedFile?.delete()
            }
            activity.updateMemoryPreview()

            if (activity.pendingAddSampleToTrack == null) {
                // place the new sample in the middle of the visible drawer area
                val y = if (isRec) 0.0f else (activity.drawerVisibleHeight - AudioMixerActivity.MIXER_TRACK_HEIGHT) / 2.0f + activity.binding.drawerVerticalScrll.scrollY
                activity.mixerViewModel.notifySampleAdded(addingSample, y, true)
                // Warns with a zoom hint when the sample's width at the current time-to-pixel
                // scale is below the dimension resource.
                if (TimeLineConstants.milliSecsToPixels(addingSample.originalSampleRealDurationMS) < activity.resources.getDimension(R.dimen.mixer_add_sample_zoom_hint_size)) {
                    Toast.makeText(activity, R.string.add_sample_zoom_hint, Toast.LENGTH_LONG).show()
                }
            } else {
                // The pending track is consumed here, so the next add falls back to free placement
                // unless a track is set again.
                addingSample.parentTrackIndex = activity.pendingAddSampleToTrack?.index ?: -1
                activity.mixerViewModel.notifySampleAdded(addingSample, 0f, false)
                activity.pendingAddSampleToTrack = null
                activity.checkForFirstSampleAdd()
            }
            // Recordings skip addAction(1), which every other add records.
            if (!isRec) {
                activity.addAction(1)
            }
            activity.mixerViewModel.updateMeta()
            activity.mixerViewModel.updatePlayingTracks()
            activity.binding.tracksLayout.setPlaybackMS(activity.mixerViewModel.playbackMS.toFloat(), true)
            activity.mixerSampleToolsHelper.checkAreToolsAvailable()
            activity.fitContent()
            activity.mixerViewModel.forceHideProgress()
            activity.tooltipManager?.showMixerFirstSampleAddedToolTips()

            if (showAdAfterAdd) {
                activity.mixerViewModel.showInterstitialAd1("AddSample")
            }
        }
    }
}
