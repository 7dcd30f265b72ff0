/*
 * Parcelable order record in which every field is a nullable string defaulting to null, so a
 * caller may set any subset of them.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class OrderData(
    var orderNo: String? = null,
    var outTradeNo: String? = null,
    var payInfo: String? = null,
    var signType: String? = null,
    var signInfo: String? = null,
    var productId: String? = null,
    var developerPayload: String? = null
) : Parcelable
