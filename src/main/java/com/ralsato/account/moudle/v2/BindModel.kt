/*
 * Extends BaseModel with an optional BindData payload, null when not given.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.BaseModel

open class BindModel(val data: BindData? = null): BaseModel()
