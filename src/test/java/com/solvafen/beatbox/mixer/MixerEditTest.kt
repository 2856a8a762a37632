package com.solvafen.beatbox.mixer

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The mixer's edit jobs, done as a user does them on a new song from home. */
@RunWith(RobolectricTestRunner::class)
class MixerEditTest {

    @Before
    fun install() = MixerSteps.newInstall()

    @After
    fun close() = MixerSteps.closeMixers()

    @Test
    fun splitRemoveUndoAndRedo() {
        val mixer = songWith(MixerSteps.tone("loop.wav", 440, 2.0))
        scrollTo(mixer, 1000)

        mixer.binding.mixerToolsPanel.splitSampleBtn.performClick()
        assertEquals(listOf(0 to 1000, 1000 to 2000), spans(mixer))
        mixer.binding.mixerToolsPanel.removeSampleBtn.performClick()
        assertEquals(listOf(1000 to 2000), spans(mixer))

        mixer.findViewById<View>(R.id.undo_btn).performClick()
        settle()
        assertEquals(listOf(0 to 1000, 1000 to 2000), spans(mixer))
        mixer.findViewById<View>(R.id.redo_btn).performClick()
        settle()
        assertEquals(listOf(1000 to 2000), spans(mixer))
    }

    @Test
    fun volumeAndFadeInShapeTheExportedSample() {
        val tone = MixerSteps.tone("tone.wav", 440, 2.0)
        val full = MixerSteps.peak(MixerSteps.wav(tone).first, 0.5, 1.5)
        val mixer = songWith(tone)

        tool(mixer, mixer.binding.mixerToolsPanel.volumeSampleBtn)
        drag(mixer.findViewById<android.widget.SeekBar>(R.id.volume_seek_bar), 50)
        val fadeIn = mixer.findViewById<android.widget.SeekBar>(R.id.fade_in_seek_bar)
        drag(fadeIn, fadeIn.max)
        done(mixer)
        val left = MixerSteps.wav(MixerSteps.export(mixer)).first

        assertEquals(full / 2.0, MixerSteps.peak(left, 1.2, 1.8).toDouble(), full * 0.05)
        assertTrue(MixerSteps.peak(left, 0.0, 0.1) < full / 10)
    }

    @Test
    fun aCopyDroppedOnTheNextTrackSitsThereAtTheSameTime() {
        val mixer = songWith(MixerSteps.tone("copied.wav", 440, 2.0))
        val tracks = mixer.binding.tracksLayout
        val height = AudioMixerActivity.MIXER_TRACK_HEIGHT

        mixer.binding.mixerToolsPanel.copySampleBtn.performClick()
        settle()
        // The copy floats over its track, 20 px up; the finger takes it down one track.
        val x = tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(1000L)
        val y = height / 2f - 20
        touch(tracks, x to y, x to y + 10, x to y + height / 2f, x to y + height + 20f)
        settle()

        assertFalse(tracks.hasOnTopSamples)
        assertEquals(listOf(listOf(0 to 2000), listOf(0 to 2000)), mixer.mixerViewModel.tracks.map { t -> t.samples.map { it!!.startPositionWithStartOffsetMS to it.endPositionWithOffsetMS } })
    }

    @Test
    fun muteSoloAndLockDecideWhatPlaysAndWhatCanBeSelected() {
        val low = MixerSteps.tone("low.wav", 440, 2.0)
        val high = MixerSteps.tone("high.wav", 1000, 2.0)
        val mixer = songWith(low)
        MixerSteps.addFromDevice(mixer, high)
        val tracks = mixer.binding.tracksLayout
        val height = AudioMixerActivity.MIXER_TRACK_HEIGHT
        val button = mixer.resources.getDimensionPixelSize(R.dimen.edtior_track_action_button_size)
        val mute = button / 2f to height / 4f
        val solo = button / 2f to height * 3 / 4f
        val lockSecond = button * 2f to height * 5 / 4f

        tap(tracks, mute.first, mute.second)
        assertEquals(1000, MixerSteps.hz(MixerSteps.wav(MixerSteps.export(mixer)).first, 0.1, 1.9))
        tap(tracks, mute.first, mute.second)
        tap(tracks, solo.first, solo.second)
        assertEquals(440, MixerSteps.hz(MixerSteps.wav(MixerSteps.export(mixer)).first, 0.1, 1.9))

        tap(tracks, lockSecond.first, lockSecond.second)
        settle()
        assertTrue(mixer.mixerViewModel.tracks[1].isLocked)
        tap(tracks, tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(1000L), height * 1.5f)
        assertTrue(mixer.mixerViewModel.selectedSamplesList.isEmpty())
    }

