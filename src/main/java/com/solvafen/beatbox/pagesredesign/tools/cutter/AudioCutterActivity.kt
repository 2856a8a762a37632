/*
 * An Android screen for trimming one sample of a track. It binds the cutter layout, fills the base
 * tool activity's shared fields, and keeps the cut panel, the track drawer view, the timeline and
 * the player in step. Setup either loads the project or, once a project exists, starts the player,
 * sizes the zoom to the drawer width and hands the view model to the drawer. Offset changes come
 * from repeating buttons or drawer drags, and each accepted change refreshes the panel numbers,
 * the player and the duration label. Positions pushed through setPlaybackMS move the drawer, both
 * time labels and the indicator.
 */
package com.solvafen.beatbox.pagesredesign.tools.cutter

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.solvafen.beatbox.R
import com.solvafen.beatbox.callback.listeners.common.RepeatListener
import com.solvafen.beatbox.databinding.ActivityAudioCutterBinding
import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrackSample
import com.solvafen.beatbox.pagesredesign.tools.ToolsActivity
import com.solvafen.beatbox.utils.ProgressHelper
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.view.drawing.TimeLineView

class AudioCutterActivity : ToolsActivity() {
    private lateinit var binding: ActivityAudioCutterBinding

    /**
     * With a null sample the panel keeps its old values and gets no button listeners.
     */
    private fun initCutPanelForSample(sample: MixerTrackSample?) {
        val cutPanel = binding.cutterToolBar
        sample?.let { s ->
            cutPanel.sampleDurationMs = s.getAllSamplePlayingDuration()
            cutPanel.startOffsetMs = s.startOffsetMS
            cutPanel.endOffsetMs = s.endOffsetMS
            cutPanel.setStartOffsetButtonsRepeatListener(
                RepeatListener(400, 50, View.OnClickListener { view ->
                    if (s.changeStartOffset((view.tag as String?)?.toInt() ?: 0)) {
                        // The total playing duration is reread along with the offset because
                        // moving an offset changes it.
                        cutPanel.sampleDurationMs = s.getAllSamplePlayingDuration()
                        cutPanel.startOffsetMs = s.startOffsetMS
                        toolViewModel.updatePlayer()
                        updateDurationPreviewValue()
                        invalidateDrawer()
                    }
                }))
            cutPanel.setEndOffsetButtonsRepeatListener(
                RepeatListener(400, 50, View.OnClickListener { view ->
                    if (s.changeEndOffset((view.tag as String?)?.toInt() ?: 0)) {
                        cutPanel.sampleDurationMs = s.getAllSamplePlayingDuration()
                        cutPanel.endOffsetMs = s.endOffsetMS
                        toolViewModel.updatePlayer()
                        updateDurationPreviewValue()
                        invalidateDrawer()
                    }
                }))
        }
    }

    private fun initView() {
        binding.timelineView.setListener(object : TimeLineView.Listener {
            override fun onMove(dx: Float) {
                // A drag is relative: dx in pixels is converted to milliseconds and added to the
                // current playback position.
                toolViewModel.player?.listener?.updatePlaybackMS((toolViewModel.playbackMS + TimeLineConstants.pixelsToMilliSecs(dx)).toFloat())
            }

            override fun onTaped(tapX: Float) {
                // A tap is absolute: its x is taken as a distance from the timeline start.
                toolViewModel.player?.listener?.updatePlaybackMS(TimeLineConstants.pixelsToMilliSecs(tapX).toFloat())
            }
        })
        binding.tracksLayout.gesturesListener = object : AudioCutterTrackDrawerView.GesturesListener {
            override fun onMove(mixerTrackSample: MixerTrackSample) {
                val cutPanel = binding.cutterToolBar
                // While dragging, only the panel numbers change. The player is rebuilt once in
                // onEndMove rather than on every move event.
                cutPanel.sampleDurationMs = mixerTrackSample.getAllSamplePlayingDuration()
                cutPanel.startOffsetMs = mixerTrackSample.startOffsetMS
                cutPanel.endOffsetMs = mixerTrackSample.endOffsetMS
            }

            override fun onEndMove() {
                toolViewModel.updatePlayer()
                movePlayerPosToStart()
                setIndicatorViewPosition()
            }

            override fun fitContent() {
                this@AudioCutterActivity.fitContent()
            }

        }
    }

