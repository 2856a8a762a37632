/*
 * Names the audio container formats with their MIME types and groups them into lists for export
 * and recording. Two lookups turn a stored name or a file extension back into a constant.
 */
package com.solvafen.beatbox.utils.media

@Suppress("unused")
enum class AudioFormat(val mimeType: String) {
    AAC("audio/aac"),
    MP3("audio/mpeg"),
    M4A("audio/mp4"),
    WMA("audio/wma"),
    WAV("audio/x-wav"),
    OGG("audio/ogg"),
    FLAC("audio/flac"),
    MIDI("audio/midi");

    /**
     * Constant names are already upper case, so format and title both equal the name, e.g. "MP3".
     */
    val format: String
        get() = name.uppercase()

    val title: String
        get() = name.uppercase()

    companion object {
        val EXPORT_FORMATS = listOf(
            WAV, MP3, AAC, OGG, FLAC,
        )

        val EXPORT_FORMATS_LOW = listOf(
            WAV, MP3, AAC
        )

        val RECORDER_FORMATS = listOf(
            MP3, WAV,
        )

        // Unknown or differently cased names fall back to MP3.
        fun toEnumFormat(name: String): AudioFormat = try {
            valueOf(name)
        } catch (_: Exception) {
            MP3
        }

        // Matching is exact and case-sensitive, so "MP3" or ".mp3" returns null.
        fun getFormatFromExt(ext: String): AudioFormat? = when (ext) {
            "aac" -> AAC
            "m4a" -> M4A
            "mp3" -> MP3
            "wma" -> WMA
            "wav" -> WAV
            "ogg" -> OGG
            else -> null
        }
    }
}
