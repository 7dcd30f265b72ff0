/*
 * Stores and loads FeeConfig records in the SQLite table fee_config through Room, turning each of
 * the 26 fields into a positional statement argument and back. Three statement adapters are built
 * once in init and reused by the write methods, and every call runs on a connection obtained from
 * the shared database. Single-row writes run through performSuspending with a writable,
 * transactional connection, while insert(list) and reset wrap the inherited FeeDao bodies in one
 * transaction. Reads prepare a statement, look up column positions by name, convert each row into
 * a FeeConfig and close the statement in a finally block. Booleans are stored as 0 or 1 and the
 * Float amount is stored as a Double.
 */
package com.ralsato.material.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * Implements FeeDao by holding one database and three prebuilt adapters; the constructor parameter
 * has the same name as the private field, and init copies it across.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class FeeDao_Impl(
  __db: RoomDatabase,
) : FeeDao() {
  /**
   * Every method passes this database to the Room helpers, so all reads and writes go through the
   * same connection pool and transaction handling.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT OR REPLACE statement used by insertConfig.
   */
  private val __insertAdapterOfFeeConfig: EntityInsertAdapter<FeeConfig>

  /**
   * Builds and binds the DELETE statement used by delete; it matches rows by feePoint only.
   */
  private val __deleteAdapterOfFeeConfig: EntityDeleteOrUpdateAdapter<FeeConfig>

  /**
   * Builds and binds the UPDATE OR REPLACE statement used by update; it matches rows by feePoint.
   */
  private val __updateAdapterOfFeeConfig: EntityDeleteOrUpdateAdapter<FeeConfig>
  init {
    // Inside init the bare name refers to the constructor parameter, so this. is needed to reach
    // the property; the parameter is read-only and cannot be the target.
    this.__db = __db
    this.__insertAdapterOfFeeConfig = object : EntityInsertAdapter<FeeConfig>() {
      // The column list has 26 names and 26 placeholders, and its order sets the bind index of
      // each field below, so adding a column needs a new name, a new placeholder and a new bind
      // call at the matching index. With OR REPLACE, a row that would break a uniqueness
      // constraint replaces the existing row instead of making insertConfig fail.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `fee_config` (`feePoint`,`rightEnterVipUI`,`showUpdateVip`,`freeCount`,`paymentAmount`,`paymentUseCount`,`paymentUnlockCount`,`rightShowAdsUnlock`,`adsVideoUseCount`,`adsVideoUnlockCount`,`shareAppUseCount`,`shareAppUnlockCount`,`questionnaireUseCount`,`questionnaireUnlockCount`,`freeAvailableCount`,`freeUnlockedCount`,`usedCount`,`adsAvailableCount`,`adsVideoUnlockedCount`,`shareAppAvailableCount`,`shareAppUnlockedCount`,`paymentAvailableCount`,`paymentUnlockedCount`,`questionnaireAvailableCount`,`questionnaireUnlockedCount`,`preConsume`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indices start at 1 and follow the column list exactly, so feePoint is 1 and
      // preConsume is 26.
      protected override fun bind(statement: SQLiteStatement, entity: FeeConfig) {
        statement.bindText(1, entity.feePoint)
        // SQLite has no boolean type, so true is written as 1 and false as 0; the readers below
        // turn any nonzero value back into true.
        val _tmp: Int = if (entity.rightEnterVipUI) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.showUpdateVip) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.freeCount.toLong())
        // The Float is widened to a Double for binding; this widening is exact, so the toFloat
        // applied on read returns the same Float value.
        statement.bindDouble(5, entity.paymentAmount.toDouble())
        statement.bindLong(6, entity.paymentUseCount.toLong())
        statement.bindLong(7, entity.paymentUnlockCount.toLong())
        val _tmp_2: Int = if (entity.rightShowAdsUnlock) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        statement.bindLong(9, entity.adsVideoUseCount.toLong())
        statement.bindLong(10, entity.adsVideoUnlockCount.toLong())
        statement.bindLong(11, entity.shareAppUseCount.toLong())
        statement.bindLong(12, entity.shareAppUnlockCount.toLong())
        statement.bindLong(13, entity.questionnaireUseCount.toLong())
        statement.bindLong(14, entity.questionnaireUnlockCount.toLong())
        statement.bindLong(15, entity.freeAvailableCount.toLong())
        statement.bindLong(16, entity.freeUnlockedCount.toLong())
        statement.bindLong(17, entity.usedCount.toLong())
        statement.bindLong(18, entity.adsAvailableCount.toLong())
        statement.bindLong(19, entity.adsVideoUnlockedCount.toLong())
        statement.bindLong(20, entity.shareAppAvailableCount.toLong())
        statement.bindLong(21, entity.shareAppUnlockedCount.toLong())
        statement.bindLong(22, entity.paymentAvailableCount.toLong())
        statement.bindLong(23, entity.paymentUnlockedCount.toLong())
        statement.bindLong(24, entity.questionnaireAvailableCount.toLong())
        statement.bindLong(25, entity.questionnaireUnlockedCount.toLong())
        // Index 26 fills the last placeholder; a missing or extra bind here would shift every
        // later value or leave a placeholder unbound.
        statement.bindLong(26, entity.preConsume.toLong())
      }
    }
    // Only feePoint is bound, so the other fields of the passed config play no part in choosing
    // the row to delete.
    this.__deleteAdapterOfFeeConfig = object : EntityDeleteOrUpdateAdapter<FeeConfig>() {
      // When no row has the given feePoint, the statement deletes nothing and the call still
      // completes normally.
      protected override fun createQuery(): String = "DELETE FROM `fee_config` WHERE `feePoint` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: FeeConfig) {
        statement.bindText(1, entity.feePoint)
      }
    }
    this.__updateAdapterOfFeeConfig = object : EntityDeleteOrUpdateAdapter<FeeConfig>() {
      // The statement has 27 placeholders, 26 for SET and one for WHERE. OR REPLACE removes any
      // other row whose uniqueness constraint the new values would break, instead of failing the
      // update.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `fee_config` SET `feePoint` = ?,`rightEnterVipUI` = ?,`showUpdateVip` = ?,`freeCount` = ?,`paymentAmount` = ?,`paymentUseCount` = ?,`paymentUnlockCount` = ?,`rightShowAdsUnlock` = ?,`adsVideoUseCount` = ?,`adsVideoUnlockCount` = ?,`shareAppUseCount` = ?,`shareAppUnlockCount` = ?,`questionnaireUseCount` = ?,`questionnaireUnlockCount` = ?,`freeAvailableCount` = ?,`freeUnlockedCount` = ?,`usedCount` = ?,`adsAvailableCount` = ?,`adsVideoUnlockedCount` = ?,`shareAppAvailableCount` = ?,`shareAppUnlockedCount` = ?,`paymentAvailableCount` = ?,`paymentUnlockedCount` = ?,`questionnaireAvailableCount` = ?,`questionnaireUnlockedCount` = ?,`preConsume` = ? WHERE `feePoint` = ?"

      // Indices 1 to 26 are bound exactly as in the insert adapter, so the two bind blocks must be
      // changed together.
      protected override fun bind(statement: SQLiteStatement, entity: FeeConfig) {
        statement.bindText(1, entity.feePoint)
        val _tmp: Int = if (entity.rightEnterVipUI) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.showUpdateVip) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.freeCount.toLong())
        statement.bindDouble(5, entity.paymentAmount.toDouble())
        statement.bindLong(6, entity.paymentUseCount.toLong())
        statement.bindLong(7, entity.paymentUnlockCount.toLong())
        val _tmp_2: Int = if (entity.rightShowAdsUnlock) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
        statement.bindLong(9, entity.adsVideoUseCount.toLong())
        statement.bindLong(10, entity.adsVideoUnlockCount.toLong())
        statement.bindLong(11, entity.shareAppUseCount.toLong())
        statement.bindLong(12, entity.shareAppUnlockCount.toLong())
        statement.bindLong(13, entity.questionnaireUseCount.toLong())
        statement.bindLong(14, entity.questionnaireUnlockCount.toLong())
        statement.bindLong(15, entity.freeAvailableCount.toLong())
        statement.bindLong(16, entity.freeUnlockedCount.toLong())
        statement.bindLong(17, entity.usedCount.toLong())
        statement.bindLong(18, entity.adsAvailableCount.toLong())
        statement.bindLong(19, entity.adsVideoUnlockedCount.toLong())
        statement.bindLong(20, entity.shareAppAvailableCount.toLong())
        statement.bindLong(21, entity.shareAppUnlockedCount.toLong())
        statement.bindLong(22, entity.paymentAvailableCount.toLong())
        statement.bindLong(23, entity.paymentUnlockedCount.toLong())
        statement.bindLong(24, entity.questionnaireAvailableCount.toLong())
        statement.bindLong(25, entity.questionnaireUnlockedCount.toLong())
        statement.bindLong(26, entity.preConsume.toLong())
        // Index 27 fills the WHERE clause with the same feePoint as index 1, so the matched row
        // keeps its feePoint; a config whose feePoint no row has updates nothing.
        statement.bindText(27, entity.feePoint)
      }
    }
  }

  /**
   * Runs the body inherited from FeeDao inside one transaction, so every database call it makes is
   * committed together or rolled back together if it throws.
   */
  public override suspend fun insert(list: List<FeeConfig>) {
    performInTransactionSuspending(__db) {
      // super targets the FeeDao body rather than this override, so the call does not recurse back
      // into this transaction wrapper.
      super.insert(list)
    }
  }

  /**
   * The false and true flags ask for a writable connection inside a transaction; the adapter binds
   * config and executes its insert on that connection.
   */
  public override suspend fun insertConfig(config: FeeConfig): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFeeConfig.insert(_connection, config)
  }

  /**
   * Like insert(list), this wraps the inherited FeeDao body in a single transaction, so its writes
   * either all apply or none do.
   */
  public override suspend fun reset() {
    performInTransactionSuspending(__db) {
      super.reset()
    }
  }

  /**
   * Uses the same writable, transactional connection as insertConfig; the number of rows affected
   * is not returned to the caller.
   */
  public override suspend fun delete(config: FeeConfig): Unit = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfFeeConfig.handle(_connection, config)
  }

  /**
   * Rewrites every column of the row whose feePoint equals config.feePoint, and returns nothing
   * whether or not a row matched.
   */
  public override suspend fun update(config: FeeConfig): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfFeeConfig.handle(_connection, config)
  }

  /**
   * Reads every row of fee_config on a read-only connection without a transaction, as the true and
   * false flags request.
   */
  public override suspend fun query(): List<FeeConfig> {
    // Because of select *, the code does not rely on column order; the index of each field is
    // looked up by name below.
    val _sql: String = "select * from fee_config "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The finally block closes the prepared statement even when a column lookup or a row
      // conversion throws.
      try {
        // getColumnIndexOrThrow throws when a named column is absent from the result, so a table
        // without one of these 26 columns fails before any row is read.
        val _columnIndexOfFeePoint: Int = getColumnIndexOrThrow(_stmt, "feePoint")
        val _columnIndexOfRightEnterVipUI: Int = getColumnIndexOrThrow(_stmt, "rightEnterVipUI")
        val _columnIndexOfShowUpdateVip: Int = getColumnIndexOrThrow(_stmt, "showUpdateVip")
        val _columnIndexOfFreeCount: Int = getColumnIndexOrThrow(_stmt, "freeCount")
        val _columnIndexOfPaymentAmount: Int = getColumnIndexOrThrow(_stmt, "paymentAmount")
        val _columnIndexOfPaymentUseCount: Int = getColumnIndexOrThrow(_stmt, "paymentUseCount")
        val _columnIndexOfPaymentUnlockCount: Int = getColumnIndexOrThrow(_stmt, "paymentUnlockCount")
        val _columnIndexOfRightShowAdsUnlock: Int = getColumnIndexOrThrow(_stmt, "rightShowAdsUnlock")
        val _columnIndexOfAdsVideoUseCount: Int = getColumnIndexOrThrow(_stmt, "adsVideoUseCount")
        val _columnIndexOfAdsVideoUnlockCount: Int = getColumnIndexOrThrow(_stmt, "adsVideoUnlockCount")
        val _columnIndexOfShareAppUseCount: Int = getColumnIndexOrThrow(_stmt, "shareAppUseCount")
        val _columnIndexOfShareAppUnlockCount: Int = getColumnIndexOrThrow(_stmt, "shareAppUnlockCount")
        val _columnIndexOfQuestionnaireUseCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireUseCount")
        val _columnIndexOfQuestionnaireUnlockCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireUnlockCount")
        val _columnIndexOfFreeAvailableCount: Int = getColumnIndexOrThrow(_stmt, "freeAvailableCount")
        val _columnIndexOfFreeUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "freeUnlockedCount")
        val _columnIndexOfUsedCount: Int = getColumnIndexOrThrow(_stmt, "usedCount")
        val _columnIndexOfAdsAvailableCount: Int = getColumnIndexOrThrow(_stmt, "adsAvailableCount")
        val _columnIndexOfAdsVideoUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "adsVideoUnlockedCount")
        val _columnIndexOfShareAppAvailableCount: Int = getColumnIndexOrThrow(_stmt, "shareAppAvailableCount")
        val _columnIndexOfShareAppUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "shareAppUnlockedCount")
        val _columnIndexOfPaymentAvailableCount: Int = getColumnIndexOrThrow(_stmt, "paymentAvailableCount")
        val _columnIndexOfPaymentUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "paymentUnlockedCount")
        val _columnIndexOfQuestionnaireAvailableCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireAvailableCount")
        val _columnIndexOfQuestionnaireUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireUnlockedCount")
        val _columnIndexOfPreConsume: Int = getColumnIndexOrThrow(_stmt, "preConsume")
        // An empty table leaves this list empty, and the method then returns an empty list rather
        // than null.
        val _result: MutableList<FeeConfig> = mutableListOf()
        // step moves to the next row and returns false once the rows are used up, which ends the
        // loop.
        while (_stmt.step()) {
          val _item: FeeConfig
          val _tmpFeePoint: String
          _tmpFeePoint = _stmt.getText(_columnIndexOfFeePoint)
          val _tmpRightEnterVipUI: Boolean
          val _tmp: Int
          // Reads the stored integer and treats any nonzero value as true, so a stored 2 also
          // gives true.
          _tmp = _stmt.getLong(_columnIndexOfRightEnterVipUI).toInt()
          _tmpRightEnterVipUI = _tmp != 0
          val _tmpShowUpdateVip: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowUpdateVip).toInt()
          _tmpShowUpdateVip = _tmp_1 != 0
          val _tmpFreeCount: Int
          // toInt keeps only the low 32 bits of the stored Long; values written through the
          // adapters came from Int fields, so they read back unchanged.
          _tmpFreeCount = _stmt.getLong(_columnIndexOfFreeCount).toInt()
          val _tmpPaymentAmount: Float
          // Narrows the stored Double back to the Float type of paymentAmount.
          _tmpPaymentAmount = _stmt.getDouble(_columnIndexOfPaymentAmount).toFloat()
          val _tmpPaymentUseCount: Int
          _tmpPaymentUseCount = _stmt.getLong(_columnIndexOfPaymentUseCount).toInt()
          val _tmpPaymentUnlockCount: Int
          _tmpPaymentUnlockCount = _stmt.getLong(_columnIndexOfPaymentUnlockCount).toInt()
          val _tmpRightShowAdsUnlock: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRightShowAdsUnlock).toInt()
          _tmpRightShowAdsUnlock = _tmp_2 != 0
          val _tmpAdsVideoUseCount: Int
          _tmpAdsVideoUseCount = _stmt.getLong(_columnIndexOfAdsVideoUseCount).toInt()
          val _tmpAdsVideoUnlockCount: Int
          _tmpAdsVideoUnlockCount = _stmt.getLong(_columnIndexOfAdsVideoUnlockCount).toInt()
          val _tmpShareAppUseCount: Int
          _tmpShareAppUseCount = _stmt.getLong(_columnIndexOfShareAppUseCount).toInt()
          val _tmpShareAppUnlockCount: Int
          _tmpShareAppUnlockCount = _stmt.getLong(_columnIndexOfShareAppUnlockCount).toInt()
          val _tmpQuestionnaireUseCount: Int
          _tmpQuestionnaireUseCount = _stmt.getLong(_columnIndexOfQuestionnaireUseCount).toInt()
          val _tmpQuestionnaireUnlockCount: Int
          _tmpQuestionnaireUnlockCount = _stmt.getLong(_columnIndexOfQuestionnaireUnlockCount).toInt()
          val _tmpFreeAvailableCount: Int
          _tmpFreeAvailableCount = _stmt.getLong(_columnIndexOfFreeAvailableCount).toInt()
          val _tmpFreeUnlockedCount: Int
          _tmpFreeUnlockedCount = _stmt.getLong(_columnIndexOfFreeUnlockedCount).toInt()
          val _tmpUsedCount: Int
          _tmpUsedCount = _stmt.getLong(_columnIndexOfUsedCount).toInt()
          val _tmpAdsAvailableCount: Int
          _tmpAdsAvailableCount = _stmt.getLong(_columnIndexOfAdsAvailableCount).toInt()
          val _tmpAdsVideoUnlockedCount: Int
          _tmpAdsVideoUnlockedCount = _stmt.getLong(_columnIndexOfAdsVideoUnlockedCount).toInt()
          val _tmpShareAppAvailableCount: Int
          _tmpShareAppAvailableCount = _stmt.getLong(_columnIndexOfShareAppAvailableCount).toInt()
          val _tmpShareAppUnlockedCount: Int
          _tmpShareAppUnlockedCount = _stmt.getLong(_columnIndexOfShareAppUnlockedCount).toInt()
          val _tmpPaymentAvailableCount: Int
          _tmpPaymentAvailableCount = _stmt.getLong(_columnIndexOfPaymentAvailableCount).toInt()
          val _tmpPaymentUnlockedCount: Int
          _tmpPaymentUnlockedCount = _stmt.getLong(_columnIndexOfPaymentUnlockedCount).toInt()
          val _tmpQuestionnaireAvailableCount: Int
          _tmpQuestionnaireAvailableCount = _stmt.getLong(_columnIndexOfQuestionnaireAvailableCount).toInt()
          val _tmpQuestionnaireUnlockedCount: Int
          _tmpQuestionnaireUnlockedCount = _stmt.getLong(_columnIndexOfQuestionnaireUnlockedCount).toInt()
          val _tmpPreConsume: Int
          _tmpPreConsume = _stmt.getLong(_columnIndexOfPreConsume).toInt()
          // The constructor arguments are positional and follow the same order as the insert
          // column list, so the two orders must be kept in step.
          _item = FeeConfig(_tmpFeePoint,_tmpRightEnterVipUI,_tmpShowUpdateVip,_tmpFreeCount,_tmpPaymentAmount,_tmpPaymentUseCount,_tmpPaymentUnlockCount,_tmpRightShowAdsUnlock,_tmpAdsVideoUseCount,_tmpAdsVideoUnlockCount,_tmpShareAppUseCount,_tmpShareAppUnlockCount,_tmpQuestionnaireUseCount,_tmpQuestionnaireUnlockCount,_tmpFreeAvailableCount,_tmpFreeUnlockedCount,_tmpUsedCount,_tmpAdsAvailableCount,_tmpAdsVideoUnlockedCount,_tmpShareAppAvailableCount,_tmpShareAppUnlockedCount,_tmpPaymentAvailableCount,_tmpPaymentUnlockedCount,_tmpQuestionnaireAvailableCount,_tmpQuestionnaireUnlockedCount,_tmpPreConsume)
          _result.add(_item)
        }
        // The query has no ORDER BY, so the list follows whatever row order SQLite returns.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the row whose feePoint equals point, or null when there is none.
   */
  public override suspend fun query(point: String): FeeConfig? {
    val _sql: String = "select * from fee_config where feePoint = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The query has a single placeholder, so its argument goes at index 1.
        var _argIndex: Int = 1
        // The argument is bound before the first step, which is the point where the query actually
        // runs.
        _stmt.bindText(_argIndex, point)
        val _columnIndexOfFeePoint: Int = getColumnIndexOrThrow(_stmt, "feePoint")
        val _columnIndexOfRightEnterVipUI: Int = getColumnIndexOrThrow(_stmt, "rightEnterVipUI")
        val _columnIndexOfShowUpdateVip: Int = getColumnIndexOrThrow(_stmt, "showUpdateVip")
        val _columnIndexOfFreeCount: Int = getColumnIndexOrThrow(_stmt, "freeCount")
        val _columnIndexOfPaymentAmount: Int = getColumnIndexOrThrow(_stmt, "paymentAmount")
        val _columnIndexOfPaymentUseCount: Int = getColumnIndexOrThrow(_stmt, "paymentUseCount")
        val _columnIndexOfPaymentUnlockCount: Int = getColumnIndexOrThrow(_stmt, "paymentUnlockCount")
        val _columnIndexOfRightShowAdsUnlock: Int = getColumnIndexOrThrow(_stmt, "rightShowAdsUnlock")
        val _columnIndexOfAdsVideoUseCount: Int = getColumnIndexOrThrow(_stmt, "adsVideoUseCount")
        val _columnIndexOfAdsVideoUnlockCount: Int = getColumnIndexOrThrow(_stmt, "adsVideoUnlockCount")
        val _columnIndexOfShareAppUseCount: Int = getColumnIndexOrThrow(_stmt, "shareAppUseCount")
        val _columnIndexOfShareAppUnlockCount: Int = getColumnIndexOrThrow(_stmt, "shareAppUnlockCount")
        val _columnIndexOfQuestionnaireUseCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireUseCount")
        val _columnIndexOfQuestionnaireUnlockCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireUnlockCount")
        val _columnIndexOfFreeAvailableCount: Int = getColumnIndexOrThrow(_stmt, "freeAvailableCount")
        val _columnIndexOfFreeUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "freeUnlockedCount")
        val _columnIndexOfUsedCount: Int = getColumnIndexOrThrow(_stmt, "usedCount")
        val _columnIndexOfAdsAvailableCount: Int = getColumnIndexOrThrow(_stmt, "adsAvailableCount")
        val _columnIndexOfAdsVideoUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "adsVideoUnlockedCount")
        val _columnIndexOfShareAppAvailableCount: Int = getColumnIndexOrThrow(_stmt, "shareAppAvailableCount")
        val _columnIndexOfShareAppUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "shareAppUnlockedCount")
        val _columnIndexOfPaymentAvailableCount: Int = getColumnIndexOrThrow(_stmt, "paymentAvailableCount")
        val _columnIndexOfPaymentUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "paymentUnlockedCount")
        val _columnIndexOfQuestionnaireAvailableCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireAvailableCount")
        val _columnIndexOfQuestionnaireUnlockedCount: Int = getColumnIndexOrThrow(_stmt, "questionnaireUnlockedCount")
        val _columnIndexOfPreConsume: Int = getColumnIndexOrThrow(_stmt, "preConsume")
        val _result: FeeConfig?
        if (_stmt.step()) {
          val _tmpFeePoint: String
          _tmpFeePoint = _stmt.getText(_columnIndexOfFeePoint)
          val _tmpRightEnterVipUI: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfRightEnterVipUI).toInt()
          _tmpRightEnterVipUI = _tmp != 0
          val _tmpShowUpdateVip: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowUpdateVip).toInt()
          _tmpShowUpdateVip = _tmp_1 != 0
          val _tmpFreeCount: Int
          _tmpFreeCount = _stmt.getLong(_columnIndexOfFreeCount).toInt()
          val _tmpPaymentAmount: Float
          _tmpPaymentAmount = _stmt.getDouble(_columnIndexOfPaymentAmount).toFloat()
          val _tmpPaymentUseCount: Int
          _tmpPaymentUseCount = _stmt.getLong(_columnIndexOfPaymentUseCount).toInt()
          val _tmpPaymentUnlockCount: Int
          _tmpPaymentUnlockCount = _stmt.getLong(_columnIndexOfPaymentUnlockCount).toInt()
          val _tmpRightShowAdsUnlock: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfRightShowAdsUnlock).toInt()
          _tmpRightShowAdsUnlock = _tmp_2 != 0
          val _tmpAdsVideoUseCount: Int
          _tmpAdsVideoUseCount = _stmt.getLong(_columnIndexOfAdsVideoUseCount).toInt()
          val _tmpAdsVideoUnlockCount: Int
          _tmpAdsVideoUnlockCount = _stmt.getLong(_columnIndexOfAdsVideoUnlockCount).toInt()
          val _tmpShareAppUseCount: Int
          _tmpShareAppUseCount = _stmt.getLong(_columnIndexOfShareAppUseCount).toInt()
          val _tmpShareAppUnlockCount: Int
          _tmpShareAppUnlockCount = _stmt.getLong(_columnIndexOfShareAppUnlockCount).toInt()
          val _tmpQuestionnaireUseCount: Int
          _tmpQuestionnaireUseCount = _stmt.getLong(_columnIndexOfQuestionnaireUseCount).toInt()
          val _tmpQuestionnaireUnlockCount: Int
          _tmpQuestionnaireUnlockCount = _stmt.getLong(_columnIndexOfQuestionnaireUnlockCount).toInt()
          val _tmpFreeAvailableCount: Int
          _tmpFreeAvailableCount = _stmt.getLong(_columnIndexOfFreeAvailableCount).toInt()
          val _tmpFreeUnlockedCount: Int
          _tmpFreeUnlockedCount = _stmt.getLong(_columnIndexOfFreeUnlockedCount).toInt()
          val _tmpUsedCount: Int
          _tmpUsedCount = _stmt.getLong(_columnIndexOfUsedCount).toInt()
          val _tmpAdsAvailableCount: Int
          _tmpAdsAvailableCount = _stmt.getLong(_columnIndexOfAdsAvailableCount).toInt()
          val _tmpAdsVideoUnlockedCount: Int
          _tmpAdsVideoUnlockedCount = _stmt.getLong(_columnIndexOfAdsVideoUnlockedCount).toInt()
          val _tmpShareAppAvailableCount: Int
          _tmpShareAppAvailableCount = _stmt.getLong(_columnIndexOfShareAppAvailableCount).toInt()
          val _tmpShareAppUnlockedCount: Int
          _tmpShareAppUnlockedCount = _stmt.getLong(_columnIndexOfShareAppUnlockedCount).toInt()
          val _tmpPaymentAvailableCount: Int
          _tmpPaymentAvailableCount = _stmt.getLong(_columnIndexOfPaymentAvailableCount).toInt()
          val _tmpPaymentUnlockedCount: Int
          _tmpPaymentUnlockedCount = _stmt.getLong(_columnIndexOfPaymentUnlockedCount).toInt()
          val _tmpQuestionnaireAvailableCount: Int
          _tmpQuestionnaireAvailableCount = _stmt.getLong(_columnIndexOfQuestionnaireAvailableCount).toInt()
          val _tmpQuestionnaireUnlockedCount: Int
          _tmpQuestionnaireUnlockedCount = _stmt.getLong(_columnIndexOfQuestionnaireUnlockedCount).toInt()
          val _tmpPreConsume: Int
          _tmpPreConsume = _stmt.getLong(_columnIndexOfPreConsume).toInt()
          _result = FeeConfig(_tmpFeePoint,_tmpRightEnterVipUI,_tmpShowUpdateVip,_tmpFreeCount,_tmpPaymentAmount,_tmpPaymentUseCount,_tmpPaymentUnlockCount,_tmpRightShowAdsUnlock,_tmpAdsVideoUseCount,_tmpAdsVideoUnlockCount,_tmpShareAppUseCount,_tmpShareAppUnlockCount,_tmpQuestionnaireUseCount,_tmpQuestionnaireUnlockCount,_tmpFreeAvailableCount,_tmpFreeUnlockedCount,_tmpUsedCount,_tmpAdsAvailableCount,_tmpAdsVideoUnlockedCount,_tmpShareAppAvailableCount,_tmpShareAppUnlockedCount,_tmpPaymentAvailableCount,_tmpPaymentUnlockedCount,_tmpQuestionnaireAvailableCount,_tmpQuestionnaireUnlockedCount,_tmpPreConsume)
        } else {
          // No row matched point, so the caller receives null rather than an exception.
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows whose shareAppUnlockedCount is above zero; for example, rows holding 0, 3 and 1
   * give 2.
   */
  public override suspend fun countShareAppUnlocked(): Int {
    val _sql: String = "select count() from fee_config where shareAppUnlockedCount>0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // count() always yields exactly one row, so this branch is the normal path and the else
        // branch is only a fallback that returns 0.
        if (_stmt.step()) {
          val _tmp: Int
          // The aggregate is the only result column, so it is read at index 0.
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
   * Reports type converters for this DAO; the list is empty because every field is bound and read
   * with the built-in conversions shown above.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
