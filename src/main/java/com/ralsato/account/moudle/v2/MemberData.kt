/*
 * Parcelable holder for two membership flags and a nullable validity time string, shielded from
 * code shrinking by @Keep.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class MemberData(
    var isMember: Boolean,
    var validTime: String?,
    var isPMember: Boolean
) : Parcelable
