package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

/*
* 订阅者折扣优惠
 */
@StabilityInferred(parameters = 0)
@Keep
@Parcelize
data class DiscountsToSubscribers(
    val nonmemberNovice: Config?,
    val formerMember: Config?,
    val fullMemberLossWarning: Config?,
    val multipleSingleCharges: Config?,
    val nonPermanentMember: Config?,
    val nonmemberGrowth: Config?,
    val nonmemberMature: Config?,
    val nonmemberLoyal: Config?,
    val probationaryMemberLossWarning: Config?,
    val subscribeToThePageAtStartup: Config?,
) : Parcelable
