/*
 * Extends BaseModel with an optional FunctionData payload that is null by default.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.BaseModel

open class FunctionModel(
    val data: FunctionData? = null
) : BaseModel()
