/*
 * Static factory that hands out the app's repositories, wiring BeatBoxRepository to the Firebase
 * remote source and the Room local source. The Context is passed through to each getInstance call,
 * and nothing is held here.
 */
package com.solvafen.beatbox.repository;

import android.content.Context;

import com.solvafen.beatbox.datasource.local.RoomLocalDataSource;
import com.solvafen.beatbox.datasource.remote.FirebaseRemoteDataSource;
import com.solvafen.beatbox.notifications.FcmNotificationRepository;

public class RepositoryProvider {
    public static BeatBoxRepository provideBeatBoxRepository(Context context) {
        return BeatBoxRepository.getInstance(FirebaseRemoteDataSource.Companion.getInstance(), RoomLocalDataSource.Companion.getInstance(context));
    }

    public static AudioRepository provideAudioRepository(Context context) {
        return AudioRepository.getInstance(context);
    }

    public static FcmNotificationRepository provideFcmNotificationRepository(Context context) {
        return FcmNotificationRepository.Companion.getInstance(context);
    }
}
