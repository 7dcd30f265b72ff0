/*
 * Holds one database and one fee configuration repository, each built lazily from a context that
 * init must store first. init reads feeConfigRepository, whose initializer reads database, which
 * calls AppDatabase.getInstance with an IoScope running on Dispatchers.IO. Reading either property
 * before init throws, because context is lateinit.
 */
package com.ralsato.material.room

import android.annotation.SuppressLint
import android.content.Context

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.JvmStatic

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@SuppressLint("StaticFieldLeak")
object DatabaseProvider {

    lateinit var context: Context

    @JvmStatic
    fun init(context: Context) {
        this.context = context
        // Touch the repository so it and the database are created right away
        feeConfigRepository
    }

    @JvmStatic
    val database: AppDatabase by lazy {
        buildDatabase()
    }

    @JvmStatic
    @get:JvmName("feeConfigRepositoryValue")
    val feeConfigRepository: FeeConfigRepository by lazy {
        buildFeeConfigRepository()
    }

    /** The call form of feeConfigRepository that its callers use */
    @JvmStatic
    fun getFeeConfigRepository(): FeeConfigRepository = feeConfigRepository

    private fun buildDatabase(): AppDatabase {
        return AppDatabase.getInstance(context, IoScope())
    }

    private fun buildFeeConfigRepository(): FeeConfigRepository {
        return FeeConfigRepository(database.feeDao)
    }

    class IoScope : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = Dispatchers.IO

    }


}
