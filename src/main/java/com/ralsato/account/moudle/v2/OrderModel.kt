/*
 * Response model that adds optional order data on top of BaseModel.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.BaseModel

open class OrderModel(
    val data: OrderData? = null
) : BaseModel()
