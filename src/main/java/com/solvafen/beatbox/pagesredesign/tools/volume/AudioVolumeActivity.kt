/*
 * An editing screen lets the user change one mixer sample's volume and its fade-in and fade-out
 * lengths while previewing playback on a timeline. It extends ToolsActivity and overrides its
 * hooks, such as setup, setPlaybackMS, setPlaying and fitContent. Touches on the timeline and on
 * the track drawer are turned from pixels into milliseconds through TimeLineConstants and stored
 * as toolViewModel.playbackMS, which is the shared playback state. Volume and fade edits come from
 * repeat buttons and seek bars. They write straight into the sample, redraw the drawer, and
 * refresh the player when a seek-bar drag ends.
 */
package com.solvafen.beatbox.pagesredesign.tools.volume

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.RepeatListener
import com.solvafen.beatbox.callback.listeners.common.SimpleSeekBarChangeListener
import com.solvafen.beatbox.databinding.ActivityAudioVolumeBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.view.drawing.TimeLineView

class AudioVolumeActivity : ToolsActivity() {

    private lateinit var binding: ActivityAudioVolumeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_volume)
        binding.clicks = this

        // These base-class fields are assigned before super.onCreate so that they are already set
        // when ToolsActivity.onCreate runs.
        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)

        super.onCreate(savedInstanceState)

        initView()
    }

    private fun initView() {

        binding.timelineView.setListener(object : TimeLineView.Listener {
            override fun onMove(dx: Float) {
                // A drag adds its distance, converted to milliseconds, to the current position,
                // while a tap below treats its x as an absolute position from the timeline start.
                toolViewModel.player?.listener?.updatePlaybackMS(toolViewModel.playbackMS + TimeLineConstants.pixelsToMilliSecs(dx).toFloat())
            }
            override fun onTaped(tapX: Float) {
                toolViewModel.player?.listener?.updatePlaybackMS(TimeLineConstants.pixelsToMilliSecs(tapX).toFloat())
            }
        })

        binding.tracksLayout.gesturesListener = object : AudioVolumeTrackDrawerView.GesturesListener {
            override fun onStartMove(touchX: Float) {
                // Starting a drag jumps playback to the touch point and stops a running player, so
                // the drag scrubs a still position; setPlaying(false) also re-enables the edit
                // controls.
                val playbackMS = TimeLineConstants.pixelsToMilliSecs(touchX)
                toolViewModel.playbackMS = playbackMS
                updatePlaybackPreviewValue()
                binding.tracksLayout.setPlaybackMS(playbackMS.toFloat(), true)
                setIndicatorViewPosition()

                if (toolViewModel.isPlaying) {
                    toolViewModel.player!!.stopPlayer(false)
                    setPlaying(false)
                }
            }

            override fun onMove(dx: Float) {
                // The new position is the base offset playbackPX plus the drag distance. It is
                // clamped to 0..originalSampleRealDurationMS only when a sample exists, so a drag
                // to 5200 ms on a 5000 ms sample stops at 5000.
                var playbackMS = TimeLineConstants.pixelsToMilliSecs(toolViewModel.playbackPX + dx)
                if (toolViewModel.sample != null) {
                    playbackMS = if (playbackMS < 0) {
                        0
                    } else if (playbackMS > toolViewModel.sample!!.originalSampleRealDurationMS) {
                        toolViewModel.sample!!.originalSampleRealDurationMS
                    } else playbackMS
                }
                toolViewModel.playbackMS = playbackMS
                updatePlaybackPreviewValue()
                binding.tracksLayout.setPlaybackMS(playbackMS.toFloat(), true)
                setIndicatorViewPosition()
            }

            override fun fitContent() {
                this@AudioVolumeActivity.fitContent()
            }

            override fun onTap(millis: Int) {
                // The player is always seeked, but the label, drawer and indicator are updated
                // here only when not playing.
                toolViewModel.player?.seekTo(millis, true)
                if (!toolViewModel.isPlaying) {
                    toolViewModel.playbackMS = millis
                    updatePlaybackPreviewValue()

                    binding.tracksLayout.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
                    setIndicatorViewPosition()
                }
            }

        }
    }

    override fun setup() {
        // Without a loaded project, setup only starts loading and returns, leaving player, zoom
        // and panel uninitialised.
        if (toolViewModel.mixerProject == null) {
            toolViewModel.loadProject()
            return
        }

        toolViewModel.delayedHideProgress()

        initGlobalPlayer()
        setIndicatorViewPosition()

        // This is the same inner width that fitContent gives the drawer, so the zoom makes
        // durationMS span exactly the visible track area.
        val width = screenWidth - resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin) * 2
        TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, width)

        // A missing track cannot be edited, so the user sees an error toast and the screen closes.
        if (toolViewModel.track != null) {
            binding.tracksLayout.setup(toolViewModel)
            fitContent()
            updatePlaybackPreviewValue()
            initVolumePanelForSample(toolViewModel.sample)
        } else {
            Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
            finish()
        }
    }


    private fun initVolumePanelForSample(sample: MixerTrackSample?) {
        binding.volumeToolBar.run {
            if (sample != null) {
                fadeInMs = sample.fadeInDurationMS
                fadeOutMs = sample.fadeOutDurationMS
                volume = sample.volume

                // Each fade may take at most 40% of the playing duration
                fadeInSeekBar.max = sample.originalSamplePlayingDurationMS/2 - sample.originalSamplePlayingDurationMS/10
                fadeOutSeekBar.max = sample.originalSamplePlayingDurationMS/2 - sample.originalSamplePlayingDurationMS/10
                // Progress is set after max, so a stored fade longer than max shows as a full bar
                // while the sample keeps its own value. For example, a 10000 ms sample gets a max
                // of 5000 - 1000 = 4000.
                fadeInSeekBar.progress = sample.fadeInDurationMS
                fadeOutSeekBar.progress = sample.fadeOutDurationMS
                volumeSeekBar.progress = sample.volume


                // Each repeat click reads its step from the clicked view's tag, and no tag gives a
                // step of 0. Volume stays within 0..1000, so 995 plus a step of 10 becomes 1000.
                val listener = RepeatListener(400, 50, View.OnClickListener {
                    val incrementValue = (it.tag as String?)?.toInt() ?: 0
                    var progress = sample.volume + incrementValue
                    if (progress < 0) {
                        progress = 0
                    }
                    if (progress > 1000) {
                        progress = 1000
                    }
                    volumeSeekBar.progress = progress
                    sample.normalizeVolume(progress)
                    volume = progress
                    invalidateDrawer()
                })
                binding.volumeToolBar.setVolumeButtonRepeatListener(listener)

                val listenerFadeIn = RepeatListener(400, 50, View.OnClickListener {
                    val incrementValue = (it.tag as String?)?.toInt() ?: 0
                    // Fade-in is kept from 0 up to the playing duration minus the current
                    // fade-out, so the two fades never together exceed the sample. With 8000 ms, a
                    // 3000 ms fade-out and 4900 + 200, it stops at 5000.
                    var progress = sample.fadeInDurationMS + incrementValue
                    if (progress < 0) {
                        progress = 0
                    }
                    if (progress > (sample.originalSamplePlayingDurationMS - sample.fadeOutDurationMS)) {
                        progress = (sample.originalSamplePlayingDurationMS - sample.fadeOutDurationMS)
                    }
                    fadeInSeekBar.progress = progress
                    sample.fadeInDurationMS = progress
                    fadeInMs = (sample.fadeInDurationMS)
                    invalidateDrawer()
                })
                binding.volumeToolBar.setFadeInButtonRepeatListener(listenerFadeIn)

                val listenerFadeOut = RepeatListener(400, 50, View.OnClickListener {
                    val incrementValue = (it.tag as String?)?.toInt() ?: 0
                    // This is the mirror of the fade-in rule: fade-out may grow only up to the
                    // playing duration minus the current fade-in.
                    var progress = sample.fadeOutDurationMS + incrementValue
                    if (progress < 0) {
                        progress = 0
                    }
                    if (progress > (sample.originalSamplePlayingDurationMS - sample.fadeInDurationMS)) {
                        progress = (sample.originalSamplePlayingDurationMS - sample.fadeInDurationMS)
                    }
                    fadeOutSeekBar.progress = progress
                    sample.fadeOutDurationMS = progress
                    fadeOutMs = (sample.fadeOutDurationMS)
                    invalidateDrawer()
                })
                binding.volumeToolBar.setFadeOutButtonRepeatListener(listenerFadeOut)

                // One listener serves all three seek bars and dispatches on the view id. Only
                // changes made by the user act, so progress set from code, as in the repeat
                // buttons or the clamps below, does not feed back into the sample.
                val seekBarChangeListener: SeekBar.OnSeekBarChangeListener = object: SimpleSeekBarChangeListener() {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        var progress = progress
                        super.onProgressChanged(seekBar, progress, fromUser)
                        if (fromUser) {
                            when (seekBar.id) {
                                R.id.fade_in_seek_bar -> {
                                    if (fromUser) {
                                        // Setting the thumb back to the clamped value triggers
                                        // this callback again with fromUser false, which is
                                        // ignored.
                                        if (progress > (sample.originalSamplePlayingDurationMS - sample.fadeOutDurationMS)) {
                                            progress = (sample.originalSamplePlayingDurationMS - sample.fadeOutDurationMS)
                                            fadeInSeekBar.progress = progress
                                        }
                                        sample.fadeInDurationMS = progress
                                        fadeInMs = (sample.fadeInDurationMS)
                                        invalidateDrawer()
                                    }
                                }
                                R.id.fade_out_seek_bar -> {
                                    if (fromUser) {
                                        if (progress > (sample.originalSamplePlayingDurationMS - sample.fadeInDurationMS)) {
                                            progress = (sample.originalSamplePlayingDurationMS - sample.fadeInDurationMS)
                                            fadeOutSeekBar.progress = progress
                                        }
                                        sample.fadeOutDurationMS = progress
                                        fadeOutMs = (sample.fadeOutDurationMS)
                                        invalidateDrawer()
                                    }
                                }
                                // The raw bar progress is handed to normalizeVolume, the same path
                                // the volume repeat button uses.
                                R.id.volume_seek_bar -> {
                                    if (fromUser) {
                                        sample.normalizeVolume(progress)
                                        volume = progress
                                        invalidateDrawer()
                                    }
                                }
                            }
                        }
                    }

                    // The player is rebuilt only once a drag ends, not on every progress step.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        super.onStopTrackingTouch(seekBar)
                        toolViewModel.updatePlayer()
                    }
                }


                fadeInSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)
                fadeOutSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)
                volumeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener)
            }
        }

    }

    /**
     * The bound layout sends clicks here because binding.clicks was set to this activity in
     * onCreate.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.play_stop_btn -> {
                playStop()
            }

            R.id.close_btn -> {
                close(returnResult = false, cancel = false)
            }
            R.id.export_btn -> {
                done(true)
            }
        }
    }

    /**
     * One playback update moves the drawer cursor, refreshes both time labels and repositions the
     * indicator.
     */
    override fun setPlaybackMS(playbackMS: Float) {
        binding.tracksLayout.setPlaybackMS(playbackMS, true)
        updateDurationPreviewValue()
        updatePlaybackPreviewValue()
        setIndicatorViewPosition()
    }

    /**
     * While playing, the fade and volume controls are disabled and dimmed, and the state is
     * mirrored to the layout, the drawer and the view model.
     */
    override fun setPlaying(playing: Boolean) {
        AnimationUtil.setViewEnabledSemiAlpha(binding.volumeToolBar.fadeInSeekBar, !playing)
        AnimationUtil.setViewEnabledSemiAlpha(binding.volumeToolBar.volumeBar, !playing)
        AnimationUtil.setViewEnabledSemiAlpha(binding.volumeToolBar.fadeOutSeekBar, !playing)

        binding.isPlaying = playing
        binding.tracksLayout.setPlaying(playing, true)
        toolViewModel.isPlaying = playing
    }

    override fun updateTracks() {
        binding.tracksLayout.setup(toolViewModel)
        binding.tracksLayout.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }

    override fun onZoomChange() {
        binding.tracksLayout.onZoomChange()
    }
    /**
     * On every resume the export-cancel flag is cleared and the drawer re-reads the current zoom.
     */
    override fun onResume() {
        super.onResume()
        cancelExport = false
        binding.tracksLayout.onZoomChange()
    }



    override fun setIsClosing() {
        binding.tracksLayout.setIsClosing()
    }

    /**
     * The drawer and timeline get the screen width minus the margin on each side; the indicator
     * height is updated afterwards.
     */
    override fun fitContent() {
        val screenWidth = screenWidth
        val cutterDrawerMargin = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        val measureWidth = screenWidth - 2 * cutterDrawerMargin
        binding.timelineView.setMeasureWidth(measureWidth)
        binding.timelineView.requestLayout()
        binding.tracksLayout.drawerWidth = measureWidth
        updateIndicatorHeight()
    }

    private fun updateDurationPreviewValue() {
        // When there is no player, the label shows a duration of 0.
        binding.durationMsValue.text = StringUtils.getDurationStringFromMillis(toolViewModel.player?.durationMS ?: 0, false)
    }

    fun updatePlaybackPreviewValue() {
        binding.playbackMsValue.text = StringUtils.getDurationStringFromMillis(toolViewModel.playbackMS, false)
    }

    override fun movePlayerPosToStart() {
        // A position at or past the playing duration rewinds to 0, so 12000 with a 12000 ms
        // duration seeks to the start; any earlier position is kept.
        val position = if (toolViewModel.playbackMS >= toolViewModel.playingDurationMS) {
            0
        } else {
            toolViewModel.playbackMS
        }
        toolViewModel.player?.seekTo(position, true)
    }

    /**
     * The volume and fade listeners call this after every sample change so the drawer redraws its
     * curves.
     */
    internal fun invalidateDrawer() {
        binding.tracksLayout.invalidate()
    }
}
