/*
 * Holds a recorded drum-pad performance as timed samples and replays it in a loop through a
 * listener. Samples are kept in two views: grouped per button id in recordSamplesHasMap, and as
 * one flat list in sortedSampleList. sortSamplesByPositionMS and addSamplesInHasMapFromSortedList
 * rebuild one view from the other. A record can be built from JSON, a Parcel or the constructor,
 * and can be written back to JSON or a Parcel. Playback needs setRecordPlayListener and a filled
 * flat list before playPreview; it then schedules sample starts and stops on the shared player
 * thread until stopPreview cancels them.
 */
package com.solvafen.beatbox.model.local.drumpad

import android.os.Handler
import android.os.HandlerThread
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.pagesredesign.drumpad.DPRecordManager
import com.solvafen.beatbox.pagesredesign.drumpad.DrumButtonData
import com.solvafen.beatbox.utils.media.AudioUtils
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * For Gson, sortedSampleList and durationMS use the JSON names samples and duration; the map
 * defaults to null here, but init replaces null with an empty map.
 */
class Record(
        @SerializedName("samples")
        private var sortedSampleList: MutableList<DPRecordSample>? = null,
        @SerializedName("duration")
        private var durationMS: Int = 0,
        var recordSamplesHasMap: HashMap<Int, MutableList<DPRecordSample>>? = null
) : Parcelable {
    /**
     * Transient fields are skipped by Gson and are not written to the Parcel, so a restored record
     * starts stopped, with a new handler and no listener.
     */
    @Transient
    var isPlaying: Boolean = false
        private set
    @Transient
    private var handler: Handler

    @Transient
    private var recordPlayListener: DPRecordManager.RecordPlayListener? = null

    // Replays the record in a loop on the player thread.
    private val runnable = object : Runnable {
        override fun run() {
            // Scheduling the next pass first keeps passes durationMS apart; with durationMS 4000,
            // the record restarts every 4000 ms until stopPreview removes the callbacks.
            handler.postDelayed(this, durationMS.toLong())

            for (sample in sortedSampleList!!) {
                // Each start is offset from the beginning of this pass, so positionMS 1000 plays
                // one second after the loop restarts.
                handler.postDelayed({ recordPlayListener!!.onSamplePlay(sample) }, sample.positionMS.toLong())
                if (sample.durationMS > 0) {
                    // The stop fires 5 ms before the sample's end: position 1000 and duration 300
                    // give a stop at 1295 ms. Samples without a positive duration get no stop.
                    handler.postDelayed({ recordPlayListener!!.onSampleStop(sample) },
                            (sample.positionMS + sample.durationMS - 5).toLong())
                }

            }
        }
    }

    init {
        // Binding to the shared thread's looper makes the runnable and every posted callback run
        // on that thread, not the caller's.
        handler = Handler(playerThread.looper)
        // Defaulting to an empty map lets the !! accesses elsewhere work for records built without
        // one, including those read from a Parcel whose map flag is 0.
        if (recordSamplesHasMap == null)
            recordSamplesHasMap = HashMap()
    }

    /**
     * Delegates to the defaults first, so init has already created the handler and the empty map.
     * If savedFromSortedList is true, the array is grouped per button and then sorted; otherwise
     * it is kept in array order as the flat list and grouped into the map. A JSONException is only
     * printed, leaving whatever was parsed before it.
     */
    constructor(jsonObject: JSONObject) : this() {
        try {
            durationMS = jsonObject.getInt("duration")
            val fromSortedList = jsonObject.optBoolean("savedFromSortedList", false)
            val samplesArray = jsonObject.getJSONArray("samples")
            if (fromSortedList) {
                for (i in 0 until samplesArray.length()) {
                    val sampleJsonObject = samplesArray.getJSONObject(i)
                    val recordSample = DPRecordSample(sampleJsonObject)
                    if (!recordSamplesHasMap!!.containsKey(recordSample.dpButtonSampleId)) {
                        recordSamplesHasMap!![recordSample.dpButtonSampleId] = ArrayList()
                    }
                    recordSamplesHasMap!![recordSample.dpButtonSampleId]!!.add(recordSample)
                }
                sortSamplesByPositionMS()
            } else {
                sortedSampleList = ArrayList()
                for (i in 0 until samplesArray.length()) {
                    val sampleJsonObject = samplesArray.getJSONObject(i)
                    val recordSample = DPRecordSample(sampleJsonObject)
                    sortedSampleList!!.add(recordSample)
                }
                addSamplesInHasMapFromSortedList()
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    /**
     * Replaces the map with a fresh one, so keys missing from the flat list vanish; within each
     * button, flat-list order is kept.
     */
    fun addSamplesInHasMapFromSortedList() {
        recordSamplesHasMap = HashMap()
        for (sample in sortedSampleList!!) {
            if (!recordSamplesHasMap!!.containsKey(sample.dpButtonSampleId)) {
                recordSamplesHasMap!![sample.dpButtonSampleId] = ArrayList()
            }
            recordSamplesHasMap!![sample.dpButtonSampleId]!!.add(sample)
        }
    }

    /**
     * Only the per-button map is emptied; the flat list and duration are left as they were, so
     * isEmpty reports true while sortedSampleList may still hold samples.
     */
    fun clear() {
        if (recordSamplesHasMap != null)
            recordSamplesHasMap!!.clear()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Widened to Long for callers, while storage and the setter use Int.
     */
    fun getDurationMS(): Long {
        return durationMS.toLong()
    }

    fun isEmpty(): Boolean {
        return recordSamplesHasMap!!.isEmpty()
    }

    /**
     * Fills in missing lengths per button; it does nothing unless the map holds a key equal to the
     * button count. An originalDurationMS of -1 is filled by reading the WAV file of the button at
     * index dpButtonSampleId - 1, so id 1 uses the first button.
     */
    fun normalizeDurations(drumButtonData: List<DrumButtonData>) {
        if (recordSamplesHasMap == null)
            return
        if (recordSamplesHasMap!![drumButtonData.size] == null)
            return

        for (list in recordSamplesHasMap!!.values) {
            val size = list.size
            for (i in 0 until size) {
                val dpRecordSample = list[i]
                if (dpRecordSample.originalDurationMS == -1) {
                    val sampleSourcePath = drumButtonData[dpRecordSample.dpButtonSampleId - 1].sourcePath
                    dpRecordSample.originalDurationMS = AudioUtils.computeWavAudioDurationMS(File(sampleSourcePath))
                }

                // Only samples without a positive duration are changed; the cap uses the next
                // entry in the button's stored list order.
                if (list[i].durationMS <= 0) {
                    if (i < list.size - 1) {
                        val nextSample = list[i + 1]
                        // The length is capped by the next sample on the same button, e.g. an
                        // original length of 800 and a next sample 500 ms later give 500.
                        dpRecordSample.setSampleDurationMS(Math.min(dpRecordSample.originalDurationMS, nextSample.positionMS - dpRecordSample.positionMS))
                    } else {
                        // The last sample on a button has no follower, so it keeps its full
                        // original length.
                        dpRecordSample.setSampleDurationMS(dpRecordSample.originalDurationMS)
                    }
                }
            }
        }
    }

    /**
     * Runs only when the map has a key equal to itemsCount; each sample's button position becomes
     * its id minus one, e.g. id 3 gives position 2.
     */
    fun normalizePositions(itemsCount: Int) {
        if (recordSamplesHasMap == null)
            return
        if (recordSamplesHasMap!![itemsCount] == null)
            return

        for (list in recordSamplesHasMap!!.values) {
            for (dpRecordSample in list) {
                dpRecordSample.setDpButtonSamplePosition(dpRecordSample.dpButtonSampleId - 1)
            }
        }
    }

    /**
     * One post starts the loop because the runnable reposts itself. The listener and flat list
     * must be set first, since the runnable dereferences both.
     */
    fun playPreview() {
        isPlaying = true

        handler.post(runnable)
    }

    fun setDurationMS(durationMS: Int) {
        this.durationMS = durationMS
    }

    fun setRecordPlayListener(recordPlayListener: DPRecordManager.RecordPlayListener) {
        this.recordPlayListener = recordPlayListener
    }

    /**
     * Rebuilds the flat list from every button's list and orders it by ascending start time.
     * Collections.sort is stable, so samples at the same positionMS keep the map's iteration
     * order.
     */
    fun sortSamplesByPositionMS() {
        sortedSampleList = ArrayList()
        for (samplesList in recordSamplesHasMap!!.values) {
            sortedSampleList!!.addAll(samplesList)
        }

        val dpSampleComparator = Comparator<DPRecordSample> { sample1, sample2 -> sample1.positionMS.toLong().compareTo(sample2.positionMS.toLong()) }

        Collections.sort(sortedSampleList!!, dpSampleComparator)
    }

    fun stopPreview() {
        isPlaying = false
        // A null token removes every pending callback on this handler: the next loop pass and all
        // queued starts and stops.
        handler.removeCallbacksAndMessages(null)

        // The first sample of each button's list is passed to onForceSampleStop, one call per
        // button key.
        for (values in recordSamplesHasMap!!.values) {
            recordPlayListener!!.onForceSampleStop(values[0])
        }
    }

    /**
     * Both modes write the samples as one flat array, and the flag tells the JSON constructor how
     * to rebuild them. With false, samples come out grouped by button in map key order; with true,
     * in flat-list order.
     */
    fun toJson(fromSortedList: Boolean): JSONObject {
        val result = JSONObject()
        try {
            result.put("duration", durationMS)
            result.put("savedFromSortedList", fromSortedList)

            val samplesArray = JSONArray()
            if (!fromSortedList) {
                for (key in recordSamplesHasMap!!.keys) {
                    val samplesList = recordSamplesHasMap!![key]

                    for (sample in samplesList!!) {
                        samplesArray.put(sample.toJson())
                    }
                }
            } else {
                for (sample in sortedSampleList!!) {
                    samplesArray.put(sample.toJson())
                }
            }

            result.put("samples", samplesArray)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * Layout: a 0/1 presence flag, count and samples for the flat list; then the duration; then a
     * 0/1 flag, entry count and, per entry, key, sample count and samples. createFromParcel reads
     * the same fields in this order, so both must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sortedSampleList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            val size = sortedSampleList!!.size
            parcel.writeInt(size)
            for (sample in sortedSampleList!!) {
                sample.writeToParcel(parcel, flags)
            }
        }
        parcel.writeInt(durationMS)

        if (recordSamplesHasMap == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recordSamplesHasMap!!.size)

            for (entry in recordSamplesHasMap!!.entries) {
                parcel.writeInt(entry.key)
                parcel.writeInt(entry.value.size)
                for (sample in entry.value) {
                    sample.writeToParcel(parcel, flags)
                }
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Record> {
        // One player thread serves every record; each record posts through its own handler.
        private val playerThread = HandlerThread("player").apply { start() }

        override fun createFromParcel(parcel: Parcel): Record {
            var sortedSampleList: MutableList<DPRecordSample>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                sortedSampleList = ArrayList(size)
                for (i in 0 until size) {
                    sortedSampleList.add(DPRecordSample.CREATOR.createFromParcel(parcel))
                }
            }
            val durationMS = parcel.readInt()
            var recordSamplesHasMap: HashMap<Int, MutableList<DPRecordSample>>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                recordSamplesHasMap = HashMap(size)
                for (i in 0 until size) {
                    val key = parcel.readInt()
                    val sampleCount = parcel.readInt()
                    val value = ArrayList<DPRecordSample>(sampleCount)
                    for (sampleIndex in 0 until sampleCount) {
                        value.add(DPRecordSample.CREATOR.createFromParcel(parcel))
                    }
                    recordSamplesHasMap[key] = value
                }
            }
            // The primary constructor runs init, giving the restored record its own handler on the
            // shared thread.
            return Record(sortedSampleList, durationMS, recordSamplesHasMap)
        }

        override fun newArray(size: Int): Array<Record?> {
            return arrayOfNulls(size)
        }
    }
}
