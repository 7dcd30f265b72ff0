/*
 * Room's implementation of BannerDao, running each query on connections taken from the database.
 * observeBanners builds a Flow that re-runs the select whenever the banner table changes. The
 * delete and insert run in writable transactions. replaceBanners wraps the interface's default
 * body in one outer transaction, so its two calls join it.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ralsato.material.v2.data.local.entity.BannerEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class BannerDao_Impl(
  __db: RoomDatabase,
) : BannerDao {
  private val __db: RoomDatabase = __db

  /**
   * A single adapter, reused by every insert, that writes BannerEntity rows with the REPLACE
   * conflict rule.
   */
  private val __insertAdapterOfBannerEntity: EntityInsertAdapter<BannerEntity> = BannerEntityInsertAdapter()

  public override fun observeBanners(placementKey: String, channel: String, language: String): Flow<List<BannerEntity>> {
    val _sql: String = "SELECT * FROM banner WHERE bannerCode = ? AND channel = ? AND language = ? ORDER BY position"
    // Listing "banner" makes the Flow re-query and emit a fresh list after any write to that
    // table, including writes for other slices.
    return createFlow(__db, false, arrayOf("banner")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Bind indices are 1-based and follow the order of the ? marks in the SQL.
        _stmt.bindText(1, placementKey)
        _stmt.bindText(2, channel)
        _stmt.bindText(3, language)
        // Columns are found by name, so the order of SELECT * does not matter. A missing column
        // throws here before any row is read.
        val _cId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _cBannerCode: Int = getColumnIndexOrThrow(_stmt, "bannerCode")
        val _cChannel: Int = getColumnIndexOrThrow(_stmt, "channel")
        val _cLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
        val _cPosition: Int = getColumnIndexOrThrow(_stmt, "position")
        val _cFuncType: Int = getColumnIndexOrThrow(_stmt, "funcType")
        val _cImgClickUrl: Int = getColumnIndexOrThrow(_stmt, "imgClickUrl")
        val _cImgName: Int = getColumnIndexOrThrow(_stmt, "imgName")
        val _cImgUrl: Int = getColumnIndexOrThrow(_stmt, "imgUrl")
        val _cNameCH: Int = getColumnIndexOrThrow(_stmt, "nameCH")
        val _cNameEN: Int = getColumnIndexOrThrow(_stmt, "nameEN")
        val _result: MutableList<BannerEntity> = mutableListOf()
        // Each step() moves to the next row and returns false after the last one. No matching rows
        // gives an empty list, not null.
        while (_stmt.step()) {
          // position is read as a Long and narrowed to Int to fit the entity's field.
          _result.add(BannerEntity(_stmt.getLong(_cId), _stmt.getText(_cBannerCode), _stmt.getText(_cChannel),
              _stmt.getText(_cLanguage), _stmt.getLong(_cPosition).toInt(), _stmt.getText(_cFuncType),
              _stmt.getText(_cImgClickUrl), _stmt.getText(_cImgName), _stmt.getText(_cImgUrl),
              _stmt.getText(_cNameCH), _stmt.getText(_cNameEN)))
        }
        _result
      } finally {
        // The statement is closed even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteBanners(placementKey: String, channel: String, language: String) {
    val _sql: String = "DELETE FROM banner WHERE bannerCode = ? AND channel = ? AND language = ?"
    // The arguments false, true ask for a writable connection and a transaction.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, placementKey)
        _stmt.bindText(2, channel)
        _stmt.bindText(3, language)
        // One step() runs the delete; the statement returns no rows.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun insertBanners(banners: List<BannerEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBannerEntity.insert(_connection, banners)
  }

  public override suspend fun replaceBanners(placementKey: String, channel: String, language: String, banners: List<BannerEntity>) {
    // The default body calls deleteBanners and insertBanners on this object; both run inside this
    // transaction.
    performInTransactionSuspending(__db) {
      super.replaceBanners(placementKey, channel, language, banners)
    }
  }

  public companion object {
    /**
     * The entities need no type converters.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
