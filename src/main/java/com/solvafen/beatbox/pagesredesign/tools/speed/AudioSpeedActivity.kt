/*
 * Screen for changing one audio sample's tempo and pitch with two bidirectional seek bars, then
 * applying the change and refreshing the timeline and track drawer. It builds on ToolsActivity.
 * onCreate hands the binding's views to base-class fields. setup either asks toolViewModel to load
 * the project or, once a project exists, wires the player, zoom and speed panel. Dragging a bar
 * only writes tempo or pitch into the sample. Releasing it runs toolViewModel.sequenceApplyEffects
 * from an IO coroutine, then resets playback to zero and recomputes zoom from the new duration.
 * Timeline and drawer gestures convert pixels to milliseconds through TimeLineConstants and push
 * the result into toolViewModel.playbackMS and the indicator.
 */
package com.solvafen.beatbox.pagesredesign.tools.speed

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.viewModelScope
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioSpeedBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.AnimationUtil
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.media.AudioUtils
import com.solvafen.beatbox.view.drawing.TimeLineView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioSpeedActivity : ToolsActivity() {

    private lateinit var binding: ActivityAudioSpeedBinding

    /**
     * Sets the bar labels and positions from the sample and attaches one shared listener to both
     * bars. With a null sample only the label normalizer is set and no listener is attached.
     */
    private fun initSpeedPanelForSample(sample: MixerTrackSample?) {
        with(binding.speedToolBar) {
            // The 10f here pairs with the factor of 10 used between tempo and tempo bar progress
            // below.
            tempoSeekBar.setLabelNormalizer(10f)
            if (sample != null) {
                setTempoValue(sample.tempo)
                setPitchValue(sample.pitch)

                // Tempo bar progress counts tenths and is truncated by toInt, so tempo 1.25 gives
                // progress 12, which reads back as 1.2. Pitch maps one to one with its fraction
                // dropped.
                tempoSeekBar.progress = (10 * sample.tempo).toInt()
                pitchSeekBar.progress = sample.pitch.toInt()

                // One listener serves both bars and branches on the view id, so the layout ids
                // must be R.id.tempo_seek_bar and R.id.pitch_seek_bar.
                val listener = object : BiDirectionalSeekBar.OnSeekBarChangeListener {
                    override fun onStartTrackingTouch(seekBar: BiDirectionalSeekBar?) {
                    }

                    // Effects are applied only when the touch ends, not on each progress change,
                    // so one drag leads to one processing run.
                    override fun onStopTrackingTouch(seekBar: BiDirectionalSeekBar?) {
                        when (seekBar?.id) {
                            R.id.tempo_seek_bar -> {
                                toolViewModel.showProgress(getString(R.string.big_file_change), false)
                                // The work is started on the IO dispatcher. The nested Main launch
                                // calls setViewEnabledSemiAlpha with true for both bars, the same
                                // call setPlaying makes with false while playing.
                                toolViewModel.viewModelScope.launch(Dispatchers.IO) {
                                    launch(Dispatchers.Main) {
                                        AnimationUtil.setViewEnabledSemiAlpha(tempoSeekBar, true)
                                        AnimationUtil.setViewEnabledSemiAlpha(pitchSeekBar, true)
                                    }
                                    // An empty error string means success. On error the message is
                                    // logged, shown in a dialog and the progress hidden. On
                                    // success the new duration feeds the player update, the
                                    // playback reset and the zoom.
                                    toolViewModel.sequenceApplyEffects(sample) { error ->
                                        if (error.isNotEmpty()) {
                                            toolViewModel.addErrorMessage("$error \nerror apply effect")
                                            AlertDialog.Builder(this@AudioSpeedActivity)
                                                .setTitle("Error")
                                                .setMessage(error)
                                                .setPositiveButton("Ok", null)
                                                .show()
                                            toolViewModel.forceHideProgress()
                                        } else {
                                            // The duration is measured again from the playing file
                                            // because the new tempo can change its length, and
                                            // that length sets the zoom below.
                                            sample.setOriginalSampleRealDuration(
                                                AudioUtils.computeWavAudioDurationMS(sample.getPlayingFile()))
                                            toolViewModel.updatePlayer()
                                            // The timeline width is the screen width minus the
                                            // drawer margin on both sides, for example 1080 minus
                                            // 2 × 24 gives 1032 px. The same formula appears in
                                            // fitContent and setup.
                                            val timeLineWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
                                            setPlaybackMS(0f)
                                            TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.playingDurationMS, timeLineWidth)
                                            toolViewModel.forceHideProgress()
                                            fitContent()
                                            binding.tracksLayout.onZoomChange()
                                        }
                                    }
                                }
                            }
                            // Unlike the tempo branch, the duration refresh, player update, zoom
                            // and progress hiding run in a separate Main launch after
                            // sequenceApplyEffects returns, whatever error the callback reported.
                            // Zoom is computed here before the playback reset.
                            R.id.pitch_seek_bar -> {
                                toolViewModel.showProgress(getString(R.string.big_file_change), false)
                                toolViewModel.viewModelScope.launch(Dispatchers.IO) {
                                    launch(Dispatchers.Main) {
                                        AnimationUtil.setViewEnabledSemiAlpha(tempoSeekBar, true)
                                        AnimationUtil.setViewEnabledSemiAlpha(pitchSeekBar, true)
                                    }
                                    toolViewModel.sequenceApplyEffects(sample) { error ->
                                        if (error.isNotEmpty()) {
                                            toolViewModel.addErrorMessage("$error \nerror apply effect")
                                            AlertDialog.Builder(this@AudioSpeedActivity)
                                                .setTitle("Error")
                                                .setMessage(error)
                                                .setPositiveButton("Ok", null)
                                                .show()
                                        }
                                    }

                                    launch(Dispatchers.Main) {
                                        sample.setOriginalSampleRealDuration(
                                            AudioUtils.computeWavAudioDurationMS(sample.getPlayingFile()))
                                        toolViewModel.updatePlayer()
                                        val timeLineWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
                                        TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.playingDurationMS, timeLineWidth)
                                        setPlaybackMS(0f)
                                        toolViewModel.forceHideProgress()
                                        fitContent()
                                        binding.tracksLayout.onZoomChange()
                                    }
                                }
                            }
                        }
                    }

                    // Only user drags with a loaded sample change values. Progress set from code
                    // fails the fromUser check.
                    override fun onProgressChanged(seekBar: BiDirectionalSeekBar?, progress: Int, fromUser: Boolean) {
                        if (fromUser && toolViewModel.sample != null) {
                            when (seekBar?.id) {
                                R.id.tempo_seek_bar -> {
                                    // Progress 15 gives tempo 1.5. The value is written to the
                                    // view model's sample and only applied to audio on touch
                                    // release.
                                    toolViewModel.sample!!.tempo = tempoSeekBar.progress / 10f
                                    setTempoValue(sample.tempo)
                                }
                                R.id.pitch_seek_bar -> {
                                    toolViewModel.sample!!.pitch = pitchSeekBar.progress.toFloat()
                                    setPitchValue(sample.pitch)
                                }
                            }
                        }
                    }
                }
                pitchSeekBar.setOnSeekBarChangeListener(listener)
                tempoSeekBar.setOnSeekBarChangeListener(listener)
            }
        }
    }

    private fun initView() {
        binding.timelineView.setListener(object : TimeLineView.Listener {
            // The drag distance is converted to milliseconds and added to the current playback
            // position. The result goes through the player's listener, so nothing happens when
            // there is no player.
            override fun onMove(dx: Float) {
                val d = TimeLineConstants.pixelsToMilliSecs(dx)
                toolViewModel.player?.listener?.updatePlaybackMS(toolViewModel.playbackMS.toFloat() + d)
            }

            // Unlike onMove, the tap position is converted as an absolute offset from the timeline
            // start.
            override fun onTaped(tapX: Float) {
                val d = TimeLineConstants.pixelsToMilliSecs(tapX)
                toolViewModel.player?.listener?.updatePlaybackMS(d.toFloat())
            }
        })

        binding.tracksLayout.gesturesListener = object : AudioSpeedTrackDrawerView.GesturesListener {
            override fun fitContent() {
                this@AudioSpeedActivity.fitContent()
            }

            // The target is the current playback pixel plus dx, converted to ms and clamped to the
            // sample's real duration when a sample exists. With a 5000 ms sample, 5300 becomes
            // 5000 and -40 becomes 0. Only the view model, text, drawer and indicator are updated;
            // the player is not sought.
            override fun onMove(dx: Float) {
                var moveMS = TimeLineConstants.pixelsToMilliSecs(toolViewModel.playbackPX + dx)
                toolViewModel.sample?.let {
                    moveMS = when {
                        moveMS < 0 -> 0
                        moveMS > it.originalSampleRealDurationMS -> it.originalSampleRealDurationMS
                        else -> moveMS
                    }
                }

                toolViewModel.playbackMS = moveMS
                updatePlaybackPreviewValue()
                binding.tracksLayout.setPlaybackMS(moveMS.toFloat(), true)
                setIndicatorViewPosition()
            }

            // The drag start jumps playback to the touch point. If audio is playing, the player is
            // stopped and the bars are re-enabled through setPlaying(false); player!! assumes a
            // player exists whenever isPlaying is true.
            override fun onStartMove(touchX: Float) {
                toolViewModel.playbackMS = TimeLineConstants.pixelsToMilliSecs(touchX)
                updatePlaybackPreviewValue()
                binding.tracksLayout.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
                setIndicatorViewPosition()
                if (toolViewModel.isPlaying) {
                    toolViewModel.player!!.stopPlayer(false)
                    setPlaying(false)
                }
            }

            // The player is always sought. While playing, the preview, drawer and indicator are
            // left unchanged here.
            override fun onTap(millis: Int) {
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

    private fun invalidateDrawer() {
        binding.tracksLayout.invalidate()
    }

    private fun updateDurationPreviewValue() {
        // Shows the player's playing duration, or 0 ms when there is no player.
        binding.durationMsValue.text = StringUtils.getDurationStringFromMillis(toolViewModel.player?.playingDurationMS ?: 0, false)
    }

    /**
     * The timeline and the drawer get the same width, so a pixel means the same time in both.
     */
    override fun fitContent() {
        val timeLineWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        binding.timelineView.setMeasureWidth(timeLineWidth)
        binding.timelineView.requestLayout()

        binding.tracksLayout.drawerWidth = timeLineWidth

        updateIndicatorHeight()
        invalidateDrawer()
    }

    /**
     * If playback has reached or passed the end, playback restarts at 0, otherwise it resumes at
     * the current position. With a 4000 ms duration, playback at 4000 seeks to 0.
     */
    override fun movePlayerPosToStart() {
        toolViewModel.player?.seekTo(if (toolViewModel.playbackMS >= toolViewModel.playingDurationMS) 0 else toolViewModel.playbackMS, true)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.play_stop_btn -> playStop()
            R.id.close_btn -> close(false, true)
            R.id.export_btn -> done(true)
        }
    }

    /**
     * The binding and base-class fields are set before super.onCreate, so anything the base class
     * does there finds them set. initView runs after it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_speed)
        binding.clicks = this
        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Clears any export cancel flag left from before the activity was paused.
        cancelExport = false
        binding.tracksLayout.onZoomChange()
    }

    override fun onZoomChange() {
        binding.tracksLayout.onZoomChange()
    }

    override fun setIsClosing() {
        binding.tracksLayout.setIsClosing()
    }

    override fun setPlaybackMS(playbackMS: Float) {
        binding.tracksLayout.setPlaybackMS(playbackMS, true)
        updateDurationPreviewValue()
        updatePlaybackPreviewValue()
        setIndicatorViewPosition()
    }

    /**
     * Both bars are disabled while playing, so tempo and pitch cannot change during playback.
     */
    override fun setPlaying(playing: Boolean) {
        AnimationUtil.setViewEnabledSemiAlpha(binding.speedToolBar.tempoSeekBar, !playing)
        AnimationUtil.setViewEnabledSemiAlpha(binding.speedToolBar.pitchSeekBar, !playing)
        binding.isPlaying = playing
        binding.tracksLayout.setPlaying(playing, true)
        toolViewModel.isPlaying = playing
    }

    /**
     * Zoom here uses toolViewModel.durationMS, while after an effect change it uses
     * playingDurationMS.
     */
    override fun setup() {
        if (toolViewModel.mixerProject == null) {
            toolViewModel.loadProject()
        } else {
            toolViewModel.delayedHideProgress()
            initGlobalPlayer()
            setIndicatorViewPosition()
            val timeLineWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
            TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, timeLineWidth)
            // Without a track there is nothing to draw or edit, so the user gets a toast and the
            // screen closes.
            if (toolViewModel.track != null) {
                binding.tracksLayout.setup(toolViewModel)
                fitContent()
                updatePlaybackPreviewValue()
                initSpeedPanelForSample(toolViewModel.sample)
            } else {
                Toast.makeText(this, getString(R.string.some_error_happened), Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    fun updatePlaybackPreviewValue() {
        binding.playbackMsValue.text = StringUtils.getDurationStringFromMillis(toolViewModel.playbackMS, false)
    }

    /**
     * Rebuilds the drawer from the view model, restores its playback position, re-initialises the
     * player and resizes the drawer, in that order.
     */
    override fun updateTracks() {
        binding.tracksLayout.setup(toolViewModel)
        binding.tracksLayout.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }
}
