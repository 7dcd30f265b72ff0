/*
 * Room access to cached video tutorials and their categories. Tutorial lists are read by os and
 * language: categoryId -1 marks the full list, and any other value is a category's index.
 * Categories are read by os, appNo and language. The two replace methods delete every group their
 * rows belong to, then insert, within one transaction.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralsato.material.v2.data.local.entity.VideoTutorialCategoryEntity
import com.ralsato.material.v2.data.local.entity.VideoTutorialEntity
import kotlinx.coroutines.flow.Flow

/**
 * Cached tutorials and their categories, per os and language. Tutorials of the full list carry
 * categoryId -1; those of a category carry its index.
 */
@Dao
interface VideoTutorialDao {
    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM video_tutorial WHERE id = :id LIMIT 1")
    fun observeById(id: Int): Flow<VideoTutorialEntity?>

    /**
     * appNo is a parameter here but takes no part in the filter; only os and language narrow the
     * list.
     */
    @Query("SELECT * FROM video_tutorial WHERE categoryId = -1 AND os = :os AND language = :language ORDER BY position")
    fun observeAll(os: String, appNo: Int, language: String): Flow<List<VideoTutorialEntity>>

    @Query("SELECT * FROM video_tutorial WHERE categoryId = :categoryIndex AND os = :os AND language = :language ORDER BY position")
    fun observeByCategory(categoryIndex: Int, os: String, appNo: Int, language: String): Flow<List<VideoTutorialEntity>>

    /**
     * Categories, unlike tutorials, are also filtered by appNo and are ordered by their index.
     */
    @Query("SELECT * FROM video_tutorial_category WHERE os = :os AND appNo = :appNo AND language = :language ORDER BY categoryIndex")
    fun observeCategories(os: String, appNo: Int, language: String): Flow<List<VideoTutorialCategoryEntity>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertVideoTutorials(entities: List<VideoTutorialEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(entities: List<VideoTutorialCategoryEntity>)

    /**
     * Clears one list: the full list when categoryId is -1, otherwise one category's.
     */
    @Query("DELETE FROM video_tutorial WHERE categoryId = :categoryId AND os = :os AND language = :language")
    suspend fun deleteVideoTutorials(categoryId: Int, os: String, language: String)

    /**
     * os and language may be null. In SQL, `= NULL` is never true, so such a call deletes no rows.
     */
    @Query("DELETE FROM video_tutorial_category WHERE os = :os AND appNo = :appNo AND language = :language")
    suspend fun deleteCategories(os: String?, appNo: Int, language: String?)

    /** Replaces the stored list(s) that the given rows belong to. */
    @Transaction
    suspend fun replaceVideoTutorials(entities: List<VideoTutorialEntity>) {
        // Each group is cleared once. For example, three rows of (-1, android, en) and two of (2,
        // android, en) give two deletes and then five inserts. An empty list deletes nothing and
        // inserts nothing.
        entities.map { Triple(it.categoryId, it.os, it.language) }.distinct()
            .forEach { deleteVideoTutorials(it.first, it.second, it.third) }
        insertVideoTutorials(entities)
    }

    @Transaction
    suspend fun replaceCategories(entities: List<VideoTutorialCategoryEntity>) {
        entities.map { Triple(it.os, it.appNo, it.language) }.distinct()
            .forEach { deleteCategories(it.first, it.second, it.third) }
        insertCategories(entities)
    }
}
