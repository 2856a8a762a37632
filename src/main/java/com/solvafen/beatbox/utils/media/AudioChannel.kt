/*
 * Describes channel layouts with a channel count, a display title and an integer mask from
 * channel.
 */
package com.solvafen.beatbox.utils.media

@Suppress("unused")
enum class AudioChannel(var channelCount: Int, var title: String) {
    MONO(1, "Mono"),
    STEREO(2, "Stereo"),
    MONO_OUT(1, "Mono");

    // android.media.AudioFormat channel masks: IN_MONO, OUT_MONO, IN_STEREO
    val channel: Int
        get() = when (this) {
            MONO -> 16;
            MONO_OUT -> 4;
            else -> 12;
        }

    companion object {
        val CHANNELS = listOf(MONO, STEREO)

        /**
         * Expects the exact constant name, so an unknown or lower-case name such as "mono" falls
         * back to STEREO.
         */
        fun toEnumChannel(name: String): AudioChannel = try {
            valueOf(name)
        } catch (_: Exception) {
            STEREO
        }


        /**
         * A count of 1 gives MONO_OUT rather than MONO, and any other count, including 0, gives
         * STEREO.
         */
        fun toEnumChannelByCount(count: Int): AudioChannel = when (count) {
            1 -> MONO_OUT
            else -> STEREO
        }
    }
}
