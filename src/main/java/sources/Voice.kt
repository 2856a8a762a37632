package sources

/**
 * A text-to-speech voice as the speech service lists it.
 */
data class Voice(val id: String, val name: String)
