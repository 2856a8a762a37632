package com.solvafen.beatbox.pagesredesign.audiomixer

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdView
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.ad.SubscriptionConstants
import com.solvafen.beatbox.callback.listeners.common.SimpleAnimatorListener
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.pagesredesign.chooser.newchooser.AudioChooserSheetFragment
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import pub.devrel.easypermissions.EasyPermissions

class AudioMixerActivity : AppCompatActivity(), View.OnClickListener,
    EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    internal lateinit var mixerViewModel: AudioMixerViewModel
    internal lateinit var binding: ActivityAudioMixerBinding
    var isSettingsPanelOpen: Boolean = false
        private set
    internal lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    internal lateinit var audioChooserSheetFragment: AudioChooserSheetFragment
    private var screenWidth: Int = 0
    var bluetoothHeadsetReceiverRegistered: Boolean = false
        private set
    var adView: AdView? = null
    var adView2: AdView? = null

    internal var drawerVisibleHeight: Int = 0


    private fun updateTracks() {
        binding.tracksLayout.setup(mixerViewModel)

        binding.tracksLayout.setPlaybackMS(mixerViewModel.getPlaybackMS(), true)

        initPlayer()

        fitContent()
        checkForUndoRedo()

        // Selection is cleared and rebuilt from the samples' own flags, so the helper matches the
        // model after a reload. Null samples are skipped.
        mixerSampleToolsHelper.unSelectAll(true)
        for (t in mixerViewModel.getTracks()) {
            for (s in t.getSamples()) {
                if (s != null && s.isSelected()) {
                    mixerSampleToolsHelper.selectSample(s)
                }
            }
        }
        // Tool availability is checked only after selection is rebuilt, because it depends on that
        // selection.
        mixerSampleToolsHelper.checkAreToolsAvailable()
        updateIndicatorHeight()
        // Tool panels stay open only when exactly one sample is selected.
        if (mixerSampleToolsHelper.isSingleSampleSelected()) {
            mixerSampleToolsHelper.updateToolPanels()
        } else {
            mixerSampleToolsHelper.closeToolsPanel()
        }
        binding.mixerToolsPanel.root.visibility =
            if (mixerViewModel.isEmpty()) View.GONE else View.VISIBLE

    }

    //scrolls allow
    fun allowContainersScroll(allowScroll: Boolean) {
        binding.drawerHorizontalScroll.setAllowScroll(allowScroll)
        binding.drawerVerticalScrll.setAllowScroll(allowScroll)
    }


    fun checkForLowMemory(from: String) {
        val freeSpace = FileUtils.getAvailableInternalMemorySize()
        // Warn when less than about 1 GB of internal storage is free
        if (freeSpace < 1000000000L) {
            AnalyticsHelper.getInstance(this).sendEvent("LowMemoryDialog_$from")
            val builder = AlertDialog.Builder(this)
            builder.setTitle(
                getString(
                    R.string.low_memory,
                    FileUtils.formatSize(freeSpace)
                )
            )
                .setMessage(getString(R.string.low_memory_message))
                .setCancelable(true)
                .setPositiveButton(
                    resources.getString(R.string.ok)
                ) { dialog, which -> dialog.cancel() }
                .setNegativeButton(
                    getString(R.string.save_and_close_project)
                ) { dialog, which ->
                    close(false)
                    dialog.cancel()
                }
            val dialog = builder.create()
            dialog?.show()
        }

    }

    fun close(showAd: Boolean) {
        binding.tracksLayout.setIsClosing()
        val resultIntent = Intent()

        val p = mixerViewModel.getPlayer()
        p?.stopPlayer()
        p?.release()
        val r = mixerViewModel.getRecordingManager()
        // A recording still in progress goes through the record-button handler before its manager
        // is destroyed.
        if (r != null && r.isRecording()) {
            onRecClickedWithPermissionCheck()
            r.onDestroy()
        }

        mixerViewModel.updateMetaDataHelper(mixerViewModel.getCurrentTimelineZoom())

        this.setResult(RESULT_OK, resultIntent)
        this.finish()
        UserLocalPrefs.setUnfinishedProjectPath(null)
        // The ad needs both a non-premium user and showAd. The low-memory dialog closes with
        // false, so it never shows one.
        if (!SubscriptionConstants.isPremiumUser && showAd) {
            mixerViewModel.showInterstitialAd1("CloseAudioMixer")
        }
        mixerViewModel.deleteUnusedFiles()
        UserLocalPrefs.addFinalActionsCount()
    }

    fun closeSettingsPanel() {
        // The flag is cleared at once, so isSettingsPanelOpen is already false while the panel
        // slides out.
        isSettingsPanelOpen = false
        val firstPos = 0f
        // The panel slides from x = 0 to minus its own width, which puts it fully past the left
        // edge.
        val lastPos = -resources.getDimension(R.dimen.mixer_sample_settings_layout_width)
        val panelAnimator =
            ValueAnimator.ofFloat(firstPos, lastPos)
        panelAnimator.setDuration(500).addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            binding.mixerSettingsPanel.root.setX(value)
        }
        panelAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // The binding flag is cleared only at the end, so the panel stays drawn for the
                // whole animation.
                binding.setShowSettingsPanel(false)
            }
        })
        panelAnimator.start()
    }

    fun fitContent() {
        // With no tracks this stays 0, so the width comes only from dragging, the recorder and the
        // padding.
        var maxTrackLength = 0
        for (t in mixerViewModel.getTracks()) {
            if (t.getDurationMS() > maxTrackLength) {
                maxTrackLength = t.getDurationMS()
            }
        }
        var maxTrackLengthPixels =
            TimeLineConstants.milliSecsToPixels(
                maxTrackLength
                    .toLong()
            )
        // A sample dragged past the current end stretches the drawer, so the drop area keeps up
        // with the drag.
        if (binding.tracksLayout.getDraggingContentEndPositionX() > maxTrackLengthPixels) {
            maxTrackLengthPixels = binding.tracksLayout.getDraggingContentEndPositionX().toInt()
        }
        // While recording, the recorded span (start + duration) can reach beyond every track, so
        // it also bounds the width.
        if (mixerViewModel.isRecording()) {
            val recordStart = mixerViewModel.getRecordTrack().getRecordStartPosMS()
            val duration = mixerViewModel.getRecordTrack().getRecordDurationMS()
            val maxTrackLengthWithRecorder = TimeLineConstants.milliSecsToPixels(recordStart + duration)
            if (maxTrackLengthWithRecorder > maxTrackLengthPixels) {
                maxTrackLengthPixels = maxTrackLengthWithRecorder
            }
        }
        // The timeline is padded by two screen widths past the furthest content. With a 10 000 ms
        // longest track and a 1080 px screen, the width is milliSecsToPixels(10000) + 2160.
        maxTrackLengthPixels += 2 * screenWidth
        binding.timelineView.setDrawingOffset(
            resources.getDimensionPixelOffset(
                R.dimen.tracks_action_btns_panel_offset
            )
        )
        // Re-layout is skipped when the width is unchanged, except while recording, when it runs
        // on every call.
        if (maxTrackLengthPixels == binding.tracksLayout.getDrawerWidth() && !mixerViewModel.isRecording()) {
            return
        }
        val newWidth = maxTrackLengthPixels
        // Changing the container width can move the scroll position, so it is saved here and
        // restored after the resize.
        val horizontalScrollPos = binding.drawerHorizontalScroll.getScrollX()
        val verticalContentContainerLayoutParams =
            binding.contentContainer.getLayoutParams()
        verticalContentContainerLayoutParams.width = newWidth
        drawerVisibleHeight = binding.tracksLayout.getTracksSumHeight()
        binding.contentContainer.setLayoutParams(verticalContentContainerLayoutParams)
        binding.timelineView.setMeasureWidth(newWidth)
        binding.timelineView.requestLayout()
        binding.tracksLayout.setDrawerWidth(newWidth)
        binding.drawerHorizontalScroll.setScrollX(horizontalScrollPos)
        binding.recordTrackView.setDrawerWidth(newWidth)
        updateIndicatorHeight()
    }

    fun initChooser() {
        audioChooserSheetFragment = AudioChooserSheetFragment()
        audioChooserSheetFragment.setOnCloseClick {
            audioChooserSheetFragment.close()
        }
        // acof decides whether the chosen file repairs an existing sample's source or is added as
        // new.
        audioChooserSheetFragment.setAudioChosenCallback { data, acof ->
            if (acof == AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE) {
                onFixSampleAudioSourceCallbackHandle(data)
            } else {
                onAudioAddCallbackHandle(data)
            }
        }
        audioChooserSheetFragment.setVideoChosenCallback { data, acof ->
            if (acof === AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_FIX_SOURCE) {
                onFixSampleVideoSourceCallbackHandle(data)
            } else {
                onVideoAddCallbackHandle(data)
            }
        }
        // replace() with a fixed tag means calling this again swaps out the earlier sheet instead
        // of stacking another.
        supportFragmentManager.beginTransaction()
            .replace(R.id.audio_chooser_sheet, audioChooserSheetFragment, "AudioChooserSheet")
            .commit()

    }


    fun initRateUsPanel() {
        binding.buyPro.visibility = if (SubscriptionConstants.isPremiumUser) View.GONE else View.VISIBLE
    }
}
