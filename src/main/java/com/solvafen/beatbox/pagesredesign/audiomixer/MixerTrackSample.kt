/*
 * Models one audio clip on a mixer timeline: its converted source and edited WAV files, the
 * trimmed window inside the file, where that window sits on the timeline, how often it repeats,
 * and a large set of effect parameters, each with its own enable flag. The edge-drag and offset
 * methods move startOffsetMS or endOffsetMS within the file's real duration and
 * sampleMinDurationMS, and the drag methods also stop at previousSample and nextSample; each then
 * recomputes originalSamplePlayingDurationMS and clamps the fades. toJson and the JSONObject
 * constructor carry state through the KEY_ constants and resolve file names under the project's
 * "tracks" folder. mixAudioData reads the playing file for every repeat that overlaps the current
 * output buffer and passes those bytes to the native fade and mix calls. Equality and hashing use
 * only id.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import com.google.gson.Gson
import com.solvafen.beatbox.nativeclasses.MixUtilNative.fadeInOutMixerVolume
import com.solvafen.beatbox.nativeclasses.MixUtilNative.mixArrays
import com.solvafen.beatbox.pagesredesign.subscription.PremiumFeatures
import com.solvafen.beatbox.utils.constant.Constants.EFFECT
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import com.solvafen.beatbox.utils.constant.TimeLineConstants.getBytesForMSLong
import com.solvafen.beatbox.utils.constant.TimeLineConstants.milliSecsToPixels
import com.solvafen.beatbox.utils.constant.TimeLineConstants.milliSecsToPixelsFloat
import com.solvafen.beatbox.utils.constant.TimeLineConstants.pixelsToMilliSecs
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID
import kotlin.math.absoluteValue
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

/**
 * All times are milliseconds on the timeline or inside the source file. The PX members are not
 * stored: each access converts the current millisecond values through TimeLineConstants, so they
 * follow any change to the millisecond fields.
 */
class MixerTrackSample {
    /**
     * Stays null until tempEditingFile is first read, then holds the cached file so later reads
     * return the same File object.
     */
    private var tempEditingWav: File? = null
    var isCopy: Boolean = false
    /**
     * previousSample and nextSample are read by changeDurationFromLeft and changeDurationFromRight
     * so that extending an edge stops where the neighbouring sample begins or ends. No code in
     * this class assigns them, so callers must keep them in step with the track order.
     */
    var nextSample: MixerTrackSample? = null
    var previousSample: MixerTrackSample? = null
    var sourceSample: MixerTrackSample? = null

    /**
     * On first access this creates "tempediting.wav" in the folder of the converted source WAV and
     * caches it. createNewFile leaves an existing file as it is, so any samples whose sources
     * share a folder get the same path. If sourceConvertedMusicWav is null, the !! throws a
     * NullPointerException.
     */
    val tempEditingFile: File
        @Throws(IOException::class)
        get() {
            if (tempEditingWav == null)
                tempEditingWav = File(sourceConvertedMusicWav!!.parent, "tempediting.wav").apply{
                    createNewFile()
                }
            return tempEditingWav!!
        }


    /**
     * These strings are the field names in saved project JSON, written by toJson and read by the
     * JSONObject constructor. Renaming a value makes older saved projects load that field as its
     * default.
     */
    companion object {
        const val KEY_JSON_VERSION = "version"
        const val KEY_MUSIC_FILE_SOURCE_WAV = "contentNameWav"
        const val KEY_MUSIC_FILE_SOURCE_NAME = "sourceFileName"
        const val KEY_MUSIC_FILE_SOURCE_PATH = "originalSourcePath"
        const val KEY_MUSIC_FILE_EDITED_WAV = "editedMusicWav"
        const val KEY_DURATION_MS = "durationMS"
        const val KEY_ID = "id"
        const val KEY_VOLUME = "volume"
        const val KEY_LEFT_DELAY = "leftDelay"
        const val KEY_RIGHT_DELAY = "rightDelay"
        const val KEY_ECHO = "echo"
        const val KEY_ECHO_DELAYS = "echoDelays"
        const val KEY_ECHO_COUNT = "echoCount"
        const val KEY_ECHO_DECAY_FACTOR = "echoDecayFactor"
        const val KEY_ECHO_ENABLED = "echoEnabled"
        const val KEY_CHORUS_DELAYS = "chorusDelays"
        const val KEY_CHORUS_SPEEDS = "chorusSpeeds"
        const val KEY_CHORUS_DEPTHS = "chorusDepths"
        const val KEY_CHORUS_DECAYS = "chorusDecays"
        const val KEY_CHORUS_ENABLED = "chorusEnabled"
        const val KEY_BASS = "bass"
        const val KEY_BASS_WIDTH = "bassWidth"
        const val KEY_BASS_FREQ = "bassFreq"
        const val KEY_BASS_ENABLED = "bassEnabled"
        const val KEY_REVERB_LENGTH = "reverbLength"
        const val KEY_REVERB_ENABLED = "reverbEnabled"
        const val KEY_TREMOLO_FREQ = "tremoloFreq"
        const val KEY_TREMOLO_DEPTH = "tremoloDepth"
        const val KEY_TREMOLO_ENABLED = "tremoloEnabled"
        const val KEY_VIBRATO_FREQ = "vibratoFreq"
        const val KEY_VIBRATO_DEPTH = "vibratoDepth"
        const val KEY_VIBRATO_ENABLED = "vibratoEnabled"
        const val KEY_IS_REVERSE = "isReverse"
        const val KEY_REPEAT_COUNT = "repeatCount"
        const val KEY_REPEAT_INTERVAL_MS = "repeatIntervalMs"
        const val KEY_FLANGER_DELAY = "flangerDelay"
        const val KEY_FLANGER_DEPTH = "flangerDepth"
        const val KEY_FLANGER_REGEN = "flangerRegen"
        const val KEY_FLANGER_WIDTH = "flangerWidth"
        const val KEY_FLANGER_SPEED = "flangerSpeed"
        const val KEY_FLANGER_PHASE = "flangerPhase"
        const val KEY_FLANGER_SHAPE = "flangerShape"
        const val KEY_FLANGER_INTERP = "flangerInterp"
        const val KEY_FLANGER_ENABLED = "flangerEnabled"
        const val KEY_PHASER_DELAY = "phaserDelay"
        const val KEY_PHASER_DECAY = "phaserDecay"
        const val KEY_PHASER_SPEED = "phaserSpeed"
        const val KEY_PHASER_TYPE = "phaserType"
        const val KEY_PHASER_ENABLED = "phaserEnabled"
        const val KEY_EQUALIZER_ARRAYS = "equalizerArrays"
        const val KEY_EQUALIZER_TEMPLATE = "equalizerTemplate"
        const val KEY_EQUALIZER_ENABLED = "equalizerEnabled"
        const val KEY_FADE_IN_DURATION = "fadeInDuration"
        const val KEY_FADE_OUT_DURATION = "fadeOutDuration"
        const val KEY_START_OFFSET_MS = "startOffsetMs"
        const val KEY_END_OFFSET_MS = "endOffsetMs"
        const val KEY_START_POSITION_MS = "startPositionMs"
        const val KEY_ORIGINAL_DURATION_MS = "originalDurationMS"
        const val KEY_PITCH = "pitch"
        const val KEY_TEMPO = "tempo" //Do not mistake TEMPO and PITCH
        /**
         * Read only when KEY_TEMPO is absent. The stored number is divided by 100, so 150 loads as
         * a tempo of 1.5.
         */
        const val KEY_TEMPO_PERCENT = "tempoPercent"

        /**
         * Despite the key's name, toJson stores sampleType's id here and the JSON constructor maps
         * it back through SampleType.getById. A missing key (read as -1) makes the loader infer
         * the type from the source name instead.
         */
        const val KEY_SAMPLE_BG_COLOR = "sampleColor"
        const val KEY_IS_RECORDED_SAMPLE = "isRecorded"
        const val KEY_PARENT_TRACK_INDEX = "parentTrackIndex"
        const val KEY_AUDIO_FRAMES_COUNT = "audioFramesCount"
        const val KEY_VOICE_CHANGE_TYPE = "voiceChangeType"
        const val KEY_REMOVE_VOCAL = "removeVocal"
        const val KEY_NOISE_REMOVE_LEVEL = "noiseRemoveLevel"
        const val KEY_NOISE_HIGHPASS = "noiseHighPassLevel"
        const val KEY_NOISE_LOWPASS = "noiseLowPassLevel"
        const val KEY_NOISE_REDUCTION = "noiseReductionLevel"
        const val KEY_NOISE_FLOOR = "noiseFlorrLevel"
        const val KEY_NOISE_TYPE = "noiseTypeLevel"
        const val KEY_NOISE_REMOVE_ENABLED = "noiseRemoveEnabled"
        const val KEY_VOCAL_REMOVE_ENABLED = "vocalRemoveEnabled"
        const val KEY_VOICE_CHANGE_ENABLED = "voiceChangeEnabled"

        const val KEY_SPEED_ENABLED = "speedEnabled"
        const val KEY_DELAY_ENABLED = "delayEnabled"
    }

