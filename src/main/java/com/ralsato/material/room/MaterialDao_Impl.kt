/*
 * Implements MaterialDao against a Room database holding two tables, material_category and
 * material, by preparing SQLite statements directly on connections that Room hands out. Writes run
 * through performSuspending as non-read-only work inside a transaction. One-shot reads run as
 * read-only work outside a transaction. The observe methods wrap the same queries in createFlow,
 * which re-runs the query whenever its listed table is invalidated. Four adapter fields hold the
 * SQL and binding for insert-or-replace and delete-by-key, while each query method binds its
 * parameters, looks up column positions by name, then steps the rows and builds beans.
 */
package com.ralsato.material.room

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * The single constructor dependency, __db, is the RoomDatabase that every method uses to obtain a
 * connection, so all reads and writes share its transactions and its table-invalidation tracking.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MaterialDao_Impl(
  private val __db: RoomDatabase,
) : MaterialDao {
  /**
   * Insert adapter for category rows, shared by every call to insertCategories; with OR REPLACE, a
   * row that collides on a unique constraint is removed and the new row written, so re-inserting a
   * bean with an existing key overwrites it instead of failing.
   */
  private val __insertAdapterOfMaterialCategoryBean: EntityInsertAdapter<MaterialCategoryBean> =
      object : EntityInsertAdapter<MaterialCategoryBean>() {
        // `index` is backtick-quoted because INDEX is an SQL keyword; the six placeholders are
        // filled positionally by bind below.
        protected override fun createQuery(): String =
            "INSERT OR REPLACE INTO `material_category` (`className`,`classNameUrl`,`names`,`materialType`,`index`,`updateTime`) VALUES (?,?,?,?,?,?)"

        // Positions 1 to 6 must stay in the same order as the column list in createQuery, since
        // binding is by position and not by name.
        protected override fun bind(statement: SQLiteStatement, entity: MaterialCategoryBean) {
          statement.bindText(1, entity.className)
          statement.bindText(2, entity.classNameUrl)
          statement.bindText(3, entity.names)
          statement.bindText(4, entity.materialType)
          // The Int index is widened to Long because SQLite integer binding takes a Long; reading
          // back narrows it again with toInt.
          statement.bindLong(5, entity.index.toLong())
          statement.bindText(6, entity.updateTime)
        }
      }

  /**
   * Insert adapter for material rows, with the same replace-on-conflict behaviour as the category
   * adapter; its eight bindings follow the column order in its query.
   */
  private val __insertAdapterOfMaterialBean: EntityInsertAdapter<MaterialBean> = object :
      EntityInsertAdapter<MaterialBean>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `material` (`id`,`materialType`,`categoryId`,`sequence`,`small`,`big`,`viewNum`,`isLock`) VALUES (?,?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: MaterialBean) {
      statement.bindLong(1, entity.id.toLong())
      statement.bindText(2, entity.materialType)
      statement.bindText(3, entity.categoryId)
      statement.bindLong(4, entity.sequence.toLong())
      statement.bindText(5, entity.small)
      statement.bindText(6, entity.big)
      statement.bindLong(7, entity.viewNum.toLong())
      // Booleans are stored as integers, true as 1 and false as 0; the readers below treat any
      // nonzero value as true.
      val _tmp: Int = if (entity.isLock) 1 else 0
      statement.bindLong(8, _tmp.toLong())
    }
  }

  /**
   * Delete adapter that removes one category row per bean, matching only on className, so the
   * other fields of the bean are ignored when deleting.
   */
  private val __deleteAdapterOfMaterialCategoryBean: EntityDeleteOrUpdateAdapter<MaterialCategoryBean>
      = object : EntityDeleteOrUpdateAdapter<MaterialCategoryBean>() {
    protected override fun createQuery(): String =
        "DELETE FROM `material_category` WHERE `className` = ?"


    protected override fun bind(statement: SQLiteStatement, entity: MaterialCategoryBean) {
      statement.bindText(1, entity.className)
    }
  }

  /**
   * Delete adapter that removes one material row per bean by id alone.
   */
  private val __deleteAdapterOfMaterialBean: EntityDeleteOrUpdateAdapter<MaterialBean> = object :
      EntityDeleteOrUpdateAdapter<MaterialBean>() {
    protected override fun createQuery(): String =
        "DELETE FROM `material` WHERE `id` = ?"

    protected override fun bind(statement: SQLiteStatement, entity: MaterialBean) {
      statement.bindLong(1, entity.id.toLong())
    }
  }


  /**
   * Inserts the whole list in one write transaction, so if any row fails the earlier rows of this
   * call are rolled back with it; an empty list writes nothing.
   */
  public override suspend fun insertCategories(list: List<MaterialCategoryBean>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaterialCategoryBean.insert(_connection, list)
  }

  /**
   * Returns the total number of rows deleted across all beans, summed by handleMultiple; a bean
   * whose className matches no row adds 0, so deleting three beans of which one exists returns 1.
   */
  public override suspend fun deleteCategories(beans: Array<MaterialCategoryBean>): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfMaterialCategoryBean.handleMultiple(_connection, beans)
    _result
  }

  /**
   * Unlike deleteCategories, this method requires both materialType and className to match, so a
   * className stored under another materialType is left in place.
   */
  public override suspend fun deleteCategoryByClassName(materialType: String, className: String):
      Int = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "delete from material_category where materialType=? and className=?"
    // The use block closes the prepared statement even if stepping throws.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, materialType)
      _argIndex = 2
      _stmt.bindText(_argIndex, className)
      // A single step runs the DELETE; getTotalChangedRows then reports how many rows this
      // statement removed, for example 0 when nothing matched or 1 for a single match.
      _stmt.step()
      getTotalChangedRows(_connection)
    }
  }

  /**
   * Inserts every material bean in one write transaction with replace-on-conflict, so a bean whose
   * id already exists overwrites the stored row.
   */
  public override suspend fun insertMaterials(beans: Array<MaterialBean>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMaterialBean.insert(_connection, beans)
  }

  /**
   * Returns the sum of rows deleted by id across the array; ids with no matching row contribute 0.
   */
  public override suspend fun deleteMaterials(beans: Array<MaterialBean>): Int =
      performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfMaterialBean.handleMultiple(_connection, beans)
    _result
  }

  /**
   * Emits the categories of one materialType ordered by ascending index, and emits again after any
   * write to material_category, including writes that do not touch this type.
   */
  public override fun observeCategories(type: String): Flow<List<MaterialCategoryBean>> {
    val _sql: String =
        "select * from material_category where materialType=? order by `index` ASC"
    // The table-name array is what ties this flow to invalidation; a query reading another table
    // would also have to list it here to refresh on changes there.
    return createFlow(__db, false, arrayOf("material_category")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        // Column positions are looked up once per query run, before the row loop, and an absent
        // column throws instead of reading the wrong position.
        val _columnIndexOfClassName: Int = getColumnIndexOrThrow(_stmt, "className")
        val _columnIndexOfClassNameUrl: Int = getColumnIndexOrThrow(_stmt, "classNameUrl")
        val _columnIndexOfNames: Int = getColumnIndexOrThrow(_stmt, "names")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<MaterialCategoryBean> = mutableListOf()
        // step returns false once the rows are exhausted, so no matching rows yields an empty
        // list, not null.
        while (_stmt.step()) {
          val _item: MaterialCategoryBean
          val _tmpClassName: String
          _tmpClassName = _stmt.getText(_columnIndexOfClassName)
          val _tmpClassNameUrl: String
          _tmpClassNameUrl = _stmt.getText(_columnIndexOfClassNameUrl)
          val _tmpNames: String
          _tmpNames = _stmt.getText(_columnIndexOfNames)
          val _tmpMaterialType: String
          _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
          val _tmpIndex: Int
          // The stored integer is narrowed with toInt, which keeps only the low 32 bits of the
          // Long read from SQLite.
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpUpdateTime: String
          _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
          _item = MaterialCategoryBean(_tmpClassName,_tmpClassNameUrl,_tmpNames,_tmpMaterialType,_tmpIndex,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Emits the materials that match both materialType and categoryId, ordered by ascending
   * sequence, and re-queries on any write to the material table.
   */
  public override fun observeMaterials(type: String, categoryId: String):
      Flow<List<MaterialBean>> {
    val _sql: String =
        "select * from material where materialType=? and categoryId=? order by sequence ASC"
    // Only material is listed here, so changes to material_category alone do not re-emit this
    // flow.
    return createFlow(__db, false, arrayOf("material")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
        val _columnIndexOfSmall: Int = getColumnIndexOrThrow(_stmt, "small")
        val _columnIndexOfBig: Int = getColumnIndexOrThrow(_stmt, "big")
        val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
        val _columnIndexOfIsLock: Int = getColumnIndexOrThrow(_stmt, "isLock")
        val _result: MutableList<MaterialBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: MaterialBean
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpMaterialType: String
          _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpSequence: Int
          _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
          val _tmpSmall: String
          _tmpSmall = _stmt.getText(_columnIndexOfSmall)
          val _tmpBig: String
          _tmpBig = _stmt.getText(_columnIndexOfBig)
          val _tmpViewNum: Int
          _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
          val _tmpIsLock: Boolean
          val _tmp: Int
          // The stored flag is read as an integer and mapped to true when nonzero, so 0 gives
          // false while 1, or even 2, gives true.
          _tmp = _stmt.getLong(_columnIndexOfIsLock).toInt()
          _tmpIsLock = _tmp != 0
          _item = MaterialBean(_tmpId,_tmpMaterialType,_tmpCategoryId,_tmpSequence,_tmpSmall,_tmpBig,_tmpViewNum,_tmpIsLock)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * One-shot, read-only form of the same category query used by observeCategories; it returns a
   * single snapshot and does not follow later writes.
   */
  public override suspend fun getCategories(materialType: String): List<MaterialCategoryBean> {
    val _sql: String =
        "select * from material_category where materialType=? order by `index` ASC"
    // Read-only with no transaction, so a read that runs at the same time as a write sees the data
    // from either before or after that write, but not a partial state.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, materialType)
        val _columnIndexOfClassName: Int = getColumnIndexOrThrow(_stmt, "className")
        val _columnIndexOfClassNameUrl: Int = getColumnIndexOrThrow(_stmt, "classNameUrl")
        val _columnIndexOfNames: Int = getColumnIndexOrThrow(_stmt, "names")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<MaterialCategoryBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: MaterialCategoryBean
          val _tmpClassName: String
          _tmpClassName = _stmt.getText(_columnIndexOfClassName)
          val _tmpClassNameUrl: String
          _tmpClassNameUrl = _stmt.getText(_columnIndexOfClassNameUrl)
          val _tmpNames: String
          _tmpNames = _stmt.getText(_columnIndexOfNames)
          val _tmpMaterialType: String
          _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpUpdateTime: String
          _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
          _item = MaterialCategoryBean(_tmpClassName,_tmpClassNameUrl,_tmpNames,_tmpMaterialType,_tmpIndex,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Builds a map from className to category for one materialType; mutableMapOf keeps insertion
   * order, so iterating the map follows ascending index.
   */
  public override suspend fun getCategoryMap(materialType: String): Map<String,
      MaterialCategoryBean> {
    val _sql: String =
        "select * from material_category where materialType=? order by `index` ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, materialType)
        val _columnIndexOfClassName: Int = getColumnIndexOrThrow(_stmt, "className")
        val _columnIndexOfClassNameUrl: Int = getColumnIndexOrThrow(_stmt, "classNameUrl")
        val _columnIndexOfNames: Int = getColumnIndexOrThrow(_stmt, "names")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        // The same className column is resolved a second time for the value object; both lookups
        // return the same position.
        val _columnIndexOfClassName_1: Int = getColumnIndexOrThrow(_stmt, "className")
        val _result: MutableMap<String, MaterialCategoryBean> = mutableMapOf()
        // Each row yields a key from className and a value built from the full row.
        while (_stmt.step()) {
          val _key: String
          _key = _stmt.getText(_columnIndexOfClassName)
          // A value is treated as absent only when every one of its six columns is NULL; any
          // single non-NULL column causes the full bean to be built.
          val _value: MaterialCategoryBean?
          if (_stmt.isNull(_columnIndexOfClassName_1) && _stmt.isNull(_columnIndexOfClassNameUrl) &&
              _stmt.isNull(_columnIndexOfNames) && _stmt.isNull(_columnIndexOfMaterialType) &&
              _stmt.isNull(_columnIndexOfIndex) && _stmt.isNull(_columnIndexOfUpdateTime)) {
            _value = null
          } else {
            val _tmpClassName: String
            _tmpClassName = _stmt.getText(_columnIndexOfClassName_1)
            val _tmpClassNameUrl: String
            _tmpClassNameUrl = _stmt.getText(_columnIndexOfClassNameUrl)
            val _tmpNames: String
            _tmpNames = _stmt.getText(_columnIndexOfNames)
            val _tmpMaterialType: String
            _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
            val _tmpIndex: Int
            _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
            val _tmpUpdateTime: String
            _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
            _value =
                MaterialCategoryBean(_tmpClassName,_tmpClassNameUrl,_tmpNames,_tmpMaterialType,_tmpIndex,_tmpUpdateTime)
          }
          // The map's value type is non-nullable, so a row with an all-NULL value raises an error
          // instead of being skipped.
          if (_value == null) {
            error("The column(s) of the map value object of type 'MaterialCategoryBean' are NULL but the map's value type argument expect it to be NON-NULL")
          }
          // Duplicate keys keep the first row seen; because rows come in ascending index order,
          // two rows sharing a className at index 2 and index 5 leave the index 2 row in the map.
          if (!_result.containsKey(_key)) {
            _result.put(_key, _value)
          }
        }
        _result
      }
    }
  }

  /**
   * One-shot, read-only snapshot of the material query used by observeMaterials, filtered on both
   * materialType and categoryId and ordered by sequence.
   */
  public override suspend fun getMaterials(materialType: String, categoryId: String):
      List<MaterialBean> {
    val _sql: String =
        "select * from material where materialType=? and categoryId=? order by sequence ASC"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, materialType)
        _argIndex = 2
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
        val _columnIndexOfSmall: Int = getColumnIndexOrThrow(_stmt, "small")
        val _columnIndexOfBig: Int = getColumnIndexOrThrow(_stmt, "big")
        val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
        val _columnIndexOfIsLock: Int = getColumnIndexOrThrow(_stmt, "isLock")
        val _result: MutableList<MaterialBean> = mutableListOf()
        // Each row becomes one MaterialBean with its constructor arguments in the same order as
        // the table columns; no matches give an empty list.
        while (_stmt.step()) {
          val _item: MaterialBean
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpMaterialType: String
          _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpSequence: Int
          _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
          val _tmpSmall: String
          _tmpSmall = _stmt.getText(_columnIndexOfSmall)
          val _tmpBig: String
          _tmpBig = _stmt.getText(_columnIndexOfBig)
          val _tmpViewNum: Int
          _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
          val _tmpIsLock: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLock).toInt()
          // The same nonzero-means-true rule as the flow readers, so values written by the insert
          // adapter come back unchanged.
          _tmpIsLock = _tmp != 0
          _item = MaterialBean(_tmpId,_tmpMaterialType,_tmpCategoryId,_tmpSequence,_tmpSmall,_tmpBig,_tmpViewNum,_tmpIsLock)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Same SQL, bindings and mapping as observeCategories, so both flows emit equal lists for the
   * same type and re-query on the same table changes.
   */
  public override fun observeCategoryList(type: String):
      Flow<List<MaterialCategoryBean>> {
    val _sql: String =
        "select * from material_category where materialType=? order by `index` ASC"
    return createFlow(__db, false, arrayOf("material_category")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        val _columnIndexOfClassName: Int = getColumnIndexOrThrow(_stmt, "className")
        val _columnIndexOfClassNameUrl: Int = getColumnIndexOrThrow(_stmt, "classNameUrl")
        val _columnIndexOfNames: Int = getColumnIndexOrThrow(_stmt, "names")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfIndex: Int = getColumnIndexOrThrow(_stmt, "index")
        val _columnIndexOfUpdateTime: Int = getColumnIndexOrThrow(_stmt, "updateTime")
        val _result: MutableList<MaterialCategoryBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: MaterialCategoryBean
          val _tmpClassName: String
          _tmpClassName = _stmt.getText(_columnIndexOfClassName)
          val _tmpClassNameUrl: String
          _tmpClassNameUrl = _stmt.getText(_columnIndexOfClassNameUrl)
          val _tmpNames: String
          _tmpNames = _stmt.getText(_columnIndexOfNames)
          val _tmpMaterialType: String
          _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
          val _tmpIndex: Int
          _tmpIndex = _stmt.getLong(_columnIndexOfIndex).toInt()
          val _tmpUpdateTime: String
          _tmpUpdateTime = _stmt.getText(_columnIndexOfUpdateTime)
          _item = MaterialCategoryBean(_tmpClassName,_tmpClassNameUrl,_tmpNames,_tmpMaterialType,_tmpIndex,_tmpUpdateTime)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Same query, mapping and invalidation table as observeMaterials; the two methods return
   * equivalent flows for the same arguments.
   */
  public override fun observeMaterialList(type: String, categoryId: String):
      Flow<List<MaterialBean>> {
    val _sql: String =
        "select * from material where materialType=? and categoryId=? order by sequence ASC"
    return createFlow(__db, false, arrayOf("material")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, type)
        _argIndex = 2
        _stmt.bindText(_argIndex, categoryId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfMaterialType: Int = getColumnIndexOrThrow(_stmt, "materialType")
        val _columnIndexOfCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
        val _columnIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
        val _columnIndexOfSmall: Int = getColumnIndexOrThrow(_stmt, "small")
        val _columnIndexOfBig: Int = getColumnIndexOrThrow(_stmt, "big")
        val _columnIndexOfViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
        val _columnIndexOfIsLock: Int = getColumnIndexOrThrow(_stmt, "isLock")
        val _result: MutableList<MaterialBean> = mutableListOf()
        while (_stmt.step()) {
          val _item: MaterialBean
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          val _tmpMaterialType: String
          _tmpMaterialType = _stmt.getText(_columnIndexOfMaterialType)
          val _tmpCategoryId: String
          _tmpCategoryId = _stmt.getText(_columnIndexOfCategoryId)
          val _tmpSequence: Int
          _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
          val _tmpSmall: String
          _tmpSmall = _stmt.getText(_columnIndexOfSmall)
          val _tmpBig: String
          _tmpBig = _stmt.getText(_columnIndexOfBig)
          val _tmpViewNum: Int
          _tmpViewNum = _stmt.getLong(_columnIndexOfViewNum).toInt()
          val _tmpIsLock: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsLock).toInt()
          _tmpIsLock = _tmp != 0
          _item = MaterialBean(_tmpId,_tmpMaterialType,_tmpCategoryId,_tmpSequence,_tmpSmall,_tmpBig,_tmpViewNum,_tmpIsLock)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Companion helper that returns a new empty list of classes on each call.
   */
  public companion object {
    public fun getEmptyKClassList(): List<KClass<*>> = emptyList()
  }
}
