/*
 * Runs Room's generated auto-migration classes for the material database directly on an in-memory
 * SQLite connection. It then inspects the rows and schema with raw SQL. Each test builds its
 * starting table first: migration 7 to 8 creates video_tutorial, and template_category is created
 * by hand before 9 to 10.
 */
package com.ralsato.material.room

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.driver.AndroidSQLiteDriver
import androidx.sqlite.execSQL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The material database's hand-kept migrations, run on a real SQLite connection. */
@RunWith(RobolectricTestRunner::class)
class MaterialMigrationsTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty in-memory
     * database.
     */
    private val connection: SQLiteConnection = AndroidSQLiteDriver().open(":memory:")

    private fun rows(sql: String): List<List<String?>> {
        val stmt = connection.prepare(sql)
        val out = mutableListOf<List<String?>>()
        while (stmt.step()) out += (0 until stmt.getColumnCount()).map { if (stmt.isNull(it)) null else stmt.getText(it) }
        stmt.close()
        return out
    }

    @Test
    fun tutorialsKeepRowsAndGetTheCompositeKey() {
        MaterialDataBase_AutoMigration_7_8_Impl().migrate(connection)
        // Both rows use id 5 and differ only in categoryId (-1 and 3), so they survive only under
        // a key that includes categoryId.
        val insert = "INSERT INTO video_tutorial (id,isGif,likeNum,videoDuration,viewNum,categoryId,language,os,region,position) VALUES (5,0,0,0,0,%d,'zh','android','domestic',0)"
        connection.execSQL(insert.format(-1))
        connection.execSQL(insert.format(3))

        MaterialDataBase_AutoMigration_8_9_Impl().migrate(connection)

        assertEquals(listOf(listOf("5", "-1"), listOf("5", "3")), rows("SELECT id, categoryId FROM video_tutorial ORDER BY categoryId"))
        val key = rows("PRAGMA table_info(video_tutorial)").filter { it[5] != "0" }.sortedBy { it[5]!!.toInt() }.map { it[1] }
        assertEquals(listOf("id", "categoryId", "language", "os", "region"), key)
    }

    @Test
    fun templateCategoriesGetEmptyJaAndRu() {
        connection.execSQL("CREATE TABLE `template_category` (`category_id` TEXT NOT NULL, `ch` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `isPortrait` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`category_id`))")
        connection.execSQL("INSERT INTO template_category VALUES ('c1', 'x', 1, 0, '2024')")

        MaterialDataBase_AutoMigration_9_10_Impl().migrate(connection)

        // The added ja and ru columns hold empty strings on the row that already existed.
        assertEquals(listOf(listOf("c1", "", "")), rows("SELECT category_id, ja, ru FROM template_category"))
    }
}
