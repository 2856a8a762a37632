/*
 * Builds songs from generated tones in the mixer, exports them, and checks the exported WAV's
 * frame count and its tone in each time window. A second test checks that export is refused, with
 * a toast, for an empty song and for one whose only track is muted. A new install comes before
 * each test, and the mixers are closed after it.
 */
package com.solvafen.beatbox.mixer

import android.view.View
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.audiomixer.AudioMixerActivity
import com.solvafen.beatbox.pagesredesign.export.ExportActivity
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** A new song from home: two files placed on the timeline, played, exported. */
@RunWith(RobolectricTestRunner::class)
class MixerExportTest {

    @Before
    fun install() = MixerSteps.newInstall()

    @After
    fun close() = MixerSteps.closeMixers()

    @Test
    fun aSongOfTwoFilesExportsAfterPlayingAsLongAsItsSamplesWithEachToneWhereItWasPlaced() {
        // low fills 0–2000 ms. After scrolling to 3000 ms, high is added at 3000–5000, leaving 2–3
        // s silent.
        val low = MixerSteps.tone("low.wav", 440, 2.0)
        val high = MixerSteps.tone("high.wav", 1000, 2.0)
        val mixer = MixerSteps.newSong()
        MixerSteps.addFromDevice(mixer, low)
        mixer.binding.drawerHorizontalScroll.scrollTo(TimeLineConstants.milliSecsToPixels(3000L), 0)
        MixerSteps.addFromDevice(mixer, high)

        MixerSteps.play(mixer)
        MixerSteps.stop(mixer)
        // Unpacks the left channel's values and the frame count.
        val (left, frames) = MixerSteps.wav(MixerSteps.export(mixer))

        // 5 s at 44100 frames per second is 220500 frames, and the left channel must hold one
        // value per frame.
        assertEquals(5 * 44100, frames)
        assertEquals(frames, left.size)
        // Each window stays 0.1 s clear of the boundaries: 440 Hz, then silence read as 0, then
        // 1000 Hz.
        assertEquals(listOf(440, 0, 1000), listOf(0.1 to 1.9, 2.1 to 2.9, 3.1 to 4.9).map { (from, to) -> MixerSteps.hz(left, from, to) })
    }

    @Test
    fun anEmptySongOrOneWithEveryTrackMutedExportsNothing() {
        val tone = MixerSteps.tone("quiet.wav", 440, 1.0)
        val mixer = MixerSteps.newSong()

        mixer.findViewById<View>(R.id.export_btn).performClick()
        settle()
        // With no sample, export only shows the empty-list toast.
        assertEquals(mixer.getString(R.string.nothing_to_play_list_is_empty), ShadowToast.getTextOfLatestToast())

        MixerSteps.addFromDevice(mixer, tone)
        val button = mixer.resources.getDimensionPixelSize(R.dimen.edtior_track_action_button_size)
        // A tap on the first track's mute button, half a button in and a quarter down. With its
        // one track muted, export is refused again.
        tap(mixer.binding.tracksLayout, button / 2f, AudioMixerActivity.MIXER_TRACK_HEIGHT / 4f)
        mixer.findViewById<View>(R.id.export_btn).performClick()
        settle()
        assertEquals(mixer.getString(R.string.nothing_to_play_all_tracks_are_muted), ShadowToast.getTextOfLatestToast())
        // generateSequence drains every started activity until it gets null, and none of them may
        // be ExportActivity.
        assertNull(generateSequence { shadowOf(mixer).nextStartedActivity }.firstOrNull { it.component?.className == ExportActivity::class.java.name })
    }
}
