/*
 * Hands out one FcmNotificationRepository per process, created on the first getInstance call.
 */
package com.solvafen.beatbox.notifications

import android.content.Context
import com.solvafen.beatbox.repository.AudioRepository

class FcmNotificationRepository private constructor(context: Context) {

    fun subscribeToTopic(topic: String) {
    }

    companion object {
        private var fcmNotificationRepository: FcmNotificationRepository? = null
        fun getInstance(context: Context): FcmNotificationRepository {
            // The outer null check skips the lock once the instance exists. The inner check stops
            // two threads that both passed the outer check from each creating an instance.
            if (fcmNotificationRepository == null) {
                // The lock is the AudioRepository class object, so this waits on any other code
                // synchronizing on that class.
                synchronized(AudioRepository::class.java) {
                    if (fcmNotificationRepository == null) {
                        fcmNotificationRepository = FcmNotificationRepository(context)
                    }
                }
            }
            return fcmNotificationRepository!!
        }
    }

}