    /**
     * The id is the persisted form of a type, so existing ids must not be renumbered. The colour
     * strings use Android's hex notation, where eight digits carry an alpha byte; the bgColor
     * default "#00000000" is fully transparent.
     */
    enum class SampleType (var id: Int = 0, var waveColor: String? = null, var bgColor: String = "#00000000", var wavePlayedColor: String = "#00000000") {
        FILE(1, "#426B95", "#8F385183", "#5DB3E3"),
        BEAT(2, "#77A5A1", "#8F679190", "#A3E3DE"),
        RECORD(3, "#1E7566",  "#8F256A5E", "#54D6BF"),
        MERGE(4, "#575BA3", "#8F4D5091", "#7F82C6"),
        VIDEO_EXTRACT(5, "#42955A", "#8F42955A", "#5DE37F");
        companion object{
            /**
             * Any id other than 1 to 5, including 0 and negative values, falls back to FILE, so an
             * unknown stored id still yields a type.
             */
            fun getById(id:Int): SampleType {
                return when (id) {
                    1 -> FILE
                    2 -> BEAT
                    3 -> RECORD
                    4 -> MERGE
                    5 -> VIDEO_EXTRACT
                    else -> FILE
                }
            }
        }
    }

    /**
     * openStream and closeStream manage this field. mixAudioData also replaces it with a new
     * stream for each repeat it reads and closes that stream before moving on.
     */
    var fileInputStream: FileInputStream? = null
    /**
     * Used to encode the effect lists and the equalizer map as JSON strings, which are nested as
     * string values inside the JSONObject.
     */
    var gson = Gson()
    var id: String? = null

    /**
     * Every file-based constructor sets this to "gains_<name up to the last dot>.txt" beside the
     * converted WAV, so "song.wav" gives "gains_song.txt". A name without a dot makes substring
     * throw, because lastIndexOf returns -1.
     */
    var audioGainsFile: File? = null
    /**
     * Private; read through getOriginalSourceConvertedFile and used by getPlayingFile as the
     * fallback when there is no usable edited file.
     */
    private var sourceConvertedMusicWav: File? = null
    private var editedMusicWav: File? = null
    var sourcePath : String? = null
    var sourceName : String = ""
    /**
     * -1 means the sample has no parent track; hasParent tests for zero or above.
     */
    var parentTrackIndex = -1
    /**
     * Length of one repeat after trimming: real duration minus startOffsetMS minus endOffsetMS.
     * updatePlayingDuration, the offset methods and setOriginalSampleRealDuration all recompute
     * it.
     */
    var originalSamplePlayingDurationMS = 0 // of original sample

    val originalSamplePlayingDurationPX: Int
        get() = milliSecsToPixels(originalSamplePlayingDurationMS)

    /**
     * Length of the whole untrimmed file. The private setter means outside changes go through
     * setOriginalSampleRealDuration, which also recomputes the playing duration.
     */
    var originalSampleRealDurationMS = 0
        private set

    val originalSampleRealDurationPX: Int
        get() = milliSecsToPixels(originalSampleRealDurationMS)
    /**
     * The timeline position of the untrimmed file start, before startOffsetMS is applied; it reads
     * startPositionMS directly.
     */
    val originalSampleStartPositionMS: Int // no updating
        get() = startPositionMS

    /**
     * Kept in step with normalizedVolume only when set through normalizeVolume; a direct
     * assignment leaves normalizedVolume unchanged.
     */
    var volume = 100 //percent
    var normalizedVolume = 0f //0..1

    // Every sample starts at full volume
    init {
        // Kotlin runs this block and the property initializers in declaration order as part of
        // each secondary constructor, before that constructor's own body, which then may overwrite
        // volume.
        normalizeVolume()
    }

    // i.e. repeat=1 means 0s...10s, 12s...22s
    var repeatCount = 0
        private set
    /**
     * Gap between the end of one repeat and the start of the next. It may be negative so that
     * repeats overlap; changeRepeatInterval and the offset methods keep its magnitude at or below
     * the playing duration.
     */
    var repeatIntervalMS = 0
        private set

    // i.e. (original 0: 0..10s playing: 10000ms, repeat=2, intervalMS=2000ms)
    // start = 0s
    // end = playingDuration + repeatCount*playingDuration + repeatCount*intervalMS
    // end = 10000ms + 2*10000ms + 2*2000ms = 34000ms

    var isReverse = false
    var leftDelay = 0
    var rightDelay = 0
    /**
     * Defaults hold one zero entry, so getEchoCount and getChorusCount report 1 for a fresh
     * sample, while hasEchoApplied and hasChorusApplied stay false until some delay is positive.
     */
    var echoDelays: MutableList<Int> = arrayListOf(0)
    var echoDecays: MutableList<Double> = arrayListOf(0.0)
    var chorusDelays: MutableList<Int> = arrayListOf(0)
    var chorusDecays: MutableList<Double> = arrayListOf(0.0)
    var chorusSpeeds: MutableList<Int> = arrayListOf(0)
    var chorusDepths: MutableList<Int> = arrayListOf(0)
    var bass = 0
    var bassWidth = 0
    var bassFrequency = 0
    var reverberance = 0.0

    var tremoloFreq = 0
    var tremoloDepth = 0.0

    var vibratoDepth = 0.0
    var vibratoFreq = 0

    var flangerDelay = 0
    var flangerDepth = 0
    var flangerRegen = 0
    var flangerWidth = 0
    var flangerSpeed = 0.0
    var flangerPhase = 0
    /**
     * These string defaults hold only for new samples. The JSON constructor reads flangerShape,
     * flangerInterp and phaserType with optString and no fallback, so a missing key loads as an
     * empty string.
     */
    var flangerShape = "sinusoidal"
    var flangerInterp = "linear"

    var phaserDelay = 0.0
    var phaserDecay = 0.0
    var phaserSpeed = 0.0
    var phaserType = "t"

    /**
     * Opens whichever file getPlayingFile picks at this moment, so the edited WAV is used when it
     * exists and is not empty. Pair each call with closeStream.
     */
    @Throws(FileNotFoundException::class)
    fun openStream() {
        fileInputStream = FileInputStream(getPlayingFile())
    }

    /**
     * Nulls the field after closing, so a second call does nothing.
     */
    @Throws(IOException::class)
    fun closeStream() {
        if (fileInputStream != null) {
            fileInputStream!!.close()
            fileInputStream = null
        }
    }

    /**
     * dx is a horizontal drag in pixels on the left edge; a positive value moves the edge right
     * and trims more. Returns false only when dragging outward while startOffsetMS is already 0;
     * every other path recomputes the playing duration and returns true.
     */
    fun changeDurationFromLeft(dx: Float) : Boolean {
        // The proposed absolute start offset in milliseconds, from the current offset in pixels
        // plus the drag, not a delta.
        val dMS = pixelsToMilliSecs(startOffsetPX + dx)

        if (dx > 0) {
            //Constant right edge ----//
            val newDurationMS = originalSampleRealDurationMS - dMS - endOffsetMS
            // When the clip is already at or below the minimum length, an inward drag changes
            // nothing but still reports true.
            if (originalSamplePlayingDurationMS > TimeLineConstants.sampleMinDurationMS) {
                if (newDurationMS < TimeLineConstants.sampleMinDurationMS) {
                    // Clamp case. With a real duration of 10000, an end offset of 2000 and a
                    // minimum of 1000, a proposed offset of 7500 would leave 500 ms, so the offset
                    // becomes 10000 - 1000 - 2000 = 7000.
                    startOffsetMS = originalSampleRealDurationMS - TimeLineConstants.sampleMinDurationMS - endOffsetMS
                } else {
                    startOffsetMS += pixelsToMilliSecs(dx)
                }
            }
            //-----------------------//
        } else {
            // Extending needs trimmed audio to reveal; with no start trim there is nothing to
            // uncover.
            if (startOffsetMS == 0) return false

            // If the proposed visible start falls before timeline zero, the offset is reduced by
            // startPositionMS instead of by the drag; the floor below keeps it from going
            // negative.
            if (originalSampleStartPositionMS + dMS < 0) {
                startOffsetMS -= originalSampleStartPositionMS
            } else {
                if (previousSample != null) {
                    // The proposed start would cut into the previous sample, so the offset is set
                    // to make this sample begin exactly where the previous one ends. With the
                    // previous end at 5000 and startPositionMS 3000, the offset becomes 2000.
                    if (originalSampleStartPositionMS + dMS < previousSample!!.endPositionWithOffsetMS) {
                        startOffsetMS = previousSample!!.endPositionWithOffsetMS - originalSampleStartPositionMS
                        if (originalSampleStartPositionMS + startOffsetMS < 0) {
                            startOffsetMS = originalSampleStartPositionMS.absoluteValue
                        }
                    } else {
                        if ((originalSampleStartPositionMS + dMS) < 0) {    //Compare (originalSampleStartPositionMS + dMs)
                            startOffsetMS = originalSampleStartPositionMS.absoluteValue
                        } else {
                            startOffsetMS = startOffsetMS + pixelsToMilliSecs(dx)
                        }
                    }
                } else {
                    if ((originalSampleStartPositionMS + dMS) < 0) {    //Compare (originalSampleStartPositionMS + dMs)
                        startOffsetMS = originalSampleStartPositionMS.absoluteValue
                    } else {
                        startOffsetMS = startOffsetMS + pixelsToMilliSecs(dx)
                    }
                }
            }
            // Keeps the offset inside the file, since a negative offset would point before the
            // first byte.
            if (startOffsetMS < 0) {
                startOffsetMS = 0
            }
        }
        // Derives the new playing duration from the changed offset and clamps the fades to it.
        updatePlayingDuration()
        return true
    }

