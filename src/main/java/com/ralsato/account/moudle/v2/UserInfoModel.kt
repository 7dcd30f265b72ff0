/*
 * Wraps one UserInfoData as data, null by default, and passes 1 to StringDataModel.
 */
package com.ralsato.account.moudle.v2

import androidx.compose.runtime.internal.StabilityInferred

import com.ralsato.account.moudle.StringDataModel

@StabilityInferred(parameters = 0)
open class UserInfoModel(
    val data: UserInfoData? = null
) : StringDataModel(1)
