// Stand-in for the remote text-to-speech and sound-effect generation service the AI tool used, which
// cannot be reached from here. Speech is synthesized by the ffmpeg program of the machine (Debian
// package "ffmpeg", through the FFmpegKit stand-in) with its flite voices, which are also the voice
// list; a voice id flite does not know gets flite's default voice. A sound effect is computed: pink
// noise of the asked length that swells and fades. Each generation writes a 16-bit 44.1 kHz stereo
// WAV (the app's working format) into filesDir/ai/speech or filesDir/ai/sfx, where the items are read.
package sources

import android.content.Context
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.ReturnCode
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stems.StemItem

class SoundSource(context: Context) {

    private val speechDir = File(context.filesDir, "ai/speech")
    private val sfxDir = File(context.filesDir, "ai/sfx")
    private val cacheDir = context.cacheDir

    /** flite's voices as ffmpeg lists them (it ends that run with an error code); none when ffmpeg has no flite. */
    suspend fun loadVoices(): List<Voice> = withContext(Dispatchers.IO) {
        val output = FFmpegKit.executeWithArguments(arrayOf("-hide_banner", "-f", "lavfi", "-i", "flite=list_voices=1")).output
        Regex("""^\[Parsed_flite_0 @ \S+] (\w+)$""", RegexOption.MULTILINE).findAll(output)
            .map { Voice(it.groupValues[1], it.groupValues[1]) }.toList()
    }

    fun speechItems(): List<StemItem> = audioItems(speechDir)

    fun sfxItems(): List<StemItem> = audioItems(sfxDir)

    suspend fun generateSpeech(text: String, voiceId: String): File {
        // The text goes through a file, so no character of it is read as filter syntax.
        val textFile = File.createTempFile("speech", ".txt", cacheDir).apply { writeText(text) }
        val voice = if (loadVoices().any { it.id == voiceId }) ":voice=$voiceId" else ""
        try {
            return ffmpeg(newFile(speechDir, "speech"), "-f", "lavfi", "-i", "flite=textfile=${textFile.path}$voice")
        } finally {
            textFile.delete()
        }
    }

    suspend fun generateSfx(durationSeconds: Int): File {
        val half = durationSeconds / 2.0
        return ffmpeg(newFile(sfxDir, "sfx"), "-f", "lavfi", "-i", "anoisesrc=color=pink:amplitude=0.5:duration=$durationSeconds",
            "-af", "afade=t=in:d=$half,afade=t=out:st=$half:d=$half")
    }
}

/**
 * The non-empty files of a folder, newest first; none when the folder does not exist.
 */
internal fun audioItems(dir: File): List<StemItem> =
    dir.listFiles()
        ?.filter { it.isFile && it.length() > 0 }
        ?.sortedByDescending { it.lastModified() }
        ?.map { StemItem.create(it.path, it.absolutePath, it.nameWithoutExtension) }
        ?: emptyList()

internal fun newFile(dir: File, prefix: String): File = File(dir.apply { mkdirs() }, "${prefix}_${System.currentTimeMillis()}.wav")

/**
 * Runs ffmpeg off the main thread with these input arguments and writes output as a 16-bit 44.1 kHz
 * stereo WAV; returns output, or throws an IOException with ffmpeg's last lines.
 */
internal suspend fun ffmpeg(output: File, vararg input: String): File {
    ffmpegRun(*input, "-ar", "44100", "-ac", "2", output.path)
    return output
}

/** Runs ffmpeg off the main thread; returns what it printed, or throws an IOException with its last lines. */
internal suspend fun ffmpegRun(vararg arguments: String): String = withContext(Dispatchers.IO) {
    val session = FFmpegKit.executeWithArguments(arrayOf("-hide_banner", "-y", *arguments))
    if (!ReturnCode.isSuccess(session.returnCode)) {
        throw IOException("ffmpeg failed: " + session.output.lines().takeLast(3).joinToString(" "))
    }
    session.output
}