    @Test
    fun speedPitchAndReverseRenderTheSample() {
        val mixer = songWith(MixerSteps.tone("sung.wav", 440, 1.0, silence = 1.0))
        val sample = MixerSteps.samples(mixer).single()

        tool(mixer, mixer.binding.mixerToolsPanel.speedSampleBtn)
        drag(mixer.findViewById<BiDirectionalSeekBar>(R.id.tempo_seek_bar), 20)
        drag(mixer.findViewById<BiDirectionalSeekBar>(R.id.pitch_seek_bar), 12)
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.apply_btn).performClick() }
        assertEquals(1000.0, sample.endPositionWithOffsetMS.toDouble(), 50.0)
        val fast = MixerSteps.wav(MixerSteps.export(mixer)).first
        assertEquals(listOf(880, 0), listOf(MixerSteps.hz(fast, 0.05, 0.45), MixerSteps.hz(fast, 0.55, 0.95)))

        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.reverse_sample_container).performClick() }
        val reversed = MixerSteps.wav(MixerSteps.export(mixer)).first
        assertEquals(listOf(0, 880), listOf(MixerSteps.hz(reversed, 0.05, 0.45), MixerSteps.hz(reversed, 0.55, 0.95)))
    }

    @Test
    fun theEqualizerAndAnEchoRenderTheSample() {
        val tone = MixerSteps.tone("bright.wav", 1000, 1.0, silence = 1.0)
        val plain = MixerSteps.peak(MixerSteps.wav(tone).first, 0.2, 0.8)
        val mixer = songWith(tone)
        val sample = MixerSteps.samples(mixer).single()

        tool(mixer, mixer.binding.mixerToolsPanel.equalizerSampleBtn)
        pick(mixer.findViewById(R.id.band_templates_recycler_vew), mixer.getString(R.string.pop))
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.apply_btn).performClick() }
        done(mixer)
        assertTrue(MixerSteps.peak(MixerSteps.wav(sample.getPlayingFile()!!).first, 0.2, 0.8) > plain * 1.4)

        tool(mixer, mixer.binding.mixerToolsPanel.effectsSampleBtn)
        pick(mixer.findViewById(R.id.effects_recycler_view), mixer.getString(R.string.echo_section_title))
        mixer.findViewById<View>(R.id.add_more_btn).performClick()
        settle()
        mixer.findViewById<TextView>(R.id.echo_delay_value).text = "500"
        drag(mixer.findViewById<BiDirectionalSeekBar>(R.id.decay_factor_seek_bar), 50)
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.mixer_effect_tool_details_bottom_sheet).findViewById<View>(R.id.apply_btn).performClick() }
        assertEquals(1000, MixerSteps.hz(MixerSteps.wav(sample.getPlayingFile()!!).first, 1.1, 1.4))

        // Both are premium effects: a free user's export offers the upgrade instead.
        mixer.findViewById<View>(R.id.export_btn).performClick()
        settle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.upgradeButton).isShown)
    }

    /** Home's "Song maker" with [file] added from the phone at the start. */
    private fun songWith(file: java.io.File): AudioMixerActivity {
        val mixer = MixerSteps.newSong()
        MixerSteps.addFromDevice(mixer, file)
        return mixer
    }

    /** The timeline scrolled so the play position is [ms]. */
    private fun scrollTo(mixer: AudioMixerActivity, ms: Long) {
        mixer.binding.drawerHorizontalScroll.scrollTo(TimeLineConstants.milliSecsToPixels(ms), 0)
        settle()
    }

    /** A tool button of the tools panel, for the selected sample. */
    private fun tool(mixer: AudioMixerActivity, button: View) {
        button.performClick()
        settle()
    }

    /** The tool sheet's done button. */
    private fun done(mixer: AudioMixerActivity) {
        mixer.findViewById<View>(R.id.mixer_tool_bottom_sheet).findViewById<View>(R.id.done_panel_btn).performClick()
        settle()
    }

    /** The item of [list] that reads [text], scrolled to and tapped. */
    private fun pick(list: RecyclerView, text: String) {
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            settle()
            val label = MixerSteps.find(list) { it is TextView && it.text.toString() == text }.firstOrNull() ?: continue
            list.findContainingItemView(label)!!.performClick()
            settle()
            return
        }
        throw AssertionError("no $text in the list")
    }

    /** Each sample's span on the timeline, in ms. */
    private fun spans(mixer: AudioMixerActivity) =
        MixerSteps.samples(mixer).map { it.startPositionWithStartOffsetMS to it.endPositionWithOffsetMS }.sortedBy { it.first }
}
