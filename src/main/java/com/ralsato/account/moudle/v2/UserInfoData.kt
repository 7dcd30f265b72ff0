/*
 * Immutable Parcelable holding a user's number, name and an optional avatar, which defaults to
 * null.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@Keep
@StabilityInferred(parameters = 1)
@Parcelize
data class UserInfoData(
    val userNo: String,
    val userName: String,
    val userAvatar: String? = null
): Parcelable
