/*
 * Implements FontDao on Room's SQLiteStatement API. Writes go through entity adapters inside
 * performSuspending, each in its own write transaction. One-shot reads go through read, which
 * prepares the SQL, binds the string arguments by position, runs a block and closes the statement.
 * Observers go through observe, which wraps the same steps in a Flow that runs again when its
 * table changes. Font rows are written by bindFont and read by FontColumns, and both keep the
 * ten-column order of FONT_COLUMNS. The textModel of a bubble template is stored as JSON text
 * through TextModelConverter.
 */
package com.ralsato.material.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.config.TextModelConverter
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialFontCollection
import com.ralsato.material.api.bean.MaterialFontRecent
import com.ralsato.material.api.bean.MaterialFontUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class FontDao_Impl(
  __db: RoomDatabase,
) : FontDao {
  private val __db: RoomDatabase = __db

  /**
   * The converter is created here rather than supplied by the database builder, which is why
   * getRequiredConverters lists none.
   */
  private val __textModelConverter: TextModelConverter = TextModelConverter()

  /**
   * This order must match bindFont's positions 1 to 10 and the SET list in fontUpdate; reordering
   * one without the others stores values in the wrong columns.
   */
  private val FONT_COLUMNS: String = "`fontId`,`id`,`name`,`type`,`coverUrl`,`fontUrl`,`viewNum`,`likeNum`,`fontLanguage`,`collection`"

  /**
   * INSERT OR REPLACE: on a key conflict, SQLite deletes the old row and inserts the new one.
   */
  private val __insertAdapterOfMaterialFontBean: EntityInsertAdapter<MaterialFontBean> = fontInsert("INSERT OR REPLACE")

  /**
   * UPDATE OR REPLACE changes the row matched by fontId. If the new values clash with another
   * row's unique key, that other row is removed.
   */
  private val __updateAdapterOfMaterialFontBean: EntityDeleteOrUpdateAdapter<MaterialFontBean> = fontUpdate("UPDATE OR REPLACE")

  /**
   * Tries a plain INSERT first; on a unique-key conflict, Room runs the plain UPDATE for the same
   * entity instead.
   */
  private val __upsertAdapterOfMaterialFontBean: EntityUpsertAdapter<MaterialFontBean> =
      EntityUpsertAdapter(fontInsert("INSERT"), fontUpdate("UPDATE"))

  /**
   * Seventeen columns bound by position; the order here must match the column list in createQuery.
   */
  private val __insertAdapterOfBubble: EntityInsertAdapter<MaterialTextTemplateBubbleBean> = object : EntityInsertAdapter<MaterialTextTemplateBubbleBean>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `material_text_template` (`templateId`,`templateType`,`id`,`newTextScale`,`backgroundColor`,`bubbleWidth`,`rangeW`,`rangeX`,`version`,`content`,`rangeY`,`coverUrl`,`viewNum`,`bubbleUrl`,`rangeH`,`bubbleHeight`,`textModel`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MaterialTextTemplateBubbleBean) {
      statement.bindText(1, entity.templateId)
      statement.bindText(2, entity.templateType)
      statement.bindLong(3, entity.id.toLong())
      statement.bindDouble(4, entity.newTextScale)
      statement.bindText(5, entity.backgroundColor)
      statement.bindDouble(6, entity.bubbleWidth)
      statement.bindDouble(7, entity.rangeW)
      statement.bindDouble(8, entity.rangeX)
      statement.bindText(9, entity.version)
      statement.bindText(10, entity.content)
      statement.bindDouble(11, entity.rangeY)
      statement.bindText(12, entity.coverUrl)
      statement.bindLong(13, entity.viewNum.toLong())
      statement.bindText(14, entity.bubbleUrl)
      statement.bindDouble(15, entity.rangeH)
      statement.bindDouble(16, entity.bubbleHeight)
      // textModel goes in as JSON text, and observeBubbleTemplates turns it back with fromJson2.
      statement.bindText(17, __textModelConverter.toJson2(entity.textModel))
    }
  }

  /**
   * Twenty-eight columns bound by position; the order must match the column list in createQuery.
   */
  private val __insertAdapterOfText: EntityInsertAdapter<MaterialTextTemplateTextBean> = object : EntityInsertAdapter<MaterialTextTemplateTextBean>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `material_text_template_text` (`id`,`color`,`templateType`,`colorAlpha`,`shadowRadius`,`shadowAlpha`,`shadowColor`,`shadowAngle`,`shadowOffsetX`,`useStrokeColor`,`borderWidth`,`borderColor`,`borderAlpha`,`backgroundColor`,`backgroundAlpha`,`backgroundRadius`,`charSpacing`,`lineSpacing`,`verticalForm`,`strikethrough`,`glyphTransform`,`newColorFormat`,`alignment`,`underline`,`textFont`,`bubbleIndex`,`viewNum`,`version`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MaterialTextTemplateTextBean) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.color)
      statement.bindText(3, entity.templateType)
      statement.bindDouble(4, entity.colorAlpha)
      // Float fields are widened to double for storage, and the reader narrows them back with
      // toFloat.
      statement.bindDouble(5, entity.shadowRadius.toDouble())
      statement.bindDouble(6, entity.shadowAlpha.toDouble())
      statement.bindText(7, entity.shadowColor)
      statement.bindDouble(8, entity.shadowAngle)
      statement.bindDouble(9, entity.shadowOffsetX)
      // Booleans are stored as 1 or 0; the reader treats any non-zero value as true.
      statement.bindLong(10, if (entity.useStrokeColor) 1L else 0L)
      statement.bindDouble(11, entity.borderWidth.toDouble())
      statement.bindText(12, entity.borderColor)
      statement.bindDouble(13, entity.borderAlpha)
      statement.bindText(14, entity.backgroundColor)
      statement.bindDouble(15, entity.backgroundAlpha)
      statement.bindDouble(16, entity.backgroundRadius.toDouble())
      statement.bindDouble(17, entity.charSpacing.toDouble())
      statement.bindDouble(18, entity.lineSpacing.toDouble())
      statement.bindLong(19, if (entity.verticalForm) 1L else 0L)
      statement.bindLong(20, if (entity.strikethrough) 1L else 0L)
      statement.bindLong(21, if (entity.glyphTransform) 1L else 0L)
      statement.bindLong(22, if (entity.newColorFormat) 1L else 0L)
      // alignment is stored as a double and read back as a float, f(22), in observeTextTemplates.
      statement.bindDouble(23, entity.alignment.toDouble())
      statement.bindLong(24, if (entity.underline) 1L else 0L)
      statement.bindText(25, entity.textFont)
      statement.bindLong(26, entity.bubbleIndex.toLong())
      statement.bindLong(27, entity.viewNum.toLong())
      statement.bindText(28, entity.version)
    }
  }

  /**
   * Each update-time table has only a key column and updateTime, so one generic adapter serves all
   * three.
   */
  private val __insertAdapterOfFontUpdateTime: EntityInsertAdapter<MaterialFontUpdateTime> = timeInsert("material_font_update_time", "fontLanguage") { it.fontLanguage to it.updateTime }

  private val __insertAdapterOfBubbleUpdateTime: EntityInsertAdapter<MaterialTextTemplateBubbleUpdateTime> = timeInsert("material_text_template_update_time", "templateType") { it.templateType to it.updateTime }

  private val __insertAdapterOfTextUpdateTime: EntityInsertAdapter<MaterialTextTemplateTextUpdateTime> = timeInsert("material_text_template_text_update_time", "templateType") { it.templateType to it.updateTime }

  /**
   * Fills positions 1 to 10 in FONT_COLUMNS order. fontInsert and fontUpdate share it, so their
   * column lists must keep that order.
   */
  private fun bindFont(statement: SQLiteStatement, entity: MaterialFontBean) {
    statement.bindText(1, entity.fontId)
    statement.bindLong(2, entity.id.toLong())
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.type)
    statement.bindText(5, entity.coverUrl)
    statement.bindText(6, entity.fontUrl)
    statement.bindLong(7, entity.viewNum.toLong())
    statement.bindLong(8, entity.likeNum.toLong())
    statement.bindText(9, entity.fontLanguage)
    // Stored as 1 or 0; FontColumns.read turns any non-zero value back into true.
    statement.bindLong(10, if (entity.collection) 1L else 0L)
  }

  /**
   * The verb decides conflict handling: "INSERT OR REPLACE" for the insert adapter, plain "INSERT"
   * for the upsert adapter.
   */
  private fun fontInsert(verb: String): EntityInsertAdapter<MaterialFontBean> = object : EntityInsertAdapter<MaterialFontBean>() {
    protected override fun createQuery(): String = "$verb INTO `material_font` ($FONT_COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MaterialFontBean) = bindFont(statement, entity)
  }

  /**
   * The verb is "UPDATE OR REPLACE" for insertFont and plain "UPDATE" for the upsert adapter.
   */
  private fun fontUpdate(verb: String): EntityDeleteOrUpdateAdapter<MaterialFontBean> = object : EntityDeleteOrUpdateAdapter<MaterialFontBean>() {
    protected override fun createQuery(): String = "$verb `material_font` SET `fontId` = ?,`id` = ?,`name` = ?,`type` = ?,`coverUrl` = ?,`fontUrl` = ?,`viewNum` = ?,`likeNum` = ?,`fontLanguage` = ?,`collection` = ? WHERE `fontId` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MaterialFontBean) {
      bindFont(statement, entity)
      // Position 11 is the WHERE fontId; it is bound from the same entity, so the row is found by
      // the fontId it already carries.
      statement.bindText(11, entity.fontId)
    }
  }

  /**
   * The lambda picks the key and the time from the entity. For example, a MaterialFontUpdateTime
   * with fontLanguage "en" and updateTime t binds "en" to position 1 and t to position 2 of the
   * material_font_update_time insert.
   */
  private fun <T : Any> timeInsert(table: String, key: String, values: (T) -> Pair<String, String>): EntityInsertAdapter<T> = object : EntityInsertAdapter<T>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `$table` (`$key`,`updateTime`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: T) {
      val (k, time) = values(entity)
      statement.bindText(1, k)
      statement.bindText(2, time)
    }
  }

  /**
   * The flags mean "not read-only" and "in a transaction", so each write commits or fails as a
   * whole.
   */
  public override suspend fun insertFontIds(font: MaterialFontBean): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaterialFontBean.insert(_connection, font)
  }

  /**
   * handle returns the number of rows changed, which becomes insertFont's result; 0 means no row
   * had this fontId.
   */
  public override suspend fun insertFont(font: MaterialFontBean): Int = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfMaterialFontBean.handle(_connection, font)
  }

  /**
   * Every font in the array is written in the same transaction, so a failure partway rolls back
   * the earlier ones.
   */
  public override suspend fun insertFonts(vararg fonts: MaterialFontBean): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaterialFontBean.insert(_connection, fonts)
  }

  public override suspend fun upsertFont(font: MaterialFontBean): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfMaterialFontBean.upsert(_connection, font)
  }

  /**
   * The finally block closes the statement even when binding or stepping throws.
   */
  public override suspend fun deleteFonts(fontLanguage: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM material_font WHERE fontLanguage = ?")
    try {
      _stmt.bindText(1, fontLanguage)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Runs the interface's default body, deleteFonts and then insertFonts, inside one outer
   * transaction. The inner calls join it, so a failed insert also undoes the delete.
   */
  public override suspend fun replaceFonts(fontLanguage: String, fonts: List<MaterialFontBean>) {
    performInTransactionSuspending(__db) {
      super.replaceFonts(fontLanguage, fonts)
    }
  }

  public override suspend fun insertBubbleTemplates(templates: List<MaterialTextTemplateBubbleBean>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBubble.insert(_connection, templates)
  }

  public override suspend fun insertTextTemplates(templates: List<MaterialTextTemplateTextBean>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfText.insert(_connection, templates)
  }

  public override suspend fun saveUpdateTime(fontUpdateTime: MaterialFontUpdateTime): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFontUpdateTime.insert(_connection, fontUpdateTime)
  }

  public override suspend fun saveBubbleUpdateTime(template: MaterialTextTemplateBubbleUpdateTime): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBubbleUpdateTime.insert(_connection, template)
  }

  public override suspend fun saveTextUpdateTime(textTemplate: MaterialTextTemplateTextUpdateTime): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTextUpdateTime.insert(_connection, textTemplate)
  }

  /**
   * LIMIT 1 keeps the result to one row, and firstOrNull gives null when there is none.
   */
  public override suspend fun getFont(fontName: String, fontLanguage: String): MaterialFontBean? =
      read("SELECT * FROM material_font WHERE name = ? AND fontLanguage = ? LIMIT 1", fontName, fontLanguage) { readFonts(it).firstOrNull() }

  /**
   * COUNT returns a row even for zero matches; the 0 fallback only covers a statement that yields
   * no row.
   */
  public override suspend fun countFonts(fontLanguage: String): Int =
      read("SELECT COUNT(*) FROM material_font WHERE fontLanguage = ?", fontLanguage) { if (it.step()) it.getLong(0).toInt() else 0 }

  public override suspend fun countFontsIn(type: String, fontLanguage: String): Int =
      read("SELECT COUNT(*) FROM material_font WHERE type = ? AND fontLanguage = ?", type, fontLanguage) { if (it.step()) it.getLong(0).toInt() else 0 }

  /**
   * firstText gives null both when there is no row and when updateTime is NULL.
   */
  public override suspend fun getFontUpdateTime(fontLanguage: String): String? =
      read("SELECT updateTime FROM material_font_update_time WHERE fontLanguage = ?", fontLanguage) { firstText(it) }

  /**
   * Reads the bubble table's time.
   */
  public override suspend fun getFontFileName(templateType: String): String? =
      read("SELECT updateTime FROM material_text_template_update_time WHERE templateType = ?", templateType) { firstText(it) }

  /**
   * Reads the text table's time.
   */
  public override suspend fun getFontPath(templateType: String): String? =
      read("SELECT updateTime FROM material_text_template_text_update_time WHERE templateType = ?", templateType) { firstText(it) }

  public override suspend fun getAllFonts(): List<MaterialFontBean> = read("SELECT * FROM material_font") { readFonts(it) }

  /**
   * One placeholder per id: three ids give "IN (?,?,?)", bound to positions 1 to 3 in the order
   * passed.
   */
  public override suspend fun getFontsByIds(vararg fontIds: String): List<MaterialFontBean> =
      read("SELECT * FROM material_font WHERE fontId IN (" + fontIds.joinToString(",") { "?" } + ")", *fontIds) { readFonts(it) }

  public override suspend fun getFontsByLanguage(fontLanguage: String): List<MaterialFontBean> =
      read("SELECT * FROM material_font WHERE fontLanguage = ?", fontLanguage) { readFonts(it) }

  public override suspend fun getFontByName(fontName: String): MaterialFontBean? =
      read("SELECT * FROM material_font WHERE name = ? LIMIT 1", fontName) { readFonts(it).firstOrNull() }

  public override suspend fun getFontsByCategory(type: String): List<MaterialFontBean> =
      read("SELECT * FROM material_font WHERE type = ? ORDER BY id", type) { readFonts(it) }

  /**
   * Column 0 is name, the only column selected.
   */
  public override fun observeFontNames(fontLanguage: String): Flow<List<String>> =
      observe("material_font", "SELECT name FROM material_font WHERE fontLanguage = ?", fontLanguage) { _stmt ->
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) _result.add(_stmt.getText(0))
        _result
      }

  public override fun observeFonts(fontLanguage: String): Flow<List<MaterialFontBean>> =
      observe("material_font", "SELECT * FROM material_font WHERE fontLanguage = ?", fontLanguage) { readFonts(it) }

  public override fun observeAllFonts(): Flow<List<MaterialFontBean>> =
      observe("material_font", "SELECT * FROM material_font") { readFonts(it) }

  public override fun observeDownloadedFonts(): Flow<List<MaterialFontBean>> =
      observe("material_font", "SELECT * FROM material_font WHERE type = 'sd' ORDER BY id") { readFonts(it) }

  /**
   * The column index is found by name once, before stepping through the rows.
   */
  public override fun observeCollections(): Flow<List<MaterialFontCollection>> =
      observe("material_font_collection", "SELECT * FROM material_font_collection") { _stmt ->
        val _cFontId: Int = getColumnIndexOrThrow(_stmt, "fontId")
        val _result: MutableList<MaterialFontCollection> = mutableListOf()
        while (_stmt.step()) _result.add(MaterialFontCollection(_stmt.getText(_cFontId)))
        _result
      }

  /**
   * A FontColumns on the same statement reads the font part of each row. It needs every font
   * column to be present in material_font_recent; otherwise getColumnIndexOrThrow throws. Only
   * material_font_recent is watched, so changes to material_font alone do not cause a new
   * emission.
   */
  public override fun observeRecentFonts(): Flow<List<MaterialFontRecent>> =
      observe("material_font_recent", "SELECT * FROM material_font_recent") { _stmt ->
        val _cRecentFontId: Int = getColumnIndexOrThrow(_stmt, "recentFontId")
        val _result: MutableList<MaterialFontRecent> = mutableListOf()
        val _columns: FontColumns = FontColumns(_stmt)
        while (_stmt.step()) _result.add(MaterialFontRecent(_stmt.getText(_cRecentFontId), _columns.read(_stmt)))
        _result
      }

  public override fun observeBubbleTemplates(templateType: String): Flow<List<MaterialTextTemplateBubbleBean>> =
      observe("material_text_template", "SELECT * FROM material_text_template WHERE templateType = ?", templateType) { _stmt ->
        val c = { name: String -> getColumnIndexOrThrow(_stmt, name) }
        // Indexes are resolved once by name; the order of this list is the constructor's argument
        // order, so _cols[16] is textModel.
        val _cols: List<Int> = listOf("templateId", "templateType", "id", "newTextScale", "backgroundColor", "bubbleWidth", "rangeW", "rangeX", "version", "content", "rangeY", "coverUrl", "viewNum", "bubbleUrl", "rangeH", "bubbleHeight", "textModel").map(c)
        val _result: MutableList<MaterialTextTemplateBubbleBean> = mutableListOf()
        while (_stmt.step()) {
          _result.add(MaterialTextTemplateBubbleBean(_stmt.getText(_cols[0]), _stmt.getText(_cols[1]), _stmt.getLong(_cols[2]).toInt(),
              _stmt.getDouble(_cols[3]), _stmt.getText(_cols[4]), _stmt.getDouble(_cols[5]), _stmt.getDouble(_cols[6]),
              _stmt.getDouble(_cols[7]), _stmt.getText(_cols[8]), _stmt.getText(_cols[9]), _stmt.getDouble(_cols[10]),
              _stmt.getText(_cols[11]), _stmt.getLong(_cols[12]).toInt(), _stmt.getText(_cols[13]), _stmt.getDouble(_cols[14]),
              _stmt.getDouble(_cols[15]), __textModelConverter.fromJson2(_stmt.getText(_cols[16]))))
        }
        _result
      }

  public override fun observeTextTemplates(templateType: String): Flow<List<MaterialTextTemplateTextBean>> =
      observe("material_text_template_text", "SELECT * FROM material_text_template_text WHERE templateType = ?", templateType) { _stmt ->
        val c = { name: String -> getColumnIndexOrThrow(_stmt, name) }
        val _cols: List<Int> = listOf("id", "color", "templateType", "colorAlpha", "shadowRadius", "shadowAlpha", "shadowColor", "shadowAngle", "shadowOffsetX", "useStrokeColor", "borderWidth", "borderColor", "borderAlpha", "backgroundColor", "backgroundAlpha", "backgroundRadius", "charSpacing", "lineSpacing", "verticalForm", "strikethrough", "glyphTransform", "newColorFormat", "alignment", "underline", "textFont", "bubbleIndex", "viewNum", "version").map(c)
        // The helpers read by position in _cols; for example, f(4) reads shadowRadius as a float
        // and b(9) reads useStrokeColor.
        val d = { i: Int -> _stmt.getDouble(_cols[i]) }
        val f = { i: Int -> _stmt.getDouble(_cols[i]).toFloat() }
        val b = { i: Int -> _stmt.getLong(_cols[i]) != 0L }
        val s = { i: Int -> _stmt.getText(_cols[i]) }
        val _result: MutableList<MaterialTextTemplateTextBean> = mutableListOf()
        while (_stmt.step()) {
          // The arguments follow the order of _cols, which matches the constructor's parameter
          // order; only the Int fields, id, bubbleIndex and viewNum, are read directly.
          _result.add(MaterialTextTemplateTextBean(_stmt.getLong(_cols[0]).toInt(), s(1), s(2), d(3), f(4), f(5), s(6), d(7), d(8), b(9),
              f(10), s(11), d(12), s(13), d(14), f(15), f(16), f(17), b(18), b(19), b(20), b(21), f(22), b(23), s(24),
              _stmt.getLong(_cols[25]).toInt(), _stmt.getLong(_cols[26]).toInt(), s(27)))
        }
        _result
      }

  /**
   * Resolves the ten font column indexes once per statement; it throws if any column is missing
   * from the result.
   */
  private class FontColumns(_stmt: SQLiteStatement) {
    private val cols: List<Int> = listOf("fontId", "id", "name", "type", "coverUrl", "fontUrl", "viewNum", "likeNum", "fontLanguage", "collection")
        .map { getColumnIndexOrThrow(_stmt, it) }

    /**
     * Builds a font from the current row; the arguments follow the same order as FONT_COLUMNS.
     */
    fun read(s: SQLiteStatement): MaterialFontBean = MaterialFontBean(s.getText(cols[0]), s.getLong(cols[1]).toInt(), s.getText(cols[2]),
        s.getText(cols[3]), s.getText(cols[4]), s.getText(cols[5]), s.getLong(cols[6]).toInt(), s.getLong(cols[7]).toInt(),
        s.getText(cols[8]), s.getLong(cols[9]) != 0L)
  }

  /**
   * Steps through every remaining row; with no rows, the result is an empty list.
   */
  private fun readFonts(_stmt: SQLiteStatement): List<MaterialFontBean> {
    val _columns: FontColumns = FontColumns(_stmt)
    val _result: MutableList<MaterialFontBean> = mutableListOf()
    while (_stmt.step()) _result.add(_columns.read(_stmt))
    return _result
  }

  /**
   * Null when there is no row or the first column is NULL.
   */
  private fun firstText(_stmt: SQLiteStatement): String? = if (_stmt.step() && !_stmt.isNull(0)) _stmt.getText(0) else null

  /**
   * The flags mean "read-only" and "no transaction". Each argument is bound as text, the first to
   * position 1.
   */
  private suspend fun <R> read(sql: String, vararg args: String, block: (SQLiteStatement) -> R): R =
      performSuspending(__db, true, false) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
          args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
          block(_stmt)
        } finally {
          _stmt.close()
        }
      }

  /**
   * createFlow runs the block once, then again each time the named table is invalidated. Only that
   * one table is watched.
   */
  private fun <R> observe(table: String, sql: String, vararg args: String, block: (SQLiteStatement) -> R): Flow<R> =
      createFlow(__db, false, arrayOf(table)) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
          args.forEachIndexed { i, arg -> _stmt.bindText(i + 1, arg) }
          block(_stmt)
        } finally {
          _stmt.close()
        }
      }

  public companion object {
    /**
     * An empty list: this DAO takes no converters from the database builder.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
