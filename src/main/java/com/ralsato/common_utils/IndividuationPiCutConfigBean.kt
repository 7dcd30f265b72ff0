/*
 * Gson-mapped settings for paid unlocking and free uses of a picture-cut feature.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor.
 */
data class IndividuationPiCutConfigBean(
    @SerializedName("isPayUnlock")
    var isPayUnlock:Boolean=true,//是否支持付费解锁
    @SerializedName("hwPayId")
    var hwPayId:String="individuation_picut_count",//为哪个功能的支付id
    @SerializedName("paymentAmount")
    var paymentAmount:Float=1f,//付费金额
    @SerializedName("paymentUnlockCount")
    var paymentUnlockCount:Int=1,//付费解锁的张数
    @SerializedName("isNoLimit")
    var isNoLimit:Boolean=true,//是否不受限制的免费次数
    @SerializedName("freeNum")
    var freeNum:Int=-1,//免费次数
)
