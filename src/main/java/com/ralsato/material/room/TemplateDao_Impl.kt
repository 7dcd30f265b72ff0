/*
 * Stores and reads design templates and their categories in three SQLite tables,
 * template_category, template_hot and template, through a RoomDatabase. The constructor builds
 * five statement adapters once. Insert, delete and update methods hand those adapters an entity or
 * a collection inside a write transaction. Each query method prepares its own SELECT, finds its
 * columns by name, and rebuilds TemplateCategory or TemplateBean objects row by row. Reads come as
 * one-shot suspend calls, as a Flow or LiveData that re-runs when its watched table is written, or
 * as a PagingSource that reads categories page by page with LIMIT and OFFSET; every prepared
 * statement is closed in a finally block.
 */
package com.ralsato.material.room

import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.coroutines.createFlow
import androidx.room.paging.LimitOffsetPagingSource
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateHotBean

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

/**
 * Silences warnings about unchecked casts and about the underscore-prefixed local names used
 * throughout the class; it has no effect at run time.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class TemplateDao_Impl(
    __db: RoomDatabase,
) : TemplateDao {
    /**
     * The database every adapter and query runs against; the public methods pass it to
     * performSuspending, createFlow, the invalidation tracker or the paging source, and those
     * supply the connection for each call.
     */
    private val __db: RoomDatabase

    /**
     * Shared by insertCategoryList, insertCategory and insertCategories, so a list, an array or a
     * lone entity all go through the same INSERT OR REPLACE statement and the same field-to-column
     * binding.
     */
    private val __insertAdapterOfTemplateCategory: EntityInsertAdapter<TemplateCategory>

    /**
     * Used only by insertHotTemplates; no query in this class reads template_hot back.
     */
    private val __insertAdapterOfTemplateHotBean: EntityInsertAdapter<TemplateHotBean>

    /**
     * Shared by insertTemplates and insertTemplateList, which differ only in taking an array or a
     * list.
     */
    private val __insertAdapterOfTemplateBean: EntityInsertAdapter<TemplateBean>

    /**
     * Runs a DELETE keyed on category_id, using the entity's en value as the key; deleteCategory
     * is its only caller, and no other field of the entity is read.
     */
    private val __updateAdapterOfTemplateCategory: EntityDeleteOrUpdateAdapter<TemplateCategory>

    /**
     * Runs the full-row UPDATE used by updateCategories, which finds the row by category_id and
     * rewrites all seven columns from the entity.
     */
    private val __updateAdapterOfTemplateCategory_1: EntityDeleteOrUpdateAdapter<TemplateCategory>
    /**
     * All five adapters are created here once and reused by every later call; building them issues
     * no SQL, so constructing this class does no database work.
     */
    init {
        this.__db = __db
        // Maps TemplateCategory fields to template_category columns by position. The field en goes
        // to category_id and index goes to sequence, so field names and column names differ. OR
        // REPLACE means a row that collides on a unique or primary-key constraint is deleted and
        // the new one written, instead of the insert failing.
        this.__insertAdapterOfTemplateCategory = object : EntityInsertAdapter<TemplateCategory>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `template_category` (`category_id`,`ch`,`sequence`,`isPortrait`,`updateTime`,`ja`,`ru`) VALUES (?,?,?,?,?,?,?)"

            // Positions 1 to 7 must stay in the same order as the column list in createQuery;
            // swapping two text binds would put values in the wrong columns without raising any
            // error.
            protected override fun bind(statement: SQLiteStatement, entity: TemplateCategory) {
                statement.bindText(1, entity.en)
                statement.bindText(2, entity.ch)
                // The index field lands in the sequence column, which getCategoryPagingSource
                // later sorts on.
                statement.bindLong(3, entity.index.toLong())
                statement.bindLong(4, entity.isPortrait.toLong())
                statement.bindText(5, entity.updateTime)
                statement.bindText(6, entity.ja)
                statement.bindText(7, entity.ru)
            }
        }
        // The entity's id field fills the templateId column. coverurl is the only field here that
        // is checked for null; every other field is bound as a non-null value.
        this.__insertAdapterOfTemplateHotBean = object : EntityInsertAdapter<TemplateHotBean>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `template_hot` (`templateId`,`sequence`,`categoryId`,`coverurl`,`backgroundwidth`,`backgroundheight`,`backgroundurl`,`isPortrait`) VALUES (?,?,?,?,?,?,?,?)"

            // The bind positions follow this table's own column list, where categoryId is third;
            // in the template table's insert it is second, so the two adapters cannot share
            // binding code.
            protected override fun bind(statement: SQLiteStatement, entity: TemplateHotBean) {
                statement.bindText(1, entity.id)
                statement.bindLong(2, entity.sequence.toLong())
                statement.bindText(3, entity.categoryId)
                val _tmp: String?
                _tmp = entity.coverurl
                // bindText takes a non-null String, so a null coverurl has to go through bindNull
                // instead; both branches use position 4.
                if (_tmp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, _tmp)
                }
                statement.bindLong(5, entity.backgroundwidth.toLong())
                statement.bindLong(6, entity.backgroundheight.toLong())
                statement.bindText(7, entity.backgroundurl)
                statement.bindLong(8, entity.isPortrait.toLong())
            }
        }
        // Writes all sixteen TemplateBean fields to the template table in column-list order.
        // sequence, backgroundwidth, backgroundheight and viewNum are bound straight as numbers,
        // and each nullable field is checked and bound as NULL when it is absent.
        this.__insertAdapterOfTemplateBean = object : EntityInsertAdapter<TemplateBean>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `template` (`id`,`categoryId`,`sequence`,`backgroundwidth`,`backgroundheight`,`backgroundurl`,`coverurl`,`isRecommend`,`keyword`,`identity`,`materialStr`,`otherSizeStr`,`viewNum`,`replaceIndex`,`coverUpUrl`,`coverDownUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: TemplateBean) {
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.categoryId)
                statement.bindLong(3, entity.sequence.toLong())
                statement.bindLong(4, entity.backgroundwidth.toLong())
                statement.bindLong(5, entity.backgroundheight.toLong())
                val _tmp: String?
                _tmp = entity.backgroundurl
                if (_tmp == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmp)
                }
                val _tmp_1: String?
                _tmp_1 = entity.coverurl
                if (_tmp_1 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmp_1)
                }
                // The Boolean is stored as 1 or 0. The readers below turn any non-zero value back
                // into true, so a stored 2 would also read as true.
                val _tmp_2: Int?
                _tmp_2 = if (entity.isRecommend) 1 else 0
                statement.bindLong(8, _tmp_2.toLong())
                val _tmp_3: String?
                _tmp_3 = entity.keyword
                if (_tmp_3 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, _tmp_3)
                }
                val _tmp_4: String?
                _tmp_4 = entity.identity
                if (_tmp_4 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, _tmp_4)
                }
                val _tmp_5: String?
                _tmp_5 = entity.materialStr
                if (_tmp_5 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindText(11, _tmp_5)
                }
                val _tmp_6: String?
                _tmp_6 = entity.otherSizeStr
                if (_tmp_6 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindText(12, _tmp_6)
                }
                statement.bindLong(13, entity.viewNum.toLong())
                // replaceIndex is an Int?; the two temporaries pass it through unchanged, so null
                // binds NULL and, for example, 3 binds 3L at position 14.
                val _tmp_7: Int?
                val _tmp_8: Int? = entity.replaceIndex
                if (_tmp_8 == null) {
                    _tmp_7 = null
                } else {
                    _tmp_7 = _tmp_8.toInt()
                }
                if (_tmp_7 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindLong(14, _tmp_7.toLong())
                }
                val _tmp_9: String?
                _tmp_9 = entity.coverUpUrl
                if (_tmp_9 == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, _tmp_9)
                }
                val _tmp_10: String?
                _tmp_10 = entity.coverDownUrl
                if (_tmp_10 == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindText(16, _tmp_10)
                }
            }
        }
        // Only en matters for this statement: two TemplateCategory objects with the same en delete
        // the same row, whatever their other fields hold. A value that matches no row deletes
        // nothing and raises no error.
        this.__updateAdapterOfTemplateCategory = object :
                EntityDeleteOrUpdateAdapter<TemplateCategory>() {
            protected override fun createQuery(): String = "DELETE FROM `template_category` WHERE `category_id` = ?"

            protected override fun bind(statement: SQLiteStatement, entity: TemplateCategory) {
                statement.bindText(1, entity.en)
            }
        }
        this.__updateAdapterOfTemplateCategory_1 = object :
                EntityDeleteOrUpdateAdapter<TemplateCategory>() {
            // With UPDATE OR ABORT, new values that break a table constraint make the statement
            // fail and undo its own changes, and the exception leaves the calling method. An
            // entity whose en matches no existing category_id changes nothing.
            protected override fun createQuery(): String =
                "UPDATE OR ABORT `template_category` SET `category_id` = ?,`ch` = ?,`sequence` = ?,`isPortrait` = ?,`updateTime` = ?,`ja` = ?,`ru` = ? WHERE `category_id` = ?"

            // Position 8 binds en again as the WHERE key. Because the same value also sets
            // category_id, this update never moves a row to a new key; it only rewrites the other
            // six columns.
            protected override fun bind(statement: SQLiteStatement, entity: TemplateCategory) {
                statement.bindText(1, entity.en)
                statement.bindText(2, entity.ch)
                statement.bindLong(3, entity.index.toLong())
                statement.bindLong(4, entity.isPortrait.toLong())
                statement.bindText(5, entity.updateTime)
                statement.bindText(6, entity.ja)
                statement.bindText(7, entity.ru)
                statement.bindText(8, entity.en)
            }
        }
    }

    /**
     * isReadOnly false and inTransaction true run the insert on a writable connection inside one
     * transaction, so a list of, say, 20 categories is committed together or not at all.
     */
    public override suspend fun insertCategoryList(info: List<TemplateCategory>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTemplateCategory.insert(_connection, info)
        }

    /**
     * Single-entity form of the same insert; an entity that collides on a table constraint
     * replaces the stored row.
     */
    public override suspend fun insertCategory(info: TemplateCategory): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTemplateCategory.insert(_connection, info)
        }

    /**
     * Array form; an empty array binds and steps nothing, so no rows are written.
     */
    public override suspend fun insertCategories(info: Array<TemplateCategory>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTemplateCategory.insert(_connection, info)
        }

    /**
     * The array's entries are inserted one after another on one statement. If two entries in the
     * same array collide on a constraint, the later one replaces the earlier, so the last of them
     * is what remains stored.
     */
    public override suspend fun insertHotTemplates(data: Array<TemplateHotBean>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTemplateHotBean.insert(_connection, data)
        }

    /**
     * Removes the template_category row whose category_id equals info.en. This call issues no
     * statement against the template table; deleteTemplatesByCategory is the method that removes a
     * category's templates.
     */
    public override suspend fun deleteCategory(info: TemplateCategory): Unit =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfTemplateCategory.handle(_connection, info)
        }

    /**
     * handleMultiple runs the UPDATE once per entity inside the one transaction. If any entity
     * aborts, the exception ends the call before commit, so earlier updates from the same array
     * are not kept either.
     */
    public override suspend fun updateCategories(info: Array<TemplateCategory>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __updateAdapterOfTemplateCategory_1.handleMultiple(_connection, info)
        }

    /**
     * Array form of the template insert; like insertTemplateList, it replaces any row that
     * collides on a constraint instead of failing.
     */
    public override suspend fun insertTemplates(data: Array<TemplateBean>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTemplateBean.insert(_connection, data)
        }

    /**
     * List form of the same insert; an empty list writes nothing.
     */
    public override suspend fun insertTemplateList(data: List<TemplateBean>): Unit =
        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfTemplateBean.insert(_connection, data)
        }

    /**
     * Returns how many rows the DELETE removed, for example 0 on a table that is already empty.
     * The count comes from the connection's change counter, so it has to be read right after step,
     * before any other statement runs on this connection.
     */
    public override suspend fun deleteAllTemplates(): Int =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "delete from template"
            // prepare compiles the SQL on the connection that performSuspending supplies. The
            // statement belongs to this block and is closed before the transaction ends.
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // step runs the whole DELETE in one call. A DELETE yields no result rows, so the
                // Boolean it returns is not needed.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                // Closing in finally releases the statement even when step or the change count
                // throws.
                _stmt.close()
            }
        }

    /**
     * Empties template_category and returns the number of rows removed. Rows in template are not
     * touched by this statement.
     */
    public override suspend fun deleteAllCategories(): Int =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "delete from template_category"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                _stmt.step()
                // The count is taken before the transaction commits and reflects only this
                // DELETE's rows, not changes made earlier in other calls.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

    /**
     * Removes only templates whose categoryId equals the argument exactly. Under SQLite's default
     * BINARY collation = is case-sensitive, so 'Abc' would not remove rows stored as 'abc'.
     */
    public override suspend fun deleteTemplatesByCategory(categoryId: String): Int =
        performSuspending(__db, false, true) { _connection ->
            val _sql: String = "delete from template where categoryId=?"
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // _argIndex starts at 1 because SQLite parameter positions are 1-based.
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, categoryId)
                _stmt.step()
                // Returns, for example, 12 when the category held 12 templates, and 0 when
                // categoryId matches nothing.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }

    /**
     * isReadOnly true with no transaction makes this a plain read. The SELECT has no ORDER BY, so
     * callers cannot rely on the order of the returned list; getCategoryPagingSource gives
     * categories sorted by sequence.
     */
    public override suspend fun getAllCategories(): List<TemplateCategory> {
        // The SQL text is fixed outside the lambda; the statement itself is prepared inside, on
        // the connection given for this call.
        val _sql: String = "select * from template_category"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Column positions are looked up by name once, before the loop, so select * keeps
                // working if the table's column order changes; a missing column throws before any
                // row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfCn: Int = getColumnIndexOrThrow(_stmt, "ch")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfIsPortrait: Int = getColumnIndexOrThrow(_stmt, "isPortrait")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfJapanese: Int = getColumnIndexOrThrow(_stmt, "ja")
                val _columnIndexOfRussian: Int = getColumnIndexOrThrow(_stmt, "ru")
                val _result: MutableList<TemplateCategory> = mutableListOf()
                // step returns true while a row is available, so an empty table leaves the loop at
                // once and the method returns an empty list.
                while (_stmt.step()) {
                    val _item: TemplateCategory
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCn: String
                    _tmpCn = _stmt.getText(_columnIndexOfCn)
                    val _tmpSequence: Int
                    // Integers come back as Long and are narrowed with toInt, which keeps the low
                    // 32 bits: a stored 4294967297 would read as 1.
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpIsPortrait: Int
                    _tmpIsPortrait = _stmt.getLong(_columnIndexOfIsPortrait).toInt()
                    val _tmpUpdateTime: String
                    _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
                    val _tmpJapanese: String
                    _tmpJapanese = _stmt.getText(_columnIndexOfJapanese)
                    val _tmpRussian: String
                    _tmpRussian = _stmt.getText(_columnIndexOfRussian)
                    // Arguments go in the order category_id, ch, sequence, isPortrait, updateTime,
                    // ja, ru, the reverse of the insert adapter's mapping, with category_id
                    // feeding the field that the adapter writes from en.
                    _item =
                        TemplateCategory(_tmpId,_tmpCn,_tmpSequence,_tmpIsPortrait,_tmpUpdateTime,_tmpJapanese,_tmpRussian)
                    _result.add(_item)
                }
                // The list is the lambda's value; performSuspending hands it back to the caller
                // after the finally block has closed the statement.
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Builds a PagingSource over all categories sorted by sequence. LimitOffsetPagingSource wraps
     * this query with LIMIT and OFFSET for each page and watches template_category, so any write
     * to that table invalidates the source and the paging library asks its factory for a new one.
     */
    public override fun getCategoryPagingSource(): PagingSource<Int, TemplateCategory> {
        val _sql: String = "select * from template_category order by sequence"
        val _rawQuery: RoomRawQuery = RoomRawQuery(_sql)
        // Only template_category is listed, so writes to other tables never invalidate this
        // source.
        return object : LimitOffsetPagingSource<TemplateCategory>(_rawQuery, __db, "template_category") {
            // convertRows gets the wrapped page query. Its binding function fills in the page's
            // limit and offset, so for a limit of 20 and an offset of 40 the rows read are the
            // 41st to the 60th in sequence order.
            protected override suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int):
                    List<TemplateCategory> = performSuspending(__db, true, false) { _connection ->
                val _stmt: SQLiteStatement = _connection.prepare(limitOffsetQuery.sql)
                // Binding has to happen before the first step, because the page's limit and offset
                // reach the statement only through this call.
                limitOffsetQuery.getBindingFunction().invoke(_stmt)
                try {
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "category_id")
                    val _columnIndexOfCn: Int = getColumnIndexOrThrow(_stmt, "ch")
                    val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                    val _columnIndexOfIsPortrait: Int = getColumnIndexOrThrow(_stmt, "isPortrait")
                    val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                    val _columnIndexOfJapanese: Int = getColumnIndexOrThrow(_stmt, "ja")
                    val _columnIndexOfRussian: Int = getColumnIndexOrThrow(_stmt, "ru")
                    val _result: MutableList<TemplateCategory> = mutableListOf()
                    // Rows arrive already ordered by sequence, so appending them in step order
                    // keeps the page sorted.
                    while (_stmt.step()) {
                        val _item: TemplateCategory
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpCn: String
                        _tmpCn = _stmt.getText(_columnIndexOfCn)
                        val _tmpSequence: Int
                        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                        val _tmpIsPortrait: Int
                        _tmpIsPortrait = _stmt.getLong(_columnIndexOfIsPortrait).toInt()
                        val _tmpUpdateTime: String
                        _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
                        val _tmpJapanese: String
                        _tmpJapanese = _stmt.getText(_columnIndexOfJapanese)
                        val _tmpRussian: String
                        _tmpRussian = _stmt.getText(_columnIndexOfRussian)
                        _item =
                            TemplateCategory(_tmpId,_tmpCn,_tmpSequence,_tmpIsPortrait,_tmpUpdateTime,_tmpJapanese,_tmpRussian)
                        _result.add(_item)
                    }
                    // The page holds at most as many rows as the bound limit; an offset past the
                    // last row gives an empty list.
                    _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }

    /**
     * Returns a Flow that runs this query when collected and again after each write to
     * template_category, emitting a fresh list each time. As in getAllCategories, the list has no
     * defined order.
     */
    public override fun observeCategories(): Flow<List<TemplateCategory>> {
        val _sql: String = "select * from template_category"
        // The table array decides which writes trigger a re-run, and inTransaction false makes
        // each run a plain read.
        return createFlow(__db, false, arrayOf("template_category")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfCn: Int = getColumnIndexOrThrow(_stmt, "ch")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfIsPortrait: Int = getColumnIndexOrThrow(_stmt, "isPortrait")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfJapanese: Int = getColumnIndexOrThrow(_stmt, "ja")
                val _columnIndexOfRussian: Int = getColumnIndexOrThrow(_stmt, "ru")
                val _result: MutableList<TemplateCategory> = mutableListOf()
                // Each run builds a new list, so a collector that kept an earlier list never sees
                // it change.
                while (_stmt.step()) {
                    val _item: TemplateCategory
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCn: String
                    _tmpCn = _stmt.getText(_columnIndexOfCn)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpIsPortrait: Int
                    _tmpIsPortrait = _stmt.getLong(_columnIndexOfIsPortrait).toInt()
                    val _tmpUpdateTime: String
                    _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
                    val _tmpJapanese: String
                    _tmpJapanese = _stmt.getText(_columnIndexOfJapanese)
                    val _tmpRussian: String
                    _tmpRussian = _stmt.getText(_columnIndexOfRussian)
                    _item =
                        TemplateCategory(_tmpId,_tmpCn,_tmpSequence,_tmpIsPortrait,_tmpUpdateTime,_tmpJapanese,_tmpRussian)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the categories keyed by category_id. When two rows carry the same key, the first row
     * read stays and later ones are skipped; with no ORDER BY, which row comes first is not set by
     * the query.
     */
    public override suspend fun getCategoryMap(): Map<String, TemplateCategory> {
        val _sql: String = "select * from template_category"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // The key and the value's first field both come from category_id, so each entry's
                // key equals the first argument its value was built with.
                val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "category_id")
                val _columnIndexOfCn: Int = getColumnIndexOrThrow(_stmt, "ch")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfIsPortrait: Int = getColumnIndexOrThrow(_stmt, "isPortrait")
                val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
                val _columnIndexOfJapanese: Int = getColumnIndexOrThrow(_stmt, "ja")
                val _columnIndexOfRussian: Int = getColumnIndexOrThrow(_stmt, "ru")
                // mutableMapOf keeps insertion order, so iterating the result gives categories in
                // the order their rows were read.
                val _result: MutableMap<String, TemplateCategory> = mutableMapOf()
                while (_stmt.step()) {
                    val _tmpKey: String
                    _tmpKey = _stmt.getText(_columnIndexOfKey)
                    // A row whose value columns are all NULL cannot become a non-null map value
                    if (_stmt.isNull(_columnIndexOfId) && _stmt.isNull(_columnIndexOfCn) &&
                            _stmt.isNull(_columnIndexOfSequence) && _stmt.isNull(_columnIndexOfIsPortrait) &&
                            _stmt.isNull(_columnIndexOfUpdateTime) && _stmt.isNull(_columnIndexOfJapanese) &&
                            _stmt.isNull(_columnIndexOfRussian)) {
                        // error throws IllegalStateException, which leaves performSuspending and
                        // ends the whole call; no partial map is returned.
                        error("The column(s) of the map value object of type 'TemplateCategory' are NULL but the map's value type argument expect it to be NON-NULL")
                    }
                    val _tmpValue: TemplateCategory
                    val _tmpId_1: String
                    _tmpId_1 = _stmt.getText(_columnIndexOfId)
                    val _tmpCn_1: String
                    _tmpCn_1 = _stmt.getText(_columnIndexOfCn)
                    val _tmpSequence_1: Int
                    _tmpSequence_1 = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpIsPortrait_1: Int
                    _tmpIsPortrait_1 = _stmt.getLong(_columnIndexOfIsPortrait).toInt()
                    val _tmpUpdateTime_1: String
                    _tmpUpdateTime_1 = _stmt.getText(_columnIndexOfUpdateTime)
                    val _tmpJapanese_1: String
                    _tmpJapanese_1 = _stmt.getText(_columnIndexOfJapanese)
                    val _tmpRussian_1: String
                    _tmpRussian_1 = _stmt.getText(_columnIndexOfRussian)
                    _tmpValue =
                        TemplateCategory(_tmpId_1,_tmpCn_1,_tmpSequence_1,_tmpIsPortrait_1,_tmpUpdateTime_1,_tmpJapanese_1,_tmpRussian_1)
                    // containsKey keeps the first value for a key; a plain put would let later
                    // rows overwrite it.
                    if (!_result.containsKey(_tmpKey)) {
                        _result.put(_tmpKey, _tmpValue)
                    }
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Returns one category's templates ordered by sequence, smallest first; an unknown categoryId
     * gives an empty list.
     */
    public override suspend fun getTemplatesByCategory(categoryId: String): List<TemplateBean> {
        // ASC is written out; rows with equal sequence values come back in an order the query
        // leaves open.
        val _sql: String = "select * from template where categoryId= ? order by sequence ASC"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // The category id is bound as a parameter, not spliced into the SQL text, so
                // quotes or other characters in it are compared literally.
                _stmt.bindText(_argIndex, categoryId)
                // Sixteen columns are resolved by name, and TemplateBean's constructor takes them
                // in this same order.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfBackgroundwidth: Int = getColumnIndexOrThrow(_stmt, "backgroundwidth")
                val _columnIndexOfBackgroundheight: Int = getColumnIndexOrThrow(_stmt, "backgroundheight")
                val _columnIndexOfBackgroundurl: Int = getColumnIndexOrThrow(_stmt, "backgroundurl")
                val _columnIndexOfCoverurl: Int = getColumnIndexOrThrow(_stmt, "coverurl")
                val _columnIndexOfIsRecommend: Int = getColumnIndexOrThrow(_stmt, "isRecommend")
                val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _columnIndexOfMaterialStr: Int = getColumnIndexOrThrow(_stmt, "materialStr")
                val _columnIndexOfOtherSizeStr: Int = getColumnIndexOrThrow(_stmt, "otherSizeStr")
                val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
                val _columnIndexOfReplaceIndex: Int = getColumnIndexOrThrow(_stmt, "replaceIndex")
                val _columnIndexOfCoverUpUrl: Int = getColumnIndexOrThrow(_stmt, "coverUpUrl")
                val _columnIndexOfCoverDownUrl: Int = getColumnIndexOrThrow(_stmt, "coverDownUrl")
                val _result: MutableList<TemplateBean> = mutableListOf()
                while (_stmt.step()) {
                    val _item: TemplateBean
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpBackgroundwidth: Int
                    _tmpBackgroundwidth =
                        _stmt.getLong(_columnIndexOfBackgroundwidth).toInt()
                    val _tmpBackgroundheight: Int
                    _tmpBackgroundheight =
                        _stmt.getLong(_columnIndexOfBackgroundheight).toInt()
                    // Nullable text columns are tested with isNull first, so a stored NULL reaches
                    // the bean as null instead of being read with getText.
                    val _tmpBackgroundurl: String?
                    if (_stmt.isNull(_columnIndexOfBackgroundurl)) {
                        _tmpBackgroundurl = null
                    } else {
                        _tmpBackgroundurl = _stmt.getText(_columnIndexOfBackgroundurl)
                    }
                    val _tmpCoverurl: String?
                    if (_stmt.isNull(_columnIndexOfCoverurl)) {
                        _tmpCoverurl = null
                    } else {
                        _tmpCoverurl = _stmt.getText(_columnIndexOfCoverurl)
                    }
                    // isRecommend is read as an integer and compared with 0, reversing the 1 or 0
                    // that the insert adapter writes.
                    val _tmpIsRecommend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecommend).toInt()
                    _tmpIsRecommend = _tmp != 0
                    val _tmpKeyword: String?
                    if (_stmt.isNull(_columnIndexOfKeyword)) {
                        _tmpKeyword = null
                    } else {
                        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                    }
                    val _tmpIdentity: String?
                    if (_stmt.isNull(_columnIndexOfIdentity)) {
                        _tmpIdentity = null
                    } else {
                        _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                    }
                    val _tmpMaterialStr: String?
                    if (_stmt.isNull(_columnIndexOfMaterialStr)) {
                        _tmpMaterialStr = null
                    } else {
                        _tmpMaterialStr = _stmt.getText(_columnIndexOfMaterialStr)
                    }
                    val _tmpOtherSizeStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherSizeStr)) {
                        _tmpOtherSizeStr = null
                    } else {
                        _tmpOtherSizeStr = _stmt.getText(_columnIndexOfOtherSizeStr)
                    }
                    // viewNum is read with no isNull test; the insert adapter always binds it as a
                    // number.
                    val _tmpViewNum: Int
                    _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
                    // replaceIndex is the one nullable integer column: NULL becomes null, and any
                    // stored number is narrowed to Int.
                    val _tmpReplaceIndex: Int?
                    if (_stmt.isNull(_columnIndexOfReplaceIndex)) {
                        _tmpReplaceIndex = null
                    } else {
                        _tmpReplaceIndex = _stmt.getLong(_columnIndexOfReplaceIndex).toInt()
                    }
                    val _tmpCoverUpUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUpUrl)) {
                        _tmpCoverUpUrl = null
                    } else {
                        _tmpCoverUpUrl = _stmt.getText(_columnIndexOfCoverUpUrl)
                    }
                    val _tmpCoverDownUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverDownUrl)) {
                        _tmpCoverDownUrl = null
                    } else {
                        _tmpCoverDownUrl = _stmt.getText(_columnIndexOfCoverDownUrl)
                    }
                    _item =
                        TemplateBean(_tmpId,_tmpCategoryId,_tmpSequence,_tmpBackgroundwidth,_tmpBackgroundheight,_tmpBackgroundurl,_tmpCoverurl,_tmpIsRecommend,_tmpKeyword,_tmpIdentity,_tmpMaterialStr,_tmpOtherSizeStr,_tmpViewNum,_tmpReplaceIndex,_tmpCoverUpUrl,_tmpCoverDownUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Flow form of getTemplatesByCategory, with the same SQL and mapping. It re-runs after any
     * write to the template table, even writes to other categories' rows, because invalidation is
     * tracked per table.
     */
    public override fun observeTemplateList(categoryId: String): Flow<List<TemplateBean>> {
        val _sql: String = "select * from template where categoryId= ? order by sequence ASC"
        return createFlow(__db, false, arrayOf("template")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // categoryId is captured by the query lambda and bound again on every re-run, so
                // each emission filters by the same category.
                _stmt.bindText(_argIndex, categoryId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfBackgroundwidth: Int = getColumnIndexOrThrow(_stmt, "backgroundwidth")
                val _columnIndexOfBackgroundheight: Int = getColumnIndexOrThrow(_stmt, "backgroundheight")
                val _columnIndexOfBackgroundurl: Int = getColumnIndexOrThrow(_stmt, "backgroundurl")
                val _columnIndexOfCoverurl: Int = getColumnIndexOrThrow(_stmt, "coverurl")
                val _columnIndexOfIsRecommend: Int = getColumnIndexOrThrow(_stmt, "isRecommend")
                val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _columnIndexOfMaterialStr: Int = getColumnIndexOrThrow(_stmt, "materialStr")
                val _columnIndexOfOtherSizeStr: Int = getColumnIndexOrThrow(_stmt, "otherSizeStr")
                val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
                val _columnIndexOfReplaceIndex: Int = getColumnIndexOrThrow(_stmt, "replaceIndex")
                val _columnIndexOfCoverUpUrl: Int = getColumnIndexOrThrow(_stmt, "coverUpUrl")
                val _columnIndexOfCoverDownUrl: Int = getColumnIndexOrThrow(_stmt, "coverDownUrl")
                val _result: MutableList<TemplateBean> = mutableListOf()
                // An emitted empty list means the category has no templates at that moment; the
                // Flow stays open and emits again after the next write.
                while (_stmt.step()) {
                    val _item: TemplateBean
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpBackgroundwidth: Int
                    _tmpBackgroundwidth =
                        _stmt.getLong(_columnIndexOfBackgroundwidth).toInt()
                    val _tmpBackgroundheight: Int
                    _tmpBackgroundheight =
                        _stmt.getLong(_columnIndexOfBackgroundheight).toInt()
                    val _tmpBackgroundurl: String?
                    if (_stmt.isNull(_columnIndexOfBackgroundurl)) {
                        _tmpBackgroundurl = null
                    } else {
                        _tmpBackgroundurl = _stmt.getText(_columnIndexOfBackgroundurl)
                    }
                    val _tmpCoverurl: String?
                    if (_stmt.isNull(_columnIndexOfCoverurl)) {
                        _tmpCoverurl = null
                    } else {
                        _tmpCoverurl = _stmt.getText(_columnIndexOfCoverurl)
                    }
                    val _tmpIsRecommend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecommend).toInt()
                    _tmpIsRecommend = _tmp != 0
                    val _tmpKeyword: String?
                    if (_stmt.isNull(_columnIndexOfKeyword)) {
                        _tmpKeyword = null
                    } else {
                        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                    }
                    val _tmpIdentity: String?
                    if (_stmt.isNull(_columnIndexOfIdentity)) {
                        _tmpIdentity = null
                    } else {
                        _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                    }
                    val _tmpMaterialStr: String?
                    if (_stmt.isNull(_columnIndexOfMaterialStr)) {
                        _tmpMaterialStr = null
                    } else {
                        _tmpMaterialStr = _stmt.getText(_columnIndexOfMaterialStr)
                    }
                    val _tmpOtherSizeStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherSizeStr)) {
                        _tmpOtherSizeStr = null
                    } else {
                        _tmpOtherSizeStr = _stmt.getText(_columnIndexOfOtherSizeStr)
                    }
                    val _tmpViewNum: Int
                    _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
                    val _tmpReplaceIndex: Int?
                    if (_stmt.isNull(_columnIndexOfReplaceIndex)) {
                        _tmpReplaceIndex = null
                    } else {
                        _tmpReplaceIndex = _stmt.getLong(_columnIndexOfReplaceIndex).toInt()
                    }
                    val _tmpCoverUpUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUpUrl)) {
                        _tmpCoverUpUrl = null
                    } else {
                        _tmpCoverUpUrl = _stmt.getText(_columnIndexOfCoverUpUrl)
                    }
                    val _tmpCoverDownUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverDownUrl)) {
                        _tmpCoverDownUrl = null
                    } else {
                        _tmpCoverDownUrl = _stmt.getText(_columnIndexOfCoverDownUrl)
                    }
                    _item =
                        TemplateBean(_tmpId,_tmpCategoryId,_tmpSequence,_tmpBackgroundwidth,_tmpBackgroundheight,_tmpBackgroundurl,_tmpCoverurl,_tmpIsRecommend,_tmpKeyword,_tmpIdentity,_tmpMaterialStr,_tmpOtherSizeStr,_tmpViewNum,_tmpReplaceIndex,_tmpCoverUpUrl,_tmpCoverDownUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Same SQL, table list and row mapping as observeTemplateList; each call returns its own Flow,
     * which runs its own query after each change.
     */
    public override fun observeTemplates(categoryId: String): Flow<List<TemplateBean>> {
        val _sql: String = "select * from template where categoryId= ? order by sequence ASC"
        return createFlow(__db, false, arrayOf("template")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, categoryId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfBackgroundwidth: Int = getColumnIndexOrThrow(_stmt, "backgroundwidth")
                val _columnIndexOfBackgroundheight: Int = getColumnIndexOrThrow(_stmt, "backgroundheight")
                val _columnIndexOfBackgroundurl: Int = getColumnIndexOrThrow(_stmt, "backgroundurl")
                val _columnIndexOfCoverurl: Int = getColumnIndexOrThrow(_stmt, "coverurl")
                val _columnIndexOfIsRecommend: Int = getColumnIndexOrThrow(_stmt, "isRecommend")
                val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _columnIndexOfMaterialStr: Int = getColumnIndexOrThrow(_stmt, "materialStr")
                val _columnIndexOfOtherSizeStr: Int = getColumnIndexOrThrow(_stmt, "otherSizeStr")
                val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
                val _columnIndexOfReplaceIndex: Int = getColumnIndexOrThrow(_stmt, "replaceIndex")
                val _columnIndexOfCoverUpUrl: Int = getColumnIndexOrThrow(_stmt, "coverUpUrl")
                val _columnIndexOfCoverDownUrl: Int = getColumnIndexOrThrow(_stmt, "coverDownUrl")
                val _result: MutableList<TemplateBean> = mutableListOf()
                // The loop fills the list in the order given by ORDER BY sequence ASC.
                while (_stmt.step()) {
                    val _item: TemplateBean
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpBackgroundwidth: Int
                    _tmpBackgroundwidth =
                        _stmt.getLong(_columnIndexOfBackgroundwidth).toInt()
                    val _tmpBackgroundheight: Int
                    _tmpBackgroundheight =
                        _stmt.getLong(_columnIndexOfBackgroundheight).toInt()
                    val _tmpBackgroundurl: String?
                    if (_stmt.isNull(_columnIndexOfBackgroundurl)) {
                        _tmpBackgroundurl = null
                    } else {
                        _tmpBackgroundurl = _stmt.getText(_columnIndexOfBackgroundurl)
                    }
                    val _tmpCoverurl: String?
                    if (_stmt.isNull(_columnIndexOfCoverurl)) {
                        _tmpCoverurl = null
                    } else {
                        _tmpCoverurl = _stmt.getText(_columnIndexOfCoverurl)
                    }
                    val _tmpIsRecommend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecommend).toInt()
                    _tmpIsRecommend = _tmp != 0
                    val _tmpKeyword: String?
                    if (_stmt.isNull(_columnIndexOfKeyword)) {
                        _tmpKeyword = null
                    } else {
                        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                    }
                    val _tmpIdentity: String?
                    if (_stmt.isNull(_columnIndexOfIdentity)) {
                        _tmpIdentity = null
                    } else {
                        _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                    }
                    val _tmpMaterialStr: String?
                    if (_stmt.isNull(_columnIndexOfMaterialStr)) {
                        _tmpMaterialStr = null
                    } else {
                        _tmpMaterialStr = _stmt.getText(_columnIndexOfMaterialStr)
                    }
                    val _tmpOtherSizeStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherSizeStr)) {
                        _tmpOtherSizeStr = null
                    } else {
                        _tmpOtherSizeStr = _stmt.getText(_columnIndexOfOtherSizeStr)
                    }
                    val _tmpViewNum: Int
                    _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
                    val _tmpReplaceIndex: Int?
                    if (_stmt.isNull(_columnIndexOfReplaceIndex)) {
                        _tmpReplaceIndex = null
                    } else {
                        _tmpReplaceIndex = _stmt.getLong(_columnIndexOfReplaceIndex).toInt()
                    }
                    val _tmpCoverUpUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUpUrl)) {
                        _tmpCoverUpUrl = null
                    } else {
                        _tmpCoverUpUrl = _stmt.getText(_columnIndexOfCoverUpUrl)
                    }
                    val _tmpCoverDownUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverDownUrl)) {
                        _tmpCoverDownUrl = null
                    } else {
                        _tmpCoverDownUrl = _stmt.getText(_columnIndexOfCoverDownUrl)
                    }
                    _item =
                        TemplateBean(_tmpId,_tmpCategoryId,_tmpSequence,_tmpBackgroundwidth,_tmpBackgroundheight,_tmpBackgroundurl,_tmpCoverurl,_tmpIsRecommend,_tmpKeyword,_tmpIdentity,_tmpMaterialStr,_tmpOtherSizeStr,_tmpViewNum,_tmpReplaceIndex,_tmpCoverUpUrl,_tmpCoverDownUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * LiveData form of the same query: the invalidation tracker runs it while the LiveData has
     * active observers and again after each write to template, delivering a new list each time.
     */
    public override fun observeTemplatesLive(categoryId: String): LiveData<List<TemplateBean>> {
        val _sql: String = "select * from template where categoryId= ? order by sequence ASC"
        // The false argument is inTransaction, so each refresh is a plain read without a
        // transaction.
        return __db.invalidationTracker.createLiveData(arrayOf("template"), false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, categoryId)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfBackgroundwidth: Int = getColumnIndexOrThrow(_stmt, "backgroundwidth")
                val _columnIndexOfBackgroundheight: Int = getColumnIndexOrThrow(_stmt, "backgroundheight")
                val _columnIndexOfBackgroundurl: Int = getColumnIndexOrThrow(_stmt, "backgroundurl")
                val _columnIndexOfCoverurl: Int = getColumnIndexOrThrow(_stmt, "coverurl")
                val _columnIndexOfIsRecommend: Int = getColumnIndexOrThrow(_stmt, "isRecommend")
                val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _columnIndexOfMaterialStr: Int = getColumnIndexOrThrow(_stmt, "materialStr")
                val _columnIndexOfOtherSizeStr: Int = getColumnIndexOrThrow(_stmt, "otherSizeStr")
                val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
                val _columnIndexOfReplaceIndex: Int = getColumnIndexOrThrow(_stmt, "replaceIndex")
                val _columnIndexOfCoverUpUrl: Int = getColumnIndexOrThrow(_stmt, "coverUpUrl")
                val _columnIndexOfCoverDownUrl: Int = getColumnIndexOrThrow(_stmt, "coverDownUrl")
                val _result: MutableList<TemplateBean> = mutableListOf()
                // The same row-to-bean mapping appears in all six template queries in this class,
                // so a change to TemplateBean's constructor has to be made in each of them.
                while (_stmt.step()) {
                    val _item: TemplateBean
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpBackgroundwidth: Int
                    _tmpBackgroundwidth =
                        _stmt.getLong(_columnIndexOfBackgroundwidth).toInt()
                    val _tmpBackgroundheight: Int
                    _tmpBackgroundheight =
                        _stmt.getLong(_columnIndexOfBackgroundheight).toInt()
                    val _tmpBackgroundurl: String?
                    if (_stmt.isNull(_columnIndexOfBackgroundurl)) {
                        _tmpBackgroundurl = null
                    } else {
                        _tmpBackgroundurl = _stmt.getText(_columnIndexOfBackgroundurl)
                    }
                    val _tmpCoverurl: String?
                    if (_stmt.isNull(_columnIndexOfCoverurl)) {
                        _tmpCoverurl = null
                    } else {
                        _tmpCoverurl = _stmt.getText(_columnIndexOfCoverurl)
                    }
                    val _tmpIsRecommend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecommend).toInt()
                    _tmpIsRecommend = _tmp != 0
                    val _tmpKeyword: String?
                    if (_stmt.isNull(_columnIndexOfKeyword)) {
                        _tmpKeyword = null
                    } else {
                        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                    }
                    val _tmpIdentity: String?
                    if (_stmt.isNull(_columnIndexOfIdentity)) {
                        _tmpIdentity = null
                    } else {
                        _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                    }
                    val _tmpMaterialStr: String?
                    if (_stmt.isNull(_columnIndexOfMaterialStr)) {
                        _tmpMaterialStr = null
                    } else {
                        _tmpMaterialStr = _stmt.getText(_columnIndexOfMaterialStr)
                    }
                    val _tmpOtherSizeStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherSizeStr)) {
                        _tmpOtherSizeStr = null
                    } else {
                        _tmpOtherSizeStr = _stmt.getText(_columnIndexOfOtherSizeStr)
                    }
                    val _tmpViewNum: Int
                    _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
                    val _tmpReplaceIndex: Int?
                    if (_stmt.isNull(_columnIndexOfReplaceIndex)) {
                        _tmpReplaceIndex = null
                    } else {
                        _tmpReplaceIndex = _stmt.getLong(_columnIndexOfReplaceIndex).toInt()
                    }
                    val _tmpCoverUpUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUpUrl)) {
                        _tmpCoverUpUrl = null
                    } else {
                        _tmpCoverUpUrl = _stmt.getText(_columnIndexOfCoverUpUrl)
                    }
                    val _tmpCoverDownUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverDownUrl)) {
                        _tmpCoverDownUrl = null
                    } else {
                        _tmpCoverDownUrl = _stmt.getText(_columnIndexOfCoverDownUrl)
                    }
                    _item =
                        TemplateBean(_tmpId,_tmpCategoryId,_tmpSequence,_tmpBackgroundwidth,_tmpBackgroundheight,_tmpBackgroundurl,_tmpCoverurl,_tmpIsRecommend,_tmpKeyword,_tmpIdentity,_tmpMaterialStr,_tmpOtherSizeStr,_tmpViewNum,_tmpReplaceIndex,_tmpCoverUpUrl,_tmpCoverDownUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Counts one category's templates. count() always yields exactly one row, so the else branch
     * that returns 0 is reached only if step finds no row at all.
     */
    public override suspend fun countTemplates(categoryId: String): Int {
        val _sql: String = "select count() from template where categoryId= ?"
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, categoryId)
                val _result: Int
                if (_stmt.step()) {
                    val _tmp: Int
                    // Column 0 is read by position because the statement returns only this one
                    // column.
                    _tmp = _stmt.getLong(0).toInt()
                    _result = _tmp
                } else {
                    _result = 0
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Matches keyword with LIKE using the argument unchanged. No % is added, so 'cat' finds only
     * keywords equal to 'cat' (ASCII letters compared without regard to case by default), while
     * '%cat%' finds any keyword containing it. An _ in the argument matches any single character,
     * and rows whose keyword is NULL never match.
     */
    public override suspend fun searchTemplates(keyword: String): List<TemplateBean> {
        val _sql: String = "select * from template where keyword like ? "
        return performSuspending(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, keyword)
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfBackgroundwidth: Int = getColumnIndexOrThrow(_stmt, "backgroundwidth")
                val _columnIndexOfBackgroundheight: Int = getColumnIndexOrThrow(_stmt, "backgroundheight")
                val _columnIndexOfBackgroundurl: Int = getColumnIndexOrThrow(_stmt, "backgroundurl")
                val _columnIndexOfCoverurl: Int = getColumnIndexOrThrow(_stmt, "coverurl")
                val _columnIndexOfIsRecommend: Int = getColumnIndexOrThrow(_stmt, "isRecommend")
                val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _columnIndexOfMaterialStr: Int = getColumnIndexOrThrow(_stmt, "materialStr")
                val _columnIndexOfOtherSizeStr: Int = getColumnIndexOrThrow(_stmt, "otherSizeStr")
                val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
                val _columnIndexOfReplaceIndex: Int = getColumnIndexOrThrow(_stmt, "replaceIndex")
                val _columnIndexOfCoverUpUrl: Int = getColumnIndexOrThrow(_stmt, "coverUpUrl")
                val _columnIndexOfCoverDownUrl: Int = getColumnIndexOrThrow(_stmt, "coverDownUrl")
                val _result: MutableList<TemplateBean> = mutableListOf()
                // There is no ORDER BY, so results come in whatever order SQLite scans the table.
                while (_stmt.step()) {
                    val _item: TemplateBean
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpBackgroundwidth: Int
                    _tmpBackgroundwidth =
                        _stmt.getLong(_columnIndexOfBackgroundwidth).toInt()
                    val _tmpBackgroundheight: Int
                    _tmpBackgroundheight =
                        _stmt.getLong(_columnIndexOfBackgroundheight).toInt()
                    val _tmpBackgroundurl: String?
                    if (_stmt.isNull(_columnIndexOfBackgroundurl)) {
                        _tmpBackgroundurl = null
                    } else {
                        _tmpBackgroundurl = _stmt.getText(_columnIndexOfBackgroundurl)
                    }
                    val _tmpCoverurl: String?
                    if (_stmt.isNull(_columnIndexOfCoverurl)) {
                        _tmpCoverurl = null
                    } else {
                        _tmpCoverurl = _stmt.getText(_columnIndexOfCoverurl)
                    }
                    val _tmpIsRecommend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecommend).toInt()
                    _tmpIsRecommend = _tmp != 0
                    val _tmpKeyword: String?
                    if (_stmt.isNull(_columnIndexOfKeyword)) {
                        _tmpKeyword = null
                    } else {
                        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                    }
                    val _tmpIdentity: String?
                    if (_stmt.isNull(_columnIndexOfIdentity)) {
                        _tmpIdentity = null
                    } else {
                        _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                    }
                    val _tmpMaterialStr: String?
                    if (_stmt.isNull(_columnIndexOfMaterialStr)) {
                        _tmpMaterialStr = null
                    } else {
                        _tmpMaterialStr = _stmt.getText(_columnIndexOfMaterialStr)
                    }
                    val _tmpOtherSizeStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherSizeStr)) {
                        _tmpOtherSizeStr = null
                    } else {
                        _tmpOtherSizeStr = _stmt.getText(_columnIndexOfOtherSizeStr)
                    }
                    val _tmpViewNum: Int
                    _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
                    val _tmpReplaceIndex: Int?
                    if (_stmt.isNull(_columnIndexOfReplaceIndex)) {
                        _tmpReplaceIndex = null
                    } else {
                        _tmpReplaceIndex = _stmt.getLong(_columnIndexOfReplaceIndex).toInt()
                    }
                    val _tmpCoverUpUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUpUrl)) {
                        _tmpCoverUpUrl = null
                    } else {
                        _tmpCoverUpUrl = _stmt.getText(_columnIndexOfCoverUpUrl)
                    }
                    val _tmpCoverDownUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverDownUrl)) {
                        _tmpCoverDownUrl = null
                    } else {
                        _tmpCoverDownUrl = _stmt.getText(_columnIndexOfCoverDownUrl)
                    }
                    _item =
                        TemplateBean(_tmpId,_tmpCategoryId,_tmpSequence,_tmpBackgroundwidth,_tmpBackgroundheight,_tmpBackgroundurl,_tmpCoverurl,_tmpIsRecommend,_tmpKeyword,_tmpIdentity,_tmpMaterialStr,_tmpOtherSizeStr,_tmpViewNum,_tmpReplaceIndex,_tmpCoverUpUrl,_tmpCoverDownUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Finds templates whose category matches a LIKE pattern in any of category_id, ch, ja or ru,
     * listing the category with the highest updateTime first. As in searchTemplates, the caller
     * supplies any % wildcards.
     */
    public override suspend fun searchTemplatesByCategoryName(categoryNameCh: String):
            List<TemplateBean> {
        // The join keeps only templates whose categoryId names an existing category row, so
        // templates with no matching category are never returned, however their own fields look.
        val _sql: String =
                "select template.* from template,template_category where (template_category.category_id like ? or template_category.ch like ? or template_category.ja like ? or template_category.ru like ?) and template.categoryId = template_category.category_id order by template_category.updateTime desc"
        // isReadOnly true with inTransaction true: the only read in this class that runs inside a
        // transaction, so the join reads both tables within one transaction.
        return performSuspending(__db, true, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                // Positions 1 to 4 all get the same string, so one pattern is tried against every
                // name column and a match in any one of them is enough; a new placeholder in the
                // SQL would need its own bind here.
                _stmt.bindText(_argIndex, categoryNameCh)
                _argIndex = 2
                _stmt.bindText(_argIndex, categoryNameCh)
                _argIndex = 3
                _stmt.bindText(_argIndex, categoryNameCh)
                _argIndex = 4
                _stmt.bindText(_argIndex, categoryNameCh)
                // template.* limits the result to the template table's columns, so sequence
                // resolves to the template's column and not to the category column of the same
                // name.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                val _columnIndexOfBackgroundwidth: Int = getColumnIndexOrThrow(_stmt, "backgroundwidth")
                val _columnIndexOfBackgroundheight: Int = getColumnIndexOrThrow(_stmt, "backgroundheight")
                val _columnIndexOfBackgroundurl: Int = getColumnIndexOrThrow(_stmt, "backgroundurl")
                val _columnIndexOfCoverurl: Int = getColumnIndexOrThrow(_stmt, "coverurl")
                val _columnIndexOfIsRecommend: Int = getColumnIndexOrThrow(_stmt, "isRecommend")
                val _columnIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                val _columnIndexOfIdentity: Int = getColumnIndexOrThrow(_stmt, "identity")
                val _columnIndexOfMaterialStr: Int = getColumnIndexOrThrow(_stmt, "materialStr")
                val _columnIndexOfOtherSizeStr: Int = getColumnIndexOrThrow(_stmt, "otherSizeStr")
                val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
                val _columnIndexOfReplaceIndex: Int = getColumnIndexOrThrow(_stmt, "replaceIndex")
                val _columnIndexOfCoverUpUrl: Int = getColumnIndexOrThrow(_stmt, "coverUpUrl")
                val _columnIndexOfCoverDownUrl: Int = getColumnIndexOrThrow(_stmt, "coverDownUrl")
                val _result: MutableList<TemplateBean> = mutableListOf()
                // Templates of one category appear together only when categories have distinct
                // updateTime values. Within a category, and among categories that share an
                // updateTime, the query leaves the order open.
                while (_stmt.step()) {
                    val _item: TemplateBean
                    val _tmpId: String
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    val _tmpSequence: Int
                    _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                    val _tmpBackgroundwidth: Int
                    _tmpBackgroundwidth =
                        _stmt.getLong(_columnIndexOfBackgroundwidth).toInt()
                    val _tmpBackgroundheight: Int
                    _tmpBackgroundheight =
                        _stmt.getLong(_columnIndexOfBackgroundheight).toInt()
                    val _tmpBackgroundurl: String?
                    if (_stmt.isNull(_columnIndexOfBackgroundurl)) {
                        _tmpBackgroundurl = null
                    } else {
                        _tmpBackgroundurl = _stmt.getText(_columnIndexOfBackgroundurl)
                    }
                    val _tmpCoverurl: String?
                    if (_stmt.isNull(_columnIndexOfCoverurl)) {
                        _tmpCoverurl = null
                    } else {
                        _tmpCoverurl = _stmt.getText(_columnIndexOfCoverurl)
                    }
                    val _tmpIsRecommend: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsRecommend).toInt()
                    _tmpIsRecommend = _tmp != 0
                    val _tmpKeyword: String?
                    if (_stmt.isNull(_columnIndexOfKeyword)) {
                        _tmpKeyword = null
                    } else {
                        _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                    }
                    val _tmpIdentity: String?
                    if (_stmt.isNull(_columnIndexOfIdentity)) {
                        _tmpIdentity = null
                    } else {
                        _tmpIdentity = _stmt.getText(_columnIndexOfIdentity)
                    }
                    val _tmpMaterialStr: String?
                    if (_stmt.isNull(_columnIndexOfMaterialStr)) {
                        _tmpMaterialStr = null
                    } else {
                        _tmpMaterialStr = _stmt.getText(_columnIndexOfMaterialStr)
                    }
                    val _tmpOtherSizeStr: String?
                    if (_stmt.isNull(_columnIndexOfOtherSizeStr)) {
                        _tmpOtherSizeStr = null
                    } else {
                        _tmpOtherSizeStr = _stmt.getText(_columnIndexOfOtherSizeStr)
                    }
                    val _tmpViewNum: Int
                    _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
                    val _tmpReplaceIndex: Int?
                    if (_stmt.isNull(_columnIndexOfReplaceIndex)) {
                        _tmpReplaceIndex = null
                    } else {
                        _tmpReplaceIndex = _stmt.getLong(_columnIndexOfReplaceIndex).toInt()
                    }
                    val _tmpCoverUpUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverUpUrl)) {
                        _tmpCoverUpUrl = null
                    } else {
                        _tmpCoverUpUrl = _stmt.getText(_columnIndexOfCoverUpUrl)
                    }
                    val _tmpCoverDownUrl: String?
                    if (_stmt.isNull(_columnIndexOfCoverDownUrl)) {
                        _tmpCoverDownUrl = null
                    } else {
                        _tmpCoverDownUrl = _stmt.getText(_columnIndexOfCoverDownUrl)
                    }
                    _item =
                        TemplateBean(_tmpId,_tmpCategoryId,_tmpSequence,_tmpBackgroundwidth,_tmpBackgroundheight,_tmpBackgroundurl,_tmpCoverurl,_tmpIsRecommend,_tmpKeyword,_tmpIdentity,_tmpMaterialStr,_tmpOtherSizeStr,_tmpViewNum,_tmpReplaceIndex,_tmpCoverUpUrl,_tmpCoverDownUrl)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * getEmptyTypes always returns an empty list of classes.
     */
    public companion object {
        public fun getEmptyTypes(): List<KClass<*>> = emptyList()
    }
}
