package com.solvafen.beatbox.pagesredesign.audiomixer

import android.content.pm.ActivityInfo
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.solvafen.beatbox.R
import com.solvafen.beatbox.UserLocalPrefs
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.extentions.openSubscriptionActivity
import com.solvafen.beatbox.pagesredesign.chooser.AudioChooserActivity
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.helpers.AnalyticsHelper
import pub.devrel.easypermissions.EasyPermissions

// Click handler that routes taps on the mixer's buttons to their actions.
class AudioMixerActivity : AppCompatActivity(),
    View.OnClickListener,
    EasyPermissions.PermissionCallbacks,
    EasyPermissions.RationaleCallbacks {

    /**
     * These lateinit fields must be set before any click arrives. Reading one before it is
     * assigned throws.
     */
    private lateinit var binding: ActivityAudioMixerBinding
    private lateinit var mixerSampleToolsHelper: MixerSampleToolsHelper
    private lateinit var mixerViewModel: AudioMixerViewModel
    private var tooltipManager: MixerToolTipManager? = null

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.export_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_export_click")
                // The analytics event goes out before this check, so taps made while recording are
                // still counted even though they do nothing.
                if (mixerViewModel.isRecording)
                    return
                // Samples that are still held on top, not yet dropped onto a track, block export,
                // adding a track and settings. They must be dropped first.
                if (binding.tracksLayout.hasOnTopSamples) {
                    Toast.makeText(
                        this,
                        R.string.please_drop_samples,
                        Toast.LENGTH_LONG
                    ).show()
                    return
                }
                doneClick()
            }

            R.id.orientation_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_orientation_change")
                if (mixerViewModel.isRecording)
                    return
                // Playback is stopped and the play button state reset before the new orientation
                // is requested. This throws if the player is null.
                mixerViewModel.player!!.stopPlayer(false)
                setPlaying(false)
                // Toggle between portrait and landscape
                requestedOrientation = if (CommonUtils.isLandscape(resources))
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                else ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            R.id.mixer_settings_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_settings_click")
                // Settings has a stricter gate than export: it is also refused while playback
                // runs.
                if (mixerViewModel.isPlaying || mixerViewModel.isRecording || binding.tracksLayout.hasOnTopSamples)
                    return
                // The info button is recorded as clicked only once the gates above have passed.
                UserLocalPrefs.setInfoBtnClicked(true)
                openSettingsPanel()
            }
            // Recording starts through the permission-checked wrapper, not directly.
            R.id.rec_btn -> onRecClickedWithPermissionCheck()
            R.id.add_track_btn -> {
                if (binding.tracksLayout.hasOnTopSamples) {
                    Toast.makeText(this, R.string.please_drop_samples, Toast.LENGTH_LONG)
                        .show()
                    return
                }

                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_add_sample_click")

                openAudioChooser(0, AudioChooserActivity.AudioChooserOpenFor.MIXER_SAMPLE_SOURCE)

            }
            // The main button and the overlay button share one handler, so both always act the
            // same way.
            R.id.play_stop_btn, R.id.overlay_play_stop_btn -> playStop(true)
            R.id.close_btn -> {
                close(true)
            }
            R.id.close_general_settings_btn -> closeSettingsPanel()
            R.id.undo_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_undo_history")
                val currentSnapshot =
                    mixerViewModel.historyHelper!!.headSnapshot

                // The head is read before undo() because undo() moves it; loadHistorySnapshot gets
                // both the target and the state being left. A null result means there is nothing
                // to undo, and nothing is loaded.
                mixerViewModel.historyHelper!!.undo()?.let {
                    mixerViewModel.loadHistorySnapshot(it, currentSnapshot)
                }
            }
            R.id.redo_btn -> {
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_redo_history")
                val currentSnapshot =
                    mixerViewModel.historyHelper!!.headSnapshot

                // Same order as undo: the current head is captured before redo() moves it, and a
                // null result loads nothing.
                mixerViewModel.historyHelper!!.redo()?.let {
                    mixerViewModel.loadHistorySnapshot(it, currentSnapshot)
                }
            }
            R.id.headphones_on_off -> {
                registerBluetoothReceiverWithPermissionCheck()
            }
            R.id.remove_noise_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_noise_remove_click")
                // On the sample tool buttons, the activated state marks that a sample is selected.
                // When it is not set, the tool never opens and only a toast is shown.
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.REMOVE_NOISE)
                // Only the noise, speed and equalizer tools show a hint. Equalizer uses its own
                // hint. When tooltipManager is null, the hint is skipped.
                tooltipManager?.showToolApplyHint()
            }
            R.id.remove_vocal_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_remove_vocal_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.REMOVE_VOCAL)
            }
            R.id.cut_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_cut_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.CUT)
            }
            R.id.repeat_loop_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_loop_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.REPEAT)
            }
            R.id.volume_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_volume_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.VOLUME)
            }
            R.id.speed_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_speed_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.SPEED)
                tooltipManager?.showToolApplyHint()
            }
            R.id.equalizer_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_equalizer_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openToolBottomSheetPanel(MixerToolSheetFragment.Tool.EQUALIZER)
                tooltipManager?.showEqualizerApplyHint()
            }
            R.id.effects_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_effects_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.openEffectsBottomSheetPanel()
            }
            R.id.copy_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_duplicate_click")
                // Copy, merge and remove use their own "select to ..." messages, while the other
                // tools share a generic one.
                if (view?.isActivated != true) {
                    Toast.makeText(
                        this,
                        R.string.must_select_sample_to_copy,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                mixerSampleToolsHelper.copySamples()
            }
            R.id.merge_samples_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_merge_click")
                if (view?.isActivated != true) {
                    Toast.makeText(
                        this,
                        R.string.must_select_sample_to_merge,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                mixerSampleToolsHelper.mergeSamples()
            }
            R.id.split_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_split_click")
                if (view?.isActivated != true) {
                    Toast.makeText(this, R.string.must_select_sample, Toast.LENGTH_SHORT)
                        .show()
                    return
                }
                mixerSampleToolsHelper.splitSample()
            }
            R.id.remove_sample_btn -> {
                AnalyticsHelper.getInstance(this).sendEvent("event_mixer_remove_sample_click")
                if (view?.isActivated != true) {
                    Toast.makeText(
                        this,
                        R.string.must_select_sample_to_remove,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                mixerSampleToolsHelper.removeSamples()
                // Once samples are removed, the tools panel is hidden if the mixer has nothing
                // left in it, and shown again otherwise.
                binding.mixerToolsPanel.root.visibility = if (mixerViewModel.isEmpty())
                    View.GONE
                else View.VISIBLE
            }
            R.id.buy_pro -> {
                openSubscriptionActivity(this, 8001, "buy_sub_from_remove_ads")
                // This event is sent after the subscription screen has been launched.
                AnalyticsHelper.getInstance(this).sendMixerEvent("event_mixer_buy_pro_click")
            }
        }
    }
}
