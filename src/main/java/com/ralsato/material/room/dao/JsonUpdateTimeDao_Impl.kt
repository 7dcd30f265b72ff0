/*
 * Stores and reads one update time per JSON name in the `jsonUpdateTime` table through Room's
 * suspending connection helper. `findByJsonName` prepares, binds and steps its own statement on a
 * read-only connection. `insert` and `update` each run one of two adapters, built once per DAO, on
 * a writable connection inside a transaction. Apart from those adapters, calls share no state.
 */
package com.ralsato.material.room.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.jsonupdate.JsonUpdateTime
import dao.JsonUpdateTimeDao
import kotlin.reflect.KClass

/** Room implementation of the `jsonUpdateTime` DAO. */
public class JsonUpdateTimeDao_Impl(
  __db: RoomDatabase,
) : JsonUpdateTimeDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapter: EntityInsertAdapter<JsonUpdateTime> = object : EntityInsertAdapter<JsonUpdateTime>() {
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `jsonUpdateTime` (`jsonName`,`updateTime`) VALUES (?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: JsonUpdateTime) {
      statement.bindText(1, entity.jsonName)
      statement.bindLong(2, entity.updateTime)
    }
  }

  private val __updateAdapter: EntityDeleteOrUpdateAdapter<JsonUpdateTime> = object : EntityDeleteOrUpdateAdapter<JsonUpdateTime>() {
    // The third placeholder binds `jsonName` again for the WHERE clause, so this can only rewrite
    // `updateTime` on the row that already has the entity's name; if no row matches, nothing
    // changes, and a constraint violation aborts the statement.
    protected override fun createQuery(): String = "UPDATE OR ABORT `jsonUpdateTime` SET `jsonName` = ?,`updateTime` = ? WHERE `jsonName` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: JsonUpdateTime) {
      statement.bindText(1, entity.jsonName)
      statement.bindLong(2, entity.updateTime)
      statement.bindText(3, entity.jsonName)
    }
  }

  public override suspend fun findByJsonName(jsonName: String): JsonUpdateTime? {
    val _sql: String = "select * from jsonUpdateTime where jsonName = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, jsonName)
        // Column positions are looked up by name on the prepared `select *`, and this throws if
        // either column is absent.
        val _name: Int = getColumnIndexOrThrow(_stmt, "jsonName")
        val _time: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        // `step()` is false when no row matches, which gives null; when several rows match, only
        // the first one is read.
        if (_stmt.step()) JsonUpdateTime(_stmt.getText(_name), _stmt.getLong(_time)) else null
      } finally {
        // Closing in `finally` releases the statement even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun insert(jsonUpdateTime: JsonUpdateTime): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapter.insert(_connection, jsonUpdateTime)
  }

  public override suspend fun update(jsonUpdateTime: JsonUpdateTime): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapter.handle(_connection, jsonUpdateTime)
  }

  public companion object {
    /**
     * Both columns map straight to text and integer bindings, so no type converters are listed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
