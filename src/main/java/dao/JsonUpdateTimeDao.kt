/*
 * Room generates the implementation, and each call suspends, so it must be called from a
 * coroutine.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.jsonupdate.JsonUpdateTime

/** The `jsonUpdateTime` table: when each downloaded config file was last updated. */
@Dao
interface JsonUpdateTimeDao {
    /**
     * Returns null when no row has that name.
     */
    @Query("select * from jsonUpdateTime where jsonName = :jsonName")
    suspend fun findByJsonName(jsonName: String): JsonUpdateTime?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(jsonUpdateTime: JsonUpdateTime)

    /**
     * Changes only a row already present under the same primary key; unlike insert with REPLACE,
     * it adds nothing when the row is missing.
     */
    @Update
    suspend fun update(jsonUpdateTime: JsonUpdateTime)
}
