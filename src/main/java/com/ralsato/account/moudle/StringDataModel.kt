/*
 * Parcelable BaseModel that pairs an integer type with an optional dataStr, which defaults to
 * null.
 */
package com.ralsato.account.moudle

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class StringDataModel(
    var type: Int,
    var dataStr: String? = null
) : BaseModel()
