/*
 * Response model that adds optional pay status data on top of BaseModel.
 */
package com.ralsato.account.moudle.v2

import com.ralsato.account.moudle.BaseModel

open class PayStatusModel(
    val data: PayStatusDataV2? = null
) : BaseModel()
