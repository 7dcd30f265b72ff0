/*
 * Room's implementation of VideoTutorialDao. The tutorial reads share readTutorials to turn rows
 * into entities. Each read is a Flow that re-queries when its table changes. Inserts and deletes
 * run in writable transactions. The two replace methods wrap the interface's default bodies in one
 * outer transaction, so the deletes and inserts they call join it.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.ralsato.material.v2.data.local.entity.VideoTutorialCategoryEntity
import com.ralsato.material.v2.data.local.entity.VideoTutorialEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class VideoTutorialDao_Impl(
  __db: RoomDatabase,
) : VideoTutorialDao {
  private val __db: RoomDatabase = __db

  /**
   * Adapters are built once and reused. Both write their rows with the REPLACE conflict rule.
   */
  private val __insertAdapterOfVideoTutorialEntity: EntityInsertAdapter<VideoTutorialEntity> = VideoTutorialEntityInsertAdapter()

  private val __insertAdapterOfVideoTutorialCategoryEntity: EntityInsertAdapter<VideoTutorialCategoryEntity> = VideoTutorialCategoryEntityInsertAdapter()

  /**
   * LIMIT 1 and firstOrNull give null when no row matches.
   */
  public override fun observeById(id: Int): Flow<VideoTutorialEntity?> =
      createFlow(__db, false, arrayOf("video_tutorial")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM video_tutorial WHERE id = ? LIMIT 1")
        try {
          _stmt.bindLong(1, id.toLong())
          readTutorials(_stmt).firstOrNull()
        } finally {
          _stmt.close()
        }
      }

  /**
   * Only os and language are bound; the SQL has two ? marks and fixes categoryId at -1, so appNo
   * is never read.
   */
  public override fun observeAll(os: String, appNo: Int, language: String): Flow<List<VideoTutorialEntity>> =
      createFlow(__db, false, arrayOf("video_tutorial")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM video_tutorial WHERE categoryId = -1 AND os = ? AND language = ? ORDER BY position")
        try {
          _stmt.bindText(1, os)
          _stmt.bindText(2, language)
          readTutorials(_stmt)
        } finally {
          _stmt.close()
        }
      }

  /**
   * Same reader and ordering as observeAll, with the category index bound in place of the fixed
   * -1.
   */
  public override fun observeByCategory(categoryIndex: Int, os: String, appNo: Int, language: String): Flow<List<VideoTutorialEntity>> =
      createFlow(__db, false, arrayOf("video_tutorial")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM video_tutorial WHERE categoryId = ? AND os = ? AND language = ? ORDER BY position")
        try {
          _stmt.bindLong(1, categoryIndex.toLong())
          _stmt.bindText(2, os)
          _stmt.bindText(3, language)
          readTutorials(_stmt)
        } finally {
          _stmt.close()
        }
      }

  /**
   * Listens only to video_tutorial_category; writes to video_tutorial do not re-run this query.
   */
  public override fun observeCategories(os: String, appNo: Int, language: String): Flow<List<VideoTutorialCategoryEntity>> =
      createFlow(__db, false, arrayOf("video_tutorial_category")) { _connection ->
        val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM video_tutorial_category WHERE os = ? AND appNo = ? AND language = ? ORDER BY categoryIndex")
        try {
          _stmt.bindText(1, os)
          // Int parameters are bound as 64-bit integers, the type SQLite stores.
          _stmt.bindLong(2, appNo.toLong())
          _stmt.bindText(3, language)
          val _cId: Int = getColumnIndexOrThrow(_stmt, "id")
          val _cAppName: Int = getColumnIndexOrThrow(_stmt, "appName")
          val _cAppNo: Int = getColumnIndexOrThrow(_stmt, "appNo")
          val _cCategoryIndex: Int = getColumnIndexOrThrow(_stmt, "categoryIndex")
          val _cCategoryName: Int = getColumnIndexOrThrow(_stmt, "categoryName")
          val _cLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
          val _cOs: Int = getColumnIndexOrThrow(_stmt, "os")
          val _cRegion: Int = getColumnIndexOrThrow(_stmt, "region")
          val _result: MutableList<VideoTutorialCategoryEntity> = mutableListOf()
          while (_stmt.step()) {
            // categoryName is read with getText. The other text columns go through textOrNull, so
            // SQL NULL becomes a Kotlin null there.
            _result.add(VideoTutorialCategoryEntity(_stmt.getLong(_cId).toInt(), textOrNull(_stmt, _cAppName),
                _stmt.getLong(_cAppNo).toInt(), _stmt.getLong(_cCategoryIndex).toInt(), _stmt.getText(_cCategoryName),
                textOrNull(_stmt, _cLanguage), textOrNull(_stmt, _cOs), textOrNull(_stmt, _cRegion)))
          }
          _result
        } finally {
          _stmt.close()
        }
      }

  /**
   * The whole list is written in one transaction, so a failing row leaves none of the batch
   * stored.
   */
  public override suspend fun insertVideoTutorials(entities: List<VideoTutorialEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVideoTutorialEntity.insert(_connection, entities)
  }

  public override suspend fun insertCategories(entities: List<VideoTutorialCategoryEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfVideoTutorialCategoryEntity.insert(_connection, entities)
  }

  /**
   * categoryId -1 removes the full list; any other value removes one category's tutorials.
   */
  public override suspend fun deleteVideoTutorials(categoryId: Int, os: String, language: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM video_tutorial WHERE categoryId = ? AND os = ? AND language = ?")
    try {
      _stmt.bindLong(1, categoryId.toLong())
      _stmt.bindText(2, os)
      _stmt.bindText(3, language)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public override suspend fun deleteCategories(os: String?, appNo: Int, language: String?): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmt: SQLiteStatement = _connection.prepare("DELETE FROM video_tutorial_category WHERE os = ? AND appNo = ? AND language = ?")
    try {
      // A null is bound as SQL NULL, and then the WHERE clause matches no rows.
      if (os == null) _stmt.bindNull(1) else _stmt.bindText(1, os)
      _stmt.bindLong(2, appNo.toLong())
      if (language == null) _stmt.bindNull(3) else _stmt.bindText(3, language)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * super runs the interface's default body. Its deletes and insert all commit or roll back
   * together.
   */
  public override suspend fun replaceVideoTutorials(entities: List<VideoTutorialEntity>) {
    performInTransactionSuspending(__db) {
      super.replaceVideoTutorials(entities)
    }
  }

  /**
   * Same shape as replaceVideoTutorials, keyed by os, appNo and language.
   */
  public override suspend fun replaceCategories(entities: List<VideoTutorialCategoryEntity>) {
    performInTransactionSuspending(__db) {
      super.replaceCategories(entities)
    }
  }

  /**
   * Checks for NULL first, so nullable columns come back as null instead of being read as text.
   */
  private fun textOrNull(stmt: SQLiteStatement, index: Int): String? = if (stmt.isNull(index)) null else stmt.getText(index)

  /**
   * Reads every remaining row of an already bound statement. Column indices are looked up once per
   * call, before the loop.
   */
  private fun readTutorials(_stmt: SQLiteStatement): List<VideoTutorialEntity> {
    val _cId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _cCoverUrl: Int = getColumnIndexOrThrow(_stmt, "coverUrl")
    val _cCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
    val _cDesc: Int = getColumnIndexOrThrow(_stmt, "desc")
    val _cIsGif: Int = getColumnIndexOrThrow(_stmt, "isGif")
    val _cLevelName: Int = getColumnIndexOrThrow(_stmt, "levelName")
    val _cLikeNum: Int = getColumnIndexOrThrow(_stmt, "likeNum")
    val _cName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _cVideoDuration: Int = getColumnIndexOrThrow(_stmt, "videoDuration")
    val _cVideoUrl: Int = getColumnIndexOrThrow(_stmt, "videoUrl")
    val _cVideoUrlDy: Int = getColumnIndexOrThrow(_stmt, "videoUrlDy")
    val _cViewNum: Int = getColumnIndexOrThrow(_stmt, "viewNum")
    val _cCategoryId: Int = getColumnIndexOrThrow(_stmt, "categoryId")
    val _cLanguage: Int = getColumnIndexOrThrow(_stmt, "language")
    val _cOs: Int = getColumnIndexOrThrow(_stmt, "os")
    val _cRegion: Int = getColumnIndexOrThrow(_stmt, "region")
    val _cPosition: Int = getColumnIndexOrThrow(_stmt, "position")
    val _result: MutableList<VideoTutorialEntity> = mutableListOf()
    while (_stmt.step()) {
      // isGif is stored as an integer and any non-zero value means true. viewNum stays a Long
      // while the other counts are narrowed to Int. language, os and region are read with getText
      // rather than textOrNull.
      _result.add(VideoTutorialEntity(_stmt.getLong(_cId).toInt(), textOrNull(_stmt, _cCoverUrl),
          textOrNull(_stmt, _cCreatedAt), textOrNull(_stmt, _cDesc), _stmt.getLong(_cIsGif).toInt() != 0,
          textOrNull(_stmt, _cLevelName), _stmt.getLong(_cLikeNum).toInt(), textOrNull(_stmt, _cName),
          _stmt.getLong(_cVideoDuration).toInt(), textOrNull(_stmt, _cVideoUrl), textOrNull(_stmt, _cVideoUrlDy),
          _stmt.getLong(_cViewNum), _stmt.getLong(_cCategoryId).toInt(), _stmt.getText(_cLanguage),
          _stmt.getText(_cOs), _stmt.getText(_cRegion), _stmt.getLong(_cPosition).toInt()))
    }
    return _result
  }

  public companion object {
    /**
     * No type converters are needed for either entity.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
