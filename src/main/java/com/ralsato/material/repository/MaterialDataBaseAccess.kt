/*
 * Extension aliases that let repositories reach the material database and its font DAO under other
 * names.
 */
package com.ralsato.material.repository

import android.content.Context
import com.ralsato.material.room.FontDao
import com.ralsato.material.room.MaterialDataBase

/** The shared material database (MaterialDataBase.getDataBase), as the repositories name it. */
internal fun MaterialDataBase.Companion.getInstance(context: Context): MaterialDataBase = getDataBase(context)

/**
 * The same call as getInstance, so both names return what getDataBase returns.
 */
internal fun MaterialDataBase.Companion.getDatabase(context: Context): MaterialDataBase = getDataBase(context)

/**
 * A property form of getFontDao.
 */
internal val MaterialDataBase.fontDao: FontDao
    get() = getFontDao()
