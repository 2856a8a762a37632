/*
 * Lists the selectable sample rates in Hz, and title gives labels such as "44100Hz" with no space.
 */
package com.solvafen.beatbox.utils.media

enum class AudioSampleRate(var value: Int) {
    HZ_8000(8000),
    HZ_11025(11025),
    HZ_16000(16000),
    HZ_22050(22050),
    HZ_24000(24000),
    HZ_32000(32000),
    HZ_44100(44100),
    HZ_48000(48000);

    val title: String
        get() = "${value}Hz"

    companion object {
        val SAMPLE_RATES = listOf(
            HZ_8000, HZ_11025, HZ_16000, HZ_22050, HZ_24000, HZ_32000, HZ_44100, HZ_48000,
        )

        /**
         * Takes the constant name, e.g. "HZ_48000", not the number, and anything else yields
         * HZ_44100.
         */
        fun toEnumSample(name: String): AudioSampleRate = try {
            valueOf(name)
        } catch (_: Exception) {
            HZ_44100
        }
    }
}
