/*
 * Reads and writes the mixer session's JSON meta file, which holds the timeline zoom under
 * "timeLineScale", the longest track duration and one JSON object per track under the tracks key.
 * Callers assign trackList before calling orderSamples or updateAllMetaInfo; both do nothing while
 * it is null.
 */
package com.solvafen.beatbox.utils.helpers

import com.solvafen.beatbox.pagesredesign.audiomixer.MixerTrack
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.constant.TimeLineConstants
import java.io.File
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Meta data related to the mixer session.
 */
class MixerMetaDataHelper(private val metaFile: File?) {

    var trackList: List<MixerTrack>? = null

    fun getTimeLineZoom(): BigDecimal {
        FileUtils.readJSONFromFile(metaFile)?.let {
            // A missing or non-numeric scale gives 1.0, and an unreadable file gives
            // BigDecimal.ONE, so callers always get a zoom value.
            return it.optDouble("timeLineScale", 1.0).toBigDecimal()
        } ?: return BigDecimal.ONE
    }

    fun getTrackJsonArray(): JSONArray? {
        FileUtils.readJSONFromFile(metaFile)?.let {
            try {
                // getJSONArray throws when the key is absent or not an array; that case is caught
                // and the method returns null.
                return it.getJSONArray(KEY_TRACKS_ARRAY)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return null
    }

    /**
     * Orders the samples of every track.
     */
    fun orderSamples() {
        trackList?.forEach { it.orderSamples() }
    }

    /**
     * Writes the meta information of all tracks to the meta file.
     */
    fun updateAllMetaInfo(savedTimeLineZoom: BigDecimal? = null) {
        trackList?.let {
            var tempTrackList = it
            if (tempTrackList.isNotEmpty()) {
                // Keeps the largest track duration, so tracks of 3000 and 5000 ms store 5000.
                var trackMaxDuration = 0
                tempTrackList.forEach { mixerTrack ->
                    if (mixerTrack.durationMS > trackMaxDuration) {
                        trackMaxDuration = mixerTrack.durationMS
                    }
                }

                val jsonObject = JSONObject()
                try {
                    jsonObject.put("duration", trackMaxDuration)
                    // An explicitly saved zoom takes precedence over the current global timeline
                    // zoom.
                    jsonObject.put(
                        "timeLineScale",
                        if (savedTimeLineZoom == null) TimeLineConstants.getTimeLineZoom() else savedTimeLineZoom)
                    val jsonArray = JSONArray()
                    tempTrackList.forEach {
                        jsonArray.put(it.toJson())
                    }

                    jsonObject.put(KEY_TRACKS_ARRAY, jsonArray)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }

                // Write Json to Temp File.
                val tempFile = File(metaFile?.parentFile, "tempJson")
                // The JSON is written to a separate file in the same folder first, leaving the
                // existing meta file untouched until the write produces output.
                FileUtils.writeJSONToFile(tempFile, jsonObject)

                // An empty temp file means nothing was written, so the old meta file is kept.
                if (tempFile.length() > 0) {
                    tempFile.renameTo(metaFile)
                    tempFile.delete()
                }
            }
        }
    }

    companion object {
        /**
         * Shared by getTrackJsonArray and updateAllMetaInfo so reads and writes use the same key.
         */
        const val KEY_TRACKS_ARRAY = "tracks"
    }
}
