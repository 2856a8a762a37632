package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.StringUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private lateinit var progressHelper: ProgressHelper
    private var isProgressShowing: Boolean = false
    internal lateinit var mixerViewModel: AudioMixerViewModel
    internal lateinit var binding: ActivityAudioMixerBinding

    private fun setupObservers() {
        // Each event is consumed once through isNotHandled, so a re-created activity that observes
        // again does not repeat an action that was already handled.
        mixerViewModel.projectLoadedLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                setup()
            }
        }
        mixerViewModel.updateMetaLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                onUpdateMeta()
            }
        }
        mixerViewModel.fitContentLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                fitContent()
            }
        }
        mixerViewModel.setPlayingLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                // A null parameter counts as not playing.
                setPlaying(event.param ?: false)
            }
        }
        mixerViewModel.addSampleLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                addSample(
                    srcConvertedFile = event.convertedFile,
                    originalFilePath = event.originalFile?.path,
                    startPosition = event.startPosition,
                    isRec = event.isRec,
                    removeSource = event.removeSource,
                    isBeat = event.isBeat,
                    isVideoExtract = event.isVideoExtract,
                    showAdAfterAdd = event.showAdAfterAdd
                )
            }
        }

        mixerViewModel.addHistoryActionLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                addAction(
                    event.actionType,
                    event.changedTrackIndex,
                    event.changedSamplePosition
                )
            }
        }
        // The progress observers skip the isNotHandled check. LiveData gives its latest value to
        // each new observer, so the last show or hide runs again when the activity is re-created.
        mixerViewModel.showProgressLiveData.observe(this) {
            isProgressShowing = true
            progressHelper.show(it.primaryParam ?: "", it.secondaryParam ?: false, null)
        }

        mixerViewModel.hideProgressLiveData.observe(this) {
            isProgressShowing = false
            progressHelper.hideProgress()
        }

        mixerViewModel.forceHideProgressLiveData.observe(this) {
            isProgressShowing = false
            progressHelper.forceHideProgress()
        }

        mixerViewModel.tracksUpdatedLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                updateTracks()
            }
        }

        mixerViewModel.reComputeSampleGainsLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                // Throws if the event arrives without a parameter.
                binding.tracksLayout.reComputeSampleGains(event.param!!)
            }
        }

        mixerViewModel.onProgressStartLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                // A null maximum becomes 0.
                progressHelper.max = event.param ?: 0L
            }
        }

        mixerViewModel.onProgressEndLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                // Finishing pins the bar to its maximum, whatever the last progress value was.
                progressHelper.progress = progressHelper.maxProgress
            }
        }

        mixerViewModel.onProgressLiveData.observe(this) { event ->
            if (event.isNotHandled()) {
                progressHelper.progress = event.param ?: 0L
            }
        }

    }

    internal fun shareFile(file: File) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "application/zip"
        // The authority must match the FileProvider declared for this package. getUriForFile
        // throws if the file lies outside that provider's configured paths.
        sendIntent.putExtra(
            Intent.EXTRA_STREAM,
            FileProvider.getUriForFile(this,
                "$packageName.fileprovider",
                file)
        )
        // Without this flag, the receiving app cannot open the content URI.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(sendIntent, "You can send to email with drive"))
    }

    internal fun showFailToAddAudio(file: File, askForUpload: Boolean) {
        // Switches to Main so this can be called from a background thread.
        lifecycleScope.launch(Dispatchers.Main) {
            showFailToAddAudioPrompt(file, this@AudioMixerActivity, askForUpload)
        }
    }

    private fun updateDurationPreviewValue() {
        binding.durationMsValue.text =
            StringUtils.getDurationStringFromMillis(mixerViewModel.duration, false)

    }

    // Stretches the play indicator over all tracks and the timeline, minus the vertical scroll.
    private fun updateIndicatorHeight() {
        // For example, 3 tracks of 120 px plus a 40 px timeline give 400 px. A scroll of 100 then
        // leaves 300 px.
        val totalTracksHeightInPixels =
            mixerViewModel.tracks.size * MIXER_TRACK_HEIGHT + resources.getDimension(R.dimen.timeline_height)
        val verticalScrollOffset: Int = binding.drawerVerticalScrll.scrollY

        binding.indicatorView.setVerticalLineHeight(totalTracksHeightInPixels - verticalScrollOffset)
        binding.dragIndicator.layoutParams.height =
            totalTracksHeightInPixels.toInt() - verticalScrollOffset
        binding.dragIndicator.requestLayout()
    }

    internal fun updateMemoryPreview() {
        if (mixerViewModel.mixerProject != null) {
            // The directory size is computed on IO and the label is set on Main.
            mixerViewModel.viewModelScope.launch(Dispatchers.IO) {
                val formattedText =
                    getString(R.string.project_size,
                        FileUtils.getFileSize(mixerViewModel.mixerProject!!.rootDirectory))

                launch(Dispatchers.Main) {
                    updateMemoryPreviewLabel(this@AudioMixerActivity, formattedText)
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all instances. It is 0 until assigned, so until then the tracks add nothing to
         * the indicator height.
         */
        private var MIXER_TRACK_HEIGHT: Int = 0
    }
}
