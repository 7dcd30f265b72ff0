/*
 * Moves the schema from version 6 to 7 by adding the banner table and an index over its lookup
 * columns.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

class MaterialDataBase_AutoMigration_6_7_Impl : Migration(6, 7) {
  override fun migrate(connection: SQLiteConnection) {
    // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after rows are deleted.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bannerCode` TEXT NOT NULL, `channel` TEXT NOT NULL, `language` TEXT NOT NULL, `position` INTEGER NOT NULL, `funcType` TEXT NOT NULL, `imgClickUrl` TEXT NOT NULL, `imgName` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `nameCH` TEXT NOT NULL, `nameEN` TEXT NOT NULL)")
    // The composite index serves lookups that filter on bannerCode, or on its leading columns in
    // that order.
    connection.execSQL("CREATE INDEX IF NOT EXISTS `index_banner_bannerCode_channel_language` ON `banner` (`bannerCode`, `channel`, `language`)")
  }
}
