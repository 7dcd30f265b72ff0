/*
 * Gson-mapped configuration of VIP offer settings per store vendor, where each property's JSON key
 * equals its name, so renaming a property in code keeps the same key.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * All fourteen properties are constructor parameters without defaults, so there is no no-arg
 * constructor; Gson then allocates instances without running the constructor, and keys absent from
 * the JSON leave Strings null, Booleans false and Ints zero.
 */
data class VipConfig(
    @SerializedName("hauweiIsRecallPaySub") var hauweiIsRecallPaySub: Boolean,
    @SerializedName("huaweiIsCloseVipRecall") var huaweiIsCloseVipRecall: Boolean,
    @SerializedName("huaweiVipSubListSelectId") var huaweiVipSubListSelectId: String,
    @SerializedName("vipListSelectPid") var vipListSelectPid: Int,
    @SerializedName("xiaomiIsCloseVipRecall") var xiaomiIsCloseVipRecall: Boolean,
    @SerializedName("xiaomiIsRecallPaySub") var xiaomiIsRecallPaySub: Boolean,
    @SerializedName("xiaomiVipListSelectIndex") var xiaomiVipListSelectIndex: Int,
    @SerializedName("xiaomiVipNewPeopleListSelectIndex") var xiaomiVipNewPeopleListSelectIndex: Int,
    @SerializedName("xiaomiVipSubRecallProductId") var xiaomiVipSubRecallProductId: String,
    @SerializedName("xiaomiVipSubCloseProductId") var xiaomiVipSubCloseProductId: String,
    @SerializedName("xiaomiProbabilityOfWinning") var xiaomiProbabilityOfWinning: Int,
    @SerializedName("huaweiProbabilityOfWinning") var huaweiProbabilityOfWinning: Int,
    @SerializedName("xiaomiVipListSelectPid") var xiaomiVipListSelectPid: Int,
    @SerializedName("xiaomiVipSubListSelectId") var xiaomiVipSubListSelectId: String ,
    )
