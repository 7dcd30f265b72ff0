/*
 * Holds one purchase record as a mutable Parcelable, so it can be passed in a Bundle or Intent and
 * edited in place, since every field is var.
 */
package com.ralsato.account.moudle.v2

import android.os.Parcelable

import androidx.annotation.Keep
import androidx.compose.runtime.internal.StabilityInferred

import kotlinx.parcelize.Parcelize

@Parcelize
@Keep
@StabilityInferred(parameters = 0)
data class RecordData(
    var pid: Int,
    var productId: String? = null,
    var orderNo: String,
    var outTradeNo: String,
    var payAmount: Double,
    var payType: Int,
    var payTime: String,
    var productType: Int,
    var rightsType: Int,
    var rightsNum: String,
    var createTime: String,
    var pubTime: String,
    var validTime: String? = null,
    var purchase_token:String? = null
) : Parcelable {
    companion object {
        /**
         * Builds a placeholder with pid -1, empty strings and zero numbers; productId is empty
         * rather than null, while validTime and purchase_token keep their null defaults.
         */
        fun createEmpty(): RecordData {
            return RecordData(
                -1,
                "",
                "",
                "",
                0.0,
                0,
                "",
                0,
                0,
                "",
                "",
                "",
            )
        }
    }

    /**
     * True only when payType is exactly 12.
     */
    fun isAliSubOrder(): Boolean {
        return payType == 12
    }
}
