/*
 * Moves the schema from version 4 to 5 by creating three empty tables for text templates, with no
 * existing data touched. material_text_template has one row per templateId, and its textModel
 * column is a NOT NULL TEXT field. material_text_template_textModel holds style values, with flags
 * such as bold, underline and verticalForm stored as INTEGER. material_text_template_update_time
 * keeps one updateTime per templateType, so writing the same type again has to replace that row or
 * it hits the key.
 */
package com.ralsato.material.room

import androidx.room.migration.Migration
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection

class MaterialDataBase_AutoMigration_4_5_Impl : Migration(4, 5) {
  override fun migrate(connection: SQLiteConnection) {
    // Every column is NOT NULL with no default, so each insert must supply all seventeen values.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template` (`templateId` TEXT NOT NULL, `templateType` TEXT NOT NULL, `id` INTEGER NOT NULL, `newTextScale` REAL NOT NULL, `backgroundColor` TEXT NOT NULL, `bubbleWidth` REAL NOT NULL, `rangeW` REAL NOT NULL, `rangeX` REAL NOT NULL, `version` TEXT NOT NULL, `content` TEXT NOT NULL, `rangeY` REAL NOT NULL, `coverUrl` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `bubbleUrl` TEXT NOT NULL, `rangeH` REAL NOT NULL, `bubbleHeight` REAL NOT NULL, `textModel` TEXT NOT NULL, PRIMARY KEY(`templateId`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_textModel` (`shadowOffsetX` REAL NOT NULL, `borderColor` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `color` TEXT NOT NULL, `underline` INTEGER NOT NULL, `charSpacing` REAL NOT NULL, `borderAlpha` REAL NOT NULL, `backgroundAlpha` REAL NOT NULL, `verticalForm` INTEGER NOT NULL, `newColorFormat` INTEGER NOT NULL, `lineSpacing` REAL NOT NULL, `glyphTransform` INTEGER NOT NULL, `colorAlpha` REAL NOT NULL, `shadowRadius` REAL NOT NULL, `shadowAngle` REAL NOT NULL, `bubbleIndex` INTEGER NOT NULL, `useStrokeColor` INTEGER NOT NULL, `borderWidth` REAL NOT NULL, `backgroundRadius` REAL NOT NULL, `strikethrough` INTEGER NOT NULL, `textFont` TEXT NOT NULL, `alignment` REAL NOT NULL, `shadowColor` TEXT NOT NULL, `shadowAlpha` REAL NOT NULL, `bold` INTEGER NOT NULL, PRIMARY KEY(`shadowOffsetX`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_update_time` (`templateType` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`templateType`))")
  }
}