    private fun invalidateDrawer() {
        binding.tracksLayout.invalidate()
    }

    private fun updateDurationPreviewValue() {
        binding.durationMsValue.text = StringUtils.getDurationStringFromMillis(toolViewModel.player?.durationMS ?: 0, false)
        binding.cutterToolBar.durationMs = toolViewModel.player?.durationMS ?: 0
    }

    override fun fitContent() {
        // The drawer width is the screen width minus the margin on both sides, so a 1080 px screen
        // with a 24 px margin gives 1032 px. The timeline and the drawer get the same width so
        // their time scales line up.
        val drawerWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        binding.timelineView.setMeasureWidth(drawerWidth)
        binding.timelineView.requestLayout()
        binding.tracksLayout.drawerWidth = drawerWidth
        updateIndicatorHeight()
    }

    override fun movePlayerPosToStart() {
        // If the position lies outside the trimmed range (the start plus start offset up to the
        // end with its offset), playback jumps to the trimmed start. Otherwise the player seeks to
        // the view model's current position. A null sample throws here.
        if (playbackMS < toolViewModel.sample!!.startPositionWithStartOffsetMS || playbackMS > toolViewModel.sample!!.endPositionWithOffsetMS) {
            toolViewModel.player?.seekTo(toolViewModel.sample!!.startPositionWithStartOffsetMS, true)
        } else {
            toolViewModel.player?.seekTo(toolViewModel.playbackMS, true)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.play_stop_btn, R.id.overlay_play_stop_btn -> playStop()
            R.id.close_btn -> close(false, true)
            R.id.export_btn -> done(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audio_cutter)
        binding.clicks = this

        // These base-class fields are assigned before super.onCreate, so they are already set
        // while the base onCreate runs.
        indicatorView = binding.indicatorView
        adViewContainer = binding.adViewContainer
        progressHelper = ProgressHelper(binding.progressMask)
        indicatorPadding = resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // The export cancel flag is cleared on every resume.
        cancelExport = false
        binding.tracksLayout.onZoomChange()
    }

    override fun onZoomChange() {
        binding.tracksLayout.onZoomChange()
    }


    override fun setIsClosing() {
        binding.tracksLayout.setIsClosing()
    }

    override fun setPlaybackMS(ms: Float) {
        binding.tracksLayout.setPlaybackMS(ms)
        updateDurationPreviewValue()
        updatePlaybackPreviewValue()
        setIndicatorViewPosition()
    }

    override fun setPlaying(playing: Boolean) {
        toolViewModel.isPlaying = playing
        binding.isPlaying = playing
        binding.tracksLayout.setPlaying(playing, true)
    }

    override fun setup() {
        if (toolViewModel.mixerProject == null) {
            toolViewModel.loadProject()
        } else {
            toolViewModel.delayedHideProgress()
            initGlobalPlayer()
            updateDurationPreviewValue()
            setIndicatorViewPosition()
            val drawerWidth = screenWidth - 2 * resources.getDimensionPixelSize(R.dimen.cutter_drawer_margin)
            // The zoom is computed from the whole duration and the drawer width so the full
            // content fits on screen.
            TimeLineConstants.computeZoomForDurationAndWidth(toolViewModel.durationMS, drawerWidth)
            // A null result from the drawer's setup counts as failure, which shows a toast and
            // closes the screen.
            if (binding.tracksLayout.setup(toolViewModel) != null) {
                fitContent()
                updatePlaybackPreviewValue()
                // Only the sample at index 0 of the track gets the cut panel.
                initCutPanelForSample(toolViewModel.track?.getSample(0))
            } else {
                Toast.makeText(this, R.string.some_problem_with_cutter, Toast.LENGTH_LONG).show()
                close(false, true)
            }
        }
    }

    fun updatePlaybackPreviewValue() {
        binding.playbackMsValue.text = StringUtils.getDurationStringFromMillis(toolViewModel.playbackMS, false)
    }

    override fun updateTracks() {
        // Unlike setup, this path ignores the drawer's setup result and does not rebind the cut
        // panel.
        binding.tracksLayout.setup(toolViewModel)
        binding.tracksLayout.setPlaybackMS(toolViewModel.playbackMS.toFloat(), true)
        initGlobalPlayer()
        fitContent()
        updateIndicatorHeight()
    }
}
