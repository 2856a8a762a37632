/*
 * Builds and posts the app's system notifications. sendGeneralNotificationsFromFcm turns an FCM
 * message into a notification that opens MainActivity, and showNotification registers the channel
 * before posting it. cancelRecordNotification removes the notification posted under the recorder
 * id.
 */
package com.solvafen.beatbox.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.RemoteMessage
import com.solvafen.beatbox.R
import com.solvafen.beatbox.pagesredesign.main.MainActivity

object NotificationUtils {
    private const val CHANNEL_ID = "10"
    private const val CHANNEL_ID_RECORD = "11"
    /**
     * Ids passed to notify and cancel; each id holds its own slot in the notification tray.
     */
    private const val NOTIFICATION_ID = 10
    private const val RECORDER_NOT_ID = 1
    private const val FCM_NOT_ID = 2


    const val NOTIFICATION_REQUEST_CODE_GENERAL = 1
    const val NOTIFICATION_REQUEST_CODE_RECORD = 2

    const val EXTRA_ACTION = "extra.action"
    const val EXTRA_ACTION_HANDLED = "extra.action.handled"

    private fun showNotification(context: Context, notId: Int, builder: NotificationCompat.Builder) {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val name: CharSequence = "Zaza_Beat_Box"
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        // The channel is created on every post. Creating a channel whose id already exists does
        // not add a second one.
        val mChannel = NotificationChannel(CHANNEL_ID, name, importance)
        mNotificationManager.createNotificationChannel(mChannel)

        val notification = builder.build()
        // Posting with an id that is already shown replaces that notification, so a new FCM
        // message replaces the previous one rather than stacking.
        mNotificationManager.notify(notId, notification)
    }

    fun cancelRecordNotification(context: Context) {
        val mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes only a notification posted with RECORDER_NOT_ID; if none is shown, the call has
        // no effect.
        mNotificationManager.cancel(RECORDER_NOT_ID)
    }

    fun sendGeneralNotificationsFromFcm(remoteMessage: RemoteMessage, context: Context) {
        val data = remoteMessage.data

        val mainIntent = Intent(context, MainActivity::class.java)

        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
        builder.setSmallIcon(R.mipmap.voxbox_icon)
        // Title and body come from the message's notification payload. For a data-only message
        // both are null and the notification shows no text.
        builder.setContentTitle(remoteMessage.notification?.title)
        builder.setContentText(remoteMessage.notification?.body)
        // Because the request code is fixed, every general notification resolves to the same
        // PendingIntent for MainActivity.
        builder.setContentIntent(PendingIntent.getActivity(context,
                NOTIFICATION_REQUEST_CODE_GENERAL, mainIntent,
                PendingIntent.FLAG_IMMUTABLE))
        showNotification(context, FCM_NOT_ID, builder)
    }
}
