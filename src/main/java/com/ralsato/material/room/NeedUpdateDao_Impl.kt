/*
 * Implements NeedUpdateDao over the need_update_data table, whose rows pair a materialType with a
 * categoryId under a numeric id. Every method runs through performSuspending: reads use a
 * read-only connection without a transaction, while inserts and deletes use a writable connection
 * inside a transaction. Hand-written queries prepare a statement, bind arguments by position
 * starting at 1, step through the results and close the statement in a finally block, even when
 * binding or reading throws. Entity-based writes go through the two adapters instead.
 */
package com.ralsato.material.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.ralsato.material.bean.NeedUpdateEntity

import kotlin.reflect.KClass

public class NeedUpdateDao_Impl(
    private val database: RoomDatabase,
) : NeedUpdateDao {
    /**
     * INSERT OR REPLACE replaces a stored row that conflicts on a unique key, rather than failing
     * the insert.
     */
    private val insertAdapter =
        object : EntityInsertAdapter<NeedUpdateEntity>() {
            override fun createQuery(): String = "INSERT OR REPLACE INTO `need_update_data` (`id`,`materialType`,`categoryId`) VALUES (?,?,?)"

            override fun bind(
                statement: SQLiteStatement,
                entity: NeedUpdateEntity,
            ) {
                val _tmpId = entity.id
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
                statement.bindText(2, entity.materialType)
                statement.bindText(3, entity.categoryId)
            }
        }

    private val deleteAdapter =
        object : EntityDeleteOrUpdateAdapter<NeedUpdateEntity>() {
            override fun createQuery(): String = "DELETE FROM `need_update_data` WHERE `id` = ?"

            override fun bind(
                statement: SQLiteStatement,
                entity: NeedUpdateEntity,
            ) {
                val _tmpId = entity.id
                // Because `id = NULL` is never true in SQL, an entity without an id deletes
                // nothing.
                if (_tmpId == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindLong(1, _tmpId)
                }
            }
        }

    override suspend fun getAll(): List<NeedUpdateEntity> {
        val _sql: String = "select * from need_update_data"
        return performSuspending(
            database,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Columns are looked up by name once before the loop, so the column order of
                // select * does not matter; a missing column throws.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
                val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
                val _result: MutableList<NeedUpdateEntity> = mutableListOf()
                // Each step yields one row until the result is exhausted, so an empty table
                // returns an empty list.
                while (_stmt.step()) {
                    val _item: NeedUpdateEntity
                    val _tmpId: Long?
                    if (_stmt.isNull(_columnIndexOfId)) {
                        _tmpId = null
                    } else {
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                    }
                    val _tmpMaterialType: String
                    _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
                    val _tmpCategoryId: String
                    _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
                    _item = NeedUpdateEntity(_tmpId,_tmpMaterialType,_tmpCategoryId)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun insertEntities(vararg entitys: NeedUpdateEntity) {
        // All given entities are inserted in one transaction, so an exception leaves none of them
        // stored.
        return performSuspending(database, false, true) { _connection ->
            insertAdapter.insert(_connection, entitys)
        }
    }

    override suspend fun countEntries(materialType: String, categoryId: String): Int {
        // Both filters must match: two rows with this materialType and categoryId give 2.
        val _sql: String = "select count() from need_update_data where materialType=? and categoryId=? "
        return performSuspending(
            database,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, materialType)
                _argIndex = 2
                _stmt.bindText(_argIndex, categoryId)
                val _result: Int
                // A count query returns one row even when nothing matches, so the 0 branch is only
                // a fallback.
                if (_stmt.step()) {
                    val _tmp: Int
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

    override suspend fun getCategoryIds(materialType: String): List<String> {
        // Only one column is selected, so it is read at index 0. A categoryId is returned as many
        // times as it occurs, and without ORDER BY the order is not fixed.
        val _sql: String = "select need_update_data.categoryId from need_update_data where materialType=?"
        return performSuspending(
            database,
            true,
            false,
        ) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, materialType)
                val _result: MutableList<String> = mutableListOf()
                while (_stmt.step()) {
                    val _item: String
                    _item = _stmt.getText(0)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteByType(materialType: String): Int {
        val _sql: String = "delete from need_update_data where materialType=?"
        return performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, materialType)
                // One step runs the delete, and the changed-row count is read before the statement
                // closes: three rows of this type give 3, and none gives 0.
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteEntities(vararg entitys: NeedUpdateEntity) {
        // Each entity is bound and run through the delete query inside one transaction; the number
        // of removed rows is not returned.
        performSuspending(database, false, true) { _connection ->
            deleteAdapter.handleMultiple(_connection, entitys)
        }
    }

    override suspend fun deleteByTypeAndCategory(materialType: String, categoryId: String): Int {
        val _sql: String = "delete from need_update_data where materialType=? and categoryId=?"
        // Removes only the rows that match both values and returns how many were removed.
        return performSuspending(database, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, materialType)
                _argIndex = 2
                _stmt.bindText(_argIndex, categoryId)
                _stmt.step()
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Always returns an empty list; the companion keeps no state.
         */
        public fun getEmptyList(): List<KClass<*>> = emptyList()
    }
}
