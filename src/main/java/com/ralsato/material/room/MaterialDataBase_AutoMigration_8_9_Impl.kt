/*
 * Migration from version 8 to 9 that gives video_tutorial a composite primary key of id,
 * categoryId, language, os and region, so one tutorial id can appear once per such combination.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MaterialDataBase_AutoMigration_8_9_Impl : Migration(8, 9) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite cannot add a primary key with ALTER TABLE, so the table is rebuilt under a
        // temporary name.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `_new_video_tutorial` (`id` INTEGER NOT NULL, `coverUrl` TEXT, `createdAt` TEXT, `desc` TEXT, `isGif` INTEGER NOT NULL, `levelName` TEXT, `likeNum` INTEGER NOT NULL, `name` TEXT, `videoDuration` INTEGER NOT NULL, `videoUrl` TEXT, `videoUrlDy` TEXT, `viewNum` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `language` TEXT NOT NULL, `os` TEXT NOT NULL, `region` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`, `categoryId`, `language`, `os`, `region`))",
        )
        // Rows that repeat all five key values make this INSERT fail with a constraint error,
        // which stops the migration.
        connection.execSQL(
            "INSERT INTO `_new_video_tutorial` (`id`,`coverUrl`,`createdAt`,`desc`,`isGif`,`levelName`,`likeNum`,`name`,`videoDuration`,`videoUrl`,`videoUrlDy`,`viewNum`,`categoryId`,`language`,`os`,`region`,`position`) SELECT `id`,`coverUrl`,`createdAt`,`desc`,`isGif`,`levelName`,`likeNum`,`name`,`videoDuration`,`videoUrl`,`videoUrlDy`,`viewNum`,`categoryId`,`language`,`os`,`region`,`position` FROM `video_tutorial`",
        )
        // Dropping only after the copy keeps the data; the rename then restores the table name.
        connection.execSQL(
            "DROP TABLE `video_tutorial`",
        )
        connection.execSQL(
            "ALTER TABLE `_new_video_tutorial` RENAME TO `video_tutorial`",
        )
    }
}
