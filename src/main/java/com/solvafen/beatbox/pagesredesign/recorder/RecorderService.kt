/*
 * Runs microphone recording as a started and bound foreground service. Each start command picks
 * the temp file and then either begins a take or re-posts the foreground notification. A bound
 * client gets the instance through RecordBinder and drives pause, resume, stop, save and delete
 * directly. Every control method branches on the format field: WAV goes to OmRecorder and anything
 * else to Mp3Recorder. The timestamps set at start, pause and resume feed recordTimer. The
 * recording flag is mirrored to Prefs under PREF_IS_RECORDING.
 */
package com.solvafen.beatbox.pagesredesign.recorder

import android.app.IntentService
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Environment
import android.os.IBinder

import androidx.core.app.NotificationCompat

import com.pixplicity.easyprefs.library.Prefs
import com.solvafen.beatbox.R
import com.solvafen.beatbox.notifications.NotificationUtils
import com.solvafen.beatbox.pagesredesign.editor.Tool
import com.solvafen.beatbox.thread.Mp3Recorder
import com.solvafen.beatbox.utils.common.FileUtils
import com.solvafen.beatbox.utils.common.copyAudioToExternal
import com.solvafen.beatbox.utils.common.StringUtils
import com.solvafen.beatbox.utils.helpers.FileContentHelper
import com.solvafen.beatbox.utils.media.AudioChannel
import com.solvafen.beatbox.utils.media.AudioFormat
import com.solvafen.beatbox.utils.media.AudioSampleRate
import com.solvafen.beatbox.utils.media.AudioSource
import com.solvafen.beatbox.utils.media.AudioUtils

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import omrecorder.OmRecorder
import omrecorder.PullTransport
import omrecorder.Recorder

class RecorderService : IntentService("Recorder_Service") {
    companion object {
        /**
         * One id is shared by startForeground and notify, so each update replaces the same
         * notification instead of adding one.
         */
        private const val RECORDER_NOT_ID = 1
        private const val CHANNEL_ID_RECORD = "1"
        /**
         * onStartCommand reads this int extra. A missing extra gives ACTION_NOTHING, which matches
         * no branch there.
         */
        const val EXTRA_ACTION = "extra.action"
        const val PREF_IS_RECORDING = "is.recording"
        const val PREF_IS_PAUSED = "is.paused"
        const val PREF_RECORDER_CHANNEL = "extra.recorder.channel"
        const val PREF_RECORDER_SAMPLE_RATE = "extra.recorder.sample.rate"
        const val PREF_RECORDER_FORMAT = "extra.recorder.format"
        const val PREF_RECORD_START_TIME = "record.start.time"
        const val PREF_PAUSE_DURATION = "pause.duration"
        const val PREF_PAUSE_TIME = "pause.time"
        /**
         * SERVICE_ACTION_* values arrive through EXTRA_ACTION, while NOTIFICATION_ACTION_* values
         * only choose the notification text in updateNotification.
         */
        const val ACTION_NOTHING = 1
        const val NOTIFICATION_ACTION_RECORDING = 2
        const val NOTIFICATION_ACTION_REC_PAUSED = 3
        const val NOTIFICATION_ACTION_REC_STOPPED = 4
        const val SERVICE_ACTION_START_RECORD = 5
        const val ACTION_STOP_RECORD = 6
        const val SERVICE_ACTION_UPDATE_RECORDING = 7
        const val NOTIFICATION_ACTION_UPDATE_RECORDING = 8
    }

    /**
     * updateNotification rebuilds this on every call, and notify or startForeground then posts the
     * latest build.
     */
    private var notification: Notification? = null
    /**
     * This stays null until the first onStartCommand, so earlier notify calls through ?. do
     * nothing.
     */
    private var notificationManager: NotificationManager? = null
    /**
     * These public flags are read by bound clients and cleared together by stopRecord.
     */
    var isRecording = false
    var isPaused = false
    private var recorder: Recorder? = null
    private var mp3Recorder: Mp3Recorder? = null
    private var recordingFile: File? = null
    private val binder = RecordBinder()
    private var channel = AudioChannel.STEREO
    private var sampleRate = AudioSampleRate.HZ_44100
    private var format = AudioFormat.MP3
    /**
     * These are wall-clock milliseconds. pauseDuration sums finished pauses, and pauseTime marks
     * when the current pause began.
     */
    private var recordStartTime = 0L
    private var pauseDuration = 0L
    private var pauseTime = 0L

