/*
 * Defines the SQLite schema of the material database at version 10 and connects it to the Room
 * runtime: it creates, drops and checks the tables, and hands out one data access object per area.
 * Room calls createOpenDelegate to get the hooks it runs as the file moves through its life:
 * createAllTables on a fresh file, the migrate hooks around the nine chained auto-migrations,
 * onValidateSchema afterwards, and onOpen on every open. The same 18 table names appear in five
 * places: creation, dropping, validation, invalidation tracking and clearing. The DAO fields are
 * lazy, so no DAO object exists until its getter is first called.
 */
package com.ralsato.material.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.ralsato.material.v2.data.local.dao.BannerDao
import com.ralsato.material.v2.data.local.dao.BannerDao_Impl
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao_Impl
import kotlin.reflect.KClass

/**
 * Silences compiler warnings for unchecked casts, deprecated and scheduled-for-removal APIs, and
 * redundant type projections anywhere in the class; it has no effect at run time.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class MaterialDataBase_Impl : MaterialDataBase() {
  /**
   * Each DAO field uses Kotlin's default synchronized lazy, so concurrent first calls to a getter
   * still produce a single instance tied to this database; the instance is created on first access
   * and reused for the life of the database object.
   */
  private val templateDao: Lazy<TemplateDao> = lazy {
    TemplateDao_Impl(this)
  }

  /**
   * Backs getTextTemplateBubbleDao below; it is built lazily and passed this database, like the
   * other DAO fields.
   */
  private val needUpdateDao: Lazy<NeedUpdateDao> = lazy {
    NeedUpdateDao_Impl(this)
  }

  /**
   * Backs getMaterialDao; it is built the first time that getter runs.
   */
  private val materialDao: Lazy<MaterialDao> = lazy {
    MaterialDao_Impl(this)
  }

  /**
   * Backs getFontDao; it is created once on first access and cached afterwards.
   */
  private val fontDao: Lazy<FontDao> = lazy {
    FontDao_Impl(this)
  }

  /**
   * Backs getBannerDao; the implementation is imported from the v2 local data package, as is the
   * video tutorial DAO.
   */
  private val bannerDao: Lazy<BannerDao> = lazy {
    BannerDao_Impl(this)
  }

  /**
   * Backs getVideoTutorialDao; it is built lazily on the first call, like the other five.
   */
  private val videoTutorialDao: Lazy<VideoTutorialDao> = lazy {
    VideoTutorialDao_Impl(this)
  }

  /**
   * Builds the object Room uses to create, validate and migrate the schema; Room calls this once
   * while setting up the database, before any table is touched.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 10 is the schema version the file must end at; the first hash is the one written
    // into room_master_table below, and Room compares the stored value against these hashes on
    // open to detect a schema that does not match this code.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(10,
        "9ef35e03b4797e79ec15997715fcdc8b", "ead02b15eedca9902a7227453d6baf75") {
      // Runs only on a brand new database file, in statement order, so each table starts out
      // matching exactly what onValidateSchema expects; IF NOT EXISTS lets a rerun skip tables
      // that already exist without failing.
      public override fun createAllTables(connection: SQLiteConnection) {
        // Category rows are keyed by the text category_id; ja and ru carry DEFAULT '' so that rows
        // inserted without those columns, or rows that existed before the columns were added, get
        // an empty string instead of breaking the NOT NULL rule.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template_category` (`category_id` TEXT NOT NULL, `ch` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `isPortrait` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, `ja` TEXT NOT NULL DEFAULT '', `ru` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`category_id`))")
        // id has no NOT NULL and is an INTEGER PRIMARY KEY, so it is the rowid alias: inserting
        // null makes SQLite assign the next id, and AUTOINCREMENT keeps ids from being reused
        // after deletes.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `need_update_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `materialType` TEXT NOT NULL, `categoryId` TEXT NOT NULL)")
        // The composite key means the same id may appear several times with different sequence
        // values, but a repeated (id, sequence) pair conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template_hot` (`id` INTEGER NOT NULL, `sequence` INTEGER NOT NULL, PRIMARY KEY(`id`, `sequence`))")
        // Only id, categoryId, sequence, the two background sizes, isRecommend and viewNum are NOT
        // NULL; every other column, including the integer replaceIndex, may hold null, and the
        // validation entries mirror that nullability one for one.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `template` (`id` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `backgroundwidth` INTEGER NOT NULL, `backgroundheight` INTEGER NOT NULL, `backgroundurl` TEXT, `coverurl` TEXT, `isRecommend` INTEGER NOT NULL, `keyword` TEXT, `identity` TEXT, `materialStr` TEXT, `otherSizeStr` TEXT, `viewNum` INTEGER NOT NULL, `replaceIndex` INTEGER, `coverUpUrl` TEXT, `coverDownUrl` TEXT, PRIMARY KEY(`id`))")
        // `index` is an SQL keyword, so the backtick quoting on every identifier here is what lets
        // this column exist; the key is the pair (className, materialType).
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_category` (`className` TEXT NOT NULL, `classNameUrl` TEXT NOT NULL, `names` TEXT NOT NULL, `materialType` TEXT NOT NULL, `index` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`className`, `materialType`))")
        // Material ids are unique only within a materialType, because the key is (id,
        // materialType); for example id 5 may appear once for each type.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material` (`id` INTEGER NOT NULL, `materialType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `small` TEXT NOT NULL, `big` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`, `materialType`))")
        // The key is the text fontId, while the integer id column is an ordinary NOT NULL column
        // with no uniqueness rule.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font` (`fontId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `fontUrl` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fontLanguage` TEXT NOT NULL, `collection` INTEGER NOT NULL, PRIMARY KEY(`fontId`))")
        // One update-time row is kept per fontLanguage, because that column is the whole primary
        // key.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font_update_time` (`fontLanguage` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`fontLanguage`))")
        // Repeats the font columns under a separate recentFontId key, so one fontId can appear in
        // several recent rows as long as their recentFontId values differ.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font_recent` (`recentFontId` TEXT NOT NULL, `fontId` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT NOT NULL, `type` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `fontUrl` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `likeNum` INTEGER NOT NULL, `fontLanguage` TEXT NOT NULL, `collection` INTEGER NOT NULL, PRIMARY KEY(`recentFontId`))")
        // A single-column table whose key is fontId, so each font id can be stored at most once.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_font_collection` (`fontId` TEXT NOT NULL, PRIMARY KEY(`fontId`))")
        // Every column, including the REAL layout values rangeX, rangeY, rangeW and rangeH and the
        // text column textModel, is NOT NULL, so inserts must supply them all.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template` (`templateId` TEXT NOT NULL, `templateType` TEXT NOT NULL, `id` INTEGER NOT NULL, `newTextScale` REAL NOT NULL, `backgroundColor` TEXT NOT NULL, `bubbleWidth` REAL NOT NULL, `rangeW` REAL NOT NULL, `rangeX` REAL NOT NULL, `version` TEXT NOT NULL, `content` TEXT NOT NULL, `rangeY` REAL NOT NULL, `coverUrl` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `bubbleUrl` TEXT NOT NULL, `rangeH` REAL NOT NULL, `bubbleHeight` REAL NOT NULL, `textModel` TEXT NOT NULL, PRIMARY KEY(`templateId`))")
        // Keyed by the integer id; REAL columns hold floating point style values and INTEGER
        // columns hold the flags and counts, all of them NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_text` (`id` INTEGER NOT NULL, `color` TEXT NOT NULL, `templateType` TEXT NOT NULL, `colorAlpha` REAL NOT NULL, `shadowRadius` REAL NOT NULL, `shadowAlpha` REAL NOT NULL, `shadowColor` TEXT NOT NULL, `shadowAngle` REAL NOT NULL, `shadowOffsetX` REAL NOT NULL, `useStrokeColor` INTEGER NOT NULL, `borderWidth` REAL NOT NULL, `borderColor` TEXT NOT NULL, `borderAlpha` REAL NOT NULL, `backgroundColor` TEXT NOT NULL, `backgroundAlpha` REAL NOT NULL, `backgroundRadius` REAL NOT NULL, `charSpacing` REAL NOT NULL, `lineSpacing` REAL NOT NULL, `verticalForm` INTEGER NOT NULL, `strikethrough` INTEGER NOT NULL, `glyphTransform` INTEGER NOT NULL, `newColorFormat` INTEGER NOT NULL, `alignment` REAL NOT NULL, `underline` INTEGER NOT NULL, `textFont` TEXT NOT NULL, `bubbleIndex` INTEGER NOT NULL, `viewNum` INTEGER NOT NULL, `version` TEXT NOT NULL, PRIMARY KEY(`id`))")
        // The primary key is the REAL column shadowOffsetX, so two rows whose shadowOffsetX values
        // are equal collide on insert, whatever their other columns hold.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_textModel` (`shadowOffsetX` REAL NOT NULL, `borderColor` TEXT NOT NULL, `backgroundColor` TEXT NOT NULL, `color` TEXT NOT NULL, `underline` INTEGER NOT NULL, `charSpacing` REAL NOT NULL, `borderAlpha` REAL NOT NULL, `backgroundAlpha` REAL NOT NULL, `verticalForm` INTEGER NOT NULL, `newColorFormat` INTEGER NOT NULL, `lineSpacing` REAL NOT NULL, `glyphTransform` INTEGER NOT NULL, `colorAlpha` REAL NOT NULL, `shadowRadius` REAL NOT NULL, `shadowAngle` REAL NOT NULL, `bubbleIndex` INTEGER NOT NULL, `useStrokeColor` INTEGER NOT NULL, `borderWidth` REAL NOT NULL, `backgroundRadius` REAL NOT NULL, `strikethrough` INTEGER NOT NULL, `textFont` TEXT NOT NULL, `alignment` REAL NOT NULL, `shadowColor` TEXT NOT NULL, `shadowAlpha` REAL NOT NULL, `bold` INTEGER NOT NULL, PRIMARY KEY(`shadowOffsetX`))")
        // Update time per templateType; the table next to it has the same shape but is a separate
        // table with its own rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_update_time` (`templateType` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`templateType`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `material_text_template_text_update_time` (`templateType` TEXT NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`templateType`))")
        // Unlike need_update_data, this rowid-alias key is declared NOT NULL, and the validation
        // entry for id expects notNull true to match.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `banner` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bannerCode` TEXT NOT NULL, `channel` TEXT NOT NULL, `language` TEXT NOT NULL, `position` INTEGER NOT NULL, `funcType` TEXT NOT NULL, `imgClickUrl` TEXT NOT NULL, `imgName` TEXT NOT NULL, `imgUrl` TEXT NOT NULL, `nameCH` TEXT NOT NULL, `nameEN` TEXT NOT NULL)")
        // Non-unique index on (bannerCode, channel, language) in that order; lookups that filter
        // on bannerCode first can use it, and it must also exist for validation of banner to pass.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_banner_bannerCode_channel_language` ON `banner` (`bannerCode`, `channel`, `language`)")
        // The five-column key means the same tutorial id may be stored once per combination of
        // categoryId, language, os and region; the nullable text columns may be empty of values
        // while the counts and flags may not.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_tutorial` (`id` INTEGER NOT NULL, `coverUrl` TEXT, `createdAt` TEXT, `desc` TEXT, `isGif` INTEGER NOT NULL, `levelName` TEXT, `likeNum` INTEGER NOT NULL, `name` TEXT, `videoDuration` INTEGER NOT NULL, `videoUrl` TEXT, `videoUrlDy` TEXT, `viewNum` INTEGER NOT NULL, `categoryId` INTEGER NOT NULL, `language` TEXT NOT NULL, `os` TEXT NOT NULL, `region` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`, `categoryId`, `language`, `os`, `region`))")
        // Here language, os and region are nullable and outside the key, unlike in video_tutorial,
        // where they are part of it.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `video_tutorial_category` (`id` INTEGER NOT NULL, `appName` TEXT, `appNo` INTEGER NOT NULL, `categoryIndex` INTEGER NOT NULL, `categoryName` TEXT NOT NULL, `language` TEXT, `os` TEXT, `region` TEXT, PRIMARY KEY(`id`))")
        // Room's bookkeeping table for the schema identity; it is created last and left out of
        // dropAllTables, the invalidation tracker and clearing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id keeps a single row, and INSERT OR REPLACE overwrites it, so the stored hash
        // always equals the first hash passed to the delegate above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9ef35e03b4797e79ec15997715fcdc8b')")
      }

      // Room calls this when it rebuilds the schema destructively instead of migrating; it removes
      // all 18 data tables but leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        // IF EXISTS lets this succeed on a file where some tables were never created, for example
        // one at an early version.
        connection.execSQL("DROP TABLE IF EXISTS `template_category`")
        connection.execSQL("DROP TABLE IF EXISTS `need_update_data`")
        connection.execSQL("DROP TABLE IF EXISTS `template_hot`")
        connection.execSQL("DROP TABLE IF EXISTS `template`")
        connection.execSQL("DROP TABLE IF EXISTS `material_category`")
        connection.execSQL("DROP TABLE IF EXISTS `material`")
        connection.execSQL("DROP TABLE IF EXISTS `material_font`")
        connection.execSQL("DROP TABLE IF EXISTS `material_font_update_time`")
        connection.execSQL("DROP TABLE IF EXISTS `material_font_recent`")
        connection.execSQL("DROP TABLE IF EXISTS `material_font_collection`")
        connection.execSQL("DROP TABLE IF EXISTS `material_text_template`")
        connection.execSQL("DROP TABLE IF EXISTS `material_text_template_text`")
        connection.execSQL("DROP TABLE IF EXISTS `material_text_template_textModel`")
        connection.execSQL("DROP TABLE IF EXISTS `material_text_template_update_time`")
        connection.execSQL("DROP TABLE IF EXISTS `material_text_template_text_update_time`")
        connection.execSQL("DROP TABLE IF EXISTS `banner`")
        connection.execSQL("DROP TABLE IF EXISTS `video_tutorial`")
        connection.execSQL("DROP TABLE IF EXISTS `video_tutorial_category`")
      }

      // Nothing extra is needed after table creation; an empty body keeps the default behavior.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Runs on every open, after creation or migration has finished.
      public override fun onOpen(connection: SQLiteConnection) {
        // Installs the tracking that lets the invalidation tracker see writes to the tables
        // registered in createInvalidationTracker; without it, observers of those tables would not
        // be notified.
        internalInitInvalidationTracker(connection)
      }

      // Runs before the auto-migrations below are applied.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes the triggers Room keeps in sync with full-text tables so that migration
        // statements do not fire them; no table here is a full-text table, so only triggers
        // already in the file are affected.
        dropFtsSyncTriggers(connection)
      }

      // No post-migration work is required; schema validation follows in onValidateSchema.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Compares each table's live structure with the expected one, table by table in creation
      // order, and returns at the first mismatch with a message naming the table and its entity
      // class; only when all 18 match does it report success.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Keys are column names; TableInfo compares columns by name, so the insertion order here
        // does not matter.
        val _columnsTemplateCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, declared type, notNull, position in the primary key (0 means not
        // part of it, 1 and up give the order inside a composite key), default value and origin
        // marker.
        _columnsTemplateCategory["category_id"] = Column("category_id", "TEXT", true, 1, null, 1)
        _columnsTemplateCategory["ch"] = Column("ch", "TEXT", true, 0, null, 1)
        _columnsTemplateCategory["sequence"] = Column("sequence", "INTEGER", true, 0, null, 1)
        _columnsTemplateCategory["isPortrait"] = Column("isPortrait", "INTEGER", true, 0, null, 1)
        _columnsTemplateCategory["updateTime"] = Column("updateTime", "TEXT", true, 0, null, 1)
        // The default value "''" has to match the DEFAULT '' declared at creation; a file whose ja
        // column lacks that default fails validation for this table.
        _columnsTemplateCategory["ja"] = Column("ja", "TEXT", true, 0, "''", 1)
        _columnsTemplateCategory["ru"] = Column("ru", "TEXT", true, 0, "''", 1)
        // No table in this schema declares foreign keys, so every foreign key set stays empty, and
        // an actual table that had one would not match.
        val _foreignKeysTemplateCategory: MutableSet<ForeignKey> = mutableSetOf()
        // Empty index set: template_category is expected to have no indexes of its own.
        val _indicesTemplateCategory: MutableSet<Index> = mutableSetOf()
        // The expected description is built from the maps above; the same build, read and compare
        // pattern repeats for every table below.
        val _infoTemplateCategory: TableInfo = TableInfo("template_category", _columnsTemplateCategory, _foreignKeysTemplateCategory, _indicesTemplateCategory)
        // Reads the table's real columns, foreign keys and indexes from the open connection; a
        // missing table reads back with no columns and so fails the comparison.
        val _existingTemplateCategory: TableInfo = read(connection, "template_category")
        // Any difference in columns, keys or indexes makes this table invalid, and the method
        // stops checking the rest.
        if (!_infoTemplateCategory.equals(_existingTemplateCategory)) {
          // The message is the table name with its entity class, then the expected description,
          // then the found one; Room reports it when validation fails.
          return ValidationResult(false, """
              |template_category(com.ralsato.material.bean.TemplateCategory).
              | Expected:
              |""".trimMargin() + _infoTemplateCategory + """
              |
              | Found:
              |""".trimMargin() + _existingTemplateCategory)
        }
        val _columnsNeedUpdateData: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // notNull false matches the creation SQL, which gives this rowid-alias id no NOT NULL.
        _columnsNeedUpdateData["id"] = Column("id", "INTEGER", false, 1, null, 1)
        _columnsNeedUpdateData["materialType"] = Column("materialType", "TEXT", true, 0, null, 1)
        _columnsNeedUpdateData["categoryId"] = Column("categoryId", "TEXT", true, 0, null, 1)
        val _foreignKeysNeedUpdateData: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesNeedUpdateData: MutableSet<Index> = mutableSetOf()
        val _infoNeedUpdateData: TableInfo = TableInfo("need_update_data", _columnsNeedUpdateData, _foreignKeysNeedUpdateData, _indicesNeedUpdateData)
        val _existingNeedUpdateData: TableInfo = read(connection, "need_update_data")
        if (!_infoNeedUpdateData.equals(_existingNeedUpdateData)) {
          return ValidationResult(false, """
              |need_update_data(com.ralsato.material.bean.NeedUpdateEntity).
              | Expected:
              |""".trimMargin() + _infoNeedUpdateData + """
              |
              | Found:
              |""".trimMargin() + _existingNeedUpdateData)
        }
        val _columnsTemplateHot: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Positions 1 and 2 here match PRIMARY KEY(`id`, `sequence`); swapping them would describe
        // a different key order and fail the check.
        _columnsTemplateHot["id"] = Column("id", "INTEGER", true, 1, null, 1)
        _columnsTemplateHot["sequence"] = Column("sequence", "INTEGER", true, 2, null, 1)
        val _foreignKeysTemplateHot: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesTemplateHot: MutableSet<Index> = mutableSetOf()
        val _infoTemplateHot: TableInfo = TableInfo("template_hot", _columnsTemplateHot, _foreignKeysTemplateHot, _indicesTemplateHot)
        val _existingTemplateHot: TableInfo = read(connection, "template_hot")
        if (!_infoTemplateHot.equals(_existingTemplateHot)) {
          return ValidationResult(false, """
              |template_hot(com.ralsato.material.bean.TemplateHotBean).
              | Expected:
              |""".trimMargin() + _infoTemplateHot + """
              |
              | Found:
              |""".trimMargin() + _existingTemplateHot)
        }
        val _columnsTemplate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The single text key is position 1; the other columns use 0.
        _columnsTemplate["id"] = Column("id", "TEXT", true, 1, null, 1)
        _columnsTemplate["categoryId"] = Column("categoryId", "TEXT", true, 0, null, 1)
        _columnsTemplate["sequence"] = Column("sequence", "INTEGER", true, 0, null, 1)
        _columnsTemplate["backgroundwidth"] = Column("backgroundwidth", "INTEGER", true, 0, null, 1)
        _columnsTemplate["backgroundheight"] = Column("backgroundheight", "INTEGER", true, 0, null, 1)
        // Nullable columns use notNull false; the pattern for this table must match the null rules
        // of the CREATE statement one for one.
        _columnsTemplate["backgroundurl"] = Column("backgroundurl", "TEXT", false, 0, null, 1)
        _columnsTemplate["coverurl"] = Column("coverurl", "TEXT", false, 0, null, 1)
        _columnsTemplate["isRecommend"] = Column("isRecommend", "INTEGER", true, 0, null, 1)
        _columnsTemplate["keyword"] = Column("keyword", "TEXT", false, 0, null, 1)
        _columnsTemplate["identity"] = Column("identity", "TEXT", false, 0, null, 1)
        _columnsTemplate["materialStr"] = Column("materialStr", "TEXT", false, 0, null, 1)
        _columnsTemplate["otherSizeStr"] = Column("otherSizeStr", "TEXT", false, 0, null, 1)
        _columnsTemplate["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        _columnsTemplate["replaceIndex"] = Column("replaceIndex", "INTEGER", false, 0, null, 1)
        _columnsTemplate["coverUpUrl"] = Column("coverUpUrl", "TEXT", false, 0, null, 1)
        _columnsTemplate["coverDownUrl"] = Column("coverDownUrl", "TEXT", false, 0, null, 1)
        val _foreignKeysTemplate: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesTemplate: MutableSet<Index> = mutableSetOf()
        val _infoTemplate: TableInfo = TableInfo("template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate)
        val _existingTemplate: TableInfo = read(connection, "template")
        if (!_infoTemplate.equals(_existingTemplate)) {
          return ValidationResult(false, """
              |template(com.ralsato.material.bean.TemplateBean).
              | Expected:
              |""".trimMargin() + _infoTemplate + """
              |
              | Found:
              |""".trimMargin() + _existingTemplate)
        }
        val _columnsMaterialCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // className is key position 1 and materialType is position 2, matching PRIMARY
        // KEY(`className`, `materialType`).
        _columnsMaterialCategory["className"] = Column("className", "TEXT", true, 1, null, 1)
        _columnsMaterialCategory["classNameUrl"] = Column("classNameUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialCategory["names"] = Column("names", "TEXT", true, 0, null, 1)
        _columnsMaterialCategory["materialType"] = Column("materialType", "TEXT", true, 2, null, 1)
        // The map key is the plain name index; backticks are needed only in SQL text.
        _columnsMaterialCategory["index"] = Column("index", "INTEGER", true, 0, null, 1)
        _columnsMaterialCategory["updateTime"] = Column("updateTime", "TEXT", true, 0, null, 1)
        val _foreignKeysMaterialCategory: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialCategory: MutableSet<Index> = mutableSetOf()
        val _infoMaterialCategory: TableInfo = TableInfo("material_category", _columnsMaterialCategory, _foreignKeysMaterialCategory, _indicesMaterialCategory)
        val _existingMaterialCategory: TableInfo = read(connection, "material_category")
        if (!_infoMaterialCategory.equals(_existingMaterialCategory)) {
          return ValidationResult(false, """
              |material_category(com.ralsato.material.api.bean.MaterialCategoryBean).
              | Expected:
              |""".trimMargin() + _infoMaterialCategory + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialCategory)
        }
        val _columnsMaterial: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // id and materialType form the composite key at positions 1 and 2.
        _columnsMaterial["id"] = Column("id", "INTEGER", true, 1, null, 1)
        _columnsMaterial["materialType"] = Column("materialType", "TEXT", true, 2, null, 1)
        _columnsMaterial["categoryId"] = Column("categoryId", "TEXT", true, 0, null, 1)
        _columnsMaterial["sequence"] = Column("sequence", "INTEGER", true, 0, null, 1)
        _columnsMaterial["small"] = Column("small", "TEXT", true, 0, null, 1)
        _columnsMaterial["big"] = Column("big", "TEXT", true, 0, null, 1)
        _columnsMaterial["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        _columnsMaterial["isLock"] = Column("isLock", "INTEGER", true, 0, null, 1)
        val _foreignKeysMaterial: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterial: MutableSet<Index> = mutableSetOf()
        val _infoMaterial: TableInfo = TableInfo("material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial)
        val _existingMaterial: TableInfo = read(connection, "material")
        if (!_infoMaterial.equals(_existingMaterial)) {
          return ValidationResult(false, """
              |material(com.ralsato.material.api.bean.MaterialBean).
              | Expected:
              |""".trimMargin() + _infoMaterial + """
              |
              | Found:
              |""".trimMargin() + _existingMaterial)
        }
        val _columnsMaterialFont: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsMaterialFont["fontId"] = Column("fontId", "TEXT", true, 1, null, 1)
        _columnsMaterialFont["id"] = Column("id", "INTEGER", true, 0, null, 1)
        _columnsMaterialFont["name"] = Column("name", "TEXT", true, 0, null, 1)
        _columnsMaterialFont["type"] = Column("type", "TEXT", true, 0, null, 1)
        _columnsMaterialFont["coverUrl"] = Column("coverUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialFont["fontUrl"] = Column("fontUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialFont["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        _columnsMaterialFont["likeNum"] = Column("likeNum", "INTEGER", true, 0, null, 1)
        _columnsMaterialFont["fontLanguage"] = Column("fontLanguage", "TEXT", true, 0, null, 1)
        _columnsMaterialFont["collection"] = Column("collection", "INTEGER", true, 0, null, 1)
        val _foreignKeysMaterialFont: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialFont: MutableSet<Index> = mutableSetOf()
        val _infoMaterialFont: TableInfo = TableInfo("material_font", _columnsMaterialFont, _foreignKeysMaterialFont, _indicesMaterialFont)
        val _existingMaterialFont: TableInfo = read(connection, "material_font")
        if (!_infoMaterialFont.equals(_existingMaterialFont)) {
          return ValidationResult(false, """
              |material_font(com.ralsato.material.api.bean.MaterialFontBean).
              | Expected:
              |""".trimMargin() + _infoMaterialFont + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialFont)
        }
        val _columnsMaterialFontUpdateTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The language column alone is the key, so there is one update time per language.
        _columnsMaterialFontUpdateTime["fontLanguage"] = Column("fontLanguage", "TEXT", true, 1, null, 1)
        _columnsMaterialFontUpdateTime["updateTime"] = Column("updateTime", "TEXT", true, 0, null, 1)
        val _foreignKeysMaterialFontUpdateTime: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialFontUpdateTime: MutableSet<Index> = mutableSetOf()
        val _infoMaterialFontUpdateTime: TableInfo = TableInfo("material_font_update_time", _columnsMaterialFontUpdateTime, _foreignKeysMaterialFontUpdateTime, _indicesMaterialFontUpdateTime)
        val _existingMaterialFontUpdateTime: TableInfo = read(connection, "material_font_update_time")
        if (!_infoMaterialFontUpdateTime.equals(_existingMaterialFontUpdateTime)) {
          return ValidationResult(false, """
              |material_font_update_time(com.ralsato.material.api.bean.MaterialFontUpdateTime).
              | Expected:
              |""".trimMargin() + _infoMaterialFontUpdateTime + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialFontUpdateTime)
        }
        val _columnsMaterialFontRecent: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Only recentFontId is in the key; fontId is an ordinary column here.
        _columnsMaterialFontRecent["recentFontId"] = Column("recentFontId", "TEXT", true, 1, null, 1)
        _columnsMaterialFontRecent["fontId"] = Column("fontId", "TEXT", true, 0, null, 1)
        _columnsMaterialFontRecent["id"] = Column("id", "INTEGER", true, 0, null, 1)
        _columnsMaterialFontRecent["name"] = Column("name", "TEXT", true, 0, null, 1)
        _columnsMaterialFontRecent["type"] = Column("type", "TEXT", true, 0, null, 1)
        _columnsMaterialFontRecent["coverUrl"] = Column("coverUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialFontRecent["fontUrl"] = Column("fontUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialFontRecent["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        _columnsMaterialFontRecent["likeNum"] = Column("likeNum", "INTEGER", true, 0, null, 1)
        _columnsMaterialFontRecent["fontLanguage"] = Column("fontLanguage", "TEXT", true, 0, null, 1)
        _columnsMaterialFontRecent["collection"] = Column("collection", "INTEGER", true, 0, null, 1)
        val _foreignKeysMaterialFontRecent: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialFontRecent: MutableSet<Index> = mutableSetOf()
        val _infoMaterialFontRecent: TableInfo = TableInfo("material_font_recent", _columnsMaterialFontRecent, _foreignKeysMaterialFontRecent, _indicesMaterialFontRecent)
        val _existingMaterialFontRecent: TableInfo = read(connection, "material_font_recent")
        if (!_infoMaterialFontRecent.equals(_existingMaterialFontRecent)) {
          return ValidationResult(false, """
              |material_font_recent(com.ralsato.material.api.bean.MaterialFontRecent).
              | Expected:
              |""".trimMargin() + _infoMaterialFontRecent + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialFontRecent)
        }
        val _columnsMaterialFontCollection: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The only column, and the key.
        _columnsMaterialFontCollection["fontId"] = Column("fontId", "TEXT", true, 1, null, 1)
        val _foreignKeysMaterialFontCollection: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialFontCollection: MutableSet<Index> = mutableSetOf()
        val _infoMaterialFontCollection: TableInfo = TableInfo("material_font_collection", _columnsMaterialFontCollection, _foreignKeysMaterialFontCollection, _indicesMaterialFontCollection)
        val _existingMaterialFontCollection: TableInfo = read(connection, "material_font_collection")
        if (!_infoMaterialFontCollection.equals(_existingMaterialFontCollection)) {
          return ValidationResult(false, """
              |material_font_collection(com.ralsato.material.api.bean.MaterialFontCollection).
              | Expected:
              |""".trimMargin() + _infoMaterialFontCollection + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialFontCollection)
        }
        val _columnsMaterialTextTemplate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // templateId is the sole key column at position 1; all other 16 columns are NOT NULL with
        // no default.
        _columnsMaterialTextTemplate["templateId"] = Column("templateId", "TEXT", true, 1, null, 1)
        _columnsMaterialTextTemplate["templateType"] = Column("templateType", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplate["id"] = Column("id", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplate["newTextScale"] = Column("newTextScale", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplate["backgroundColor"] = Column("backgroundColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplate["bubbleWidth"] = Column("bubbleWidth", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplate["rangeW"] = Column("rangeW", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplate["rangeX"] = Column("rangeX", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplate["version"] = Column("version", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplate["content"] = Column("content", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplate["rangeY"] = Column("rangeY", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplate["coverUrl"] = Column("coverUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplate["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplate["bubbleUrl"] = Column("bubbleUrl", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplate["rangeH"] = Column("rangeH", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplate["bubbleHeight"] = Column("bubbleHeight", "REAL", true, 0, null, 1)
        // textModel is expected as a NOT NULL TEXT column of this table.
        _columnsMaterialTextTemplate["textModel"] = Column("textModel", "TEXT", true, 0, null, 1)
        val _foreignKeysMaterialTextTemplate: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialTextTemplate: MutableSet<Index> = mutableSetOf()
        val _infoMaterialTextTemplate: TableInfo = TableInfo("material_text_template", _columnsMaterialTextTemplate, _foreignKeysMaterialTextTemplate, _indicesMaterialTextTemplate)
        val _existingMaterialTextTemplate: TableInfo = read(connection, "material_text_template")
        if (!_infoMaterialTextTemplate.equals(_existingMaterialTextTemplate)) {
          return ValidationResult(false, """
              |material_text_template(com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean).
              | Expected:
              |""".trimMargin() + _infoMaterialTextTemplate + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialTextTemplate)
        }
        val _columnsMaterialTextTemplateText: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Integer id is the key; the remaining 27 columns are NOT NULL with no default.
        _columnsMaterialTextTemplateText["id"] = Column("id", "INTEGER", true, 1, null, 1)
        _columnsMaterialTextTemplateText["color"] = Column("color", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateText["templateType"] = Column("templateType", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateText["colorAlpha"] = Column("colorAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["shadowRadius"] = Column("shadowRadius", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["shadowAlpha"] = Column("shadowAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["shadowColor"] = Column("shadowColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateText["shadowAngle"] = Column("shadowAngle", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["shadowOffsetX"] = Column("shadowOffsetX", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["useStrokeColor"] = Column("useStrokeColor", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["borderWidth"] = Column("borderWidth", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["borderColor"] = Column("borderColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateText["borderAlpha"] = Column("borderAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["backgroundColor"] = Column("backgroundColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateText["backgroundAlpha"] = Column("backgroundAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["backgroundRadius"] = Column("backgroundRadius", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["charSpacing"] = Column("charSpacing", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["lineSpacing"] = Column("lineSpacing", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["verticalForm"] = Column("verticalForm", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["strikethrough"] = Column("strikethrough", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["glyphTransform"] = Column("glyphTransform", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["newColorFormat"] = Column("newColorFormat", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["alignment"] = Column("alignment", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateText["underline"] = Column("underline", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["textFont"] = Column("textFont", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateText["bubbleIndex"] = Column("bubbleIndex", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateText["version"] = Column("version", "TEXT", true, 0, null, 1)
        val _foreignKeysMaterialTextTemplateText: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialTextTemplateText: MutableSet<Index> = mutableSetOf()
        val _infoMaterialTextTemplateText: TableInfo = TableInfo("material_text_template_text", _columnsMaterialTextTemplateText, _foreignKeysMaterialTextTemplateText, _indicesMaterialTextTemplateText)
        val _existingMaterialTextTemplateText: TableInfo = read(connection, "material_text_template_text")
        if (!_infoMaterialTextTemplateText.equals(_existingMaterialTextTemplateText)) {
          return ValidationResult(false, """
              |material_text_template_text(com.ralsato.material.api.bean.MaterialTextTemplateTextBean).
              | Expected:
              |""".trimMargin() + _infoMaterialTextTemplateText + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialTextTemplateText)
        }
        val _columnsMaterialTextTemplateTextModel: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The REAL shadowOffsetX is key position 1, matching the creation SQL for this table.
        _columnsMaterialTextTemplateTextModel["shadowOffsetX"] = Column("shadowOffsetX", "REAL", true, 1, null, 1)
        _columnsMaterialTextTemplateTextModel["borderColor"] = Column("borderColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["backgroundColor"] = Column("backgroundColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["color"] = Column("color", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["underline"] = Column("underline", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["charSpacing"] = Column("charSpacing", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["borderAlpha"] = Column("borderAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["backgroundAlpha"] = Column("backgroundAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["verticalForm"] = Column("verticalForm", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["newColorFormat"] = Column("newColorFormat", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["lineSpacing"] = Column("lineSpacing", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["glyphTransform"] = Column("glyphTransform", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["colorAlpha"] = Column("colorAlpha", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["shadowRadius"] = Column("shadowRadius", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["shadowAngle"] = Column("shadowAngle", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["bubbleIndex"] = Column("bubbleIndex", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["useStrokeColor"] = Column("useStrokeColor", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["borderWidth"] = Column("borderWidth", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["backgroundRadius"] = Column("backgroundRadius", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["strikethrough"] = Column("strikethrough", "INTEGER", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["textFont"] = Column("textFont", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["alignment"] = Column("alignment", "REAL", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["shadowColor"] = Column("shadowColor", "TEXT", true, 0, null, 1)
        _columnsMaterialTextTemplateTextModel["shadowAlpha"] = Column("shadowAlpha", "REAL", true, 0, null, 1)
        // bold exists in this table but not in material_text_template_text.
        _columnsMaterialTextTemplateTextModel["bold"] = Column("bold", "INTEGER", true, 0, null, 1)
        val _foreignKeysMaterialTextTemplateTextModel: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialTextTemplateTextModel: MutableSet<Index> = mutableSetOf()
        val _infoMaterialTextTemplateTextModel: TableInfo = TableInfo("material_text_template_textModel", _columnsMaterialTextTemplateTextModel, _foreignKeysMaterialTextTemplateTextModel, _indicesMaterialTextTemplateTextModel)
        val _existingMaterialTextTemplateTextModel: TableInfo = read(connection, "material_text_template_textModel")
        if (!_infoMaterialTextTemplateTextModel.equals(_existingMaterialTextTemplateTextModel)) {
          return ValidationResult(false, """
              |material_text_template_textModel(com.ralsato.material.api.bean.TextModel).
              | Expected:
              |""".trimMargin() + _infoMaterialTextTemplateTextModel + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialTextTemplateTextModel)
        }
        val _columnsMaterialTextTemplateUpdateTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Same shape as the table checked after it; each is validated on its own.
        _columnsMaterialTextTemplateUpdateTime["templateType"] = Column("templateType", "TEXT", true, 1, null, 1)
        _columnsMaterialTextTemplateUpdateTime["updateTime"] = Column("updateTime", "TEXT", true, 0, null, 1)
        val _foreignKeysMaterialTextTemplateUpdateTime: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialTextTemplateUpdateTime: MutableSet<Index> = mutableSetOf()
        val _infoMaterialTextTemplateUpdateTime: TableInfo = TableInfo("material_text_template_update_time", _columnsMaterialTextTemplateUpdateTime, _foreignKeysMaterialTextTemplateUpdateTime, _indicesMaterialTextTemplateUpdateTime)
        val _existingMaterialTextTemplateUpdateTime: TableInfo = read(connection, "material_text_template_update_time")
        if (!_infoMaterialTextTemplateUpdateTime.equals(_existingMaterialTextTemplateUpdateTime)) {
          return ValidationResult(false, """
              |material_text_template_update_time(com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime).
              | Expected:
              |""".trimMargin() + _infoMaterialTextTemplateUpdateTime + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialTextTemplateUpdateTime)
        }
        val _columnsMaterialTextTemplateTextUpdateTime: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Key column for the text template update times, one row per templateType.
        _columnsMaterialTextTemplateTextUpdateTime["templateType"] = Column("templateType", "TEXT", true, 1, null, 1)
        _columnsMaterialTextTemplateTextUpdateTime["updateTime"] = Column("updateTime", "TEXT", true, 0, null, 1)
        val _foreignKeysMaterialTextTemplateTextUpdateTime: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesMaterialTextTemplateTextUpdateTime: MutableSet<Index> = mutableSetOf()
        val _infoMaterialTextTemplateTextUpdateTime: TableInfo = TableInfo("material_text_template_text_update_time", _columnsMaterialTextTemplateTextUpdateTime, _foreignKeysMaterialTextTemplateTextUpdateTime, _indicesMaterialTextTemplateTextUpdateTime)
        val _existingMaterialTextTemplateTextUpdateTime: TableInfo = read(connection, "material_text_template_text_update_time")
        if (!_infoMaterialTextTemplateTextUpdateTime.equals(_existingMaterialTextTemplateTextUpdateTime)) {
          return ValidationResult(false, """
              |material_text_template_text_update_time(com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime).
              | Expected:
              |""".trimMargin() + _infoMaterialTextTemplateTextUpdateTime + """
              |
              | Found:
              |""".trimMargin() + _existingMaterialTextTemplateTextUpdateTime)
        }
        val _columnsBanner: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Expected notNull true, because the creation SQL declares this key NOT NULL.
        _columnsBanner["id"] = Column("id", "INTEGER", true, 1, null, 1)
        _columnsBanner["bannerCode"] = Column("bannerCode", "TEXT", true, 0, null, 1)
        _columnsBanner["channel"] = Column("channel", "TEXT", true, 0, null, 1)
        _columnsBanner["language"] = Column("language", "TEXT", true, 0, null, 1)
        _columnsBanner["position"] = Column("position", "INTEGER", true, 0, null, 1)
        _columnsBanner["funcType"] = Column("funcType", "TEXT", true, 0, null, 1)
        _columnsBanner["imgClickUrl"] = Column("imgClickUrl", "TEXT", true, 0, null, 1)
        _columnsBanner["imgName"] = Column("imgName", "TEXT", true, 0, null, 1)
        _columnsBanner["imgUrl"] = Column("imgUrl", "TEXT", true, 0, null, 1)
        _columnsBanner["nameCH"] = Column("nameCH", "TEXT", true, 0, null, 1)
        _columnsBanner["nameEN"] = Column("nameEN", "TEXT", true, 0, null, 1)
        val _foreignKeysBanner: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesBanner: MutableSet<Index> = mutableSetOf()
        // Arguments are index name, unique flag (false), columns in order and sort order per
        // column; the name, column order and ASC orders all must match the created index for
        // banner to pass.
        _indicesBanner.add(Index("index_banner_bannerCode_channel_language", false, listOf("bannerCode", "channel", "language"), listOf("ASC", "ASC", "ASC")))
        val _infoBanner: TableInfo = TableInfo("banner", _columnsBanner, _foreignKeysBanner, _indicesBanner)
        val _existingBanner: TableInfo = read(connection, "banner")
        if (!_infoBanner.equals(_existingBanner)) {
          return ValidationResult(false, """
              |banner(com.ralsato.material.v2.data.local.entity.BannerEntity).
              | Expected:
              |""".trimMargin() + _infoBanner + """
              |
              | Found:
              |""".trimMargin() + _existingBanner)
        }
        val _columnsVideoTutorial: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The five key columns carry positions 1 to 5 in the order id, categoryId, language, os,
        // region; position is not part of the key and uses 0.
        _columnsVideoTutorial["id"] = Column("id", "INTEGER", true, 1, null, 1)
        _columnsVideoTutorial["coverUrl"] = Column("coverUrl", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["createdAt"] = Column("createdAt", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["desc"] = Column("desc", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["isGif"] = Column("isGif", "INTEGER", true, 0, null, 1)
        _columnsVideoTutorial["levelName"] = Column("levelName", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["likeNum"] = Column("likeNum", "INTEGER", true, 0, null, 1)
        _columnsVideoTutorial["name"] = Column("name", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["videoDuration"] = Column("videoDuration", "INTEGER", true, 0, null, 1)
        _columnsVideoTutorial["videoUrl"] = Column("videoUrl", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["videoUrlDy"] = Column("videoUrlDy", "TEXT", false, 0, null, 1)
        _columnsVideoTutorial["viewNum"] = Column("viewNum", "INTEGER", true, 0, null, 1)
        // categoryId is key position 2 and an INTEGER here, while in video_tutorial_category the
        // id column plays that role.
        _columnsVideoTutorial["categoryId"] = Column("categoryId", "INTEGER", true, 2, null, 1)
        _columnsVideoTutorial["language"] = Column("language", "TEXT", true, 3, null, 1)
        _columnsVideoTutorial["os"] = Column("os", "TEXT", true, 4, null, 1)
        _columnsVideoTutorial["region"] = Column("region", "TEXT", true, 5, null, 1)
        _columnsVideoTutorial["position"] = Column("position", "INTEGER", true, 0, null, 1)
        val _foreignKeysVideoTutorial: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesVideoTutorial: MutableSet<Index> = mutableSetOf()
        val _infoVideoTutorial: TableInfo = TableInfo("video_tutorial", _columnsVideoTutorial, _foreignKeysVideoTutorial, _indicesVideoTutorial)
        val _existingVideoTutorial: TableInfo = read(connection, "video_tutorial")
        if (!_infoVideoTutorial.equals(_existingVideoTutorial)) {
          return ValidationResult(false, """
              |video_tutorial(com.ralsato.material.v2.data.local.entity.VideoTutorialEntity).
              | Expected:
              |""".trimMargin() + _infoVideoTutorial + """
              |
              | Found:
              |""".trimMargin() + _existingVideoTutorial)
        }
        val _columnsVideoTutorialCategory: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsVideoTutorialCategory["id"] = Column("id", "INTEGER", true, 1, null, 1)
        // Nullable text columns such as appName and language are expected with notNull false.
        _columnsVideoTutorialCategory["appName"] = Column("appName", "TEXT", false, 0, null, 1)
        _columnsVideoTutorialCategory["appNo"] = Column("appNo", "INTEGER", true, 0, null, 1)
        _columnsVideoTutorialCategory["categoryIndex"] = Column("categoryIndex", "INTEGER", true, 0, null, 1)
        _columnsVideoTutorialCategory["categoryName"] = Column("categoryName", "TEXT", true, 0, null, 1)
        _columnsVideoTutorialCategory["language"] = Column("language", "TEXT", false, 0, null, 1)
        _columnsVideoTutorialCategory["os"] = Column("os", "TEXT", false, 0, null, 1)
        _columnsVideoTutorialCategory["region"] = Column("region", "TEXT", false, 0, null, 1)
        val _foreignKeysVideoTutorialCategory: MutableSet<ForeignKey> = mutableSetOf()
        val _indicesVideoTutorialCategory: MutableSet<Index> = mutableSetOf()
        val _infoVideoTutorialCategory: TableInfo = TableInfo("video_tutorial_category", _columnsVideoTutorialCategory, _foreignKeysVideoTutorialCategory, _indicesVideoTutorialCategory)
        val _existingVideoTutorialCategory: TableInfo = read(connection, "video_tutorial_category")
        if (!_infoVideoTutorialCategory.equals(_existingVideoTutorialCategory)) {
          return ValidationResult(false, """
              |video_tutorial_category(com.ralsato.material.v2.data.local.entity.VideoTutorialCategoryEntity).
              | Expected:
              |""".trimMargin() + _infoVideoTutorialCategory + """
              |
              | Found:
              |""".trimMargin() + _existingVideoTutorialCategory)
        }
        // Reached only when all 18 tables matched; null means there is no error message.
        return ValidationResult(true, null)
      }
    }
    // Room keeps this delegate for creating, migrating and validating the database.
    return _openDelegate
  }

  /**
   * Registers all 18 data tables so that writes to any of them can be reported to observers.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Empty: no table has a full-text shadow table whose writes would need to be mapped to it.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    // Empty: the schema declares no database views, so no view depends on these tables.
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // The table list must match createAllTables; a table left out here would not produce change
    // notifications.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "template_category",
        "need_update_data", "template_hot", "template", "material_category", "material",
        "material_font", "material_font_update_time", "material_font_recent",
        "material_font_collection", "material_text_template", "material_text_template_text",
        "material_text_template_textModel", "material_text_template_update_time",
        "material_text_template_text_update_time", "banner", "video_tutorial",
        "video_tutorial_category")
  }

  /**
   * Deletes all rows from every data table while keeping the tables themselves.
   */
  public override fun clearAllTables() {
    // false tells performClear that the schema has no foreign keys, so no foreign key handling is
    // needed around the deletes; the list has the same 18 tables as elsewhere.
    super.performClear(false, "template_category", "need_update_data", "template_hot", "template",
        "material_category", "material", "material_font", "material_font_update_time",
        "material_font_recent", "material_font_collection", "material_text_template",
        "material_text_template_text", "material_text_template_textModel",
        "material_text_template_update_time", "material_text_template_text_update_time", "banner",
        "video_tutorial", "video_tutorial_category")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing; Room
   * checks these against the converters supplied when the database is built.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Each entry takes its list from a static method of the matching implementation; the method
    // names differ per DAO but are used the same way.
    _typeConvertersMap[TemplateDao::class] =
        TemplateDao_Impl.getEmptyTypes()
    _typeConvertersMap[NeedUpdateDao::class] =
        NeedUpdateDao_Impl.getEmptyList()
    _typeConvertersMap[MaterialDao::class] =
        MaterialDao_Impl.getEmptyKClassList()
    // FontDao, BannerDao and VideoTutorialDao each report their list through a
    // getRequiredConverters method.
    _typeConvertersMap[FontDao::class] = FontDao_Impl.getRequiredConverters()
    _typeConvertersMap[BannerDao::class] = BannerDao_Impl.getRequiredConverters()
    _typeConvertersMap[VideoTutorialDao::class] = VideoTutorialDao_Impl.getRequiredConverters()
    return _typeConvertersMap
  }

  /**
   * No auto-migration here takes a spec, so the required set is empty and the builder does not
   * have to supply any.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * The map passed in is ignored because none of the migrations below take a spec.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // One step per version from 1 to 10, nine in all; Room chains them, so a file at version 3
    // runs the steps from 3 to 4 up to 9 to 10 in that order.
    _autoMigrations.add(MaterialDataBase_AutoMigration_1_2_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_2_3_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_3_4_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_4_5_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_5_6_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_6_7_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_7_8_Impl())
    _autoMigrations.add(MaterialDataBase_AutoMigration_8_9_Impl())
    // The last step ends at 10, matching the version given to the open delegate; a gap in the
    // chain would leave some older file without a migration path.
    _autoMigrations.add(MaterialDataBase_AutoMigration_9_10_Impl())
    return _autoMigrations
  }

  /**
   * Returns the single lazily built TemplateDao instance from the templateDao field.
   */
  public override fun getTextTemplateTextDao(): TemplateDao = templateDao.value

  /**
   * Returns the cached NeedUpdateDao from the needUpdateDao field, creating it on the first call.
   */
  public override fun getTextTemplateBubbleDao(): NeedUpdateDao = needUpdateDao.value

  /**
   * The first call builds the MaterialDao, and later calls return that same object.
   */
  public override fun getMaterialDao(): MaterialDao = materialDao.value

  /**
   * Returns the single FontDao instance kept by this database.
   */
  public override fun getFontDao(): FontDao = fontDao.value

  /**
   * Returns the lazily created BannerDao for the banner table.
   */
  public override fun getBannerDao(): BannerDao = bannerDao.value

  /**
   * Returns the cached VideoTutorialDao, building it on the first call.
   */
  public override fun getVideoTutorialDao(): VideoTutorialDao = videoTutorialDao.value
}
