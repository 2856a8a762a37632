package com.solvafen.beatbox.tools

import android.widget.TextView
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar
import com.solvafen.beatbox.AppLauncher
import com.solvafen.beatbox.AppLauncher.waitForTools
import com.solvafen.beatbox.AudioFiles.frequency
import com.solvafen.beatbox.AudioFiles.pcm
import com.solvafen.beatbox.AudioFiles.rms
import com.solvafen.beatbox.AudioFiles.seconds
import com.solvafen.beatbox.R
import com.solvafen.beatbox.tools.ToolSteps.deviceAudio
import com.solvafen.beatbox.tools.ToolSteps.export
import com.solvafen.beatbox.tools.ToolSteps.hold
import com.solvafen.beatbox.tools.ToolSteps.openTool
import com.solvafen.beatbox.tools.ToolSteps.slide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration

/** Cut, Tempo and Volume, each opened from home's tools grid with a file of the device, then exported. */
@RunWith(RobolectricTestRunner::class)
class ToolsTest {

    @Before
    fun device() = ToolSteps.newUser()

    @Test
    fun cutFromHomeSavesTheTrimmedFile() {
        val cutter = openTool(AppLauncher.launchHome(), "Cut", deviceAudio("Music/tone.wav", 4))

        hold(cutter.window.decorView, "+ 5 from start", Duration.ofMillis(2400))
        hold(cutter.window.decorView, "+ 5 from end", Duration.ofMillis(1200))
        val trimmedMs = cutter.findViewById<TextView>(R.id.cut_from_start_value).text.toString().substringAfter("- ").removeSuffix("ms").toInt()
        val endTrimmedMs = cutter.findViewById<TextView>(R.id.cut_from_end_count_text).text.toString().substringAfter("- ").removeSuffix("ms").toInt()
        val saved = export(cutter, "cut tone")

        assertTrue("trimmed $trimmedMs ms from the start, $endTrimmedMs ms from the end", trimmedMs >= 100 && endTrimmedMs >= 50)
        assertEquals((4000 - trimmedMs - endTrimmedMs) / 1000.0, seconds(saved), 0.06)
    }

    @Test
    fun tempoFromHomeSavesTheFasterHigherFile() {
        val speed = openTool(AppLauncher.launchHome(), "Tempo", deviceAudio("Music/tone.wav", 4))

        slide(speed.findViewById(R.id.pitch_seek_bar), 5)
        waitForTools()
        slide(speed.findViewById(R.id.tempo_seek_bar), 15)
        waitForTools()
        val saved = export(speed, "fast tone")

        assertEquals(4 / 1.5, seconds(saved), 0.06)
        assertEquals(440 * Math.pow(2.0, 5 / 12.0), frequency(pcm(saved), 0.5, 2.0), 5.0)
    }

    @Test
    fun tempoAndPitchBarsEndWhereTheEffectsStillApply() {
        val speed = openTool(AppLauncher.launchHome(), "Tempo", deviceAudio("Music/tone.wav", 2))
        val tempoBar = speed.findViewById<BiDirectionalSeekBar>(R.id.tempo_seek_bar)
        val pitchBar = speed.findViewById<BiDirectionalSeekBar>(R.id.pitch_seek_bar)

        slide(pitchBar, 1000)
        waitForTools()
        slide(tempoBar, -1000)
        waitForTools()
        val saved = export(speed, "slow tone")

        assertEquals(listOf(3, 12), listOf(tempoBar.progress, pitchBar.progress))
        // ffmpeg's chained atempo stages leave off about 0.1 s at the end.
        assertEquals(2 / 0.3, seconds(saved), 0.15)
        assertEquals(880.0, frequency(pcm(saved), 1.0, 5.0), 5.0)
    }

    @Test
    fun volumeFromHomeSavesTheQuieterFadedInFile() {
        val tone = deviceAudio("Music/tone.wav", 4)
        val volume = openTool(AppLauncher.launchHome(), "Volume", tone)

        slide(volume.findViewById(R.id.volume_seek_bar), 50)
        slide(volume.findViewById(R.id.fade_in_seek_bar), 1000)
        val level = volume.findViewById<TextView>(R.id.volume_count_text).text.toString().toInt()
        val fadeIn = volume.findViewById<TextView>(R.id.fade_in_count_sec_text).text.toString().removeSuffix(" ms").toInt() / 1000.0
        val saved = pcm(export(volume, "quiet tone"))

        val full = rms(saved, 2.0, 3.0)
        assertTrue("volume $level, fade in $fadeIn s", level in 40..60 && fadeIn in 0.8..1.2)
        assertEquals(level / 100.0, full / rms(pcm(tone), 2.0, 3.0), 0.03)
        assertTrue(rms(saved, 0.0, 0.1) < 0.2 * full)
        assertEquals(full, rms(saved, fadeIn + 0.1, fadeIn + 0.3), 0.03 * full)
    }
}
