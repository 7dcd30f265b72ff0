/*
 * Declares the queries and writes over the font tables, the font collection and recent tables, and
 * the text and bubble template tables, together with their update-time tables. Writes replace rows
 * on key conflict, except insertFont, which only updates, and upsertFont. One-shot reads are
 * suspend functions. The observe functions return Flows that emit again whenever their table
 * changes.
 */
package com.ralsato.material.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialFontCollection
import com.ralsato.material.api.bean.MaterialFontRecent
import com.ralsato.material.api.bean.MaterialFontUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime
import kotlinx.coroutines.flow.Flow

/**
 * Fonts (per language and type: "upload", imported "sd", ...), the font collection, recent fonts,
 * the text and bubble templates, and the update time of each list. FontDao_Impl holds the SQL.
 */
@Dao
interface FontDao {
    /**
     * Inserts the font; a row with the same key is deleted and replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFontIds(font: MaterialFontBean)

    /**
     * An update, not an insert: it changes the row with the same primary key and returns the
     * number of rows changed, which is 0 when no such row exists.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFont(font: MaterialFontBean): Int

    /**
     * Each font is inserted or replaced, in one call.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFonts(vararg fonts: MaterialFontBean)

    /**
     * Inserts the font; if its key already exists, updates that row instead, so the other row ids
     * stay unchanged.
     */
    @Upsert
    suspend fun upsertFont(font: MaterialFontBean)

    /**
     * Removes every font of that language, whatever its type.
     */
    @Query("DELETE FROM material_font WHERE fontLanguage = :fontLanguage")
    suspend fun deleteFonts(fontLanguage: String)

    /**
     * Deletes the language's fonts and then inserts the new list; as one transaction, either both
     * happen or neither does. An empty list leaves the language with no fonts.
     */
    @Transaction
    suspend fun replaceFonts(fontLanguage: String, fonts: List<MaterialFontBean>) {
        deleteFonts(fontLanguage)
        insertFonts(*fonts.toTypedArray())
    }

    /**
     * Rows with an existing key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBubbleTemplates(templates: List<MaterialTextTemplateBubbleBean>)

    /**
     * Rows with an existing key are replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTextTemplates(templates: List<MaterialTextTemplateTextBean>)

    /**
     * One row per language; saving again replaces the earlier time.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveUpdateTime(fontUpdateTime: MaterialFontUpdateTime)

    /**
     * One row per template type; saving again replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveBubbleUpdateTime(template: MaterialTextTemplateBubbleUpdateTime)

    /**
     * One row per template type; saving again replaces it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTextUpdateTime(textTemplate: MaterialTextTemplateTextUpdateTime)

    /**
     * Null when that language has no font of that name.
     */
    @Query("SELECT * FROM material_font WHERE name = :fontName AND fontLanguage = :fontLanguage LIMIT 1")
    suspend fun getFont(fontName: String, fontLanguage: String): MaterialFontBean?

    @Query("SELECT COUNT(*) FROM material_font WHERE fontLanguage = :fontLanguage")
    suspend fun countFonts(fontLanguage: String): Int

    /**
     * Counts fonts of one type within one language.
     */
    @Query("SELECT COUNT(*) FROM material_font WHERE type = :type AND fontLanguage = :fontLanguage")
    suspend fun countFontsIn(type: String, fontLanguage: String): Int

    /**
     * Null when no time has been saved for the language.
     */
    @Query("SELECT updateTime FROM material_font_update_time WHERE fontLanguage = :fontLanguage")
    suspend fun getFontUpdateTime(fontLanguage: String): String?

    /** The bubble templates' update time. */
    @Query("SELECT updateTime FROM material_text_template_update_time WHERE templateType = :templateType")
    suspend fun getFontFileName(templateType: String): String?

    /** The text templates' update time. */
    @Query("SELECT updateTime FROM material_text_template_text_update_time WHERE templateType = :templateType")
    suspend fun getFontPath(templateType: String): String?

    @Query("SELECT * FROM material_font")
    suspend fun getAllFonts(): List<MaterialFontBean>

    /**
     * Returns only the ids that exist, in no guaranteed order.
     */
    @Query("SELECT * FROM material_font WHERE fontId IN (:fontIds)")
    suspend fun getFontsByIds(vararg fontIds: String): List<MaterialFontBean>

    /**
     * An empty list when the language has no fonts.
     */
    @Query("SELECT * FROM material_font WHERE fontLanguage = :fontLanguage")
    suspend fun getFontsByLanguage(fontLanguage: String): List<MaterialFontBean>

    /**
     * Matches on name alone, across every language; with several matches, which one comes back is
     * not defined.
     */
    @Query("SELECT * FROM material_font WHERE name = :fontName LIMIT 1")
    suspend fun getFontByName(fontName: String): MaterialFontBean?

    @Query("SELECT * FROM material_font WHERE type = :type ORDER BY id")
    suspend fun getFontsByCategory(type: String): List<MaterialFontBean>

    /**
     * Emits the current names, then again after each change to material_font.
     */
    @Query("SELECT name FROM material_font WHERE fontLanguage = :fontLanguage")
    fun observeFontNames(fontLanguage: String): Flow<List<String>>

    /**
     * Emits again after each change to material_font.
     */
    @Query("SELECT * FROM material_font WHERE fontLanguage = :fontLanguage")
    fun observeFonts(fontLanguage: String): Flow<List<MaterialFontBean>>

    /**
     * Emits again after each change to material_font.
     */
    @Query("SELECT * FROM material_font")
    fun observeAllFonts(): Flow<List<MaterialFontBean>>

    /** The fonts the user imported (type "sd"), oldest first. */
    @Query("SELECT * FROM material_font WHERE type = 'sd' ORDER BY id")
    fun observeDownloadedFonts(): Flow<List<MaterialFontBean>>

    /**
     * Emits again after each change to material_font_collection.
     */
    @Query("SELECT * FROM material_font_collection")
    fun observeCollections(): Flow<List<MaterialFontCollection>>

    /**
     * Emits again after each change to material_font_recent.
     */
    @Query("SELECT * FROM material_font_recent")
    fun observeRecentFonts(): Flow<List<MaterialFontRecent>>

    /**
     * Emits again after each change to material_text_template.
     */
    @Query("SELECT * FROM material_text_template WHERE templateType = :templateType")
    fun observeBubbleTemplates(templateType: String): Flow<List<MaterialTextTemplateBubbleBean>>

    /**
     * Emits again after each change to material_text_template_text.
     */
    @Query("SELECT * FROM material_text_template_text WHERE templateType = :templateType")
    fun observeTextTemplates(templateType: String): Flow<List<MaterialTextTemplateTextBean>>
}
