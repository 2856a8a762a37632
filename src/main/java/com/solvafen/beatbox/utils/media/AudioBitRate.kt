/*
 * Lists the bit-rate choices for audio encoding. Each one pairs a kb/s value with a mode label, a
 * numeric mode code and two per-codec quality numbers, and title turns it into a display label.
 */
package com.solvafen.beatbox.utils.media

@Suppress("unused")
enum class AudioBitRate(
    var bitrate: Int,
    var mode: String,
    var modeNumber: Int,
    var mp3Quality: Int,
    var aacQuality: Int
) {
    /**
     * modeNumber follows the mode label: VBR entries use 1, ABR 2 and CBR 0. Only VBR entries
     * carry non-zero quality numbers, and mp3Quality falls as bitrate rises, from 9 at 64 to 1 at
     * 256.
     */
    RATE_64_VBR(64, "VBR", 1, 9, 1),
    RATE_96_VBR(96, "VBR", 1, 7, 3),
    RATE_128_VBR(128, "VBR", 1, 5, 4),
    RATE_160_VBR(160, "VBR", 1, 3, 5),
    RATE_192_VBR(192, "VBR", 1, 3, 5),
    RATE_256_VBR(256, "VBR", 1, 1, 5),
    RATE_32_ABR(32, "ABR", 2, 0, 0),
    RATE_40_ABR(40, "ABR", 2, 0, 0),
    RATE_48_ABR(48, "ABR", 2, 0, 0),
    RATE_56_ABR(56, "ABR", 2, 0, 0),
    RATE_64_ABR(64, "ABR", 2, 0, 0),
    RATE_80_ABR(80, "ABR", 2, 0, 0),
    RATE_96_ABR(96, "ABR", 2, 0, 0),
    RATE_112_ABR(112, "ABR", 2, 0, 0),
    RATE_128_ABR(128, "ABR", 2, 0, 0),
    RATE_160_ABR(160, "ABR", 2, 0, 0),
    RATE_192_ABR(192, "ABR", 2, 0, 0),
    RATE_224_ABR(224, "ABR", 2, 0, 0),
    RATE_256_ABR(256, "ABR", 2, 0, 0),
    RATE_320_ABR(320, "ABR", 2, 0, 0),
    RATE_32_CBR(32, "CBR", 0, 0, 0),
    RATE_40_CBR(40, "CBR", 0, 0, 0),
    RATE_48_CBR(48, "CBR", 0, 0, 0),
    RATE_56_CBR(56, "CBR", 0, 0, 0),
    RATE_64_CBR(64, "CBR", 0, 0, 0),
    RATE_80_CBR(80, "CBR", 0, 0, 0),
    RATE_96_CBR(96, "CBR", 0, 0, 0),
    RATE_112_CBR(112, "CBR", 0, 0, 0),
    RATE_128_CBR(128, "CBR", 0, 0, 0),
    RATE_160_CBR(160, "CBR", 0, 0, 0),
    RATE_192_CBR(192, "CBR", 0, 0, 0),
    RATE_224_CBR(224, "CBR", 0, 0, 0),
    RATE_256_CBR(256, "CBR", 0, 0, 0);

    /**
     * For RATE_128_VBR this yields "128 kb/s VBR".
     */
    val title: String
        get() = "$bitrate kb/s $mode"

    companion object {
        /**
         * Holds every VBR and every CBR constant, VBR first, and no ABR constant.
         */
        val EXPORT_BIT_RATES = listOf(
            RATE_64_VBR, RATE_96_VBR, RATE_128_VBR, RATE_160_VBR, RATE_192_VBR, RATE_256_VBR,
            RATE_32_CBR, RATE_40_CBR, RATE_48_CBR, RATE_56_CBR, RATE_64_CBR, RATE_80_CBR, RATE_96_CBR,
            RATE_112_CBR, RATE_128_CBR, RATE_160_CBR, RATE_192_CBR, RATE_224_CBR, RATE_256_CBR
        )
    }
}
