package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.parcelize.Parcelize

// 成长期
@Keep
@StabilityInferred(parameters = 0)
@Parcelize
data class GrowthPeriod(
    val downloadTime: Config?,
    val saveNumber: Config?,
    val startNumber: Config?,
) : Parcelable
