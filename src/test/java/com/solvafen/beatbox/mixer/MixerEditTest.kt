/*
 * Drives the mixer's edit tools the way a user would under Robolectric, then checks either the
 * samples' spans on the timeline or the audio of an exported or rendered file. Each test opens a
 * new song holding generated tones and acts on views found by id, through clicks, seek-bar drags
 * and raw touch sequences. It calls settle() between steps before asserting. Audio checks read the
 * left channel of a WAV through MixerSteps and compare peaks or measured frequencies over windows
 * kept clear of sample edges. The private helpers at the end wrap the recurring steps, and
 * withSecondFinger builds multi-pointer MotionEvents by hand.
 */
package com.solvafen.beatbox.mixer

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.project.EditorProject
import com.solvafen.beatbox.pagesredesign.tools.voicefx.AudioVoiceFXActivity
import com.solvafen.beatbox.utils.helpers.ProjectCreator
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The mixer's edit jobs, done as a user does them on a new song from home. */
@RunWith(RobolectricTestRunner::class)
class MixerEditTest {

    /**
     * Runs before each test, and close runs after it, so every test begins from
     * MixerSteps.newInstall and ends with the mixers closed.
     */
    @Before
    fun install() = MixerSteps.newInstall()

    @After
    fun close() = MixerSteps.closeMixers()

    @Test
    fun splitRemoveUndoAndRedo() {
        // A 2 s tone at 440 Hz. With the play position at 1000 ms, the split below cuts it into
        // 0–1000 and 1000–2000.
        val mixer = songWith(MixerSteps.tone("loop.wav", 440, 2.0))
        scrollTo(mixer, 1000)

        mixer.binding.mixerToolsPanel.splitSampleBtn.performClick()
        assertEquals(listOf(0 to 1000, 1000 to 2000), spans(mixer))
        // Remove drops the first piece, leaving only 1000–2000. Undo then restores both pieces and
        // redo removes it again, each checked after settle.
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
        // full is the untouched tone's peak between 0.5 s and 1.5 s, the level that the volume and
        // the fade are measured against.
        val tone = MixerSteps.tone("tone.wav", 440, 2.0)
        val full = MixerSteps.peak(MixerSteps.wav(tone).first, 0.5, 1.5)
        val mixer = songWith(tone)

        tool(mixer, mixer.binding.mixerToolsPanel.volumeSampleBtn)
        // Volume at 50 is expected to halve the level. The check below allows 5% of full around
        // full / 2, measured late in the sample from 1.2 s to 1.8 s.
        drag(mixer.findViewById<android.widget.SeekBar>(R.id.volume_seek_bar), 50)
        val fadeIn = mixer.findViewById<android.widget.SeekBar>(R.id.fade_in_seek_bar)
        // Fade-in at its maximum must keep the first 0.1 s under a tenth of full.
        drag(fadeIn, fadeIn.max)
        done(mixer)
        // Both settings are checked in the exported mix's left channel, not only on the sample.
        val left = MixerSteps.wav(MixerSteps.export(mixer)).first

        assertEquals(full / 2.0, MixerSteps.peak(left, 1.2, 1.8).toDouble(), full * 0.05)
        assertTrue(MixerSteps.peak(left, 0.0, 0.1) < full / 10)
    }

