package sources

import android.content.Context
import java.io.File
import java.io.IOException
import stems.StemItem

/**
 * Stands in for the remote text-to-speech and sound-effect generation service the AI tool used,
 * which cannot be reached from here: it lists no voices and every generation fails with an
 * IOException. The items are the audio files earlier generations left in the app's folders.
 */
class SoundSource(context: Context) {

    private val speechDir = File(context.filesDir, "ai/speech")
    private val sfxDir = File(context.filesDir, "ai/sfx")

    suspend fun loadVoices(): List<Voice> = emptyList()

    fun speechItems(): List<StemItem> = audioItems(speechDir)

    fun sfxItems(): List<StemItem> = audioItems(sfxDir)

    suspend fun generateSpeech(text: String, voiceId: String): File =
        throw IOException("The text-to-speech service is not available")

    suspend fun generateSfx(durationSeconds: Int): File =
        throw IOException("The sound-effect service is not available")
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
