/*
 * Runs one-time guided tooltip tours over the audio mixer screen. Each public show method reads a
 * boolean preference that defaults to true and sets it to false before anything appears, so each
 * tour is offered at most once per stored value, even if it is interrupted. A tour clears the
 * shared masked tooltip view, adds MaskedTooltip steps in the order they should appear, and starts
 * them with moveToFirstShow. Each step holds Mask regions cut around a view or around a computed
 * rectangle. Several tours do this work in a delayed post on the root view, so the window
 * positions they read come from the layout as it stands at that later moment.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.databinding.ActivityAudioMixerBinding
import com.solvafen.beatbox.utils.common.CommonUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.view.drawing.tooltip.Mask
import com.solvafen.beatbox.view.drawing.tooltip.MaskedShape
import com.solvafen.beatbox.view.drawing.tooltip.MaskedTooltip
import com.solvafen.beatbox.view.drawing.tooltip.TextSide
import kotlin.math.min

/**
 * The context, binding and view model are all mutable properties, and every method reads them at
 * call time.
 */
class MixerToolTipManager(var context: Context, var binding: ActivityAudioMixerBinding, var mixerViewModel: AudioMixerViewModel) {

    /**
     * Screen dimensions are captured once, when the manager is built. Later changes in display
     * metrics are not seen by this instance.
     */
    private var screenWidth = context.resources.displayMetrics.widthPixels
    private var screenHeight = context.resources.displayMetrics.heightPixels

    /**
     * Prefs keys. When a key is absent it reads as true, meaning that tour is still pending.
     */
    companion object {
        const val PREF_EFFECTS_FIRST_OPEN: String = "effects.first.open"
        const val PREF_EQUALIZER_FIRST_OPEN: String = "equalizer.first.open"
        const val PREF_SPEED_FIRST_OPEN: String = "speed.first.open"
        const val PREF_EFFECT_PANEL_TOOLTIP: String = "effects.panel.tooltip"
        const val PREF_EQUALIZER_PANEL_TOOLTIP: String = "equalizer.panel.tooltip"
        const val PREF_SPEED_PANEL_TOOLTIP: String = "speed.panel.tooltip"
        const val PREF_FIRST_OPEN_TOOLTIP: String = "first.open.tooltip"
        const val PREF_FIRST_SAMPLE_TOOLTIP: String = "first.sample.tooltip"
        const val PREF_FIRST_RECORD: String = "second.first.tooltip"
        const val PREF_SECOND_REC_TOOLTIP: String = "second.rec.tooltip"
        const val PREF_SECOND_RECORD: String = "second.record.tooltip"
        const val PREF_NOISE_AND_VOCAL_TOOLTIP: String = "noise.and.vocal.tooltip"
    }

    /**
     * Drops whatever tooltips the masked view currently holds.
     */
    fun clear() {
        binding.tooltipMaskedView.clear()
    }


