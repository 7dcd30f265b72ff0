/*
 * Gives callers one entry point to the font and text-template tables. Each method forwards its
 * arguments unchanged to the FontDao taken from the MaterialDataBase at construction, and returns
 * the DAO's result as is. The suspend methods perform one-shot reads and writes. The non-suspend
 * observe methods hand back the DAO's Flow for callers to collect. No state is kept besides the
 * context, database and DAO references.
 */
package com.ralsato.material.repository

import android.content.Context
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialFontCollection
import com.ralsato.material.api.bean.MaterialFontRecent
import com.ralsato.material.api.bean.MaterialFontUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime
import com.ralsato.material.room.FontDao
import com.ralsato.material.room.MaterialDataBase
import kotlinx.coroutines.flow.Flow

class FontRepository2(
    var context: Context
) {
    /**
     * Obtained once per repository through MaterialDataBase.getInstance with the supplied context;
     * every method below reaches storage only through it.
     */
    private val database: MaterialDataBase =
        MaterialDataBase.getInstance(context)
    /**
     * Cached at construction, so each call reuses the same DAO reference instead of asking the
     * database again.
     */
    private val fontDao: FontDao = database.fontDao

    /**
     * Forwards to insertFontIds, the same DAO call that insertFontId makes, so both methods write
     * identically.
     */
    suspend fun insertFont(fontData: MaterialFontBean) =
        fontDao.insertFontIds(fontData)

    fun observeCollections(): Flow<List<MaterialFontCollection>> =
        fontDao.observeCollections()

    suspend fun saveUpdateTime(fontUpdateTime: MaterialFontUpdateTime) =
        fontDao.saveUpdateTime(fontUpdateTime)

    /**
     * Delegates to the DAO's insertFont and returns its Int result unchanged; whether existing
     * rows are replaced depends on that DAO method.
     */
    suspend fun replaceFont(font: MaterialFontBean): Int =
        fontDao.insertFont(font)

    /**
     * Passes the language and the whole list in one DAO call, so any replacement scoped to that
     * language happens inside the DAO rather than here.
     */
    suspend fun replaceFonts(fontLanguage: String, fonts: List<MaterialFontBean>) =
        fontDao.replaceFonts(fontLanguage, fonts)

    /**
     * The spread operator re-expands the vararg array, so insertFonts(a, b) reaches the DAO as the
     * same two arguments.
     */
    suspend fun insertFonts(vararg fonts: MaterialFontBean) =
        fontDao.insertFonts(*fonts)

    suspend fun insertBubbleTemplates(templates: List<MaterialTextTemplateBubbleBean>) =
        fontDao.insertBubbleTemplates(templates)

    suspend fun insertTextTemplates(templates: List<MaterialTextTemplateTextBean>) =
        fontDao.insertTextTemplates(templates)

    suspend fun upsertFont(font: MaterialFontBean) =
        fontDao.upsertFont(font)

    suspend fun saveBubbleUpdateTime(template: MaterialTextTemplateBubbleUpdateTime) =
        fontDao.saveBubbleUpdateTime(template)

    suspend fun saveTextUpdateTime(textTemplate: MaterialTextTemplateTextUpdateTime) =
        fontDao.saveTextUpdateTime(textTemplate)

    suspend fun insertFontId(fontData: MaterialFontBean) =
        fontDao.insertFontIds(fontData)

    /**
     * Looks up by name and language together, and returns the DAO's nullable result without
     * substituting a default.
     */
    suspend fun getFont(fontName: String, fontLanguage: String): MaterialFontBean? =
        fontDao.getFont(fontName, fontLanguage)

    suspend fun countFonts(fontLanguage: String): Int =
        fontDao.countFonts(fontLanguage)

    /**
     * fontNames is a single String, not a list, and is handed to the DAO as is.
     */
    suspend fun countFontsIn(fontLanguage: String, fontNames: String): Int =
        fontDao.countFontsIn(fontLanguage, fontNames)

    suspend fun getFontUpdateTime(fontLanguage: String): String? =
        fontDao.getFontUpdateTime(fontLanguage)

    suspend fun getFontFileName(fontName: String): String? =
        fontDao.getFontFileName(fontName)

    suspend fun getFontPath(fontName: String): String? =
        fontDao.getFontPath(fontName)

    suspend fun getAllFonts(): List<MaterialFontBean> =
        fontDao.getAllFonts()

    /**
     * Spreads the array into the DAO's vararg, so an array of three ids arrives as three separate
     * arguments.
     */
    suspend fun getFontsByIds(fontsId: Array<String>): List<MaterialFontBean> =
        fontDao.getFontsByIds(*fontsId)

    suspend fun getFontsByLanguage(fontLanguage: String): List<MaterialFontBean> =
        fontDao.getFontsByLanguage(fontLanguage)

    /**
     * Not suspend: returns the DAO's Flow directly, leaving collection and its coroutine context
     * to the caller.
     */
    fun observeFontNames(fontLanguage: String): Flow<List<String>> =
        fontDao.observeFontNames(fontLanguage)

    fun observeFonts(fontLanguage: String): Flow<List<MaterialFontBean>> =
        fontDao.observeFonts(fontLanguage)

    suspend fun getFontByName(fontName: String): MaterialFontBean? =
        fontDao.getFontByName(fontName)

    suspend fun getFontsByCategory(fontCollectionId: String): List<MaterialFontBean> =
        fontDao.getFontsByCategory(fontCollectionId)

    fun observeBubbleTemplates(templateType: String): Flow<List<MaterialTextTemplateBubbleBean>> =
        fontDao.observeBubbleTemplates(templateType)

    fun observeTextTemplates(templateType: String): Flow<List<MaterialTextTemplateTextBean>> =
        fontDao.observeTextTemplates(templateType)

    fun observeRecentFonts(): Flow<List<MaterialFontRecent>> =
        fontDao.observeRecentFonts()

    fun observeAllFonts(): Flow<List<MaterialFontBean>> =
        fontDao.observeAllFonts()
    fun observeDownloadedFonts(): Flow<List<MaterialFontBean>> =
        fontDao.observeDownloadedFonts()

}
