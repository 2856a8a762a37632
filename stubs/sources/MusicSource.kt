// Stand-in for the remote music generation service the AI tool used, which cannot be reached from
// here. The music is computed by the ffmpeg program of the machine (Debian package "ffmpeg", through
// the FFmpegKit stand-in): a plucked pentatonic arpeggio, four notes a second, over a bass that moves
// every two seconds, of the asked length, written as a WAV into filesDir/ai/music, where the items are
// read.
package sources

import android.content.Context
import java.io.File
import stems.StemItem

class MusicSource(context: Context) {

    private val musicDir = File(context.filesDir, "ai/music")

    fun items(): List<StemItem> = audioItems(musicDir)

    suspend fun generate(durationSeconds: Int): File =
        ffmpeg(newFile(musicDir, "music"), "-f", "lavfi", "-i", "aevalsrc=exprs='$ARPEGGIO+$BASS':s=44100:d=$durationSeconds")

    private companion object {
        // Note n = floor(mod(t*4, 5)) is the step 0, 2, 4, 7 or 9 semitones above A3 (2n, plus 1 from the fourth note on).
        const val ARPEGGIO = "0.3*sin(2*PI*t*220*pow(2,(2*floor(mod(t*4,5))+gte(floor(mod(t*4,5)),3))/12))*exp(-12*mod(t,0.25))"
        const val BASS = "0.15*sin(2*PI*t*55*pow(2,floor(mod(t/2,4))*5/12))"
    }
}
