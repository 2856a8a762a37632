/*
 * Room data-access interface for the cached audio_files and device_audio_folders tables and the
 * recent_used_audio_files table. It offers whole-table and per-folder reads in several orders,
 * REPLACE inserts, and bulk or single-row deletes. Several writes come in both a suspend form and
 * a blocking NonSuspend form with identical SQL, so callers outside coroutines can run the same
 * statements. Every read returns a plain list rather than LiveData, so callers must query again to
 * see later changes.
 */
package com.solvafen.beatbox.datasource.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvafen.beatbox.model.local.audio.DeviceAudioFile
import com.solvafen.beatbox.model.local.audio.RecentUsedDeviceAudioFile
import com.solvafen.beatbox.model.local.video.DeviceFolder

@Dao
interface DeviceAudioFilesDao {

    /**
     * Descending order puts the newest createdDate first.
     */
    @Query("select * from audio_files order by createdDate desc ")
    fun getDeviceAudioFilesSortByDate(): List<DeviceAudioFile>

    /**
     * Descending order on title, so titles later in sort order come before earlier ones.
     */
    @Query("select * from audio_files order by title desc ")
    fun getDeviceAudioFilesSortByName(): List<DeviceAudioFile>

    /**
     * Largest file first; the Asc variant below reverses this.
     */
    @Query("select * from audio_files order by sizeInBytes desc ")
    fun getDeviceAudioFilesSortBySizeDesc(): List<DeviceAudioFile>

    @Query("select * from audio_files order by sizeInBytes asc ")
    fun getDeviceAudioFilesSortBySizeAsc(): List<DeviceAudioFile>

    @Query("select * from audio_files")
    suspend fun getDeviceAudioFiles(): List<DeviceAudioFile>

    @Query("select * from device_audio_folders ")
    suspend fun getDeviceAudioFolders(): List<DeviceFolder>

    /**
     * There is no ORDER BY, so row order is whatever SQLite returns.
     */
    @Query("select * from recent_used_audio_files")
    fun getRecentUsedDeviceAudioFiles(): List<RecentUsedDeviceAudioFile>

    /**
     * With REPLACE, a row whose key conflicts is deleted and the new one is written, so recording
     * the same file again refreshes it instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentUsedFile(file: RecentUsedDeviceAudioFile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFiles(files: List<DeviceAudioFile>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFilesNonSuspend(files: List<DeviceAudioFile>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFile(file: DeviceAudioFile)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFolders(files: List<DeviceFolder>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFoldersNonSuspend(files: List<DeviceFolder>)

    /**
     * This empties the whole files table; folders are cleared separately by the
     * device_audio_folders deletes.
     */
    @Query("DELETE FROM audio_files")
    suspend fun clearDeviceAudioChooserCache()

    @Query("DELETE FROM audio_files")
    fun clearDeviceAudioChooserCacheNonSuspend()

    @Query("DELETE FROM device_audio_folders")
    suspend fun clearDeviceAudioFolderChooserCache()

    @Query("DELETE FROM device_audio_folders")
    fun clearDeviceAudioFolderChooserCacheNonSuspend()

    /**
     * Deleting an id that is not present changes no rows and raises no error.
     */
    @Query("DELETE FROM audio_files WHERE id = :id")
    suspend fun removeAudioFile(id: String)

    /**
     * folderPath must match exactly; the following per-folder queries repeat the whole-table
     * orders within one folder.
     */
    @Query("select * from audio_files where folderPath=:folderPath order by createdDate desc ")
    fun getDeviceAudioFilesByFolderSortByDate(folderPath: String): List<DeviceAudioFile>

    @Query("select * from audio_files where folderPath=:folderPath order by title desc ")
    fun getDeviceAudioFilesByFolderSortByName(folderPath: String): List<DeviceAudioFile>

    @Query("select * from audio_files where folderPath=:folderPath order by sizeInBytes desc ")
    fun getDeviceAudioFilesByFolderSortBySizeDesc(folderPath: String): List<DeviceAudioFile>

    @Query("select * from audio_files where folderPath=:folderPath order by sizeInBytes asc ")
    fun getDeviceAudioFilesByFolderSortBySizeAsc(folderPath: String): List<DeviceAudioFile>

    /**
     * The per-folder query has no ORDER BY, so rows come back in whatever order SQLite returns.
     */
    @Query("select * from audio_files where folderPath=:folderPath")
    suspend fun getDeviceAudioFilesByFolder(folderPath: String): MutableList<DeviceAudioFile>
}
