/*
 * Room access to a two-level loop library. tb_loop_group rows are observed as LiveData filtered by
 * show, and tb_loop_item rows are fetched per group id, both in ascending idOrder.
 */
package com.solvafen.beatbox.datasource.local

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.solvafen.beatbox.model.local.loops.Loop
import com.solvafen.beatbox.model.local.loops.LoopGroup

@Dao
interface LibraryLoopsDao {

    @Query("select * from tb_loop_group WHERE show = :show order by idOrder ASC")
    fun getLoopGroups(show: Int): LiveData<List<LoopGroup>>

    @Query("select * from tb_loop_item WHERE IdGrp = :groupId  order by idOrder ASC")
    suspend fun getLoopsByGroupId(groupId: String): List<Loop>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLoopGroups(loopGroups: List<LoopGroup>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLoops(loops: List<Loop>)

    /**
     * The clear methods return deleted row counts, and the inserts replace rows with conflicting
     * keys.
     */
    @Query("DELETE FROM tb_loop_group")
    suspend fun clearLoopGroups(): Int

    @Query("DELETE FROM tb_loop_item")
    suspend fun clearLoops(): Int
}
