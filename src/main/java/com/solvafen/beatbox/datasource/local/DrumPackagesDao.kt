/*
 * Room access to tb_drum_package: an observable read of all packages, a REPLACE batch insert and a
 * full-table delete.
 */
package com.solvafen.beatbox.datasource.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvafen.beatbox.model.local.drumpad.remote.DrumPackage

@Dao
interface DrumPackagesDao {
    /**
     * Room re-emits this LiveData whenever the table changes, so observers see both clears and
     * inserts.
     */
    @Query("select * from tb_drum_package")
    fun getDrumPackagesLiveData(): LiveData<List<DrumPackage>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertDrumPackages(packages: List<DrumPackage>)

    @Query("DELETE FROM tb_drum_package")
    suspend fun clearPackages()
}
