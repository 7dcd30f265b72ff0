/*
 * Discount details that Android components can pass to each other as a Parcelable, for example in
 * an Intent or Bundle.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * Every field is nullable and defaults to null, so a partly filled instance is valid.
 */
@Keep
@Parcelize
data class DiscountData(
    var price: Double? = null,
    var supDesc: String? = null,
    var buttonDesc: String? = null,
    var discountName: String? = null,
    var discountType: Int? = null,
    var discountSampleType: Int? = null,
    var discountSamplePeriod: Int? = null,
    var discountDesc: String? = null,
    var discountStartTime: String? = null,
    var discountEndTime: String? = null

) : Parcelable
