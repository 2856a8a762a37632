/*
 * Keeps a silent, ongoing progress notification on screen while a backup runs, driven only by
 * intent actions. ACTION_START promotes the service to the foreground with the first notification.
 * ACTION_UPDATE re-posts under the same ID with a new count, and ACTION_STOP removes the
 * notification and ends the service. The channel is created in onCreate, so it exists before any
 * branch builds a notification on it. Nothing can bind to the service.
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
 * Foreground service that shows a progress notification
 * while projects are backed up to Google Drive.
 * Controlled through the ACTION_START, ACTION_UPDATE and ACTION_STOP intents.
 */
class BackupForegroundService : Service() {

    companion object {
        const val CHANNEL_ID = "backup_channel"
        /**
         * startForeground and notify share this single ID, so each update replaces the foreground
         * notification instead of adding a second one.
         */
        const val NOTIFICATION_ID = 9001
        const val ACTION_START = "com.solvafen.beatbox.BACKUP_START"
        const val ACTION_STOP = "com.solvafen.beatbox.BACKUP_STOP"
        const val ACTION_UPDATE = "com.solvafen.beatbox.BACKUP_UPDATE"
    }

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            ACTION_START -> {
                // A missing total extra becomes 0, which buildNotification turns into an
                // indeterminate bar.
                val total = intent.getIntExtra("total", 0)
                startForeground(NOTIFICATION_ID, buildNotification("Starting backup...", 0, total))
            }
            ACTION_UPDATE -> {
                val current = intent.getIntExtra("current", 0)
                val total = intent.getIntExtra("total", 0)
                // Without a projectName extra the text still posts, for example "Backing up
                // (2/5)" with an empty name.
                val name = intent.getStringExtra("projectName") ?: ""
                val text = "Backing up $name ($current/$total)"
                val notification = buildNotification(text, current, total)
                val nm = getSystemService(NotificationManager::class.java)
                nm.notify(NOTIFICATION_ID, notification)
            }
            ACTION_STOP -> {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
        // The system does not recreate a killed service with this return value; a null intent or
        // unknown action matches no branch and does nothing.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun createNotificationChannel() {
        // Notification channels exist only on API 26 and later, so older versions skip creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                CHANNEL_ID,
                "Backup",
                NotificationManager.IMPORTANCE_LOW
            ).apply {
                description = "Shows progress while backing up projects to Google Drive"
            }
            getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        }
    }

    // Progress is indeterminate while the total is unknown (0)
    private fun buildNotification(text: String, current: Int, total: Int): Notification =
        NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle("VoxBox Backup")
            .setContentText(text)
            .setSmallIcon(android.R.drawable.ic_popup_sync)
            .setOngoing(true)
            .setProgress(total, current, total == 0)
            .setSilent(true)
            .build()
}
