/*
 * Declares the Room database with four DAOs and keeps one process-wide instance. getInstance
 * builds it lazily with double-checked locking on a volatile field, so concurrent first calls
 * create only one database.
 */
package com.solvafen.beatbox.datasource.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class BeatBoxDataBase extends RoomDatabase {

    private static volatile BeatBoxDataBase beatBoxDataBase;

    public abstract LibraryBeatsDao getLibraryBeatsDao();

    public abstract LibraryLoopsDao getLibraryLoopsDao();
    public abstract DrumPackagesDao getDrumPackagesDao();
    public abstract DeviceAudioFilesDao getDeviceAudioFilesDao();

    /**
     * Only the call that builds the instance uses its context; later calls ignore the argument.
     */
    public static BeatBoxDataBase getInstance(Context context) {
        if (beatBoxDataBase == null) {
            synchronized (BeatBoxDataBase.class) {
                if (beatBoxDataBase == null) {
                    // When no migration covers an upgrade, Room drops and recreates every table,
                    // and the stored rows are lost.
                    beatBoxDataBase = Room.databaseBuilder(context, BeatBoxDataBase.class, "beat_box_data_base")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return beatBoxDataBase;
    }
}
