/*
 * Supplies the Room database for two tables, jsonUpdateTime and fee_config, and hands out one DAO
 * object for each. The delegate from createOpenDelegate drives opening. It creates the tables on a
 * fresh file and drops them for a destructive rebuild. It checks the live schema against the
 * expected one, then starts change tracking. The same two table names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, so adding or
 * renaming a table means editing all five together.
 */
package com.ralsato.material.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.ralsato.material.room.dao.JsonUpdateTimeDao_Impl
import kotlin.reflect.KClass
import dao.JsonUpdateTimeDao

/**
 * Concrete database whose abstract DAO getters are answered by the lazy fields below, so one
 * database instance owns exactly one object per DAO.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class AppDatabase_Impl : AppDatabase() {
  /**
   * Built on the first read of materialDao and reused afterwards; Kotlin's default lazy mode is
   * synchronized, so concurrent first reads still produce a single instance.
   */
  private val jsonUpdateTimeDao: Lazy<JsonUpdateTimeDao> = lazy {
    JsonUpdateTimeDao_Impl(this)
  }

  /**
   * Same lazy, single-instance pattern, read through feeDao.
   */
  private val _feeDao: Lazy<FeeDao> = lazy {
    FeeDao_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 2 is the schema version Room compares with the database file. The first hash must
    // equal the value that createAllTables writes into room_master_table, so the two literals have
    // to change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "d21d51fb1fba047d49bdae2d6aa66b04", "084aa64e9cc28e6767f5fac4a45c5457") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // jsonName is the primary key, so inserting an existing name conflicts instead of adding a
        // second row. Neither column accepts null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `jsonUpdateTime` (`jsonName` TEXT NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`jsonName`))")
        // Keyed by feePoint; every column is NOT NULL. Names, types and nullability here must
        // match onValidateSchema column for column, or the next open reports a schema mismatch.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `fee_config` (`feePoint` TEXT NOT NULL, `rightEnterVipUI` INTEGER NOT NULL, `showUpdateVip` INTEGER NOT NULL, `freeCount` INTEGER NOT NULL, `paymentAmount` REAL NOT NULL, `paymentUseCount` INTEGER NOT NULL, `paymentUnlockCount` INTEGER NOT NULL, `rightShowAdsUnlock` INTEGER NOT NULL, `adsVideoUseCount` INTEGER NOT NULL, `adsVideoUnlockCount` INTEGER NOT NULL, `shareAppUseCount` INTEGER NOT NULL, `shareAppUnlockCount` INTEGER NOT NULL, `questionnaireUseCount` INTEGER NOT NULL, `questionnaireUnlockCount` INTEGER NOT NULL, `freeAvailableCount` INTEGER NOT NULL, `freeUnlockedCount` INTEGER NOT NULL, `usedCount` INTEGER NOT NULL, `adsAvailableCount` INTEGER NOT NULL, `adsVideoUnlockedCount` INTEGER NOT NULL, `shareAppAvailableCount` INTEGER NOT NULL, `shareAppUnlockedCount` INTEGER NOT NULL, `paymentAvailableCount` INTEGER NOT NULL, `paymentUnlockedCount` INTEGER NOT NULL, `questionnaireAvailableCount` INTEGER NOT NULL, `questionnaireUnlockedCount` INTEGER NOT NULL, `preConsume` INTEGER NOT NULL, PRIMARY KEY(`feePoint`))")
        // Room keeps its identity hash in a single row with id 42; INSERT OR REPLACE overwrites
        // that row, so running creation again does not add a duplicate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd21d51fb1fba047d49bdae2d6aa66b04')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped; room_master_table stays, and its row is replaced
        // when createAllTables runs again.
        connection.execSQL("DROP TABLE IF EXISTS `jsonUpdateTime`")
        connection.execSQL("DROP TABLE IF EXISTS `fee_config`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts invalidation tracking on this connection so that observers of either table are
        // told about writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers before migrations alter tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // The expected shape is built column by column. The fourth Column argument is the
        // primary-key position: 1 marks jsonName as the only key column, and 0 marks a column
        // outside the key.
        val _columnsjsonUpdateTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsjsonUpdateTime.put("jsonName", TableInfo.Column("jsonName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsjsonUpdateTime.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysjsonUpdateTime: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesjsonUpdateTime: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infojsonUpdateTime: TableInfo = TableInfo("jsonUpdateTime", _columnsjsonUpdateTime, _foreignKeysjsonUpdateTime, _indicesjsonUpdateTime)
        // Reads the live table's columns, foreign keys and indices. The equality check then fails
        // on an extra or missing column, a changed type, or a change in nullability.
        val _existingjsonUpdateTime: TableInfo = read(connection, "jsonUpdateTime")
        if (!_infojsonUpdateTime.equals(_existingjsonUpdateTime)) {
          // Returns on the first mismatch, so fee_config is not checked when jsonUpdateTime
          // already fails. The message prints both the expected and the found table so the
          // difference can be compared.
          return ValidationResult(false, """
              |jsonUpdateTime(com.ralsato.material.room.table.JsonUpdateTime).
              | Expected:
              |${_infojsonUpdateTime}
              | Found:
              |${_existingjsonUpdateTime}
              """.trimMargin())
        }
        // 26 columns are declared here, matching the 26 columns in the CREATE statement; feePoint
        // alone has key position 1.
        val _columnsfee_config: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsfee_config.put("feePoint", TableInfo.Column("feePoint", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("rightEnterVipUI", TableInfo.Column("rightEnterVipUI", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("showUpdateVip", TableInfo.Column("showUpdateVip", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("freeCount", TableInfo.Column("freeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // paymentAmount is the only REAL column; storing it as INTEGER in the database would fail
        // this check.
        _columnsfee_config.put("paymentAmount", TableInfo.Column("paymentAmount", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("paymentUseCount", TableInfo.Column("paymentUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("paymentUnlockCount", TableInfo.Column("paymentUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("rightShowAdsUnlock", TableInfo.Column("rightShowAdsUnlock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("adsVideoUseCount", TableInfo.Column("adsVideoUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("adsVideoUnlockCount", TableInfo.Column("adsVideoUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("shareAppUseCount", TableInfo.Column("shareAppUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("shareAppUnlockCount", TableInfo.Column("shareAppUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("questionnaireUseCount", TableInfo.Column("questionnaireUseCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("questionnaireUnlockCount", TableInfo.Column("questionnaireUnlockCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("freeAvailableCount", TableInfo.Column("freeAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("freeUnlockedCount", TableInfo.Column("freeUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("usedCount", TableInfo.Column("usedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("adsAvailableCount", TableInfo.Column("adsAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("adsVideoUnlockedCount", TableInfo.Column("adsVideoUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("shareAppAvailableCount", TableInfo.Column("shareAppAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("shareAppUnlockedCount", TableInfo.Column("shareAppUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("paymentAvailableCount", TableInfo.Column("paymentAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("paymentUnlockedCount", TableInfo.Column("paymentUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("questionnaireAvailableCount", TableInfo.Column("questionnaireAvailableCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("questionnaireUnlockedCount", TableInfo.Column("questionnaireUnlockedCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsfee_config.put("preConsume", TableInfo.Column("preConsume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so an index added to the database without also
        // listing it here makes validation fail.
        val _foreignKeysfee_config: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesfee_config: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infofee_config: TableInfo = TableInfo("fee_config", _columnsfee_config, _foreignKeysfee_config, _indicesfee_config)
        val _existingfee_config: TableInfo = read(connection, "fee_config")
        if (!_infofee_config.equals(_existingfee_config)) {
          return ValidationResult(false, """
              |fee_config(com.ralsato.material.room.FeeConfig).
              | Expected:
              |${_infofee_config}
              | Found:
              |${_existingfee_config}
              """.trimMargin())
        }
        // Reached only when both tables match exactly.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because there are no FTS shadow tables or views. The tracker therefore
    // watches only the two named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "jsonUpdateTime", "fee_config")
  }

  public override fun clearAllTables() {
    // Deletes the rows of both tables through the base class; the table list must stay in step
    // with the tracker's list.
    super.performClear(false, "jsonUpdateTime", "fee_config")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Keyed by DAO interface, each value is the list of type converter classes that DAO declares
    // it needs.
    _typeConvertersMap.put(JsonUpdateTimeDao::class, JsonUpdateTimeDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FeeDao::class, FeeDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs are declared, so the returned set is empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No automatic migrations exist, so opening a file with another schema version needs a
    // Migration passed to the builder or a destructive fallback.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Exposes the JsonUpdateTimeDao instance under the name materialDao and returns the same object
   * on every call.
   */
  public override val materialDao: JsonUpdateTimeDao get() = jsonUpdateTimeDao.value

  /**
   * Returns the single FeeDao instance created on first access.
   */
  public override val feeDao: FeeDao get() = _feeDao.value
}
