package tooltype

import com.solvafen.beatbox.R

/**
 * The generation tools AIToolActivity hosts (its extra "extra_tool_type" holds the name); key names
 * the tool to the coin store and the info dialog.
 */
enum class ToolType(val titleRes: Int, val key: String) {
    TEXT_TO_SPEECH(R.string.ai_text_to_speech, "text_to_speech"),
    SOUND_EFFECTS(R.string.ai_sound_effects, "sound_effects"),
    MUSIC_GENERATION(R.string.ai_music_generation, "music_generation")
}
