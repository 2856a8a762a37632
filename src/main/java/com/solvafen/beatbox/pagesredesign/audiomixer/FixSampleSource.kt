/*
 * Replaces a sample's source with a freshly converted file and checks it: the file is copied into
 * the sample's converted-source slot, its WAV duration must equal the sample's recorded real
 * duration, any applied effects are re-run, and the playing file is parsed. A mismatch or parse
 * failure shows a wrong-file toast and hides progress on the main thread; success passes the
 * parsed file and measured duration to finishFixingSample there.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.solvafen.beatbox.model.local.soundfile.CheapSoundFile
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.fixSampleSource(
    srcConvertedFile: File?,
    sample: MixerTrackSample,
    removeSource: Boolean,
    activity: AudioMixerActivity,
    originalFilePath: String?,
    isVideoExtract: Boolean,
) {
    FileUtils.copyFile(srcConvertedFile, sample.getOriginalSourceConvertedFile())
    val durationMS: Int =
        AudioUtils.computeWavAudioDurationMS(sample.getOriginalSourceConvertedFile())
    // Exact millisecond equality is required; e.g. 12000 against 11999 rejects the file and
    // deletes the copy.
    if (durationMS != sample.originalSampleRealDurationMS) {
        sample.getOriginalSourceConvertedFile()?.delete()
        // The converted source is also deleted when its path contains changedSampleRateSrc, even
        // if removeSource is false.
        val deleteSrc = removeSource || (
            srcConvertedFile?.path?.contains("changedSampleRateSrc") ?: false
            )
        if (deleteSrc) srcConvertedFile?.delete()
        launch(Dispatchers.Main) {
            showWrongFileToast(
                activity,
            )
            activity.mixerViewModel.forceHideProgress()
        }
        return
    }
    // The completion block is empty, so parsing continues as soon as this call returns.
    if (sample.hasPaidEffectsApplied() || sample.hasFreeEffectsApplied()) {
        activity.mixerViewModel
            .sequenceApplyEffects(sample, false) { }
    }
    var soundFile: CheapSoundFile? = null
    try {
        // An IOException runs the same fallback as a duration mismatch; a null playingFile gives
        // an empty path.
        soundFile = CheapSoundFile.create(sample.getPlayingFile()?.path ?: "")
    } catch (e: IOException) {
        e.printStackTrace()
        launch(Dispatchers.Main) {
            showWrongFileToast(
                activity,
            )
            activity.mixerViewModel.forceHideProgress()
        }
        return
    }

    launch(Dispatchers.Main) {
        finishFixingSample(
            soundFile,
            originalFilePath,
            isVideoExtract,
            sample,
            removeSource,
            srcConvertedFile,
            durationMS,
            activity,
        )
    }
}