    /**
     * dx is the drag of the right edge in pixels. Returns false only when extending with no end
     * trim left; otherwise it recomputes the playing duration and returns true.
     */
    fun changeDurationFromRight(dx: Float) : Boolean {
        // Dragging the right edge to the left grows the end offset
        val shift = -dx
        val newEndOffsetMS = endOffsetMS + pixelsToMilliSecs(shift)
        val newDurationMS = originalSampleRealDurationMS - startOffsetMS - newEndOffsetMS
        // End of the last repeat after the drag, used to test against nextSample's start when
        // extending.
        val newEndPositionMS = getEndPositionWithOffsetMSForRepeat(repeatCount).toLong() - pixelsToMilliSecs(shift)

        if (shift > 0) {
            // As with the left edge, a clip already at or below the minimum length ignores
            // trimming.
            if (originalSamplePlayingDurationMS > TimeLineConstants.sampleMinDurationMS) {
                if (newDurationMS < TimeLineConstants.sampleMinDurationMS) {
                    endOffsetMS = originalSampleRealDurationMS - TimeLineConstants.sampleMinDurationMS - startOffsetMS
                } else {
                    endOffsetMS += pixelsToMilliSecs(shift)
                }
                // Keeps start plus end trim from exceeding the file, so the playing duration
                // cannot drop below zero here.
                if (startOffsetMS + endOffsetMS > originalSampleRealDurationMS) {
                    endOffsetMS = originalSampleRealDurationMS - startOffsetMS
                }
            }
        } else {
            if (endOffsetMS == 0) return false
            // Extending past the next sample's visible start is cut short.
            if (nextSample != null && newEndPositionMS > nextSample!!.startPositionWithStartOffsetMS) {
                // The end offset shrinks by exactly the remaining gap, so the edge lands on the
                // next sample's start. With the current end at 9000, the next start at 9500 and an
                // end offset of 2000, the offset becomes 1500.
                endOffsetMS -= nextSample!!.startPositionWithStartOffsetMS - endPositionWithOffsetMS
            } else {
                endOffsetMS += pixelsToMilliSecs(shift)
            }
            // Extension stops at the real end of the file.
            if (endOffsetMS < 0) {
                endOffsetMS = 0
            }
        }
        updatePlayingDuration()
        return true
    }

    /**
     * Repeat n ends one playing duration after it starts, and starts n steps after the first,
     * where each step is the playing duration plus repeatIntervalMS. With a visible start of 1000,
     * a playing duration of 4000 and an interval of -500, repeat 2 starts at 8000 and ends at
     * 12000. The PX and MS variants share this formula.
     */
    fun getEndPositionWithOffsetPXForRepeat(repeat: Int): Float {
        return milliSecsToPixelsFloat((startPositionWithStartOffsetMS + originalSamplePlayingDurationMS + repeat*originalSamplePlayingDurationMS + repeat*repeatIntervalMS).toLong())
    }

    fun getEndPositionWithOffsetMSForRepeat(repeat: Int): Int {
        return startPositionWithStartOffsetMS + originalSamplePlayingDurationMS + repeat*originalSamplePlayingDurationMS + repeat*repeatIntervalMS
    }

    fun getStartPositionWithOffsetPXForRepeat(repeat: Int): Float {
        return milliSecsToPixelsFloat((startPositionWithStartOffsetMS + repeat*originalSamplePlayingDurationMS + repeat*repeatIntervalMS).toLong())
    }

    fun getStartPositionWithOffsetMSForRepeat(repeat: Int): Int {
        return startPositionWithStartOffsetMS + repeat*originalSamplePlayingDurationMS + repeat*repeatIntervalMS
    }

    /**
     * dCount is a relative change. A decrease floors at 0 and reports false only when there was
     * nothing to remove. An increase, including 0, is applied unbounded and returns true.
     */
    fun changeRepeatCount(dCount: Int): Boolean {
        if (dCount < 0) {
            if (repeatCount == 0) return false
            repeatCount = max(0, repeatCount + dCount)
            if (repeatCount == 0) {
                // With no repeats left the interval has no meaning, so it is reset and a later
                // increase starts from no gap.
                repeatIntervalMS = 0
            }
        } else {
            val newRepeatCount = repeatCount + dCount
            repeatCount = newRepeatCount
        }

        return true
    }

    /**
     * dMS is a relative change in milliseconds, and the method always returns true.
     */
    fun changeRepeatInterval(dMS: Int): Boolean {
        if (dMS < 0) {
            repeatIntervalMS += dMS
            // After a decrease, any interval whose absolute value exceeds the playing duration
            // becomes minus that duration. For negative results this keeps each step between
            // repeats at zero or more. For example, a playing duration of 3000, an interval of
            // -2500 and a dMS of -1000 give -3000 instead of -3500.
            if (repeatIntervalMS.absoluteValue > originalSamplePlayingDurationMS) {
                repeatIntervalMS = -originalSamplePlayingDurationMS
            }
        } else {
            val newRepeatIntervalMS = repeatIntervalMS + dMS
            repeatIntervalMS = newRepeatIntervalMS
        }

        return true
    }


    var isSelected = false
    var isRecordedSample = false

    /**
     * Persisted with the sample and carried by the copy constructor; nothing in this class derives
     * it.
     */
    var audioFramesCount = 0
    var sampleType: SampleType? = SampleType.FILE
    var voiceChangeType = "none"
    var removeVocal = false
    /**
     * Any value above 0 counts as noise removal applied and adds NOISE_REMOVE to the premium list.
     */
    var noiseRemoveLevel = 0

    //AudioGains per frame
    var audioFrameGains: IntArray = IntArray(0)
        set(value) {
            field = value
            frameGainsChanged = true
        }

    /**
     * Starts true so the first consumer treats the gains as new.
     */
    var frameGainsChanged = true

    /**
     * These flags gate the matching has*Applied checks. Turning one off hides the effect while
     * keeping its parameters, so turning it back on restores the same settings. All default to
     * true and load as true when missing from JSON.
     */
    var speedEnabled = true
    var echoEnabled = true
    var chorusEnabled = true
    var delayEnabled = true
    var reverbEnabled = true
    var tremoloEnabled = true
    var vibratoEnabled = true
    var bassEnabled = true
    var flangerEnabled = true
    var phaserEnabled = true
    var equalizerEnabled = true
    /**
     * Null means no equalizer is set. hasEqualizerApplied tests only for non-null and the enabled
     * flag, and toJson writes the map only when it has entries.
     */
    var equalizerBandMap: MutableMap<String, Int>? = null
    /**
     * These defaults match the fallbacks the JSON constructor uses for missing keys.
     */
    var highpass = 200
    var lowpass = 3000
    var noiseReduction: Double = 80.0
    var noiseFloor = -20
    var noiseType = "w"
    var noiseRemoveEnabled = true
    var vocalRemoveEnabled = true
    var voiceChangeEnabled = true

    /**
     * Milliseconds cut from the start of the file. The private setter limits writes to the drag,
     * offset and constructor code, which keep it within the real duration.
     */
    var startOffsetMS = 0 // adjust start position
        private set
    val startOffsetPX: Int
        get() = milliSecsToPixels(startOffsetMS)
    /**
     * Timeline position of the untrimmed file start; the audible start is this plus startOffsetMS.
     * changeStartOffset allows it to be negative as long as the audible start stays at zero or
     * later.
     */
    var startPositionMS = 0
    /**
     * Milliseconds cut from the end of the file; the audible end of one play is the real duration
     * minus this.
     */
    var endOffsetMS = 0 // adjust end position
        private set
    val endOffsetPX: Int
        get() = milliSecsToPixels(endOffsetMS)

    /**
     * Both fades are capped at playing/2 - playing/10 using integer division. For a playing
     * duration of 5000 the cap is 2500 - 500 = 2000 ms.
     */
    var fadeOutDurationMS = 0
    var fadeInDurationMS = 0

    /**
     * A tempo of 1.0 and a pitch of 0 mean no speed change; any other value makes hasSpeedApplied
     * true.
     */
    var tempo = 1.0f
    var pitch = 0.0f

    /**
     * Each new sample gets a random UUID, so two samples built from the same file still differ
     * under equals.
     */
    constructor(sourceMusicWav: File) {
        this.sourceConvertedMusicWav = sourceMusicWav
        audioGainsFile = File(sourceMusicWav.parent, "gains_" + sourceMusicWav.name.substring(0, sourceMusicWav.name.lastIndexOf(".")) + ".txt")
        this.id = UUID.randomUUID().toString()
    }

    /**
     * Also keeps the path of the file the WAV was converted from, which originalSourceFileExits
     * checks and sample-type inference uses on reload.
     */
    constructor(sourceMusicWav: File, originalSourcePath: String?) {
        this.sourceConvertedMusicWav = sourceMusicWav
        this.sourcePath = originalSourcePath
        audioGainsFile = File(sourceMusicWav.parent, "gains_" + sourceMusicWav.name.substring(0, sourceMusicWav.name.lastIndexOf(".")) + ".txt")
        this.id = UUID.randomUUID().toString()
    }

