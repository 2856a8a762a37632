package com.solvafen.beatbox.pagesredesign.drumpad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.solvafen.beatbox.R
import com.solvafen.beatbox.model.local.drumpad.DPSample
import com.solvafen.beatbox.model.local.drumpad.Record
import com.solvafen.beatbox.model.remote.drumpad.DPRecordSample
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.StringUtils
import java.io.File
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Collects the pad hits of a drum pad into records and plays records back through the pads.
 *
 * The full record (all hits between startFullRec and stopFullRec) becomes an audio file or a mixer
 * project. Loop records are kept in a list, saved under the project root, and replayed in a loop.
 * The preview music of a package is a record too, read from the package's previewDetails.json.
 */
class DPRecordManager(
    private val projectRootDir: File?,
    private val drumButtonData: List<DrumButtonData>,
    private val recordPlayListener: RecordPlayListener
) {

    /**
     * Receives every recorded piece of a pad sample. fromRecordListener is true for hits the user
     * played.
     */
    fun interface AddToRecordListener {
        fun onAddSample(dpRecordSample: DPRecordSample, dpSample: DPSample, fromRecordListener: Boolean)
    }

    /**
     * Called from a record's player thread while the record plays through the pads.
     */
    interface RecordPlayListener {
        fun onSamplePlay(dpRecordSample: DPRecordSample)
        fun onSampleStop(dpRecordSample: DPRecordSample)
        fun onForceSampleStop(dpRecordSample: DPRecordSample)
    }

    var isFullRecEnabled: Boolean = false
        private set
    var isLoopRecEnabled: Boolean = false
        private set
    var isPreviewMusicPlaying: Boolean = false
        private set

    /**
     * True while one of the loop records plays. The preview music is reported separately.
     */
    val isSomeThingPlaying: Boolean
        get() = records.any { it.isPlaying }

    /**
     * The full record. It is reused: startFullRec and resetCurrentRecord empty it.
     */
    val currentGlobalRecord: Record = Record()

    /**
     * The running record's elapsed time as "mm:ss", updated before each progress callback.
     */
    var currentRecProgressTime: String = StringUtils.getRecordedTimeFromStart(0, 0)
        private set

    private val records: MutableList<Record> = ArrayList()
    private var currentLoopRecord: Record? = null
    private var previewRecord: Record? = null
    private var recordStartTime: Long = 0
    private var recordProgressListener: () -> Unit = {}

    private val progressHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = object : Runnable {
        override fun run() {
            currentRecProgressTime =
                StringUtils.getRecordedTimeFromStart(recordStartTime, System.currentTimeMillis())
            recordProgressListener()
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS)
        }
    }

    init {
        readRecordsFromFile()
    }

    // Full record----------------------------------------------------------------------------------

    fun startFullRec() {
        currentGlobalRecord.clear()
        isFullRecEnabled = true
        startProgress()
    }

    /**
     * Call after the samples have been stopped, so their last pieces are already in the record.
     */
    fun stopFullRec() {
        isFullRecEnabled = false
        stopProgress()
        currentGlobalRecord.setDurationMS((System.currentTimeMillis() - recordStartTime).toInt())
        currentGlobalRecord.sortSamplesByPositionMS()
    }

    fun addRecordSampleToCurrentFullRec(dpRecordSample: DPRecordSample) {
        addSample(currentGlobalRecord, dpRecordSample)
    }

    fun resetCurrentRecord() {
        currentGlobalRecord.clear()
        currentGlobalRecord.setDurationMS(0)
    }

    // Loop records---------------------------------------------------------------------------------

    /**
     * Starts a new loop record; the user's hits go into it until stopLoopRec.
     */
    fun startLoopRec() {
        currentLoopRecord = Record()
        isLoopRecEnabled = true
        startProgress()
    }

    fun addRecordSampleToCurrentLoopRec(dpRecordSample: DPRecordSample) {
        currentLoopRecord?.let { addSample(it, dpRecordSample) }
    }

    /**
     * Ends the loop recording and adds it to the loop records. An empty recording is dropped with
     * a message, and false tells the caller there is nothing new to save.
     */
    fun stopLoopRec(activity: Activity?): Boolean {
        isLoopRecEnabled = false
        stopProgress()
        val record = currentLoopRecord
        currentLoopRecord = null
        if (record == null || record.isEmpty()) {
            activity?.let { Toast.makeText(it, R.string.record_is_empty, Toast.LENGTH_SHORT).show() }
            return false
        }
        record.setDurationMS((System.currentTimeMillis() - recordStartTime).toInt())
        record.sortSamplesByPositionMS()
        record.setRecordPlayListener(recordPlayListener)
        records.add(record)
        return true
    }

    fun getRecordsCount(): Int = records.size

    fun getRecordByPosition(position: Int): Record? = records.getOrNull(position)

    /**
     * Replaces the loop record at position, for example with an edited copy.
     */
    fun setRecord(position: Int, record: Record?) {
        if (record != null && position in records.indices) {
            if (records[position].isPlaying) records[position].stopPreview()
            record.setRecordPlayListener(recordPlayListener)
            records[position] = record
        }
    }

    fun removeRecord(position: Int) {
        stopPlayingRec(position)
        if (position in records.indices) records.removeAt(position)
    }

    fun playRec(position: Int) {
        getRecordByPosition(position)?.playPreview()
    }

    fun stopPlayingRec(position: Int) {
        val record = getRecordByPosition(position)
        if (record != null && record.isPlaying) record.stopPreview()
    }

    /**
     * Stops every loop record and the preview music.
     */
    fun stopAllPlays() {
        for (record in records) {
            if (record.isPlaying) record.stopPreview()
        }
        if (isPreviewMusicPlaying) stopPreviewMusic()
    }

    /**
     * Writes the loop records to records.json under the project root.
     */
    fun saveRecordsToFile() {
        if (projectRootDir == null || !projectRootDir.isDirectory) return
        try {
            val recordsArray = JSONArray()
            for (record in records) {
                recordsArray.put(record.toJson(true))
            }
            val json = JSONObject()
            json.put(JSON_KEY_RECORDS, recordsArray)
            FileUtils.writeJSONToFile(File(projectRootDir, RECORDS_FILE_NAME), json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun readRecordsFromFile() {
        if (projectRootDir == null) return
        val recordsFile = File(projectRootDir, RECORDS_FILE_NAME)
        if (!recordsFile.exists()) return
        val recordsArray = FileUtils.readJSONFromFile(recordsFile)?.optJSONArray(JSON_KEY_RECORDS) ?: return
        for (i in 0 until recordsArray.length()) {
            val recordJson = recordsArray.optJSONObject(i) ?: continue
            val record = Record(recordJson)
            record.setRecordPlayListener(recordPlayListener)
            records.add(record)
        }
    }

    // Preview music--------------------------------------------------------------------------------

    /**
     * Plays the package's demo record through the pads, in a loop, until stopPreviewMusic. Its
     * samples count pads from 1 and may leave durations open; both are fixed from the buttons.
     */
    fun playPreviewMusic() {
        if (previewRecord == null) {
            val previewFile = File(projectRootDir ?: return, PREVIEW_DETAILS_FILE_NAME)
            val previewJson = FileUtils.readJSONFromFile(previewFile) ?: return
            previewRecord = Record(previewJson).apply {
                normalizePositions(drumButtonData.size)
                normalizeDurations(drumButtonData)
                setRecordPlayListener(recordPlayListener)
            }
        }
        previewRecord?.playPreview()
        isPreviewMusicPlaying = true
    }

    fun stopPreviewMusic() {
        previewRecord?.stopPreview()
        isPreviewMusicPlaying = false
    }

    // Progress-------------------------------------------------------------------------------------

    fun setRecordProgressListener(listener: () -> Unit) {
        recordProgressListener = listener
    }

    private fun startProgress() {
        recordStartTime = System.currentTimeMillis()
        progressHandler.removeCallbacks(progressRunnable)
        progressHandler.post(progressRunnable)
    }

    private fun stopProgress() {
        progressHandler.removeCallbacks(progressRunnable)
    }

    private fun addSample(record: Record, dpRecordSample: DPRecordSample) {
        record.recordSamplesHasMap!!.getOrPut(dpRecordSample.dpButtonSampleId) { ArrayList() }
            .add(dpRecordSample)
    }

    companion object {
        const val RECORDS_FILE_NAME = "records.json"
        const val PREVIEW_DETAILS_FILE_NAME = "previewDetails.json"
        private const val JSON_KEY_RECORDS = "records"
        private const val PROGRESS_INTERVAL_MS = 100L
    }
}