    fun showMixerFirstOpenToolTips() {
        if (!Prefs.getBoolean(PREF_FIRST_OPEN_TOOLTIP, true)) return
        // The flag is written before the delayed post, so a second call within the delay returns
        // early instead of queuing a duplicate tour.
        Prefs.putBoolean(PREF_FIRST_OPEN_TOOLTIP, false)
        binding.root.postDelayed({
            val location = IntArray(2)
            // location receives the x and y of tracks layout in window coordinates. The first two
            // masks are built from these values.
            binding.tracksLayout.getLocationInWindow(location)
            binding.tooltipMaskedView.clear()

            // The rectangle spans two track rows and the screen width minus the tools panel width.
            // For example, a 1080 px screen with a 200 px panel gives an 880 px wide mask.
            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            location[0].toFloat(), location[1].toFloat(),
                            screenWidth.toFloat() - binding.mixerToolsPanel.root.width,
                            2 * AudioMixerActivity.MIXER_TRACK_HEIGHT,
                            context.getString(R.string.editor_dashboard_hint_message),
                            TextSide.BOTTOM,
                            MaskedShape.RECTANGLE)
                    )
                )
            )

            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            binding.recBtn, context.getString(R.string.record_btn_hint_message), TextSide.BOTTOM,
                            MaskedShape.CIRCLE
                        )
                    )
                )
            )

            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            binding.addTrackBtn,
                            context.getString(R.string.add_track_btn_hint_message),
                            TextSide.BOTTOM,
                            MaskedShape.RECTANGLE
                        )
                    )
                )
            )

            // Shows the first queued step. Later steps follow in the order they were added.
            binding.tooltipMaskedView.moveToFirstShow()
        }, 500)
    }

    fun showMixerFirstSampleAddedToolTips() {
        if (!Prefs.getBoolean(PREF_FIRST_SAMPLE_TOOLTIP, true)) return
        Prefs.putBoolean(PREF_FIRST_SAMPLE_TOOLTIP, false)
        binding.root.postDelayed({
            binding.tooltipMaskedView.clear()
            val location = IntArray(2)
            // sampleWidth stays 0 when the first track has no usable sample.
            var sampleWidth = 0f
            val panelMargin =
                context.resources.getDimension(R.dimen.tracks_action_btns_panel_offset)
            val maskingRectWidth =
                context.resources.getDimension(R.dimen.edtior_track_action_buttons_rect_width)

            binding.tracksLayout.getLocationInWindow(location)
            // tracks[0] is read without a size check, so the view model must hold at least one
            // track here.
            if (mixerViewModel.tracks[0].samples.isNotEmpty()) {
                val sample = mixerViewModel.tracks[0].getSample(0)
                if (sample != null) {
                    // Converts the sample's playing duration into timeline pixels.
                    sampleWidth = TimeLineConstants.milliSecsToPixels(sample.originalSamplePlayingDurationMS).toFloat()
                    val toolsPanelWidth = context.resources.getDimension(R.dimen.mixer_tools_panel_size)
                    // This initial x omits the window offset of tracks layout. preShowAction later
                    // recomputes it with location[0] added.
                    var sampleX = TimeLineConstants.milliSecsToPixels(sample.startPositionWithStartOffsetMS) + panelMargin
                    // Clips the mask to the part of the sample still on screen. For example, width
                    // 600 and sampleX 700 on a 1080 px screen give min(600, 380) = 380.
                    var maskedWidth = min(sampleWidth, screenWidth - sampleX)
                    if (CommonUtils.isLandscape(context.resources)) {
                        // In landscape, a clipped mask also loses the tools panel width. With a
                        // 200 px panel, 380 becomes 180.
                        if (sampleWidth > screenWidth - sampleX) {
                            maskedWidth -= toolsPanelWidth
                        }
                    }
                    val maskedView = Mask(
                        sampleX, location[1].toFloat(),
                        maskedWidth,
                        AudioMixerActivity.MIXER_TRACK_HEIGHT,
                        context.getString(R.string.first_sample_hint_message),
                        TextSide.BOTTOM,
                        MaskedShape.RECTANGLE
                    )
                    // Scrolls the drawer left by the sample width without animation, rereads the
                    // window position, then recomputes x and the clipped width from the new offset
                    // and refreshes the mask's rect.
                    maskedView.preShowAction = {
                        binding.drawerHorizontalScroll.scrollTo(binding.drawerHorizontalScroll.scrollX - sampleWidth.toInt(), 0, false)
                        binding.tracksLayout.getLocationInWindow(location)
                        sampleX = TimeLineConstants.milliSecsToPixels(sample.startPositionWithStartOffsetMS).toFloat() + location[0] + panelMargin
                        maskedWidth = min(sampleWidth, screenWidth - sampleX)
                        maskedView.x = sampleX
                        if (CommonUtils.isLandscape(context.resources)) {
                            if (sampleWidth > screenWidth - sampleX) {
                                maskedWidth -= toolsPanelWidth
                            }
                        }
                        maskedView.width = maskedWidth
                        maskedView.updateRect()
                    }
                    // This step exists only when the first track has a non-null first sample.
                    // Otherwise the tour starts with the play/stop step.
                    binding.tooltipMaskedView.addMaskedTooltip(MaskedTooltip(mutableListOf(maskedView)))
                }
            }

            // Circle around the overlay play/stop button, with the text to its left.
            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            binding.overlayPlayStopBtn, context.getString(R.string.play_stop_btn_hint_message), TextSide.LEFT,
                            MaskedShape.CIRCLE
                        )
                    )
                )
            )


            // location is the same array that both preShowAction lambdas overwrite. At this point
            // it still holds the values read at the start of the post.
            val maskedView = Mask(
                location[0].toFloat(),
                location[1].toFloat(),
                maskingRectWidth,
                AudioMixerActivity.MIXER_TRACK_HEIGHT,
                context.getString(R.string.mute_solo_lock_hint_message),
                if (CommonUtils.isLandscape(context.resources)) TextSide.RIGHT else TextSide.BOTTOM,
                MaskedShape.RECTANGLE)
            // Scrolls the drawer back to its start and moves the mask to the re-read window x of
            // tracks layout. That keeps the fixed-width rectangle over the track's action buttons.
            maskedView.preShowAction = {
                binding.drawerHorizontalScroll.scrollTo(0, 0, false)
                binding.tracksLayout.getLocationInWindow(location)
                maskedView.x = location[0].toFloat()
                maskedView.updateRect()
            }

            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(maskedView)
                )
            )

            // The text side follows orientation: left of the tools panel in landscape, above it in
            // portrait.
            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            binding.mixerToolsPanel.root,
                            context.getString(R.string.tools_panel_hint_message),
                            if (CommonUtils.isLandscape(context.resources)) TextSide.LEFT else TextSide.TOP,
                            MaskedShape.RECTANGLE
                        )
                    )
                )
            )

            // Multiselect container step. Its text goes right in landscape and on top in portrait.
            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            binding.groupSelectionContainer,
                            context.getString(R.string.multiselect_hint_message),
                            if (CommonUtils.isLandscape(context.resources)) TextSide.RIGHT else TextSide.TOP,
                            MaskedShape.RECTANGLE
                        )
                    )
                )
            )

            // Final step, over the undo/redo panel.
            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(
                            binding.undoRedoPanel,
                            context.getString(R.string.undo_redo_hint_message),
                            TextSide.BOTTOM,
                            MaskedShape.RECTANGLE
                        )
                    )
                )
            )

            // Starts the tour once every step has been queued, inside the same delayed post.
            binding.tooltipMaskedView.moveToFirstShow()

        }, 500)
    }

    /**
     * Sets the speed panel flag, then after 600 ms clears the view and calls moveToFirstShow
     * without adding any tooltip.
     */
    fun showToolApplyHint() {
        if (!Prefs.getBoolean(PREF_SPEED_PANEL_TOOLTIP, true)) return
        Prefs.putBoolean(PREF_SPEED_PANEL_TOOLTIP, false)
        binding.root.postDelayed({
            binding.tooltipMaskedView.clear()
            binding.tooltipMaskedView.moveToFirstShow()
        }, 600)
    }

    /**
     * Same sequence as the speed hint, keyed by the effects panel flag.
     */
    fun showEffectsApplyHint() {
        if (!Prefs.getBoolean(PREF_EFFECT_PANEL_TOOLTIP, true)) return
        Prefs.putBoolean(PREF_EFFECT_PANEL_TOOLTIP, false)
        binding.root.postDelayed({
            binding.tooltipMaskedView.clear()
            binding.tooltipMaskedView.moveToFirstShow()
        }, 600)
    }

    /**
     * Same sequence again, keyed by the equalizer panel flag.
     */
    fun showEqualizerApplyHint() {
        if (!Prefs.getBoolean(PREF_EQUALIZER_PANEL_TOOLTIP, true)) return
        Prefs.putBoolean(PREF_EQUALIZER_PANEL_TOOLTIP, false)
        binding.root.postDelayed({
            binding.tooltipMaskedView.clear()
            binding.tooltipMaskedView.moveToFirstShow()
        }, 600)
    }

    /**
     * Unlike the tours above, this runs synchronously, so the masks use the button positions as
     * laid out at call time.
     */
    fun showNewNoiseAndVocalToolsHint() {
        if (!Prefs.getBoolean(PREF_NOISE_AND_VOCAL_TOOLTIP, true)) return
        Prefs.putBoolean(PREF_NOISE_AND_VOCAL_TOOLTIP, false)

        binding.tooltipMaskedView.clear()

        binding.tooltipMaskedView.addMaskedTooltip(
            MaskedTooltip(
                mutableListOf(
                    Mask(binding.mixerToolsPanel.removeNoiseBtn,
                        context.getString(R.string.new_tool_noise_btn_hint_message),
                        if (CommonUtils.isLandscape(context.resources)) TextSide.LEFT else TextSide.TOP,
                        MaskedShape.RECTANGLE)
                )
            )
        )

        // The vocal button step follows the noise button step and takes the same
        // orientation-dependent text side.
        binding.tooltipMaskedView.addMaskedTooltip(
            MaskedTooltip(
                mutableListOf(
                    Mask(binding.mixerToolsPanel.removeVocalBtn,
                        context.getString(R.string.new_tool_vocal_btn_hint_message),
                        if (CommonUtils.isLandscape(context.resources)) TextSide.LEFT else TextSide.TOP,
                        MaskedShape.RECTANGLE)
                )
            )
        )
        binding.tooltipMaskedView.moveToFirstShow()

    }

    /**
     * Synchronous tour around the record button. Its text sits below the button in landscape and
     * above it in portrait.
     */
    fun showSecondRecHint() {
        if (!Prefs.getBoolean(PREF_SECOND_REC_TOOLTIP, true)) return
        Prefs.putBoolean(PREF_SECOND_REC_TOOLTIP, false)

        binding.tooltipMaskedView.clear()

        binding.tooltipMaskedView.addMaskedTooltip(
            MaskedTooltip(
                mutableListOf(
                    Mask(binding.recBtn,
                        context.getString(R.string.second_record_btn_hint_message),
                        if (CommonUtils.isLandscape(context.resources)) TextSide.BOTTOM else TextSide.TOP,
                        MaskedShape.CIRCLE)
                )
            )
        )
        // The headphones step is added only while BLUETOOTH_CONNECT is not granted. When it is
        // granted, the tour has just the record step.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            binding.tooltipMaskedView.addMaskedTooltip(
                MaskedTooltip(
                    mutableListOf(
                        Mask(binding.headphonesOnOff,
                            context.getString(R.string.headphones_hint_message),
                            TextSide.BOTTOM_RIGHT,
                            MaskedShape.RECTANGLE)
                    )
                )
            )
        }
        // Starts with the record button step. The headphones step, when present, follows it.
        binding.tooltipMaskedView.moveToFirstShow()
    }

}
