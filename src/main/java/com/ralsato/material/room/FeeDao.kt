/*
 * A Room DAO over fee_config. Writes replace rows by primary key. reset rewrites every row after
 * clearing its counters. The queries read all rows, a single fee point, or the share-app count.
 */
package com.ralsato.material.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

/**
 * Fee-point quotas in `fee_config`; FeeDao_Impl holds the SQL.
 */
@Dao
abstract class FeeDao {
    @Transaction
    open suspend fun insert(list: List<FeeConfig>) {
        list.forEach { insertConfig(it) }
    }

    suspend fun insert(config: FeeConfig) = insertConfig(config)

    /**
     * REPLACE: a row with the same primary key is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertConfig(config: FeeConfig)

    /** Resets the counters of every fee point (the daily reset). */
    @Transaction
    open suspend fun reset() {
        // Reads every row, clears its counters in memory, then writes it back, all inside one
        // transaction.
        query().forEach {
            it.resetCounts()
            update(it)
        }
    }

    suspend fun resetCounts() = reset()

    @Delete
    abstract suspend fun delete(config: FeeConfig)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun update(config: FeeConfig)

    @Query("select * from fee_config ")
    abstract suspend fun query(): List<FeeConfig>

    /**
     * Null when no row has that fee point.
     */
    @Query("select * from fee_config where feePoint = :point")
    abstract suspend fun query(point: String): FeeConfig?

    @Query("select count() from fee_config where shareAppUnlockedCount>0")
    abstract suspend fun countShareAppUnlocked(): Int

    /**
     * Returns the number of rows whose shareAppUnlockedCount is above zero.
     */
    suspend fun queryShareApp(): Int? = countShareAppUnlocked()
}
