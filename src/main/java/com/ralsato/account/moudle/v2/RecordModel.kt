/*
 * Wraps a list of RecordData as data, null by default, on top of BaseModel.
 */
package com.ralsato.account.moudle.v2

import androidx.compose.runtime.internal.StabilityInferred

import com.ralsato.account.moudle.BaseModel

@StabilityInferred(parameters = 0)
open class RecordModel(
    val data:List<RecordData>? = null
): BaseModel()
