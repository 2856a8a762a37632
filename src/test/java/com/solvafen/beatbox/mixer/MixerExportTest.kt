package com.solvafen.beatbox.mixer

import com.solvafen.beatbox.utils.constant.TimeLineConstants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new song from home: two files placed on the timeline, played, exported. */
@RunWith(RobolectricTestRunner::class)
class MixerExportTest {

    @Before
    fun install() = MixerSteps.newInstall()

    @After
    fun close() = MixerSteps.closeMixers()

    @Test
    fun aSongOfTwoFilesExportsAfterPlayingAsLongAsItsSamplesWithEachToneWhereItWasPlaced() {
        val low = MixerSteps.tone("low.wav", 440, 2.0)
        val high = MixerSteps.tone("high.wav", 1000, 2.0)
        val mixer = MixerSteps.newSong()
        MixerSteps.addFromDevice(mixer, low)
        mixer.binding.drawerHorizontalScroll.scrollTo(TimeLineConstants.milliSecsToPixels(3000L), 0)
        MixerSteps.addFromDevice(mixer, high)

        MixerSteps.play(mixer)
        MixerSteps.stop(mixer)
        val (left, frames) = MixerSteps.wav(MixerSteps.export(mixer))

        assertEquals(5 * 44100, frames)
        assertEquals(frames, left.size)
        assertEquals(listOf(440, 0, 1000), listOf(0.1 to 1.9, 2.1 to 2.9, 3.1 to 4.9).map { (from, to) -> MixerSteps.hz(left, from, to) })
    }
}
