package com.ralsato.material.v2.data.local.dao

import androidx.sqlite.SQLiteStatement

/**
 * Binds an Int column (the insert adapters pass Int fields as they are).
 */
internal fun SQLiteStatement.bindLong(index: Int, value: Int) = bindLong(index, value.toLong())
