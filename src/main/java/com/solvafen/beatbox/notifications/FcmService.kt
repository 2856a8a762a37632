/*
 * Receives Firebase Cloud Messaging callbacks: each incoming message becomes a system notification
 * through NotificationUtils, and each refreshed registration token is stored in UserLocalPrefs.
 */
package com.solvafen.beatbox.notifications

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solvafen.beatbox.UserLocalPrefs

class FcmService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        NotificationUtils.sendGeneralNotificationsFromFcm(remoteMessage, this)
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        UserLocalPrefs.saveFcmToken(token)
    }
}
