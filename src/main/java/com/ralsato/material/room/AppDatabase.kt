/*
 * Builds and caches a single Room database holding the JsonUpdateTime and FeeConfig tables, and
 * exposes one DAO for each. The first call to getDatabase creates the instance under a lock, and
 * later calls return the cached one. A 1→2 migration creates the fee_config table by hand and then
 * seeds it from RemoteConfigManager. InitCallback seeds the same table when the file is first
 * created, and whenever the database is opened after the stored reset time it resets the usage
 * counts and stores a new reset time. All seeding and resetting runs in coroutines on the scope
 * passed to the first getDatabase call.
 */
package com.ralsato.material.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.jsonupdate.JsonUpdateTime
import com.ralsato.common_utils.RemoteConfigManager
import com.ralsato.material.utils.JsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import dao.JsonUpdateTimeDao

/**
 * The version must stay in step with the migrations added below; upgrading a version-1 file relies
 * on the 1→2 migration.
 */
@Database(entities = [JsonUpdateTime::class, FeeConfig::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract val materialDao: JsonUpdateTimeDao
    abstract val feeDao:FeeDao

    companion object {
        /**
         * Volatile makes the write in the locked block visible to the unlocked read below, so
         * other threads see a fully built instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context, scope: CoroutineScope): AppDatabase {
            // Fast path: once built, the database is returned without taking the lock.
            val tempInstance = instance
            if (tempInstance != null) {
                return tempInstance
            }

            synchronized(this) {
                // Re-checks inside the lock so two threads that both passed the fast path still
                // build only one database.
                this.instance?.let { return it }
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "knockoutDatabase.db"
                )
                    .addCallback(InitCallback(scope))
                    .addMigrations(object : Migration(1, 2) {
                        override fun migrate(database: SupportSQLiteDatabase) {
                            // The columns, types and NOT NULL constraints must match what Room
                            // expects for the FeeConfig entity, or Room rejects the schema after
                            // migrating.
                            database.execSQL("create table  fee_config(\n" +
                                    "feePoint TEXT   PRIMARY KEY   NOT NULL,\n" +
                                    "rightEnterVipUI  INTEGER    NOT NULL,\n" +
                                    "showUpdateVip  INTEGER   NOT NULL,\n" +
                                    "freeCount  INTEGER   NOT NULL,\n" +
                                    "paymentAmount  REAL   NOT NULL,\n" +
                                    "paymentUseCount  INTEGER   NOT NULL,\n" +
                                    "paymentUnlockCount  INTEGER   NOT NULL,\n" +
                                    "rightShowAdsUnlock  INTEGER   NOT NULL,\n" +
                                    "adsVideoUseCount  INTEGER   NOT NULL,\n" +
                                    "adsVideoUnlockCount  INTEGER   NOT NULL,\n" +
                                    "shareAppUseCount  INTEGER   NOT NULL,\n" +
                                    "shareAppUnlockCount INTEGER   NOT NULL,\n" +
                                    "questionnaireUseCount  INTEGER   NOT NULL,\n" +
                                    "questionnaireUnlockCount  INTEGER   NOT NULL,\n" +
                                    "freeAvailableCount  INTEGER   NOT NULL,\n" +
                                    "freeUnlockedCount  INTEGER   NOT NULL,\n" +
                                    "usedCount  INTEGER   NOT NULL,\n" +
                                    "adsAvailableCount  INTEGER   NOT NULL,\n" +
                                    "adsVideoUnlockedCount  INTEGER   NOT NULL,\n" +
                                    "shareAppAvailableCount  INTEGER   NOT NULL,\n" +
                                    "shareAppUnlockedCount  INTEGER   NOT NULL,\n" +
                                    "paymentAvailableCount  INTEGER   NOT NULL,\n" +
                                    "paymentUnlockedCount  INTEGER   NOT NULL,\n" +
                                    "questionnaireAvailableCount  INTEGER   NOT NULL,\n" +
                                    "questionnaireUnlockedCount  INTEGER   NOT NULL,\n" +
                                    "preConsume  INTEGER NOT NULL\n" +
                                    ")")
                            // This refers to the companion's instance field, not the local val
                            // being built. If it is still null, seeding is skipped and the table
                            // stays empty.
                            instance?.apply {
                                scope.launch {
                                    RemoteConfigManager.getFeeConfig()?.let {
                                        // Gson needs the full List<FeeConfig> type at runtime,
                                        // because generic types are erased.
                                        val type = TypeToken.getParameterized(List::class.java, FeeConfig::class.java) as TypeToken<List<FeeConfig>>
                                        // If the JSON parses to null, the coroutine returns
                                        // without inserting anything.
                                        feeDao.insert(JsonUtils.gson.fromJson(it, type)?:return@launch)
                                    }
                                }
                            }
                        }
                    })
                    .build()
                this.instance = instance
                return instance
            }
        }
    }

    /**
     * Every coroutine the callbacks launch uses this scope, which comes from the first getDatabase
     * caller.
     */
    class InitCallback(val scope:CoroutineScope):RoomDatabase.Callback(){

        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // onCreate runs only when the database file is first created, so the first reset time
            // is stored then.
            ResetTimeStore.saveNextResetTime()
            instance?.apply {
                scope.launch {
                    RemoteConfigManager.getFeeConfig()?.let {
                        val type = TypeToken.getParameterized(List::class.java, FeeConfig::class.java) as TypeToken<List<FeeConfig>>
                        feeDao.insert(JsonUtils.gson.fromJson(it, type)?:return@launch)
                    }
                }
            }

        }

        override fun onOpen(db: SupportSQLiteDatabase) {
            val time = System.currentTimeMillis()
            // Reset usage counts once the stored reset time has passed
            if (time>=ResetTimeStore.resetTime){
                FeeConfigRepository.debugEnabled = true
                instance?.apply {
                    scope.launch {
                        feeDao.resetCounts()
                    }
                }
                // This runs right away, without waiting for the launched resetCounts, so the new
                // reset time is stored even before the counts are cleared.
                ResetTimeStore.saveNextResetTime()
            }
        }
    }
}
