/*
 * Moves the schema from version 3 to 4 by rebuilding material with the composite primary key (id,
 * materialType). It does this by creating _new_material, copying all rows, dropping the old table
 * and renaming. The copy fails if two old rows share an id and materialType pair.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

class MaterialDataBase_AutoMigration_3_4_Impl : Migration(3, 4) {
  override fun migrate(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_material` (`id` INTEGER NOT NULL, `materialType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `small` TEXT NOT NULL, `big` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`, `materialType`))")
    connection.execSQL("INSERT INTO `_new_material` (`id`,`materialType`,`categoryId`,`sequence`,`small`,`big`,`viewNum`,`isLock`) SELECT `id`,`materialType`,`categoryId`,`sequence`,`small`,`big`,`viewNum`,`isLock` FROM `material`")
    connection.execSQL("DROP TABLE `material`")
    connection.execSQL("ALTER TABLE `_new_material` RENAME TO `material`")
  }
}
