package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

// 会员折扣
@Keep
@StabilityInferred(parameters = 0)
@Parcelize
data class MemberDiscount(
    val discount: Config?,
    val priceSpread: Config?,
) : Parcelable
