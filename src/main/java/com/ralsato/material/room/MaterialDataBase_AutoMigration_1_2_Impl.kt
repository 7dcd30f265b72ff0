/*
 * Moves the schema from version 1 to 2 by adding four empty font tables, one per font entity:
 * fonts keyed by fontId, one update time per fontLanguage, recent fonts keyed by their own
 * recentFontId, and a collection table that holds only fontId. No rows are copied or changed, and
 * every column is NOT NULL, so later inserts have to supply all values.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

class MaterialDataBase_AutoMigration_1_2_Impl : Migration(1, 2) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font` (`fontId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `fontUrl` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fontLanguage` TEXT NOT NULL, `collection` INTEGER NOT NULL, PRIMARY KEY(`fontId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font_update_time` (`fontLanguage` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`fontLanguage`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font_recent` (`recentFontId` TEXT NOT NULL, `fontId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `fontUrl` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fontLanguage` TEXT NOT NULL, `collection` INTEGER NOT NULL, PRIMARY KEY(`recentFontId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font_collection` (`fontId` TEXT NOT NULL, PRIMARY KEY(`fontId`))")
  }
}
