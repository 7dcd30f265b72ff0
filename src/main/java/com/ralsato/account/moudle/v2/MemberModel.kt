/*
 * Parcelable response model that wraps optional member data, building its StringDataModel base
 * with the argument 2.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import com.ralsato.account.moudle.StringDataModel

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
open class MemberModel(
    val data: MemberData? = null,
) : StringDataModel(2), Parcelable
