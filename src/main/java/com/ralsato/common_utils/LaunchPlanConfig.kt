package com.ralsato.common_utils

import com.google.gson.annotations.SerializedName

//启动策略配置

data class LaunchPlanConfig(


    @SerializedName("launchPlan")
    val launchPlan: Int = 0,
    //是否开启B表功能项
    @SerializedName("openSubB")
    val openSubB: Boolean = true,
    @SerializedName("subC")
    val subC: SubC,
    @SerializedName("launchPlan2")
    val launchPlan2: Int = 0
)
