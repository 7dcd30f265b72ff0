/*
 * Binds one VideoTutorialCategoryEntity to an INSERT OR REPLACE on video_tutorial_category.
 * Nullable columns get bindNull and non-null ones are bound directly, with placeholder indices
 * matching the column order.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.ralsato.material.v2.data.local.entity.VideoTutorialCategoryEntity

@Suppress("UNCHECKED_CAST")
class VideoTutorialCategoryEntityInsertAdapter() : EntityInsertAdapter<VideoTutorialCategoryEntity>() {
    /**
     * The id is bound as given, with no nullif. An id of 0 is stored as 0, and a row with the same
     * id is replaced.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `video_tutorial_category` (`id`,`appName`,`appNo`,`categoryIndex`,`categoryName`,`language`,`os`,`region`) VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VideoTutorialCategoryEntity) {
        statement.bindLong(1, entity.id.toLong())
        // A null appName is stored as SQL NULL. The entity's defaults for language, os and region
        // apply only when they are omitted at construction, so an explicit null is still stored as
        // NULL.
        val _tmpAppName: String? = entity.appName
        if (_tmpAppName == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpAppName)
        }
        statement.bindLong(3, entity.appNo.toLong())
        statement.bindLong(4, entity.categoryIndex.toLong())
        // categoryName is non-null in the entity, so it is bound without a null check.
        statement.bindText(5, entity.categoryName)
        val _tmpLanguage: String? = entity.language
        if (_tmpLanguage == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpLanguage)
        }
        val _tmpOs: String? = entity.os
        if (_tmpOs == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpOs)
        }
        val _tmpRegion: String? = entity.region
        if (_tmpRegion == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpRegion)
        }
    }
}
