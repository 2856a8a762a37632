/*
 * Starts and stops the backup and recording foreground services through their Dart channels and
 * checks the notifications they show. Robolectric only records the intents the app starts, so
 * deliver hands each one to the service. It creates the service on the first intent and reuses the
 * same controller after that. shown turns the shadow's foreground state into the notification
 * currently on screen, or null.
 */
package com.solvafen.beatbox.shell

import android.app.Application
import android.app.Notification
import android.app.Service
import com.solvafen.beatbox.BackupForegroundService
import com.solvafen.beatbox.RecordingForegroundService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/** The backup and recording foreground services, started and stopped from the Dart side. */
@RunWith(RobolectricTestRunner::class)
class ForegroundServicesTest {

    private val dart = DartSide.start()
    private val app = dart.activity.application as Application
    /**
     * Goes up by one on each delivery, so a test's commands get startIds 1, 2 and 3.
     */
    private var startId = 0

    /** Delivers the next intent the app started to [service], as Android does (creating the service on the first). */
    private fun <T : Service> deliver(type: Class<T>, service: ServiceController<T>?): ServiceController<T> {
        val intent = shadowOf(app).nextStartedService
        assertEquals(type.name, intent.component!!.className)
        return (service?.withIntent(intent) ?: Robolectric.buildService(type, intent).create()).startCommand(0, ++startId)
    }

    /**
     * Returns null both when the service never went to the foreground and after it stopped being a
     * foreground service.
     */
    private fun shown(service: ServiceController<*>): Notification? = shadowOf(service.get()).lastForegroundNotification
        ?.takeUnless { shadowOf(service.get()).isForegroundStopped }

    @Test
    fun theBackupServiceShowsItsProgressUntilStopped() {
        assertEquals(true, dart.call(BACKUP, "startBackupService", mapOf("total" to 3)).value)
        val service = deliver(BackupForegroundService::class.java, null)
        assertEquals("Starting backup...", shown(service)!!.extras.getString(Notification.EXTRA_TEXT))

        dart.call(BACKUP, "updateProgress", mapOf("current" to 2, "total" to 3, "projectName" to "Summer beat"))
        deliver(BackupForegroundService::class.java, service)
        // The updated notification is read from the NotificationManager under the service's
        // NOTIFICATION_ID.
        val update = shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).getNotification(BackupForegroundService.NOTIFICATION_ID)
        assertEquals("Backing up Summer beat (2/3)", update.extras.getString(Notification.EXTRA_TEXT))
        // For item 2 of 3, the progress must be 2 and its maximum 3.
        assertEquals(2 to 3, update.extras.getInt(Notification.EXTRA_PROGRESS) to update.extras.getInt(Notification.EXTRA_PROGRESS_MAX))

        dart.call(BACKUP, "stopBackupService")
        deliver(BackupForegroundService::class.java, service)
        assertNull(shown(service))
        // After the stop intent, the service must have left the foreground and stopped itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun theRecordingServiceStaysInTheForegroundWhileRecording() {
        assertEquals(true, dart.call(RECORDING, "startRecordingService").value)
        val service = deliver(RecordingForegroundService::class.java, null)
        assertEquals("Recording in progress", shown(service)!!.extras.getString(Notification.EXTRA_TEXT))

        assertEquals(true, dart.call(RECORDING, "stopRecordingService").value)
        // The stop is checked only after this intent is delivered; the channel's true reply alone
        // proves nothing.
        deliver(RecordingForegroundService::class.java, service)
        assertNull(shown(service))
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    private companion object {
        const val BACKUP = "com.solvafen.beatbox/backup_service"
        const val RECORDING = "com.solvafen.beatbox/recording_service"
    }
}
