/*
 * Creates its notification channel once when the service is created. An ACTION_START intent
 * promotes the service to the foreground with a silent, undismissable notification, and an
 * ACTION_STOP intent removes that notification and ends the service. Intents with any other
 * action, or none, change nothing, and the service is never bound.
 */
package com.solvafen.beatbox

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

/**
 * Foreground service that keeps the app alive, with an ongoing notification, while the Flutter
 * shell records from the microphone. Controlled through the ACTION_START and ACTION_STOP intents.
 */
class RecordingForegroundService : Service() {

    companion object {
        const val CHANNEL_ID = "recording_channel"
        /**
         * The same id is used on every start, so a repeated ACTION_START updates the one
         * notification instead of adding another.
         */
        const val NOTIFICATION_ID = 9002
        const val ACTION_START = "com.solvafen.beatbox.RECORDING_START"
        const val ACTION_STOP = "com.solvafen.beatbox.RECORDING_STOP"
    }

    override fun onCreate() {
        super.onCreate()
        // The channel must exist before startForeground posts a notification on it, and onCreate
        // runs before the first onStartCommand.
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> startForeground(NOTIFICATION_ID, buildNotification())
            ACTION_STOP -> {
                // STOP_FOREGROUND_REMOVE also takes the notification down; stopSelf then ends the
                // service.
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // If the system kills the process, the service is not recreated until another start intent
        // arrives.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createNotificationChannel() {
        // Channels exist only from API 26; older versions ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Recording",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Shows that a recording is in progress"
            }
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    private fun buildNotification(): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("Recording")
            .setContentText("Recording in progress")
            .setSmallIcon(android.R.drawable.ic_btn_speak_now)
            .setOngoing(true)
            .setSilent(true)
            .build()
}
