/*
 * Room access to a three-level beat library: categories in tb_beat_group_category, groups in
 * tb_beat_group linked through idBeatGroupCat, and beat items in tb_beat_item keyed by both idGrp
 * and idCat. Reads go downward: observe the visible categories, then fetch one category's groups,
 * then fetch that group's beats.
 */
package com.solvafen.beatbox.datasource.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvafen.beatbox.model.local.LibrarySoundGroupCategory
import com.solvafen.beatbox.model.local.beats.Beat
import com.solvafen.beatbox.model.local.beats.BeatGroup

@Dao
interface LibraryBeatsDao {

    /**
     * show is compared as an Int flag, and rows arrive in ascending idOrder.
     */
    @Query("select * from tb_beat_group_category WHERE show = :show order by idOrder ASC")
    fun getBeatCategories(show: Int): LiveData<List<LibrarySoundGroupCategory>>

    @Query("select * from tb_beat_group WHERE idBeatGroupCat = :categoryId AND showGroup = :showGroup")
    suspend fun getBeatGroupsByCategory(categoryId: String, showGroup: Int): List<BeatGroup>

    /**
     * Both ids must match, so a group id alone does not select beats.
     */
    @Query("select * from tb_beat_item where idGrp = :groupId and idCat = :categoryId order by idOrder ASC")
    suspend fun getBeatsByCategoryAndGroup(groupId: String, categoryId: String): List<Beat>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBeatCategories(librarySoundGroupCategories: List<LibrarySoundGroupCategory>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBeatGroups(beatGroups: List<BeatGroup>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBeats(beats: List<Beat>)

    /**
     * Returns the number of rows deleted, as clearBeatGroups does.
     */
    @Query("DELETE FROM tb_beat_group_category")
    suspend fun clearBeatCategories(): Int

    @Query("DELETE FROM tb_beat_group")
    suspend fun clearBeatGroups(): Int

    @Query("DELETE FROM tb_beat_item")
    suspend fun clearBeats()
}
