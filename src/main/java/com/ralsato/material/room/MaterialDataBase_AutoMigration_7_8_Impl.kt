/*
 * Migration from version 7 to 8 that adds the video tutorial and category tables; IF NOT EXISTS
 * leaves a table that is already present untouched.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

class MaterialDataBase_AutoMigration_7_8_Impl : Migration(7, 8) {
    override fun migrate(connection: SQLiteConnection) {
        // Only the category table declares a primary key here; in this table language, os and
        // region are NOT NULL, and version 9 makes them part of the key.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `video_tutorial` (`id` INTEGER NOT NULL, `coverUrl` TEXT, `createdAt` TEXT, `desc` TEXT, `isGif` INTEGER NOT NULL, `levelName` TEXT, `likeNum` INTEGER NOT NULL, `name` TEXT, `videoDuration` INTEGER NOT NULL, `videoUrl` TEXT, `videoUrlDy` TEXT, `viewNum` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `language` TEXT NOT NULL, `os` TEXT NOT NULL, `region` TEXT NOT NULL, `position` INTEGER NOT NULL)",
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `video_tutorial_category` (`id` INTEGER NOT NULL, `appName` TEXT, `appNo` INTEGER NOT NULL, `categoryIndex` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `language` TEXT, `os` TEXT, `region` TEXT, PRIMARY KEY(`id`))",
        )
    }
}
