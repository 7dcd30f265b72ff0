/*
 * Room access to cached banners, one slice per bannerCode, channel and language. Reads come as a
 * Flow, ordered by position. replaceBanners swaps a whole slice by deleting it and then inserting
 * the new rows, inside one transaction.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.ralsato.material.v2.data.local.entity.BannerEntity
import kotlinx.coroutines.flow.Flow

/**
 * Cached banners, per placement (bannerCode), channel and language, in list order (position).
 */
@Dao
interface BannerDao {
    @Query("SELECT * FROM banner WHERE bannerCode = :placementKey AND channel = :channel AND language = :language ORDER BY position")
    fun observeBanners(placementKey: String, channel: String, language: String): Flow<List<BannerEntity>>

    @Query("DELETE FROM banner WHERE bannerCode = :placementKey AND channel = :channel AND language = :language")
    suspend fun deleteBanners(placementKey: String, channel: String, language: String)

    /**
     * A row that clashes with a stored one on a unique key replaces it rather than failing the
     * insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBanners(banners: List<BannerEntity>)

    /**
     * Deleting first drops banners missing from the new list. The transaction makes the delete and
     * the insert commit or fail together. An empty list leaves the slice empty.
     */
    @Transaction
    suspend fun replaceBanners(placementKey: String, channel: String, language: String, banners: List<BannerEntity>) {
        deleteBanners(placementKey, channel, language)
        insertBanners(banners)
    }
}
