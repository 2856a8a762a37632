/*
 * Models one mixer track: an index, a stable string id, mute, solo, lock and playlist flags, and a
 * list of samples. A track can be built empty from an index, deep-copied from another track, or
 * read from JSON, and it can be written back with toJson. orderSamples sorts the samples by end
 * position and links each one to its neighbours, and durationMS relies on that order. Per-buffer
 * mixing, opening streams and closing streams each pass over the samples and hand the work to each
 * non-null sample.
 */
package com.solvafen.beatbox.pagesredesign.audiomixer

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.UUID

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class MixerTrack {

    var index = 0
    /**
     * Entries are typed nullable and most loops skip nulls; outside code can change the contents
     * but not replace the list.
     */
    var samples: MutableList<MixerTrackSample?> = ArrayList()
        private set
    var id = UUID.randomUUID().toString()
    var isMute = false
    var isSolo = false
    var isInPlayList = true
    var isLocked = false

    /**
     * The id is copied too, so the copy is equal to the source under equals and hashCode. Each
     * sample is rebuilt through the MixerTrackSample copy constructor rather than shared.
     */
    constructor(mixerTrack: MixerTrack) : this(mixerTrack.index) {
        id = mixerTrack.id
        isMute = mixerTrack.isMute
        isSolo = mixerTrack.isSolo
        isLocked = mixerTrack.isLocked
        isInPlayList = mixerTrack.isInPlayList
        samples = ArrayList()
        for (sample in mixerTrack.samples) {
            addSample(MixerTrackSample(sample))
        }
    }

    constructor(index: Int) {
        this.index = index
    }

    /**
     * isInPlayList is not read here and keeps its default of true. The stored durationMS is
     * ignored because durationMS is always derived from the samples.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject, projectRoot: File) {
        index = jsonObject.getInt(KEY_INDEX)
        jsonObject.optInt(KEY_JSON_VERSION)
        id = jsonObject.getString(KEY_ID)
        isMute = jsonObject.optBoolean(KEY_IS_MUTE)
        isSolo = jsonObject.optBoolean(KEY_IS_SOLO)
        isLocked = jsonObject.optBoolean(KEY_IS_LOCKED)
        val jsonArray = jsonObject.optJSONArray(KEY_SAMPLES)
        if (jsonArray != null) {
            for (i in 0 until jsonArray.length()) {
                val jsonSample = jsonArray.getJSONObject(i)
                val sample = MixerTrackSample(jsonSample, projectRoot)
                // samples without real audio duration are dropped
                if (sample.originalSampleRealDurationMS > 0) {
                    addSample(sample)
                }
            }
        }
    }

    fun addSample(sample: MixerTrackSample) {
        samples.add(sample)
    }

    @Throws(IOException::class)
    fun closeSampleStreams() {
        for (mixerTrackSample in samples) {
            mixerTrackSample?.closeStream()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MixerTrack) {
            return false
        }
        return other.id == id
    }

    /**
     * Takes the end of the last entry in list order, so it equals the track length only after
     * orderSamples. For example, samples ending at 1200 and 3000 give 3000; a null last entry
     * gives 0.
     */
    val durationMS: Int
        get() = if (samples.isEmpty()) {
            0
        } else samples[samples.size - 1]?.endPositionWithOffsetMS ?: 0

    /**
     * An empty list gives null, but any other out-of-range pos throws IndexOutOfBoundsException.
     */
    fun getSample(pos: Int): MixerTrackSample? {
        return if (samples.isEmpty()) {
            null
        } else samples[pos]
    }

    fun getSamplePositionIndex(sample: MixerTrackSample): Int {
        return samples.indexOf(sample)
    }

    /**
     * Tests every ordered pair in both directions and skips pairing a sample with itself; both
     * loops stop at the first overlap found.
     */
    fun hasOverlappedSample(): Boolean {
        var overlap = false
        for (i in samples.indices) {
            val sample1 = samples[i]!!
            for (j in samples.indices) {
                val sample2 = samples[j]!!
                if (sample1 != sample2) {
                    if (sample1.intersectsWith(sample2) || sample2.intersectsWith(sample1)) {
                        overlap = true
                        break
                    }
                }
            }
            if (overlap) {
                break
            }
        }
        return overlap
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    val isEmpty: Boolean
        get() = samples.isEmpty()

    fun mixAudioData(
        bunchAudioData: ByteArray,
        allReadData: Long,
        minBufferSize: Int,
        decreaseVolume: Boolean
    ) {
        // Iterating over a snapshot means that samples added to or removed from the track during
        // the loop don't disturb this iteration.
        val samplesToDo: MutableList<MixerTrackSample?> = ArrayList()
        samplesToDo.addAll(samples)
        for (mixerTrackSample in samplesToDo) {
            if (mixerTrackSample != null) {
                // Samples whose converted source file is missing add nothing to the buffer.
                if (mixerTrackSample.originalSourceConvertedFileExists()) {
                    mixerTrackSample.mixAudioData(
                        bunchAudioData,
                        allReadData,
                        minBufferSize.toLong(),
                        decreaseVolume
                    )
                }
            }
        }
    }

    @Throws(FileNotFoundException::class)
    fun openSampleStreams() {
        for (mixerTrackSample in samples) {
            mixerTrackSample?.openStream()
        }
    }

    fun orderSamples() {
        // Sorts ascending by end position with offset, so ends of 3000 and 1200 become 1200 then
        // 3000. A null first argument compares as equal, and a null second argument counts as 0.
        samples.sortWith({ t0, t1 ->
            t0?.endPositionWithOffsetMS?.compareTo(t1?.endPositionWithOffsetMS ?: 0) ?: 0
        })
        // Rebuilds the neighbour links after sorting: the first sample has no previous and the
        // last has no next.
        for (i in samples.indices) {
            if (samples[i] == null) {
                continue
            }
            if (i == 0) {
                samples[i]?.previousSample = null
            } else {
                samples[i]?.previousSample = samples[i - 1]
            }
            if (i == samples.size - 1) {
                samples[i]?.nextSample = null
            } else {
                samples[i]?.nextSample = samples[i + 1]
            }
        }
    }

    fun removeSample(sample: MixerTrackSample) {
        samples.remove(sample)
    }

    fun samplePosInTrack(sample: MixerTrackSample): Int {
        return samples.indexOf(sample)
    }

    /**
     * isInPlayList is not written, and durationMS is written but only as derived output.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(KEY_JSON_VERSION, JSON_GAINS_FILE_VERSION)
        jsonObject.put(KEY_ID, id)
        jsonObject.put(KEY_IS_MUTE, isMute)
        jsonObject.put(KEY_IS_SOLO, isSolo)
        jsonObject.put(KEY_IS_LOCKED, isLocked)
        jsonObject.put(KEY_INDEX, index)
        jsonObject.put(KEY_DURATION_MS, durationMS)
        val jsonArray = JSONArray()
        for (i in samples.indices) {
            val sample = samples[i]
            jsonArray.put(sample?.toJson())
        }
        jsonObject.put(KEY_SAMPLES, jsonArray)
        return jsonObject
    }

    companion object {
        const val KEY_JSON_VERSION = "version"
        const val KEY_ID = "id"
        const val KEY_IS_MUTE = "isMute"
        const val KEY_IS_SOLO = "isSolo"
        const val KEY_IS_LOCKED = "isLocked"
        const val KEY_INDEX = "index"
        const val KEY_DURATION_MS = "durationMS"
        const val KEY_SAMPLES = "samples"

        /**
         * Written as the version of every track; the reader fetches it but does not act on it.
         */
        const val JSON_GAINS_FILE_VERSION = 3
        const val JSON_MIXER_LAST_VERSION = JSON_GAINS_FILE_VERSION
    }
}