    @Test
    fun aCopyDroppedOnTheNextTrackSitsThereAtTheSameTime() {
        val mixer = songWith(MixerSteps.tone("copied.wav", 440, 2.0))
        val tracks = mixer.binding.tracksLayout
        // One track's height in px. The y values below are measured from the top of the first
        // track.
        val height = AudioMixerActivity.MIXER_TRACK_HEIGHT

        mixer.binding.mixerToolsPanel.copySampleBtn.performClick()
        settle()
        // The copy floats over its track, 20 px up; the finger takes it down one track.
        val x = tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(1000L)
        val y = height / 2f - 20
        // The four points start 20 px above the first track's middle and end 20 px below the
        // second track's middle, one track height lower. x stays fixed at 1000 ms, so the copy
        // keeps its time.
        touch(tracks, x to y, x to y + 10, x to y + height / 2f, x to y + height + 20f)
        settle()

        // hasOnTopSamples false means the floating copy was dropped. Each track then holds one
        // sample spanning 0–2000.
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
        // One track-action button's size in px. Mute is tapped in the first column a quarter down
        // the first track, and solo three quarters down it. Lock is tapped at x = 2 × button, a
        // quarter down the second track (1.25 × height).
        val button = mixer.resources.getDimensionPixelSize(R.dimen.edtior_track_action_button_size)
        val mute = button / 2f to height / 4f
        val solo = button / 2f to height * 3 / 4f
        val lockSecond = button * 2f to height * 5 / 4f

        // Muting the first track leaves only the 1000 Hz tone in the export, measured from 0.1 s
        // to 1.9 s.
        tap(tracks, mute.first, mute.second)
        assertEquals(1000, MixerSteps.hz(MixerSteps.wav(MixerSteps.export(mixer)).first, 0.1, 1.9))
        tap(tracks, mute.first, mute.second)
        // The second tap unmutes. Soloing the first track then leaves only 440 Hz, and solo stays
        // on through the lock steps.
        tap(tracks, solo.first, solo.second)
        assertEquals(440, MixerSteps.hz(MixerSteps.wav(MixerSteps.export(mixer)).first, 0.1, 1.9))

        tap(tracks, lockSecond.first, lockSecond.second)
        settle()
        assertTrue(mixer.mixerViewModel.tracks[1].isLocked)
        // A tap at 1000 ms in the middle of the second track (1.5 × height) lands on its locked
        // sample and must select nothing.
        tap(tracks, tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(1000L), height * 1.5f)
        assertTrue(mixer.mixerViewModel.selectedSamplesList.isEmpty())
    }

