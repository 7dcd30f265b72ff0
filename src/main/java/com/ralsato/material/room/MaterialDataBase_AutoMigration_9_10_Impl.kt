/*
 * Migration from version 9 to 10 that extends template_category with two text columns.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * add ja and ru columns to template_category table
 */
class MaterialDataBase_AutoMigration_9_10_Impl : Migration(9, 10) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite needs a default to add a NOT NULL column, so existing rows get an empty string.
        connection.execSQL(
            "ALTER TABLE `template_category` ADD COLUMN `ja` TEXT NOT NULL DEFAULT ''",
        )
        connection.execSQL(
            "ALTER TABLE `template_category` ADD COLUMN `ru` TEXT NOT NULL DEFAULT ''",
        )
    }
}