    /**
     * The copy keeps the same id, so it equals its source and shares its hash. The effect lists,
     * the equalizer map and audioFrameGains are assigned by reference, so changing one of them in
     * place changes both samples. The neighbour links, tempEditingWav, isCopy and the stream keep
     * their defaults. A null argument leaves every field at its default, with a null id.
     */
    constructor(mixerTrackSample: MixerTrackSample?) {
        if (mixerTrackSample != null) {
            this.id = mixerTrackSample.id
            audioGainsFile = mixerTrackSample.audioGainsFile
            sourceConvertedMusicWav = mixerTrackSample.sourceConvertedMusicWav
            editedMusicWav = mixerTrackSample.editedMusicWav
            sourcePath = mixerTrackSample.sourcePath
            sourceName = mixerTrackSample.sourceName
            parentTrackIndex = mixerTrackSample.parentTrackIndex
            originalSamplePlayingDurationMS = mixerTrackSample.originalSamplePlayingDurationMS
            originalSampleRealDurationMS = mixerTrackSample.originalSampleRealDurationMS
            volume = mixerTrackSample.volume
            // Sets volume again through normalizeVolume; the exact normalizedVolume is copied
            // separately further down.
            normalizeVolume(volume)

            repeatCount = mixerTrackSample.repeatCount
            repeatIntervalMS = mixerTrackSample.repeatIntervalMS

            isReverse = mixerTrackSample.isReverse
            leftDelay = mixerTrackSample.leftDelay
            rightDelay = mixerTrackSample.rightDelay
            echoDelays = mixerTrackSample.echoDelays
            echoDecays = mixerTrackSample.echoDecays

            chorusDelays = mixerTrackSample.chorusDelays
            chorusDecays = mixerTrackSample.chorusDecays
            chorusDepths = mixerTrackSample.chorusDepths
            chorusSpeeds = mixerTrackSample.chorusSpeeds

            bass = mixerTrackSample.bass
            bassFrequency = mixerTrackSample.bassFrequency
            bassWidth = mixerTrackSample.bassWidth
            reverberance = mixerTrackSample.reverberance

            tremoloFreq = mixerTrackSample.tremoloFreq
            tremoloDepth = mixerTrackSample.tremoloDepth
            vibratoDepth = mixerTrackSample.vibratoDepth
            vibratoFreq = mixerTrackSample.vibratoFreq

            flangerDelay = mixerTrackSample.flangerDelay
            flangerDepth = mixerTrackSample.flangerDepth
            flangerRegen = mixerTrackSample.flangerRegen
            flangerWidth = mixerTrackSample.flangerWidth
            flangerSpeed = mixerTrackSample.flangerSpeed
            flangerPhase = mixerTrackSample.flangerPhase
            flangerShape = mixerTrackSample.flangerShape
            flangerInterp = mixerTrackSample.flangerInterp

            phaserDelay = mixerTrackSample.phaserDelay
            phaserDecay = mixerTrackSample.phaserDecay
            phaserSpeed = mixerTrackSample.phaserSpeed
            phaserType = mixerTrackSample.phaserType

            // Overwrites the value derived above, so the copy keeps the source's normalizedVolume
            // even if it was out of step with volume.
            normalizedVolume = mixerTrackSample.normalizedVolume
            startOffsetMS = mixerTrackSample.startOffsetMS
            startPositionMS = mixerTrackSample.startPositionMS
            endOffsetMS = mixerTrackSample.endOffsetMS
            fadeOutDurationMS = mixerTrackSample.fadeOutDurationMS
            fadeInDurationMS = mixerTrackSample.fadeInDurationMS

            tempo = mixerTrackSample.tempo
            pitch = mixerTrackSample.pitch
            audioFrameGains = mixerTrackSample.audioFrameGains
            isSelected = mixerTrackSample.isSelected
            isRecordedSample = mixerTrackSample.isRecordedSample
            sampleType = mixerTrackSample.sampleType
            audioFramesCount = mixerTrackSample.audioFramesCount

            speedEnabled = mixerTrackSample.speedEnabled
            echoEnabled = mixerTrackSample.echoEnabled
            chorusEnabled = mixerTrackSample.chorusEnabled
            delayEnabled = mixerTrackSample.delayEnabled
            bassEnabled = mixerTrackSample.bassEnabled
            tremoloEnabled = mixerTrackSample.tremoloEnabled
            vibratoEnabled = mixerTrackSample.vibratoEnabled
            reverbEnabled = mixerTrackSample.reverbEnabled
            phaserEnabled = mixerTrackSample.phaserEnabled
            flangerEnabled = mixerTrackSample.flangerEnabled
            equalizerEnabled = mixerTrackSample.equalizerEnabled
            equalizerBandMap = mixerTrackSample.equalizerBandMap
            voiceChangeType = mixerTrackSample.voiceChangeType
            removeVocal = mixerTrackSample.removeVocal
            noiseRemoveLevel = mixerTrackSample.noiseRemoveLevel
            highpass = mixerTrackSample.highpass
            lowpass = mixerTrackSample.lowpass
            noiseReduction = mixerTrackSample.noiseReduction
            noiseFloor = mixerTrackSample.noiseFloor
            noiseType = mixerTrackSample.noiseType
            noiseRemoveEnabled = mixerTrackSample.noiseRemoveEnabled
            vocalRemoveEnabled = mixerTrackSample.vocalRemoveEnabled
            voiceChangeEnabled = mixerTrackSample.voiceChangeEnabled
        }
    }

    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject, projectRoot: File) {

        val version = jsonObject.optInt(KEY_JSON_VERSION)
        val contentNameWav = jsonObject.optString(KEY_MUSIC_FILE_SOURCE_WAV)
        val sourceConvertedFileName = File(contentNameWav).name
        // Files always resolve under projectRoot/tracks. ".wav" is appended only when the last
        // path segment has no dot, so "take1" maps to tracks/take1.wav and "take1.wav" stays as it
        // is.
        sourceConvertedMusicWav = File(projectRoot, "tracks/" + contentNameWav + if(sourceConvertedFileName.contains(".")) "" else ".wav")

        audioGainsFile = File(sourceConvertedMusicWav!!.parent, "gains_" + sourceConvertedMusicWav!!.name.substring(0, sourceConvertedMusicWav!!.name.lastIndexOf(".")) + ".txt")

        // Only a non-empty name creates an edited file. Otherwise the field stays null and
        // getPlayingFile falls back to the source.
        if (!jsonObject.optString(KEY_MUSIC_FILE_EDITED_WAV).isNullOrEmpty()) {
             editedMusicWav = File(projectRoot, "tracks/" + jsonObject.optString(KEY_MUSIC_FILE_EDITED_WAV))
        }

        // optString returns an empty string rather than null for a missing key;
        // hasOriginalSourcePath treats the two alike.
        sourcePath = jsonObject.optString(KEY_MUSIC_FILE_SOURCE_PATH)
        sourceName = jsonObject.optString(KEY_MUSIC_FILE_SOURCE_NAME)

        id = jsonObject.getString(KEY_ID)
        parentTrackIndex = jsonObject.getInt(KEY_PARENT_TRACK_INDEX)
        originalSamplePlayingDurationMS = jsonObject.getInt(KEY_DURATION_MS)
        originalSampleRealDurationMS = jsonObject.getInt(KEY_ORIGINAL_DURATION_MS)
        // optInt gives 0 for a missing key, so such a sample loads silent. normalizeVolume at the
        // end derives normalizedVolume from this value.
        volume = jsonObject.optInt(KEY_VOLUME)

        leftDelay = jsonObject.optInt(KEY_LEFT_DELAY)
        rightDelay = jsonObject.optInt(KEY_RIGHT_DELAY)

        if (!jsonObject.optString(KEY_ECHO_DELAYS).isNullOrEmpty()) {
            // The lists are stored as JSON text inside a string field. Integer lists are parsed as
            // Array<Int>; an untyped Gson List yields Double numbers, which suits the decay lists.
            echoDelays = gson.fromJson(jsonObject.optString(KEY_ECHO_DELAYS), Array<Int>::class.java).toMutableList()
        }
        if (!jsonObject.optString(KEY_ECHO_DECAY_FACTOR).isNullOrEmpty()) {
            echoDecays = gson.fromJson(jsonObject.optString(KEY_ECHO_DECAY_FACTOR), List::class.java) as MutableList<Double>
        }
        if (!jsonObject.optString(KEY_CHORUS_DELAYS).isNullOrEmpty()) {
            chorusDelays = gson.fromJson(jsonObject.optString(KEY_CHORUS_DELAYS), Array<Int>::class.java).toMutableList()
        }
        if (!jsonObject.optString(KEY_CHORUS_DECAYS).isNullOrEmpty()) {
            chorusDecays = gson.fromJson(jsonObject.optString(KEY_CHORUS_DECAYS), List::class.java) as MutableList<Double>
        }
        if (!jsonObject.optString(KEY_CHORUS_SPEEDS).isNullOrEmpty()) {
            chorusSpeeds = gson.fromJson(jsonObject.optString(KEY_CHORUS_SPEEDS), Array<Int>::class.java).toMutableList()
        }
        if (!jsonObject.optString(KEY_CHORUS_DEPTHS).isNullOrEmpty()) {
            chorusDepths = gson.fromJson(jsonObject.optString(KEY_CHORUS_DEPTHS), Array<Int>::class.java).toMutableList()
        }

        bass = jsonObject.optInt(KEY_BASS)
        bassWidth = jsonObject.optInt(KEY_BASS_WIDTH)
        bassFrequency = jsonObject.optInt(KEY_BASS_FREQ)
        reverberance = jsonObject.optDouble(KEY_REVERB_LENGTH, 0.0)
        tremoloFreq = jsonObject.optInt(KEY_TREMOLO_FREQ)
        tremoloDepth = jsonObject.optDouble(KEY_TREMOLO_DEPTH, 0.0)
        vibratoFreq = jsonObject.optInt(KEY_VIBRATO_FREQ)
        vibratoDepth = jsonObject.optDouble(KEY_VIBRATO_DEPTH, 0.0)

        flangerDelay = jsonObject.optInt(KEY_FLANGER_DELAY, 0)
        flangerDepth = jsonObject.optInt(KEY_FLANGER_DEPTH, 0)
        flangerRegen = jsonObject.optInt(KEY_FLANGER_REGEN, 0)
        flangerWidth = jsonObject.optInt(KEY_FLANGER_WIDTH, 0)
        flangerSpeed = jsonObject.optDouble(KEY_FLANGER_SPEED, 0.0)
        flangerPhase = jsonObject.optInt(KEY_FLANGER_PHASE, 0)
        flangerShape = jsonObject.optString(KEY_FLANGER_SHAPE)
        flangerInterp = jsonObject.optString(KEY_FLANGER_INTERP)

        phaserDelay = jsonObject.optDouble(KEY_PHASER_DELAY, 0.0)
        phaserDecay = jsonObject.optDouble(KEY_PHASER_DECAY, 0.0)
        phaserSpeed = jsonObject.optDouble(KEY_PHASER_SPEED, 0.0)
        phaserType = jsonObject.optString(KEY_PHASER_TYPE)

        if (!jsonObject.optString(KEY_EQUALIZER_ARRAYS).isNullOrEmpty()) {
            equalizerBandMap = LinkedHashMap<String, Int>()
            // Gson parses untyped JSON numbers as Double, so each band value goes through Number
            // and is truncated to Int. 3.9 becomes 3, and -2.5 becomes -2.
            val map = gson.fromJson(jsonObject.optString(KEY_EQUALIZER_ARRAYS), MutableMap::class.java) as MutableMap<String, Number>
            for (item in map) {
                val key = item.key
                val value = item.value.toDouble()
                equalizerBandMap?.put(key, value.toInt())
            }
        }

        isReverse = jsonObject.optBoolean(KEY_IS_REVERSE, false)

        repeatCount = jsonObject.optInt(KEY_REPEAT_COUNT)
        repeatIntervalMS = jsonObject.optInt(KEY_REPEAT_INTERVAL_MS)

        fadeInDurationMS = jsonObject.optInt(KEY_FADE_IN_DURATION, 0)
        fadeOutDurationMS = jsonObject.optInt(KEY_FADE_OUT_DURATION, 0)
        startOffsetMS = jsonObject.optInt(KEY_START_OFFSET_MS, 0)
        endOffsetMS = jsonObject.optInt(KEY_END_OFFSET_MS, 0)
        startPositionMS = jsonObject.optInt(KEY_START_POSITION_MS, 0)

        // A stored tempo factor takes priority. Without either key the tempo loads as 100/100 =
        // 1.0.
        if (jsonObject.has(KEY_TEMPO)) {
            tempo = jsonObject.optDouble(KEY_TEMPO, 1.0).toFloat()
        } else { //Old JSON versions store the tempo in percent
            tempo = jsonObject.optDouble(KEY_TEMPO_PERCENT, 100.0) .toFloat() / 100.0f
        }

        pitch = jsonObject.optDouble(KEY_PITCH, 0.0).toFloat()
        // Stored pitch values are clamped to the range -12 to 12.
        if (pitch > 12.0f) pitch = 12.0f
        if (pitch < -12.0f) pitch = -12.0f

        audioFramesCount = jsonObject.optInt(KEY_AUDIO_FRAMES_COUNT, 0)
        isRecordedSample = jsonObject.optBoolean(KEY_IS_RECORDED_SAMPLE, false)
        // -1 marks JSON written without the type field; any other value is treated as a SampleType
        // id.
        val optColor = jsonObject.optInt(KEY_SAMPLE_BG_COLOR, -1)
        if (optColor == -1) { //Old Json
            // Checks run in order on the lowercased sourceName, so a name containing both "video"
            // and "record" becomes RECORD. A name matching none becomes FILE when a source path
            // exists and BEAT otherwise.
            sampleType = SampleType.getById(
                    if (sourceName.lowercase().contains("record")) {
                        SampleType.RECORD.id
                    } else if (sourceName.lowercase().contains("video")) {
                        SampleType.VIDEO_EXTRACT.id
                    } else if (sourceName.lowercase().contains("merged")) {
                        SampleType.MERGE.id
                    } else if (!sourcePath.isNullOrEmpty()) {
                        SampleType.FILE.id
                    } else {
                        SampleType.BEAT.id
                    }
            )
        } else {
            sampleType = SampleType.getById(optColor)
        }

        voiceChangeType = jsonObject.optString(KEY_VOICE_CHANGE_TYPE, "none")
        removeVocal = jsonObject.optBoolean(KEY_REMOVE_VOCAL, false)
        noiseRemoveLevel = jsonObject.optInt(KEY_NOISE_REMOVE_LEVEL, 0)
        lowpass = jsonObject.optInt(KEY_NOISE_LOWPASS, 3000)
        highpass = jsonObject.optInt(KEY_NOISE_HIGHPASS, 200)
        noiseReduction = jsonObject.optDouble(KEY_NOISE_REDUCTION, 80.0)
        noiseFloor = jsonObject.optInt(KEY_NOISE_FLOOR, -20)
        noiseType = jsonObject.optString(KEY_NOISE_TYPE, "w")

        noiseRemoveEnabled = jsonObject.optBoolean(KEY_NOISE_REMOVE_ENABLED, true)
        vocalRemoveEnabled = jsonObject.optBoolean(KEY_VOCAL_REMOVE_ENABLED, true)
        voiceChangeEnabled = jsonObject.optBoolean(KEY_VOICE_CHANGE_ENABLED, true)

        speedEnabled = jsonObject.optBoolean(KEY_SPEED_ENABLED, true)
        echoEnabled = jsonObject.optBoolean(KEY_ECHO_ENABLED, true)
        chorusEnabled = jsonObject.optBoolean(KEY_CHORUS_ENABLED, true)
        delayEnabled = jsonObject.optBoolean(KEY_DELAY_ENABLED, true)
        bassEnabled = jsonObject.optBoolean(KEY_BASS_ENABLED, true)
        tremoloEnabled = jsonObject.optBoolean(KEY_TREMOLO_ENABLED, true)
        vibratoEnabled = jsonObject.optBoolean(KEY_VIBRATO_ENABLED, true)
        reverbEnabled = jsonObject.optBoolean(KEY_REVERB_ENABLED, true)
        phaserEnabled = jsonObject.optBoolean(KEY_PHASER_ENABLED, true)
        flangerEnabled = jsonObject.optBoolean(KEY_FLANGER_ENABLED, true)
        equalizerEnabled = jsonObject.optBoolean(KEY_EQUALIZER_ENABLED, true)

        // Runs last so normalizedVolume reflects the loaded volume; 80 gives 0.8.
        normalizeVolume(volume)
    }

    /**
     * Reports only the stored flag, whether or not any parameter is set. Any EFFECT value not
     * listed returns false.
     */
    fun isEffectEnabled(effect: EFFECT): Boolean {
        return when (effect) {
            EFFECT.BASS -> bassEnabled
            EFFECT.REVERB -> reverbEnabled
            EFFECT.DELAY -> delayEnabled
            EFFECT.ECHO -> echoEnabled
            EFFECT.CHORUS -> chorusEnabled
            EFFECT.TREMOLO -> tremoloEnabled
            EFFECT.VIBRATO -> vibratoEnabled
            EFFECT.FLANGER -> flangerEnabled
            EFFECT.PHASER -> phaserEnabled
            else -> false
        }
    }

    /**
     * Values not listed are ignored silently, so the equalizer flag cannot be changed through this
     * method.
     */
    fun effectAppliedChanged(newValue: Boolean, effect: EFFECT) {
        when(effect) {
            EFFECT.BASS -> bassEnabled = newValue
            EFFECT.DELAY -> delayEnabled = newValue
            EFFECT.REVERB -> reverbEnabled = newValue
            EFFECT.TREMOLO -> tremoloEnabled = newValue
            EFFECT.VIBRATO -> vibratoEnabled = newValue
            EFFECT.CHORUS -> chorusEnabled = newValue
            EFFECT.ECHO -> echoEnabled = newValue
            EFFECT.FLANGER -> flangerEnabled = newValue
            EFFECT.PHASER -> phaserEnabled = newValue
        }
    }

    /**
     * Delegates to the has*Applied checks, which require both a non-default parameter and the
     * enabled flag.
     */
    fun hasEffectApplied(effect: EFFECT): Boolean {
        return when(effect) {
            EFFECT.BASS -> hasBassApplied()
            EFFECT.DELAY -> hasDelayApplied()
            EFFECT.REVERB -> hasReverbApplied()
            EFFECT.TREMOLO -> hasTremoloApplied()
            EFFECT.VIBRATO -> hasVibratoApplied()
            EFFECT.CHORUS -> hasChorusApplied()
            EFFECT.ECHO -> hasEchoApplied()
            EFFECT.FLANGER -> hasFlangerApplied()
            EFFECT.PHASER -> hasPhaserApplied()
            else -> false
        }
    }

    /**
     * Unlike the defaults, the lists become empty, so getEchoCount returns 0 rather than 1.
     */
    fun resetEffectEcho() {
        echoDelays = ArrayList()
        echoDecays = ArrayList()
    }

    /**
     * All four chorus lists are emptied together, so getChorusCount returns 0 and hasChorusApplied
     * returns false.
     */
    fun resetEffectChorus() {
        chorusDelays = ArrayList()
        chorusDecays = ArrayList()
        chorusDepths = ArrayList()
        chorusSpeeds = ArrayList()
    }

    /**
     * Sets the real length and recomputes the playing duration from the existing offsets. If that
     * comes out under the minimum while the file is longer than the minimum, the trims are redone
     * so exactly the minimum remains. A file no longer than the minimum is left as computed.
     */
    fun setOriginalSampleRealDuration(duration: Int) {
        this.originalSampleRealDurationMS = duration
        originalSamplePlayingDurationMS = originalSampleRealDurationMS - startOffsetMS - endOffsetMS
        if (originalSamplePlayingDurationMS + 1 <= TimeLineConstants.sampleMinDurationMS && TimeLineConstants.sampleMinDurationMS < duration) {
            originalSamplePlayingDurationMS = TimeLineConstants.sampleMinDurationMS
            val deltaMS = originalSampleRealDurationMS - originalSamplePlayingDurationMS
            // The excess goes to whichever side alone was trimmed. With a real duration of 3000, a
            // start offset of 2500, no end offset and a minimum of 1000, the start offset becomes
            // 2000.
            if (startOffsetMS > 0 && endOffsetMS == 0) {
                startOffsetMS = deltaMS
            } else if (endOffsetMS > 0 && startOffsetMS == 0) {
                endOffsetMS = deltaMS
            } else {
                // With both or neither side trimmed, the excess is split evenly. Integer division
                // drops one millisecond from an odd excess, so 1001 gives 500 on each side.
                startOffsetMS = deltaMS/2
                endOffsetMS = deltaMS/2
            }
        }
        // Applies the fade cap described at the fade fields to the new playing duration.
        val maxFadeDuration = originalSamplePlayingDurationMS/2 - originalSamplePlayingDurationMS/10

        if (fadeInDurationMS > maxFadeDuration) {
            fadeInDurationMS = maxFadeDuration
        }
        if (fadeOutDurationMS > maxFadeDuration) {
            fadeOutDurationMS = maxFadeDuration
        }
    }

    fun hasReverbApplied(): Boolean {
        return reverberance != 0.0 && reverbEnabled
    }

    fun hasNoiseRemoveApplied(): Boolean {
        return noiseRemoveLevel > 0
    }

    fun hasEqualizerApplied(): Boolean {
        return equalizerBandMap != null && equalizerEnabled
    }

    fun hasBassApplied(): Boolean {
        // Every one of the three bass parameters must be nonzero, along with the flag.
        return bassFrequency != 0 && bassWidth != 0 && bass != 0 && bassEnabled
    }

    fun hasDelayApplied(): Boolean {
        // Either channel's delay is enough.
        return (leftDelay != 0 || rightDelay != 0) && delayEnabled
    }

    fun hasEchoApplied(): Boolean {
        // A single positive delay is enough; zero or negative delays and an empty list count as no
        // echo.
        for (delay in echoDelays) {
            if (delay > 0) {
                return echoEnabled
            }
        }
        return false
    }

    fun getEchoCount(): Int {
        // Counts every entry, including zero delays.
        return echoDelays.size
    }

    fun hasChorusApplied(): Boolean {
        for (delay in chorusDelays) {
            if (delay > 0) {
                return chorusEnabled
            }
        }
        return false
    }

    fun getChorusCount(): Int {
        return chorusDelays.size
    }

    fun hasTremoloApplied(): Boolean {
        return tremoloDepth != 0.0 && tremoloFreq != 0 && tremoloEnabled
    }

    fun hasVibratoApplied(): Boolean {
        return vibratoDepth != 0.0 && vibratoFreq != 0 && vibratoEnabled
    }

    fun hasFlangerApplied(): Boolean {
        // Unlike the tremolo and phaser checks, any one nonzero flanger parameter counts as
        // applied.
        return (flangerSpeed != 0.0 || flangerDelay != 0 || flangerDepth != 0 || flangerPhase != 0 ||
                flangerRegen != 0 || flangerWidth != 0) && flangerEnabled
    }

    fun hasPhaserApplied(): Boolean {
        // All three phaser values must be nonzero; phaserType is not checked.
        return phaserDecay != 0.0 && phaserSpeed != 0.0 && phaserDelay != 0.0 && phaserEnabled
    }

    fun editFileExists(): Boolean {
        return editedMusicWav != null && editedMusicWav!!.exists()
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(KEY_JSON_VERSION, 3)
        json.put(KEY_PARENT_TRACK_INDEX, parentTrackIndex)
        //File path
        json.put(KEY_MUSIC_FILE_SOURCE_WAV, sourceConvertedMusicWav?.name)
        json.put(KEY_MUSIC_FILE_EDITED_WAV, editedMusicWav?.name)
        json.put(KEY_MUSIC_FILE_SOURCE_PATH, sourcePath)
        json.put(KEY_MUSIC_FILE_SOURCE_NAME, sourceName)

        json.put(KEY_ID, id)
        json.put(KEY_DURATION_MS, originalSamplePlayingDurationMS)
        json.put(KEY_ORIGINAL_DURATION_MS, originalSampleRealDurationMS)
        json.put(KEY_REPEAT_COUNT, repeatCount)
        json.put(KEY_REPEAT_INTERVAL_MS, repeatIntervalMS)
        json.put(KEY_ORIGINAL_DURATION_MS, originalSampleRealDurationMS)
        json.put(KEY_VOLUME, volume)
        json.put(KEY_ECHO_COUNT, getEchoCount())
        json.put(KEY_LEFT_DELAY, leftDelay)
        json.put(KEY_RIGHT_DELAY, rightDelay)
        json.put(KEY_ECHO_DELAYS, gson.toJson(echoDelays))
        json.put(KEY_ECHO_DECAY_FACTOR, gson.toJson(echoDecays))
        json.put(KEY_CHORUS_DEPTHS, gson.toJson(chorusDepths))
        json.put(KEY_CHORUS_SPEEDS, gson.toJson(chorusSpeeds))
        json.put(KEY_CHORUS_DECAYS, gson.toJson(chorusDecays))
        json.put(KEY_CHORUS_DELAYS, gson.toJson(chorusDelays))
        json.put(KEY_FLANGER_DELAY, flangerDelay)
        json.put(KEY_FLANGER_DEPTH, flangerDepth)
        json.put(KEY_FLANGER_REGEN, flangerRegen)
        json.put(KEY_FLANGER_WIDTH, flangerWidth)
        json.put(KEY_FLANGER_SPEED, flangerSpeed)
        json.put(KEY_FLANGER_PHASE, flangerPhase)
        json.put(KEY_FLANGER_SHAPE, flangerShape)
        json.put(KEY_FLANGER_INTERP, flangerInterp)
        json.put(KEY_PHASER_DELAY, phaserDelay)
        json.put(KEY_PHASER_DECAY, phaserDecay)
        json.put(KEY_PHASER_SPEED, phaserSpeed)
        json.put(KEY_PHASER_TYPE, phaserType)
        // Null and empty maps are both left out, so either one reloads as null.
        if (equalizerBandMap.isNullOrEmpty().not()) {
            json.put(KEY_EQUALIZER_ARRAYS, gson.toJson(equalizerBandMap))
        }
        json.put(KEY_VOICE_CHANGE_TYPE, voiceChangeType)
        json.put(KEY_REMOVE_VOCAL, removeVocal)
        json.put(KEY_NOISE_REMOVE_LEVEL, noiseRemoveLevel)
        json.put(KEY_NOISE_HIGHPASS, highpass)
        json.put(KEY_NOISE_LOWPASS, lowpass)
        json.put(KEY_NOISE_REDUCTION, noiseReduction)
        json.put(KEY_NOISE_FLOOR, noiseFloor)
        json.put(KEY_NOISE_TYPE, noiseType)
        json.put(KEY_NOISE_REMOVE_ENABLED, noiseRemoveEnabled)

        json.put(KEY_VOICE_CHANGE_ENABLED, voiceChangeEnabled)
        json.put(KEY_VOCAL_REMOVE_ENABLED, vocalRemoveEnabled)

        json.put(KEY_SPEED_ENABLED, speedEnabled)
        json.put(KEY_ECHO_ENABLED, echoEnabled)
        json.put(KEY_CHORUS_ENABLED, chorusEnabled)
        json.put(KEY_DELAY_ENABLED, delayEnabled)
        json.put(KEY_BASS_ENABLED, bassEnabled)
        json.put(KEY_TREMOLO_ENABLED, tremoloEnabled)
        json.put(KEY_VIBRATO_ENABLED, vibratoEnabled)
        json.put(KEY_REVERB_ENABLED, reverbEnabled)
        json.put(KEY_FLANGER_ENABLED, flangerEnabled)
        json.put(KEY_PHASER_ENABLED, phaserEnabled)
        json.put(KEY_EQUALIZER_ENABLED, equalizerEnabled)

        json.put(KEY_BASS, bass)
        json.put(KEY_BASS_FREQ, bassFrequency)
        json.put(KEY_BASS_WIDTH, bassWidth)
        json.put(KEY_REVERB_LENGTH, reverberance)
        json.put(KEY_TREMOLO_FREQ, tremoloFreq)
        json.put(KEY_TREMOLO_DEPTH, tremoloDepth)
        json.put(KEY_VIBRATO_FREQ, vibratoFreq)
        json.put(KEY_VIBRATO_DEPTH, vibratoDepth)
        json.put(KEY_IS_REVERSE, isReverse)
        json.put(KEY_FADE_OUT_DURATION, fadeOutDurationMS)
        json.put(KEY_FADE_IN_DURATION, fadeInDurationMS)
        json.put(KEY_START_OFFSET_MS, startOffsetMS)
        json.put(KEY_END_OFFSET_MS, endOffsetMS)
        json.put(KEY_START_POSITION_MS, startPositionMS)
        json.put(KEY_PITCH, pitch)
        json.put(KEY_TEMPO, tempo)
        json.put(KEY_AUDIO_FRAMES_COUNT, audioFramesCount)
        json.put(KEY_IS_RECORDED_SAMPLE, isRecordedSample)
        // The !! throws NullPointerException if sampleType was set to null.
        json.put(KEY_SAMPLE_BG_COLOR, sampleType!!.id)
        return json
    }

    /**
     * Speed, pitch and reverse are not in this list; they are counted by hasFreeEffectsApplied.
     */
    fun hasPaidEffectsApplied(): Boolean {
        return hasReverbApplied() || hasEchoApplied() || hasRemoveVocalApplied() || hasDelayApplied() ||
                hasChorusApplied() || hasBassApplied() || hasTremoloApplied() || hasVibratoApplied() ||
                hasPhaserApplied() || hasFlangerApplied() || hasEqualizerApplied() || hasNoiseRemoveApplied() ||
                hasVoiceChangeApplied()
    }

    fun hasRemoveVocalApplied(): Boolean {
        return removeVocal
    }

    fun hasOriginalSourcePath(): Boolean {
        return !sourcePath.isNullOrEmpty()
    }

    /**
     * False when the field is null as well as when the file is missing on disk.
     */
    fun originalSourceConvertedFileExists(): Boolean {
        return sourceConvertedMusicWav?.exists() ?: false
    }

    fun originalSourceFileExits(): Boolean {
        // The File is built only after the path check passes, thanks to short-circuit evaluation.
        return hasOriginalSourcePath() && File(sourcePath).exists()
    }

    fun getOriginalSampleStartPositionPX(): Float {
        return milliSecsToPixelsFloat(originalSampleStartPositionMS.toLong())
    }

    fun getOriginalSampleEndPositionMS(): Int {
        // End of the whole untrimmed file on the timeline; offsets and repeats are ignored.
        return originalSampleStartPositionMS + originalSampleRealDurationMS
    }

    fun getOriginalSampleEndPositionPX(): Float {
        return milliSecsToPixelsFloat(getOriginalSampleEndPositionMS().toLong())
    }

    fun getAllSamplePlayingDuration(): Int {
        // From the audible start to the end of the last repeat. With a playing duration of 4000,
        // one repeat and an interval of 1000, this is 9000.
        return endPositionWithOffsetMS - startPositionWithStartOffsetMS
    }

    fun getAllSamplePlayingDurationPX(): Int {
        return milliSecsToPixels(getAllSamplePlayingDuration())
    }

    fun getOriginalSourcePath(): String? {
        return sourcePath
    }

    fun getOriginalSourceConvertedFile(): File? {
        return sourceConvertedMusicWav
    }

    fun getEditedSourceFile(): File? {
        return editedMusicWav
    }

    fun setEditedSourceFile(file: File?) {
        editedMusicWav = file
    }

    fun getPlayingFile(): File? {
        //Edited file
        return if (editedMusicWav != null && editedMusicWav!!.exists() && (editedMusicWav == null || editedMusicWav!!.length() != 0L)) {
            editedMusicWav
        } else {
            sourceConvertedMusicWav
        }
    }

    fun hasVoiceChangeApplied(): Boolean {
        return voiceChangeType != "none"
    }

    /**
     * bunchAudioData is the output buffer, and bytes are added into it. allReadData is the
     * buffer's start as a byte position on the timeline, and minBufferSize is its length. Each
     * repeat is turned into byte positions, tested against that window, read from the playing file
     * and mixed at the matching offset. decreaseVolume is passed through to the native fade call.
     */
    fun mixAudioData(bunchAudioData: ByteArray, allReadData: Long, minBufferSize: Long, decreaseVolume: Boolean) {
        var samplesData = ByteArray(0)
        try {
            // The range includes repeatCount, so all repeatCount + 1 plays are handled.
            for (i in 0..repeatCount) {
                val posWithOffsetMSBytesM = getBytesForMSLong(getEndPositionWithOffsetMSForRepeat(i).toLong())
                val posWithOffsetMSBytes = getBytesForMSLong(getStartPositionWithOffsetMSForRepeat(i).toLong())

                val realDurationMSBytes = getBytesForMSLong(originalSampleRealDurationMS.toLong())

                val skipBytes = getBytesForMSLong(originalSampleStartPositionMS.toLong())
                val cutBytes = getBytesForMSLong(originalSamplePlayingDurationMS.toLong())
                val realDurationBytes = realDurationMSBytes

                val cutBytesOffset = getBytesForMSLong(startOffsetMS.toLong())

                // Skips a repeat that ended at or before the buffer start.
                if (allReadData >= posWithOffsetMSBytesM) continue
                val readDataEndPosition = allReadData + minBufferSize
                // This repeat starts at or after the buffer end. As long as each step between
                // repeats is zero or more, every later repeat starts even later, so the loop
                // stops.
                if (readDataEndPosition <= posWithOffsetMSBytes) {
                    return
                }
                fileInputStream = FileInputStream(getPlayingFile())
                // Defaults apply when the whole repeat lies inside the current buffer
                var realCutBytes: Long = cutBytes
                var realCutBytesOffsetUp: Long = cutBytesOffset

                // The repeat began at or before the buffer start and runs at least a full buffer
                // beyond it. Reading starts past the bytes already played, which is the distance
                // from the repeat start to the buffer start. It reads a full buffer, shortened so
                // it does not pass the file's real end.
                if (posWithOffsetMSBytesM - allReadData >= minBufferSize &&
                        posWithOffsetMSBytes <= allReadData) {

                    realCutBytesOffsetUp = cutBytesOffset + (allReadData - posWithOffsetMSBytes)
                    realCutBytes = if (minBufferSize + realCutBytesOffsetUp > realDurationBytes)
                        realDurationBytes - realCutBytesOffsetUp
                    else {
                        minBufferSize
                    }

                } else if (readDataEndPosition <= posWithOffsetMSBytesM && allReadData <= posWithOffsetMSBytes && readDataEndPosition >= posWithOffsetMSBytes) {

                    // The repeat starts inside the buffer and runs to or past its end. Reading
                    // starts at the trim offset and covers from the repeat start to the buffer
                    // end, capped at the file's real end.
                    realCutBytesOffsetUp = cutBytesOffset + 0
                    realCutBytes = (readDataEndPosition - posWithOffsetMSBytes)
                    if (realCutBytesOffsetUp + realCutBytes > realDurationBytes) {
                        realCutBytes = realDurationBytes - realCutBytesOffsetUp
                    }
                } else if (allReadData > posWithOffsetMSBytes || readDataEndPosition < posWithOffsetMSBytesM) {
                    // The repeat began before the buffer and ends inside it, so the remaining tail
                    // of the play is read. Any other overlap reads a full buffer from the file
                    // start.
                    if (allReadData >= posWithOffsetMSBytes && readDataEndPosition >= posWithOffsetMSBytesM) {
                        realCutBytesOffsetUp = cutBytesOffset + (allReadData - posWithOffsetMSBytes)
                        realCutBytes = cutBytes - (allReadData - posWithOffsetMSBytes)
                    } else {
                        realCutBytesOffsetUp = 0
                        realCutBytes = minBufferSize
                    }
                }

                // Where the header is skipped, the part lands 352 bytes later, in line with the
                // later parts, except in a caller's shorter first bunch, which already leaves
                // those bytes out.
                var headerShift = 0L
                // A zero or negative length leaves an empty part, which the calls below still
                // receive.
                if (realCutBytes > 0) {
                    if (realCutBytesOffsetUp == 0L) {
                        // Skip the first 352 bytes when reading from the start of the file
                        realCutBytes -= 352
                        realCutBytesOffsetUp = 352
                        if (bunchAudioData.size >= minBufferSize) headerShift = 352
                        if (realCutBytes < 0) realCutBytes = 0
                    }

                    // InputStream.read may fill less than the array; bytes it does not reach stay
                    // zero.
                    fileInputStream?.skip(realCutBytesOffsetUp)
                    samplesData = ByteArray(realCutBytes.toInt())
                    fileInputStream?.read(samplesData)
                } else samplesData = ByteArray(0)
                // Each repeat opens and closes its own stream, so no read position carries over
                // between repeats.
                fileInputStream?.close()
                // Byte position inside the buffer where this part lands: 0 when the repeat began
                // before the buffer, otherwise the distance from the buffer start. For a buffer at
                // 100000 and a repeat starting at 100400, this is 400, plus any header shift.
                val startDuration = max(posWithOffsetMSBytes - allReadData, 0L) + headerShift
                // The part is handed to the native fade call with the trims, durations, read
                // offset, fades and normalizedVolume before it is mixed, so the bytes passed to
                // mixArrays are the ones this call has processed.
                fadeInOutMixerVolume(samplesData, realCutBytes.toInt(), samplesData.size, startOffsetMS,
                        endOffsetMS, originalSamplePlayingDurationMS, originalSampleRealDurationMS, realCutBytesOffsetUp, fadeInDurationMS, fadeOutDurationMS, normalizedVolume, decreaseVolume)

                mixArrays(startDuration, bunchAudioData, bunchAudioData.size, samplesData, samplesData.size)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * End of the last repeat, which is what the neighbour checks and intersectsWith compare
     * against.
     */
    val endPositionWithOffsetMS: Int
        get() = getEndPositionWithOffsetMSForRepeat(repeatCount)

    fun getEndPositionWithOffsetPX() = milliSecsToPixelsFloat(endPositionWithOffsetMS.toLong())

    /**
     * The audible start of the first play.
     */
    val startPositionWithStartOffsetMS: Int
        get() = startPositionMS + startOffsetMS
    fun getStartPositionWithStartOffsetPX() = milliSecsToPixelsFloat((startPositionMS + startOffsetMS).toLong())

    val hasParent: Boolean
        get() = parentTrackIndex >= 0

    /**
     * Called without an argument, it resets the sample to full volume; 75 gives 0.75.
     */
    fun normalizeVolume(volume: Int = 100) {
        this.volume = volume
        normalizedVolume = volume.toFloat() / 100f
    }

    /**
     * Returns true when the other sample's start or end falls inside this sample's span, ends
     * included, so samples that only touch count as intersecting.
     */
    fun intersectsWith(sample: MixerTrackSample): Boolean {
        if (startPositionWithStartOffsetMS <= sample.startPositionWithStartOffsetMS
                && sample.startPositionWithStartOffsetMS <= endPositionWithOffsetMS
        ) return true

        if (startPositionWithStartOffsetMS <= sample.endPositionWithOffsetMS
                && sample.endPositionWithOffsetMS <= endPositionWithOffsetMS
        ) return true

        return false

    }

    /**
     * True when the playback time lies strictly between this sample's start and end, repeats
     * included, so a split there leaves a part on each side.
     */
    fun isPlaybackTimeInside(playbackMS: Int): Boolean {
        return startPositionWithStartOffsetMS < playbackMS && playbackMS < endPositionWithOffsetMS
    }

    /**
     * dMS is a delta, or an absolute offset when setValue is true. The branch follows the sign of
     * dMS, so with setValue any positive value goes through the minimum-length clamp, even if it
     * lowers the offset. Unlike the left-edge drag, no neighbour check is made.
     */
    fun changeStartOffset(dMS: Int, setValue: Boolean = false): Boolean {
        val newStartOffsetMS: Int

        if (setValue) {
            newStartOffsetMS = dMS
        } else {
            //Relative value
            newStartOffsetMS = startOffsetMS + dMS
        }

        if (dMS > 0) {
            //Constant right edge ----//
            val newDurationMS = (originalSampleRealDurationMS - newStartOffsetMS) - endOffsetMS
            // If the whole file is no longer than the minimum, a positive change is ignored but
            // still returns true.
            if (originalSampleRealDurationMS > TimeLineConstants.sampleMinDurationMS) {

                if (newDurationMS < TimeLineConstants.sampleMinDurationMS) {

                    run {
                        // Same clamp as the left-edge drag: keep exactly the minimum length with
                        // the end trim unchanged.
                        startOffsetMS = originalSampleRealDurationMS -
                                TimeLineConstants.sampleMinDurationMS - endOffsetMS
                    }
                } else {

                    run { startOffsetMS = newStartOffsetMS }
                }
            }

        } else {
            // This branch also handles dMS of 0; with no start trim it reports no change.
            if (startOffsetMS == 0) return false
            // Keeps the audible start at or after timeline zero; with startPositionMS of -300 the
            // offset becomes 300.
            if (originalSampleStartPositionMS + newStartOffsetMS < 0) {
                startOffsetMS = -originalSampleStartPositionMS
            } else {

                startOffsetMS = newStartOffsetMS
            }
            if (startOffsetMS < 0) {
                startOffsetMS = 0
            }
        }
        // The same recomputation as updatePlayingDuration, followed by a re-clamp of the repeat
        // interval.
        originalSamplePlayingDurationMS = originalSampleRealDurationMS - startOffsetMS - endOffsetMS
        val maxFadeDuration = originalSamplePlayingDurationMS/2 - originalSamplePlayingDurationMS/10
        if (fadeInDurationMS > maxFadeDuration)
            fadeInDurationMS = maxFadeDuration
        if (fadeOutDurationMS > maxFadeDuration)
            fadeOutDurationMS = maxFadeDuration

        // A shorter clip can leave a negative interval larger than one play, so it is pulled back
        // to minus the playing duration to keep repeats from stepping backwards.
        if (repeatIntervalMS < 0 && repeatIntervalMS.absoluteValue > originalSamplePlayingDurationMS) {
            repeatIntervalMS = -originalSamplePlayingDurationMS
        }

        return true
    }

    /**
     * Mirrors changeStartOffset for the end trim: dMS is a delta, or an absolute value when
     * setValue is true, and the branch follows its sign. No check against nextSample is made here.
     */
    fun changeEndOffset(dMS: Int, setValue: Boolean = false): Boolean {
        val newEndOffsetMS: Int

        if (setValue) {
            newEndOffsetMS = dMS
        } else {
            //Relative value
            newEndOffsetMS = endOffsetMS + dMS
        }

        if (dMS > 0) {
            // As in changeStartOffset, nothing changes when the file is no longer than the minimum
            // length.
            if (originalSampleRealDurationMS > TimeLineConstants.sampleMinDurationMS) {

                run {
                    endOffsetMS = if (originalSampleRealDurationMS - startOffsetMS - newEndOffsetMS < TimeLineConstants.sampleMinDurationMS) {
                        originalSampleRealDurationMS - TimeLineConstants.sampleMinDurationMS - startOffsetMS
                    } else {
                        newEndOffsetMS
                    }
                }

            }
        } else {
            // With no end trim there is nothing to uncover, so the call reports no change.
            if (endOffsetMS == 0) return false

            endOffsetMS = newEndOffsetMS
            if (endOffsetMS < 0) {
                endOffsetMS = 0
            }
        }
        // Recomputed after either branch, then the fades and the negative interval are re-clamped
        // to the new length.
        originalSamplePlayingDurationMS = originalSampleRealDurationMS - startOffsetMS - endOffsetMS
        val maxFadeDuration = originalSamplePlayingDurationMS/2 - originalSamplePlayingDurationMS/10
        if (fadeInDurationMS > maxFadeDuration)
            fadeInDurationMS = maxFadeDuration
        if (fadeOutDurationMS > maxFadeDuration)
            fadeOutDurationMS = maxFadeDuration

        if (repeatIntervalMS < 0 && repeatIntervalMS.absoluteValue > originalSamplePlayingDurationMS) {
            repeatIntervalMS = -originalSamplePlayingDurationMS
        }

        return true
    }

    /**
     * Any of the nine effect checks adds EFFECTS once. Each other feature is added at most once,
     * and the list may be empty. Of the sample types, only BEAT, VIDEO_EXTRACT and MERGE add an
     * entry.
     */
    fun getUsedPremiumFeatures() : List<PremiumFeatures> {
        val usedPremiumFeatures = ArrayList<PremiumFeatures>()
        if (hasReverbApplied() || hasEchoApplied() || hasDelayApplied() || hasChorusApplied() || hasBassApplied() ||
                hasTremoloApplied() || hasPhaserApplied() || hasVibratoApplied() || hasFlangerApplied()) {
            usedPremiumFeatures.add(PremiumFeatures.EFFECTS)
        }
        if (hasRemoveVocalApplied()) {
            usedPremiumFeatures.add(PremiumFeatures.REMOVE_VOCAL)
        }
        if (hasEqualizerApplied()) {
            usedPremiumFeatures.add(PremiumFeatures.EQUALIZER)
        }
        if (hasNoiseRemoveApplied()) {
            usedPremiumFeatures.add(PremiumFeatures.NOISE_REMOVE)
        }
        if (sampleType == SampleType.BEAT) {
            usedPremiumFeatures.add(PremiumFeatures.PREMIUM_BEATS)
        }
        if (sampleType == SampleType.VIDEO_EXTRACT) {
            usedPremiumFeatures.add(PremiumFeatures.VIDEO_EXTRACT)
        }
        if (sampleType == SampleType.MERGE) {
            usedPremiumFeatures.add(PremiumFeatures.MERGE)
        }
        return usedPremiumFeatures
    }

    fun hasFreeEffectsApplied(): Boolean {
        // Currently the same as hasSpeedApplied, so reversing alone counts as a free effect.
        return hasSpeedApplied()
    }

    fun hasSpeedApplied(): Boolean {
        // Reverse playback counts here but not in isSpeedChanged.
        return tempo != 1.0f || pitch != 0.0f || isReverse
    }

    fun isSpeedChanged(): Boolean {
        return tempo != 1.0f || pitch != 0.0f
    }

    /**
     * Called after every edge drag. Nothing here floors the result at zero or the minimum, so it
     * relies on the callers keeping the offsets valid. For a duration of 7000 the fade cap is 3500
     * - 700 = 2800.
     */
    fun updatePlayingDuration() {
        originalSamplePlayingDurationMS = originalSampleRealDurationMS - startOffsetMS - endOffsetMS
        val maxFadeDuration = originalSamplePlayingDurationMS / 2 - originalSamplePlayingDurationMS / 10
        if (fadeInDurationMS > maxFadeDuration) {
            fadeInDurationMS = maxFadeDuration
        }
        if (fadeOutDurationMS > maxFadeDuration) {
            fadeOutDurationMS = maxFadeDuration
        }
    }
    /**
     * Identity is the id alone, so a copy made by the copy constructor equals its source, and two
     * samples with null ids are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is MixerTrackSample) return false
        return other.id == id
    }

    override fun hashCode(): Int {
        // Consistent with equals: a null id hashes to 0, and equal ids give equal hashes.
        return id?.hashCode() ?: 0
    }
}