    @Test
    fun speedPitchAndReverseRenderTheSample() {
        // One second of 440 Hz followed by one second of silence, 2 s in all, so the order of
        // sound and silence shows after reverse.
        val mixer = songWith(MixerSteps.tone("sung.wav", 440, 1.0, silence = 1.0))
        val sample = MixerSteps.samples(mixer).single()

        tool(mixer, mixer.binding.mixerToolsPanel.speedSampleBtn)
        // With tempo at 20 and pitch at 12, the sample is expected to last about 1000 ms (within
        // 50), half of its 2 s. Its tone is expected to read 880 Hz, one octave above 440.
        drag(mixer.findViewById<BiDirectionalSeekBar>(R.id.tempo_seek_bar), 20)
        drag(mixer.findViewById<BiDirectionalSeekBar>(R.id.pitch_seek_bar), 12)
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.apply_btn).performClick() }
        assertEquals(1000.0, sample.endPositionWithOffsetMS.toDouble(), 50.0)
        val fast = MixerSteps.wav(MixerSteps.export(mixer)).first
        assertEquals(listOf(880, 0), listOf(MixerSteps.hz(fast, 0.05, 0.45), MixerSteps.hz(fast, 0.55, 0.95)))

        // Reverse puts the silence first: 0 Hz in the first half-second window, then 880 Hz in the
        // second.
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.reverse_sample_container).performClick() }
        val reversed = MixerSteps.wav(MixerSteps.export(mixer)).first
        assertEquals(listOf(0, 880), listOf(MixerSteps.hz(reversed, 0.05, 0.45), MixerSteps.hz(reversed, 0.55, 0.95)))
    }

    @Test
    fun theTempoBarsSlowestEndStillRenders() {
        val mixer = songWith(MixerSteps.tone("slow.wav", 440, 0.6))
        val sample = MixerSteps.samples(mixer).single()

        tool(mixer, mixer.binding.mixerToolsPanel.speedSampleBtn)
        val tempo = mixer.findViewById<BiDirectionalSeekBar>(R.id.tempo_seek_bar)
        // The inner SeekBar (child 0) is dragged to 0, its slowest end. The two-way bar then
        // reports progress 3, and the 0.6 s tone must render at about 2000 ms, within 100.
        drag(tempo.getChildAt(0) as android.widget.SeekBar, 0)
        assertEquals(3, tempo.progress)
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.apply_btn).performClick() }
        assertEquals(2000.0, sample.endPositionWithOffsetMS.toDouble(), 100.0)
    }

    @Test
    fun theEqualizerAndAnEchoRenderTheSample() {
        val tone = MixerSteps.tone("bright.wav", 1000, 1.0, silence = 1.0)
        // plain is the tone's peak from 0.2 s to 0.8 s, inside the 1 s of sound. The pop equalizer
        // must raise it above 1.4 × plain.
        val plain = MixerSteps.peak(MixerSteps.wav(tone).first, 0.2, 0.8)
        val mixer = songWith(tone)
        val sample = MixerSteps.samples(mixer).single()

        tool(mixer, mixer.binding.mixerToolsPanel.equalizerSampleBtn)
        // pick scrolls through the band templates until a row reads the pop string, then taps that
        // row.
        pick(mixer.findViewById(R.id.band_templates_recycler_vew), mixer.getString(R.string.pop))
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.apply_btn).performClick() }
        done(mixer)
        assertTrue(MixerSteps.peak(MixerSteps.wav(sample.getPlayingFile()!!).first, 0.2, 0.8) > plain * 1.4)

        tool(mixer, mixer.binding.mixerToolsPanel.effectsSampleBtn)
        pick(mixer.findViewById(R.id.effects_recycler_view), mixer.getString(R.string.echo_section_title))
        mixer.findViewById<View>(R.id.add_more_btn).performClick()
        settle()
        // The echo delay is set to 500 ms by writing the field's text, with the decay bar at 50.
        // The tone ends at 1 s, so 1000 Hz between 1.1 s and 1.4 s can only come from the echo.
        mixer.findViewById<TextView>(R.id.echo_delay_value).text = "500"
        drag(mixer.findViewById<BiDirectionalSeekBar>(R.id.decay_factor_seek_bar), 50)
        // This apply button is looked up inside the effect details sheet, as the noise step scopes
        // its apply button to the tool sheet.
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.mixer_effect_tool_details_bottom_sheet).findViewById<View>(R.id.apply_btn).performClick() }
        assertEquals(1000, MixerSteps.hz(MixerSteps.wav(sample.getPlayingFile()!!).first, 1.1, 1.4))

        // Both are premium effects: a free user's export offers the upgrade instead.
        mixer.findViewById<View>(R.id.export_btn).performClick()
        settle()
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.upgradeButton).isShown)
    }

    @Test
    fun cutTrimAndRepeatReshapeTheSampleOnTheTimeline() {
        val mixer = songWith(MixerSteps.tone("shaped.wav", 440, 2.0))
        val tracks = mixer.binding.tracksLayout

        // Cut from start at 500 moves the start to 500 ms, so the span is 500–2000 before the edge
        // drag.
        tool(mixer, mixer.binding.mixerToolsPanel.cutSampleBtn)
        drag(mixer.findViewById<android.widget.SeekBar>(R.id.cut_from_start_seek_bar), 500)
        done(mixer)
        // The selected sample's right edge, dragged 80 px (500 ms) to the left.
        val edge = tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(2000L) - 2
        // The first track's middle, where the sample sits.
        val y = AudioMixerActivity.MIXER_TRACK_HEIGHT / 2f
        touch(tracks, edge to y, edge - 10 to y, edge - 40 to y, edge - 80 to y)
        settle()
        // Cut and trim together leave a 1000 ms sample at 500–1500.
        assertEquals(listOf(500 to 1500), spans(mixer))

        tool(mixer, mixer.binding.mixerToolsPanel.repeatLoopSampleBtn)
        // One tap on plus adds one repeat: the 1000 ms sample plays twice, 500–2500.
        tap(mixer.findViewById(R.id.plus_repeat_count))
        done(mixer)
        assertEquals(listOf(500 to 2500), spans(mixer))
        val left = MixerSteps.wav(MixerSteps.export(mixer)).first
        // The export is silent before 0.5 s and holds 440 Hz across both copies. Each window stays
        // 50 ms clear of the 0.5 s and 1.5 s boundaries.
        assertEquals(listOf(0, 440, 440), listOf(0.05 to 0.45, 0.55 to 1.45, 1.55 to 2.45).map { (from, to) -> MixerSteps.hz(left, from, to) })
    }

    @Test
    fun noiseRemovalAndVocalRemovalRenderTheSample() {
        // A 2 s hum at 60 Hz, below the band that level 1 keeps.
        val hum = MixerSteps.tone("hum.wav", 60, 2.0)
        val mixer = songWith(hum)
        val sample = MixerSteps.samples(mixer).single()

        tool(mixer, mixer.binding.mixerToolsPanel.removeNoiseBtn)
        mixer.findViewById<View>(R.id.noise_remove_level_1).performClick()
        // The result is read from the sample's playing file, not from an export.
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.mixer_tool_bottom_sheet).findViewById<View>(R.id.apply_btn).performClick() }
        // Level 1 keeps 200 to 3000 Hz: the 60 Hz hum is all but gone.
        val filtered = MixerSteps.peak(MixerSteps.wav(sample.getPlayingFile()!!).first, 0.5, 1.5)
        assertTrue(filtered < MixerSteps.peak(MixerSteps.wav(hum).first, 0.5, 1.5) / 4)
        // Done closes the noise sheet before the vocal tool opens on the same sample.
        done(mixer)

        tool(mixer, mixer.binding.mixerToolsPanel.removeVocalBtn)
        MixerSteps.rendered(mixer, sample) { mixer.findViewById<View>(R.id.remove_vocal_switcher).performClick() }
        // The switch sets the sample's removeVocal flag. The new render's peak must then fall
        // under a tenth of the noise-filtered peak.
        assertTrue(sample.removeVocal)
        // What sounds alike on both sides, as a voice sung in the middle does, is taken out.
        assertTrue(MixerSteps.peak(MixerSteps.wav(sample.getPlayingFile()!!).first, 0.5, 1.5) < filtered / 10)
    }

    @Test
    fun mergedSamplesBecomeOneSampleHoldingBoth() {
        val low = MixerSteps.tone("low.wav", 440, 1.0)
        val high = MixerSteps.tone("high.wav", 1000, 1.0)
        // low sits at 0–1000 ms. With the play position at 1500 ms, high is added at 1500–2500,
        // leaving a 500 ms gap.
        val mixer = songWith(low)
        scrollTo(mixer, 1500)
        MixerSteps.addFromDevice(mixer, high)
        val tracks = mixer.binding.tracksLayout
        val height = AudioMixerActivity.MIXER_TRACK_HEIGHT

        // Group selection is turned on, and low is tapped at 500 ms on the first track before
        // merge.
        mixer.binding.groupSelectionContainer.performClick()
        tap(tracks, tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(500L), height / 2f)
        mixer.binding.mixerToolsPanel.mergeSamplesBtn.performClick()
        // The wait ends once the merged sample floats over the tracks and MixerSteps.busy reports
        // false.
        AppLauncher.waitFor("the merged sample") { tracks.hasOnTopSamples && !MixerSteps.busy(mixer) }
        // The merged sample floats over the first track, 20 px up; the finger drops it there.
        val x = tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(1000L)
        touch(tracks, x to height / 2f - 20, x to height / 2f - 10, x to height / 2f, x to height / 2f + 20)
        settle()

        val merged = MixerSteps.samples(mixer).single()
        assertEquals(0, merged.startPositionWithStartOffsetMS)
        // The merged sample spans 0 to about 2500 ms (within 10). Its own file keeps the gap: 440
        // Hz, then silence from 1.1 s to 1.4 s, then 1000 Hz.
        assertEquals(2500.0, merged.endPositionWithOffsetMS.toDouble(), 10.0)
        val left = MixerSteps.wav(merged.getPlayingFile()!!).first
        assertEquals(listOf(440, 0, 1000), listOf(0.1 to 0.9, 1.1 to 1.4, 1.6 to 2.4).map { (from, to) -> MixerSteps.hz(left, from, to) })
    }

    @Test
    fun pinchingZoomsTheTimelineAndScrollingWhilePlayingMovesThePlayback() {
        val mixer = songWith(MixerSteps.tone("long.wav", 440, 4.0))
        val tracks = mixer.binding.tracksLayout
        // oneSecond is 1000 ms in px at the starting zoom. After the pinch, the same time must
        // take more pixels.
        val oneSecond = TimeLineConstants.milliSecsToPixels(1000L)

        pinch(tracks, 200f, 300f, AudioMixerActivity.MIXER_TRACK_HEIGHT / 2f, 100f)
        settle()
        assertTrue(TimeLineConstants.milliSecsToPixels(1000L) > oneSecond)

        MixerSteps.play(mixer)
        val scroll = mixer.binding.drawerHorizontalScroll
        // While playing, the finger moves from x 300 to 200 on the scroll view. position is the ms
        // at the resulting scrollX, read before settle.
        touch(scroll, 300f to 100f, 290f to 100f, 250f to 100f, 200f to 100f)
        val position = TimeLineConstants.pixelsToMilliSecs(scroll.scrollX)
        assertTrue(position > 0)
        settle()
        // Once the drag ends, playback goes on from where it left the timeline.
        AppLauncher.waitFor("playback") { mixer.mixerViewModel.isPlaying }
        // The player's offset must equal that position exactly, in ms.
        assertEquals(position, mixer.mixerViewModel.player!!.playbackOffsetMillis)
        MixerSteps.stop(mixer)
    }

    @Test
    fun aSampleDraggedWhenASecondFingerTouchesIsDroppedOnceTheFingersLift() {
        val mixer = songWith(MixerSteps.tone("held.wav", 440, 2.0))
        val tracks = mixer.binding.tracksLayout
        // The selected sample's middle, dragged 80 px (500 ms) to the right; a second finger touches, then both lift where they are.
        val x = tracks.tracksContentDrawingOffset + TimeLineConstants.milliSecsToPixels(1000L)
        val y = AudioMixerActivity.MIXER_TRACK_HEIGHT / 2f
        withSecondFinger(tracks, listOf(x to y, x + 10 to y, x + 40 to y, x + 80 to y), x + 200 to y)
        settle()

        // The drop must happen even though a second pointer interrupted the drag.
        assertFalse(tracks.hasOnTopSamples)
        assertEquals(listOf(500 to 2500), spans(mixer))
    }

    @Test
    fun aVoiceChosenOnTheVoiceFxScreenRendersTheSampleAt44100Hz() {
        // A 2 s tone at 300 Hz. The Chipmunk voice is expected to read 450 Hz, 1.5 × the input.
        val tone = MixerSteps.tone("voice.wav", 300, 2.0)
        // The screen nothing reaches yet, started on a project made from the file as the tools grid makes one.
        var project: EditorProject? = null
        // A bare Activity set up by Robolectric serves as the context that ProjectCreator takes.
        // Its last callback stores the project, which the wait then polls.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ProjectCreator.createTempMixerProjectFromAudio(host, tone, null, {}) { project = it }
        AppLauncher.waitFor("the project") { project != null }
        // The project goes in as a Parcelable extra under "project". The next wait lasts until the
        // screen's view model holds a sample.
        val voiceFx = AppLauncher.start(Intent(AppLauncher.context, AudioVoiceFXActivity::class.java).putExtra("project", project as Parcelable)) as AudioVoiceFXActivity
        AppLauncher.waitFor("the track") { voiceFx.toolViewModel.sample != null }
        val sample = voiceFx.toolViewModel.sample!!

        AppLauncher.views(voiceFx.findViewById(R.id.voices_list)) { it is TextView && it.text == "Chipmunk" }.single().performClick()
        // Done means the edited source file exists with data and forceHideProgressLiveData has
        // been given a value.
        AppLauncher.waitFor("the voice") { sample.getEditedSourceFile()?.let { it.length() > 0 } == true && voiceFx.toolViewModel.forceHideProgressLiveData.value != null }

        val rendered = sample.getPlayingFile()!!
        // Bytes 24 to 27 of a standard WAV header hold the sample rate as a little-endian int.
        assertEquals(44100, java.nio.ByteBuffer.wrap(rendered.readBytes(), 24, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).int)
        assertEquals(450, MixerSteps.hz(MixerSteps.wav(rendered).first, 0.1, 0.6))
    }

    /** Home's "Song maker" with [file] added from the phone at the start. */
    private fun songWith(file: java.io.File): AudioMixerActivity {
        // A new song from home, then the file added from the device; the returned mixer holds that
        // one sample.
        val mixer = MixerSteps.newSong()
        MixerSteps.addFromDevice(mixer, file)
        return mixer
    }

    /** The timeline scrolled so the play position is [ms]. */
    private fun scrollTo(mixer: AudioMixerActivity, ms: Long) {
        // milliSecsToPixels follows the current zoom, so the same ms maps to a larger x after a
        // pinch.
        mixer.binding.drawerHorizontalScroll.scrollTo(TimeLineConstants.milliSecsToPixels(ms), 0)
        settle()
    }

    /** A tool button of the tools panel, for the selected sample. */
    private fun tool(mixer: AudioMixerActivity, button: View) {
        // Clicks the button and settles before the caller looks up the opened tool's views.
        button.performClick()
        settle()
    }

    /** The tool sheet's done button. */
    private fun done(mixer: AudioMixerActivity) {
        // done_panel_btn is looked up inside mixer_tool_bottom_sheet, so only that sheet's done
        // button is clicked.
        mixer.findViewById<View>(R.id.mixer_tool_bottom_sheet).findViewById<View>(R.id.done_panel_btn).performClick()
        settle()
    }

    /** The item of [list] that reads [text], scrolled to and tapped. */
    private fun pick(list: RecyclerView, text: String) {
        // A RecyclerView has views only for rows it has laid out, so each position is scrolled to
        // before its labels are searched. The first match is tapped through its containing row
        // view.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            settle()
            val label = AppLauncher.views(list) { it is TextView && it.text.toString() == text }.firstOrNull() ?: continue
            list.findContainingItemView(label)!!.performClick()
            settle()
            return
        }
        // Reached only when no row reads text, which fails the test naming the missing label.
        throw AssertionError("no $text in the list")
    }

    /** A finger put on [view] and moved through [points], a second finger put down at [second] and lifted, then the first lifted where it is. */
    private fun withSecondFinger(view: View, points: List<Pair<Float, Float>>, second: Pair<Float, Float>) {
        // All events share downTime t, and each event's time is 20 ms after the previous one,
        // counted by i.
        val t = android.os.SystemClock.uptimeMillis()
        // Two pointer properties, with ids 0 and 1. send passes the first at.size of them, so
        // one-point events carry pointer 0 and two-point events carry both.
        val props = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        var i = 0
        fun send(action: Int, vararg at: Pair<Float, Float>) {
            val coords = at.map { (px, py) -> MotionEvent.PointerCoords().apply { x = px; y = py } }.toTypedArray()
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i++, action, at.size, props.copyOf(at.size).requireNoNulls(), coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        // Pointer index 1 shifted into the action's index bits, so POINTER_DOWN and POINTER_UP
        // refer to the second finger.
        val pointer = 1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT
        // Order: down at the first point, moves through the rest, second finger down, second
        // finger up, then the first finger up at the last point.
        send(MotionEvent.ACTION_DOWN, points[0])
        points.drop(1).forEach { send(MotionEvent.ACTION_MOVE, it) }
        send(MotionEvent.ACTION_POINTER_DOWN or pointer, points.last(), second)
        send(MotionEvent.ACTION_POINTER_UP or pointer, points.last(), second)
        send(MotionEvent.ACTION_UP, points.last())
    }

    /** Each sample's span on the timeline, in ms. */
    private fun spans(mixer: AudioMixerActivity) =
        MixerSteps.samples(mixer).map { it.startPositionWithStartOffsetMS to it.endPositionWithOffsetMS }.sortedBy { it.first }
}
