// Stand-in for the remote stem separation service the separator screen used, which cannot be reached
// from here and which no package replaces. The stems are computed from the track by the ffmpeg program
// of the machine (Debian package "ffmpeg", through the FFmpegKit stand-in): for 2 stems the centre of
// the stereo image as vocals and its sides as accompaniment; for 4 and 5 stems plain bands (bass below
// 250 Hz, drums above 4 kHz, vocals the centre between, piano and other the sides between). It writes
// one WAV per stem ("vocals.wav", ...) into outputDir, where the screen reads them.
package com.solvafen.beatbox.pagesredesign.tools.audioseparator

import java.io.File
import java.io.IOException
import sources.ffmpegRun

object StemSeparator {

    private const val CENTRE = "pan=stereo|c0=0.5*c0+0.5*c1|c1=0.5*c0+0.5*c1"
    private const val SIDES = "pan=stereo|c0=0.5*c0-0.5*c1|c1=0.5*c1-0.5*c0"
    private const val MIDDLE = "highpass=f=250,lowpass=f=4000"
    private val FILTERS = mapOf(
        2 to mapOf("vocals" to CENTRE, "accompaniment" to SIDES),
        4 to mapOf("vocals" to "$CENTRE,$MIDDLE", "drums" to "highpass=f=4000", "bass" to "lowpass=f=250", "other" to "$SIDES,$MIDDLE"),
        5 to mapOf("vocals" to "$CENTRE,$MIDDLE", "drums" to "highpass=f=4000", "bass" to "lowpass=f=250",
            "piano" to "$SIDES,highpass=f=250,lowpass=f=1000", "other" to "$SIDES,highpass=f=1000,lowpass=f=4000"),
    )

    suspend fun separate(source: File?, stems: Int, outputDir: File) {
        val filters = FILTERS[stems] ?: throw IOException("No $stems-stem separation")
        val input = source?.path ?: throw IOException("No audio to separate")
        outputDir.mkdirs()
        val graph = "[0:a]aformat=channel_layouts=stereo,asplit=${filters.size}" + filters.keys.indices.joinToString("") { "[s$it]" } +
            filters.values.withIndex().joinToString("") { (i, filter) -> ";[s$i]$filter[o$i]" }
        val outputs = filters.keys.withIndex().flatMap { (i, name) -> listOf("-map", "[o$i]", File(outputDir, "$name.wav").path) }
        ffmpegRun("-i", input, "-filter_complex", graph, *outputs.toTypedArray())
    }
}
