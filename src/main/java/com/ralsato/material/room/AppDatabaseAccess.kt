package com.ralsato.material.room

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The shared app database (AppDatabase.getDatabase), as DatabaseProvider names it. */
internal fun AppDatabase.Companion.getInstance(context: Context, scope: CoroutineScope): AppDatabase = getDatabase(context, scope)

/** When the fee-point counts are next reset (ResetTimeStore.getResetTime). */
internal val ResetTimeStore.resetTime: Long
    get() = getResetTime()
