/*
 * Open BaseModel subclass carrying one optional, read-only data string that defaults to null.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.BaseModel

open class AliSignModel(
    val data: String? = null
) : BaseModel()
