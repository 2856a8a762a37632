/*
 * Models one placed hit of a drum pad sample on a recording timeline: which sample it is, where it
 * starts, how long it plays, its full length and a start offset. The same five fields travel three
 * ways: Gson through the SerializedName keys, org.json through toJson and the JSONObject
 * constructor, and Android Parcel through writeToParcel and CREATOR. The JSON key constants equal
 * the SerializedName names, so both JSON paths use the same field names.
 */
package com.solvafen.beatbox.model.remote.drumpad

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONException
import org.json.JSONObject

class DPRecordSample() : Parcelable, Serializable {
    @SerializedName("dpSampleID")
    var dpButtonSampleId = 0

    @SerializedName("positionMS")
    var positionMS = 0

    @SerializedName("originalDuration")
    var originalDurationMS = 0

    @SerializedName("duration")
    var durationMS = 0
        /**
         * Outside the class, duration changes only through setSampleDurationMS, which applies the
         * cap.
         */
        private set

    @SerializedName("startOffsetMS")
    var startOffsetMS = 0

    /**
     * Starts a new hit: durationMS and startOffsetMS stay 0 until set, and the third argument
     * becomes the sample id.
     */
    constructor(positionMS: Int, originalDurationMS: Int, dpButtonSamplePosition: Int): this() {
        this.dpButtonSampleId = dpButtonSamplePosition
        this.positionMS = positionMS.toInt()
        this.originalDurationMS = originalDurationMS.toInt()
    }

    constructor(
        dpButtonSampleId: Int,
        durationMS: Int,
        originalDurationMS: Int,
        positionMS: Int,
        startOffsetMS: Int
    ): this() {
        this.dpButtonSampleId = dpButtonSampleId
        this.durationMS = durationMS
        this.originalDurationMS = originalDurationMS
        this.positionMS = positionMS
        this.startOffsetMS = startOffsetMS
    }

    /**
     * Copies timing only; dpButtonSampleId and startOffsetMS keep their default 0.
     */
    constructor(trackSample: DPRecordSample): this() {
        durationMS = trackSample.durationMS
        originalDurationMS = trackSample.originalDurationMS
        positionMS = trackSample.positionMS
    }

    /**
     * getInt throws JSONException if any of the five keys is missing or not an int, so all must be
     * present.
     */
    @Throws(JSONException::class)
    constructor(jsonObject: JSONObject): this() {
        dpButtonSampleId = jsonObject.getInt(JSON_KEY_DP_SAMPLE_POSITION)
        durationMS = jsonObject.getInt(JSON_KEY_DURATION)
        originalDurationMS = jsonObject.getInt(JSON_KEY_ORIGINAL_DURATION)
        positionMS = jsonObject.getInt(JSON_KEY_POSITION_MS)
        startOffsetMS = jsonObject.getInt(JSON_KEY_START_OFFSET_MS)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * End on the timeline, e.g. position 1000 and duration 250 give 1250.
     */
    fun getEndPositionMS(): Int {
        return positionMS + durationMS
    }

    fun setDpButtonSamplePosition(dpButtonSamplePosition: Int) {
        dpButtonSampleId = dpButtonSamplePosition
    }

    // The duration is capped at the original sample duration
    fun setSampleDurationMS(durationMS: Int) {
        this.durationMS = durationMS
        // E.g. with an original of 500, a request of 800 becomes 500 while 300 stays; values below
        // the cap, negatives included, are kept as given.
        if (durationMS >= originalDurationMS) {
            this.durationMS = originalDurationMS
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put(JSON_KEY_DP_SAMPLE_POSITION, dpButtonSampleId)
        json.put(JSON_KEY_DURATION, durationMS)
        json.put(JSON_KEY_ORIGINAL_DURATION, originalDurationMS)
        json.put(JSON_KEY_POSITION_MS, positionMS)
        json.put(JSON_KEY_START_OFFSET_MS, startOffsetMS)
        return json
    }

    /**
     * Writes in the order the five-argument constructor takes them; changing either side alone
     * breaks createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(dpButtonSampleId)
        out.writeInt(durationMS)
        out.writeInt(originalDurationMS)
        out.writeInt(positionMS)
        out.writeInt(startOffsetMS)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DPRecordSample> = object : Parcelable.Creator<DPRecordSample> {
            override fun createFromParcel(parcel: Parcel): DPRecordSample {
                // Reads id, duration, original duration, position and offset, matching
                // writeToParcel.
                return DPRecordSample(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<DPRecordSample?> {
                return arrayOfNulls(size)
            }
        }

        private const val JSON_KEY_DURATION = "duration"
        private const val JSON_KEY_DP_SAMPLE_POSITION = "dpSampleID"
        private const val JSON_KEY_ORIGINAL_DURATION = "originalDuration"
        private const val JSON_KEY_POSITION_MS = "positionMS"
        private const val JSON_KEY_START_OFFSET_MS = "startOffsetMS"
    }
}
