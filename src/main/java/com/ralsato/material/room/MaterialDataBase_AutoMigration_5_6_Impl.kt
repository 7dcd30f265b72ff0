/*
 * Moves the schema from version 5 to 6 by creating two empty tables. material_text_template_text
 * stores one text style per id, with colours as TEXT, alpha and spacing values as REAL, and flags
 * as INTEGER. material_text_template_text_update_time keeps one updateTime per templateType.
 * Nothing that already exists is altered.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

class MaterialDataBase_AutoMigration_5_6_Impl : Migration(5, 6) {
  override fun migrate(connection: SQLiteConnection) {
    // All columns are NOT NULL without defaults, so a row is rejected unless every style value is
    // given.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_text` (`id` INTEGER NOT NULL, `color` TEXT NOT NULL, `templateType` TEXT NOT NULL, `colorAlpha` REAL NOT NULL, `shadowRadius` REAL NOT NULL, `shadowAlpha` REAL NOT NULL, `shadowColor` TEXT NOT NULL, `shadowAngle` REAL NOT NULL, `shadowOffsetX` REAL NOT NULL, `useStrokeColor` INTEGER NOT NULL, `borderWidth` REAL NOT NULL, `borderColor` TEXT NOT NULL, `borderAlpha` REAL NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` REAL NOT NULL, `backgroundRadius` REAL NOT NULL, `charSpacing` REAL NOT NULL, `lineSpacing` REAL NOT NULL, `verticalForm` INTEGER NOT NULL, `strikethrough` INTEGER NOT NULL, `glyphTransform` INTEGER NOT NULL, `newColorFormat` INTEGER NOT NULL, `alignment` REAL NOT NULL, `underline` INTEGER NOT NULL, `textFont` TEXT NOT NULL, `bubbleIndex` INTEGER NOT NULL, `viewNum` INTEGER NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_text_update_time` (`templateType` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`templateType`))")
  }
}
