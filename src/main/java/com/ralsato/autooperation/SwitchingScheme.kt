/*
 * A Parcelable pair of scheme names; getSchemePercent reads pageUIScheme.
 */
package com.ralsato.autooperation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class SwitchingScheme(
    val contentScheme: String?,
    val pageUIScheme: String?,
) : Parcelable
