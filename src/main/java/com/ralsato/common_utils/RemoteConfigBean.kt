/*
 * Describes the remote configuration JSON as one Kotlin data class, with each property bound to a
 * JSON key through its SerializedName annotation; nested sections such as ads, VIP, launch plan
 * and vendor settings are separate nullable types.
 */
package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

/**
 * Six properties have no default, so code that builds this class directly must pass them;
 * umengAliPaySwitch is the only val, so unlike the rest it cannot be reassigned after
 * construction.
 */
data class RemoteConfigBean(

    @SerializedName("netip")
    var netip: String = "http://inapp.example/",

    @SerializedName("piCutConfigBean")
    var piCutConfigBean: PiCutConfig? = null,

    @SerializedName("individuationPiCutConfigBean")
    var individuationPiCutConfigBean: IndividuationPiCutConfigBean? = null,
    @SerializedName("limitActivityFont")
    var limitActivityFont: LimitActivityFont? = null,
    @SerializedName("questionnaireConfigBeanList")
    var questionnaireConfigBeanList: List<QuestionnaireConfig>? = null,
    @SerializedName("xiaomiFirstPayDistanceOpen")
    var xiaomiFirstPayDistanceOpen: Boolean = false,
    @SerializedName("xiaomiFirstPayDistance")
    var xiaomiFirstPayDistance: Float,
    @SerializedName("huaweiConfig")
    var huaweiConfig: HuaweiDistanceConfig?,
    @SerializedName("xiaomiConfig")
    var xiaomiConfig: XiaomiConfig?,
    @SerializedName("vipConfig")
    var vipConfig: VipConfig?,
    @SerializedName("adsConfig")//广告配置
    var adsConfig: AdsConfig?,
    @SerializedName("launchPlanConfig")
    var launchPlanConfig: LaunchPlanConfig?,
    @SerializedName("umengAliPaySwitch")
    val umengAliPaySwitch: Boolean = false,
    @SerializedName("jsonUpdateTime")
    var jsonUpdateTime: List<JsonUpdateTimeBean>? = null,
)
