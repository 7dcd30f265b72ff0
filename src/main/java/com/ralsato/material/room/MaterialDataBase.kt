/*
 * Declares the Room database kept in the file "Material.db", with eighteen entity tables at schema
 * version 10 and abstract DAO accessors that Room implements. Callers get one shared instance
 * through getDataBase, which builds it once under a lock, attaches InitCallback and registers two
 * hand-written migrations. For the steps 2→3 and 3→4 Room uses those builder migrations in place
 * of the declared auto migrations, because it adds an auto migration only when no builder
 * migration covers the same range. On opening a file it did not create, InitCallback seeds
 * template category rows into need_update_data.
 */
package com.ralsato.material.room

import android.content.ContentValues
import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.config.TextModelConverter
import com.ralsato.material.api.bean.MaterialBean
import com.ralsato.material.api.bean.MaterialCategoryBean
import com.ralsato.material.api.bean.MaterialFontBean
import com.ralsato.material.api.bean.MaterialFontCollection
import com.ralsato.material.api.bean.MaterialFontRecent
import com.ralsato.material.api.bean.MaterialFontUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleBean
import com.ralsato.material.api.bean.MaterialTextTemplateBubbleUpdateTime
import com.ralsato.material.api.bean.MaterialTextTemplateTextBean
import com.ralsato.material.api.bean.MaterialTextTemplateTextUpdateTime
import com.ralsato.material.api.bean.TextModel
import com.ralsato.material.bean.NeedUpdateEntity
import com.ralsato.material.bean.TemplateBean
import com.ralsato.material.bean.TemplateCategory
import com.ralsato.material.bean.TemplateHotBean
import com.ralsato.material.v2.data.local.dao.BannerDao
import com.ralsato.material.v2.data.local.dao.VideoTutorialDao
import com.ralsato.material.v2.data.local.entity.BannerEntity
import com.ralsato.material.v2.data.local.entity.VideoTutorialCategoryEntity
import com.ralsato.material.v2.data.local.entity.VideoTutorialEntity

//继承RoomDataBase
@Database(
    version = 10, exportSchema = true, autoMigrations = [
        AutoMigration(from = 1, to = 2),
        AutoMigration(from = 2, to = 3),
        AutoMigration(from = 3, to = 4),
        AutoMigration(from = 4, to = 5),
        AutoMigration(from = 5, to = 6),
        AutoMigration(from = 6, to = 7),
        AutoMigration(from = 7, to = 8),
        AutoMigration(from = 8, to = 9),
        AutoMigration(from = 9, to = 10),
    ], entities = [
        TemplateCategory::class,
        NeedUpdateEntity::class,
        TemplateHotBean::class,
        TemplateBean::class,
        MaterialCategoryBean::class,
        MaterialBean::class,
        MaterialFontBean::class,
        MaterialFontUpdateTime::class,
        MaterialFontRecent::class,
        MaterialFontCollection::class,
        MaterialTextTemplateBubbleBean::class,
        MaterialTextTemplateTextBean::class,
        TextModel::class,
        MaterialTextTemplateBubbleUpdateTime::class,
        MaterialTextTemplateTextUpdateTime::class,
        BannerEntity::class,
        VideoTutorialEntity::class,
        VideoTutorialCategoryEntity::class,
    ]
)
/**
 * Declared at database level, so TextModelConverter is available to every entity and DAO here when
 * a TextModel value has to be stored in a column.
 */
@TypeConverters(TextModelConverter::class)
abstract class MaterialDataBase : RoomDatabase() {

    //提供dao，由子类实现
    abstract fun getTextTemplateTextDao(): TemplateDao
    abstract fun getTextTemplateBubbleDao(): NeedUpdateDao
    abstract fun getMaterialDao(): MaterialDao
    abstract fun getFontDao(): FontDao
    abstract fun getBannerDao(): BannerDao
    abstract fun getVideoTutorialDao(): VideoTutorialDao

    //初始化database的callback
    class InitCallback : Callback() {
        /**
         * Set only by onCreate, so it stays false when the file already existed; onCreate runs
         * before onOpen for a new file, which lets onOpen tell the two cases apart.
         */
        private var created = false
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            created = true
        }

