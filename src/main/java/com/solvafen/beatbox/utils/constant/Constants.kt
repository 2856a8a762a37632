package com.solvafen.beatbox.utils.constant

import com.solvafen.beatbox.R

object Constants {
    /**
     * Empty tracks a new mixer project starts with; the remote app settings may change it.
     */
    var INITIAL_TRACKS_COUNT: Int = 2

    enum class EFFECT(var titleResId: Int) {
        BASS(R.string.bass_section_title),
        REVERB(R.string.reverb_section_title),
        DELAY(R.string.delay_section_title),
        ECHO(R.string.echo_section_title),
        CHORUS(R.string.chorus),
        TREMOLO(R.string.tremolo_section_title),
        VIBRATO(R.string.vibrato_section_title),
        FLANGER(R.string.flanger_section_title),
        PHASER(R.string.phaser_section_title)
    }

    val EFFECTS = listOf(
        EFFECT.BASS,
        EFFECT.REVERB,
        EFFECT.DELAY,
        EFFECT.ECHO,
        EFFECT.CHORUS,
        EFFECT.TREMOLO,
        EFFECT.VIBRATO,
        EFFECT.FLANGER,
        EFFECT.PHASER
    )

    /**
     * Equalizer templates: band frequency in Hz (the FFmpeg equalizer's f) to gain in dB (-12..12).
     * NONE has no map (equalizer off); CUSTOM starts flat and holds what the user sets.
     */
    enum class EQUALIZER(var titleResId: Int, var map: MutableMap<String, Int>?) {
        NONE(R.string.none, null),
        CUSTOM(R.string.custom, bands(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)),
        FLAT(R.string.flat, bands(0, 0, 0, 0, 0, 0, 0, 0, 0, 0)),
        ACOUSTIC(R.string.acoustic, bands(5, 5, 4, 1, 2, 2, 3, 4, 3, 2)),
        BASS(R.string.bass, bands(6, 5, 4, 2, 0, 0, 0, 0, 0, 0)),
        CLASSIC(R.string.classic, bands(5, 4, 3, 2, -1, -1, 0, 2, 3, 4)),
        DEEP(R.string.deep, bands(5, 4, 2, 1, 3, 2, 1, -2, -4, -5)),
        ELECTRONIC(R.string.electronic, bands(4, 4, 1, 0, -2, 2, 1, 1, 4, 5)),
        LATIN(R.string.latin, bands(5, 3, 0, 0, -2, -2, -2, 0, 3, 5)),
        POP(R.string.pop, bands(-2, -1, 0, 2, 4, 4, 2, 0, -1, -2)),
        ROCK(R.string.rock, bands(5, 4, 3, 1, -1, -1, 1, 3, 4, 5));

        companion object {
            /**
             * The template whose bands equal the map: NONE for no map, CUSTOM when none matches.
             */
            fun findByMap(map: Map<String, Int>?): EQUALIZER {
                if (map == null) return NONE
                return entries.firstOrNull { it != CUSTOM && it.map == map } ?: CUSTOM
            }
        }
    }

    val EQUALIZER_TEMPLATES = listOf(
        EQUALIZER.NONE,
        EQUALIZER.CUSTOM,
        EQUALIZER.FLAT,
        EQUALIZER.ACOUSTIC,
        EQUALIZER.BASS,
        EQUALIZER.CLASSIC,
        EQUALIZER.DEEP,
        EQUALIZER.ELECTRONIC,
        EQUALIZER.LATIN,
        EQUALIZER.POP,
        EQUALIZER.ROCK
    )
}

private val BAND_FREQUENCIES = arrayOf("31", "62", "125", "250", "500", "1000", "2000", "4000", "8000", "16000")

private fun bands(vararg gains: Int): MutableMap<String, Int> {
    val map = LinkedHashMap<String, Int>()
    BAND_FREQUENCIES.forEachIndexed { i, frequency -> map[frequency] = gains[i] }
    return map
}
