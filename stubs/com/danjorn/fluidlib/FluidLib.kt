// Stand-in for fluidlib (com.danjorn.fluidlib, FluidSynth over JNI; not served by any registry).
// MIDI is rendered by the fluidsynth program of the machine (Debian package "fluidsynth"; the Java
// system property "fluidlib.fluidsynth" may name another binary) with a General MIDI soundfont: the
// file the system property "fluidlib.soundfont" names, else the first of
// /usr/share/sounds/sf2/default-GM.sf2, TimGM6mb.sf2 (Debian package "timgm6mb-soundfont") and
// FluidR3_GM.sf2 that exists. setupSynth picks the soundfont, midiToWav renders one file to a
// 16-bit 44.1 kHz stereo WAV (the app's working format), closeSynth forgets the soundfont.
package com.danjorn.fluidlib

import android.content.Context
import android.util.Log
import java.io.File

private var soundFont: File? = null

private fun findSoundFont(): File? {
    System.getProperty("fluidlib.soundfont")?.let { return File(it).takeIf(File::isFile) }
    return listOf("default-GM.sf2", "TimGM6mb.sf2", "FluidR3_GM.sf2")
        .map { File("/usr/share/sounds/sf2", it) }
        .firstOrNull(File::isFile)
}

fun setupSynth(context: Context) {
    soundFont = findSoundFont()
    if (soundFont == null) Log.e("fluidlib", "No General MIDI soundfont found for ${context.packageName}")
}

fun closeSynth() {
    soundFont = null
}

/** Renders the MIDI file at srcPath to a WAV file at dstPath; false when that failed. */
fun midiToWav(srcPath: String, dstPath: String): Boolean {
    val font = soundFont ?: findSoundFont() ?: return false.also { Log.e("fluidlib", "No General MIDI soundfont") }
    val command = listOf(
        System.getProperty("fluidlib.fluidsynth") ?: "fluidsynth",
        "-ni", "-q", "-F", dstPath, "-T", "wav", "-O", "s16", "-r", "44100", "-a", "file",
        font.path, srcPath
    )
    return try {
        val process = ProcessBuilder(command).redirectErrorStream(true).start()
        process.outputStream.close()
        val output = process.inputStream.bufferedReader().readText()
        val ok = process.waitFor() == 0 && File(dstPath).length() > 44
        if (!ok) Log.e("fluidlib", "fluidsynth failed for $srcPath: $output")
        ok
    } catch (e: Exception) {
        Log.e("fluidlib", "fluidsynth failed for $srcPath", e)
        false
    }
}