        override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
            super.onDestructiveMigration(db)
        }

        /**
         * Runs on every open of this instance; since created is never reset to false here, the
         * seeding below runs on each open of a file that already existed.
         */
        override fun onOpen(db: SupportSQLiteDatabase) {
            super.onOpen(db)
            //数据库不是本次新建时才插入默认分类
            if (!created) {
                //增加默认分类
                val arrayList = arrayListOf(
                    "camera",
                    "seaside scenery",
                    "traveling scenery",
                    "photo frame",
                    "graphics",
                    "product poster",
                    "product photography",
                    "product idea",
                    "product simplicity",
                    "magazine",
                    "vlogcover",
                    "funny comics",
                    "retro",
                    "flower spikes",
                    "templatemain",
                    "templatemain 2",
                    "double11",
                )
                // One ContentValues is reused for all 17 names and cleared after each insert, so
                // each row carries only materialType "TEMPLATE" and one categoryId, e.g. "camera".
                val cv = ContentValues()
                arrayList.forEach {
                    cv.put("materialType", "TEMPLATE")
                    cv.put("categoryId", it)
                    // A conflict algorithm of 0 is SQLiteDatabase.CONFLICT_NONE, so no REPLACE or
                    // IGNORE clause is added to the insert.
                    db.insert("need_update_data", 0, cv)
                    cv.clear()
                }
            }

        }

        /**
         * Lets outside code override the flag before onOpen runs, which changes whether the
         * default categories are inserted.
         */
        fun setCreated(created: Boolean) {
            this.created = created
        }

        fun isCreated(): Boolean {
            return this.created
        }

    }

    companion object {
        //单例
        @Volatile
        private var instance: MaterialDataBase? = null

        fun getDataBase(context: Context): MaterialDataBase {
            //使用双验证
            return instance ?: synchronized(this) {
                // build() only prepares the database; Room opens the file, and so calls the
                // callback and the migrations, on first real access.
                instance ?: Room.databaseBuilder(
                    context,
                    //类对象
                    MaterialDataBase::class.java,
                    //数据库名称
                    "Material.db",
                )
                    //数据库初始化回调
                    .addCallback(InitCallback())
                    //数据库升级迁移
                    .addMigrations(object : Migration(2, 3) {
                        // Adds three columns with no default, so rows that already exist read NULL
                        // in them.
                        override fun migrate(database: SupportSQLiteDatabase) {
                            database.execSQL("ALTER TABLE template ADD COLUMN replaceIndex INTEGER ")
                            database.execSQL("ALTER TABLE template ADD COLUMN coverUpUrl TEXT ")
                            database.execSQL("ALTER TABLE template ADD COLUMN coverDownUrl TEXT ")
                        }
                    },
                    object : Migration(3, 4) {
                        // SQLite cannot change a primary key with ALTER TABLE, so each table is
                        // rebuilt: create a copy with the composite key, copy the rows, drop the
                        // old table, then rename the copy.
                        override fun migrate(database: SupportSQLiteDatabase) {
                            //修改主键
                            database.execSQL("CREATE TABLE IF NOT EXISTS material_category_tmp (className TEXT NOT NULL, classNameUrl TEXT NOT NULL, `names` TEXT NOT NULL, `materialType` TEXT NOT NULL, `index` INTEGER NOT NULL, `updateTime` TEXT NOT NULL, PRIMARY KEY(`className`, `materialType`))")
                            // `index` is a SQL keyword and has to be quoted; the copy fails if two
                            // old rows share the same className and materialType pair.
                            database.execSQL("INSERT INTO material_category_tmp (className,classNameUrl,names,materialType,`index`,updateTime) select  className,classNameUrl,names,materialType,`index`,`updateTime`  from material_category")
                            database.execSQL("DROP TABLE material_category")
                            database.execSQL("ALTER TABLE material_category_tmp RENAME TO material_category")

                            //修改主键
                            database.execSQL("CREATE TABLE IF NOT EXISTS `material_tmp` (`id` INTEGER NOT NULL, `materialType` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `small` TEXT NOT NULL, `big` TEXT NOT NULL, `viewNum` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, PRIMARY KEY(`id`, `materialType`))")
                            database.execSQL("INSERT INTO material_tmp (id,materialType,categoryId,sequence,small,big,viewNum,isLock) select  id,materialType,categoryId,sequence,small,big,viewNum,isLock  from material")
                            database.execSQL("DROP TABLE material")
                            database.execSQL("ALTER TABLE material_tmp RENAME TO material")
                        }
                    })
                    .build()
                    .apply { instance = this }
            }
        }
    }
}
