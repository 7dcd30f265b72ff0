/*
 * Wraps a nullable list of ProductDataV2 entries in a BaseModel subclass.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.BaseModel

open class ProductModel(
    val data: List<ProductDataV2>? = null,
) : BaseModel()
