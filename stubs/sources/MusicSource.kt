package sources

import android.content.Context
import java.io.File
import java.io.IOException
import stems.StemItem

/**
 * Stands in for the remote music generation service the AI tool used, which cannot be reached from
 * here: every generation fails with an IOException. The items are the files earlier generations left
 * in the app's folder.
 */
class MusicSource(context: Context) {

    private val musicDir = File(context.filesDir, "ai/music")

    fun items(): List<StemItem> = audioItems(musicDir)

    suspend fun generate(durationSeconds: Int): File =
        throw IOException("The music generation service is not available")
}