    private fun notifyNotification(action: Int) {
        updateNotification(action)
        notificationManager?.notify(RECORDER_NOT_ID, notification)
    }

    /**
     * From API 33 the three-argument overload declares the microphone foreground type. The !!
     * holds because updateNotification has just assigned notification.
     */
    private fun startNotification() {
        updateNotification(NOTIFICATION_ACTION_RECORDING)
        if (Build.VERSION.SDK_INT < 33) {
            startForeground(RECORDER_NOT_ID, notification)
        } else {
            startForeground(RECORDER_NOT_ID, notification!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        }
    }

    private fun startRecord() {
        // Removes any earlier take so the new recording starts in an empty file.
        recordingFile?.delete()
        // Resetting accumulated pauses makes recordTimer count from zero for this take.
        pauseDuration = 0
        recordStartTime = System.currentTimeMillis()
        isRecording = true
        isPaused = false
        // Format, channel and sample rate are re-read from Prefs at every start. An empty string
        // is passed to the converters when a key is absent.
        format = AudioFormat.toEnumFormat(Prefs.getString(PREF_RECORDER_FORMAT, ""))
        channel = AudioChannel.toEnumChannel(Prefs.getString(PREF_RECORDER_CHANNEL, ""))
        sampleRate = AudioSampleRate.toEnumSample(Prefs.getString(PREF_RECORDER_SAMPLE_RATE, ""))
        // For WAV, OmRecorder pulls from the mic built with the chosen channel and rate. Its
        // per-chunk callback does nothing with the data.
        if (format == AudioFormat.WAV) {
            recorder = OmRecorder.wav(
                PullTransport.Default(AudioUtils.getMic(AudioSource.MIC, channel, sampleRate)) {
                    if (isRecording) {
                    }
                },
                recordingFile
            )
            recorder?.startRecording()
        } else {
            // Every non-WAV format goes through Mp3Recorder. A recorder error ends the take
            // through stopRecord, which also clears the Prefs flag and the notification.
            mp3Recorder = Mp3Recorder(applicationContext, recordingFile?.path, sampleRate, object : Mp3Recorder.RecordListener {
                override fun onError() {
                    stopRecord()
                }

                override fun onChunkPulled(chunk: ShortArray?) {
                    if (isRecording) {
                    }
                }

            }).apply {
                startRecording()
            }
        }
        // Sets the persisted flag before the service enters the foreground, so other screens can
        // see a take is running.
        Prefs.putBoolean(PREF_IS_RECORDING, true)
        startNotification()
    }

    /**
     * Builds the notification, and tapping it opens RecorderActivity. Any action without a listed
     * text gets empty content.
     */
    private fun updateNotification(action: Int) {
        val intent = Intent(this, RecorderActivity::class.java)
        val builder = NotificationCompat.Builder(this, CHANNEL_ID_RECORD)
            .setSmallIcon(R.mipmap.voxbox_icon)
            .setOngoing(true)
            .setContentTitle(getString(R.string.zaza_recorder))
            .setContentText(
                when (action) {
                    NOTIFICATION_ACTION_RECORDING,
                    NOTIFICATION_ACTION_UPDATE_RECORDING -> getString(R.string.recording)
                    NOTIFICATION_ACTION_REC_PAUSED -> getString(R.string.recorder_paused)
                    NOTIFICATION_ACTION_REC_STOPPED -> getString(R.string.recorder_stopped)
                    else -> ""
                }
            )
            .setContentIntent(PendingIntent.getActivity(this, 2, intent, PendingIntent.FLAG_IMMUTABLE))
        val name = "Zaza_Beat_Box"
        // The channel is created on every rebuild. Android ignores re-creating an existing channel
        // with the same values.
        val channel = NotificationChannel(CHANNEL_ID_RECORD, name, NotificationManager.IMPORTANCE_DEFAULT)
        notificationManager?.createNotificationChannel(channel)
        notification = builder.build()
    }

    /**
     * Returns the single binder, so every bound client reaches this same service instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * All work happens in the onStartCommand override, so the IntentService worker hook is left
     * empty.
     */
    override fun onHandleIntent(intent: Intent?) = Unit

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The temp file is resolved from the format currently held, on every start command,
        // including update commands.
        recordingFile = FileContentHelper.getRecorderTempFile(this, format)
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A null intent gives a null action, so neither branch runs and only the file and manager
        // are refreshed.
        val action = intent?.getIntExtra(EXTRA_ACTION, ACTION_NOTHING)
        when (action) {
            SERVICE_ACTION_START_RECORD -> {
                startRecord()
            }

            // Re-posts the "recording" text and calls startForeground again with the same id and
            // microphone type rules as startNotification.
            SERVICE_ACTION_UPDATE_RECORDING -> {
                notifyNotification(NOTIFICATION_ACTION_UPDATE_RECORDING)
                if (Build.VERSION.SDK_INT < 33) {
                    startForeground(RECORDER_NOT_ID, notification)
                } else {
                    startForeground(RECORDER_NOT_ID, notification!!, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * Deletes only the temp file and does not stop an active recorder.
     */
    fun removeRecord() {
        recordingFile?.delete()
    }

    /**
     * On Android Q and later, the file is copied through copyAudioToExternal under
     * "Music/ZazaRecords" together with its measured duration, and the callback gets both a File
     * and a Uri. Below Q it is copied into external storage under "ZaZaBox/ZazaAudios/<tool name>"
     * and the Uri is null. recordingFile!! throws if no start command has run yet.
     */
    suspend fun saveRecord(name: String, doOnCompletion: (file: File?, uri: Uri?) -> Unit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            copyAudioToExternal(
                applicationContext,
                recordingFile!!,
                name,
                "Music/ZazaRecords",
                AudioUtils.getAudioDurationFromFile(applicationContext, recordingFile),
                format
            ) { fileUri, filePath ->
                doOnCompletion(File(filePath), fileUri)
            }
        } else {
            val storagePath = File(Environment.getExternalStorageDirectory(), "ZaZaBox/ZazaAudios")
            val dirPath = File(storagePath, Tool.SIMPLE_RECORDER.toolName)
            // mkdirs creates any missing parents. An existing directory is left as is, and the
            // result is ignored.
            dirPath.mkdirs()
            // The file name is the given name plus the format's extension string, for example a
            // name "take1" becomes "take1.<ext>".
            val file = File(dirPath, "$name.${format.format}")
            FileUtils.copyFile(recordingFile, file)
            // Only this branch switches the callback to the main thread. In the Q branch the
            // thread depends on copyAudioToExternal.
            withContext(Dispatchers.Main) {
                doOnCompletion(file, null)
            }
        }
    }

    /**
     * The name is derived from the current millisecond, so two reads in the same millisecond give
     * the same name.
     */
    val initialName: String
        get() = "voxbox_record_${System.currentTimeMillis()}"

    /**
     * For WAV, doOnStop runs right after stopping. For the MP3 path it is handed to Mp3Recorder,
     * which decides when to run it.
     */
    fun stopRecord(doOnStop: Runnable? = null) {
        isRecording = false
        isPaused = false
        if (format == AudioFormat.WAV) {
            recorder?.stopRecording()
            doOnStop?.run()
        } else {
            mp3Recorder?.stopRecording(doOnStop)
        }
        Prefs.putBoolean(PREF_IS_RECORDING, false)
        NotificationUtils.cancelRecordNotification(this)
    }

    inner class RecordBinder : Binder() {
        val service: RecorderService
            get() = this@RecorderService
    }

    /**
     * The pause start is stamped so resumeRecord can add the gap and recordTimer can freeze on it.
     */
    fun pauseRecord() {
        isPaused = true
        pauseTime = System.currentTimeMillis()
        if (format == AudioFormat.WAV) {
            recorder?.pauseRecording()
        } else {
            mp3Recorder?.pauseRecording()
        }
        notifyNotification(NOTIFICATION_ACTION_REC_PAUSED)
    }

    fun resumeRecord() {
        // For example, pausing at 10_000 and resuming at 13_000 adds 3_000 to pauseDuration.
        pauseDuration += System.currentTimeMillis() - pauseTime
        isPaused = false
        if (format == AudioFormat.WAV) {
            recorder?.resumeRecording()
        } else {
            mp3Recorder?.resumeRecording()
        }
        notifyNotification(NOTIFICATION_ACTION_RECORDING)
    }

    /**
     * The elapsed time is (now, or pauseTime while paused) minus (start + pauseDuration). For
     * example, start 0, pauses 3_000 and now 20_000 give 17_000 ms. toInt wraps past Int.MAX_VALUE
     * ms, which is about 24.8 days.
     */
    val recordTimer: String
        get() = StringUtils.getDurationStringFromMillis(
            ((if (isPaused) pauseTime else System.currentTimeMillis()) - (recordStartTime + pauseDuration)).toInt(), false
        )
}
