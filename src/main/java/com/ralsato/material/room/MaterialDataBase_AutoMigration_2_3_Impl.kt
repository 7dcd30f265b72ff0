/*
 * Moves the schema from version 2 to 3: adds three nullable columns to template, then rebuilds
 * material_category with the composite primary key (className, materialType). The rebuild creates
 * _new_material_category, copies every row, drops the old table and renames the new one.
 * getDataBase registers its own 2→3 migration for this same range.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

class MaterialDataBase_AutoMigration_2_3_Impl : Migration(2, 3) {
  override fun migrate(connection: SQLiteConnection) {
    // DEFAULT NULL makes existing template rows read NULL in the new columns instead of failing a
    // NOT NULL rule.
    connection.execSQL("ALTER TABLE `template` ADD COLUMN `replaceIndex` INTEGER DEFAULT NULL")
    connection.execSQL("ALTER TABLE `template` ADD COLUMN `coverUpUrl` TEXT DEFAULT NULL")
    connection.execSQL("ALTER TABLE `template` ADD COLUMN `coverDownUrl` TEXT DEFAULT NULL")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_material_category` (`className` TEXT NOT NULL, `classNameUrl` TEXT NOT NULL, `names` TEXT NOT NULL, `materialType` TEXT NOT NULL, `index` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`className`, `materialType`))")
    // Copying fails, and the migration with it, if two old rows share the same className and
    // materialType.
    connection.execSQL("INSERT INTO `_new_material_category` (`className`,`classNameUrl`,`names`,`materialType`,`index`,`updateTime`) SELECT `className`,`classNameUrl`,`names`,`materialType`,`index`,`updateTime` FROM `material_category`")
    connection.execSQL("DROP TABLE `material_category`")
    connection.execSQL("ALTER TABLE `_new_material_category` RENAME TO `material_category`")
  }
}
