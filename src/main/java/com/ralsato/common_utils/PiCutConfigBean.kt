/*
 * Gson-mapped pay-unlock and free-use settings, where each @SerializedName key equals its property
 * name and every property has a default value.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

data class PiCutConfigBean(
    @SerializedName("isPayUnlock")
    var isPayUnlock: Boolean = true,
    @SerializedName("hwPayId")
    var hwPayId: String = "picut_count",
    @SerializedName("paymentAmount")
    var paymentAmount: Float = 1.00f,
    @SerializedName("paymentUnlockCount")
    var paymentUnlockCount: Int = 1,
    @SerializedName("isNoLimit")
    var isNoLimit: Boolean = true,
    @SerializedName("freeNum")
    var freeNum: Int = 8,
    @SerializedName("chargingSchemeType")
    var chargingSchemeType: Int = 1


) {
    /**
     * The hand-written string lists all seven fields in constructor order, in the same shape as
     * the generated data class toString.
     */
    override fun toString(): String {
        return "PiCutConfigBean(isPayUnlock=$isPayUnlock, " +
                "hwPayId=$hwPayId, " +
                "paymentAmount=$paymentAmount, " +
                "paymentUnlockCount=$paymentUnlockCount, " +
                "isNoLimit=$isNoLimit, " +
                "freeNum=$freeNum, " +
                "chargingSchemeType=$chargingSchemeType" +
                ")"
    }
}
