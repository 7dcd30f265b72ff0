/*
 * Binds one VideoTutorialEntity to an INSERT OR REPLACE on video_tutorial across seventeen
 * placeholders. Room calls createQuery once for the SQL and bind for each entity. Each nullable
 * text field becomes SQL NULL when absent, and the boolean becomes an integer.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.ralsato.material.v2.data.local.entity.VideoTutorialEntity

@Suppress("UNCHECKED_CAST")
class VideoTutorialEntityInsertAdapter() : EntityInsertAdapter<VideoTutorialEntity>() {
    /**
     * The id is bound literally, with no nullif, so an insert with an existing id overwrites that
     * row.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `video_tutorial` (`id`,`coverUrl`,`createdAt`,`desc`,`isGif`,`levelName`,`likeNum`,`name`,`videoDuration`,`videoUrl`,`videoUrlDy`,`viewNum`,`categoryId`,`language`,`os`,`region`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: VideoTutorialEntity) {
        statement.bindLong(1, entity.id)
        // The same null-or-text pattern repeats for createdAt, desc, levelName, name, videoUrl and
        // videoUrlDy. Without it, bindText would receive a null.
        val _tmpCoverUrl: String? = entity.coverUrl
        if (_tmpCoverUrl == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpCoverUrl)
        }
        val _tmpCreatedAt: String? = entity.createdAt
        if (_tmpCreatedAt == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpCreatedAt)
        }
        val _tmpDesc: String? = entity.desc
        if (_tmpDesc == null) {
            statement.bindNull(4)
        } else {
            statement.bindText(4, _tmpDesc)
        }
        // SQLite has no boolean type, so isGif is stored as 1 for true and 0 for false.
        val _tmp: Int = if (entity.isGif) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmpLevelName: String? = entity.levelName
        if (_tmpLevelName == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpLevelName)
        }
        // likeNum, videoDuration, viewNum and categoryId go straight to bindLong with no null
        // handling.
        statement.bindLong(7, entity.likeNum)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpName)
        }
        statement.bindLong(9, entity.videoDuration)
        val _tmpVideoUrl: String? = entity.videoUrl
        if (_tmpVideoUrl == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpVideoUrl)
        }
        val _tmpVideoUrlDy: String? = entity.videoUrlDy
        if (_tmpVideoUrlDy == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpVideoUrlDy)
        }
        statement.bindLong(12, entity.viewNum)
        statement.bindLong(13, entity.categoryId)
        // language, os and region are bound with bindText and no null check, unlike their nullable
        // counterparts in the category adapter.
        statement.bindText(14, entity.language)
        statement.bindText(15, entity.os)
        statement.bindText(16, entity.region)
        // position is widened from Int to Long for binding.
        statement.bindLong(17, entity.position.toLong())
    }
}
